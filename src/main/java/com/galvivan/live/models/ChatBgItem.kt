/*
 * Holds one chat background choice: its id, image URL and flags marking it default, chosen, or an
 * edit-photo or add-photo entry.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

class ChatBgItem() : Parcelable{
    var itemId = ""
    var bgUrl = ""
    var isDefault = false
    var isChosen = false
    var isEditPhoto = false
    var isAddPhoto = false

    // Nothing is parceled; a restored item has default values.
    constructor(parcel: Parcel) : this() {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android looks up to
     * rebuild Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<ChatBgItem> {
        override fun createFromParcel(parcel: Parcel): ChatBgItem {
            return ChatBgItem(parcel)
        }

        override fun newArray(size: Int): Array<ChatBgItem?> {
            return arrayOfNulls(size)
        }
    }

}

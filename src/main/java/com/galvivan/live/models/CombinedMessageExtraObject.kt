/*
 * Carries an optional picture string and text through an Android Parcel, and writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

data class CombinedMessageExtraObject(
        var pic: String?,
        var text: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Writes pic then text, and the Parcel constructor reads them back in this order, so
     * reordering either side swaps the two fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pic)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CombinedMessageExtraObject> {
        override fun createFromParcel(parcel: Parcel): CombinedMessageExtraObject {
            return CombinedMessageExtraObject(parcel)
        }

        override fun newArray(size: Int): Array<CombinedMessageExtraObject?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds an automated message, the shared chat it targets and whether it is active, and lets
 * Android pass it between components through a Parcel.
 */
package com.galvivan.live.automatedmessages.entities

import android.os.Parcel
import android.os.Parcelable

data class AutoMessageBot(var message: String? = null,
                          var sharedChatId: String? = null,
                          var isActive: Boolean = true) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(message)
        parcel.writeString(sharedChatId)
        // The fields are written and read back in the same order. The Boolean is sent as 1 or 0
        // because createFromParcel turns it back with readInt() != 0.
        parcel.writeInt(if (isActive) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AutoMessageBot> {
        override fun createFromParcel(parcel: Parcel): AutoMessageBot {
            return AutoMessageBot(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AutoMessageBot?> {
            return arrayOfNulls(size)
        }
    }
}

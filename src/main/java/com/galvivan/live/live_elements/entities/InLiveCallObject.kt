/*
 * Carries a call participant's user id, user name and chat id through a Parcel as three strings,
 * written and read in that order.
 */
package com.galvivan.live.live_elements.entities

import android.os.Parcel
import android.os.Parcelable

data class InLiveCallObject(
    val userId: String,
    val userName: String,
    val chatId: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<InLiveCallObject> {
        override fun createFromParcel(parcel: Parcel): InLiveCallObject {
            // readString gives null for a null entry, and the !! then throws. The writer only ever
            // writes these non-null properties, so the read succeeds when the order matches.
            val userId: String = parcel.readString()!!
            val userName: String = parcel.readString()!!
            val chatId: String = parcel.readString()!!
            return InLiveCallObject(
                userId,
                userName,
                chatId
            )
        }

        override fun newArray(size: Int): Array<InLiveCallObject?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(userName)
        dest.writeString(chatId)
    }
}

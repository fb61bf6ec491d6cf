/*
 * Holds a user's id, name and VIP flag and moves them through a Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same field order, and CREATOR exposes the Creator to
 * Android.
 */
package com.galvivan.live.live_elements.chat.chatentities

import android.os.Parcel
import android.os.Parcelable

class KickManyObject(
    var id: String? = null,
    var name: String? = null,
    var isVip: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // The Boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (isVip) 1 else 0)
    }

    class Creator : Parcelable.Creator<KickManyObject> {
        override fun createFromParcel(source: Parcel): KickManyObject {
            // Reads in the order writeToParcel wrote: id, name, then the flag. Any nonzero int
            // becomes true.
            return KickManyObject(
                source.readString(),
                source.readString(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<KickManyObject?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KickManyObject> = Creator()
    }
}

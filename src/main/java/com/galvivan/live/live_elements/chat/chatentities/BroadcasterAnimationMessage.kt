/*
 * Carries one nullable animation id between Android components as a Parcelable. writeToParcel
 * writes the id as a single string, and the nested Creator, published through CREATOR, reads it
 * back.
 */
package com.galvivan.live.live_elements.chat.chatentities

import android.os.Parcel
import android.os.Parcelable

class BroadcasterAnimationMessage(
    var animId: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(animId)
    }

    class Creator : Parcelable.Creator<BroadcasterAnimationMessage> {
        override fun createFromParcel(source: Parcel): BroadcasterAnimationMessage {
            return BroadcasterAnimationMessage(
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<BroadcasterAnimationMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BroadcasterAnimationMessage> = Creator()
    }
}

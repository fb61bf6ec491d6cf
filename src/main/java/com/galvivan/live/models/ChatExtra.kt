/*
 * Pairs an optional UserChatDetail with an invitation flag and writes them to a Parcel in a fixed
 * order. A presence int comes first, then the detail's own fields when it is present, then the
 * flag as 1 or 0.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable
import com.galvivan.live.valnenex.entities.UserChatDetail

class ChatExtra(var userChatDetail: UserChatDetail? = null, var isInvited: Boolean = false) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatExtra> = object : Parcelable.Creator<ChatExtra> {
            override fun createFromParcel(source: Parcel): ChatExtra {
                return ChatExtra(
                    source.readInt().let {
                        // Only a nonzero marker triggers reading a UserChatDetail, so the marker
                        // must come before the detail's fields exactly as writeToParcel emits
                        // them.
                        if (it == 0) null else UserChatDetail.CREATOR.createFromParcel(source)
                    },
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ChatExtra?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        userChatDetail.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (isInvited) 1 else 0)
    }

}

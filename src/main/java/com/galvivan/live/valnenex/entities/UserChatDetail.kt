package com.galvivan.live.valnenex.entities

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

class UserChatDetail(
    var isBlocked: Boolean = false,
    var lastSeen: Calendar? = null,
    var approvalRequest: ChatRequestWithStatus? = null,
    var status: ChatDetailStatus? = null
) : Parcelable {

    class Creator : Parcelable.Creator<UserChatDetail> {
        override fun createFromParcel(parcel: Parcel) = UserChatDetail(
            parcel.readInt() != 0,
            parcel.readSerializable() as Calendar?,
            if (parcel.readInt() == 0) null else ChatRequestWithStatus.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) ChatDetailStatus.valueOf(parcel.readString()!!) else null
        )

        override fun newArray(size: Int) = arrayOfNulls<UserChatDetail>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserChatDetail> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isBlocked) 1 else 0)

        out.writeSerializable(lastSeen)

        val req = approvalRequest

        if (req == null) {
            out.writeInt(0)
        } else {
            // The request writes its own fields right after the flag, and
            // ChatRequestWithStatus.CREATOR has to read exactly those back.
            out.writeInt(1); req.writeToParcel(out, flags)
        }

        val stat = status

        if (stat == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeString(stat.name)
        }
    }
}

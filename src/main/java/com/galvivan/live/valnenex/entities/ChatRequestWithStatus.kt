/*
 * Carries an approval request status and its last update time between Android components as a
 * Parcelable. writeToParcel writes a presence flag, then the status constant's name when there is
 * one, then the Calendar as a serializable. CREATOR reads these three items back in the same
 * order, so both sides must change together.
 */
package com.galvivan.live.valnenex.entities

import android.os.Parcel
import android.os.Parcelable
import com.galvivan.live.connectivity.apiservices.ChatApiService.ApprovalRequestStatus
import java.util.Calendar

class ChatRequestWithStatus(
    var status: ApprovalRequestStatus? = null,
    var dateUpdated: Calendar? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 flag marks whether a status name follows
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(status?.name)
        }
        // A null date is written here too and is read back as null.
        parcel.writeSerializable(dateUpdated)
    }

    companion object CREATOR : Parcelable.Creator<ChatRequestWithStatus> {
        override fun createFromParcel(parcel: Parcel): ChatRequestWithStatus {
            return ChatRequestWithStatus(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Throws IllegalArgumentException if the stored name no longer matches an
                    // ApprovalRequestStatus constant.
                    ApprovalRequestStatus.valueOf(parcel.readString()!!)
                }, parcel.readSerializable() as Calendar?
            )
        }

        override fun newArray(size: Int): Array<ChatRequestWithStatus?> {
            return arrayOfNulls(size)
        }
    }

}

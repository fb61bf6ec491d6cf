/*
 * Describes when and how a user can be called: working days, missed calls, the allowed call type
 * and four availability flags. By default alwaysAvailable and showMeAsAvailable are on, and the
 * call type is AudioAndVideo. writeToParcel and the CREATOR must stay in lockstep. Each nullable
 * list is written as a presence flag, then a count, then each element. The call type's name and
 * the four booleans follow, so a field added on one side must go at the same position on the
 * other.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

data class CallAvailability(
    var workDays: List<WorkDay>? = null,
    var missedCalls: List<MissedCall>? = null ,
    var callType: CallType = CallType.AudioAndVideo,
    var alwaysAvailable: Boolean = true,
    var isBusy: Boolean = false,
    var isAvailable: Boolean = false,
    var showMeAsAvailable:Boolean = true
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallAvailability> =
            object : Parcelable.Creator<CallAvailability> {
                override fun createFromParcel(source: Parcel): CallAvailability {
                    return CallAvailability(
                        source.readInt().let {
                            // A flag of 0 means the list was null; any other value means a count
                            // follows, so a non-null empty list comes back empty, not null.
                            if (it == 0) null else ArrayList<WorkDay>().apply {
                                repeat (source.readInt()) {
                                    add(WorkDay.CREATOR.createFromParcel(source))
                                }
                            }
                        },
                        source.readInt().let {
                            if (it == 0) null else ArrayList<MissedCall>().apply {
                                repeat (source.readInt()) {
                                    add(MissedCall.CREATOR.createFromParcel(source))
                                }
                            }
                        },
                        CallType.valueOf(source.readString()!!),
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<CallAvailability?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        workDays.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
        missedCalls.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(callType.name)
        // Each boolean is written as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (alwaysAvailable) 1 else 0)
        dest.writeInt(if (isBusy) 1 else 0)
        dest.writeInt(if (isAvailable) 1 else 0)
        dest.writeInt(if (showMeAsAvailable) 1 else 0)
    }
}

/*
 * Holds an optional time and day for a missed call and flattens them into a Parcel so it can pass
 * between Android components. writeToParcel puts a 0 or 1 presence flag before each field, and
 * CREATOR reads the same flags back in the same order.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

/**
 * this is missed call model
 * missed call are parcelable
 */
data class MissedCall(
        var time: Time? = null,
        var day: DayOfWeek? = null
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag means no field data follows, so a null time or day comes back as null.
        if (time == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            time!!.writeToParcel(dest, flags)
        }
        if (day == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            day!!.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MissedCall> {
        override fun createFromParcel(parcel: Parcel): MissedCall {
            // The arguments must be read time first, then day, to mirror writeToParcel, or the
            // flags and field data get misaligned.
            return MissedCall(
                    if (parcel.readInt() == 0) null else Time.CREATOR.createFromParcel(parcel), //time
                    if (parcel.readInt() == 0) null else DayOfWeek.CREATOR.createFromParcel(parcel) //day
            )
        }

        override fun newArray(size: Int): Array<MissedCall?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Pairs an optional day of the week with a list of start-end time ranges and makes the pair
 * Parcelable. The day is written behind a presence flag, and the list is written as a count
 * followed by its entries.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class WorkDay(var day: DayOfWeek? = null, var times: ArrayList<StartEnd> = arrayListOf()) : Parcelable {

    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else DayOfWeek.CREATOR.createFromParcel(parcel),
        ArrayList<StartEnd>().apply {
            // The count written by writeToParcel decides how many entries are read; an empty list
            // is stored as just 0.
            val arrayListCount = parcel.readInt()
            repeat(arrayListCount) {
                add(StartEnd.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (day == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            day!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(times.size)
        times.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkDay> {
        override fun createFromParcel(parcel: Parcel): WorkDay {
            return WorkDay(parcel)
        }

        override fun newArray(size: Int): Array<WorkDay?> {
            return arrayOfNulls(size)
        }
    }
}

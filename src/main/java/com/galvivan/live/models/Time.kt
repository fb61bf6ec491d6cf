/*
 * Represents an hour and a minute as two ints and parcels them hour first. No range check is
 * applied, so any int values pass through unchanged.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

data class Time(var hour:Int, var minute:Int):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Hour must be written before minute to match the read order in the Parcel constructor.
        parcel.writeInt(hour)
        parcel.writeInt(minute)
    }
    companion object CREATOR : Parcelable.Creator<Time> {
        override fun createFromParcel(parcel: Parcel): Time {
            return Time(parcel)
        }

        override fun newArray(size: Int): Array<Time?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Pairs a start and an end Time and parcels them by delegating to Time's own writer and CREATOR,
 * so the two Times sit back to back in the Parcel.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

data class StartEnd(var start:Time, var end:Time):Parcelable {
    constructor(parcel: Parcel) : this(
        Time.CREATOR.createFromParcel(parcel),
        Time.CREATOR.createFromParcel(parcel)
    ) {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Start goes first because the Parcel constructor takes the first Time read as start.
        start.writeToParcel(parcel,flags)
        end.writeToParcel(parcel,flags)
    }
    companion object CREATOR : Parcelable.Creator<StartEnd> {
        override fun createFromParcel(parcel: Parcel): StartEnd {
            return StartEnd(parcel)
        }

        override fun newArray(size: Int): Array<StartEnd?> {
            return arrayOfNulls(size)
        }
    }
}

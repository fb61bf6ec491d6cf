/*
 * Holds a call's enabled flag and price, and writes them to a Parcel so they can be passed between
 * Android components.
 */
package com.galvivan.live.live_elements.entities

import android.os.Parcel
import android.os.Parcelable

data class CallSettings(
    var enabled : Boolean = false,
    var price : Double = 0.0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as an Int, 1 for true and 0 for false, and createFromParcel reads
        // any nonzero value back as true.
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeDouble(price)
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<CallSettings> {
        override fun createFromParcel(parcel: Parcel): CallSettings {
            return CallSettings(parcel.readInt() != 0, parcel.readDouble())
        }

        override fun newArray(size: Int): Array<CallSettings?> {
            return arrayOfNulls(size)
        }
    }
}

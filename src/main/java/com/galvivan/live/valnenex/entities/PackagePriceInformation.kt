/*
 * Parcelable price package made of a discount percentage, a price, a minute count and a per-minute
 * rate. writeToParcel writes them as int, double, int, double, and createFromParcel reads them
 * back in that exact order.
 */
package com.galvivan.live.valnenex.entities

import android.os.Parcel
import android.os.Parcelable

class PackagePriceInformation(
    var percentage: Int = 0,
    var price: Double = 0.0,
    var minutes: Int = 0,
    var ratePerMinute: Double = 0.0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(percentage)
        parcel.writeDouble(price)
        parcel.writeInt(minutes)
        parcel.writeDouble(ratePerMinute)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PackagePriceInformation> {
        override fun createFromParcel(parcel: Parcel): PackagePriceInformation {
            // The arguments are positional and follow the write order, so reordering either method
            // would put values into the wrong fields.
            return PackagePriceInformation(
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<PackagePriceInformation?> {
            return arrayOfNulls(size)
        }
    }

}

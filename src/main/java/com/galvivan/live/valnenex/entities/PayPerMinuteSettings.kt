package com.galvivan.live.valnenex.entities

import android.os.Parcel
import android.os.Parcelable

class PayPerMinuteSettings(
    var defaultPrice: Double = 0.0,
    var active: Boolean = false,
    var packagePrices: HashMap<Double, PackagePriceInformation>? = null,
    var exceptions: ArrayList<String>? = null,
    var freeSeconds: Int = 0,
    var startAsFree: Boolean = false
) : Parcelable {

    class Creator : Parcelable.Creator<PayPerMinuteSettings> {
        override fun createFromParcel(parcel: Parcel) = PayPerMinuteSettings(
            parcel.readDouble(),
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                val map = HashMap<Double, PackagePriceInformation>(count)
                for (x in 0 until count) {
                    val key = parcel.readDouble()

                    val info = PackagePriceInformation.CREATOR.createFromParcel(parcel)

                    map[key] = info
                }
                map
            } else null,
            parcel.createStringArrayList(),

            parcel.readInt(),

            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<PayPerMinuteSettings>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayPerMinuteSettings> = Creator()
    }

    override fun describeContents() = 0

    /**
     * Only the map itself is new: PackagePriceInformation values and the exceptions list are the
     * same objects as here. A null packagePrices becomes an empty map in the copy.
     */
    fun duplicate(): PayPerMinuteSettings {
        val prices = HashMap<Double, PackagePriceInformation>()

        packagePrices?.let { pps ->
            for ((k, v) in pps) {
                prices[k] = v
            }
        }

        return PayPerMinuteSettings(defaultPrice, active, prices, exceptions, freeSeconds, startAsFree)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(defaultPrice)
        // Booleans are written as 1 or 0 and read back as not-equal-to-zero.
        out.writeInt(if (active) 1 else 0)

        if (packagePrices == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); val json = packagePrices!!
            out.writeInt(packagePrices!!.size)
            for (i in json) {
                out.writeDouble(i.key)
                i.value.writeToParcel(out, flags)
            }
        }

        out.writeStringList(exceptions)

        out.writeInt(freeSeconds)

        out.writeInt(if (startAsFree) 1 else 0)
    }
}

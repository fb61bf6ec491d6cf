/*
 * Carries a pay-per-minute call session between Android components by flattening it into a Parcel
 * and rebuilding it. writeToParcel writes the fields in a fixed order and Creator.createFromParcel
 * reads them back in exactly that order, so adding, removing or reordering a field means changing
 * both together. Each nullable collection is written as a presence flag (1 or 0), then, when
 * present, a count and its elements. Calendar values travel through Java serialization.
 */
package com.galvivan.live.valnenex.entities

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class PayPerMinuteSession(
    var id: String,
    var cashBackPercentage: Int,
    var durationSeconds: Int,
    var startTime: Calendar? = null,
    var endedTime: Calendar? = null,
    var paymentTime: Calendar? = null,
    var prePurchasedPackages: ArrayList<PackagePriceInformation>? = null,
    var prePurchasedMinutes: Int,
    var payer: String? = null,
    var talent: String? = null,
    var ratePerMinute: Double,
    var requestedToEnd: HashMap<String, String>? = null,
    var reconnects: ArrayList<Calendar>? = null
) : Parcelable {

    /**
     * Rebuilds a session by reading the parcel in the same order writeToParcel wrote it, with
     * positional constructor arguments standing for the fields.
     */
    class Creator : Parcelable.Creator<PayPerMinuteSession> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = PayPerMinuteSession(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readSerializable() as Calendar?,
            parcel.readSerializable() as Calendar?,
            parcel.readSerializable() as Calendar?,
            if (parcel.readInt() != 0) {
                // For two packages the stream holds 1, 2, then each package's own data, which
                // PackagePriceInformation.CREATOR must consume exactly as its writeToParcel wrote
                // it.
                val count = parcel.readInt()
                val packages = ArrayList<PackagePriceInformation>(count)
                for (x in 0 until count) {
                    packages.add(PackagePriceInformation.CREATOR.createFromParcel(parcel))
                }
                packages
            } else null,
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                // Entries are stored exactly as read, without null checks
                val map = HashMap<String?, String?>(count)

                for (x in 0 until count) {
                    val key = parcel.readString()

                    val value = parcel.readString()

                    // A repeated key overwrites the earlier value, so the map can end up smaller
                    // than count.
                    map[key] = value
                }
                map as HashMap<String, String>
            } else null,
            if (parcel.readInt() != 0) {
                // Reconnect times are read one serializable per element, matching the loop at the
                // end of writeToParcel.
                val count = parcel.readInt()
                // Elements are added exactly as read, without type checks
                val array = ArrayList<Any?>(count)
                for (x in 0 until count) {
                    array.add(parcel.readSerializable())
                }
                array as ArrayList<Calendar>
            } else null
        )

        override fun newArray(size: Int) = arrayOfNulls<PayPerMinuteSession>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * for it when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PayPerMinuteSession> = Creator()
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(cashBackPercentage)
        out.writeInt(durationSeconds)
        out.writeSerializable(startTime)
        out.writeSerializable(endedTime)
        out.writeSerializable(paymentTime)

        // Copying the mutable property to a local lets Kotlin smart-cast it after the null check.
        val packages = prePurchasedPackages

        if (packages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(packages.size)

            for (p in packages) {
                p.writeToParcel(out, flags)
            }
        }

        out.writeInt(prePurchasedMinutes)
        out.writeString(payer)
        out.writeString(talent)
        out.writeDouble(ratePerMinute)

        val requestEnd = requestedToEnd

        if (requestEnd == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(requestEnd.size)

            for (p in requestEnd.entries) {
                // Key and value are written alternately, which is the order the reader pairs them
                // back up.
                out.writeString(p.key); out.writeString(p.value)
            }
        }

        val reconnectionTimes = reconnects
        if (reconnectionTimes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reconnectionTimes.size)
            for (p in reconnectionTimes) {
                out.writeSerializable(p)
            }
        }
    }
}

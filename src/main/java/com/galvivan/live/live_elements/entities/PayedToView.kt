/*
 * Records a payment with an optional pay time, an optional expiry and an amount. It is parceled
 * with both Calendars written as Serializable values, in declaration order.
 */
package com.galvivan.live.live_elements.entities

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

class PayedToView constructor(
    val payTime: Calendar? = null,
    val validUntil: Calendar? = null,
    val amount: Int,
) : Parcelable {
    /**
     * With no payTime the result is false. A payTime with no validUntil never expires. Otherwise
     * the result is true only while the current time is before validUntil.
     */
    fun checkIfValid(): Boolean {
        if (payTime != null) {
            if (validUntil != null) {
                return Calendar.getInstance().before(validUntil)
            }
            return true
        }
        return false
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeSerializable(payTime)
        writeSerializable(validUntil)
        writeInt(amount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PayedToView> {
            // The casts are to nullable Calendar, so a null written by writeSerializable comes
            // back as null.
            override fun createFromParcel(parcel: Parcel) = PayedToView(
                parcel.readSerializable() as Calendar?,
                parcel.readSerializable() as Calendar?,
                parcel.readInt(),
            )

            override fun newArray(size: Int): Array<PayedToView?> {
                return arrayOfNulls(size)
            }
        }
    }
}

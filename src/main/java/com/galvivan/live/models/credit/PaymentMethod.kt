/*
 * Describes a payout method as a type code, a main identifier and optional extra data, and parcels
 * them in a fixed order.
 */
package com.galvivan.live.models.credit

import android.os.Parcel
import android.os.Parcelable

import com.galvivan.live.models.PaymentAdditional

import com.google.gson.annotations.SerializedName

class PaymentMethod(var type: PaymentMethodType = PaymentMethodType.NONE, var mainIdentifier: String? = null, var additional: PaymentAdditional? = PaymentAdditional())
    : Parcelable {
    enum class PaymentMethodType(val value: Int) {
        @SerializedName("0")
        NONE(0),
        @SerializedName("1")
        PAYPAL(1),
        @SerializedName("2")
        PAXUM(2),
        @SerializedName("3")
        EPAYSERVICE(3),
        @SerializedName("4")
        PUMAPAY(4);

        companion object {
            /**
             * Built once from every constant, so fromInt(3) yields EPAYSERVICE, and a code with no
             * constant, such as 9, yields null rather than throwing.
             */
            private val map = PaymentMethodType.values().associateBy(PaymentMethodType::value)
            fun fromInt(type: Int) = map[type]
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type is written by constant name and restored with valueOf, independent of its
        // numeric value field.
        parcel.writeString(type.name)
        parcel.writeString(mainIdentifier)
        // A 0 or 1 presence flag guards the optional PaymentAdditional, and the reader checks it
        // before reading any nested fields.
        parcel.writeInt(if(additional == null) 0 else 1)
        additional?.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(parcel: Parcel): PaymentMethod {
            return PaymentMethod(
                    PaymentMethodType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else PaymentAdditional.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PaymentMethod?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries extra payer details (birth date, full name, account type and business registration
 * number) across Android components as a Parcel. The fields are written and read in one fixed
 * order, so writeToParcel and CREATOR must always change together.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

import com.galvivan.live.gui.activities.credits.SetPaymentMethodActivity

import java.util.Calendar

/**
 * this is payment additional model
 * payment additional are parcelable
 */
class PaymentAdditional (
        var dateOfBirth: Calendar? = null,
        var fullName: String? = null,
        var accountType: SetPaymentMethodActivity.AccountType? = SetPaymentMethodActivity.AccountType.Personal,
        var businessRegistrationNumber: String? = ""
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(dateOfBirth)
        parcel.writeString(fullName)
        // The account type is stored by its enum name behind a 0 or 1 flag so that null survives;
        // renaming an enum constant breaks reading parcels that hold the old name.
        if (accountType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(accountType!!.name)
        }
        parcel.writeString(businessRegistrationNumber)
    }

    companion object CREATOR : Parcelable.Creator<PaymentAdditional> {
        override fun createFromParcel(source: Parcel): PaymentAdditional {
            // valueOf throws IllegalArgumentException when the stored name matches no AccountType
            // constant.
            return PaymentAdditional(
                    source.readSerializable() as Calendar?,//dateOfBirth
                    source.readString(), //fullName
                    if (source.readInt() == 0) null else SetPaymentMethodActivity.AccountType.valueOf(source.readString()!!), //accountType
                    source.readString() //businessRegistrationNumber
            )
        }

        override fun newArray(size: Int): Array<PaymentAdditional?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Wraps an optional expiry Calendar and parcels it through Java serialization, so a null expiry
 * comes back as null.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

class PayersExpiryDateObject(
        var expiry: Calendar? = null
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(expiry)
    }

    companion object CREATOR : Parcelable.Creator<PayersExpiryDateObject> {
        override fun createFromParcel(source: Parcel): PayersExpiryDateObject {
            // This single readSerializable call must mirror the single writeSerializable call in
            // writeToParcel, and the cast accepts null.
            return PayersExpiryDateObject(
                    source.readSerializable() as Calendar?
            )
        }

        override fun newArray(size: Int): Array<PayersExpiryDateObject?> {
            return arrayOfNulls(size)
        }
    }
}

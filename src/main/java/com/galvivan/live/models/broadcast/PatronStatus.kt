/*
 * Holds a subscription's expiry, creation and previous-expiry times, plus an amount and a product
 * id, and passes them between Android components as a Parcelable. isEnded compares the expiry
 * against the device clock. The CREATOR reads the fields back in exactly the order writeToParcel
 * writes them.
 */
package com.galvivan.live.models.broadcast

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

class PatronStatus(
    var expire: Calendar? = null,
    var created: Calendar?,
    var previousExpire: Calendar?,
    var amount: Double,
    var productId: String?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    //check if subscriptions has expired; no expiry date counts as expired
    fun isEnded(): Boolean{
        // Adds 3600000 ms (one hour) to the expiry before comparing, so an expiry of 10:00 still
        // counts as active until 11:00 on the device clock.
        expire?.let { exp ->
            if((exp.timeInMillis+3600000) >= Calendar.getInstance().timeInMillis ){
                //give 1 hour advance
                return false
            }
        }
        return true
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written in constructor order so that createFromParcel can pass the reads
        // positionally; reordering either side shifts every value.
        parcel.writeSerializable(expire)
        parcel.writeSerializable(created)
        parcel.writeSerializable(previousExpire)
        parcel.writeDouble(amount)
        parcel.writeString(productId)
    }

    companion object CREATOR : Parcelable.Creator<PatronStatus> {
        override fun createFromParcel(parcel: Parcel): PatronStatus {
            return with(parcel) {
                PatronStatus(
                    readSerializable() as Calendar?,
                    readSerializable() as Calendar?,
                    readSerializable() as Calendar?,
                    readDouble(),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<PatronStatus?> {
            return arrayOfNulls(size)
        }
    }

}

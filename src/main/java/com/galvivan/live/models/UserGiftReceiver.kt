/*
 * Describes a gift recipient by phone number and name, with an optional credit cap and a list of
 * favourite gift strings, and makes it Parcelable. Parcel has no nullable double, so writeToParcel
 * puts an int presence flag ahead of the cap, and the Parcel constructor reads that flag first.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

data class UserGiftReceiver(var phoneNumber:String?
                            , var name:String?
                            , var maxCreditsToSend: Double? = Double.MAX_VALUE
                            , var favGifts: ArrayList<String>? = arrayListOf()):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.createStringArrayList()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
        parcel.writeString(name)
        if (maxCreditsToSend == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(maxCreditsToSend!!)
        }
        parcel.writeStringList(favGifts)
    }

    companion object CREATOR : Parcelable.Creator<UserGiftReceiver> {
        override fun createFromParcel(parcel: Parcel): UserGiftReceiver {
            return UserGiftReceiver(parcel)
        }

        override fun newArray(size: Int): Array<UserGiftReceiver?> {
            return arrayOfNulls(size)
        }
    }
}

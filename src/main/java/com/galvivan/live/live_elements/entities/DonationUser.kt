/*
 * Describes a donating user by id, name, picture, creation time, a percentage and a donated total,
 * and writes these six values to a Parcel in that order.
 */
package com.galvivan.live.live_elements.entities

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class DonationUser(var id: String? = null, var name: String? = null, var picture: String? = "", var created: Calendar? = null, var precentage : Int = 0,var totalDonatedToCurrentUser :Double = 0.0) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(picture)
        // The Calendar is written as a Serializable, so a null created value survives the round
        // trip and is cast back with as Calendar?.
        parcel.writeSerializable(created)
        parcel.writeInt(precentage)
        parcel.writeDouble(totalDonatedToCurrentUser)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DonationUser> {
        override fun createFromParcel(parcel: Parcel): DonationUser {
            // Strings are read back as nullable, so a picture written as null stays null instead
            // of returning to its empty-string default.
            return DonationUser(parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readSerializable() as Calendar?, parcel.readInt(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<DonationUser?> {
            return arrayOfNulls(size)
        }
    }
}

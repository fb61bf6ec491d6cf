/*
 * Describes who is invited: two boolean audience flags plus three optional string lists. All five
 * are parceled in declaration order, and the read and write sides must stay aligned.
 */
package com.galvivan.live.live_elements.entities

import android.os.Parcel
import android.os.Parcelable

data class Invited(
    var followers: Boolean = false,
    var payers: Boolean = false,
    var groups: ArrayList<String>? = null,
    var individuals: ArrayList<String>? = null,
    var excluded: ArrayList<String>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Invited> {
        override fun createFromParcel(parcel: Parcel): Invited {
            // Booleans travel as ints, so 1 becomes true and any non-zero value read also becomes
            // true.
            val followers: Boolean = parcel.readInt() != 0
            val payers: Boolean = parcel.readInt() != 0
            // writeStringList records a null list as length -1, and createStringArrayList turns
            // that back into null, so a null list and an empty list survive the round trip as
            // different values.
            val groups: ArrayList<String>? = parcel.createStringArrayList()
            val individuals: ArrayList<String>? = parcel.createStringArrayList()
            val excluded: ArrayList<String>? = parcel.createStringArrayList()
            return Invited(
                followers,
                payers,
                groups,
                individuals,
                excluded
            )
        }

        override fun newArray(size: Int): Array<Invited?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (followers) 1 else 0)
        dest.writeInt(if (payers) 1 else 0)
        dest.writeStringList(groups)
        dest.writeStringList(individuals)
        dest.writeStringList(excluded)
    }

}

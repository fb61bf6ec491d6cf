/*
 * Carries a user's id and name, and flattens both into a Parcel as two strings so the object can
 * be passed between Android components.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

data class AffectedUser(var id: String, var name: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AffectedUser> = object : Parcelable.Creator<AffectedUser> {
            override fun createFromParcel(source: Parcel): AffectedUser {
                // Reads the strings in the order writeToParcel wrote them, id then name; a null
                // string read here makes the !! throw.
                return AffectedUser(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<AffectedUser?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

}

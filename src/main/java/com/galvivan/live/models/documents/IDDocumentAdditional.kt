/*
 * Holds the first and last name attached to an ID document and carries them through a Parcel.
 * writeToParcel writes firstName then lastName, and Creator reads them in that same order, so both
 * sides must change together.
 */
package com.galvivan.live.models.documents

import android.os.Parcel
import android.os.Parcelable

class IDDocumentAdditional(
    var firstName: String? = null,
    var lastName: String? = null
) : DocumentAdditional() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
    }

    class Creator : Parcelable.Creator<IDDocumentAdditional> {
        override fun createFromParcel(parcel: Parcel): IDDocumentAdditional {
            return IDDocumentAdditional(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IDDocumentAdditional?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IDDocumentAdditional> = Creator()
    }
}

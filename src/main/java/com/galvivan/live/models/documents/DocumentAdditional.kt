/*
 * Base holder for a document's extra data; it has no fields of its own but still writes and reads
 * one int.
 */
package com.galvivan.live.models.documents

import android.os.Parcel
import android.os.Parcelable

open class DocumentAdditional: Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<DocumentAdditional> {
        override fun createFromParcel(parcel: Parcel): DocumentAdditional {
            // The int is read and discarded so the parcel position stays in step with
            // writeToParcel.
            parcel.readInt()
            return DocumentAdditional()
        }

        override fun newArray(size: Int): Array<DocumentAdditional?> {
            return arrayOfNulls(size)
        }
    }
}

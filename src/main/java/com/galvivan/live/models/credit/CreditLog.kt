/*
 * Carries one credit-spending record between Android components as a Parcelable, writing and
 * reading its fields in one fixed order.
 */
package com.galvivan.live.models.credit

import android.os.Parcel
import android.os.Parcelable

import com.galvivan.live.live_elements.entities.ViewerStatuses

import java.util.Calendar

data class CreditLog(
        var amountOfCredits: Double = 0.0,
        var dateOfSpending: Calendar? = null,
        var userId: String? = null,
        var userName: String? = null,
        var picture: String? = null,
        var altPicture: String? = null,
        var totalSpent: Double = 0.0,
        var viewerStatuses: ViewerStatuses? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeDouble(amountOfCredits)
            // The Calendar is written with Java serialization, and a null date is read back as
            // null.
            writeSerializable(dateOfSpending)
            writeString(userId)
            writeString(userName)
            writeString(picture)
            writeString(altPicture)
            writeDouble(totalSpent)
            // A 0 or 1 flag tells the reader whether nested ViewerStatuses data follows, so a null
            // value writes nothing further.
            writeInt(if(viewerStatuses == null) 0 else 1)
            viewerStatuses?.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CreditLog> {
        override fun createFromParcel(parcel: Parcel): CreditLog {
            return parcel.run {
                // Reads must follow writeToParcel's order: the second readDouble yields totalSpent
                // only after the date and four strings have been read.
                CreditLog(readDouble(), readSerializable() as Calendar?, readString(), readString(),
                        readString(), readString(), readDouble(), if(readInt() == 0) null else ViewerStatuses.CREATOR.createFromParcel(this))
            }
        }

        override fun newArray(size: Int): Array<CreditLog?> {
            return arrayOfNulls(size)
        }
    }
}

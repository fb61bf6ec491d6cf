/*
 * Holds the extra details of a special agent document (name, email, company, commission, comments)
 * and moves them through a Parcel. writeToParcel and Creator share one field order.
 */
package com.galvivan.live.models.documents

import android.os.Parcel
import android.os.Parcelable

class MireToAdditional(
    var name: String? = null,
    var email: String? = null,
    var company: String? = null,
    var commission: Double? = null,
    var comments: String? = null
) : DocumentAdditional() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(company)
        // A nullable Double is sent as a flag int, followed by the value only when present. For
        // example, 12.5 becomes 1 then 12.5, and null becomes just 0. The Creator reads the flag
        // first to decide whether a double follows.
        commission.let { doubleVal ->
            if (doubleVal == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(doubleVal)
            }
        }
        parcel.writeString(comments)
    }

    class Creator : Parcelable.Creator<MireToAdditional> {
        override fun createFromParcel(parcel: Parcel): MireToAdditional {
            return MireToAdditional(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MireToAdditional?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MireToAdditional> = Creator()
    }
}

/*
 * Enumerates days with numeric values 0 to 6 plus AllWeek at 500. Entries are parcelled by name
 * and looked up by number.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class DayOfWeek(public val value: Int) : Parcelable {
    @SerializedName("0")
    Sunday(0),
    @SerializedName("1")
    Monday(1),
    @SerializedName("2")
    Tuesday(2),
    @SerializedName("3")
    Wednesday(3),
    @SerializedName("4")
    Thursday(4),
    @SerializedName("5")
    Friday(5),
    @SerializedName("6")
    Saturday(6),
    @SerializedName("500")
    AllWeek(500);

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the constant's name, so valueOf in createFromParcel needs the same enum on both ends,
     * and a renamed constant throws on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<DayOfWeek> {
        override fun createFromParcel(parcel: Parcel): DayOfWeek {
            return DayOfWeek.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DayOfWeek?> {
            return arrayOfNulls(size)
        }

        // Lookup of entries by their numeric value, built once
        private val map = values().associateBy(DayOfWeek::value)

        /**
         * Returns null for a number with no entry, so fromInt(7) gives null while fromInt(500)
         * gives AllWeek.
         */
        fun fromInt(type: Int) = map[type]
    }
}

/*
 * A Parcelable search result holding a key, an optional Int value and a type string, written and
 * read in field order.
 */
package com.galvivan.live.models.broadcast

import android.os.Parcel
import android.os.Parcelable

class LiveSearchResult(var key: String? = null, var value: Int? = null, var type: String? = null): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // The nullable Int needs a presence flag: a value of 5 writes 1 then 5, while null writes
        // only 0, and the reader mirrors this.
        if (value == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(value!!)
        }
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveSearchResult> {
        override fun createFromParcel(parcel: Parcel): LiveSearchResult {
            return LiveSearchResult(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LiveSearchResult?> {
            return arrayOfNulls(size)
        }
    }
}

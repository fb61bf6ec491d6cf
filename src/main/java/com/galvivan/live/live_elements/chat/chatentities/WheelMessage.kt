/*
 * Parcelable wheel result holding an end value, a current value and the list of possible values.
 * The fields are written and read in that fixed order, and the creator is exposed through CREATOR.
 */
package com.galvivan.live.live_elements.chat.chatentities

import android.os.Parcel
import android.os.Parcelable

class WheelMessage(
    var endValue: String?,
    var value: String?,
    var values: ArrayList<String>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(endValue)
        dest.writeString(value)
        // writeStringList accepts a null list. createStringArrayList then returns null, or else a
        // new ArrayList of the strings.
        dest.writeStringList(values)
    }

    class Creator : Parcelable.Creator<WheelMessage> {
        override fun createFromParcel(source: Parcel): WheelMessage {
            return WheelMessage(
                source.readString(),
                source.readString(),
                source.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<WheelMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WheelMessage> = Creator()
    }
}

/*
 * Holds four Int colour values for a tag and writes them to a Parcel in a fixed order.
 */
package com.galvivan.live.live_elements.entities

import android.os.Parcel
import android.os.Parcelable

class ColorPallet(var tagColorDrawable : Int = 0,
                  var tagColor : Int = 0,
                  var tagColorDashed : Int = 0,
                  var tagColorStroked : Int = 0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the argument order in createFromParcel: tagColorDrawable,
        // tagColor, tagColorDashed, tagColorStroked; all four are Ints, so swapping either side
        // scrambles the colours without any error.
        parcel.writeInt(tagColorDrawable)
        parcel.writeInt(tagColor)
        parcel.writeInt(tagColorDashed)
        parcel.writeInt(tagColorStroked)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ColorPallet> {
        override fun createFromParcel(parcel: Parcel): ColorPallet {
            return ColorPallet(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ColorPallet?> {
            return arrayOfNulls(size)
        }
    }


}

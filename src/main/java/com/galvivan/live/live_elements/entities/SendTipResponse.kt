/*
 * Holds six int values and two boolean flags and flattens them into an Android Parcel.
 * writeToParcel emits eight ints in declaration order, and CREATOR rebuilds the object through the
 * Parcel constructor, which reads them back in that same order.
 */
package com.galvivan.live.live_elements.entities

import android.os.Parcel
import android.os.Parcelable

class SendTipResponse(
    var broadcasterStatusUp: Int = 0,
    var broadcasterLevelUp: Int = 0,
    var viewerLevelUp: Int = 0,
    var oldBroadcasterStatus: Int = 0,
    var oldBroadcasterLevel: Int = 0,
    var oldViewerLevel: Int = 0,
    var becameAngel: Boolean = false,
    var becameSponsor: Boolean = false
) : Parcelable {
    /**
     * Reads must follow the exact order of writeToParcel; swapping two reads would silently put
     * values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0)


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(broadcasterStatusUp)
        parcel.writeInt(broadcasterLevelUp)
        parcel.writeInt(viewerLevelUp)
        parcel.writeInt(oldBroadcasterStatus)
        parcel.writeInt(oldBroadcasterLevel)
        parcel.writeInt(oldViewerLevel)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any non-zero
        // int as true.
        parcel.writeInt(if (becameAngel) 1 else 0)
        parcel.writeInt(if (becameSponsor) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendTipResponse> {
        override fun createFromParcel(parcel: Parcel): SendTipResponse {
            return SendTipResponse(parcel)
        }

        override fun newArray(size: Int): Array<SendTipResponse?> {
            return arrayOfNulls(size)
        }
    }
}

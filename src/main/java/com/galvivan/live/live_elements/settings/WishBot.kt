/*
 * Extends Bot for the WISH type with a duration, points and extra time, and gives it its own
 * parcel layout. That layout writes the type's numeric value rather than Bot's flag-and-name pair,
 * followed by the Bot fields and then the three wish fields.
 */
package com.galvivan.live.live_elements.settings

import android.os.Parcel
import android.os.Parcelable

class WishBot(
    var duration: Int = 90,
    var points: Float = 0f,
    var extraTime: Int = 0,
) : Bot(BotType.WISH) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type!!.value)
        out.writeStringList(messages)
        out.writeInt(reminderRate)
        out.writeInt(duration)
        out.writeFloat(points)
        out.writeInt(extraTime)
    }
    /**
     * Reads in exactly writeToParcel's order; the message strings are appended to the empty list
     * the primary constructor created.
     */
    constructor(source: Parcel): this(){
        type = BotType.fromInt(source.readInt())
        source.readStringList(messages)
        reminderRate = source.readInt()
        duration = source.readInt()
        points = source.readFloat()
        extraTime = source.readInt()
    }

    companion object CREATOR : Parcelable.Creator<WishBot> {
        override fun createFromParcel(source: Parcel): WishBot {
            return  WishBot(source)
        }

        override fun newArray(size: Int): Array<WishBot?> {
            return arrayOfNulls(size)
        }
    }
}

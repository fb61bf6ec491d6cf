/*
 * Holds a set of view, engagement and credit tallies and writes them to a Parcel field by field;
 * reading rebuilds the object purely by position.
 */
package com.galvivan.live.live_elements.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field defaults to zero, so an instance built with no arguments is an empty tally; credits
 * and reccredits are Doubles and the rest are Ints.
 */
class Counters(
    var crrviews : Int = 0,
    var liveviews : Int = 0,
    var recviews : Int = 0,
    var views : Int = 0,
    var totalViews : Int = 0,
    var credits : Double = 0.0,
    var likes : Int = 0,
    var messages : Int = 0,
    var gifts : Int = 0,
    var tips : Int = 0,
    var uniqueviewers : Int = 0,
    var reccredits : Double = 0.0,
    var reclikes : Int = 0,
    var hot : Int = 0,
    var cold : Int = 0,
    var comments: Int = 0,
    var replies : Int = 0,
    var crrvip : Int = 0,
    var crrwishbotpayers : Int = 0
) : Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Writes nineteen values in declaration order, with credits (sixth) and reccredits
         * (twelfth) as doubles; adding or moving a field needs the same change in
         * createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(crrviews)
                parcel.writeInt(liveviews)
                parcel.writeInt(recviews)
                parcel.writeInt(views)
                parcel.writeInt(totalViews)
                parcel.writeDouble(credits)
                parcel.writeInt(likes)
                parcel.writeInt(messages)
                parcel.writeInt(gifts)
                parcel.writeInt(tips)
                parcel.writeInt(uniqueviewers)
                parcel.writeDouble(reccredits)
                parcel.writeInt(reclikes)
                parcel.writeInt(hot)
                parcel.writeInt(cold)
                parcel.writeInt(comments)
                parcel.writeInt(replies)
                parcel.writeInt(crrvip)
                parcel.writeInt(crrwishbotpayers)
        }

        companion object CREATOR : Parcelable.Creator<Counters> {
                override fun createFromParcel(parcel: Parcel): Counters {
                        // Reads are positional: the readDouble calls sit at arguments six and
                        // twelve to line up with credits and reccredits, and a read of the wrong
                        // type in any slot shifts every later value.
                        return Counters(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                                parcel.readInt(), parcel.readDouble(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                                parcel.readInt(), parcel.readInt(), parcel.readDouble(), parcel.readInt(), parcel.readInt(),
                                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<Counters?> {
                        return arrayOfNulls(size)
                }
        }
}

/*
 * Holds one roulette's id, kind, status, level, value and weight pairs, winning value and
 * animation name, and passes them through a Parcel between Android components. Weight parcels as
 * two doubles, and Roulette writes each weight inline after a presence marker and a count. The
 * Parcel constructor reads everything back in the order writeToParcel wrote it. Type goes into the
 * parcel by constant name, while its Int value is looked up through fromInt.
 */
package com.galvivan.live.live_elements.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonName

class Roulette(
    var id: String? = null,
    var type: Type? = null,
    var status: Int = 0,
    var forLevel: Int = 0,
    var weights: ArrayList<Weight>? = null,
    var winnerValue: Double = 0.0,
    var winnerAnimation: String? = null
) : Parcelable {

    /**
     * One outcome paired with its weight, written as value then weight with no presence marker,
     * since neither field can be null.
     */
    class Weight(
        var value: Double = 0.0,
        var weight: Double = 0.0
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(value)
            parcel.writeDouble(weight)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Weight> {
            override fun createFromParcel(parcel: Parcel): Weight {
                return Weight(parcel)
            }

            override fun newArray(size: Int): Array<Weight?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Type is read as a marker and then, only when the marker is non-zero, a name that valueOf
     * maps back to a constant. A name matching no constant makes valueOf throw
     * IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!),
        parcel.readInt(),
        parcel.readInt(),
        // A non-zero marker is followed by the element count and the elements
        if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
            ArrayList<Weight>(count).apply {
                repeat(count) {
                    add(Weight.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readDouble(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The name is written rather than the Int value, so writer and reader must share constant
        // names; for example, VIEWER goes out as 1 followed by the string VIEWER.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type!!.name)
        }
        parcel.writeInt(status)
        parcel.writeInt(forLevel)
        // Uses the same null-versus-empty rule as the type: a null list writes only 0, while an
        // empty one writes 1 and then a count of 0.
        if (weights == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val arrayList = weights!!
            parcel.writeInt(arrayList.size)
            arrayList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeDouble(winnerValue)
        parcel.writeString(winnerAnimation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Roulette> {
        override fun createFromParcel(parcel: Parcel): Roulette {
            return Roulette(parcel)
        }

        override fun newArray(size: Int): Array<Roulette?> {
            return arrayOfNulls(size)
        }
    }

    enum class Type(val value: Int) {
        @JsonName("1") BROADCASTER(1),
        @JsonName("2") VIEWER(2),
        @JsonName("3") JOKER(3);

        companion object {
            /**
             * Built once from values() and keyed by each constant's Int, so fromInt(2) gives
             * VIEWER and an unknown number such as 4 gives null instead of throwing.
             */
            private val map = values().associateBy(Type::value)
            fun fromInt(type: Int) = map[type]
        }
    }
}

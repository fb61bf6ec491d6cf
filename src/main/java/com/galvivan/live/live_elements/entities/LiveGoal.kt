/*
 * Holds a goal's target credit, minimum amount, private flag, start and end times, and running
 * credit. All of these are parceled in declaration order. The copy constructor builds a new
 * LiveGoal from an existing one field by field, so callers can change the copy's primitive fields
 * without touching the source.
 */
package com.galvivan.live.live_elements.entities

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class LiveGoal(
    var goalId: String? = null,
    var creditAmount: Double = 0.0,
    var description: String? = null,
    var goPrivate: Boolean = false,
    var minAmount: Double = 0.0,
    var startedAt: Calendar? = null,
    var endedAt: Calendar? = null,
    var currentCredit: Double = 0.0
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LiveGoal> {
        override fun createFromParcel(parcel: Parcel): LiveGoal {
            val goalId: String? = parcel.readString()
            val creditAmount: Double = parcel.readDouble()
            val description: String? = parcel.readString()
            val goPrivate: Boolean = parcel.readInt() != 0
            val minAmount: Double = parcel.readDouble()
            // Both Calendars are read back through readSerializable, so each one is a fresh
            // instance, or null when null was written.
            val startedAt: Calendar? = parcel.readSerializable() as Calendar?
            val endedAt: Calendar? = parcel.readSerializable() as Calendar?
            val currentCredit: Double = parcel.readDouble()
            return LiveGoal(
                goalId,
                creditAmount,
                description,
                goPrivate,
                minAmount,
                startedAt,
                endedAt,
                currentCredit
            )
        }

        override fun newArray(size: Int): Array<LiveGoal?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The copy is shallow: startedAt and endedAt refer to the same Calendar objects as the source,
     * so changing one of them through the copy also changes the original.
     */
    constructor(liveGoal: LiveGoal): this(
        goalId = liveGoal.goalId,
        creditAmount = liveGoal.creditAmount,
        description = liveGoal.description,
        goPrivate = liveGoal.goPrivate,
        minAmount = liveGoal.minAmount,
        startedAt = liveGoal.startedAt,
        endedAt = liveGoal.endedAt,
        currentCredit = liveGoal.currentCredit
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(goalId)
        dest.writeDouble(creditAmount)
        dest.writeString(description)
        // goPrivate is written as 1 or 0, and createFromParcel reads any non-zero value back as
        // true.
        dest.writeInt(if (goPrivate) 1 else 0)
        dest.writeDouble(minAmount)
        dest.writeSerializable(startedAt)
        dest.writeSerializable(endedAt)
        // currentCredit is written last, to match its position in createFromParcel, and a new
        // field needs to be added at the same position on both sides.
        dest.writeDouble(currentCredit)
    }

}

/*
 * Carries six integer badge counts, including an overall allBadges value, as a Parcelable. The
 * counts are written and read as plain ints in one shared order.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

data class ProfileBadges(
    val contactYourAudience: Int,
    val creditTransactions: Int,
    val notificationBadges: Int,
    val userNotifications: Int,
    val hiddenOrNewLives: Int,
    val allBadges: Int
) : Parcelable {
    /**
     * Reads the six ints in declaration order, which is the order writeToParcel writes them.
     * Reordering either side would give the counts to the wrong badges.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(contactYourAudience)
        parcel.writeInt(creditTransactions)
        parcel.writeInt(notificationBadges)
        parcel.writeInt(userNotifications)
        parcel.writeInt(hiddenOrNewLives)
        parcel.writeInt(allBadges)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android parcel machinery looks up this static CREATOR field to rebuild single instances
     * and arrays.
     */
    companion object CREATOR : Parcelable.Creator<ProfileBadges> {
        override fun createFromParcel(parcel: Parcel): ProfileBadges {
            return ProfileBadges(parcel)
        }

        override fun newArray(size: Int): Array<ProfileBadges?> {
            return arrayOfNulls(size)
        }
    }

}

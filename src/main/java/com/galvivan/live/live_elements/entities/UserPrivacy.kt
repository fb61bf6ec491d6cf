/*
 * Holds a user's privacy settings as nullable fields and flattens them into a Parcel so that null
 * survives the round trip. writeToParcel emits each field as a presence int, followed by its value
 * only when present. CREATOR reads the fields back in the same order, so both sides must change
 * together whenever a field is added or moved.
 */
package com.galvivan.live.live_elements.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field defaults to 1 or true; a field is null only when null is passed explicitly or read
 * back from a Parcel.
 */
data class UserPrivacy(var profileExposure:Int? = 1,
                       var locationExposure:Int? = 1,
                       var showMeOnline:Boolean? =true,
                       var showLastSeen: Boolean? =true,
                       var showMessageRead:Boolean? =true,
                       var showMyViewerLevel:Boolean? =true,
                       var acceptIncomingCalls:Boolean? =true) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the property into a local lets the compiler smart-cast the mutable property to a
        // non-null Int for writeInt.
        val profileExposure = this.profileExposure
        if (profileExposure == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(profileExposure)
        }
        val locationExposure = this.locationExposure
        if (locationExposure == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(locationExposure)
        }
        val showMeOnline = this.showMeOnline
        if (showMeOnline == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // Example: true writes 1 then 1, false writes 1 then 0, and null writes a single 0, so
            // the length of a record varies.
            parcel.writeInt(if (showMeOnline) 1 else 0)
        }
        val showLastSeen = this.showLastSeen
        if (showLastSeen == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (showLastSeen) 1 else 0)
        }
        val showMessageRead = this.showMessageRead
        if (showMessageRead == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (showMessageRead) 1 else 0)
        }
        val showMyViewerLevel = this.showMyViewerLevel
        if (showMyViewerLevel == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (showMyViewerLevel) 1 else 0)
        }
        val acceptIncomingCalls = this.acceptIncomingCalls
        if (acceptIncomingCalls == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (acceptIncomingCalls) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserPrivacy> {
        /**
         * Each expression first reads the presence int, and only when it is non-zero does the
         * second readInt run. A null field therefore consumes one int, and the next read is the
         * following field's flag.
         */
        override fun createFromParcel(parcel: Parcel): UserPrivacy {
            return UserPrivacy(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<UserPrivacy?> {
            return arrayOfNulls(size)
        }
    }
}

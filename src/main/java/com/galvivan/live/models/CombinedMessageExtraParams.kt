/*
 * Carries initiator and non-initiator ids with usernames, plus a chat id and group name, as
 * nullable strings through an Android Parcel. The Parcel constructor reads six strings by
 * position, matching the order writeToParcel uses.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

data class CombinedMessageExtraParams(
        var initiator: String?,
        var initiatorUsername: String?,
        var nonInitiator: String?,
        var nonInitiatorUsername: String?,
        val chatid: String?,
        val groupname: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * The order must stay initiator, initiatorUsername, nonInitiator, nonInitiatorUsername,
     * chatid, groupname, and a new field has to be appended on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(initiator)
        parcel.writeString(initiatorUsername)
        parcel.writeString(nonInitiator)
        parcel.writeString(nonInitiatorUsername)
        parcel.writeString(chatid)
        parcel.writeString(groupname)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcel machinery looks up CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<CombinedMessageExtraParams> {
        override fun createFromParcel(parcel: Parcel): CombinedMessageExtraParams {
            return CombinedMessageExtraParams(parcel)
        }

        override fun newArray(size: Int): Array<CombinedMessageExtraParams?> {
            return arrayOfNulls(size)
        }
    }
}

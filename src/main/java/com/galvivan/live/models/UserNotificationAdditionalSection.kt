/*
 * Carries the extra details of a user notification and writes them to and reads them from a
 * Parcel, so the section can travel inside UserNotification's parcel. The field order in
 * writeToParcel and in the private constructor must stay identical, or every later field is read
 * from the wrong position.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

class UserNotificationAdditionalSection(
    var extra: String,
    var groupName: String,
    var groupname: String,
    var revshare: Double,
    var storage: Int,
    var level: Int,
    var status: String,
    var commentId: String?,
    var liveId: String?,
    var picture: String?,
    var gender: String?,
    var affectedUser: AffectedUser?
) : Parcelable {

    /**
     * extra, groupName, groupname and status must be non-null strings in the parcel, or the !!
     * throws; commentId, liveId, picture and gender may come back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!, // extra
        parcel.readString()!!, // groupName
        parcel.readString()!!, // groupname
        parcel.readDouble(), // revshare
        parcel.readInt(), // storage
        parcel.readInt(), // level
        parcel.readString()!!, // status
        parcel.readString(), // commentId
        parcel.readString(), // liveId
        parcel.readString(), // picture
        parcel.readString(), // gender
        if (parcel.readInt() == 0) null else AffectedUser.CREATOR.createFromParcel(parcel) // affectedUser
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(extra)
        parcel.writeString(groupName)
        parcel.writeString(groupname)
        parcel.writeDouble(revshare)
        parcel.writeInt(storage)
        parcel.writeInt(level)
        parcel.writeString(status)
        parcel.writeString(commentId)
        parcel.writeString(liveId)
        parcel.writeString(picture)
        parcel.writeString(gender)
        // affectedUser is preceded by an int flag: 0 for null with nothing after it, or 1 followed
        // by the AffectedUser's own fields.
        if (affectedUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            affectedUser!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Not a data class and without its own equals, so two sections compare by reference; Parcel
     * lookup uses this CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<UserNotificationAdditionalSection> {
        override fun createFromParcel(parcel: Parcel): UserNotificationAdditionalSection {
            return UserNotificationAdditionalSection(parcel)
        }

        override fun newArray(size: Int): Array<UserNotificationAdditionalSection?> {
            return arrayOfNulls(size)
        }
    }
}

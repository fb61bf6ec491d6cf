/*
 * Represents one user notification and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields into a Parcel in declaration order, and the private Parcel
 * constructor, reached through CREATOR, reads them back in that same order, handing the additional
 * section and each list entry to their own creators. equals and hashCode cover only some of the
 * fields.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable
import app.model.NotificationType
import com.galvivan.live.live_elements.entities.CreditTrsArea
import java.util.Calendar
import kotlinx.parcelize.parcelableCreator

data class UserNotification(
    val text: String?,
    val isNew: Boolean,
    val id: String,
    val messageId: String,
    val sourceId: String?,
    val source: CreditTrsArea?,
    val type: NotificationType?,
    val additional: UserNotificationAdditionalSection?,
    val phoneNumber: String?,
    val updatedAt: Calendar?,
    val counter: Int?,
    val lastAffectingUsers: List<IdNameAmount>?
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly, because one misplaced read shifts every
     * later one; id and messageId throw here if they were written as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(), // text
        parcel.readInt() != 0, // isNew
        parcel.readString()!!, // id
        parcel.readString()!!, // messageId
        parcel.readString(), // sourceId
        if (parcel.readInt() == 0) null else CreditTrsArea.valueOf(parcel.readString()!!), // source
        if (parcel.readInt() == 0) null else NotificationType.valueOf(parcel.readString()!!), // type
        if (parcel.readInt() == 0) null else UserNotificationAdditionalSection.CREATOR.createFromParcel(parcel), // additional
        parcel.readString(), // phoneNumber
        parcel.readSerializable() as Calendar?, // updatedAt
        if (parcel.readInt() == 0) null else parcel.readInt(), // counter
        if (parcel.readInt() == 0) null else mutableListOf<IdNameAmount>().apply { // lastAffectingUsers
            // For two users the parcel holds 1, then 2, then both entries.
            val listSize = parcel.readInt()
            repeat(listSize) {
                add(parcelableCreator<IdNameAmount>().createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(if (isNew) 1 else 0)
        parcel.writeString(id)
        parcel.writeString(messageId)
        parcel.writeString(sourceId)
        if (source == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(source.name)
        }

        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }

        if (additional == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            additional.writeToParcel(parcel, flags)
        }

        parcel.writeString(phoneNumber)
        // The Calendar is Java-serialized, so a null value round-trips without a separate flag.
        parcel.writeSerializable(updatedAt)
        // A counter of 5 is written as 1, 5; a null counter writes only 0.
        if (counter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(counter)
        }

        if (lastAffectingUsers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lastAffectingUsers.size)
            lastAffectingUsers.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * id, messageId, isNew and additional are not compared, so notifications that differ only in
     * those count as equal; the class check rejects null and subclasses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as UserNotification

        if (text != other.text) return false
        if (sourceId != other.sourceId) return false
        if (source != other.source) return false
        if (type != other.type) return false
        if (phoneNumber != other.phoneNumber) return false
        if (updatedAt != other.updatedAt) return false
        if (counter != other.counter) return false
        if (lastAffectingUsers != other.lastAffectingUsers) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal objects share a hash; null fields add 0.
     */
    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (sourceId?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (counter?.hashCode() ?: 0)
        result = 31 * result + (lastAffectingUsers?.hashCode() ?: 0)
        return result
    }

    /**
     * Android looks up this object by the name CREATOR to rebuild instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<UserNotification> {
        override fun createFromParcel(parcel: Parcel): UserNotification {
            return UserNotification(parcel)
        }

        override fun newArray(size: Int): Array<UserNotification?> {
            return arrayOfNulls(size)
        }
    }
}

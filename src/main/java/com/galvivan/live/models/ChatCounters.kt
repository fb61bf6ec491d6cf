/*
 * Holds membership and payment counts for a chat, writes all eight to a Parcel as ints, and
 * defines equality over a subset of them. The CREATOR reads the ints back by position. The
 * constructor argument order, the write order and the read order must therefore match exactly.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

class ChatCounters(
    var allTimePayers: Int = 0,
    var currentPayers: Int = 0,
    var currentExpired: Int = 0,
    var membersCount: Int = 1,
    var PendingApproval:Int = 0,
    var RejectedRequests:Int = 0,
    var NewPendingApproval:Int = 0,
    var nonPayingMembers: Int = 0
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatCounters> = object : Parcelable.Creator<ChatCounters> {
            override fun createFromParcel(source: Parcel): ChatCounters {
                // Arguments map in order to allTimePayers, currentPayers, currentExpired,
                // membersCount, PendingApproval, RejectedRequests, NewPendingApproval and
                // nonPayingMembers; swapping two writes would silently swap those values.
                return ChatCounters(
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<ChatCounters?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(allTimePayers)
        dest.writeInt(currentPayers)
        dest.writeInt(currentExpired)
        dest.writeInt(membersCount)
        dest.writeInt(PendingApproval)
        dest.writeInt(RejectedRequests)
        dest.writeInt(NewPendingApproval)
        dest.writeInt(nonPayingMembers)
    }

    // Pending and rejected request counts are not compared.
    override fun equals(other: Any?): Boolean {
        // A null or non-ChatCounters argument yields null here, which makes the result false.
        val counters = other as? ChatCounters
        // Two instances are equal when allTimePayers, currentPayers, currentExpired, membersCount
        // and nonPayingMembers all match. So counters that differ only in NewPendingApproval, for
        // example 0 and 3, still compare equal.
        return counters != null && (allTimePayers == (other as ChatCounters).allTimePayers) && (currentPayers == other.currentPayers) && (currentExpired == other.currentExpired) && (membersCount == other.membersCount) && (nonPayingMembers == other.nonPayingMembers)
    }

    override fun hashCode(): Int {
        var result = allTimePayers
        result = 31 * result + currentPayers
        result = 31 * result + currentExpired
        result = 31 * result + membersCount
        result = 31 * result + nonPayingMembers
        return result
    }

}

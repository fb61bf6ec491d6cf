/*
 * Bundles the options for opening a stream item: start index, comment and reply targets, user id,
 * sound, join, message and paging flags, and an optional list of attached chat messages. It
 * flattens them into a Parcel so they can travel between Android components. writeToParcel writes
 * the fields in declaration order, and the Parcel constructor reads them back in exactly that
 * order, with booleans as 1 or 0 ints.
 */
package com.galvivan.live.live_elements.entities

import android.os.Parcel
import android.os.Parcelable
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage

data class PlayStreamParams(
    var itemIndex: Int = 0,
    var commentId: String? = null,
    var replyId: String? = null,
    var showDescriptionAndTagsDialog: Boolean = true,
    var startWithSound: Boolean = true,
    var sendJoinLive: Boolean = true,
    var attachedLiveMessages: ArrayList<LiveChatMessage>? = null,
    var showMessage: Boolean = true,
    var isComment: Boolean = true,
    var userId: String? = null,
    var fetchMore: Boolean = true,
    var isLive: Boolean = false,
    var canEdit: Boolean = false
) : Parcelable {

    /**
     * Reads must mirror writeToParcel one for one, so adding, removing or reordering a field on
     * only one side shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        // A non-zero marker is followed by the element count and the elements
        if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
            ArrayList<LiveChatMessage>(count).apply {
                // For a list of 3 messages the stream holds 1, then 3, then three message records,
                // which this loop reads back in order through LiveChatMessage.CREATOR.
                repeat(count) {
                    add(LiveChatMessage.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(itemIndex)
        parcel.writeString(commentId)
        parcel.writeString(replyId)
        parcel.writeInt(if (showDescriptionAndTagsDialog) 1 else 0)
        parcel.writeInt(if (startWithSound) 1 else 0)
        parcel.writeInt(if (sendJoinLive) 1 else 0)
        // Null and empty stay distinct: null writes only 0, while an empty list writes 1 and then
        // a count of 0, and the reader rebuilds it as an empty list.
        if (attachedLiveMessages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val arrayList = attachedLiveMessages!!
            parcel.writeInt(arrayList.size)
            arrayList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (showMessage) 1 else 0)
        parcel.writeInt(if (isComment) 1 else 0)
        parcel.writeString(userId)
        parcel.writeInt(if (fetchMore) 1 else 0)
        parcel.writeInt(if (isLive) 1 else 0)
        parcel.writeInt(if (canEdit) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayStreamParams> {
        override fun createFromParcel(parcel: Parcel): PlayStreamParams {
            return PlayStreamParams(parcel)
        }

        override fun newArray(size: Int): Array<PlayStreamParams?> {
            return arrayOfNulls(size)
        }
    }
}

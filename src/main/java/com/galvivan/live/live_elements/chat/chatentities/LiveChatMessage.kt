/*
 * Holds one live-session chat message and lets it travel through an Android Parcel, along with its
 * nested user, extra-info and level-up payloads. writeToParcel emits every field in a fixed order,
 * and the Parcel constructor reads them back in exactly that order. Each nullable nested object or
 * enum is preceded by an int flag, 0 for null and 1 for present, so the reader knows whether to
 * consume a payload. The nested classes follow the same pattern, each with its own CREATOR. A
 * field added or moved on one side must be matched at the same position on the other, or every
 * later read is misaligned.
 */
package com.galvivan.live.live_elements.chat.chatentities

import android.os.Parcel
import android.os.Parcelable
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.UserPrivacy
import com.galvivan.live.live_elements.entities.ViewerStatuses
import java.util.Calendar
import com.google.gson.annotations.SerializedName

/**
 * All properties are mutable and optional, so an empty message can be built and filled in later.
 * Non-null defaults are 0.0 for price, false for the flags and -1 for originalMessageType.
 */
class LiveChatMessage(
    var id: String? = null,
    var type: Type? = null,
    var value: String? = null,
    var liveid: String? = null,
    var sender: MessageUser? = null,
    var receiver: MessageUser? = null,
    var messageData: MessageData? = null,
    var toPhone: String? = null,
    var price: Double = 0.toDouble(),
    var inLiveEnd: Boolean = false,
    var area: CreditTrsArea? = null,
    var isUseJoker: Boolean = false,
    var additional: Additional? = null,
    var createdAt: Calendar? = null,
    var becameAngel: Boolean = false,
    var becameSponsor: Boolean = false,
    var becamePatron: Boolean = false,
    var broadcasterLevelUpData: BroadcasterLevelUpData? = null,
    var showNewIndicator: Boolean = false,
    var chatId: String? = null,
    var messageId: String? = null,
    var wheelMessage: WheelMessage? = null,
    var broadcasterAnimationMessage: BroadcasterAnimationMessage? = null,
    var kickManyObjectArray: ArrayList<KickManyObject>? = null,
    var originalMessageType: Int = -1,
    var wasPrivateBeforeWishbot: Boolean = false,
    var translation: String? = null) : Parcelable {

    /**
     * Each constant carries a numeric code in value, and its annotation repeats that code as a
     * string. Codes are not contiguous; they run from -6 up to 1003.
     */
    enum class Type(val value: Int) {

        @SerializedName("1")
        TEXT(1),
        @SerializedName("2")
        GIFT(2),
        @SerializedName("3")
        TIP(3),
        @SerializedName("4")
        LIKE(4),
        @SerializedName("-1")
        NEW_JOIN(-1),
        @SerializedName("-2")
        ENTER_PRIVATE(-2),
        @SerializedName("-3")
        BOT(-3),
        @SerializedName("-4")
        BROADCASTER_STATUS_UP(-4),
        @SerializedName("-5")
        BROADCASTER_LEVEL_UP(-5),
        @SerializedName("-6")
        GOT_VIEWER_STATUS(-6),
        @SerializedName("100")
        BECAME_SPONSOR(100),
        @SerializedName("101")
        BECAME_ANGEL(101),
        @SerializedName("1000")
        WHEEL_START(1000),
        @SerializedName("1001")
        WHEEL_STOP(1001),
        @SerializedName("1002")
        BROADCASTER_ANIMATION(1002),
        @SerializedName("1003")
        BECAME_WISHBOT_PAYER(1003);

        companion object {
            /**
             * Built once from numeric code to constant. associateBy keeps the last constant for a
             * repeated key, which cannot happen here because every code is distinct.
             */
            private val map = Type.values().associateBy(Type::value)
            /**
             * Returns null for a code with no constant. For example, fromInt(-4) gives
             * BROADCASTER_STATUS_UP and fromInt(5) gives null.
             */
            fun fromInt(type: Int) = map[type]
        }
    }

    /**
     * Reads in the same order that writeToParcel writes, and each let block first consumes the 0/1
     * presence flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { hasData ->
            if (hasData == 0) {
                null
            } else {
                // Restores the constant from the name written by writeToParcel. valueOf throws if
                // that name no longer matches any constant.
                Type.valueOf(parcel.readString()!!)
            }
        }, parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { hasData ->
            if (hasData == 0) {
                null
            } else {
                // Resolves to MessageUser's companion CREATOR, so this reads the id and name
                // strings.
                MessageUser.createFromParcel(parcel)
            }
        },
        parcel.readInt().let { hasData ->
            if (hasData == 0) {
                null
            } else {
                MessageUser.createFromParcel(parcel)
            }
        },
        parcel.readInt().let { hasData ->
            if (hasData == 0) {
                null
            } else {
                MessageData.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readString(),
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readInt().let { hasData ->
            if (hasData == 0) {
                null
            } else {
                // Reads back the enum name that writeToParcel stored for area.
                CreditTrsArea.valueOf(parcel.readString()!!)
            }
        },
        parcel.readInt() != 0,
        parcel.readInt().let { hasData ->
            if (hasData == 0) {
                null
            } else {
                Additional.createFromParcel(parcel)
            }
        },
        parcel.readSerializable() as Calendar?,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt().let { hasData ->
            if (hasData == 0) {
                null
            } else {
                BroadcasterLevelUpData.createFromParcel(parcel)
            }
        },
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { hasData ->
            if (hasData == 0) {
                null
            } else {
                WheelMessage.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt().let { hasData ->
            if (hasData == 0) {
                null
            } else {
                BroadcasterAnimationMessage.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt().let { hasData ->
            if (hasData == 0) {
                null
            } else {
                // After the presence flag comes the element count, then the elements themselves.
                // For example, two kick objects arrive as 1, 2, item, item.
                val size = parcel.readInt()
                val array = ArrayList<KickManyObject>(size)
                for (i in 0 until size) {
                    array.add(KickManyObject.CREATOR.createFromParcel(parcel))
                }
                // Makes the filled list the value of the let block, and so the constructor
                // argument.
                return@let array
            }
        },
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. A null enum or nested object
     * is written as a single 0, and a present one as 1 followed by its data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stores the constant's name rather than its code. Reordering the enum keeps old
            // parcels readable, but renaming a constant does not.
            parcel.writeString(type?.name)
        }
        parcel.writeString(value)
        parcel.writeString(liveid)
        if (sender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sender?.writeToParcel(parcel, flags)
        }
        if (receiver == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            receiver?.writeToParcel(parcel, flags)
        }
        if (messageData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            messageData?.writeToParcel(parcel, flags)
        }
        parcel.writeString(toPhone)
        parcel.writeDouble(price)
        // Booleans are written as 1 or 0. The reader treats any nonzero value as true.
        parcel.writeInt(if (inLiveEnd) 1 else 0)
        if (area == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(area?.name)
        }
        parcel.writeInt(if (isUseJoker) 1 else 0)
        if (additional == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            additional?.writeToParcel(parcel, flags)
        }
        // Written without a presence flag because writeSerializable handles null itself, and
        // readSerializable returns null in that case.
        parcel.writeSerializable(createdAt)
        parcel.writeInt(if (becameAngel) 1 else 0)
        parcel.writeInt(if (becameSponsor) 1 else 0)
        parcel.writeInt(if (becamePatron) 1 else 0)
        if (broadcasterLevelUpData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            broadcasterLevelUpData?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (showNewIndicator) 1 else 0)
        parcel.writeString(chatId)
        parcel.writeString(messageId)
        if (wheelMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            wheelMessage?.writeToParcel(parcel, flags)
        }
        if (broadcasterAnimationMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            broadcasterAnimationMessage?.writeToParcel(parcel, flags)
        }
        if (kickManyObjectArray == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Count first, so the reader knows how many KickManyObject payloads follow.
            parcel.writeInt(kickManyObjectArray?.size?:0)
            kickManyObjectArray?.forEach { it.writeToParcel(parcel, flags) }
        }
        // Always written, even when it still holds the default -1.
        parcel.writeInt(originalMessageType)
        parcel.writeInt(if (wasPrivateBeforeWishbot) 1 else 0)
        parcel.writeString(translation)
    }

    /**
     * Returns 0, meaning none of these fields are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Sender or receiver identity made of two optional strings, written in the order id then name.
     */
    class MessageUser(
        var id: String? = null,
        var name: String? = null) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so Android can find it. The outer constructor reaches it through
         * MessageUser.createFromParcel.
         */
        companion object CREATOR : Parcelable.Creator<MessageUser> {
            override fun createFromParcel(parcel: Parcel): MessageUser {
                return MessageUser(parcel)
            }

            override fun newArray(size: Int): Array<MessageUser?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Extra viewer details attached to a message. privacy is non-null with a default instance,
     * while statuses is optional.
     */
    class Additional(
        var isJoker: Boolean = false,
        var viewerStage: Int = 0,
        var privacy: UserPrivacy = UserPrivacy(),
        var statuses: ViewerStatuses? = null): Parcelable{

        /**
         * Order is isJoker, viewerStage, privacy, and then the flag that may be followed by
         * statuses.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt(),
            UserPrivacy.CREATOR.createFromParcel(parcel),
            parcel.readInt().let { hasData ->
                if (hasData == 0) {
                    null
                } else {
                    ViewerStatuses.CREATOR.createFromParcel(parcel)
                }
            }
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isJoker) 1 else 0)
            parcel.writeInt(viewerStage)
            // Written with no presence flag because privacy can never be null. The reader
            // therefore always consumes a UserPrivacy payload.
            privacy.writeToParcel(parcel, flags)
            if (statuses == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                statuses?.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Additional> {
            override fun createFromParcel(parcel: Parcel): Additional {
                return Additional(parcel)
            }

            override fun newArray(size: Int): Array<Additional?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Records a broadcaster's status and stage before and after a level-up. senderPhone and liveId
     * have no defaults and must be non-null.
     */
    class BroadcasterLevelUpData(
        var senderPhone: String,
        var oldBroadcasterStatus: Int = 0,
        var oldBroadcasterStage: Int = 0,
        var broadcasterStatus: Int = 0,
        var broadcasterStage: Int = 0,
        var liveId: String): Parcelable{

        /**
         * Reads the two strings with !! and throws if either was written as null. The four ints
         * come between them, in the order old status, old stage, new status, new stage.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(senderPhone)
            parcel.writeInt(oldBroadcasterStatus)
            parcel.writeInt(oldBroadcasterStage)
            parcel.writeInt(broadcasterStatus)
            parcel.writeInt(broadcasterStage)
            parcel.writeString(liveId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BroadcasterLevelUpData> {
            override fun createFromParcel(parcel: Parcel): BroadcasterLevelUpData {
                return BroadcasterLevelUpData(parcel)
            }

            override fun newArray(size: Int): Array<BroadcasterLevelUpData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Entry point Android uses to rebuild a LiveChatMessage. newArray returns an array with every
     * slot null.
     */
    companion object CREATOR : Parcelable.Creator<LiveChatMessage> {
        override fun createFromParcel(parcel: Parcel): LiveChatMessage {
            return LiveChatMessage(parcel)
        }

        override fun newArray(size: Int): Array<LiveChatMessage?> {
            return arrayOfNulls(size)
        }
    }
}

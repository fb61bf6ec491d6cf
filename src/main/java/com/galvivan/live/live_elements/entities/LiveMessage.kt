/*
 * Defines a live-stream event that can be passed between Android components as a Parcelable. It
 * holds a Type code, optional payloads (stream item, user, chat message, ids, text, viewer-status
 * data) and a kick reason. Type and KickReason each pair their constants with integers and look
 * constants up by those integers. Parceling stores them by constant name instead. writeToParcel
 * and CREATOR must handle fields in exactly the same order, with a 0/1 presence int before each
 * nullable nested object written inline.
 */
package com.galvivan.live.live_elements.entities

import android.os.Parcel
import android.os.Parcelable

import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage

import com.google.gson.annotations.SerializedName

/**
 * Every field is mutable and defaults to null, except kickreason, which defaults to KICKED_BY_HOST
 * and is never null, so parceling can always write its name.
 */
class LiveMessage constructor(
    var type: LiveMessage.Type? = null,
    var liveItem: LiveItem? = null,
    var liveUser: LiveUser? = null,
    var liveChatMessage: LiveChatMessage? = null,
    var liveId: String? = null,
    var message: String? = null,
    var gotViewerStatusData: GotViewerStatusData? = null,
    var kickreason: KickReason = KickReason.KICKED_BY_HOST
) : Parcelable {
    enum class Type(val value: Int) {
        @SerializedName("1")
        START_LIVE(1),

        @SerializedName("2")
        END_LIVE(2),

        @SerializedName("3")
        JOIN_LIVE(3),

        @SerializedName("4")
        LEAVE_LIVE(4),

        @SerializedName("5")
        UPDATE_LIVE(5),

        @SerializedName("6")
        GO_PRIVATE(6),

        @SerializedName("7")
        KICKED_FROM_LIVE(7),

        @SerializedName("9")
        STARTED_EXTERNAL_BROADCAST(9),

        @SerializedName("10")
        KICK_MANY(10),

        @SerializedName("100")
        SEND_MESSAGE(100),

        @SerializedName("101")
        SEND_GIFT(101),

        @SerializedName("102")
        SEND_TIP(102),

        @SerializedName("103")
        LIKE(103),

        @SerializedName("104")
        BOT(104),

        @SerializedName("105")
        BROADCASTER_STATUS_UP(105),

        @SerializedName("106")
        BROADCASTER_LEVEL_UP(106),

        @SerializedName("107")
        GOT_VIEWER_STATUS(107),

        @SerializedName("108")
        BECAME_WISHBOT_PAYER(108),

        @SerializedName("109")
        MAXIMIZED_VIDEO(109),

        @SerializedName("110")
        BROADCASTER_WARNING(110),

        @SerializedName("111")
        GOAL_ADDED(111),

        @SerializedName("112")
        GOAL_UPDATED(112),

        @SerializedName("113")
        GOAL_ENDED(113),

        @SerializedName("999")
        MAINTENANCE(999);

        companion object {
            /**
             * Built once when the companion initializes, keyed by value; associateBy keeps the
             * last constant for a repeated key, so values must stay unique.
             */
            private val map = values().associateBy(Type::value)
            /**
             * Returns null for any code with no constant, for example 8 or 0, instead of throwing.
             */
            fun fromInt(type: Int) = map[type]
        }
    }

    enum class KickReason(val value: Int) {
        @SerializedName("0")
        KICKED_BY_HOST(0),

        @SerializedName("1")
        KICKED_BY_WHISHBOT(1),

        @SerializedName("2")
        BLOCKED_BY_HOST(2),

        @SerializedName("3")
        NON_PAYING_USER(3);

        companion object {
            private val map = values().associateBy(KickReason::value)
            /**
             * Returns null for any code outside 0 to 3.
             */
            fun fromInt(type: Int) = map[type]
        }
    }

    class GotViewerStatusData constructor(
        var phone: String? = null,
        var name: String? = null,
        var becameAngel: Boolean = false,
        var becameSponsor: Boolean = false,
        var becamePatron: Boolean = false,
        var wasVip: Boolean = false
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Booleans travel as ints, 1 for true and 0 for false, and any non-zero int reads back as
         * true.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(phone)
            writeString(name)
            writeInt(if (becameAngel) 1 else 0)
            writeInt(if (becameSponsor) 1 else 0)
            writeInt(if (becamePatron) 1 else 0)
            writeInt(if (wasVip) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GotViewerStatusData> =
                object : Parcelable.Creator<GotViewerStatusData> {
                    // Reads the two strings, then the four flags, in the order writeToParcel wrote
                    // them; reordering the writes would silently swap the booleans.
                    override fun createFromParcel(parcel: Parcel): GotViewerStatusData = with(parcel) {
                        GotViewerStatusData(
                            readString(),
                            readString(),
                            readInt() != 0,
                            readInt() != 0,
                            readInt() != 0,
                            readInt() != 0
                        )
                    }

                    override fun newArray(size: Int): Array<GotViewerStatusData?> = arrayOfNulls(size)
                }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // A leading 0 marks a null type; a 1 is followed by the constant name rather than its
        // integer value, so renaming a constant makes older parcels unreadable.
        if (type == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(type?.name)
        }
        // writeParcelable records null itself and stores the class name, so this field needs no
        // presence flag; the reader passes this class's loader to resolve it.
        writeParcelable(liveItem, flags)
        if (liveUser == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Written inline without a class name, so the reader must call LiveUser.CREATOR
            // directly at this exact position.
            liveUser?.writeToParcel(this, flags)
        }
        if (liveChatMessage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            liveChatMessage?.writeToParcel(this, flags)
        }
        writeString(liveId)
        writeString(message)
        if (gotViewerStatusData == null) {
            writeInt(0)
        } else {
            writeInt(1)
            gotViewerStatusData?.writeToParcel(this, flags)
        }
        writeString(kickreason.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveMessage> {
            // Kotlin evaluates the constructor arguments left to right, which keeps the reads in
            // the same sequence as the writes.
            override fun createFromParcel(parcel: Parcel) = LiveMessage(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // A null or unknown name throws here: !! raises NullPointerException and
                    // valueOf raises IllegalArgumentException.
                    Type.valueOf(parcel.readString()!!)
                },
                parcel.readParcelable(LiveMessage::class.java.classLoader),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    LiveUser.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    LiveChatMessage.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    GotViewerStatusData.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                KickReason.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<LiveMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}

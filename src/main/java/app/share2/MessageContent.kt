/*
 * Base Parcelable content for sharing into a chat: each subclass fixes its ContentType, holds the
 * data to share and overrides createMessage to build a new Message for a given chat. Subclasses
 * also override writeToParcel and supply their own CREATOR, so a parcel must be read back with the
 * CREATOR of the class that wrote it.
 */
package app.share2

import android.os.Parcel
import android.os.Parcelable
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.models.Message
import com.galvivan.live.util.ObjectId

/**
 * Represents base class of a message content
 */
open class MessageContent : Parcelable {
    val type: ContentType

    /**
     * Constructs a MessageContent with a content type
     * @param type message content type
     */
    constructor(type: ContentType) {
        this.type = type
    }

    /**
     * Type of the Content
     */
    enum class ContentType(val value: Int) {
        BROADCAST(1),
        TEXT(2),
        IMAGE(3),
        MY_PROFILE(4),
        VIDEO(5),
        URI(6),
        INVITE(7),
        CONTACT(8),
        VOICE(9),
        AGENT(10),
        PRIVATE_GROUP(11),
        /**
         * PRIVATE_GROUP, GROUP and LIST share value 11, so the value alone cannot tell them apart;
         * parceling uses the name instead.
         */
        GROUP(11),
        LIST(11),
        INVITE_TO_BROADCAST(12),
        BROADCAST_IMAGE(13),
        OTHER_PROFILE(14);

        companion object {
            /**
             * associateBy keeps the last entry for a repeated key, so 11 maps to LIST here.
             */
            private val map = values().associateBy(ContentType::value)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Creates message based on the content type
     * @param messageText message's text that can be added to the content. maybe the message description
     * @param chatId chat identifier
     * @return created message
     */
    open fun createMessage(messageText: String, chatId: String): Message {
        // Each call builds a message with its own newly generated id and sets nothing else.
        val messageId = ObjectId().toString()
        return Message(messageId)

    }

    /**
     * Returns the text that can be added to the content. maybe the message description
     * @return shared text
     */
    open val contentText: String?
        get() = null

    /**
     * Returns ShareWithFollowersType
     * @return ShareWithFollowersType
     */
    open val shareWithFollowersType: UserSupportersAPIService.ShareWithFollowersType?
        get() = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageContent> = object : Parcelable.Creator<MessageContent> {
            override fun createFromParcel(parcel: Parcel): MessageContent {
                // valueOf throws IllegalArgumentException for a name that is not a constant, and
                // the !! throws if the parcel held null.
                return MessageContent(ContentType.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<MessageContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Text content for sharing: it holds the text, an optional id of the message it came from and an
 * agent-code flag, and createMessage turns them into a new outgoing Message for a chat. Its parcel
 * format is three values in a fixed order, which CREATOR reads back in the same order.
 */
package app.share2

import android.os.Parcel
import android.os.Parcelable
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.util.ObjectId
import com.galvivan.live.util.Util

/**
 * Represents a text message content
 */
class TextContent : MessageContent {
    /**
     * Returns the text to share
     *
     * @return the text as String
     */
    val shareText: String

    /**
     * Return true if the text is agent code
     *
     * @return true if the text is agent code
     */

    private val agentCode: Boolean
    /**
     * Null or empty means the text was not taken from an existing message.
     */
    private val originMessageId: String?

    /**
     * Constructs a text content
     *
     * @param shareText       text message
     * @param originMessageId id of the message the text comes from
     * @param isAgentCode     shows that is the text is agent code
     */
    constructor(shareText: String, originMessageId: String?, isAgentCode: Boolean = false) : super(ContentType.TEXT) {
        this.shareText = shareText
        this.originMessageId = originMessageId
        this.agentCode = isAgentCode
    }

    override fun createMessage(messageText: String, chatId: String): Message {
        val messageId = ObjectId().toString()
        val message = Message(messageId)
        message.extra = MessageExtra()
        message.extra?.caption = messageText
        message.text = shareText
        // An empty id is treated like null, so forwardedMessageId is only set from a non-empty id.
        if (originMessageId != null && originMessageId.isNotEmpty()) {
            message.forwardedMessageId = originMessageId
        }
        // Copied after the check, so originMessageId always equals forwardedMessageId, even when
        // the latter kept the value the new Message started with.
        message.originMessageId = message.forwardedMessageId
        message.chatId = chatId
        message.type = 1
        message.sender = Util.getMyPhoneNumber()
        return message
    }

    fun isAgentCode() : Boolean{
        return agentCode
    }

    /**
     * Order is shareText, originMessageId, then the flag as 1 or 0; createFromParcel reads in that
     * order, and its !! fails if shareText was written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shareText)
        parcel.writeString(originMessageId)
        parcel.writeInt(if (agentCode) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextContent> = object : Parcelable.Creator<TextContent> {
            override fun createFromParcel(parcel: Parcel): TextContent {
                return TextContent(parcel.readString()!!, parcel.readString(), parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<TextContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Wraps a received voice Message for forwarding, building a new message for a chat that reuses its
 * text and file path. Parceling delegates wholly to the wrapped Message, so CREATOR reads it back
 * with Message.CREATOR.
 */
package app.share2

import android.os.Parcel
import android.os.Parcelable
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.util.ObjectId
import com.galvivan.live.util.Util
import java.util.Calendar

/**
 * Represents a voice based message which is received or forwarded from others
 */
class VoiceContent : MessageContent {
    val message: Message

    /**
     * Constructs VoiceContent with a Message
     *
     * @param message original message that contains voice
     */
    constructor(message: Message) : super(ContentType.VOICE) {
        this.message = message
    }

    override fun createMessage(messageText: String, chatId: String): Message {
        // messageId holds the new Message itself, created with a freshly generated id.
        val messageId = Message(ObjectId().toString())
        // Same chain rule as for video: the new message refers to the source's originMessageId
        // when set, otherwise to the source's own id.
        if(message.originMessageId != null) {
            messageId.forwardedMessageId = message.originMessageId
        } else {
            messageId.forwardedMessageId = message.messageId
        }
        messageId.extra = MessageExtra()
        messageId.extra?.caption = messageText
        messageId.originMessageId = messageId.forwardedMessageId
        messageId.type = 5
        messageId.text = message.text
        messageId.chatId = chatId
        // The file path is copied, not the url, and no thumbnail is carried over.
        messageId.filePath = message.filePath
        messageId.sender = Util.getMyPhoneNumber()
        messageId.dateCreated = Calendar.getInstance()
        return messageId
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        message.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoiceContent> = object : Parcelable.Creator<VoiceContent> {
            override fun createFromParcel(parcel: Parcel): VoiceContent {
                return VoiceContent(Message.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<VoiceContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Wraps a received video Message for forwarding: createMessage copies its text, url and thumbnail
 * into a new message for the target chat, linked back to the first message in the forward chain.
 * The wrapped Message is parceled with its own writeToParcel and read back through
 * Message.CREATOR.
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
 * Represents a video based message which is received or forwarded from others
 */
class VideoContent : MessageContent {
    val message: Message

    /**
     * Constructs VideoContent with a Message
     *
     * @param message original message that contains video
     */
    constructor(message: Message) : super(ContentType.VIDEO) {
        this.message = message
    }

    override fun createMessage(messageText: String, chatId: String): Message {
        val extra = MessageExtra()
        extra.caption = messageText
        extra.thumbnail = message.extra?.thumbnail
        val messageId = ObjectId().toString()
        val created = Message(messageId)
        // Points at the start of the chain: forwarding A (no origin) links to A's id, and
        // forwarding that copy again still links to A because its originMessageId is A.
        if(message.originMessageId != null) {
            created.forwardedMessageId = message.originMessageId
        } else {
            created.forwardedMessageId = message.messageId
        }
        created.originMessageId = created.forwardedMessageId
        created.type = 4
        created.text = message.text
        created.extra = extra
        created.chatId = chatId
        created.sender = Util.getMyPhoneNumber()
        created.dateCreated = Calendar.getInstance()
        created.url = message.url
        // The copy reuses the source url and is given download state 4 rather than the source's
        // state.
        created.messageDownloadState = 4
        return created
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        message.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoContent> = object : Parcelable.Creator<VideoContent> {
            override fun createFromParcel(parcel: Parcel): VideoContent {
                return VideoContent(Message.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<VideoContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}

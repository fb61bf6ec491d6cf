/*
 * Re-shares an image message into another chat. A new message keeps the source's text, takes the
 * user's input as its caption, and records which message it forwards. The source message is the
 * parcel payload and is read back through Message.CREATOR.
 */
package app.share2

import android.os.Parcel
import android.os.Parcelable
import app.share2.MessageContent.ContentType
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.util.ObjectId
import com.galvivan.live.util.Util
import java.util.Calendar

class ShareImage(val message: Message) : MessageContent(ContentType.IMAGE) {
    override fun createMessage(messageText: String,chatId:String): Message {

        val extra = MessageExtra()
        extra.caption = messageText

        val message = Message(ObjectId().toString())
        // Using the origin id when present keeps a chain of forwards pointing at the first image,
        // not at the copy in between.
        if (this.message.originMessageId != null) {
            message.forwardedMessageId = this.message.originMessageId
        } else {
            message.forwardedMessageId = this.message.messageId
        }
        message.originMessageId = message.forwardedMessageId
        message.type = 3
        // The text comes from the source; messageText goes only into extra.caption.
        message.text = this.message.text
        message.extra = extra
        message.chatId = chatId
        message.sender = Util.getMyPhoneNumber()
        message.dateCreated = Calendar.getInstance()
        return message

    }



    override fun writeToParcel(out: Parcel, flags: Int) {
        message.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<ShareImage> {
        override fun createFromParcel(parcel: Parcel): ShareImage =
            ShareImage(Message.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<ShareImage?> = arrayOfNulls(size)
    }
}

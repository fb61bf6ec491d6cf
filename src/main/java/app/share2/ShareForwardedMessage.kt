/*
 * Forwards an existing chat message into another chat. It builds a fresh message that points back
 * to the first message of the forward chain and keeps the source's extra data. The source message
 * itself is the parcel payload.
 */
package app.share2

import android.os.Parcel
import android.os.Parcelable
import app.share2.MessageContent.ContentType
import com.galvivan.live.models.Message
import com.galvivan.live.util.ObjectId
import com.galvivan.live.util.Util
import java.util.Calendar

class ShareForwardedMessage(val message: Message) : MessageContent(ContentType.CONTACT) {
    override fun createMessage(messageText: String,chatId:String): Message {
        val message = Message(ObjectId().toString())
        // Prefer the source's origin id, so forwarding a forward still points at the first
        // message: a source with id B and origin A yields A.
        if (this.message.originMessageId != null) {
            message.forwardedMessageId = this.message.originMessageId
        } else {
            message.forwardedMessageId = this.message.messageId
        }
        message.originMessageId = message.forwardedMessageId
        message.type = 33
        message.text = messageText
        // The extra object is shared with the source message, not copied.
        message.extra = this.message.extra
        message.chatId = chatId
        message.sender = Util.getMyPhoneNumber()
        message.dateCreated = Calendar.getInstance()

        return message

    }




    override fun writeToParcel(out: Parcel, flags: Int) {
        message.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<ShareForwardedMessage> {
        override fun createFromParcel(parcel: Parcel): ShareForwardedMessage =
            ShareForwardedMessage(Message.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<ShareForwardedMessage?> = arrayOfNulls(size)
    }
}

/*
 * Shares a group or channel into a chat as a card message, with the chat's name, id and picture in
 * the extra. Whether the chat is a channel picks both the message type and the follower-share
 * category. The chat itself is the only parcel payload.
 */
package app.share2

import android.os.Parcel
import android.os.Parcelable
import app.share2.MessageContent.ContentType
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService.ShareWithFollowersType
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.util.ObjectId
import com.galvivan.live.util.Util
import java.util.Calendar

class ShareGroup(val chat: Chat) : MessageContent(ContentType.GROUP) {
    override fun createMessage(messageText: String,chatId:String): Message {
        val extra = MessageExtra()
        extra.name = chat.name
        // The chat id goes into the phone field, the same slot that ShareUser fills with a phone
        // number.
        extra.internationalPhone = chat.id
        extra.picture = chat.picture
        extra.text = messageText

        val message =  Message(ObjectId().toString())
        // A channel gives type 41, and any other chat gives 40.
        message.type = if( chat.isChannel) 41 else 40
        message.viewed = "viewed"
        message.text = messageText
        message.extra = extra
        message.chatId = chatId
        message.sender = Util.getMyPhoneNumber()
        message.dateCreated = Calendar.getInstance()

        return message
    }

    override val shareWithFollowersType: ShareWithFollowersType? get() {
        return if (chat.isChannel) ShareWithFollowersType.CHANNEL else ShareWithFollowersType.GROUP
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(chat, flags)
    }

    /**
     * The chat id identifies the shared content, as the phone number does in ShareUser.
     */
    override val contentText: String? get() = chat.id

    companion object CREATOR : Parcelable.Creator<ShareGroup> {
        override fun createFromParcel(parcel: Parcel): ShareGroup =
            ShareGroup( parcel.readParcelable(ShareGroup::class.java.classLoader))


        override fun newArray(size: Int): Array<ShareGroup?> =
            arrayOfNulls(size)
    }
}

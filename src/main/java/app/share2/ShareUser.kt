/*
 * Shares a user's profile card into a chat, optionally as a forward of an existing message, and
 * carries everything needed to rebuild itself through a Parcel. createMessage copies the user's
 * name, phone and pictures into the extra, then lets a present currentMessage override the text
 * fields. The element type is passed in rather than fixed, so one class serves several content
 * types, and it is parcelled by enum name.
 */
package app.share2

import android.os.Parcel
import android.os.Parcelable
import app.share2.MessageContent.ContentType
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService.ShareWithFollowersType
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.models.User
import com.galvivan.live.util.ObjectId
import com.galvivan.live.util.Util
import java.util.Calendar

class ShareUser(
    private val url: String, private val shareUser: User,
    private val currentMessage: Message?,
    private val elementType: ContentType
) : MessageContent(elementType) {
    fun getUser(): User {
        return shareUser
    }

    override fun createMessage(messageText: String,chatId:String): Message {
        val extra = MessageExtra()
        extra.name = shareUser.name
        extra.internationalPhone = shareUser.phoneNumber
        extra.picture = shareUser.picture
        extra.altPicture = shareUser.altPicture
        extra.text = messageText

        val message =  Message(ObjectId().toString())
        message.type = 38
        message.viewed = "viewed"
        message.text = messageText
        message.extra = extra
        message.chatId = chatId
        message.sender = Util.getMyPhoneNumber()
        message.dateCreated = Calendar.getInstance()

        // When forwarding, the source message's text replaces messageText in both places; a source
        // with no extra leaves extra.text null.
        if (currentMessage != null) {
            message.forwardedMessageId = currentMessage.messageId
            message.text = currentMessage.text
            if (message.extra != null) {
                message.extra?.text = currentMessage.extra?.text
            }
        }

        return message
    }

    override val shareWithFollowersType: ShareWithFollowersType? get() {
        return ShareWithFollowersType.PROFILE
    }



    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        shareUser.writeToParcel(out, flags)
        // A 0/1 marker comes before the optional message, so the reader knows whether a Message
        // follows; for example, a null message writes just 0.
        if (currentMessage == null)
            out.writeInt(0)
        else
        {
            out.writeInt(1)
            currentMessage.writeToParcel(out, flags)
        }
        // The type is written by name and restored with valueOf, so renaming an enum constant
        // breaks parcels written before the rename.
        out.writeString(elementType.name)
    }

    override val contentText: String? get() = shareUser.phoneNumber

    companion object CREATOR : Parcelable.Creator<ShareUser> {
        override fun createFromParcel(parcel: Parcel): ShareUser =
            ShareUser(
                parcel.readString()!!, User.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Message.CREATOR.createFromParcel(parcel),
                ContentType.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<ShareUser?> =
            arrayOfNulls(size)
    }
}

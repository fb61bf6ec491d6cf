/*
 * Describes a named list to share, holding the list name and a chat id that are written to the
 * parcel and read back in that order. createMessage produces a bare message that carries only the
 * name in its extra and the target chat id.
 */
package app.share2

import android.os.Parcel
import android.os.Parcelable
import app.share2.MessageContent.ContentType
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService.ShareWithFollowersType
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.util.ObjectId

class ShareList(val name: String, val chatId: String?) : MessageContent(ContentType.LIST) {
    override fun createMessage(messageText: String,chatId:String): Message {
        val extra = MessageExtra()
        extra.name = name

        val message =  Message(ObjectId().toString())
        message.extra = extra
        // This is the parameter, which shadows the chatId property; the stored chatId only travels
        // through the parcel.
        message.chatId = chatId
        return message
    }

    override val shareWithFollowersType: ShareWithFollowersType? get() {
        return ShareWithFollowersType.LIST
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(chatId)
    }

    companion object CREATOR : Parcelable.Creator<ShareList> {
        override fun createFromParcel(parcel: Parcel): ShareList =
            ShareList(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ShareList?> = arrayOfNulls(size)
    }
}

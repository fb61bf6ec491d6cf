/*
 * Describes a private group to share by name, with the same message shape, parcel layout and
 * follower-share category as ShareList. The name stays private, so callers see it only through the
 * message extra that createMessage builds.
 */
package app.share2

import android.os.Parcel
import android.os.Parcelable
import app.share2.MessageContent.ContentType
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService.ShareWithFollowersType
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.util.ObjectId

class SharePrivateGroup(private val name: String, val chatId: String?) : MessageContent(ContentType.PRIVATE_GROUP) {
    override fun createMessage(messageText: String,chatId:String): Message {
        val extra = MessageExtra()
        extra.name = name

        val message =  Message(ObjectId().toString())
        message.extra = extra
        // Uses the chatId argument, which shadows the constructor property of the same name.
        message.chatId = chatId
        return message
    }

    override val shareWithFollowersType: ShareWithFollowersType? get() {
        return ShareWithFollowersType.LIST
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // createFromParcel reads name and then chatId, so this order must stay.
        out.writeString(chatId)
    }

    companion object CREATOR : Parcelable.Creator<SharePrivateGroup> {
        override fun createFromParcel(parcel: Parcel): SharePrivateGroup =
            SharePrivateGroup(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<SharePrivateGroup?> = arrayOfNulls(size)
    }
}

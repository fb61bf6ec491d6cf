/*
 * Shares an invitation to a live item into a chat as an HTML message with a link, like
 * ShareBroadcastImage but with a nullable item. A null item passes through construction and
 * parcelling and changes the follower-share category, while createMessage still needs an item with
 * an id.
 */
package app.share2

import android.os.Parcel
import android.os.Parcelable
import app.ads.translator
import app.share2.MessageContent.ContentType
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService.ShareWithFollowersType
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.util.ObjectId
import com.galvivan.live.util.Util

class ShareBroadcastInvite(val liveItem: LiveItem?) : MessageContent(ContentType.INVITE_TO_BROADCAST) {
    private val template = "<html><head></head><body style=\"word-break: break-all; word-break: break-word\">" +
            "\$message\$" +
            "<br><br>" +
            "<a href=\$path\$>watch_it_here</a>." +
            "</body>" +
            "</html>"


    override fun createMessage(messageText: String,chatId:String): Message {

        val extra = MessageExtra()
        // The ?. calls leave these fields null when there is no item.
        extra.description = liveItem?.description
        extra.text = liveItem?.description
        extra.picture = liveItem?.liveImg

        val message =  Message(ObjectId().toString())
        message.extra = extra
        val msg = template.replace("\$message\$",messageText)
        // The ?. followed by !! throws if either the item or its id is null, so an invite message
        // needs a real item.
        val path = "truffleLive://live/${liveItem?.id!!}"
        message.text = msg.replace("\$path\$",path)
            .replace("watch_it_here",translator("broadcast_watch_here"))
        message.chatId = chatId
        message.type = 39
        message.sender = Util.getMyPhoneNumber()
        return message
    }

    override val shareWithFollowersType: ShareWithFollowersType? get() {
        // A missing item counts as LIVE. An item counts as RECORDING only when its state is
        // something other than "live", null included.
        return  if (liveItem != null && liveItem.state != "live")  ShareWithFollowersType.RECORDING
        else ShareWithFollowersType.LIVE
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(liveItem, flags)
    }

    override val contentText: String? get() = liveItem?.id

    companion object CREATOR : Parcelable.Creator<ShareBroadcastInvite> {
        override fun createFromParcel(parcel: Parcel): ShareBroadcastInvite =
            ShareBroadcastInvite(parcel.readParcelable(ShareBroadcastInvite::class.java.classLoader))

        override fun newArray(size: Int): Array<ShareBroadcastInvite?> =
            arrayOfNulls(size)
    }
}

/*
 * Wraps a live item so it can be shared into a chat as an HTML message that links to the
 * broadcast, and passed between Android components as a Parcelable. createMessage fills the
 * template with the user's text and the item's deep-link path, then swaps the link label for a
 * translated string. The item's state picks the follower-share category.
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

class ShareBroadcastImage(val liveItem: LiveItem) : MessageContent(ContentType.BROADCAST_IMAGE) {

    /**
     * createMessage replaces $message$, $path$ and watch_it_here in this string. The body style
     * lets long unbroken words wrap.
     */
    private val template = "<html><head></head>" +
            "<body style=\"word-break: break-all; word-break: break-word\">" +
            "\$message\$" +
            "<br><br>" +
            "<a href=\$path\$>watch_it_here</a>." +
            "</body>" +
            "</html>"


    override fun createMessage(messageText: String,chatId:String): Message {

        val extra = MessageExtra()
        extra.description = liveItem.description
        extra.text = liveItem.description
        extra.picture = liveItem.liveImg
        // Unlike ShareBroadcast, extra.text holds the description and the photo flag is carried.
        extra.setIsPhoto(liveItem.isPhoto)

        val message =  Message(ObjectId().toString())
        message.extra = extra
        val msg = template.replace("\$message\$",messageText)
        // The !! throws if the item has no id, so createMessage fails rather than building a link
        // without a target.
        val path = "truffleLive://live/${liveItem.id!!}"
        message.text = msg.replace("\$path\$",path)
            .replace("watch_it_here",translator("broadcast_watch_here"))
        message.chatId = chatId
        message.type = 39
        message.sender = Util.getMyPhoneNumber()
        return message
    }

    override val shareWithFollowersType: ShareWithFollowersType? get() {
        // Any other state, including null, is treated as a recording.
        return if (liveItem.state == "live")
            ShareWithFollowersType.LIVE else ShareWithFollowersType.RECORDING
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(liveItem, flags)
    }

    override val contentText: String? get() = liveItem.id
    companion object CREATOR : Parcelable.Creator<ShareBroadcastImage> {
        override fun createFromParcel(parcel: Parcel): ShareBroadcastImage =
            ShareBroadcastImage(parcel.readParcelable(ShareBroadcastImage::class.java.classLoader)!!)

        override fun newArray(size: Int): Array<ShareBroadcastImage?> =
            arrayOfNulls(size)
    }
}

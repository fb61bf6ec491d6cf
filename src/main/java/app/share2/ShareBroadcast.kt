/*
 * Shares a live item into a chat as an HTML message that links to the broadcast, and as a
 * Parcelable that holds only that item. createMessage builds the message the same way as
 * ShareBroadcastImage, except that extra.text carries the item id and no photo flag is set.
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

class ShareBroadcast(val liveItem: LiveItem) : MessageContent(ContentType.BROADCAST) {

    /**
     * The $message$ and $path$ markers take the user's text and the deep link; watch_it_here is
     * then swapped for the translated label.
     */
    private val template = "<html><head></head><body style=\"word-break: break-all; word-break: break-word\">" +
            "\$message\$" +
            "<br><br>" +
            "<a href=\$path\$>watch_it_here</a>." +
            "</body>" +
            "</html>"

    override fun createMessage(messageText: String,chatId:String): Message {


        val extra = MessageExtra()
        extra.description = liveItem.description
        extra.text =  liveItem.id
        extra.picture = liveItem.liveImg

        val message = Message(ObjectId().toString())
        message.extra = extra
        val msg = template.replace("\$message\$",messageText)
        // Throws when the item id is null.
        val path = "truffleLive://live/${liveItem.id!!}"
        message.text = msg.replace("\$path\$",path)
            .replace("watch_it_here",translator("broadcast_watch_here"))
        message.chatId = chatId
        message.type = 39
        message.sender = Util.getMyPhoneNumber()

        return message
    }

    override val shareWithFollowersType: ShareWithFollowersType? get() {
        // Only the exact state "live" yields LIVE; every other value, null included, yields
        // RECORDING.
        return if (liveItem.state == "live") ShareWithFollowersType.LIVE else ShareWithFollowersType.RECORDING
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(liveItem,flags)
    }

    override val contentText: String? get() = liveItem.id

    companion object CREATOR : Parcelable.Creator<ShareBroadcast> {
        override fun createFromParcel(parcel: Parcel): ShareBroadcast =
            ShareBroadcast(parcel.readParcelable(ShareBroadcast::class.java.classLoader)!!)

        override fun newArray(size: Int): Array<ShareBroadcast?> = arrayOfNulls(size)
    }
}

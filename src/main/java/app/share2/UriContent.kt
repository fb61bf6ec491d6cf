/*
 * Wraps a list of Uris to share and parcels them as a count followed by each Uri, which CREATOR
 * reads back into a presized list. createMessage builds the outgoing message for a chat.
 */
package app.share2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.util.ObjectId
import com.galvivan.live.util.Util
import java.util.ArrayList
import java.util.Calendar

/**
 * Represents Uri based message content such as media files content
 */
class UriContent : MessageContent {
    val uris: ArrayList<Uri>

    /**
     * Constructs a UriContent by list of Uris
     *
     * @param uris list of Uris
     */
    constructor(uris: ArrayList<Uri>) : super(ContentType.URI) {
        this.uris = uris
    }

    /**
     * The Uris are not attached here; the message carries only caption, type, chat, sender and
     * creation time.
     */
    override fun createMessage(messageText: String, chatId: String): Message {
        val extra = MessageExtra()
        extra.caption = messageText
        val messageId = ObjectId().toString()
        val message = Message(messageId)
        message.type = 3
        message.extra = extra
        message.chatId = chatId
        message.sender = Util.getMyPhoneNumber()
        message.dateCreated = Calendar.getInstance()
        return message
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count must come first because createFromParcel reads it to know how many Uris
        // follow; an empty list writes just 0.
        parcel.writeInt(uris.size)
        for (uri in uris) parcel.writeParcelable(uri, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UriContent> = object : Parcelable.Creator<UriContent> {
            override fun createFromParcel(parcel: Parcel): UriContent {
                val size = parcel.readInt()
                val uris = ArrayList<Uri>(size)
                // Each entry is read with this class's loader, and the !! fails if a null Uri was
                // read.
                for (i in 0 until size) uris.add(parcel.readParcelable(UriContent::class.java.classLoader)!!)
                return UriContent(uris)
            }

            override fun newArray(size: Int): Array<UriContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}

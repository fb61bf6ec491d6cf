/*
 * Models one chat message as a mutable data class that chat screens, share tracking and Android
 * parceling all pass around. Identity rests on messageId alone, so comparisons, including against
 * MessageFastItem wrappers, match by id and hashCode is taken from the id as well. fixedUrl
 * and getFixedThumbUrl build media addresses from the text or the extra thumbnail plus a server
 * base URL, an optional sas suffix and a width parameter. Parceling writes fields in one fixed
 * order that the nested Creator must read back in exactly the same order, with int flags marking
 * nullable nested objects and a replied message nested recursively.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util

import app.chat.message.MessageFastItem

import app.api.ServerApi

import java.util.Calendar
import java.util.Locale

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import org.json.JSONException
import org.json.JSONObject

/**
 * Defaults callers rely on: sendingOrDownloadingProgress and destroySeconds start at -1, which
 * isCoveredOrUncoveredAndTimedForPhone tests with "> -1"; viewed starts as "unviewed";
 * tempVideoPath starts as an empty string; and counters starts as a fresh Counters rather than
 * null.
 */
data class Message(
    var messageId: String,
    var text: String? = null,
    var type: Int = 0,
    var chatId: String? = null,
    var sender: String? = null,
    var state: Int = 0,
    var filePath: String? = null,
    var url: String? = null,
    var imagePreviewDisplayed: Boolean = false,
    var tempVideoPath: String? = "",
    var deletedForMe: Boolean? = false,
    var dateCreated: Calendar? = null,
    var internationalFormat: String? = null,
    var viewed: String? = "unviewed",
    var isSelected: Boolean = false,
    var sendingOrDownloadingProgress: Int = -1,
    var messageDownloadState: Int = 0,
    var destroySeconds: Int = -1,
    var extra: MessageExtra? = null,
    var isAlreadyApproved: Boolean = false,
    var progress: Int = 0,
    var thumbnailLoaded: Boolean = false,
    var originMessageId: String? = null,
    var forwardedMessageId: String? = null,
    var reaction: Reaction? = null,
    var reactionsCounter: MessageReactionCounter? = null,
    var badge: Int = 0,
    var senderScreenName: String? = null,
    var status: Int = 0,
    var repliedMessageId: String? = null,
    var isHighlighted: Boolean = false,
    var totalTrufflesSent: Double = 0.0,
    var totalTipsSent: Double = 0.0,
    var totalGiftsSent: Double = 0.0,
    var didISendTruffles: Boolean = false,
    var numUsersSentTruffles: Int = 0,
    var lastSentTrufflesDate: Calendar? = null,
    var preview: String? = null,
    var counters: Counters? = Counters(),
    var uncoverCost: Int = 0,
    var repliedMessage: Message? = null,
    var isSequent: Boolean = false,
    var isReadyForSend: Boolean = false,
    var peopleWhoSentTruffles: PeopleWhoSentTruffles? = null,
    var translatedText: String? = null
) : Parcelable {
    // Builds a message from only its id, with every other property at its default and type passed
    // explicitly as 0.
    constructor(messageId: String) : this(messageId, type = 0)

    // Compares by messageId only; given a MessageFastItem it compares against the id of the
    // message that item holds, so a Message equals an item wrapping a message with the same id.
    override fun equals(other: Any?): Boolean {
        return if (other is MessageFastItem) {
            other.message.messageId == messageId
        } else {
            messageId == (other as? Message)?.messageId
        }
    }

    // Returns the hash of messageId alone, in line with equals.
    override fun hashCode(): Int {
        return messageId.hashCode()
    }

    // Overwrites this instance's fields with those of the given message, sharing the same object
    // references (Calendar, extra, reaction, counters, repliedMessage) rather than cloning them.
    // Properties not assigned here, such as imagePreviewDisplayed, sendingOrDownloadingProgress,
    // reactionsCounter, isSequent, isReadyForSend, peopleWhoSentTruffles and translatedText, keep
    // their current values on this instance.
    fun copy(message: Message) = message.let {
        messageId = it.messageId
        text = it.text
        type = it.type
        chatId = it.chatId
        sender = it.sender
        state = it.state
        filePath = it.filePath
        url = it.url
        tempVideoPath = it.tempVideoPath
        deletedForMe = it.deletedForMe
        dateCreated = it.dateCreated
        internationalFormat = it.internationalFormat
        viewed = it.viewed
        isSelected = it.isSelected
        messageDownloadState = it.messageDownloadState
        destroySeconds = it.destroySeconds
        extra = it.extra
        isAlreadyApproved = it.isAlreadyApproved
        progress = it.progress
        thumbnailLoaded = it.thumbnailLoaded
        originMessageId = it.originMessageId
        forwardedMessageId = it.forwardedMessageId
        reaction = it.reaction
        badge = it.badge
        senderScreenName = it.senderScreenName
        status = it.status
        repliedMessageId = it.repliedMessageId
        isHighlighted = it.isHighlighted
        totalTrufflesSent = it.totalTrufflesSent
        totalTipsSent = it.totalTipsSent
        totalGiftsSent = it.totalGiftsSent
        didISendTruffles = it.didISendTruffles
        numUsersSentTruffles = it.numUsersSentTruffles
        lastSentTrufflesDate = it.lastSentTrufflesDate
        preview = it.preview
        counters = it.counters
        uncoverCost = it.uncoverCost
        repliedMessage = it.repliedMessage
    }

    // Stores the reply target; inside apply the receiver is the replied message, so its own status
    // becomes 55 and this message's repliedMessageId is set from its id. Passing null clears
    // repliedMessage but leaves the previous repliedMessageId in place.
    fun updateRepliedMessage(repliedMessage: Message?) {
        this.repliedMessage = repliedMessage
        repliedMessage?.apply {
            status = 55
            this@Message.repliedMessageId = messageId
        }
    }

    // Only type 2 messages qualify. The text is scanned for the first '~', and the slice after it
    // is compared with Util.getMyPhoneNumber(). When a space follows the marker, the slice is cut
    // before that space; otherwise it runs to the end. Example: "~123" compares "123".
    fun isIndicatorRelatedToMe(): Boolean {
        if (type == 2) {
            text?.let {
                // the phone number follows the '~' marker in the indicator text
                if (it.contains("~")) {
                    val begin = it.indexOf("~")
                    // The contains check above already guarantees that begin is at least 0, so
                    // this branch always runs once a '~' is present.
                    if (begin > -1) {
                        val end = it.indexOf(" ", begin)
                        if (end > -1) {
                            val phone = it.substring(begin + 1, end)
                            if (phone == Util.getMyPhoneNumber()) {
                                return true
                            }
                        } else {
                            val phone = it.substring(begin + 1)
                            if (phone == Util.getMyPhoneNumber()) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    // Returns extra's contactName, or an empty string when extra or its contactName is null.
    val extraUserName: String
        get() {
            var extraMessage = ""
            extra?.let {
                extraMessage = it.contactName ?: ""
                it.contactPhone
            }
            return extraMessage
        }

    // A message counts as covered when another person sent it, it has a positive uncoverCost, and
    // this user has not sent truffles for it; a message whose sender equals the given phone is
    // never covered. Example: sender "B", phone "A", uncoverCost 5 and didISendTruffles false give
    // true.
    fun isCoveredForPhone(phone: String): Boolean {
        return sender != phone && uncoverCost > 0 && !didISendTruffles
    }

    // Also true for a message from someone else that is already paid for, provided it has a
    // positive uncoverCost and a destroy timer of 0 or more. Example: sender "B", phone "A",
    // uncoverCost 5, didISendTruffles true and destroySeconds 10 give true; with destroySeconds -1
    // the result is false.
    fun isCoveredOrUncoveredAndTimedForPhone(phone: String): Boolean {
        return if (isCoveredForPhone(phone)) true else sender != phone && destroySeconds > -1 && uncoverCost > 0
    }

    // truffles_received falls back to 0 when peopleWhoSentTruffles is null. number_fires is the
    // sum of the five reaction counters, or a JSON null when reactionsCounter is null. The
    // creation date goes through DateUtil's server format.
    fun generateTrackingForShare(): JsonObject = buildJsonObject {
        put("truffles_received", peopleWhoSentTruffles?.totalTrufflesSent ?: 0)
        put("number_fires", reactionsCounter?.getTotal())
        put("date_created", DateUtil.convertCalendarToServerFormat(dateCreated))
    }

    // Builds a media URL from text; returns an empty string when text is null or empty.
    fun fixedUrl(width: Int?): String {
        text?.let {
            if (it.isNotEmpty()) {
                var url = ""
                val urlString = StringBuilder()

                // Only text that does not start with "http" (checked case-insensitively) is
                // prefixed with ServerApi.socketUrl, with the prefix chosen by type below.
                if (!it.lowercase(Locale.ROOT).startsWith("http")) {
                    when (type) {
                        3 -> {
                            urlString.append(ServerApi.socketUrl + text)
                        }
                        // Type 4 text is parsed as JSON, and its "link" value is joined to the
                        // base URL. A JSONException is swallowed, which leaves urlString empty at
                        // this point.
                        4 -> {
                            try {
                                url = JSONObject(it).getString("link")
                                urlString.append(ServerApi.socketUrl + url)
                            } catch (e: JSONException) {
                            }
                            // After a failed parse, urlString is empty and does not start with
                            // "http", so this appends socketUrl plus the raw text instead.
                            if (!urlString.startsWith("http")) {
                                urlString.append(ServerApi.socketUrl + text)
                            }
                        }
                        else -> {
                            urlString.append(ServerApi.socketUrl + text)
                        }
                    }
                } else {
                    urlString.append(it)
                }
                // When extra carries a non-empty sas value, it is appended unless the URL already
                // contains it, and the method returns from inside this block. That means the "?w="
                // branch below is never reached on this path, and type 3 gets its width joined
                // with '&' instead.
                if (extra != null) {
                    extra?.sas?.let {
                        if (it.isNotEmpty()) {
                            if (!urlString.contains(it)) {
                                urlString.append(extra?.sas)
                            }
                            if (type == 3) {
                                urlString.append(if (width != null) "&w=$width" else "&w=original")
                            }
                            return urlString.toString()
                        }
                    }
                }
                // Without a sas value, type 3 starts the query with "?w=" and other types get no
                // width. Example: type 3, text "img/a.jpg" and width 200 give socketUrl +
                // "img/a.jpg?w=200"; a null width gives "?w=original".
                if (type == 3) {
                    urlString.append(if (width != null) "?w=$width" else "?w=original")
                }
                return urlString.toString()
            }
        }
        return ""
    }

    // Builds the thumbnail URL from extra.thumbnail against ServerApi.webUrl rather than
    // socketUrl. Returns an empty string when extra or its thumbnail is null, or the thumbnail is
    // empty.
    fun getFixedThumbUrl(width: Int?): String {
        extra?.thumbnail?.let {
            if (it.isNotEmpty()) {
                val urlString = StringBuilder()
                if (extra != null) {
                    if (!extra!!.thumbnail!!.lowercase(Locale.ROOT).startsWith("http")) {
                        urlString.append(ServerApi.webUrl + extra!!.thumbnail)
                    } else {
                        urlString.append(extra!!.thumbnail)
                    }
                    // Unlike fixedUrl, the width is appended for every message type: with '&'
                    // after a non-empty sas, otherwise with '?'. Example: thumbnail "t/1.jpg", no
                    // sas and a null width give webUrl + "t/1.jpg?w=original".
                    if (extra!!.sas != null && extra!!.sas!!.isNotEmpty()) {
                        if (!urlString.contains(extra!!.sas!!)) {
                            urlString.append(extra!!.sas)
                        }
                        urlString.append(if (width != null) "&w=$width" else "&w=original")
                    } else {
                        urlString.append(if (width != null) "?w=$width" else "?w=original")
                    }
                }
                return urlString.toString()
            }
        }
        return ""
    }

    // Prints a subset of the properties for logging. The replied message is rendered through its
    // own toString, so a chain of replies prints nested.
    override fun toString(): String {
        return "Message{" +
                "id='" + messageId + '\'' +
                ", text='" + repliedMessage + '\'' +
                ", text='" + text + '\'' +
                ", type=" + type +
                ", chatId='" + chatId + '\'' +
                ", sender='" + sender + '\'' +
                ", state=" + state +
                ", filePath='" + filePath + '\'' +
                ", url='" + url + '\'' +
                ", dateCreated='" + dateCreated + '\'' +
                ", internationalFormat='" + internationalFormat + '\'' +
                ", viewed='" + viewed + '\'' +
                ", sequent=" + isSequent +
                ", selected=" + isSelected +
                ", messageDownloadState=" + messageDownloadState +
                ", destroySeconds=" + destroySeconds +
                ", extra=" + extra +
                ", reaction=" + reaction +
                ", badge=" + badge +
                ", senderScreenName='" + senderScreenName + '\'' +
                '}'
    }

    override fun describeContents(): Int = 0

    // The write order here is the wire format. Creator.createFromParcel reads the same values in
    // the same sequence, so adding, removing or reordering a write without the matching read
    // shifts every later field.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageId)
        parcel.writeString(text)
        parcel.writeInt(type)
        parcel.writeString(chatId)
        parcel.writeString(sender)
        parcel.writeInt(state)
        parcel.writeString(filePath)
        parcel.writeString(url)
        parcel.writeInt(if (imagePreviewDisplayed) 1 else 0)
        parcel.writeString(tempVideoPath)
        // The nullable Boolean is written as a presence int (0 for null) followed by its value
        // only when present, which gives the reader three states.
        if(deletedForMe == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (deletedForMe!!) 1 else 0)
        }
        // Calendar values go through Java serialization, and null is accepted for both dates.
        parcel.writeSerializable(dateCreated)
        parcel.writeString(internationalFormat)
        parcel.writeString(viewed)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(sendingOrDownloadingProgress)
        parcel.writeInt(messageDownloadState)
        parcel.writeInt(destroySeconds)
        parcel.writeParcelable(extra, flags)
        parcel.writeInt(if (isAlreadyApproved) 1 else 0)
        parcel.writeInt(progress)
        parcel.writeInt(if (thumbnailLoaded) 1 else 0)
        parcel.writeString(originMessageId)
        parcel.writeString(forwardedMessageId)
        parcel.writeParcelable(reaction, flags)
        // Objects parceled inline rather than through writeParcelable are preceded by a 0/1
        // presence flag. The reader checks that flag before calling the matching CREATOR;
        // counters, repliedMessage and peopleWhoSentTruffles follow the same scheme.
        if(reactionsCounter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reactionsCounter!!.writeToParcel(parcel, flags)
        }

        parcel.writeInt(badge)
        parcel.writeString(senderScreenName)
        parcel.writeInt(status)
        parcel.writeString(repliedMessageId)
        parcel.writeInt(if (isHighlighted) 1 else 0)
        parcel.writeDouble(totalTrufflesSent)
        parcel.writeDouble(totalTipsSent)
        parcel.writeDouble(totalGiftsSent)
        parcel.writeInt(if (didISendTruffles) 1 else 0)
        parcel.writeInt(numUsersSentTruffles)
        parcel.writeSerializable(lastSentTrufflesDate)
        parcel.writeString(preview)
        if(counters == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            counters?.writeToParcel(parcel, flags)
        }

        parcel.writeInt(uncoverCost)

        // The replied message is written recursively by this same method, so its own reply, if
        // any, is nested inside its bytes.
        if(repliedMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            repliedMessage?.writeToParcel(parcel, flags)
        }

        parcel.writeInt(if (isSequent) 1 else 0)
        parcel.writeInt(if (isReadyForSend) 1 else 0)

        if(peopleWhoSentTruffles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            peopleWhoSentTruffles?.writeToParcel(parcel, flags)
        }
        parcel.writeString(translatedText)
    }

    // Three counts parceled as ints in constructor order.
    class Counters(var viewers: Int = 0,
                   var receivers: Int = 0,
                   var destroyers: Int = 0) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(viewers)
            parcel.writeInt(receivers)
            parcel.writeInt(destroyers)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Reads viewers, receivers and destroyers in the same order writeToParcel wrote them.
         */
        class Creator : Parcelable.Creator<Counters> {
            override fun createFromParcel(parcel: Parcel): Counters {
                return Counters(parcel.readInt(),
                    parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Counters?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Counters> = Creator()
        }
    }

    // Five separate reaction counts; getTotal sums them, and generateTrackingForShare reports that
    // sum as number_fires.
    class MessageReactionCounter(var counter_1: Int = 0,
                                 var counter_2: Int = 0,
                                 var counter_3: Int = 0,
                                 var counter_4: Int = 0,
                                 var counter_5: Int = 0) : Parcelable {

        fun getTotal(): Int {
            return counter_1 + counter_2 + counter_3 + counter_4 + counter_5
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(counter_1)
            parcel.writeInt(counter_2)
            parcel.writeInt(counter_3)
            parcel.writeInt(counter_4)
            parcel.writeInt(counter_5)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Reads the counters back in counter_1 to counter_5 order, matching writeToParcel.
         */
        class Creator : Parcelable.Creator<MessageReactionCounter> {
            override fun createFromParcel(parcel: Parcel): MessageReactionCounter {
                return MessageReactionCounter(parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readInt(),parcel.readInt())
            }

            override fun newArray(size: Int): Array<MessageReactionCounter?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MessageReactionCounter> = Creator()
        }
    }

    // Rebuilds a Message by passing reads positionally to the primary constructor, so both the
    // argument position and the read order must line up with writeToParcel. messageId is read with
    // !! because the property is non-null, so a null there throws. Presence flags decide whether
    // the reaction counter, Counters, replied message and PeopleWhoSentTruffles are read at all.
    // extra and reaction are read with this class's class loader.
    class Creator : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            return Message(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                if ((parcel.readInt()) == 0) null else parcel.readInt() != 0,
                parcel.readSerializable() as Calendar?,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable(Message::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(Message::class.java.classLoader),
                if ((parcel.readInt()) == 0) null else MessageReactionCounter.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readSerializable() as Calendar?,
                parcel.readString(),
                if ((parcel.readInt()) == 0) null else Counters.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                if ((parcel.readInt()) == 0) null else Message.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if ((parcel.readInt()) == 0) null else PeopleWhoSentTruffles.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        /**
         * Returns a typed array of nulls of the requested size, as Parcelable.Creator requires for
         * unparceling arrays.
         */
        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }

    // Static entry point for unparceling a Message; the Creator also calls it recursively to read
    // a nested replied message.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = Creator()
    }
}

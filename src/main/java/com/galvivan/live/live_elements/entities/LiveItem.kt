/*
 * Defines the Parcelable model for a single broadcast or uploaded photo, plus its nested recording
 * metadata, thumbnail holder and orientation and like enums. Screens pass an item between
 * components by writing it to a Parcel with writeToParcel and rebuilding it with CREATOR, so both
 * methods must walk the fields in exactly the same order. The remaining methods derive values from
 * the mutable fields. These include paywall checks, analytics JSON, like and dislike toggles that
 * adjust counters, goal lookup, a trimmed copy and a BroadcastSettings built from the item.
 */
package com.galvivan.live.live_elements.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import app.live.broadcast.ShareLauncher
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.EndLiveReason
import com.galvivan.live.live_elements.settings.Bot
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.live_elements.settings.BroadcastSettings.RecordedSaveDuration
import com.galvivan.live.live_elements.settings.WishBot
import com.galvivan.live.util.DateUtil
import java.util.Calendar
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import com.google.gson.annotations.SerializedName

/**
 * Every property is a mutable var with a default, so CREATOR can build an empty instance and fill
 * it field by field. The same object is also updated in place, for example by likeClicked and
 * disLikeClicked.
 */
open class LiveItem(
    var id: String? = null,
    var creator: String? = null,
    var description: String? = null,
    var tags: ArrayList<String>? = null,
    var counters: Counters? = null,
    var liveImg: String? = null,
    var isPhoto: Boolean = false,
    var themeImg: String? = null,
    var frameImg: String? = null,
    var streamName: String? = null,
    var rtmpPlayUrl: String? = null,
    var rtmpIngestUrl: String? = null,
    var shareUrl: String? = null,
    var liveUser: LiveUser? = null,
    var state: String? = null,
    var isPrivate: Boolean = false,
    var wentPrivate: Boolean = false,
    var isEnded: Boolean = false,
    var duration: Float = 0f,
    var record: Record? = null,
    var started: java.util.Calendar? = null,
    var ended: java.util.Calendar? = null,
    var isExpanded: Boolean = false,
    var showLocation: Boolean = false,
    var streamThanksMessage: Bot? = null,
    var topRecorded: ArrayList<LiveItem>? = null,
    var amountSpentOnCurrentLive: Double = 0.0,
    var isRecordApproved: Boolean = false,
    var wasApproved: Boolean = false,
    var isPlayingInLiveFeed: Boolean = false,
    var isExternal: Boolean = false,
    var isUploaded: Boolean = false,
    var orientation: Orientation? = Orientation.PORTRAIT,
    var searcherLike: LikeType = LikeType.None,
    var wishBotAskingPrice: Int = 0,
    var wishBotStartTime: java.util.Calendar? = null,
    var isJoined: Boolean = false,
    var isStopping: Boolean = false,
    var wishBot: WishBot? = null,
    var blockAnimations: Boolean = false,
    var liveLocation: String? = null,
    var endedWithError: Boolean = false,
    var endReason: EndLiveReason = EndLiveReason.BY_USER,
    var startPosition: Long = 0,
    var miniimages: MiniImages? = null,
    var payedToView: PayedToView? = null,
    var isHidden: Boolean = false,
    var uniqueIdForPager: Long = UUID.randomUUID().getMostSignificantBits(),
    var callSettings: CallSettings? = null,
    var isWishBotPayer: Boolean = false,
    var goal: ArrayList<LiveGoal>? = null
) : Parcelable {

    // Holds the stored-recording metadata for an item and is parceled inline inside LiveItem,
    // after a 0/1 presence marker. A default instance has type NEVER, zero sizes, a price and
    // duration of 0 (not null) and PORTRAIT start orientation.
    class Record(
        var type: RecordedSaveDuration = RecordedSaveDuration.NEVER,
        var blobname: String? = null,
        var url: String? = null,
        var urlHls: String? = null,
        var blobnamehls: String? = null,
        var folderSas: String? = null,
        var sas: String? = null,
        var size: Double = 0.0,
        var hlsPlayback: String? = null,
        var resolution: Double = 0.0,
        var duration: Double = 0.0,
        var rotation: Int = 0,
        var payToViewAskingPrice: Int? = 0,
        var payToViewDurationHours: Int? = 0,
        var startOrientation: LiveItem.Orientation? = Orientation.PORTRAIT,
        var nanoLogSas: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes each field in a fixed order that createFromParcel must mirror. The enum type is
         * written by name, so renaming a RecordedSaveDuration constant breaks reading previously
         * written data.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type!!.name)
            parcel.writeString(blobname)
            parcel.writeString(url)
            parcel.writeString(urlHls)
            parcel.writeString(blobnamehls)
            parcel.writeString(folderSas)
            parcel.writeString(sas)
            parcel.writeDouble(size)
            parcel.writeString(hlsPlayback)
            parcel.writeDouble(resolution)
            parcel.writeDouble(duration)
            parcel.writeInt(rotation)
            // Nullable Int fields are written as a 0/1 flag followed by the value only when
            // present. A null price therefore costs one int, while a price of 25 writes 1 then 25.
            if (payToViewAskingPrice == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(payToViewAskingPrice!!)
            }
            if (payToViewDurationHours == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(payToViewDurationHours!!)
            }
            if (startOrientation == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(startOrientation!!.name)
            }
            parcel.writeString(nanoLogSas)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Record> = object : Parcelable.Creator<Record> {
                // Rebuilds a Record by reading values in the order writeToParcel wrote them. Any
                // reordering on either side shifts every following read.
                override fun createFromParcel(`in`: Parcel): Record {
                    val result = Record()
                    // RecordedSaveDuration.valueOf throws IllegalArgumentException if the stored
                    // name is not a current constant.
                    result.type = RecordedSaveDuration.valueOf(`in`.readString()!!)
                    result.blobname = `in`.readString()
                    result.url = `in`.readString()
                    result.urlHls = `in`.readString()
                    result.blobnamehls = `in`.readString()
                    result.folderSas = `in`.readString()
                    result.sas = `in`.readString()
                    result.size = `in`.readDouble()
                    result.hlsPlayback = `in`.readString()
                    result.resolution = `in`.readDouble()
                    result.duration = `in`.readDouble()
                    result.rotation = `in`.readInt()
                    // The flag read decides whether a second readInt follows, matching the two-int
                    // or one-int layout written for nullable values.
                    result.payToViewAskingPrice = if (`in`.readInt() == 0) null else `in`.readInt()
                    result.payToViewDurationHours = if (`in`.readInt() == 0) null else `in`.readInt()
                    // The orientation is restored by enum name rather than by its numeric value.
                    result.startOrientation = if (`in`.readInt() == 0) null else Orientation.valueOf(`in`.readString()!!)
                    result.nanoLogSas = `in`.readString()

                    return result
                }

                override fun newArray(size: Int): Array<Record?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Wraps a single optional Base64 string and parcels it as one nullable string.
    class MiniImages(var liveImageBase64: String? = null) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(liveImageBase64)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MiniImages> = object : Parcelable.Creator<MiniImages> {
                override fun createFromParcel(`in`: Parcel): MiniImages {
                    val result = MiniImages()
                    result.liveImageBase64 = `in`.readString()

                    return result
                }

                override fun newArray(size: Int): Array<MiniImages?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // The parcel code stores these constants by name, so their numeric values are not part of the
    // parcel layout.
    enum class Orientation(val value: Int) {
        @SerializedName("2")
        PORTRAIT(2),
        @SerializedName("4")
        PORTRAIT_UPSIDE_DOWN(4),
        @SerializedName("8")
        LANDSCAPE_RIGHT(8),
        @SerializedName("16")
        LANDSCAPE_LEFT(16)
    }

    // Records how the current viewer rated the item. likeClicked and disLikeClicked move between
    // these states and keep the counters in step.
    enum class LikeType(var value: Int) {
        @SerializedName("0")
        None(0),
        @SerializedName("1")
        Like(1),
        @SerializedName("2")
        Dislike(2);

        companion object {
            /**
             * Built once from all constants, keyed by their int value.
             */
            private val map: Map<Int, LikeType> = LikeType.values().associateBy(LikeType::value)

            /**
             * Returns null for an int with no matching constant, for example fromInt(3).
             */
            fun fromInt(type: Int): LikeType? = map[type]
        }
    }

    // Scans the goal list from the end and returns the last goal whose endedAt is null. It returns
    // null when the list is null or empty, or when every goal has ended.
    fun getActiveNotEndedGoal(): LiveGoal? {
        if (!goal.isNullOrEmpty()) {
            return goal!!.findLast{
                it.endedAt == null
            }
        }
        return null
    }

    // Returns the first goal in the list regardless of whether it has ended, unlike
    // getActiveNotEndedGoal, which searches from the end for an unfinished one.
    fun getActiveGoal(): LiveGoal? {
        if (!goal.isNullOrEmpty()) {
            return goal!!.first()
        }
        return null
    }

    // True only when the record exists and its asking price is non-null and above zero. A missing
    // record, a null price and a price of 0 all give false.
    val isPayed: Boolean
        get() {
            return record?.payToViewAskingPrice != null && (record?.payToViewAskingPrice ?: 0) > 0
        }

    // Decides whether the viewer with the given id still has to pay. For example, with a price of
    // 50, an owner id of "a" and a viewer id of "b", the result is true when payedToView is null,
    // and false when payedToView.checkIfValid() returns true.
    fun isPayedForMe(id: String?): Boolean {
        return if (record?.payToViewAskingPrice != null
            && (record?.payToViewAskingPrice ?: 0) > 0
        ) {
            // The item's owner never has to pay, so a matching id short-circuits to false.
            if (liveUser?.id != id) {
                var me: Boolean = true
                if (payedToView != null) {
                    // A non-null payedToView lifts the paywall only while checkIfValid() reports
                    // it valid.
                    me = !payedToView!!.checkIfValid()
                }
                me
            } else {
                false
            }
        } else {
            false
        }
    }

    // Builds the analytics payload from the counters and start time. When counters is null,
    // number_views is left out entirely, while the other counter keys are still written with null
    // values.
    fun generateTrackingObject(): JsonObject {
        val t =
            buildJsonObject {
                put("file_type", if (isPhoto) "photo" else "video")
                counters?.let { put("number_views", it.views) }
                put("truffles_received", counters?.credits)
                // The fire count comes from hot for recorded items and photos, and from likes for
                // state "live". Any other state writes null.
                put("num_fires", if ((state == "recorded") || isPhoto) counters?.hot else if ((state == "live")) counters?.likes else null)
                put("num_comments", counters?.comments)
                // The start time is formatted by DateUtil and passed straight into the JSON.
                put("date_created", DateUtil.convertCalendarToServerFormat(started))
            }
        return t
    }

    /**
     * Shares this item; photos and videos go through different share flows.
     */
    fun shareItem(context: AppCompatActivity) {
        if (isPhoto) {
            ShareLauncher.showLiveItemShare(this, context.supportFragmentManager)
        } else {
            // Non-photo items open the purchase sheet instead of the plain share sheet, and both
            // use the activity's supportFragmentManager.
            ShareLauncher.showLiveItemPurchase(this, context.supportFragmentManager)
        }
    }

    // Toggles the viewer's like. Like goes to None with hot minus 1. None goes to Like with hot
    // plus 1. Dislike goes to Like with cold minus 1 and hot plus 1. Counters must be non-null,
    // otherwise the !! throws.
    fun likeClicked() {
        if (searcherLike == LikeType.Like) {
            searcherLike = LikeType.None
            counters!!.hot -= 1
        } else {
            if (searcherLike == LikeType.Dislike) {
                counters!!.cold -= 1
            }
            searcherLike = LikeType.Like
            counters!!.hot += 1
        }
    }

    // Mirror of likeClicked for dislikes. Dislike goes to None with cold minus 1, and Like goes to
    // Dislike with hot minus 1 and cold plus 1. It requires non-null counters.
    fun disLikeClicked() {
        if (searcherLike == LikeType.Dislike) {
            searcherLike = LikeType.None
            counters!!.cold -= 1
        } else {
            if (searcherLike == LikeType.Like) {
                counters!!.hot -= 1
            }
            searcherLike = LikeType.Dislike

            counters!!.cold += 1
        }
    }

    fun isHidden() {

    }

    // Returns a new item carrying only id, description, liveImg, isPhoto and state. Every other
    // field keeps its default, including a freshly generated uniqueIdForPager. Because equals
    // compares only id, the copy still equals the source.
    fun toSmallObject(): LiveItem {
        return LiveItem(id).apply {
            description = this@LiveItem.description
            liveImg = this@LiveItem.liveImg
            isPhoto = this@LiveItem.isPhoto
            state = this@LiveItem.state
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Serializes the whole item in a fixed order that CREATOR.createFromParcel reads back step for
    // step. Adding, removing or reordering a field must be done in both places at once.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.creator)
        dest.writeString(this.description)
        dest.writeStringList(this.tags)
        // Nested objects that are written through their own writeToParcel get a 0/1 presence
        // marker first, because that method cannot write a null.
        dest.writeInt(if (this.counters == null) 0 else 1)
        if (this.counters != null) {
            this.counters!!.writeToParcel(dest, flags)
        }
        dest.writeString(this.liveImg)
        dest.writeInt(if (this.isPhoto) 1 else 0)
        dest.writeString(this.themeImg)
        dest.writeString(this.frameImg)
        dest.writeString(this.streamName)
        dest.writeString(this.rtmpPlayUrl)
        dest.writeString(this.rtmpIngestUrl)
        dest.writeString(this.shareUrl)
        dest.writeInt(if (this.liveUser == null) 0 else 1)
        if (this.liveUser != null) {
            this.liveUser!!.writeToParcel(dest, flags)
        }
        dest.writeString(this.state)
        dest.writeInt(if (this.isPrivate) 1 else 0)
        dest.writeInt(if (this.wentPrivate) 1 else 0)
        dest.writeInt(if (this.isEnded) 1 else 0)
        dest.writeFloat(this.duration)
        dest.writeInt(if (this.record == null) 0 else 1)
        if (this.record != null) {
            this.record!!.writeToParcel(dest, flags)
        }
        // Calendars are written with writeSerializable, which records null itself, so they need no
        // presence marker.
        dest.writeSerializable(this.started)
        dest.writeSerializable(this.ended)
        dest.writeInt(if (this.isExpanded) 1 else 0)
        dest.writeInt(if (this.showLocation) 1 else 0)
        // writeParcelable stores the class name along with the object and handles null itself. The
        // reading side must therefore pass a class loader that can resolve Bot.
        dest.writeParcelable(this.streamThanksMessage, flags)
        // Written as a presence flag, then the count, then each nested item through
        // writeParcelable. This makes a recursive LiveItem write for every top recorded entry.
        dest.writeInt(if (this.topRecorded == null) 0 else 1)
        if (this.topRecorded != null) {
            dest.writeInt(this.topRecorded!!.size)
            for (i in topRecorded!!.indices) {
                dest.writeParcelable(topRecorded!![i], flags)
            }
        }
        dest.writeDouble(this.amountSpentOnCurrentLive)
        dest.writeInt(if (this.isRecordApproved) 1 else 0)
        dest.writeInt(if (this.wasApproved) 1 else 0)
        dest.writeInt(if (this.isPlayingInLiveFeed) 1 else 0)
        dest.writeInt(if (this.isExternal) 1 else 0)
        dest.writeInt(if (this.isUploaded) 1 else 0)
        // Orientation is nullable, so it gets a flag followed by its name when present.
        dest.writeInt(if (this.orientation == null) 0 else 1)
        if (this.orientation != null) {
            dest.writeString(this.orientation!!.name)
        }
        // searcherLike and endReason are non-null, so they are written by name with no flag, and
        // reading them back relies on valueOf.
        dest.writeString(this.searcherLike.name)
        dest.writeInt(this.wishBotAskingPrice)
        dest.writeSerializable(this.wishBotStartTime)
        dest.writeInt(if (this.isJoined) 1 else 0)
        dest.writeInt(if (this.isStopping) 1 else 0)
        dest.writeParcelable(this.wishBot, flags)
        dest.writeInt(if (this.blockAnimations) 1 else 0)
        dest.writeString(this.liveLocation)
        dest.writeInt(if (this.endedWithError) 1 else 0)
        dest.writeString(this.endReason.name)
        dest.writeLong(this.startPosition)
        dest.writeInt(if (this.miniimages == null) 0 else 1)
        if (this.miniimages != null) {
            this.miniimages!!.writeToParcel(dest, flags)
        }
        dest.writeInt(if (this.payedToView == null) 0 else 1)
        if (this.payedToView != null) {
            this.payedToView!!.writeToParcel(dest, flags)
        }
        dest.writeInt(if (this.isHidden) 1 else 0)
        dest.writeLong(this.uniqueIdForPager)
        dest.writeInt(if (this.callSettings == null) 0 else 1)
        if (this.callSettings != null) {
            this.callSettings!!.writeToParcel(dest, flags)
        }
        dest.writeInt(if (this.isWishBotPayer) 1 else 0)

        // Goals are written as a flag, then the count, then each goal's own writeToParcel with no
        // per-item marker. The reader calls LiveGoal.CREATOR directly to match.
        dest.writeInt(if (this.goal == null) 0 else 1)
        if (this.goal != null) {
            dest.writeInt(this.goal!!.size)
            for (i in goal!!.indices) {
                goal!![i].writeToParcel(dest, flags)
            }
        }
    }

    // Identity depends on id alone, so items with the same id are equal even if every other field
    // differs. Two items whose ids are both null also compare equal.
    override fun equals(other: Any?): Boolean {
        return other is LiveItem && (this.id == other.id)
    }

    // Consistent with equals: it hashes only the id and returns 0 for a null id.
    override fun hashCode(): Int {
        return if(id!=null) id.hashCode() else 0
    }

    // Prefills broadcast settings from this item's image, description, location flag, theme and
    // frame. A null tag list is replaced by an empty one. The remaining arguments are fixed as
    // false, a new empty list and RecordedSaveDuration.NEVER.
    fun createBroadcastSettings(): BroadcastSettings {
        return if(tags == null) {
            BroadcastSettings(liveImg, description, ArrayList(), false, ArrayList(),
                showLocation, RecordedSaveDuration.NEVER, themeImg, frameImg)
        } else {
            BroadcastSettings(liveImg, description, tags!!, false, ArrayList(),
                showLocation, RecordedSaveDuration.NEVER, themeImg, frameImg)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveItem> = object : Parcelable.Creator<LiveItem> {
            // Starts from a default instance and overwrites each field in writeToParcel's order.
            // The randomly generated uniqueIdForPager is replaced by the parceled value, so a
            // rebuilt item keeps its pager identity.
            override fun createFromParcel(`in`: Parcel): LiveItem {
                val result = LiveItem()
                result.id = `in`.readString()
                result.creator = `in`.readString()
                result.description = `in`.readString()
                result.tags = `in`.createStringArrayList()
                // A 0 flag leaves the field null. Otherwise the nested CREATOR consumes exactly
                // the bytes that the matching writeToParcel produced.
                result.counters = if (`in`.readInt() == 0) null else Counters.CREATOR.createFromParcel(`in`)
                result.liveImg = `in`.readString()
                result.isPhoto = `in`.readInt() != 0
                result.themeImg = `in`.readString()
                result.frameImg = `in`.readString()
                result.streamName = `in`.readString()
                result.rtmpPlayUrl = `in`.readString()
                result.rtmpIngestUrl = `in`.readString()
                result.shareUrl = `in`.readString()
                result.liveUser = if (`in`.readInt() == 0) null else LiveUser.CREATOR.createFromParcel(`in`)
                result.state = `in`.readString()
                result.isPrivate = `in`.readInt() != 0
                result.wentPrivate = `in`.readInt() != 0
                result.isEnded = `in`.readInt() != 0
                result.duration = `in`.readFloat()
                result.record = if (`in`.readInt() == 0) null else Record.CREATOR.createFromParcel(`in`)
                // readSerializable returns null for a Calendar that was written as null, and the
                // nullable cast keeps that null.
                result.started = `in`.readSerializable() as Calendar?
                result.ended = `in`.readSerializable() as Calendar?
                result.isExpanded = `in`.readInt() != 0
                result.showLocation = `in`.readInt() != 0
                // Uses LiveItem's class loader so the class name stored by writeParcelable can be
                // resolved.
                result.streamThanksMessage = `in`.readParcelable(LiveItem::class.java.getClassLoader()) as Bot?
                result.topRecorded = if (`in`.readInt() == 0) null else run {
                    val topRecordedCount = `in`.readInt()
                    val list = ArrayList<LiveItem>(topRecordedCount)
                    for (i in 0..<topRecordedCount) {
                        list.add(`in`.readParcelable<LiveItem>(LiveItem::class.java.getClassLoader())!!)
                    }
                    list
                }
                result.amountSpentOnCurrentLive = `in`.readDouble()
                result.isRecordApproved = `in`.readInt() != 0
                result.wasApproved = `in`.readInt() != 0
                result.isPlayingInLiveFeed = `in`.readInt() != 0
                result.isExternal = `in`.readInt() != 0
                result.isUploaded = `in`.readInt() != 0
                // valueOf here and on the following enum reads throws IllegalArgumentException for
                // a name that is not a current constant.
                result.orientation = if (`in`.readInt() == 0) null else Orientation.valueOf(`in`.readString()!!)
                result.searcherLike = LikeType.valueOf(`in`.readString()!!)
                result.wishBotAskingPrice = `in`.readInt()
                result.wishBotStartTime = `in`.readSerializable() as Calendar?
                result.isJoined = `in`.readInt() != 0
                result.isStopping = `in`.readInt() != 0
                result.wishBot = `in`.readParcelable(LiveItem::class.java.getClassLoader()) as WishBot?
                result.blockAnimations = `in`.readInt() != 0
                result.liveLocation = `in`.readString()
                result.endedWithError = `in`.readInt() != 0
                result.endReason = EndLiveReason.valueOf(`in`.readString()!!)
                result.startPosition = `in`.readLong()
                result.miniimages = if (`in`.readInt() == 0) null else MiniImages.CREATOR.createFromParcel(`in`)
                result.payedToView = if (`in`.readInt() == 0) null else PayedToView.CREATOR.createFromParcel(`in`)
                result.isHidden = `in`.readInt() != 0
                // Restores the pager id written by the sender instead of keeping the random
                // default created by LiveItem().
                result.uniqueIdForPager = `in`.readLong()
                result.callSettings = if (`in`.readInt() == 0) null else CallSettings.CREATOR.createFromParcel(`in`)
                result.isWishBotPayer = `in`.readInt() != 0

                // Mirrors the goal layout: a flag, a count, then that many LiveGoal records read
                // directly with LiveGoal.CREATOR.
                result.goal = if (`in`.readInt() == 0) null else run {
                    val goalCount = `in`.readInt()
                    val list = ArrayList<LiveGoal>(goalCount)
                    for (i in 0..<goalCount) {
                        list.add(LiveGoal.CREATOR.createFromParcel(`in`))
                    }
                    list
                }

                return result
            }

            override fun newArray(size: Int): Array<LiveItem?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Constant string values grouped on the companion next to CREATOR. They are not used by
         * any code in this class.
         */
        val DUMMY_ITEM: String = "dummyItem"
        val DUMMY_ITEM_NO_LIVES: String = "dummyItemNoLives"
        val DUMMY_ITEM_RECORDED_ONLY: String = "dummyItemNoLive"
        val TOP_BROADCASTS_CONTAINER: String = "topBroadcastsContainer"
    }
}

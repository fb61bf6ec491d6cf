/*
 * Holds the options a user picks for a live broadcast, answers whether they are complete and
 * allowed to stream, and carries them between Android components as a Parcelable. The check
 * methods only read fields and never change state. writeToParcel and CREATOR.createFromParcel must
 * walk the fields in exactly the same order, because a Parcel stores values without field names.
 * Enums travel by constant name, and the nested parcelables write themselves inline behind a
 * presence flag.
 */
package com.galvivan.live.live_elements.settings

import android.os.Parcel
import android.os.Parcelable
import com.galvivan.live.live_elements.entities.CallSettings
import com.galvivan.live.live_elements.entities.Invited
import com.galvivan.live.live_elements.entities.LiveGoal
import com.galvivan.live.live_elements.entities.LiveItem
import java.util.Calendar
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import com.google.gson.annotations.SerializedName

/**
 * Being a data class with mutable vars, equals and hashCode follow the current field values, so
 * changing a field after putting an instance in a hashed collection makes it hard to find again.
 * Likewise, copy() is shallow and the copy shares the tags, bots and actWheelVals lists.
 */
data class BroadcastSettings (
        var image: String? = null,
        var description: String? = null,
        var tags: ArrayList<String> = ArrayList(),
        var useBots: Boolean = true,
        var bots: ArrayList<Bot> = ArrayList(),
        var showLocation: Boolean = false,
        var recordDuration: RecordedSaveDuration = RecordedSaveDuration.DAY,
        var themeImage: String? = null,
        var frameImage: String? = null,
        var streamThanksMessage: Bot? = null,
        var wishBot: Bot? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var blockAnimations: Boolean = false,
        var isUnderAge: UnderAge = UnderAge.UNKNOWN,
        var childAccountStatusInfo: ChildAccountStatusInfo? = null,
        var minWishBotAmount: Int = 0,
        var angelPurchaseAmount: Int = 0,

        var sponsorPurchaseAmount: Int = 0,
        var payToViewAskingPrice: Int = 0,
        var actWheelVals: ArrayList<String> = ArrayList(),
        var isPrivate: Boolean = false,
        var invited: Invited? = null,
        var miniimages: LiveItem.MiniImages? = null,
        var callSettings: CallSettings? = null,
        var goal: LiveGoal? = null
): Parcelable {

    /**
     * A new object is built on every read, so it always matches the current fields. For example,
     * with tags [a, b], payToViewAskingPrice 50 and isPrivate true it gives tags_selected [a, b],
     * covered true, price_to_uncover 50 and visibility invite_users; a price of 0 gives covered
     * false.
     */
    val trackingData: JsonObject
        get() = buildJsonObject {
            putJsonArray("tags_selected") {
                tags.forEach { tag ->
                    add(tag)
                }
            }
            put("covered", payToViewAskingPrice != 0)
            put("price_to_uncover", payToViewAskingPrice)
            put("visibility", if(isPrivate) "invite_users" else "stream_public")
        }

    /**
     * Scans bots in list order and returns the first match, so any later bot with the same type is
     * never returned. Returns null when the list is empty or no type matches. streamThanksMessage
     * and wishBot are not searched.
     */
    fun getBotWithType(type: Bot.BotType): Bot? {
        bots.forEach { bot ->
            if (bot.type == type) {
                return bot
            }
        }
        return null
    }

    /**
     * Returns true as soon as one bot in the list has at least one message. It does not look at
     * useBots, streamThanksMessage or wishBot, so an empty list gives false.
     */
    fun areBotsConfigured(): Boolean {
        bots.forEach { bot ->
            if (bot.messages.size > 0) {
                return true
            }
        }
        return false
    }

    /**
     * Image, description and at least one tag are all required. A null or empty string counts as
     * missing, but a string of only spaces does not.
     */
    fun isMandatoryFieldMissing(): Boolean {
        val imageValue = image
        if (imageValue.isNullOrEmpty()) {
            return true
        }
        val descriptionValue = description
        if (descriptionValue.isNullOrEmpty()) {
            return true
        }
        if (tags.isEmpty()) {
            return true
        }
        return false
    }

    /**
     * As in isMandatoryFieldMissing, an empty first or last name counts as missing, the same as
     * null.
     */
    fun isNameElementsMissing(): Boolean {
        val firstNameValue = firstName
        if (firstNameValue.isNullOrEmpty()) {
            return true
        }
        val lastNameValue = lastName
        if (lastNameValue.isNullOrEmpty()) {
            return true
        }
        if (isUnderAge == null) {
            return true
        }
        return false
    }

    /**
     * Streaming is allowed only for OVER_18 or for an APPROVED child status. So UNKNOWN with no
     * status info gives true, UNDER_18 with PENDING gives true, and UNDER_18 with APPROVED gives
     * false.
     */
    fun isChildAndNotAllowedToStream(): Boolean {
        return if (isUnderAge == UnderAge.OVER_18) {
            false
        } else {
            val status = childAccountStatusInfo
            if (status != null && status.status == ChildAccountStatusInfo.ChildAccountStatus.APPROVED) {
                return false
            } else {
                return true
            }
        }
    }

    /**
     * When both goals are null the result is false. When both are set, only description,
     * goPrivate, minAmount and creditAmount are compared, and the return inside the inline apply
     * leaves the whole method at the first difference. Any other LiveGoal field can differ and the
     * result is still false.
     */
    fun isLiveGoalDifferent(liveGoal: LiveGoal?): Boolean {
        return when {
            goal == null && liveGoal != null -> true
            goal != null && liveGoal == null -> true
            goal != null && liveGoal != null -> {
                goal!!.apply {
                    if (description != liveGoal.description) return true
                    if (goPrivate != liveGoal.goPrivate) return true
                    if (minAmount != liveGoal.minAmount) return true
                    if (creditAmount != liveGoal.creditAmount) return true
                }
                false
            }
            else -> false
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here has a matching read at the same position in createFromParcel. When adding,
     * removing or reordering a field, change both places or every later field will be read from
     * the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
        dest.writeString(description)
        dest.writeStringList(tags)
        // Booleans go out as 1 or 0. The reader treats any non-zero value as true.
        dest.writeInt(if (useBots) { 1 } else { 0 })
        // Bots are written as a count followed by each entry
        dest.writeInt(bots.size)
        bots.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeInt(if (showLocation) {1} else {0})
        // Enums are written by constant name, and the reader's valueOf throws if the name is
        // unknown. Renaming a constant therefore breaks reading a parcel written with the old
        // name.
        dest.writeString(recordDuration.name)
        dest.writeString(themeImage)
        dest.writeString(frameImage)
        // writeParcelable handles null, so these two nullable bots need no presence flag and come
        // back as null.
        dest.writeParcelable(streamThanksMessage, flags)
        dest.writeParcelable(wishBot, flags)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeInt(if (blockAnimations) { 1 } else { 0 })
        dest.writeString(isUnderAge.name)
        // Optional values are prefixed with a presence flag
        val statusInfo = childAccountStatusInfo
        if (statusInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object writes its fields inline with no class name. The reader must
            // therefore call the matching CREATOR directly after checking the flag.
            statusInfo.writeToParcel(dest, flags)
        }
        dest.writeInt(minWishBotAmount)
        dest.writeInt(angelPurchaseAmount)
        dest.writeInt(sponsorPurchaseAmount)
        dest.writeInt(payToViewAskingPrice)
        dest.writeStringList(actWheelVals)
        dest.writeInt(if (isPrivate) { 1 } else { 0 })
        val inv = invited
        if (inv == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            inv.writeToParcel(dest, flags)
        }
        val imgs = miniimages
        if (imgs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            imgs.writeToParcel(dest, flags)
        }
        val call = callSettings
        if (call == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            call.writeToParcel(dest, flags)
        }

        val liveGoal = goal
        if (liveGoal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            liveGoal.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BroadcastSettings> {
        override fun createFromParcel(parcel: Parcel): BroadcastSettings {
            val image = parcel.readString()
            val description = parcel.readString()
            // The non-null tags list is always written, so a list is always read back here.
            val tags = parcel.createStringArrayList()!!
            val useBots = parcel.readInt() != 0

            val size = parcel.readInt()
            // The count written before the bots sets the loop bound. Each entry is asserted
            // non-null, which holds because only non-null list items are written.
            val bots = ArrayList<Bot>(size)
            for (i in 0 until size) {
                // This class's loader is passed so the Bot class can be found when it is
                // unmarshalled.
                bots.add(parcel.readParcelable<Bot>(BroadcastSettings::class.java.classLoader)!!)
            }
            val showLocation = parcel.readInt() != 0
            val recordedSaveDuration = RecordedSaveDuration.valueOf(parcel.readString()!!)
            val themeImage = parcel.readString()
            val frameImage = parcel.readString()
            val streamThanksMessage = parcel.readParcelable<Bot>(BroadcastSettings::class.java.classLoader)
            val wishBot = parcel.readParcelable<Bot>(BroadcastSettings::class.java.classLoader)
            val firstName = parcel.readString()
            val lastName = parcel.readString()
            val blockAnimations = parcel.readInt() != 0
            val isUnderAge = UnderAge.valueOf(parcel.readString()!!)
            // A flag of 0 means null was written and nothing else follows. Any other value means
            // the nested fields come next and are read in place.
            val childAccountStatusInfo = if (parcel.readInt() == 0) null else {
                ChildAccountStatusInfo.CREATOR.createFromParcel(parcel)
            }
            val minWishBotAmount = parcel.readInt()
            val angelPurchaseAmount = parcel.readInt()
            val sponsorPurchaseAmount = parcel.readInt()
            val payToViewAskingPrice = parcel.readInt()
            val actWheelVals = parcel.createStringArrayList()!!
            val isPrivate = parcel.readInt() != 0
            val invited = if (parcel.readInt() == 0) null else {
                Invited.CREATOR.createFromParcel(parcel)
            }
            val miniimages = if (parcel.readInt() == 0) null else LiveItem.MiniImages.CREATOR.createFromParcel(parcel)
            val callSettings = if (parcel.readInt() == 0) null else {
                CallSettings.CREATOR.createFromParcel(parcel)
            }
            val goal = if (parcel.readInt() == 0) null else {
                LiveGoal.CREATOR.createFromParcel(parcel)
            }
            return BroadcastSettings(image,
                    description,
                    tags,
                    useBots,
                    bots,
                    showLocation,
                    recordedSaveDuration,
                    themeImage,
                    frameImage,
                    streamThanksMessage,
                    wishBot,
                    firstName,
                    lastName,
                    blockAnimations,
                    isUnderAge,
                    childAccountStatusInfo,
                    minWishBotAmount,
                    angelPurchaseAmount,
                    sponsorPurchaseAmount,
                    payToViewAskingPrice,
                    actWheelVals,
                    isPrivate,
                    invited,
                    miniimages,
                    callSettings,
                    goal
                    )
        }

        override fun newArray(size: Int): Array<BroadcastSettings?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * value is separate from the ordinal. fromInt looks a constant up by value, so fromInt(2) is
     * FOREVER and fromInt(7) is null.
     */
    enum class RecordedSaveDuration(val value: Int) {
        @SerializedName("0")
        NONE(0),
        @SerializedName("1")
        DAY(1),
        @SerializedName("2")
        FOREVER(2),
        @SerializedName("3")
        NEVER(3);

        companion object {
            private val map = RecordedSaveDuration.values().associateBy(RecordedSaveDuration::value)
            fun fromInt(type: Int): RecordedSaveDuration? = map[type]
        }
    }

    enum class UnderAge(val value: Int) {
        @SerializedName("0")
        UNKNOWN(0),
        @SerializedName("1")
        OVER_18(1),
        @SerializedName("2")
        UNDER_18(2);

        companion object {
            private val map = UnderAge.values().associateBy(UnderAge::value)
            fun fromInt(type: Int): UnderAge? = map[type]
        }
    }

    /**
     * Both Calendar fields go through writeSerializable, which also handles null, so they need no
     * presence flag. The reader casts them back to a nullable Calendar.
     */
    class ChildAccountStatusInfo(var status: ChildAccountStatus = ChildAccountStatus.NONE,
                                 var parentId: String? = null,
                                 var parentPhone: String? = null,
                                 var parentName: String? = null,
                                 var created: Calendar? = null,
                                            var pendingExpired: Calendar? = null): Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(status.name)
            dest.writeString(parentId)
            dest.writeString(parentPhone)
            dest.writeString(parentName)
            dest.writeSerializable(created)
            dest.writeSerializable(pendingExpired)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ChildAccountStatusInfo> {
            override fun createFromParcel(parcel: Parcel): ChildAccountStatusInfo {
                // The reads follow the write order: status name, parentId, parentPhone,
                // parentName, created, then pendingExpired.
                return ChildAccountStatusInfo(ChildAccountStatus.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readSerializable() as Calendar?,
                        parcel.readSerializable() as Calendar?)
            }

            override fun newArray(size: Int): Array<ChildAccountStatusInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * ARCHIVED has value -1 but ordinal 5, so value and ordinal cannot be used in place of
         * each other.
         */
        enum class ChildAccountStatus(val value: Int) {
            @SerializedName("0")
            NONE(0),
            @SerializedName("1")
            PENDING(1),
            @SerializedName("2")
            IN_PROCCESS(2),
            @SerializedName("3")
            APPROVED(3),
            @SerializedName("4")
            DECLINED(4),
            @SerializedName("-1")
            ARCHIVED(-1);

            companion object {
                private val map = ChildAccountStatus.values().associateBy(ChildAccountStatus::value)
                fun fromInt(type: Int): ChildAccountStatus? = map[type]
            }

        }
    }

}

package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

import app.chat.Sharable
import app.live.broadcast.AppPreferences

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.ColorPallet
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.valnenex.entities.PackagePriceInformation
import com.galvivan.live.valnenex.entities.PayPerMinuteSession
import com.galvivan.live.elnonor.models.ChatInnerPackage
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util

import java.util.Calendar

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import org.json.JSONException
import org.json.JSONObject

/**
 * createFromParcel passes its arguments by position, so any new, removed or reordered constructor
 * parameter needs the same change in writeToParcel and in createFromParcel. The unReadMessages
 * parameter is plain, not a property, so its value goes straight into the backing field and skips
 * the appending setter below. Equality depends on id alone.
 */
open class Chat(open var id: String,
                open var name: String? = null,
                var picture: String? = null,
                var type: Int = 0,
                var owner: String? = null,
                var ownerName: String? = null,
                var ownerPicture: String? = null,
                var ownerAltPicture: String? = null,
                var dateCreated: Calendar? = null,
                var dateUpdated: Calendar? = null,
                var status: Int = 1,
                var parentChannel: String? = "",
                var messageRequest: MessageRequest? = MessageRequest(),
                @SerializedName("counters")
                private var _counters: ChatCounters? = ChatCounters(),
                @SerializedName("mute")
                private var _mute: String? = "0",
                var isMuted: Boolean = false,
                @SerializedName("muteEmoticonReplies")
                var muteEmoticonReplies: Boolean = false,
                @Expose(serialize = false, deserialize = false)
                var lastInputText: String? = null,
                @SerializedName("admins")
                private var _admins: ArrayList<String>? = ArrayList<String>(),
                @SerializedName("phones")
                private var _phones: ArrayList<String>? = ArrayList<String>(),
                var sentCallRequest: ArrayList<String>? = ArrayList(),
                @SerializedName("tags")
                private var _tags: ArrayList<String>? = ArrayList<String>(),
                unReadMessages: ArrayList<Message>? = ArrayList(),
                var description: String? = null,
                var shareUrl: String? = null,
                var lastSeen: Calendar? = null,
                var localImage: String? = null,
                var lastMessageId: String? = null,
                var lastMessageReadDate: String? = null,
                var unreadMessages: Int = 0,
                @get:JvmName("getIsSentCallRequest")
                @set:JvmName("setIsSentCallRequest")
                var isSentCallRequest: Int = 0,
                var showReceivedCallRequest: Int = 0,
                var availableColors: String? = null,
                var usedColors: String? = null,
                var dictionary: String? = null,
                var isOnline: Boolean = false,
                var isHidden: Boolean = false,
                var isChannel: Boolean = false,
                @SerializedName("historyVisible")
                var isHistoryVisible: Boolean = false,
                var isApprovalRequired: Boolean = false,
                @SerializedName("blocked")
                private var _blocked: ArrayList<String>? = ArrayList<String>(),
                var lastChatMessage: Message? = null,
                var pinnedMessage: PinnedMessage? = null,
                var extra: ChatExtra? = null,
                var totalTrufflesSent: Double = 0.0,
                var totalTipsSent: Double = 0.0,
                var totalGiftsSent: Double = 0.0,
                var newTruffles: Double = 0.0,
                var isLiveGroupDefault: Boolean = false,
                var peopleWhoSentTruffles: PeopleWhoSentTruffles? = null,
                var chatPackage: ChatInnerPackage? = null,
                var payersExpiryDate: HashMap<String, PayersExpiryDateObject>? = null,
                var tempChatPackage: ChatInnerPackage? = null,
                var otherUserObject: User? = null,
                var isSignUpGroups: Boolean = false,
                @Expose(serialize = false, deserialize = true)
                var isRemoved: Boolean = false,
                var ppmSession: PayPerMinuteSession? = null,
                var hadPPMCall: Boolean = false,
                var desiredPackageForPPM: PackagePriceInformation? = null,
                var includeAllFollowers: Boolean = false,
                var includeAllPayers: Boolean = false,
                var acceptedCallRequest: ArrayList<String>? = ArrayList()
) : Parcelable, Sharable {

    // When _counters is null the getter hands back a new ChatCounters that is never stored, so
    // changes made to it are lost. To keep a changed instance, assign it through the setter.
    var counters: ChatCounters
        get() = _counters ?: ChatCounters()
        set(value) {
            _counters = value
        }

    // A null _mute reads as "0". The raw value, which may be null, is what gets parcelled.
    var mute: String
        get() = _mute ?: "0"
        set(value) {
            _mute = value
        }

    // As with counters, when _admins is null each read returns a new empty list that is not
    // stored, so admins.add(...) has no lasting effect until a list is assigned.
    var admins: ArrayList<String>
        get() = _admins ?: ArrayList()
        set(value) {
            _admins = value
        }

    // The same null-to-fresh-list rule holds for tags, blocked and phones. Only assignment
    // replaces the stored list.
    var tags: ArrayList<String>
        get() = _tags ?: ArrayList()
        set(value) {
            _tags = value
        }

    var blocked: ArrayList<String>
        get() = _blocked ?: ArrayList()
        set(value) {
            _blocked = value
        }

    var phones: ArrayList<String>
        get() = _phones ?: ArrayList()
        set(value) {
            _phones = value
        }

    // Setting appends the non-self-destructing messages to the current list instead of replacing it
    @Transient
    @get:JvmName("getunReadMessages")
    @set:JvmName("setunReadMessages")
    var unReadMessages: ArrayList<Message>? = unReadMessages
        set(value) {
            // Keeps only messages whose destroySeconds is zero or negative. For example,
            // destroySeconds values [0, 5, -1] keep the first and the last.
            val newValue = value?.filter { it.destroySeconds <= 0 }?.let { arrV ->
                ArrayList(arrV)
            }
            // Merges into the existing list and never replaces it. If the current list is null,
            // nothing is stored.
            newValue?.let { field?.addAll(it) }
        }

    // Delegates to the primary constructor with a null name, so every other field takes its
    // default.
    constructor(id: String) : this(id, null)

    // Wraps each stored tag in a HashTag for display and gives every tag the same profile-interest
    // background with white text.
    fun getTags(hashTagged: Boolean): ArrayList<HashTag> {
        val ret = ArrayList<HashTag>()
        val tagsNow = tags
        for (t in tagsNow) {
            var tagFinal = t
            if (hashTagged) {
                // Adds "#" only when it is missing: with hashTagged true, "music" becomes "#music"
                // and "#music" stays as it is. With false, tags pass through unchanged.
                if (!t.startsWith("#")) {
                    tagFinal = "#$t"
                }
            }
            val hashTag = HashTag(tagFinal)
            hashTag.colorPallet = ColorPallet(R.drawable.interest_profile_bg, R.color.white, -1, -1)
            ret.add(hashTag)
        }
        return ret
    }

    fun addNewUnReadMessege(unReadMessage: Message) {
        // Adds through the getter rather than the setter, so the destroySeconds filter is skipped
        // and self-destructing messages are kept. Does nothing when the list is null.
        unReadMessages?.add(unReadMessage)
    }

    fun asGroup(): Group {
        val ret: Group
        // Converts by a JSON round trip with the full Gson serializer: Chat is written out and the
        // text is read back as Group. Only fields that Group can map carry over, and the result is
        // a separate object.
        val chatAsStr = GsonHelper.getFullGsonSerializer().toJson(this, Chat::class.java)
        ret = GsonHelper.getFullGsonSerializer().fromJson(chatAsStr, Group::class.java)
        return ret
    }

    fun checkPayingGroup(): Boolean {
        var payedGroup = false
        // Uses the same test as isPremium: true only when a chatPackage exists and is activated,
        // whatever getPremiumChatState would say about payment.
        if (chatPackage != null && chatPackage?.isActivated!!) {
            payedGroup = true
        }
        return payedGroup
    }

    override fun describeContents(): Int {
        return 0
    }

    // Parses the current dictionary, or starts from an empty object if there is none, then puts
    // the key and stores the result back as text. A key that already exists is overwritten. If the
    // stored text is not valid JSON, the exception is logged and dictionary stays unchanged.
    fun dictionaryInsert(key: String?, value: String?) {
        try {
            val jsonObject: JSONObject = if (dictionary == null) {
                JSONObject()
            } else {
                JSONObject(dictionary!!)
            }
            jsonObject.put(key, value)
            dictionary = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun removeBlockMeFromDictionary() {
        try {
           // Runs only when the dictionary has a non-empty "publicGroupBlocked" entry. It then
           // removes every occurrence of the local phone number from the whole serialized
           // dictionary text, not just from that entry.
           if (dictionary != null && JSONObject(dictionary!!).optString("publicGroupBlocked")!=""){
               dictionary = dictionary!!.replace(Util.getMyPhoneNumber(),"")
           }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    fun dictionaryPull(key: String?): String? {
        try {
            // optString gives "" for a missing key, so a key that is absent and a key stored as an
            // empty string both return null. Malformed dictionary text also returns null through
            // the catch.
            return if (dictionary == null || JSONObject(dictionary!!).optString(key).isNullOrEmpty()) {
                null
            } else {
                val jsonObject = JSONObject(dictionary!!)
                jsonObject.getString(key!!)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }


    override fun equals(other: Any?): Boolean {
        // Two chats are equal when their ids match. No other field is compared.
        return other is Chat && this.id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun generateTrackingObjectForShare(): JsonObject {
        return buildJsonObject {
            // With no peopleWhoSentTruffles the value is null, which kotlinx.serialization writes
            // as a JSON null.
            put("truffles_received", peopleWhoSentTruffles?.totalTrufflesSent)
            put("date_created", DateUtil.convertCalendarToServerFormat(dateCreated))
        }
    }

    val otherUserPhone: String get() {
        // Returns the first phone in the list that is not the local user's. With phones ["me",
        // "x", "y"] it returns "x". If the list is empty or holds only the local number, it
        // returns "".
        val me = Util.getMyPhoneNumber()
        for (it in this.phones) {
            if (it != me) {
                return it
            }
        }

        return ""
    }

    fun getPremiumTrackingTool(): String {
        // Picks the analytics label. isChannel wins over type, so a channel with type 1 is still
        // reported as "premium_channel".
        return if (isChannel) "premium_channel"
        else if (type == 1) "premium_chat"
        else "premium_group"
    }

    fun isAdmin(userId: String?): Boolean {
        var isAdmin = false
        // Checks only the admins list. The owner counts as admin here only if listed there as
        // well; isAdminOrOwner also accepts the owner.
        if (admins.contains(userId)) {
            isAdmin = true
        }
        return isAdmin
    }

    fun isAdminOrOwner(userId: String): Boolean {
        var isAdminOrOwner = false
        if (owner != null && owner!! == userId) {
            isAdminOrOwner = true
        } else if (admins.contains(userId)) {
            isAdminOrOwner = true
        }
        return isAdminOrOwner
    }

    fun isGroup(): Boolean {
        // Any type other than 1 counts as a group, which includes lists (type 3).
        return type != 1
    }

    fun isList(): Boolean {
        return type == 3
    }

    fun isSystemChat(): Boolean {
        // The chat is a system chat when its owner equals the string stored in AppPreferences under key
        // "11128". A null owner never matches.
        return owner != null && owner == AppPreferences.getInstance().getString("11128")
    }

    fun isPayPerMessage(): Boolean {
        val premiumChatState = this.premiumChatState
        // Covers the three activated PPM states. PPM_PACKAGES_SET_NOT_ACTIVATED is excluded, so a
        // package that is configured but inactive returns false.
        return (premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_APPROVED
                || premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_NOT_APPROVED
                || premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_ME)
    }

    fun isPayPerPackage(): Boolean {
        val premiumChatState = this.premiumChatState
        // Covers every activated PPP state, paid or not. PPP_PACKAGES_SET_NOT_ACTIVATED and all
        // PPM states return false.
        return (premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID
                || premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_PAID
                || premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED
                || premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_NOT_PAID
                || premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID
                || premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_EXPIRED
                || premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NO_NEED_TO_PAY
                || premiumChatState == Consts.PremiumChatState.PPP_PAYING_TO_OTHER_OWNER_GROUP)
    }

    fun isPremium(): Boolean {
        var isPremium = false
        if (chatPackage != null) {
            if (chatPackage?.isActivated!!) {
                isPremium = true
            }

        }
        return isPremium
    }

    fun isPremiumAndExpiredForMe(): Boolean {
        val currentState = premiumChatState
        // True only when someone else activated a package and the local user's latest payment
        // expired at or after the package was created.
        return currentState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED
    }

    fun isPremiumAndINeverPayed(): Boolean {
        val currentState = premiumChatState
        // True when someone else activated a package and the local user has no valid payment for
        // it. This includes the group-admin case that does not need to pay.
        return currentState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID
                || currentState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NO_NEED_TO_PAY
    }

    fun isPremiumByOther(): Boolean {
        val currentState = premiumChatState
        // Counts someone else's activated PPP package in any payment state, plus PPM only once the
        // local user has approved it. PPM_ACTIVATED_BY_OTHER_NOT_APPROVED returns false.
        return currentState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID
                || currentState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_PAID
                || currentState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED
                || currentState == Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_APPROVED
    }

    val premiumChatState: Consts.PremiumChatState get() {

        // Every decision below is made from the local user's point of view, so one chat can report
        // different states on different devices.
        val myPhone = Util.getMyPhoneNumber()

        chatPackage?.let { myChatPackage ->

            // Latest expiry of the other payers when I initiated the package, otherwise my own expiry
            var maxExp: Calendar? = null

            // The local user started the package. In a one-to-one chat, "paid" means the other
            // participant holds a live expiry. In a group, it means at least one payer exists.
            if (myChatPackage.packageInitiatorPhone == myPhone) {

                Util.getMyUser()

                // Type 1 looks at the expiry entries of the other payers only; the initiator's own
                // entry is skipped.
                if (type == 1) {
                    if (!payersExpiryDate.isNullOrEmpty()) {
                        for (entry in payersExpiryDate!!.entries) {
                            val key = entry.key
                            val value = entry.value
                            if (key != myPhone) {
                                val currentExpire = value.expiry
                                // Keeps the latest expiry seen. For example, entries for two other
                                // users expiring yesterday and tomorrow leave maxExp at tomorrow.
                                if (maxExp == null || currentExpire!!.after(maxExp)) {
                                    maxExp = currentExpire
                                }
                            }
                        }
                        // An expiry still in the future means the other side has paid for a
                        // current period. An expiry in the past falls through, and maxExp keeps it
                        // for the expired check further down.
                        if (maxExp != null && maxExp.timeInMillis > System.currentTimeMillis()) {
                            return Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID
                        }
                    }
                } else {
                    // In a group, any current payer, or a status equal to 6, counts as paid.
                    // maxExp stays null here, so PPP_ACTIVATED_BY_ME_EXPIRED can only be reached
                    // for type 1.
                    if (counters.currentPayers > 0 || status == 6) {
                        return Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID
                    }
                }

                // The PPM check runs before the generic activated branch below. Without this early
                // return, an active PPM package would be reported as a PPP state.
                if (chatPackage!!.packageId == "PPM" && chatPackage!!.isActivated) {
                    return Consts.PremiumChatState.PPM_ACTIVATED_BY_ME
                }
            } else {
                if (payersExpiryDate != null) {
                    // Not the initiator, so only the local user's own entry matters. maxExp holds
                    // that single expiry and is not compared with anyone else's.
                    val payerObject = payersExpiryDate!![myPhone]
                    if (payerObject != null) {
                        maxExp = payerObject.expiry
                        if (maxExp != null && maxExp.timeInMillis > System.currentTimeMillis()) {
                            return Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_PAID
                        }
                    }
                }
                if (chatPackage!!.packageId == "PPM" && chatPackage!!.isActivated) {
                    // PPM needs explicit consent: approved only when the local phone is in
                    // usersWhoAgreedToChatPackage. A null list counts as not approved.
                    return if (chatPackage!!.usersWhoAgreedToChatPackage?.contains(myPhone) == true) {
                        Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_APPROVED
                    } else {
                        Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_NOT_APPROVED
                    }
                }
            }

            // Reached only when nothing above returned, meaning no live payment and no active PPM.
            // An inactive chatPackage skips this block and falls through to tempChatPackage.
            if (chatPackage!!.isActivated) {
                return if (chatPackage!!.packageInitiatorPhone == myPhone) {
                    // An expiry at or after the package's dateCreated means a payment for this
                    // package that has since lapsed. An expiry earlier than dateCreated belongs to
                    // an older package and counts as not paid. Example: created Mar 1, expiry Mar
                    // 10 (now past) gives EXPIRED; expiry Feb 20 gives NOT_PAID.
                    if (type == 1 && maxExp != null && !maxExp.before(chatPackage!!.dateCreated)) {
                        Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_EXPIRED
                    } else {
                        Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_NOT_PAID
                    }
                } else if (type != 1 && isAdmin(myPhone)) {
                    Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NO_NEED_TO_PAY
                } else {
                    // Applies the same dateCreated rule to the local user's own expiry, which
                    // separates a lapsed payment from one never made.
                    if (maxExp != null && !maxExp.before(chatPackage!!.dateCreated)) {
                        Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED
                    } else {
                        Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID
                    }
                }
            }
        }

        // No package is active. A pending tempChatPackage reports that packages are set but not
        // activated, split by PPM or PPP. Otherwise the state is PACKAGES_NOT_SET.
        return tempChatPackage?.let {
            if (it.packageId == "PPM") {
                Consts.PremiumChatState.PPM_PACKAGES_SET_NOT_ACTIVATED
            } else {
                Consts.PremiumChatState.PPP_PACKAGES_SET_NOT_ACTIVATED
            }
        }
                ?: Consts.PremiumChatState.PACKAGES_NOT_SET
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes fields in constructor order. Each nullable nested object gets a 1/0 presence flag
        // before its body, which createFromParcel reads to decide whether to build the object.
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(picture)
        parcel.writeInt(type)
        parcel.writeString(owner)
        parcel.writeString(ownerName)
        parcel.writeString(ownerPicture)
        parcel.writeString(ownerAltPicture)
        parcel.writeSerializable(dateCreated)
        parcel.writeSerializable(dateUpdated)
        parcel.writeInt(status)
        parcel.writeString(parentChannel)
        messageRequest.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // Writes the raw backing field instead of the counters getter, so a null stays null after
        // the round trip rather than becoming an empty ChatCounters.
        _counters.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // The raw _mute is written for the same reason, keeping null as null instead of "0".
        parcel.writeString(_mute)
        parcel.writeInt(if (isMuted) 1 else 0)
        parcel.writeInt(if (muteEmoticonReplies) 1 else 0)
        parcel.writeString(lastInputText)
        parcel.writeStringList(_admins)
        parcel.writeStringList(_phones)
        parcel.writeStringList(sentCallRequest)
        parcel.writeStringList(_tags)
        // Written as flag, count, then each message. The reader rebuilds a list of exactly that
        // size.
        unReadMessages.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { message ->
                    message.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(description)
        parcel.writeString(shareUrl)
        parcel.writeSerializable(lastSeen)
        parcel.writeString(localImage)
        parcel.writeString(lastMessageId)
        parcel.writeString(lastMessageReadDate)
        parcel.writeInt(unreadMessages)
        parcel.writeInt(isSentCallRequest)
        parcel.writeInt(showReceivedCallRequest)
        parcel.writeString(availableColors)
        parcel.writeString(usedColors)
        parcel.writeString(dictionary)
        parcel.writeInt(if (isOnline) 1 else 0)
        parcel.writeInt(if (isHidden) 1 else 0)
        parcel.writeInt(if (isChannel) 1 else 0)
        parcel.writeInt(if (isHistoryVisible) 1 else 0)
        parcel.writeInt(if (isApprovalRequired) 1 else 0)
        parcel.writeStringList(_blocked)
        lastChatMessage.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // Unlike the other nested objects, pinnedMessage goes through writeParcelable. The reader
        // must therefore use readParcelable in the matching position, not a flag plus CREATOR.
        parcel.writeParcelable(pinnedMessage, flags)
        extra.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeDouble(totalTrufflesSent)
        parcel.writeDouble(totalTipsSent)
        parcel.writeDouble(totalGiftsSent)
        parcel.writeDouble(newTruffles)
        parcel.writeInt(if (isLiveGroupDefault) 1 else 0)
        peopleWhoSentTruffles.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        chatPackage.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // Written as flag, entry count, then key/value pairs. Each key must be non-null, because
        // the reader asserts non-null when it reads keys back.
        payersExpiryDate.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.entries.forEach { entry ->
                    parcel.writeString(entry.key)
                    entry.value.writeToParcel(parcel, flags)
                }
            }
        }
        tempChatPackage.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        otherUserObject.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (isSignUpGroups) 1 else 0)
        parcel.writeInt(if (isRemoved) 1 else 0)
        ppmSession.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (hadPPMCall) 1 else 0)
        desiredPackageForPPM.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (includeAllFollowers) 1 else 0)
        parcel.writeInt(if (includeAllPayers) 1 else 0)
        // acceptedCallRequest is the last field written and the last constructor argument read.
        // New fields must be appended on both sides in the same position.
        parcel.writeStringList(acceptedCallRequest)
    }

    companion object CREATOR : Parcelable.Creator<Chat> {
        override fun createFromParcel(parcel: Parcel): Chat {
            // Each read below matches one write in writeToParcel, in the same order. One missing
            // or extra read shifts every later field and corrupts the object.
            return Chat(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Calendar?,
                    parcel.readSerializable() as Calendar?,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt().let {
                        // A 0 flag means the writer stored no body, so null is returned without
                        // consuming more of the parcel.
                        if (it != 0) MessageRequest.CREATOR.createFromParcel(parcel) else null
                    },
                    parcel.readInt().let {
                        if (it != 0) ChatCounters.CREATOR.createFromParcel(parcel) else null
                    },
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.readInt().let {
                        // The list is passed to the constructor parameter, not the property
                        // setter, so the destroySeconds filter does not run again on restore.
                        if (it != 0) {
                            val size = parcel.readInt()
                            val unReadMessages = ArrayList<Message>(size)
                            repeat(size) {
                                unReadMessages.add(Message.CREATOR.createFromParcel(parcel))
                            }
                            unReadMessages
                        } else {
                            null
                        }
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Calendar?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.createStringArrayList(),
                    parcel.readInt().let {
                        if (it != 0) {
                            Message.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        }
                    },
                    parcel.readParcelable(Chat::class.java.classLoader),
                    parcel.readInt().let {
                        if (it != 0) {
                            ChatExtra.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        }
                    },
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readInt() != 0,
                    parcel.readInt().let {
                        if (it != 0) PeopleWhoSentTruffles.CREATOR.createFromParcel(parcel) else null
                    },
                    parcel.readInt().let {
                        if (it != 0) ChatInnerPackage.CREATOR.createFromParcel(parcel) else null
                    },
                    parcel.readInt().let {
                        // Rebuilds the payer map from the count written earlier. Keys come back as
                        // strings, and each value is built by PayersExpiryDateObject.CREATOR.
                        if (it != 0) {
                            val size = parcel.readInt()
                            val payersExpiryDate = HashMap<String, PayersExpiryDateObject>(size)
                            repeat(size) {
                                payersExpiryDate.put(parcel.readString()!!, PayersExpiryDateObject.CREATOR.createFromParcel(parcel))
                            }
                            payersExpiryDate
                        } else {
                            null
                        }
                    },
                    parcel.readInt().let {
                        if (it != 0) ChatInnerPackage.CREATOR.createFromParcel(parcel) else null
                    },
                    parcel.readInt().let {
                        if (it != 0) User.CREATOR.createFromParcel(parcel) else null
                    },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt().let {
                        if (it != 0) PayPerMinuteSession.CREATOR.createFromParcel(parcel) else null
                    },
                    parcel.readInt() != 0,
                    parcel.readInt().let {
                        if (it != 0) PackagePriceInformation.CREATOR.createFromParcel(parcel) else null
                    },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.createStringArrayList()
            )
        }


        /**
         * Standard Parcelable array factory: returns an array of the requested size filled with
         * nulls.
         */
        override fun newArray(size: Int): Array<Chat?> {
            return arrayOfNulls(size)
        }
    }

}

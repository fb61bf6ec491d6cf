/*
 * Builds JSON property sets for named analytics events and sends each one with
 * TrackingHelper.trackEvent. Each method reads its inputs and collects keys inside
 * buildJsonObject, often merging in tracking objects produced by users, chats or live items. Some
 * methods also read shared state: the current user's phone number from Util, the sender or owner
 * record from AppDatabase's notificationDao, or the chat open in ChatInnerActivity.instance. The
 * object holds no state, so calls can come in any order and each call builds its own event.
 */
package com.galvivan.live.util

import android.content.Context
import android.util.Log

import app.model.ErrorCode

import app.share2.MessageContent
import app.share2.MessageContent.ContentType
import app.share2.ShareBroadcast
import app.share2.ShareBroadcastImage
import app.share2.ShareBroadcastInvite
import app.share2.ShareGroup
import app.share2.ShareImage
import app.share2.TextContent
import app.share2.VideoContent
import app.share2.VoiceContent

import app.feed.TrackingHelper

import app.json.merge

import com.galvivan.live.MyApplication
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.MessageType
import com.galvivan.live.util.extensions.fixMediaPath

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Stateless singleton: every method builds a fresh property object and sends at most one tracking
 * event, apart from the content upload method.
 */
object TrackingUtils {
    /**
     * Nullable arguments are still written as keys: kotlinx put with a null String or Number
     * stores JsonNull, so "feature", "tool" and "package_type" always appear, with null where no
     * value was given.
     */
    fun trackTrufflesPackageSelected(
        feature: String?,
        tool: String?,
        packageType: String?,
        otherUser: LiveUser?,
    ) {
        TrackingHelper.trackEvent(
            "Truffles Package Selected",
            buildJsonObject {
                put("feature", feature)
                put("tool", tool)
                put("package_type", packageType)
                // The other user's tracking data is merged only after the fixed keys are set, and
                // only when otherUser is not null.
                otherUser?.let { merge(it.getTrackingData()) }
            },
        )
    }

    /**
     * Uses the same property layout as the popup event below: feature, tool, a duration that may
     * be null, then the optional user data.
     */
    fun trackTrufflesListViewedEvent(
        feature: String?,
        tool: String?,
        otherUser: LiveUser?,
        duration: Long?,
    ) {
        TrackingHelper.trackEvent(
            "Truffles List Viewed",
            buildJsonObject {
                put("feature", feature)
                put("tool", tool)
                put("duration", duration)

                otherUser?.let {
                    merge(it.getTrackingData())
                }
            },
        )
    }

    fun trackBuyTrufflesPopupViewed(
        feature: String?,
        tool: String?,
        otherUser: LiveUser?,
        duration: Long?,
    ) {
        TrackingHelper.trackEvent(
            "Buy Truffles PopUp Viewed",
            buildJsonObject {
                put("feature", feature)
                put("tool", tool)
                put("duration", duration)

                otherUser?.let {
                    merge(it.getTrackingData())
                }
            },
        )
    }

    /**
     * Sends the about-me text under the mixed-case key "AboutMe"; a null text is sent as JsonNull.
     */
    fun trackAboutMeAddedEvent(aboutMe: String?) =
        TrackingHelper.trackEvent(
            "About Me Added",
            buildJsonObject {
                put("AboutMe", aboutMe)
            },
        )

    /**
     * Records an incoming message with its chat's premium pricing, the sender's target data and
     * one id key chosen by chat kind; chat may be null, and then every chat-based key is null or
     * left out.
     */
    fun trackReceivedMessageEvent(
        message: Message,
        chat: Chat?,
        context: Context? = null,
    ) {
        // Messages whose sender is the current user's phone number send no event, so only messages
        // from others are counted.
        if (message.sender == Util.getMyPhoneNumber()) return
        Log.d("TrackingUtils", "trackReceivedMessageEvent")

        TrackingHelper.trackEvent(
            "Message Received",
            buildJsonObject {
                put("isPremium", chat?.isPremium())
                put(
                    "premium_chat_option",
                    when {
                        // Per-message pricing is checked first, so a chat with both flags set is
                        // labelled "per message".
                        chat?.isPayPerMessage() == true -> "per message"
                        chat?.isPayPerPackage() == true -> "per package"
                        else -> null
                    },
                )
                // Only the first pricing level is used as the per-message price; an empty level
                // list adds no "price_per_message" key.
                if (chat?.isPayPerMessage() == true && chat.chatPackage?.packagePricingLevel != null) {
                    if (chat.chatPackage!!.packagePricingLevel.size > 0) {
                        put(
                            "price_per_message",
                            chat.chatPackage!!.packagePricingLevel[0].price,
                        )
                    }
                }
                // Every pricing level's display string goes into the array in list order; an empty
                // list yields an empty array, not a missing key.
                if (chat?.isPayPerPackage() == true && chat.chatPackage?.packagePricingLevel != null) {
                    putJsonArray("price_per_package") {
                        for (item in chat.chatPackage!!.packagePricingLevel) {
                            add(item.displayString)
                        }
                    }
                }
                // Self-deletion time is added only when positive, so zero means the key is absent.
                if (message.destroySeconds > 0) put("self_deletion", message.destroySeconds)
                put("message_type", MessageType.getMessageTypeName(message.type))
                put("message_id", message.messageId)
                // The sender is looked up by phone number in the local notification store; if no
                // record is found, no sender target data is merged.
                val sender =
                    message.sender?.let { AppDatabase.getDatabase().notificationDao.getUserByPhone(it) }
                sender?.let { user ->
                    merge(user.getTargetTrackingData(context))
                }

                // chat types 5 and 2 are groups
                when {
                    // The channel check runs first, so a channel whose type is also 5 or 2 reports
                    // "channel_id" and never "group_id".
                    chat?.isChannel == true -> {
                        put("channel_id", chat.id)
                    }
                    chat?.type == 5 ||
                        chat?.type == 2 -> {
                        put("group_id", chat.id)
                    }
                    else -> {
                        // Any other chat, or a null chat, reports "chat_id", which is JsonNull
                        // when chat is null.
                        put("chat_id", chat?.id)
                    }
                }
            },
        )
    }

    /**
     * A null chat sends nothing; otherwise it reports visibility, premium state, cover picture,
     * creator and member count for the group.
     */
    fun trackGroupViewedEvent(chat: Chat?) {
        if (chat == null) return
        TrackingHelper.trackEvent(
            "Group Viewed",
            buildJsonObject {
                // Only type 5 counts as public; every other type, 2 included, is reported as
                // "private".
                put("visibility", if (chat.type == 5) "public" else "private")
                put("isPremium", chat.isPremium())
                put("link_cover_picture", chat.picture)
                put("creator_id", chat.owner)
                put("number_participants", chat.counters.membersCount)
                // The owner's record is read from the local store; if it is absent, the event
                // carries no creator target data.
                val user = chat.owner?.let { AppDatabase.getDatabase().notificationDao.getUserByPhone(it) }
                user?.let {
                    merge(it.getTargetTrackingData())
                }
            },
        )
    }

    fun trackChannelViewedEvent(chat: Chat?) {
        if (chat == null) return
        TrackingHelper.trackEvent(
            "Channel Viewed",
            buildJsonObject {
                put("visibility", if (chat.type == 5) "public" else "private")

                put("isPremium", chat.isPremium())
                put(
                    "link_cover_picture",
                    chat.picture?.fixMediaPath(),
                )
                put("creator_id", chat.owner)
                put("number_participants", chat.counters.membersCount)
            },
        )
    }

    /**
     * Pricing comes from the chat argument, but the other user comes from the chat currently held
     * by ChatInnerActivity.instance, not from that argument.
     */
    fun trackChatViewedEvent(chat: Chat?) {
        if (chat == null) return
        // If no activity instance exists, or it has no chat, otherUser is null and no target data
        // is merged.
        val chatInnerActivity = ChatInnerActivity.instance
        val otherUser =
            chatInnerActivity?.chat?.let { it.otherUserObject }
        TrackingHelper.trackEvent(
            "Chat Viewed",
            buildJsonObject {
                put("isPremium", chat.isPremium())
                put(
                    "premium_chat_option",
                    when {
                        chat.isPayPerMessage() -> "per message"
                        chat.isPayPerPackage() -> "per package"
                        else -> null
                    },
                )
                // Mirrors the received-message rule: one price from the first level, or none if
                // the level list is empty.
                if (chat.isPayPerMessage()) {
                    chat.chatPackage?.packagePricingLevel?.let {
                        if (chat.chatPackage!!.packagePricingLevel.size > 0) {
                            put(
                                "price_per_message",
                                chat.chatPackage!!.packagePricingLevel[0].price,
                            )
                        }
                    }
                }
                if (chat.isPayPerPackage()) {
                    chat.chatPackage?.packagePricingLevel?.let {
                        putJsonArray("price_per_package") {
                            for (item in chat.chatPackage!!.packagePricingLevel) {
                                add(item.displayString)
                            }
                        }
                    }
                }

                otherUser?.let {
                    merge(it.getTargetTrackingData())
                }
            },
        )
    }

    /**
     * A null item sends nothing; otherwise the item's own tracking object is merged before the
     * price and error keys are added.
     */
    fun trackProfilePaidContentConfiguredEvent(
        liveItem: LiveItem?,
        errorCode: Int?,
    ) {
        if (liveItem == null) return
        TrackingHelper.trackEvent(
            "Profile Paid Content Configured",
            buildJsonObject {
                merge(liveItem.generateTrackingObject())

                // A missing record gives a price of 0.0, so "price_to_uncover" is always present.
                val priceToUncover = liveItem.record?.payToViewAskingPrice ?: 0.0
                put("price_to_uncover", priceToUncover)

                // A null code is written as JsonNull; a code equal to ErrorCode.Success.value
                // leaves "error_type" out, and any other code is written as is.
                if (errorCode == null || errorCode != ErrorCode.Success.value) {
                    put("error_type", errorCode)
                }
            },
        )
    }

    /**
     * All three values go in as given; a null description becomes JsonNull.
     */
    fun trackChatPaidContentConfiguredEvent(
        contentType: String,
        description: String?,
        priceToUncover: Int,
    ) {
        TrackingHelper.trackEvent(
            "Chat Paid Content Configured",
            buildJsonObject {
                put("content_type", contentType)
                put("description", description)
                put("price_to_uncover", priceToUncover)
            },
        )
    }

    /**
     * These no-argument events pass null properties, so they carry only their event name.
     */
    fun trackLiveSelectedEvent() =
        TrackingHelper.trackEvent("Live Selected", null)

    fun trackFeedPageViewedEvent() =
        TrackingHelper.trackEvent("Feed Page Viewed", null)

    fun trackRecordStartedEvent() =
        TrackingHelper.trackEvent("Video Record Started", null)

    fun trackRemoteStreamSelectedEvent() =
        TrackingHelper.trackEvent("Remote Stream Selected", null)

    /**
     * Every property is built inside otherUser?.let, so a null user still sends "Call Started",
     * but with an empty object.
     */
    fun trackCallStartedEvent(
        otherUser: User?,
        callEstablished: Boolean,
        callType: Int,
    ) {
        Log.d("TrackingUtils", "trackCallStartedEvent")

        TrackingHelper.trackEvent(
            "Call Started",
            buildJsonObject {
                otherUser?.let {
                    put("user_requested", Util.getMyPhoneNumber())
                    put(
                        "type_call",
                        when (callType) {
                            16 -> "video"
                            17 -> "audio"
                            else -> "unknown"
                        },
                    )
                    put("Target_UserId_Received", otherUser.phoneNumber)
                    put("user_activated", callEstablished)
                    // The premium flag and the price key both depend on the same
                    // hasPPMCallsOnOtherUser check against the current user's number;
                    // "cost_per_min" is added only when that check is true and may still be
                    // JsonNull.
                    put("premium", otherUser.hasPPMCallsOnOtherUser(Util.getMyPhoneNumber()))

                    if (otherUser.hasPPMCallsOnOtherUser(Util.getMyPhoneNumber())) {
                        put("cost_per_min", otherUser.ppmSetting?.defaultPrice)
                    }
                    merge(otherUser.getTargetTrackingData())
                }
            },
        )
    }

    /**
     * Like the call start event, a null otherUser sends "Call Finished" with no properties.
     */
    fun trackCallFinishedEvent(
        otherUser: User?,
        callType: Int,
        duration: Long,
        numberGiftsSent: Int,
        didSendTips: Boolean,
        totalTipsSent: Double,
    ) {
        Log.d("TrackingUtils", "trackingCallFinishedEvent")

        TrackingHelper.trackEvent(
            "Call Finished",
            buildJsonObject {
                otherUser?.let {
                    put("user_requested", Util.getMyPhoneNumber())
                    put(
                        "type_call",
                        when (callType) {
                            16 -> "video"
                            17 -> "audio"
                            else -> "unknown"
                        },
                    )
                    put("duration", duration)
                    put("number_gifts_sent", numberGiftsSent)
                    put("tip_sent", didSendTips)
                    put("total_tip_sent", totalTipsSent)
                    // Holds the other user's phone number, as in the call start event.
                    put("Target_UserID_Sent", otherUser.phoneNumber)
                    merge(otherUser.getTargetTrackingData())
                }
            },
        )
    }

    /**
     * Merges the caller-supplied tracking data after "content_type"; a null object adds nothing.
     */
    fun trackContentUploadEvent(
        trackingData: JsonObject?,
        errorCode: Int?,
        contentType: String,
    ) {
        TrackingHelper.trackEvent(
            "Content uploaded",
            buildJsonObject {
                put("content_type", contentType)

                trackingData?.let {
                    merge(trackingData)
                }
                // Same rule as the profile event: JsonNull for a null code, no key on success, the
                // code itself otherwise.
                if (errorCode == null || errorCode != ErrorCode.Success.value) {
                    put("error_code", errorCode)
                }
            },
        )

        // Runs after the upload event whatever the errorCode, passing the current user's phone
        // number and an object with talent_activated set to true.
        MyApplication.analytics()?.identify(
            Util.getMyPhoneNumber(),
            buildJsonObject {
                put("talent_activated", true)
            },
        )
    }

    /**
     * A null item sends nothing; visibility comes from isPrivate, and the item's user data is
     * merged last when present.
     */
    fun trackContentViewedEvent(liveItem: LiveItem?) {
        if (liveItem == null) return
        TrackingHelper.trackEvent(
            "Content Viewed",
            buildJsonObject {
                merge(liveItem.generateTrackingObject())

                put("visibility", if (liveItem.isPrivate) "private" else "public")
                put("paid_content", liveItem.isPayed)
                put("user_activated", true)
                liveItem.liveUser?.let { merge(it.getTrackingData()) }
            },
        )
    }

    /**
     * Maps the shared content's type to a label and an optional tracking object, then sends one of
     * three events.
     */
    fun trackShareContentEvent(shareElement: MessageContent) {
        // Types that set no tracking object send only "content_type"; LIST, URI, PRIVATE_GROUP,
        // both profile types, CONTACT, INVITE and AGENT take that path.
        var contentType = ""
        var jsonObject: JsonObject? = null
        var referTalent = false
        var inviteUser = false

        when (shareElement.type) {
            ContentType.TEXT -> {
                contentType = "text"
                // Text marked as an agent code, or a failed cast, decides referTalent; a
                // TextContent with isAgentCode true is counted as a talent referral, not a share.
                referTalent = (shareElement as? TextContent)?.isAgentCode() ?: false
            }
            ContentType.IMAGE -> {
                // A failed cast or a missing message leaves jsonObject null, and only the label is
                // sent.
                jsonObject = (shareElement as? ShareImage)?.message?.generateTrackingForShare()
                contentType = "photo"
            }
            ContentType.VIDEO -> {
                jsonObject =
                    (shareElement as? VideoContent)?.message?.generateTrackingForShare()
                contentType = "video"
            }
            ContentType.VOICE -> {
                jsonObject =
                    (shareElement as? VoiceContent)?.message?.generateTrackingForShare()
                contentType = "audio"
            }
            ContentType.LIST -> {
                contentType = "list"
            }
            ContentType.GROUP -> {
                jsonObject =
                    (shareElement as? ShareGroup)?.chat?.generateTrackingObjectForShare()
                contentType = "group"
            }
            ContentType.URI -> {
                contentType = "link"
            }
            ContentType.BROADCAST -> {
                val liveItem = (shareElement as? ShareBroadcast)?.liveItem
                if (liveItem != null) {
                    jsonObject = liveItem.generateTrackingObject()
                }
                // Shared broadcasts use the same "video" label as plain video content, with the
                // live item's tracking data merged in when present.
                contentType = "video"
            }
            ContentType.INVITE_TO_BROADCAST -> {
                val liveItem = (shareElement as? ShareBroadcastInvite)?.liveItem
                if (liveItem != null) {
                    jsonObject = liveItem.generateTrackingObject()
                }
                contentType = "invite_to_broadcast"
            }
            ContentType.PRIVATE_GROUP -> {
                contentType = "private_group"
            }
            ContentType.MY_PROFILE -> {
                contentType = "profile"
            }
            ContentType.OTHER_PROFILE -> {
                // Own and other profiles share the "profile" label with no further data, so the
                // two cannot be told apart in the event.
                contentType = "profile"
            }
            ContentType.CONTACT -> {
                contentType = "contact"
            }
            ContentType.INVITE -> {
                contentType = "invite"
                inviteUser = true
            }
            ContentType.BROADCAST_IMAGE -> {
                val broadcastImage =
                    shareElement as? ShareBroadcastImage
                val liveItem = broadcastImage?.liveItem
                if (liveItem != null) {
                    jsonObject = liveItem.generateTrackingObject()
                }
                contentType = "broadcast_image"
            }
            ContentType.AGENT -> {
                contentType = "agent"
                referTalent = true
            }
        }

        // The referral check comes first; a referral or an invite sends a bare event with no
        // content type, and only other types reach "Share Content".
        if (referTalent) {
            TrackingHelper.trackEvent("Refer Talent Selected", null)
        } else if (inviteUser) {
            TrackingHelper.trackEvent("Invite Users Selected", null)
        } else {
            TrackingHelper.trackEvent(
                "Share Content",
                buildJsonObject {
                    put("content_type", contentType)

                    jsonObject?.let {
                        merge(it)
                    }
                },
            )
        }
    }

    fun trackLogoutEvent() =
        TrackingHelper.trackEvent("Log out", null)

    fun trackLoginEvent() =
        TrackingHelper.trackEvent("Log in", null)

    /**
     * Reports account deletion with the user's identify data, when a current user exists, plus the
     * chosen reasons and free text.
     */
    fun trackDeleteAccountEvent(
        reasons: ArrayList<String>,
        freeText: String,
    ) {
        val user = Util.getMyUser()
        TrackingHelper.trackEvent(
            "Delete Account",
            buildJsonObject {
                user?.let { merge(it.getTargetTrackingData()) }
                // Reasons go into the array in the order given; an empty list yields an empty
                // array.
                putJsonArray("reasons") {
                    for (reason in reasons) {
                        add(reason)
                    }
                }
                put("free_text", freeText)

                // These three flags are always sent as false for this event, whatever the user's
                // earlier state.
                put("activated", false)
                put("talent_activated", false)
                put("is_special_agent", false)
            },
        )
    }
}

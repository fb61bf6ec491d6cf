/*
 * Holds the live-streaming app's settings as one mutable object whose constructor parameters all
 * have defaults, except defaultBroadcastRouletteValues, which every caller must pass. Nested
 * classes group related limits: per-minute calls, paid video, content uploads, content packages,
 * live goals, sign-in options and per-bot message caps. When a caller gives none of these, the
 * default creates a new instance with its own defaults. The only logic, getMaxMessagesForBot,
 * reads maxBotMessages. Every field is a var, so a change made through one reference is seen by
 * every other holder of the same instance.
 */
package com.galvivan.live.models.appmodel

import com.galvivan.live.live_elements.entities.Tag
import com.galvivan.live.live_elements.settings.Bot
import com.galvivan.live.live_elements.settings.LiveConfiguration
import com.galvivan.live.valnenex.entities.CallSessionObject

/**
 * The server, image, static, animation and video CDN fields come in four variants each (PROD,
 * TEST, PREPROD, STAGING), and all default to null. The MinMaxObject fields differ: favGiftsLimit,
 * mireToDonation and mireToCommission are non-null with defaults, while the others may
 * be null.
 */
class LiveSettings(
        var minWishBotAmount: Int = 10,
        var angelPurchaseAmount: Int = 5000,
        var sponsorPurchaseAmount: Int = 6000,

        var descriptionCharsLimit: MinMaxObject? = null,
        var broadcastTagCharsLimit: MinMaxObject? = null,
        var broadcastTagsLimit: MinMaxObject? = null,
        var systemBroadcastTagsLimit: MinMaxObject? = null,
        var recommendedTags: ArrayList<String>? = null,
        var recommendedTagsNew: ArrayList<Tag>? = null,
        var defaultTipCounts: ArrayList<Int>? = null,
        var streamSaveOptions: ArrayList<String>? = null,
        var maxBotMessages: ArrayList<MaxBotMessage>? = null,

        /* Seconds to start a broadcast */
        var countdownseconds: Int = 0,

        /* Max Wildcard truffles */
        var maxWildCardTruffles: Int = 0,

        /* PUBLIC GROUP CHAT settings */
        var publicgroup_max_members: Int = 1500,

        /* Broadcast Rooms max members settings */
        var broadcast_max_members: Int = 1500,

        /* Group notifications max members settings */
        var group_notifications_max_members: Int = 100,

        /* Example PreLive Tags */
        var examplePreLiveTags: ArrayList<String>? = null,

        /* Default values for Broadcast Roulette */
        var defaultBroadcastRouletteValues: ArrayList<String>?,

        /* NanoLive license */
        var nanoLicense: String? = null,

        /**
         * min and max limit of fav gifts
         */
        var favGiftsLimit: MinMaxObject = MinMaxObject(10, 90),

        var minAutoPlayRecordTime: Int = 10,

        /**
         * min and max limit of broadcast roulette values
         */
        var broadcastRouletteValuesLimit: MinMaxObject? = MinMaxObject(8, 8),

        var shortVidPlaysNum: Int = 2, var uniqueNameRegEx: String = "", var supportEmail: String = "support@app.example", var contentUploadData: ContentUploadData = ContentUploadData(),

        var talentAnimationsCategory: Int = 4,

        /**
         * delay in seconds before triggering live on swipes
         */
        var joinDelaySecsOnSwipes: Int = 2,

        /**
         * delay in seconds before triggering live on the feed
         */
        var joinDelaySecsOnFeed: Int = 7,

        var updateRecordingLastTimeWatched: Int = 7,

        /**
         * prelive tour bullets
         */
        var preliveTourBullets: ArrayList<String>? = null, var maxDonationPercentage: Int = 100,

        /**
         * amount of extra seconds for a wishbot
         */
        var wishbotExtraSeconds: Int = 90,

        /**
         * feed refresh intervals
         */
        var refreshLiveFeed: Int = 1800, var refreshProfileFeed: Int = 300, var refreshPeopleFeed: Int = 300,

        /**
         * For PPM calls
         */
        var ppmCallSettings: PPMCallSettings = PPMCallSettings(),

        /**
         * special agent donation limits
         */
        var mireToDonation: MinMaxObject = MinMaxObject(5, 20), var mireToCommission: MinMaxObject = MinMaxObject(0, 60), var availableSignInOptions: ArrayList<SignUpOption>? = null, var ppVideoSettingsModel: PPVideoSettingsModel = PPVideoSettingsModel(),

        /**
         * max number of times the Translation Popup is shown
         */
        var maxTimesTranslationPopup: Int = 3,
        var liveGoal: LiveGoal? = LiveGoal(),
        var userNameLengthLimits: MinMaxObject? = null,

        var server_PROD: String? = null, var server_TEST: String? = null, var server_PREPROD: String? = null, var server_STAGING: String? = null, var imageServer_PROD: String? = null, var imageServer_TEST: String? = null, var imageServer_PREPROD: String? = null, var imageServer_STAGING: String? = null, var staticServer_PROD: String? = null, var staticServer_TEST: String? = null, var staticServer_PREPROD: String? = null, var staticServer_STAGING: String? = null, var animationServer_PROD: String? = null, var animationServer_TEST: String? = null, var animationServer_PREPROD: String? = null, var animationServer_STAGING: String? = null, var videoCdn_PROD: String? = null, var videoCdn_TEST: String? = null, var videoCdn_PREPROD: String? = null, var videoCdn_STAGING: String? = null, var nanoLiveSettings: LiveConfiguration.NanoLiveSettings? = null, var contentPackage: ContentPackage = ContentPackage()) {

    // Walks maxBotMessages in order and returns the value of the first entry whose type has the
    // same value field as botType. For example, entries [(X, 3), (X, 5)] give 3 when asked for X.
    fun getMaxMessagesForBot(botType: Bot.BotType): Int {
        maxBotMessages?.let {
            it.forEach { m ->
                if (m.type.value == botType.value)
                    // forEach is inline, so this return leaves getMaxMessagesForBot itself and not
                    // just the lambda. That is why the first match wins and later duplicates are
                    // never read.
                    return m.value
            }
        }
        // This is reached when maxBotMessages is null, is empty or has no matching type. It is
        // also the default value of MaxBotMessage, so a missing entry acts like an entry built
        // without a value.
        return 1
    }

    // The default lists are built anew on each constructor call, so two instances never share
    // content_types or user_types.
    class ContentUploadData(var patron_status: String = "", var faq: String = "", var maxVideoLenPatron: Double = 200.0, var content_types: ArrayList<Int> = arrayListOf(1, 2, 3), var user_types: ArrayList<Int> = arrayListOf(0, 2))

    // Has no constructor parameters, so callers can change these values only by assignment after
    // construction.
    class PPVideoSettingsModel {
        var maxPrice = 500
        var minPayedTime = 72
        var minRequiredDuration = 60
        var freeTimeToWatch = 120
        var freeTimePercentage = 15
    }

    // The default suggestedPricePerMinute of 25.0 lies inside the default callPricePerMinute
    // bounds of 10 and 150. callSessionItems stays null unless it is set.
    class PPMCallSettings(
        var callPricePerMinute: MinMaxObject = MinMaxObject(10, 150), var paidCallFreeTime: MinMaxObject = MinMaxObject(0, 300), var paidCallExtraFreeTime: MinMaxObject = MinMaxObject(10, 300), var ppmRemainingMinutesThreshold: Int = 2, var callSessionItems: ArrayList<CallSessionObject>? = null,
        var ppmCashBackMaxPercent: Int = 50,
        var maxMinutesToReconnect: Int = 5,
        var dollarPerTruffle: Double = 0.04, var suggestedPricePerMinute: Double = 25.0,
        var updatePPMSessionPingInterval: Int = 3
    )

    // Its fields are set only by assignment, like PPVideoSettingsModel. itemsPerPackage defaults
    // to MinMaxObject(0, 10).
    class ContentPackage {
        var itemsPerPackage: MinMaxObject = MinMaxObject(0, 10)
        /**
         * max video duration in seconds
         */
        var maxVideoDurationSeconds: Int = 600
    }

    // label has no default, so every instance must supply it. type falls back to NONE and value to
    // 1.
    class MaxBotMessage(var type: Bot.BotType = Bot.BotType.NONE, var label: String, var value: Int = 1)

    // By default, description is MinMaxObject(3, 30) and minCredit is 5.
    class LiveGoal(var description: MinMaxObject = MinMaxObject(3, 30), var minCredit: Int = 5)

    // type starts at 0 and can only be changed by assignment.
    class SignUpOption {
        var type: Int = 0
    }

}

/*
 * Holds app-wide live streaming settings with built-in defaults, shared through one lazily created
 * instance whose fields callers read and overwrite in place. NanoLiveSettings groups the bit rate
 * and frame size values under nanoLiveSettings, which stays null until assigned.
 */
package com.galvivan.live.live_elements.settings

import com.galvivan.live.live_elements.entities.Tag

class LiveConfiguration(
    var minWishBotAmount : Int = 10,
    var angelPurchaseAmount : Int = 300,
    var sponsorPurchaseAmount : Int = 6000,
    var countdownseconds : Int = 5,
    var examplePreLiveTags: ArrayList<String>? = null,
    var recommendedTagsNew: ArrayList<Tag>? = null,
    var defaultBroadcastRouletteValues: ArrayList<String>? = null,
    var nanoLicense: String? = null,
    var talentAnimationsCategory: Int = 1002,
    var joinDelaySecsOnSwipes: Int = 5,
    var wishbotExtraSeconds: Int = 90,
    var nanoLiveSettings: NanoLiveSettings? = null,
) {

    class NanoLiveSettings(
        var bitRate: Int = 40_000,
        var width: Int = 852,
        var height: Int = 480
    )

    companion object {
        @Volatile
        private var instance: LiveConfiguration? = null

        /**
         * Checks instance before taking the lock and again inside it, so concurrent first calls
         * create only one LiveConfiguration. Later calls return that same object, so field changes
         * are seen by every caller.
         */
        fun getInstance(): LiveConfiguration {
            if (instance == null) {
                synchronized(LiveConfiguration::class.java) {
                    if (instance == null) {
                        instance = LiveConfiguration()
                    }
                }
            }
            return instance!!
        }
    }
}

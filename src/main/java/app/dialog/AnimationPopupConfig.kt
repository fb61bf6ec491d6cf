/*
 * Describes one animation popup by its category, type, url and sound resource, and names the
 * possible categories and animation types.
 */
package app.dialog

class AnimationPopupConfig(
    val category: AnimationCategory, val type: AnimationType, val url: String?, val soundResourceId: Int
) {
    enum class AnimationCategory {
        GIFT, GIFT_V2, STATUS_UP, LEVEL_UP, BASIC_FULL_SCREEN
    }

    enum class AnimationType {
        DEFAULT, GIFT_TYPE_1, GIFT_TYPE_2, GIFT_TYPE_3, GIFT_TYPE_4, BECAME_SPONSOR, BECAME_ANGEL, GIFT_SENT, BUY_PATRON, BROADCASTER_LEVEL_UP, VIEWER_LEVEL_UP, BUY_POINTS, ACTIVITY_WHEEL
    }
}

/*
 * The tip dialog a viewer pays a live's wish with: one fixed amount (the wish's asking price) sent
 * to the live itself rather than to a person, under the broadcaster's name.
 */
package tips

import app.credits.redeem.TipWithCreditsSingleDialog
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.models.UserGiftReceiver

class WishTipDialog : TipWithCreditsSingleDialog() {
    companion object {
        /**
         * Without a receiver, the wish goes to the live (no phone) and the dialog names the
         * broadcaster with the broadcaster's favourite gifts.
         */
        fun newInstance(
            showKeyboard: Boolean, creditTrsArea: CreditTrsArea, userGiftReceiver: UserGiftReceiver?,
            liveId: String?, chatId: String?, messageId: String?, originalMessageType: Int,
            tipValue: Double, broadcasterName: String?, theme: Int, extraText: String?,
            showOpenGifts: Boolean, animationEndX: Int, animationEndY: Int, favGifts: ArrayList<String>?
        ): WishTipDialog {
            val receiver = userGiftReceiver ?: UserGiftReceiver(null, broadcasterName, Double.MAX_VALUE, favGifts)
            return WishTipDialog().apply {
                arguments = createInstance(showKeyboard, creditTrsArea, receiver, liveId, chatId, messageId,
                    originalMessageType, tipValue, theme, extraText, showOpenGifts, animationEndX,
                    animationEndY, true, "explore", "wish", null).arguments
            }
        }
    }
}

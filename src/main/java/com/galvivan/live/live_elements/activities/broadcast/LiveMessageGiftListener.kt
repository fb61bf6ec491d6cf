/*
 * Reacts to the gift animation for one live message: when it ends, the activity re-reads whether
 * gift animations are enabled; when the send succeeds, the message reaches the chat and typing
 * focus is restored.
 */
package com.galvivan.live.live_elements.activities.broadcast

import android.view.View
import app.dialog.AnimationQueue
import listeners.GiftAnimationListener
import com.galvivan.live.live_elements.entities.LiveMessage
import com.galvivan.live.live_elements.entities.SendTipResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class LiveMessageGiftListener internal constructor(
    private val canDisplayMessages: Boolean,
    private val isOverlayVisible: Boolean,
    private val activity: LiveBroadcastActivity,
    private val message: LiveMessage,
) : GiftAnimationListener {

    override fun onAnimationEnd(giftId: String, gemsValue: Double, isAutoSend: Boolean) {
        activity.setGiftAnimationsEnabled(AnimationQueue.isEnabled())
        activity.onGiftAnimationEnd()
    }

    override fun onSendSuccess(
        giftId: String,
        gemsValue: Double,
        isAutoSend: Boolean,
        t: SendTipResponse?
    ) {
        // The overlay is shown again only when messages could not be displayed before and the
        // overlay had been visible.
        if (!canDisplayMessages && isOverlayVisible) {
            activity.setOverlayVisibility(View.VISIBLE)
        }
        activity.chatFragment?.addChatMessage(message.liveChatMessage!!)
        // Messages are allowed from here on, whatever canDisplayMessages was.
        activity.chatFragment?.canDisplayMessages(true)
        // The focus handoff is scheduled only when messages were already displayable.
        if (canDisplayMessages) CoroutineScope(Dispatchers.Main).launch { activity.focusTypeBoxAfterGift(isOverlayVisible) }
    }
}

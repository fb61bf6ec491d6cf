/*
 * Shows a gift or tip confirmation banner along the bottom of a ConstraintLayout. The banner is
 * inflated, added hidden and filled with translated text. It is then revealed with a 650 ms
 * transition while the go-live button fades out. Two coroutines are launched in their own
 * main-thread scopes, so this function returns at once: one shows the image at 750 ms, and the
 * other starts hiding the banner at 4000 ms and removes the view 650 ms later.
 */
package com.galvivan.live.util

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import images.GiftImageLoader
import app.ads.TranslatorHolder
import app.live.broadcast.GiftsManager
import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.SendTipResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.GiftAnimationListener

internal suspend fun giftPopupCoroutine(
    activity: Activity, layout: ConstraintLayout, giftName: String?,
    tip: Boolean, message: Boolean, value: Double,
    listener: GiftAnimationListener?, response: SendTipResponse?
) {
    val popupView = LayoutInflater.from(activity).inflate(
        R.layout.gift_popup_banner, null
    )

    popupView.id = R.id.giftPopup1
    // Added as GONE so that the later ConstraintSet change to VISIBLE can be animated.
    popupView.visibility = View.GONE

    // MATCH_CONSTRAINT lets the width follow the constraints set below rather than the content.
    val params = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // Attach the banner to the parent's bottom, start and end edges
    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
    layout.addView(popupView, params)

    val giftImg = popupView.findViewById<ImageView>(R.id.giftSentImg)
    val giftText = popupView.findViewById<TextView>(R.id.giftText)
    val giftSubText = popupView.findViewById<TextView>(R.id.giftSubtext)
    val cost = popupView.findViewById<TextView>(R.id.giftPrice)
    // A gift name selects the gift wording and its image from GiftsManager; without one, the
    // banner describes a tip and shows the coin drawable.
    if (giftName != null) {
        val localizeGift = GiftsManager.getInstance().gifts[giftName]
        GiftImageLoader.loadGiftImage(giftImg, localizeGift)
        giftText.text = "${TranslatorHolder.translator("lv_rec_gft_your")}${TranslatorHolder.translator("lv_rec_gft_sent")}${TranslatorHolder.translator("lv_rec_gft_succ")}"
        giftSubText.text =  TranslatorHolder.translator("lv_rec_gift_dtls")
    } else {
        giftImg.setImageResource(R.drawable.coins)
        giftText.text = "${TranslatorHolder.translator("lv_rec_tip_your")}${TranslatorHolder.translator("lv_rec_tip_sent")}${TranslatorHolder.translator("lv_rec_tip_succ")}"
        giftSubText.text = TranslatorHolder.translator("lv_rec_tip_dtls") }

    // INVISIBLE keeps the image's space in the layout until showImageCoroutine reveals it.
    giftImg.visibility = View.INVISIBLE

    if (!tip) giftSubText.visibility =
        View.GONE
    // The price shows whole units only: a value of 12.9 prints as 12.
    if (!message) {
        cost.visibility = View.VISIBLE
        cost.text = value.toInt().toString()
    } else cost.visibility = View.INVISIBLE

    val constraintSet = ConstraintSet()
    constraintSet.clone(layout)
    layout.findViewById<View>(R.id.mainActivityGoLiveBtn)?.animate()?.alpha(0f)
    constraintSet.setVisibility(popupView.id, View.VISIBLE)
    val transition: Transition = AutoTransition()
    transition.duration = 650
    TransitionManager.beginDelayedTransition(layout, transition)
    constraintSet.applyTo(layout)

    // These jobs run in fresh scopes, so they are not cancelled along with the caller.
    CoroutineScope(Dispatchers.Main).launch {
        showImageCoroutine(
            giftImg
        )
    }
    CoroutineScope(Dispatchers.Main).launch {
        dismissPopupCoroutine(
            layout, popupView, listener, giftName, value, message, response
        )
    }

}

/*
 * Updates the call screen once a cashback percentage is set: it recolours the dollar sign, shows
 * the value and stops the container reacting to taps. It then shows a drop-down message and
 * reports the event to the activity. It touches views, so it must run on the main thread, which is
 * where CashbackSelectedCoroutine launches it.
 */
package com.galvivan.live.gui.activities

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBlack
import app.resources2.ViewIds
import app.ads.TranslatorHolder
import dialogs2.TopInfoDropDown

class CashbackUiCoroutine(private val activity: VideoChatActivity, private val cashbackPercent: Int) {
    fun run(){
        activity.findViewById<TextView>(ViewIds.cashbackDollar).setTextColor(
            ContextCompat.getColor(
            activity,
            R.color.viewer_yellow
        ))
        // For example, 15 is shown as "15%".
        activity.findViewById<TextViewFontNunitoBlack>(ViewIds.cashbackValue).text = "$cashbackPercent%"
        activity.findViewById<TextViewFontNunitoBlack>(ViewIds.cashbackValue).visibility = View.VISIBLE
        // Removing the click listener makes further taps on the container do nothing once a value
        // is shown.
        activity.findViewById<LinearLayout>(ViewIds.cashbackContainer).setOnClickListener(null)

        // The two placeholders are filled in turn: <$num$> here with the percentage, then
        // <$username$> with the remote user's name.
        val cashbackSetInfo: String =
            TranslatorHolder.getTranslator().invoke("ppm_call_cashback_top_talent").replace(
                "<\$num\$>",
                cashbackPercent.toString()
            )
        TopInfoDropDown.newInstanceWithUnderline(
            cashbackSetInfo.replace(
                "<\$username\$>",
                VideoChatActivity.remoteUser?.name ?: ""
            ), null, null,
            null, true, activity.dropDownMillis, false, null, false
        ).show(
            activity.supportFragmentManager
        )
        activity.notifyCallEvent(
            -9,
            cashbackPercent
        )
    }
}

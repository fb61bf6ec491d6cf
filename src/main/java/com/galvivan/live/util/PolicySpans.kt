/*
 * The four links of the terms-of-service sentence (UtilsV2.setTermsOfServiceClickableParts): each
 * is underlined in the given colour resource, or keeps the text colour when none is given, and
 * opens its document: the terms, the privacy policy and the community guidelines in the config
 * file viewer, the DMCA page in the web view.
 */
package com.galvivan.live.util

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.live.broadcast.AppModelManager
import com.galvivan.live.gui.activities.WebViewActivity
import gui.chat.actions.ActivityNavigator

abstract class PolicySpan(protected val activity: Activity, private val textColor: Int?) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        if (textColor != null) ds.color = ContextCompat.getColor(activity, textColor)
        ds.isUnderlineText = true
    }
}

class TermsSpan(activity: Activity, textColor: Int?) : PolicySpan(activity, textColor) {
    override fun onClick(widget: View) {
        ActivityNavigator.getInstance().openConfigFileDisplayer(activity, 0)
    }
}

class PrivacySpan(activity: Activity, textColor: Int?) : PolicySpan(activity, textColor) {
    override fun onClick(widget: View) {
        ActivityNavigator.getInstance().openConfigFileDisplayer(activity, 1)
    }
}

class CommunityGuidelinesSpan(activity: Activity, textColor: Int?) : PolicySpan(activity, textColor) {
    override fun onClick(widget: View) {
        ActivityNavigator.getInstance().openConfigFileDisplayer(activity, 3)
    }
}

class DmcaSpan(activity: Activity, textColor: Int?) : PolicySpan(activity, textColor) {
    override fun onClick(widget: View) {
        ActivityNavigator.getInstance().openWebView(
            activity,
            AppModelManager.getInstance().getExternalUrl("dcma"),
            AppModelManager.getInstance().translate("dcma_title"),
            WebViewActivity.HelpSection.NONE.value
        )
    }
}

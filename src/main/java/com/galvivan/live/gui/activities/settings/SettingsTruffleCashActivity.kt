/*
 * Shows an informational settings screen for the signed-in user. It has a translated header with a
 * close button, formatted body texts with tappable red links, and the user's agent link, share
 * link and unique code with copy and share actions. onCreate closes early when no user is
 * available; otherwise it stores the user in myUser and hands it to bindLinks, which reads
 * agentData and the "sharelink" entry of extraFlags. Every click handler reports to ClickTracer
 * on entry and, through finally, on exit even if the action throws. Screens open through
 * ActivityNavigator and dialogs through ShareLauncher on the support fragment manager.
 */
package com.galvivan.live.gui.activities.settings

import gui.chat.actions.ActivityNavigator
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.live.broadcast.ShareLauncher
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewWithKey
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.customviews.KeyTextView
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.resources2.ViewIds
import tracing.ClickTracer

class SettingsTruffleCashActivity : BaseActivity() {

    /**
     * Assigned only after the null check in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myUser: User


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings_truffle_cash)

        val headerContainer = findViewById<View>(ViewIds.headerContainer)

        headerContainer.findViewById<TextViewFontNunitoBold>(ViewIds.tvHeaderTitle)
            .text = TranslatorHolder.translator("lv_truffle_cash_header")

        headerContainer.findViewById<TextViewFontNunitoRegular>(ViewIds.headerCloseButton)
            .setOnClickListener { view ->
                // The click is reported to the tracker before and after it is handled
                ClickTracer.onClickEnter(view)
                try {
                    finish()
                } finally {
                    ClickTracer.onClickExit()
                }
            }

        // finish() only schedules the activity to close, so the return is what stops the rest of
        // onCreate from running with no user and myUser uninitialized.
        if (Util.getMyUser() == null) {
            finish()
            return
        }

        myUser = Util.getMyUser()

        // Body texts have their markup turned into spans. Body2 through body5 also get color
        // markers, and for body2 the markers are applied before its span passes.
        LiveUtils.applyMarkupSpans(findViewById<TextViewWithKey>(ViewIds.body1))
        LiveUtils.applyMarkupSpans(findViewById<TextViewWithKey>(ViewIds.body6))
        LiveUtils.applyMarkupSpans(findViewById<TextViewWithKey>(ViewIds.body1))
        LiveUtils.applyMarkupSpans(findViewById<TextViewWithKey>(ViewIds.body1))

        LiveUtils.applyColorMarkers(findViewById<TextViewWithKey>(ViewIds.body2))
        LiveUtils.applyMarkupSpans(findViewById<TextViewWithKey>(ViewIds.body2))
        LiveUtils.applyMarkupSpans(findViewById<TextViewWithKey>(ViewIds.body2))
        LiveUtils.applyMarkupSpans(findViewById<TextViewWithKey>(ViewIds.body2))
        LiveUtils.applyMarkupSpans(findViewById<TextViewWithKey>(ViewIds.body2))


        LiveUtils.applyColorMarkers(findViewById<TextViewWithKey>(ViewIds.body3))

        LiveUtils.applyColorMarkers(findViewById<TextViewWithKey>(ViewIds.body4))

        LiveUtils.applyColorMarkers(findViewById<TextViewWithKey>(ViewIds.body5))

        // LinkMovementMethod lets the clickable spans added by setClickableRedText receive taps;
        // without it the red text would show but not respond.
        findViewById<TextViewWithKey>(ViewIds.body6).movementMethod = LinkMovementMethod.getInstance()
        UtilsV2.setClickableRedText(findViewById<TextViewWithKey>(ViewIds.body6) , listOf(TranslatorHolder.translator("lv_truffle_cash_link2"))){
            ActivityNavigator.getInstance().openGetPaid(this)
        }

        findViewById<TextViewWithKey>(ViewIds.body7).movementMethod = LinkMovementMethod.getInstance()
        UtilsV2.setClickableRedText(findViewById<TextViewWithKey>(ViewIds.body7) , listOf(TranslatorHolder.translator("lv_truffle_cash_link3"))){
            ActivityNavigator.getInstance().openFaq(this)
        }

        findViewById<TextViewWithKey>(ViewIds.body8).movementMethod = LinkMovementMethod.getInstance()
        UtilsV2.setClickableRedText(findViewById<TextViewWithKey>(ViewIds.body8) , listOf(TranslatorHolder.translator("lv_truffle_cash_link4"))){
            ActivityNavigator.getInstance().openTruffleCashConditions(this)
        }

        bindLinks(myUser)
    }


    /**
     * Fills the link texts and wires the share, copy and dialog actions for the given user. Each
     * handler captures the same User reference and reads its fields when tapped, not when bound.
     */
    private fun bindLinks(myUser: User) {
        findViewById<TextViewFontNunitoRegular>(ViewIds.link1).text =  myUser.agentData?.link

        // The share link is looked up in extraFlags under "sharelink" and converted to text; the
        // share and copy handlers below repeat the same lookup on each tap.
        findViewById<TextViewFontNunitoRegular>(ViewIds.link2).text = myUser.extraFlags["sharelink"].toString()

        findViewById<TextView>(ViewIds.shareRefferalLink).setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                ShareLauncher.showProfileShare(myUser.extraFlags["sharelink"].toString(), myUser, supportFragmentManager, false)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        findViewById<TextViewFontNunitoRegular>(ViewIds.link1).setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                UtilsV2.copyLinkOnClick(this@SettingsTruffleCashActivity, myUser.agentData?.link.toString())
            } finally {
                ClickTracer.onClickExit()
            }
        }

        findViewById<TextViewFontNunitoRegular>(ViewIds.link2).setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                UtilsV2.copyLinkOnClick(this@SettingsTruffleCashActivity, myUser.extraFlags["sharelink"].toString())
            } finally {
                ClickTracer.onClickExit()
            }
        }

        findViewById<TextView>(ViewIds.shareProfileLink).setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                ShareLauncher.showAgentDialog(supportFragmentManager)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        // Body5 already received color markers in onCreate; its link text here opens the same
        // agent dialog as the shareProfileLink button.
        findViewById<TextViewWithKey>(ViewIds.body5).movementMethod = LinkMovementMethod.getInstance()
        UtilsV2.setClickableRedText(findViewById<TextViewWithKey>(ViewIds.body5), listOf(TranslatorHolder.translator("lv_truffle_cash_link1"))){
            ShareLauncher.showAgentDialog(supportFragmentManager)
        }


        // A missing agentData or uniqueId shows an empty code rather than null.
        findViewById<KeyTextView>(ViewIds.shareCodeNum).apply { text = myUser.agentData?.uniqueId ?: "" }
        findViewById<ConstraintLayout>(ViewIds.shareCodeWrapper).setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                // The chat opens only when a unique id exists; with a null id the tap does nothing
                // beyond the tracker calls.
                myUser.agentData?.uniqueId?.let { ShareLauncher.showAgentChat(it, supportFragmentManager, true, false) }
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }
}

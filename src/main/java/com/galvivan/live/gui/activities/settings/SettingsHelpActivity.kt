/*
 * Builds the help settings screen. It inflates the layout, writes translated text into the header
 * and every button, and then binds each button to a click wrapper. Each wrapper brackets one
 * `open*` method with `ClickTracer` enter and exit calls. The `open*` methods hand navigation to
 * `ActivityNavigator`, which opens a dedicated screen, a policy page chosen by an integer index,
 * or a web page whose URL and title come from `AppModelManager`. All view access goes through
 * `findCachedView`, so the layout must be inflated before labels or listeners are set.
 */
package com.galvivan.live.gui.activities.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.WebViewActivity
import gui.chat.actions.ActivityNavigator
import tracing.ClickTracer

class SettingsHelpActivity : BaseActivity() {

    /**
     * Holds the views already found, keyed by view id. Only successful lookups are stored, so an
     * id that is absent from the layout is searched again on every call.
     */
    val cachedViews = mutableMapOf<Int, View>()

    /**
     * Each lookup is cast to `TextViewFontNunitoRegular`, so every id used here must resolve to
     * that view type in the inflated layout, or the cast throws. This runs after `setupHeader` in
     * `onCreate`, so whatever title `setupHeader` set is replaced by the translated text.
     */
    private fun updateButtonLabels() {
        // When `headerTitle` is null the call is skipped and the header keeps its current text.
        headerTitle?.setText(AppModelManager.getInstance().translate("settings_help_title"))
        (findCachedView(ViewIds.settings_help_button) as TextViewFontNunitoRegular).setText(
            AppModelManager.getInstance().translate("settings_faq_button")
        )
        (findCachedView(ViewIds.settings_about_button) as TextViewFontNunitoRegular).setText(
            AppModelManager.getInstance().translate("contact_details_about_title")
        )
        (findCachedView(ViewIds.settings_terms_of_use_button) as TextViewFontNunitoRegular).setText(
            AppModelManager.getInstance().translate("settings_terms_of_service_button")
        )
        (findCachedView(ViewIds.settings_contact_us_button) as TextViewFontNunitoRegular).setText(
            AppModelManager.getInstance().translate("settings_contact_us_button")
        )
        (findCachedView(ViewIds.settings_tips_button) as TextViewFontNunitoRegular).setText(
            AppModelManager.getInstance().translate("settings_tip_button")
        )
        (findCachedView(ViewIds.settings_privacy_policy_button) as TextViewFontNunitoRegular).setText(
            AppModelManager.getInstance().translate("settings_privacypolicy__button")
        )
        (findCachedView(ViewIds.settings_community_standards_button) as TextViewFontNunitoRegular).setText(
            AppModelManager.getInstance().translate("settings_community_guidelines__button")
        )
        (findCachedView(ViewIds.settings_cash_program_button) as TextViewFontNunitoRegular).setText(
            AppModelManager.getInstance().translate("settings_cash_referral__button")
        )
        (findCachedView(ViewIds.settings_virtual_items_button) as TextViewFontNunitoRegular).setText(
            AppModelManager.getInstance().translate("settings_virtual_items__button")
        )
        (findCachedView(ViewIds.settings_dmca_button) as TextViewFontNunitoRegular).setText(
            AppModelManager.getInstance().translate("settings_dcma_button")
        )
    }

    // Each click handler is wrapped in enter/exit tracing calls.
    private fun handleBackClick(activity: SettingsHelpActivity, view: View) {
        ClickTracer.onClickEnter(view)
        // Because of the try/finally, `onClickExit` runs even when navigation throws, so every
        // `onClickEnter` stays paired with an exit.
        try {
            finishScreen(activity, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * All the handlers below have the same shape as `handleBackClick`. They differ only in which
     * `open*` method they delegate to.
     */
    private fun handleAboutClick(activity: SettingsHelpActivity, view: View) {
        ClickTracer.onClickEnter(view)
        try {
            openAboutScreen(activity, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleDmcaClick(activity: SettingsHelpActivity, view: View) {
        ClickTracer.onClickEnter(view)
        try {
            openDmcaPage(activity, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleTermsClick(activity: SettingsHelpActivity, view: View) {
        ClickTracer.onClickEnter(view)
        try {
            openTermsScreen(activity, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleContactClick(activity: SettingsHelpActivity, view: View) {
        ClickTracer.onClickEnter(view)
        try {
            openContactScreen(activity, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleFaqClick(activity: SettingsHelpActivity, view: View) {
        ClickTracer.onClickEnter(view)
        try {
            openFaqScreen(activity, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleTipsClick(activity: SettingsHelpActivity, view: View) {
        ClickTracer.onClickEnter(view)
        try {
            openTipsPage(activity, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handlePrivacyClick(activity: SettingsHelpActivity, view: View) {
        ClickTracer.onClickEnter(view)
        try {
            openPrivacyScreen(activity, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleCommunityClick(activity: SettingsHelpActivity, view: View) {
        ClickTracer.onClickEnter(view)
        try {
            openCommunityScreen(activity, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleCashClick(activity: SettingsHelpActivity, view: View) {
        ClickTracer.onClickEnter(view)
        try {
            openCashProgramScreen(activity, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleVirtualItemsClick(activity: SettingsHelpActivity, view: View) {
        ClickTracer.onClickEnter(view)
        try {
            openVirtualItemsScreen(activity, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun finishScreen(activity: SettingsHelpActivity, view: View) {
        // Ends this activity directly rather than going through the back-press handling.
        activity.finish()
    }

    private fun openAboutScreen(activity: SettingsHelpActivity, view: View) {
        ActivityNavigator.getInstance().openSettingsAbout(activity)
    }

    private fun openDmcaPage(activity: SettingsHelpActivity, view: View) {
        // The URL and title are looked up at click time, so changes made in `AppModelManager`
        // after `onCreate` are picked up. `HelpSection.NONE.value` is passed as the help-section
        // argument.
        ActivityNavigator.getInstance().openWebView(
            activity,
            AppModelManager.getInstance().getExternalUrl("dcma"),
            AppModelManager.getInstance().translate("dcma_title"),
            WebViewActivity.HelpSection.NONE.value
        )
    }

    private fun openTermsScreen(activity: SettingsHelpActivity, view: View) {
        // The terms, privacy, community and virtual-items buttons all share `openConfigFileDisplayer` and
        // differ only in this integer. Each integer must stay matched to the page `openConfigFileDisplayer`
        // maps it to.
        ActivityNavigator.getInstance().openConfigFileDisplayer(activity, 0)
    }

    private fun openContactScreen(activity: SettingsHelpActivity, view: View) {
        activity.startActivity(Intent(activity, SettingsContactUsActivity::class.java))
    }

    private fun openFaqScreen(activity: SettingsHelpActivity, view: View) {
        ActivityNavigator.getInstance().openFaq(activity)
    }

    private fun openTipsPage(activity: SettingsHelpActivity, view: View) {
        // When `getExternalUrl` returns null, the `let` block is skipped and the click does
        // nothing beyond the tracing calls.
        AppModelManager.getInstance().getExternalUrl("tipsAndNews")?.let { url ->
            ActivityNavigator.getInstance().openWebView(
                activity,
                url,
                AppModelManager.getInstance().translate("tips_and_news"),
                WebViewActivity.HelpSection.NONE.value
            )
        }
    }

    private fun openPrivacyScreen(activity: SettingsHelpActivity, view: View) {
        ActivityNavigator.getInstance().openConfigFileDisplayer(activity, 1)
    }

    private fun openCommunityScreen(activity: SettingsHelpActivity, view: View) {
        ActivityNavigator.getInstance().openConfigFileDisplayer(activity, 3)
    }

    private fun openCashProgramScreen(activity: SettingsHelpActivity, view: View) {
        ActivityNavigator.getInstance().openTruffleCashProgram(activity)
    }

    private fun openVirtualItemsScreen(activity: SettingsHelpActivity, view: View) {
        ActivityNavigator.getInstance().openConfigFileDisplayer(activity, 4)
    }

    // Looks a view up once and caches it by id.
    fun findCachedView(id: Int): View? {
        val map = cachedViews
        // The first call for an id misses the map, calls `findViewById` and stores the result.
        // Later calls return the stored view without searching the hierarchy. For example, calling
        // this twice for `settings_about_button` searches once.
        var view = map[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                map[id] = view
            } else {
                // A missing view is not cached, so a later call for the same id tries the lookup
                // again.
                return null
            }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before any `findCachedView` call, because `findViewById` finds nothing
        // until the layout is inflated.
        setContentView(R.layout.activity_settings_help)

        // The translation key is passed here as the title, and `updateButtonLabels` then
        // overwrites `headerTitle` with the translated text.
        setupHeader("settings_help_title", null, null)
        updateButtonLabels()

        // If `headerBackButton` is null, no back listener is attached. In the bindings below,
        // `settings_help_button` opens the FAQ screen, not a general help page.
        headerBackButton?.setOnClickListener { view ->
            handleBackClick(this, view)
        }

        (findCachedView(ViewIds.settings_about_button) as TextViewFontNunitoRegular).setOnClickListener { view ->
            handleAboutClick(this, view)
        }

        (findCachedView(ViewIds.settings_terms_of_use_button) as TextViewFontNunitoRegular).setOnClickListener { view ->
            handleTermsClick(this, view)
        }

        (findCachedView(ViewIds.settings_contact_us_button) as TextViewFontNunitoRegular).setOnClickListener { view ->
            handleContactClick(this, view)
        }

        (findCachedView(ViewIds.settings_help_button) as TextViewFontNunitoRegular).setOnClickListener { view ->
            handleFaqClick(this, view)
        }

        (findCachedView(ViewIds.settings_tips_button) as TextViewFontNunitoRegular).setOnClickListener { view ->
            handleTipsClick(this, view)
        }

        (findCachedView(ViewIds.settings_privacy_policy_button) as TextViewFontNunitoRegular).setOnClickListener { view ->
            handlePrivacyClick(this, view)
        }

        (findCachedView(ViewIds.settings_community_standards_button) as TextViewFontNunitoRegular).setOnClickListener { view ->
            handleCommunityClick(this, view)
        }

        (findCachedView(ViewIds.settings_cash_program_button) as TextViewFontNunitoRegular).setOnClickListener { view ->
            handleCashClick(this, view)
        }

        (findCachedView(ViewIds.settings_virtual_items_button) as TextViewFontNunitoRegular).setOnClickListener { view ->
            handleVirtualItemsClick(this, view)
        }

        (findCachedView(ViewIds.settings_dmca_button) as TextViewFontNunitoRegular).setOnClickListener { view ->
            handleDmcaClick(this, view)
        }
    }
}

/*
 * Turns in-app link strings into navigation, usually from a link the user taps in web or chat
 * content. redirectByLink first checks the two group-link prefixes and opens that group in the
 * main screen. Otherwise it matches the exact string against a fixed table of ids. Each id opens a
 * screen through ActivityNavigator, starts a broadcast flow, shows a dialog, loads a page in the
 * current WebViewActivity, or drives MainActivity's bottom bar. The helpers below it share the
 * host activity and return results to the caller.
 */
package com.galvivan.live.util

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.ads.TranslatorHolder
import listeners.GiftAnimationListener
import gui.chat.actions.ActivityNavigator
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.BroadcastFlowManager
import app.model.MediaSourceType
import com.galvivan.live.R
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.WebViewActivity
import com.galvivan.live.gui.activities.broadcast.BroadcastSettingsActivity
import com.galvivan.live.gui.activities.broadcast.FollowersActivity
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.live_elements.settings.BroadcastSettings

/**
 * Holds the host activity that every branch opens screens from, finishes or returns results
 * through, and the fragment manager that the broadcast flows need.
 */
class LinksDirections(val activity: AppCompatActivity, val fragmentManager: FragmentManager){


    /**
     * Unknown ids fall through every check and do nothing. Callers may pass ids with or without
     * the "unsafe:" prefix, which is why most table entries list both forms.
     */
    fun redirectByLink(id : String) {
        // Group links are matched without the "unsafe:" prefix
        var lnk = id.replace("unsafe:", "")
        if(lnk.startsWith("trufflelive://group/")) {
            val parts = lnk.split("trufflelive://group/".toRegex()).toTypedArray()
            if(parts.isNotEmpty()) {
                val groupId = parts[1]
                // A bare prefix with nothing after it gives an empty groupId and opens nothing.
                if(groupId.isNotEmpty()) {
                    MainActivity.instance?.openChatById(groupId)
                }
            }
            // Returning here keeps a group link from also being checked against the id table
            // below.
            return
        }
        // Same handling as above, for the shorter scheme prefix.
        if(lnk.startsWith("truffle://group/")) {
            val parts = lnk.split("truffle://group/".toRegex()).toTypedArray()
            if(parts.isNotEmpty()) {
                val groupId = parts[1]
                if(groupId.isNotEmpty()) {
                    MainActivity.instance?.openChatById(groupId)
                }
            }
            return
        }

            // Matching is exact and case-sensitive on the original id, so any extra character,
            // query or trailing slash means no branch runs.
            when(id){
                "trufflelive::first-steps", "unsafe:trufflelive::first-steps" -> {
                    // Nothing opens when the talents group id is null or empty.
                    val groupId = AppModelManager.getInstance().talentsGroupId
                    if(groupId != null && groupId.isNotEmpty()) {
                        ActivityNavigator.getInstance().openChatInner(activity, groupId, null, null, null, null, null)
                    }
                }
                "trufflelive::faq", "unsafe:trufflelive::faq" -> {
                    ActivityNavigator.getInstance().openFaq(activity)
                }
                "trufflelive::content-tags", "unsafe:trufflelive::content-tags" -> {
                    ActivityNavigator.getInstance().openSuggestedTagsInfo(activity)
                }
                "trufflelive://add_interests" -> {
                    ActivityNavigator.getInstance().openMyTags(activity, false, null)
                }
                "trufflelive://explorefeed" -> {
                    // Clicking the bottom-bar container reuses MainActivity's own tab switching.
                    // If MainActivity.instance is null, the click is skipped, but the non-main
                    // activity below is still finished.
                    MainActivity.instance?.binding?.feedButtonContainer?.callOnClick()
                    // Finishing any other host activity brings the user back to MainActivity so
                    // the tab just switched is shown.
                    if(activity !is MainActivity) {
                        activity.finish()
                    }
                }
                "trufflelive://followers" -> {
                    ActivityNavigator.getInstance().openFollowers(activity, Util.getMyUser(), FollowersActivity.MODE_MY_FOLLOWERS)
                }
                "trufflelive://peoplefeed" -> {
                    MainActivity.instance?.binding?.peopleButtonContainer?.callOnClick()
                    // peoplefeed and groupfeed click the same container and differ only in the tab
                    // picked afterwards: 0 here, 1 for groupfeed.
                    MainActivity.instance?.peopleGroupsFragment?.selectTab(0)
                    if(activity !is MainActivity) {
                        activity.finish()
                    }
                }
                "trufflelive://chats" -> {
                    // Opens the chat help URL in a new web view with an empty title.
                    ActivityNavigator.getInstance().openWebView(activity, AppModelManager.getInstance().getExternalUrl("menuUseChat"), "", WebViewActivity.HelpSection.NONE.value)
                }
                "trufflelive://groupfeed" -> {
                    MainActivity.instance?.binding?.peopleButtonContainer?.callOnClick()
                    MainActivity.instance?.peopleGroupsFragment?.selectTab(1)
                    if(activity !is MainActivity) {
                        activity.finish()
                    }
                }
                "unsafe:trufflelive::chats" -> {
                    // This and the other loadPage branches reuse the web view that is already
                    // showing. From any other host activity, these ids do nothing.
                    if(activity is WebViewActivity)
                        activity.loadPage(AppModelManager.getInstance().getExternalUrl("menuUseChat"))
                }
                "trufflelive::chats-groups-channels" -> {
                    if(activity is WebViewActivity)
                        activity.loadPage(AppModelManager.getInstance().getExternalUrl("menuUseChat"))
                }

                "trufflelive::go-live", "unsafe:trufflelive::go-live" -> {
                    // go-live and how-form start the same streaming flow and differ only in the
                    // media source type.
                    BroadcastFlowManager.startStreamingFlow(activity, fragmentManager, MediaSourceType.Live)
                }
                "trufflelive::how-form", "unsafe:trufflelive::how-form" -> {
                    BroadcastFlowManager.startStreamingFlow(activity, fragmentManager, MediaSourceType.Upload)
                }
                "unsafe:trufflelive://faq/how-many-videos" -> {
                    // The title comes from the translator lookup.
                    ActivityNavigator.getInstance().openWebView(activity, AppModelManager.getInstance().getExternalUrl("videosLimit"),
                            TranslatorHolder.getTranslator().invoke("settings_faq_title"), -1);
                }
                "trufflelive::stream-settings" -> {
                    // Opens broadcast settings with screenType 1 and the ageCheckOnly flag set.
                    // These extras are read by BroadcastSettingsActivity.
                    val streamingSettings = Intent(activity, BroadcastSettingsActivity::class.java)
                    streamingSettings.putExtra("screenType", 1)
                    streamingSettings.putExtra("ageCheckOnly", true)
                    activity.startActivity(streamingSettings)
                }
                "trufflelive::new-chat", "unsafe:trufflelive::new-chat" -> {
                    // A new Dialog using the slide animation style is built here and handed to the
                    // group-type chooser to show.
                    val dialog = Dialog(activity, R.style.DialogSlideAnim)
                    Util.showDialogChooseTypeGroup(activity, dialog)
                }
                "trufflelive::premium-chat", "unsafe:trufflelive::premium-chat" -> {
                    ActivityNavigator.getInstance().openWebView(activity, AppModelManager.getInstance().getExternalUrl("elnoNor"),
                            TranslatorHolder.getTranslator().invoke("settings_faq_title"), WebViewActivity.HelpSection.NONE.value)
                }
                "trufflelive::spin-wheel", "unsafe:trufflelive::spin-wheel", "trufflelive::your-talent-zone", "unsafe:trufflelive::your-talent-zone" -> {

                }

                "mailto:support@streamapp.example" -> {
                    // A support mail link opens the in-app support chat instead of an email
                    // client.
                    ActivityNavigator.getInstance().openSupportChat(activity)
                }
                "unsafe:trufflelive::patron" -> {
                    // Both listener callbacks are empty, so the outcome of the patron dialog is
                    // ignored here.
                    UtilsV2.showPatronStatusDialog(activity, object : GiftAnimationListener {
                        override fun onAnimationEnd(tipId: String, cost: Double, monthly: Boolean) {}
                        override fun onSendSuccess(tipId: String, cost: Double, monthly: Boolean, tipet: SendTipResponse){}
                    }, null)
                }

                "unsafe:trufflelive::stream-settings" -> {
                    if(activity is WebViewActivity)
                        activity.loadPage(AppModelManager.getInstance().getExternalUrl("menuLiveStream"))
                }
                "trufflelive://myprofile" -> {
                    MainActivity.instance?.binding?.myProfileContainer?.callOnClick()
                    if(activity !is MainActivity) {
                        activity.finish()
                    }
                }
                "trufflelive::update-profile", "unsafe:trufflelive::update-profile" -> {
                    MainActivity.instance?.binding?.myProfileContainer?.callOnClick()
                    if(activity !is MainActivity) {
                        activity.finish()
                    }
                }
                "trufflelive::upload-content" -> {
                    // Unlike upload-video, no media source type is passed, so
                    // BroadcastFlowManager's default applies.
                    BroadcastFlowManager.startStreamingFlow(activity, fragmentManager)
                }
                "unsafe:trufflelive::upload-content" -> {
                    if(activity is WebViewActivity)
                        activity.loadPage(AppModelManager.getInstance().getExternalUrl("menuUploadContent"))
                }
                "unsafe:trufflelive::upload-video" -> {
                    BroadcastFlowManager.startStreamingFlow(activity, fragmentManager, MediaSourceType.Upload)
                }
                "unsafe:trufflelive::manage-video" -> {
                    ActivityNavigator.getInstance().openMyRecordedBroadcasts(activity)
                }
                "trufflelive://elnoNor" -> {
                    // This runs only while MainActivity is alive. A host activity other than
                    // MainActivity finishes first, then the chat tab is clicked.
                    if(MainActivity.instance != null) {
                        if(activity !is MainActivity) {
                            activity.finish()
                        }
                        MainActivity.instance?.binding?.chatButtonContainer?.callOnClick()
                    }
                }
                "trufflelive::chats" -> {
                    // chats and talent-zone do not navigate themselves. They hand a key back to
                    // the activity that started this one for a result.
                    sendResultAndFinishActivity("chats")
                }
                "trufflelive::talent-zone" -> {
                    sendResultAndFinishActivity("profile")
                }
                "unsafe:trufflelive::talent-zone" -> {
                    if(activity is WebViewActivity)
                        activity.loadPage(AppModelManager.getInstance().getExternalUrl("menuTalentZone"))
                }
                "trufflelive::purchasing-patron", "unsafe:trufflelive::purchasing-patron" -> {
                    UtilsV2.showPatronStatusDialog(activity, object : GiftAnimationListener {
                        override fun onAnimationEnd(tipId: String, cost: Double, monthly: Boolean) {}
                        override fun onSendSuccess(tipId: String, cost: Double, monthly: Boolean, tipet: SendTipResponse){}
                    }, null)
                }
                "trufflelive::premium-groups", "unsafe:trufflelive::premium-groups" -> {
                    ActivityNavigator.getInstance().openWebView(activity, AppModelManager.getInstance().getExternalUrl("premiumGroups"),
                            TranslatorHolder.getTranslator().invoke("settings_faq_title"), -1)
                }
                "trufflelive::manage-content", "unsafe:trufflelive::manage-content" -> {
                    ActivityNavigator.getInstance().openMyRecordedBroadcasts(activity)
                }
                "trufflelive::cost-per-call", "unsafe:trufflelive::cost-per-call" -> {
                    ActivityNavigator.getInstance().openValneNex(activity, false)
                }
                "trufflelive::balance-redemption", "unsafe:trufflelive::balance-redemption" -> {
                    ActivityNavigator.getInstance().openGetPaid(activity)
                }
                "trufflelive::truffle-cash", "unsafe:trufflelive::truffle-cash" -> {
                    ActivityNavigator.getInstance().openTruffleCashSettings(activity)
                }
                "trufflelive::setup-bots", "unsafe:trufflelive::setup-bots" -> {
                    // Reads the saved BroadcastSettings object from preferences under a fixed key
                    // and passes it on as-is.
                    val broadcastSettings = AppPreferences.getInstance().getObject("11163",
                            BroadcastSettings::class.java)
                    ActivityNavigator.getInstance().openSetBotMessages(activity, broadcastSettings)
                }
                "trufflelive::activity-wheel", "unsafe:trufflelive::activity-wheel" -> {
                    val broadcastSettings = AppPreferences.getInstance().getObject("11163",
                            BroadcastSettings::class.java)
                    // vals is null when no settings were saved under that key.
                    val vals = broadcastSettings?.actWheelVals
                    ActivityNavigator.getInstance().openActivityWheelSettings(activity, vals)
                }
                "trufflelive::community-guidelines", "unsafe:trufflelive::community-guidelines" -> {
                    // Opens the config file displayer with index 3.
                    ActivityNavigator.getInstance().openConfigFileDisplayer(activity, 3)
                }
                "trufflelive::charities", "unsafe:trufflelive::charities" -> {
                    ActivityNavigator.getInstance().openDonateTo(activity)
                }
                "trufflelive::info-hub", "unsafe:trufflelive::info-hub" -> {
                    ActivityNavigator.getInstance().openNewTalent(activity)
                }
                "trufflelive::tips", "unsafe:trufflelive::tips" -> {
                    ActivityNavigator.getInstance().openTalentPage(activity)
                }
                "trufflelive::agent-tips", "unsafe:trufflelive::agent-tips" -> {
                    if(activity is WebViewActivity)
                        activity.loadPage(AppModelManager.getInstance().getExternalUrl("agent"))
                }
                "trufflelive::contact-us", "unsafe:trufflelive::contact-us" -> {
                    ActivityNavigator.getInstance().openSupportChat(activity)
                }
                "unsafe:trufflelive::contact-your-audience" -> {
                    ActivityNavigator.getInstance().openContactYourAudience(activity)
                }
                "trufflelive://fortalents" -> {
                    ActivityNavigator.getInstance().openNewTalent(activity)
                }
                "trufflelive::lives-tream", "unsafe:trufflelive::lives-tream", "trufflelive::lives-stream", "unsafe:trufflelive::lives-stream" -> {
                    if(activity is WebViewActivity)
                        activity.loadPage(AppModelManager.getInstance().getExternalUrl("menuLiveStream"))
                }
                "trufflelive::manage-videos", "unsafe:trufflelive::manage-videos" -> {
                    ActivityNavigator.getInstance().openMyRecordedBroadcasts(activity)
                }
                "trufflelive::create-channel", "unsafe:trufflelive::create-channel" -> {
                    // create-channel and fan-group both open the user's default live group, or
                    // offer to create one.
                    openOrCreateLiveGroup()
                }
                "trufflelive::fan-group", "unsafe:trufflelive::fan-group" -> {
                    openOrCreateLiveGroup()
                }
                "trufflelive:back" -> {
                    activity.onBackPressed()
                }
                "trufflelive::back" -> {
                    activity.onBackPressed()
                }
            }
    }
    /**
     * Opens the chat for the current user's default live group if searchForDefaultLiveGroup finds
     * one. Otherwise it shows the group-type chooser with both boolean options set and no dialog
     * passed in.
     */
    private fun openOrCreateLiveGroup() {
        val group = Util.getMyUser().searchForDefaultLiveGroup()
        if(group != null) {
            ActivityNavigator.getInstance().openChatInner(activity, group!!.id, null, null, null, null, null)
        } else {
            Util.showDialogChooseTypeGroup(activity, null, true, true)
        }
    }
    private fun methodAfterParameterCheck(activity: Activity, sourceType: MediaSourceType, brodcastSettings: BroadcastSettings) {
    }
    /**
     * Returns RESULT_OK with the key in the "open" extra, then closes the host activity. setResult
     * must come before finish so the result is delivered to the caller's activity-result handler.
     */
    private fun sendResultAndFinishActivity(key: String) {
        val data = Intent()
        data.putExtra("open", key)
        activity.setResult(AppCompatActivity.RESULT_OK, data)
        activity.finish()
    }
}

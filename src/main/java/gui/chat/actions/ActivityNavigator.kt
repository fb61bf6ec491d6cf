/*
 * Builds and fires the app's screen transitions. Each public method packs its arguments into an
 * Intent's extras under fixed string keys, then starts the target screen, shows a dialog fragment,
 * or finishes a screen that registered itself in a static instance. Launches take one of three
 * routes: plain startActivity; startActivityForResult with a fixed request code that the caller's
 * onActivityResult must match; or an ActivityResultLauncher the caller registered beforehand. A
 * few methods also write shared state before launching, such as AppPreferences objects or
 * ChatInnerActivity's keepChatOnDestroy flag. The camera and picker methods wrap MediaStore and
 * content intents. The single instance lives in the companion object and holds no fields of its
 * own.
 */
package gui.chat.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import dialogs2.AlertDialogFragment
import dialogs.SetUsernameDialog
import app.dialog.GiftDownloadManager
import inviteusers.InvitedUsersModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.SdCardManager
import valnenex.dialogs.ChoosePackDialog
import app.ads.PermissionManager
import app.repositories.ChatRepository
import app.share2.MessageContent
import app.model.MediaSourceType
import ui.tags.MyTagsFragment

import com.google.android.gms.maps.model.LatLng
import com.sinch.android.rtc.MissingPermissionException
import com.galvivan.live.content_packs.activities.ContentPackGalleryActivity
import com.galvivan.live.content_packs.activities.CreateContentPackActivity
import com.galvivan.live.content_packs.entities.ContentPack
import com.galvivan.live.content_packs.entities.MediaItem
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.externalbroadcast.QRReaderActivity
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.BlockUserActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.MaintenanceActivity
import com.galvivan.live.gui.activities.MapActivity
import com.galvivan.live.gui.activities.MaskCropActivity
import com.galvivan.live.gui.activities.MediaConfirmationActivity
import com.galvivan.live.gui.activities.MediaViewerGridActivity
import com.galvivan.live.gui.activities.MessageDestroyActivity
import com.galvivan.live.gui.activities.MessageGiftsActivity
import com.galvivan.live.gui.activities.MessageInfoActivity
import com.galvivan.live.gui.activities.MessageReactionsActivity
import com.galvivan.live.gui.activities.MessageUncoveredContentActivity
import com.galvivan.live.gui.activities.NewMessageActivity
import com.galvivan.live.gui.activities.ProfilePagerActivity
import com.galvivan.live.gui.activities.ReportActivity
import com.galvivan.live.gui.activities.SetBotMessagesActivity
import com.galvivan.live.gui.activities.SingleImageViewerActivity
import com.galvivan.live.gui.activities.SlideImageViewerActivity
import com.galvivan.live.gui.activities.TruffleGalleryActivity
import com.galvivan.live.gui.activities.UGCFilteringActivity
import com.galvivan.live.gui.activities.VersionLockActivity
import com.galvivan.live.gui.activities.VideoChatActivity
import com.galvivan.live.gui.activities.VideoPlayerActivity
import com.galvivan.live.gui.activities.WebViewActivity
import com.galvivan.live.gui.activities.backup.BackupSetCodeActivity
import com.galvivan.live.gui.activities.broadcast.ActivityWheelSettings
import com.galvivan.live.gui.activities.broadcast.AddWheelActivity
import com.galvivan.live.gui.activities.broadcast.AllPayingActivity
import com.galvivan.live.gui.activities.broadcast.BroadcastsManagementActivity
import com.galvivan.live.gui.activities.broadcast.FollowersActivity
import com.galvivan.live.gui.activities.broadcast.LiveCreditsActivity
import com.galvivan.live.gui.activities.broadcast.ManageVideoActivity
import com.galvivan.live.gui.activities.broadcast.MemberRequestsActivity
import com.galvivan.live.gui.activities.broadcast.MyRecordedBroadcastsActivity
import com.galvivan.live.gui.activities.broadcast.PayingUsersLiveItemActivity
import com.galvivan.live.gui.activities.broadcast.SelectDefaultLiveGroupActivity
import com.galvivan.live.gui.activities.broadcast.StreamInfoActivity
import com.galvivan.live.gui.activities.broadcast.UserGroupsActivity
import com.galvivan.live.gui.activities.broadcast.agents.AgentMainActivity
import com.galvivan.live.gui.activities.broadcast.contactyouraudience.ContactYourAudienceActivity
import com.galvivan.live.gui.activities.broadcast.contactyouraudience.ContactYourAudienceUserActivity
import com.galvivan.live.gui.activities.broadcast.viewerstasuses.ViewerStatusesActivity
import com.galvivan.live.gui.activities.chatinner.ChatGiftsActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.gui.activities.credits.DocumentUploadActivity
import com.galvivan.live.gui.activities.credits.GetPaidActivity
import com.galvivan.live.gui.activities.credits.OurPackagesActivity
import com.galvivan.live.gui.activities.credits.SetPaymentMethodActivity
import com.galvivan.live.gui.activities.donations.DonateToActivity
import com.galvivan.live.gui.activities.gifts.FavoriteGiftsActivity
import com.galvivan.live.gui.activities.gifts.FavoriteGiftsCategoryActivity
import com.galvivan.live.gui.activities.gifts.PreferredReorderGiftsActivity
import com.galvivan.live.gui.activities.group.AddMembersActivity
import com.galvivan.live.gui.activities.group.GroupChangeNameActivity
import com.galvivan.live.gui.activities.group.GroupCreateActivity
import com.galvivan.live.gui.activities.group.GroupEditMembersActivity
import com.galvivan.live.gui.activities.group.GroupInfoActivity
import com.galvivan.live.gui.activities.group.GroupMessageHistoryActivity
import com.galvivan.live.gui.activities.multiselectgallery.GalleryConfirmPicturesActivity
import com.galvivan.live.gui.activities.multiselectgallery.GallerySelectAlbumActivity
import com.galvivan.live.gui.activities.multiselectgallery.GallerySelectPicturesActivity
import com.galvivan.live.gui.activities.notifications.NotificationsActivity
import com.galvivan.live.gui.activities.poll.PollDetailsActivity
import com.galvivan.live.gui.activities.poll.PollImagesActivity
import com.galvivan.live.gui.activities.settings.ConfigFileDisplayerActivity
import com.galvivan.live.gui.activities.settings.EditUserDetailsActivity
import com.galvivan.live.gui.activities.settings.MonetizeActivity
import com.galvivan.live.gui.activities.settings.PromoCodeActivity
import com.galvivan.live.gui.activities.settings.SettingsAboutActivity
import com.galvivan.live.gui.activities.settings.SettingsAccountActivity
import com.galvivan.live.gui.activities.settings.SettingsActivity
import com.galvivan.live.gui.activities.settings.SettingsBlockedListActivity
import com.galvivan.live.gui.activities.settings.SettingsChangeNumberActivity
import com.galvivan.live.gui.activities.settings.SettingsCharitiesActivity
import com.galvivan.live.gui.activities.settings.SettingsChatActivity
import com.galvivan.live.gui.activities.settings.SettingsChatBgActivity
import com.galvivan.live.gui.activities.settings.SettingsDeleteAccountActivity
import com.galvivan.live.gui.activities.settings.SettingsDevelopers
import com.galvivan.live.gui.activities.settings.SettingsHelpActivity
import com.galvivan.live.gui.activities.settings.SettingsHelpInnerActivity
import com.galvivan.live.gui.activities.settings.SettingsLiveFeedActivity
import com.galvivan.live.gui.activities.settings.SettingsNotificationsActivity
import com.galvivan.live.gui.activities.settings.SettingsPatronStatusActivity
import com.galvivan.live.gui.activities.settings.SettingsPrivacyActivity
import com.galvivan.live.gui.activities.settings.SettingsTruffleCashActivity
import com.galvivan.live.gui.activities.settings.SettingsTruffleCashConditionsActivity
import com.galvivan.live.gui.activities.settings.TruffleCashProgramActivity
import com.galvivan.live.gui.activities.signup.ChooseSignUpActivity
import com.galvivan.live.gui.activities.signup.RegistrationActivity
import com.galvivan.live.gui.activities.signup.SignUp2VerifyNumberActivity
import com.galvivan.live.gui.activities.signup.SignUp3VerifyCodeActivity
import com.galvivan.live.gui.activities.signup.SignupViaEmail
import com.galvivan.live.gui.activities.statuses.AboutBalanceAndRedemption
import com.galvivan.live.gui.activities.tags.MyTagsActivity
import com.galvivan.live.gui.activities.tags.SuggestedTagsInfoActivity
import com.galvivan.live.gui.dailogs.share.SharePreviewActivity
import com.galvivan.live.gui.fragments.credits.PastRedemptionsActivity
import com.galvivan.live.live_elements.activities.broadcast.LiveBroadcastActivity
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.models.ActivityLocationObject
import com.galvivan.live.models.Chat
import com.galvivan.live.models.ConfigFile
import com.galvivan.live.models.FilterObject
import com.galvivan.live.models.Group
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.models.broadcast.AudienceItem
import com.galvivan.live.models.credit.PaymentMethod
import com.galvivan.live.models.documents.IDDocument
import com.galvivan.live.models.documents.IDDocumentAdditional
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.valnenex.activities.ValneNexActivity
import com.galvivan.live.elnonor.AboutPremiumActivity
import com.galvivan.live.elnonor.ElnoNorPackagesActivity
import com.galvivan.live.mireto.activities.BecomeMireToActivity
import com.galvivan.live.mireto.activities.MireToUserActivity
import com.galvivan.live.translation.ChooseLanguageActivity
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.MyContentActivity
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.mLogger

import java.io.File
import java.util.ArrayList
import java.util.Calendar

// Centralized navigation for all Activities (startActivity/startActivityForResult).

class ActivityNavigator private constructor() {

    /**
     * Holds the one ActivityNavigator, created eagerly when the companion is first touched. The
     * private setter stops other code from replacing it, and the private constructor stops anyone
     * from building a second one. The class has no fields, so sharing this one object across all
     * screens carries no state from one call to the next.
     */
    companion object {
        @get:JvmName("sharedInstance")
        var instance: ActivityNavigator = ActivityNavigator()
            private set

        // Kotlin callers read the instance as getInstance() or accessor.
        fun getInstance() = instance
        val accessor get() = instance

        /**
         * JvmStatic lets Java callers write ActivityNavigator.getSharedInstance() without going
         * through Companion. It returns the same object as instance.
         */
        @JvmStatic
        fun getSharedInstance(): ActivityNavigator = instance
    }

    /**
     * Starts the target from the given activity, so the result comes back to that activity's
     * onActivityResult tagged with requestCode. Every activity-based method with a fixed code goes
     * through here, so the caller must compare against that exact number, e.g. 202 for
     * MemberRequestsActivity or 137 for the profile pager.
     */
    private fun startActivityWithResult(activity: Activity, intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Fragment counterpart of the helper above. The result is delivered to this fragment's
     * onActivityResult, so a fragment that launches through here must handle the code itself, e.g.
     * 149 for the gift screens or 169 for the share preview.
     */
    private fun startFragmentActivityWithResult(fragment: Fragment, intent: Intent, requestCode: Int) {
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Most methods that accept a nullable Activity end here. The activity must not be null: the !!
     * turns a null into a NullPointerException before anything starts. No flags are added, so the
     * intent launches exactly as the caller built it.
     */
    fun startActivitySafe(activity: Activity?, intent: Intent?) {
        activity!!.startActivity(intent)
    }

    /**
     * Launches through the fragment, which must be attached. The callers build their intents from
     * requireContext() or fragment.activity, and both depend on an attached fragment.
     */
    fun startFragmentActivity(fragment: Fragment, intent: Intent) {
        fragment.startActivity(intent)
    }

    /**
     * Show SetUsernameDialog
     */
    fun showSetUsernameDialog(activity: AppCompatActivity) {
        // The dialog's listener is a ChatNameUpdateListener built around this activity. The dialog
        // is made non-cancelable before it is shown, so back presses and outside taps do not
        // dismiss it.
        val chatNameUpdateListener = SetUsernameDialog.create()
        chatNameUpdateListener.setListener(ChatNameUpdateListener(activity))
        chatNameUpdateListener.setCancelable(false)
        // Shown through the activity's supportFragmentManager under the tag SetUsernameDialog.
        // That tag is the handle for finding the fragment again in that manager.
        chatNameUpdateListener.show(activity.supportFragmentManager, "SetUsernameDialog")
        return
    }

    /**
     * Navigate to MediaViewerGridActivity
     */
    fun openMediaViewerGrid(activity: Activity?, type: Int, id: String?) {
        val mediaViewerGridActivity = Intent(activity, MediaViewerGridActivity::class.java)
        // The id and the type travel as media_show_id and media_show_type. Both are put even when
        // id is null.
        mediaViewerGridActivity.putExtra("media_show_id", id)
        mediaViewerGridActivity.putExtra("media_show_type", type)
        startActivitySafe(activity, mediaViewerGridActivity)
        return
    }

    /**
     * Navigate to SignUp3VerifyCodeActivity
     */
    fun openSignUpVerifyCode(context: Context, verifyCodeType: Int, registerType: Int, phone: String?, hashedUserId: String?) {
        // Takes a plain Context rather than an Activity, so it can be called from outside an
        // activity. Starting from a non-activity context requires the NEW_TASK flag set below.
        val intent = Intent(context, SignUp3VerifyCodeActivity::class.java)
        intent.putExtra("verify_code_type", verifyCodeType)
        intent.putExtra("registerType", registerType)
        // The phone number travels under the key user_id; the hashed form goes under
        // hashed_user_id.
        intent.putExtra("user_id", phone)
        intent.putExtra("hashed_user_id", hashedUserId)
        // NEW_TASK together with CLEAR_TASK wipes the current task. SignUp3VerifyCodeActivity
        // becomes the only screen on the back stack, so back cannot return to the screen that
        // called this.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
        return
    }

    /**
     * Navigate to MireToUserActivity
     */
    fun openMireToUser(activity: Activity, userPhone: String?, launcher: ActivityResultLauncher<Intent>) {
        // The activity is used only as the intent's context. The launch goes through the caller's
        // launcher, which must already be registered, so the result arrives in that launcher's
        // callback rather than in onActivityResult.
        val mireToUserActivity = Intent(activity, MireToUserActivity::class.java)
        mireToUserActivity.putExtra("user_phone", userPhone)
        launcher.launch(mireToUserActivity)
        return
    }

    /**
     * Navigate to MemberRequestsActivity
     */
    fun openMemberRequests(activity: AppCompatActivity, chatId: String?) {
        val openActivity = Intent(activity, MemberRequestsActivity::class.java)
        openActivity.putExtra("chatId", chatId)
        // MemberRequestsActivity's result reaches the calling activity under request code 202,
        // with the chat id sent as chatId.
        startActivityWithResult(activity, openActivity, 202)
        return
    }

    /**
     * Navigate to SignupViaEmail
     */
    fun openSignupViaEmail(activity: Activity?) {
        val openActivity = Intent(activity, SignupViaEmail::class.java)
        startActivitySafe(activity, openActivity)
        return
    }

    /**
     * Open the support chat
     */
    fun openSupportChat(activity: Activity?) {
        // No intent is built here. Util.openChatWithUser does the navigation with fixed arguments,
        // and the two false flags are passed through unchanged.
        Util.openChatWithUser("4", "", activity, false, false)
        return
    }

    /**
     * Navigate to MessageDestroyActivity
     */
    fun openMessageDestroy(activity: Activity, message: Message?, position: Int?) {
        val messageDestroyActivity = Intent(activity, MessageDestroyActivity::class.java)
        // The message and position are put as given. position is a nullable Int, so a null reaches
        // the screen as a null extra. The launch uses startActivity directly; the non-null
        // Activity parameter type replaces the !! check of startActivitySafe.
        messageDestroyActivity.putExtra("message_object", message)
        messageDestroyActivity.putExtra("position", position)
        activity.startActivity(messageDestroyActivity)
        return
    }

    /**
     * Navigate to ChooseSignUpActivity
     */
    fun openChooseSignUp(activity: Activity?, withBack: Boolean) {
        // User data is reset with the false flag before the intent is even built, so the reset
        // happens whatever happens to the launch. resetAndOpenSignUp does the same reset with true
        // and also clears the session.
        Util.resetUserData(activity, false)
        val chooseSignUpActivity = Intent(activity, ChooseSignUpActivity::class.java)
        // With withBack = false the whole task is cleared, leaving ChooseSignUpActivity alone on
        // the stack. With withBack = true the current screens stay below it, so back returns to
        // them.
        if (!withBack) {
            chooseSignUpActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivitySafe(activity, chooseSignUpActivity)
        return
    }

    /**
     * Navigate to AboutBalanceAndRedemption
     */
    fun openAboutBalance(activity: Activity?) {
        val openActivity = Intent(activity, AboutBalanceAndRedemption::class.java)
        startActivitySafe(activity, openActivity)
        return
    }

    /**
     * Navigate to MessageGiftsActivity
     */
    fun openMessageGifts(activity: Activity?, message: Message?, chatOwner: String?) {
        val messageGiftsActivity = Intent(activity, MessageGiftsActivity::class.java)
        // The message and chatOwner are sent as given. openMessageUncoveredContent uses the same
        // two keys for its own screen.
        messageGiftsActivity.putExtra("message_object", message)
        messageGiftsActivity.putExtra("chatOwner", chatOwner)
        startActivitySafe(activity, messageGiftsActivity)
        return
    }

    /**
     * Navigate to SingleImageViewerActivity
     */
    fun openSingleImageViewer(activity: Activity, imagePath: String?, withHeader: Boolean, hasMenu: Boolean, imageTypeViewer: Int?) {
        val singleImageViewerActivity = Intent(activity, SingleImageViewerActivity::class.java)
        singleImageViewerActivity.putExtra("image_path", imagePath)
        singleImageViewerActivity.putExtra("with_header", withHeader)
        singleImageViewerActivity.putExtra("has_menu", hasMenu)
        singleImageViewerActivity.putExtra("image_type", imageTypeViewer)
        // Request code 181 brings the viewer's result back to this activity. imageTypeViewer is a
        // nullable Int, so it can reach the viewer as a null extra.
        startActivityWithResult(activity, singleImageViewerActivity, 181)
        return
    }

    /**
     * Navigate to AboutPremiumActivity
     */
    fun openAboutPremium(activity: Activity?, screenType: Int, userGender: Int) {
        val showAboutPremiumActivity = Intent(activity, AboutPremiumActivity::class.java)
        showAboutPremiumActivity.putExtra("screenType", screenType)
        showAboutPremiumActivity.putExtra("userGender", userGender)
        startActivitySafe(activity, showAboutPremiumActivity)
        return
    }

    /**
     * Navigate to MessageInfoActivity
     */
    fun openMessageInfo(activity: Activity?, message: Message) {
        val messageInfoActivity = Intent(activity, MessageInfoActivity::class.java)
        // Clearing the selection flag changes the caller's Message object, not just the value
        // carried in the extra. A message that was selected in a list is therefore unselected
        // there too after this call.
        message.isSelected = false
        messageInfoActivity.putExtra("message_object", message)
        startActivitySafe(activity, messageInfoActivity)
        return
    }

    /**
     * Navigate to SlideImageViewerActivity
     */
    fun openSlideImageViewer(activity: Activity, imagePath: String?, messageId: String?, chatId: String?, position: Int, canUserReceiveTruffles: Boolean?, isForPaidContent: Boolean?) {
        val slideImageViewerActivity = Intent(activity, SlideImageViewerActivity::class.java)
        slideImageViewerActivity.putExtra("image_path", imagePath)
        slideImageViewerActivity.putExtra("position", position)
        slideImageViewerActivity.putExtra("paid_content", isForPaidContent)
        slideImageViewerActivity.putExtra("message_id", messageId)
        slideImageViewerActivity.putExtra("chat_id", chatId)
        slideImageViewerActivity.putExtra("canUserReceiveTruffles", canUserReceiveTruffles)
        // All seven values are put even when null. Request code 1340 is used by no other method
        // here, so the caller can tell this viewer's result apart from any other.
        startActivityWithResult(activity, slideImageViewerActivity, Consts.SLIDER_IMAGES_ACTIVITY)
        return
    }

    /**
     * Navigate to AboutPremiumActivity
     */
    fun openAboutPremiumFromFragment(fragment: Fragment, screenType: Int, userGender: Int) {
        // requireContext() throws IllegalStateException when the fragment is not attached. The
        // launch goes through startFragmentActivity, so no result is awaited, unlike most other
        // fragment variants here.
        val showAboutPremiumActivity = Intent(fragment.requireContext(), AboutPremiumActivity::class.java)
        showAboutPremiumActivity.putExtra("screenType", screenType)
        showAboutPremiumActivity.putExtra("userGender", userGender)
        startFragmentActivity(fragment, showAboutPremiumActivity)
        return
    }

    /**
     * Navigate to MessageReactionsActivity
     */
    fun openMessageReactions(activity: Activity?, message: Message?) {
        val messageReactionsActivity = Intent(activity, MessageReactionsActivity::class.java)
        messageReactionsActivity.putExtra("message_object", message)
        startActivitySafe(activity, messageReactionsActivity)
        return
    }

    /**
     * Navigate to StreamInfoActivity
     */
    fun openStreamInfo(activity: Activity?, fromBroadcastSettings: Boolean, streamingType: MediaSourceType?, showMakeMoney: Boolean) {
        val showStreamInfoActivity = Intent(activity, StreamInfoActivity::class.java)
        showStreamInfoActivity.putExtra("fromBroadcastSettings", fromBroadcastSettings)
        // The streaming type is sent as its getValue() result, and only when non-null. With null
        // the key is absent altogether.
        streamingType?.let { showStreamInfoActivity.putExtra("streamingType", it.value) }
        // showMakeMoney is written only when true, so the extra is either true or missing; it is
        // never stored as false.
        if (showMakeMoney) {
            showStreamInfoActivity.putExtra("showMakeMoney", showMakeMoney)
        }
        startActivitySafe(activity, showStreamInfoActivity)
        return
    }

    /**
     * Navigate to MapActivity
     */
    fun openMap(activity: Activity?, activityLocationObject: ActivityLocationObject?, fromActivity: Int) {
        val mapActivity = Intent(activity, MapActivity::class.java)
        // The origin screen goes under key 11134 and the location object under 11133. The location
        // is left out entirely when null rather than stored as a null extra.
        mapActivity.putExtra("11134", fromActivity)
        if (activityLocationObject != null) mapActivity.putExtra("11133", activityLocationObject)
        startActivitySafe(activity, mapActivity)
        return
    }

    /**
     * Navigate to MessageUncoveredContentActivity
     */
    fun openMessageUncoveredContent(activity: Activity?, message: Message?, chatOwner: String?) {
        val messageUncoveredContentActivity = Intent(activity, MessageUncoveredContentActivity::class.java)
        messageUncoveredContentActivity.putExtra("message_object", message)
        messageUncoveredContentActivity.putExtra("chatOwner", chatOwner)
        startActivitySafe(activity, messageUncoveredContentActivity)
        return
    }

    /**
     * Navigate to SuggestedTagsInfoActivity
     */
    fun openSuggestedTagsInfo(activity: Activity?) {
        val showSuggestedTagsInfoActivity = Intent(activity, SuggestedTagsInfoActivity::class.java)
        startActivitySafe(activity, showSuggestedTagsInfoActivity)
        return
    }

    /**
     * Navigate to MapActivity
     */
    fun openMapForResult(activity: Activity, activityLocationObject: ActivityLocationObject?, fromActivity: Int, defaultLocation: LatLng?) {
        // Uses the same extras as openMap, plus an optional defaultLocation that is added only
        // when non-null. It is started for result with code 127, so the chosen location can come
        // back to this activity.
        val mapActivity = Intent(activity, MapActivity::class.java)
        mapActivity.putExtra("11134", fromActivity)
        if (activityLocationObject != null) mapActivity.putExtra("11133", activityLocationObject)
        if (defaultLocation != null) mapActivity.putExtra("defaultLocation", defaultLocation)
        startActivityWithResult(activity, mapActivity, Consts.MAP_ACTIVITY)
        return
    }

    /**
     * Navigate to WebViewActivity
     */
    fun openMonetizationHelp(activity: Activity) {
        // The translated lv_area_monetization text becomes the page title. The body is named by
        // the fixed HTML key, and the page opens through openWebViewWithHtmlKey with request code
        // 1882.
        val showWebViewActivity = AppModelManager.getInstance().translate("lv_area_monetization")
        openWebViewWithHtmlKey(activity, showWebViewActivity, "html_monetization123")
        return
    }

    /**
     * Navigate to WebViewActivity
     */
    fun openTips(activity: Activity) {
        // The tips and news page, as the help screen opens it; nothing opens when the model names
        // no tipsAndNews URL.
        AppModelManager.getInstance().getExternalUrl("tipsAndNews")?.let {
            openWebView(activity, it, AppModelManager.getInstance().translate("tips_and_news"), WebViewActivity.HelpSection.NONE.value)
        }
    }

    /**
     * Navigate to WebViewActivity
     */
    fun openTalentPage(activity: Activity) {
        // When getExternalUrl returns null for talent, the method does nothing at all. Otherwise
        // the URL opens in WebViewActivity with the translated talent title and the NONE help
        // section, under request code 1882.
        val foAdderWebView = AppModelManager.getInstance().getExternalUrl("talent")
        if (foAdderWebView != null) {
            openWebView(activity, foAdderWebView, AppModelManager.getInstance().translate("talent_link_title"), WebViewActivity.HelpSection.NONE.value)
            return
        }
    }

    /**
     * Navigate to ActivityWheelSettings
     */
    fun openActivityWheelSettings(activity: Activity, actWheelVals: ArrayList<String>?) {
        val showActivityWheelSettings = Intent(activity, ActivityWheelSettings::class.java)
        // actWheelVals may be null and is put as is. Request code 162 is shared with the fragment
        // variant below, so one handler can serve both.
        showActivityWheelSettings.putExtra("actWheelVals", actWheelVals)
        startActivityWithResult(activity, showActivityWheelSettings, Consts.WHEEL_SETTINGS_ACTIVITY)
        return
    }

    /**
     * Navigate to MyRecordedBroadcastsActivity
     */
    fun openMyRecordedBroadcasts(activity: Activity) {
        val showMyRecordedBroadcasts = Intent(activity, MyRecordedBroadcastsActivity::class.java)
        // Started for result with code 161, even though no extras are sent.
        startActivityWithResult(activity, showMyRecordedBroadcasts, Consts.RECORDED_MY_BROADCAST_ACTIVITY)
        return
    }

    /**
     * Navigate to ManageVideoActivity for one recorded item
     */
    fun openRecordManagement(activity: Activity, liveId: String?) {
        val manageVideoActivity = Intent(activity, ManageVideoActivity::class.java)
        manageVideoActivity.putExtra("liveItemId", liveId)
        // Code 142 is the one the profile and home screens read edited and deleted items from.
        startActivityWithResult(activity, manageVideoActivity, 142)
        return
    }

    /**
     * Navigate to MyContentActivity, where the user sees the storage the content takes
     */
    fun openManageStorage(activity: Activity) {
        val myContentActivity = Intent(activity, MyContentActivity::class.java)
        activity.startActivity(myContentActivity)
        return
    }

    /**
     * Navigate to TruffleCashProgramActivity
     */
    fun openTruffleCashProgram(activity: Activity) {
        val truffleCashProgramActivity = Intent(activity, TruffleCashProgramActivity::class.java)
        // Request code 1882 is shared with the cash conditions screen, the cash settings screen,
        // notifications and every web view launcher here. A result handler therefore cannot tell
        // these screens apart by code alone.
        startActivityWithResult(activity, truffleCashProgramActivity, Consts.SWITCH_TO_TAB)
        return
    }

    /**
     * Navigate to ActivityWheelSettings
     */
    fun openActivityWheelSettingsFromFragment(fragment: Fragment, actWheelVals: ArrayList<String>?) {
        // Built from requireContext() and started through the fragment, so code 162 comes back to
        // the fragment's onActivityResult rather than the activity's.
        val showActivityWheelSettings = Intent(fragment.requireContext(), ActivityWheelSettings::class.java)
        showActivityWheelSettings.putExtra("actWheelVals", actWheelVals)
        startFragmentActivityWithResult(fragment, showActivityWheelSettings, Consts.WHEEL_SETTINGS_ACTIVITY)
        return
    }

    /**
     * Navigate to MyTagsActivity
     */
    fun openMyTags(activity: Activity, isBroadcast: Boolean, selectedTags: ArrayList<String>?) {
        val showMyTagsActivity = Intent(activity, MyTagsActivity::class.java)
        showMyTagsActivity.putExtra("isBroadcast", isBroadcast)
        showMyTagsActivity.putExtra("selectedTags", selectedTags)
        // isBroadcast and selectedTags are passed through unchanged, and code 138 returns the
        // result to this activity.
        startActivityWithResult(activity, showMyTagsActivity, Consts.MY_TAGS_NEW_ACTIVITY)
        return
    }

    /**
     * Navigate to SettingsTruffleCashConditionsActivity
     */
    fun openTruffleCashConditions(activity: Activity) {
        val settingsTruffleCashConditionsActivity = Intent(activity, SettingsTruffleCashConditionsActivity::class.java)
        startActivityWithResult(activity, settingsTruffleCashConditionsActivity, Consts.SWITCH_TO_TAB)
        return
    }

    /**
     * Navigate to AddMembersActivity
     */
    fun openAddMembers(activity: Activity, type: Int, inviteText: String?, showBackButton: Boolean, chatId: String?, chatName: String?, fromCreateGroup: Boolean?, selectedUsers: ArrayList<User>?) {
        val addMembersActivity = Intent(activity, AddMembersActivity::class.java)
        // type goes under key 11141, the same key the group, backup, blocked-list and edit-details
        // launchers use for their own type argument. The selected users travel as
        // group_contact_list, and code 166 brings the result back.
        addMembersActivity.putExtra("11141", type)
        addMembersActivity.putExtra("invite_text", inviteText)
        addMembersActivity.putExtra("show_back_button", showBackButton)
        addMembersActivity.putExtra("fromCreateGroup", fromCreateGroup)
        addMembersActivity.putExtra("group_contact_list", selectedUsers)
        addMembersActivity.putExtra("chatId", chatId)
        addMembersActivity.putExtra("chatName", chatName)
        startActivityWithResult(activity, addMembersActivity, Consts.ADD_GROUP_MEMBERS_ACTIVITY)
        return
    }

    /**
     * Show MyTagsFragment
     */
    fun openHashTagPicker(selectedTags: ArrayList<String>, activity: AppCompatActivity, onDoneClickedListener: MyTagsFragment.OnDoneClickedListener?) {
        // The picker is built with the NOT_FROM_SETTINGS type and a fixed empty chat id. The
        // listener must be non-null: the !! throws before the fragment is shown, so nothing
        // appears on a null listener.
        val myTagsFragment = MyTagsFragment.newInstance(false, false, MyTagsFragment.TagsFragmentType.NOT_FROM_SETTINGS, selectedTags, false, "")
        myTagsFragment.setOnDoneClickedListener(onDoneClickedListener!!)
        myTagsFragment.show(activity.supportFragmentManager, MyTagsFragment::class.java.name)
        return
    }

    /**
     * Navigate to SettingsTruffleCashActivity
     */
    fun openTruffleCashSettings(activity: Activity) {
        val settingsTruffleCashActivity = Intent(activity, SettingsTruffleCashActivity::class.java)
        startActivityWithResult(activity, settingsTruffleCashActivity, Consts.SWITCH_TO_TAB)
        return
    }

    /**
     * Show MyTagsFragment
     */
    fun openHashTagPickerForGroup(activity: AppCompatActivity, hashTags: ArrayList<String>?, chatId: String?, onDoneClickedListener: MyTagsFragment.OnDoneClickedListener?) {
        // Differs from openHashTagPicker only in the GROUP type and in passing chatId as the last
        // argument. The listener is likewise required to be non-null.
        val myTagsFragment = MyTagsFragment.newInstance(false, false, MyTagsFragment.TagsFragmentType.GROUP, hashTags, false, chatId)
        myTagsFragment.setOnDoneClickedListener(onDoneClickedListener!!)
        myTagsFragment.show(activity.supportFragmentManager, MyTagsFragment::class.java.name)
        return
    }

    /**
     * Navigate to GroupEditMembersActivity
     */
    fun openGroupEditMembers(activity: Activity?, users: ArrayList<User>?, groupId: String?, groupName: String?, groupImage: String?, type: Int, isChannel: Boolean, historyVisible: Boolean, isLiveGroupDefault: Boolean, isPremiumChat: Boolean) {
        // All ten values are sent unconditionally. The four flags go under the numeric keys 11161,
        // 11162, 11166 and 11167, and no result is awaited.
        val groupEditMembersActivity = Intent(activity, GroupEditMembersActivity::class.java)
        groupEditMembersActivity.putExtra("group_name", groupName)
        groupEditMembersActivity.putExtra("group_id", groupId)
        groupEditMembersActivity.putExtra("image_path", groupImage)
        groupEditMembersActivity.putExtra("group_contact_list", users)
        groupEditMembersActivity.putExtra("11141", type)
        groupEditMembersActivity.putExtra("11161", isChannel)
        groupEditMembersActivity.putExtra("11162", historyVisible)
        groupEditMembersActivity.putExtra("11166", isLiveGroupDefault)
        groupEditMembersActivity.putExtra("11167", isPremiumChat)
        startActivitySafe(activity, groupEditMembersActivity)
        return
    }

    /**
     * Navigate to TruffleGalleryActivity
     */
    fun openTruffleGallery(activity: Activity, name: String?, startActivityForResults: Boolean, onlyImages: Boolean) {
        val showTruffleGalleryActivity = Intent(activity, TruffleGalleryActivity::class.java)
        showTruffleGalleryActivity.putExtra("name", name)
        showTruffleGalleryActivity.putExtra("startActivityForResults", startActivityForResults)
        showTruffleGalleryActivity.putExtra("only_images", onlyImages)
        // startActivityForResults does two jobs. It is sent to the gallery as an extra, and it
        // also picks the launch style here: true starts for result with code 123; false starts
        // plainly through startActivitySafe.
        if (startActivityForResults) {
            activity.startActivityForResult(showTruffleGalleryActivity, Consts.TRUFFLE_GALLERY_ACTIVITY)
        } else {
            startActivitySafe(activity, showTruffleGalleryActivity)
        }
        return
    }

    /**
     * Navigate to AddWheelActivity
     */
    fun openAddWheel(activity: Activity, selectedSystemMessagesSize: Int, userMessages: ArrayList<String>, editIndex: Int) {
        val addWheelActivity = Intent(activity, AddWheelActivity::class.java)
        addWheelActivity.putExtra("userMessages", userMessages)
        addWheelActivity.putExtra("selectedSystemMessagesSize", selectedSystemMessagesSize)
        addWheelActivity.putExtra("editIndex", editIndex)
        // All three arguments are sent, and code 163 returns the result to this activity.
        startActivityWithResult(activity, addWheelActivity, Consts.ADD_WHEEL_ACTIVITY)
        return
    }

    /**
     * Navigate to NotificationsActivity
     */
    fun openNotifications(activity: Activity) {
        val showNotificationsActivity = Intent(activity, NotificationsActivity::class.java)
        // Another member of the 1882 group; no extras are sent.
        startActivityWithResult(activity, showNotificationsActivity, Consts.SWITCH_TO_TAB)
        return
    }

    /**
     * Navigate to UGCFilteringActivity
     */
    fun openUgcFiltering(activity: Activity) {
        val ugcFilteringActivity = Intent(activity, UGCFilteringActivity::class.java)
        activity.startActivity(ugcFilteringActivity)
        return
    }

    /**
     * Navigate to AgentMainActivity
     */
    fun openAgentMain(activity: Activity?) {
        val openActivity = Intent(activity, AgentMainActivity::class.java)
        startActivitySafe(activity, openActivity)
        return
    }

    /**
     * Navigate to VideoChatActivity
     */
    fun openVideoChat(activity: Activity, participantUser: String?, callType: Int, callDirection: Int, chatId: String?, conferenceId: String?, redirectedFromLive: Boolean = false, liveRedirectionPrice: Double = 0.0) {
        Log.d("sinch", "GuiManager showOovooActivity")
        // conferenceId is written twice, under CALL_ID and under 11130, so a reader of either key
        // gets the same value. With the defaults, an ordinary call sends redirectedFromLive =
        // false and a price of 0.0. Code 178 is shared with startVideoCall.
        val videoChatActivity = Intent(activity, VideoChatActivity::class.java)
        videoChatActivity.putExtra("chat_id", chatId)
        videoChatActivity.putExtra("CALL_ID", conferenceId)
        videoChatActivity.putExtra("contact_phone_number", participantUser)
        videoChatActivity.putExtra("11126", callType)
        videoChatActivity.putExtra("11127", callDirection)
        videoChatActivity.putExtra("11130", conferenceId)
        videoChatActivity.putExtra("redirectedFromLive", redirectedFromLive)
        videoChatActivity.putExtra("redirectionCallPrice", liveRedirectionPrice)
        startActivityWithResult(activity, videoChatActivity, Consts.VIDEO_CHAT_ACTIVITY)
        return
    }

    /**
     * Navigate to UserGroupsActivity
     */
    fun openUserGroups(activity: Activity?, otherUserPhone: String?, publicGroupsOwner: ArrayList<Group>) {
        val showUserGroupsActivity = Intent(activity, UserGroupsActivity::class.java)
        showUserGroupsActivity.putExtra("otherUserPhone", otherUserPhone)
        // The groups list is non-null and sent whole; otherUserPhone may be null.
        showUserGroupsActivity.putExtra("publicGroupsOwner", publicGroupsOwner)
        startActivitySafe(activity, showUserGroupsActivity)
        return
    }

    /**
     * Navigate to AllPayingActivity
     */
    fun openAllPaying(activity: Activity?) {
        val openActivity = Intent(activity, AllPayingActivity::class.java)
        startActivitySafe(activity, openActivity)
        return
    }

    /**
     * Navigate to VersionLockActivity
     */
    fun openVersionLock(activity: Activity?) {
        val versionLockActivity = Intent(activity, VersionLockActivity::class.java)
        startActivitySafe(activity, versionLockActivity)
        return
    }

    /**
     * Navigate to BackupSetCodeActivity
     */
    fun openBackupSetCode(activity: Activity?, type: Int) {
        val backupSetCodeActivity = Intent(activity, BackupSetCodeActivity::class.java)
        // The type goes under the shared 11141 key, and no result is awaited.
        backupSetCodeActivity.putExtra("11141", type)
        startActivitySafe(activity, backupSetCodeActivity)
        return
    }

    /**
     * Navigate to OurPackagesActivity
     */
    fun openOurPackages(activity: Activity, feature: String?, tool: String?, trackedOtherUser: LiveUser?) {
        val ourPackagesActivity = Intent(activity, OurPackagesActivity::class.java)
        ourPackagesActivity.putExtra("feature", feature)
        ourPackagesActivity.putExtra("tool", tool)
        // trackedOtherUser is not sent in the intent. It is saved in AppPreferences under the key
        // trackedOtherUser, and only when non-null, so a null leaves any earlier saved value in
        // place. Code 148 returns the result.
        if (trackedOtherUser != null) AppPreferences.getInstance().saveObject("trackedOtherUser", trackedOtherUser)
        startActivityWithResult(activity, ourPackagesActivity, Consts.OUR_PACKAGES_ACTIVITY)
        return
    }

    /**
     * Navigate to VideoPlayerActivity
     */
    fun openVideoPlayer(activity: Activity?, videoPath: String?) {
        val videoPlayerActivity = Intent(activity, VideoPlayerActivity::class.java)
        videoPlayerActivity.putExtra("file_path", videoPath)
        startActivitySafe(activity, videoPlayerActivity)
        return
    }

    /**
     * Navigate to LiveBroadcastActivity
     */
    fun openLiveBroadcast(activity: Activity, streamingType: MediaSourceType?, broadcastSettings: BroadcastSettings?, uri: Uri?) {
        val liveBroadcastActivity = Intent(activity, LiveBroadcastActivity::class.java)
        liveBroadcastActivity.putExtra("defaultBroadcastSettings", broadcastSettings)
        // The current user's LiveUser is generated from Util.getMyUser() at the moment of launch.
        // The settings and uri are put even when null, and code 304 is shared with the other two
        // broadcast launchers that send a LiveUser.
        liveBroadcastActivity.putExtra("liveUser", Util.getMyUser().generateLiveUser())
        liveBroadcastActivity.putExtra("uri", uri)
        streamingType?.let { settingsUriToBroadcast ->
            liveBroadcastActivity.putExtra("streamingType", settingsUriToBroadcast.value)
        }
        startActivityWithResult(activity, liveBroadcastActivity, 304)
        return
    }

    /**
     * Show ChoosePackDialog
     */
    fun showCallPriceDialog(activity: AppCompatActivity, chat: Chat, user: User, callType: Int?, permissionsManager: PermissionManager?, feature: String?) {
        // The chat's ppmSession is logged only when Util.isDebug() is true.
        if (Util.isDebug())
            Log.d(
                "ChatInnerActivity",
                "ppmSession2 = " + chat.ppmSession
            )
        val choosePackDialog = ChoosePackDialog.newInstance(chat.id, user)
        // The listener receives the user, call type, chat, activity, permission manager, this
        // navigator and the feature. Whatever it does after a pack is chosen can therefore
        // navigate through the same instance.
        choosePackDialog.listener = CallOptionListener(user, callType, chat, activity, permissionsManager, this, feature)
        val fm = activity.supportFragmentManager
        choosePackDialog.showDialog(fm)
        return
    }

    /**
     * Navigate to ViewerStatusesActivity
     */
    fun openViewerStatuses(activity: Activity?) {
        val viewerStatusListActivity = Intent(activity, ViewerStatusesActivity::class.java)
        startActivitySafe(activity, viewerStatusListActivity)
        return
    }

    /**
     * Navigate to BroadcastsManagementActivity
     */
    fun openBroadcastsManagement(activity: Activity?) {
        val showBroadcastsManagement = Intent(activity, BroadcastsManagementActivity::class.java)
        startActivitySafe(activity, showBroadcastsManagement)
        return
    }

    /**
     * Navigate to PastRedemptionsActivity
     */
    fun openPastRedemptions(activity: Activity?) {
        val pastRedemptionsActivity = Intent(activity, PastRedemptionsActivity::class.java)
        startActivitySafe(activity, pastRedemptionsActivity)
        return
    }

    /**
     * Navigate to WebViewActivity
     */
    fun openWebView(activity: Activity, url: String?, title: String?, objectId: Int?) {
        // This is the central URL web view launcher, used by openTalentPage, openFaq,
        // openFaqRemoteStreams and openNewTalent. The url, title and objectId are put even when
        // null. The callers pass a HelpSection getValue() as objectId, and code 1882 returns the
        // result.
        val showWebViewActivity = Intent(activity, WebViewActivity::class.java)
        showWebViewActivity.putExtra("title", title)
        showWebViewActivity.putExtra("url", url)
        showWebViewActivity.putExtra("objectId", objectId)
        startActivityWithResult(activity, showWebViewActivity, Consts.SWITCH_TO_TAB)
        return
    }

    /**
     * Show AlertDialogFragment
     */
    fun showStreamCapacityDialog(activity: FragmentActivity) {
        // Builds a one-button list with the literal label OK. Title and message come from
        // translation keys, and a FinishActivityAction built around the activity is passed as the
        // dialog's action.
        val arrayList = ArrayList<String>()
        arrayList.add("OK")
        AlertDialogFragment.showCustom(activity.supportFragmentManager, AppModelManager.getInstance().translate("stream_capacity_header"), AppModelManager.getInstance().translate("stream_capacity_message"), arrayList, FinishActivityAction(activity))
        return
    }

    /**
     * Navigate to ValneNexActivity
     */
    fun openValneNex(activity: Activity, switchedOn: Boolean) {
        val valneNexActivity = Intent(activity, ValneNexActivity::class.java)
        valneNexActivity.putExtra("switchedOn", switchedOn)
        // switchedOn is sent as given, and code 177 returns the result.
        startActivityWithResult(activity, valneNexActivity, 177)
        return
    }

    /**
     * Navigate to WebViewActivity
     */
    fun openWebViewWithHtmlKey(activity: Activity, title: String?, htmlTextKey: String?) {
        // Sends htmlTextKey instead of url, so the same WebViewActivity receives a key rather than
        // an address. It uses request code 1882, like openWebView.
        val showWebViewActivity = Intent(activity, WebViewActivity::class.java)
        showWebViewActivity.putExtra("title", title)
        showWebViewActivity.putExtra("htmlTextKey", htmlTextKey)
        startActivityWithResult(activity, showWebViewActivity, Consts.SWITCH_TO_TAB)
        return
    }

    /**
     * Navigate to GroupChangeNameActivity
     */
    fun openGroupChangeName(activity: Activity, chatId: String?, oldChatName: String?) {
        val groupChangeNameActivity = Intent(activity, GroupChangeNameActivity::class.java)
        groupChangeNameActivity.putExtra("chat_id", chatId)
        groupChangeNameActivity.putExtra("old_chat_name", oldChatName)
        // Code 164 returns the result; both the chat id and the old name may be null.
        startActivityWithResult(activity, groupChangeNameActivity, Consts.GROUP_CHANGE_NAME_ACTIVITY)
        return
    }

    /**
     * Navigate to PollDetailsActivity
     */
    fun openPollDetails(activity: Activity, messageId: String?, anotherActivePoll: Boolean) {
        val pollDetailsActivity = Intent(activity, PollDetailsActivity::class.java)
        pollDetailsActivity.putExtra("messageId", messageId)
        pollDetailsActivity.putExtra("anotherActivePoll", anotherActivePoll)
        // Calls startActivityForResult directly with code 133 instead of going through
        // startActivityWithResult; the effect is the same.
        activity.startActivityForResult(pollDetailsActivity, 133)
        return
    }

    /**
     * Navigate to BlockUserActivity
     */
    fun openBlockUser(activity: Activity?) {
        val blockUserActivity = Intent(activity, BlockUserActivity::class.java)
        startActivitySafe(activity, blockUserActivity)
        return
    }

    /**
     * Navigate to ChatGiftsActivity
     */
    fun openChatGifts(activity: Activity?, chatId: String?) {
        val chatGiftsActivity = Intent(activity, ChatGiftsActivity::class.java)
        chatGiftsActivity.putExtra("chatId", chatId)
        startActivitySafe(activity, chatGiftsActivity)
        return
    }

    /**
     * Navigate to PollImagesActivity
     */
    fun openPollImages(activity: Activity?, messageId: String?, startIndex: Int) {
        val pollImagesActivity = Intent(activity, PollImagesActivity::class.java)
        pollImagesActivity.putExtra("message_id", messageId)
        pollImagesActivity.putExtra("startIndex", startIndex)
        startActivitySafe(activity, pollImagesActivity)
        return
    }

    /**
     * Navigate to ChatInnerActivity
     */
    fun openChatInnerForShare(activity: Activity?, launcher: ActivityResultLauncher<Intent>, chatId: String?, mediaUris: ArrayList<Uri>?, shareTex: String?, searchTerm: String?, redirectMessageId: String?, shareFromChatId: String?) {
        // Returns silently when activity is null, so nothing is launched and keepChatOnDestroy is
        // not touched.
        if (activity == null) {
            return
        }
        val chatInnerActivity = Intent(activity, ChatInnerActivity::class.java)
        chatInnerActivity.putExtra("chat_id", chatId)
        // Empty and null media lists are both left out, so the screen sees mediaUris only when
        // there is at least one item. The other optional values are added only when non-null.
        if (mediaUris != null && mediaUris.isNotEmpty()) {
            chatInnerActivity.putExtra("mediaUris", mediaUris)
        }
        if (shareTex != null) {
            chatInnerActivity.putExtra("shareText", shareTex)
        }
        if (searchTerm != null) {
            chatInnerActivity.putExtra("search_term", searchTerm)
        }
        if (redirectMessageId != null) {
            chatInnerActivity.putExtra("redirectMessageId", redirectMessageId)
        }
        if (shareFromChatId != null) {
            chatInnerActivity.putExtra("shareFromChatId", shareFromChatId)
        }
        // keepChatOnDestroy is set only while a ChatInnerActivity instance exists; with none, the
        // flag keeps whatever value it had. openChatInner and openChatInnerFromPush repeat this
        // same step.
        if (ChatInnerActivity.instance != null) {
            ChatInnerActivity.keepChatOnDestroy = true
        }
        // Goes through the caller's launcher, so the result reaches the callback registered with
        // it rather than onActivityResult.
        launcher.launch(chatInnerActivity)
        return
    }

    /**
     * Navigate to PreferredReorderGiftsActivity
     */
    fun openPreferredReorderGifts(fragment: Fragment) {
        val preferredReorderGiftsActivity = Intent(fragment.activity, PreferredReorderGiftsActivity::class.java)
        // Code 149 is shared with openFavoriteGifts and openFavoriteGiftsCategory, so one handler
        // can serve all three gift screens.
        startFragmentActivityWithResult(fragment, preferredReorderGiftsActivity, 149)
        return
    }

    /**
     * Navigate to ChatInnerActivity
     */
    fun openChatInner(activity: Activity?, chatId: String?, mediaUris: ArrayList<Uri>?, shareTex: String?, searchTerm: String?, redirectMessageId: String?, shareFromChatId: String?) {
        if (activity == null) {
            return
        }
        // Builds the same extras as openChatInnerForShare and applies the same flag handling. It
        // starts with startActivity, so no result comes back.
        val chatInnerActivity = Intent(activity, ChatInnerActivity::class.java)
        chatInnerActivity.putExtra("chat_id", chatId)
        if (mediaUris != null && mediaUris.isNotEmpty()) {
            chatInnerActivity.putExtra("mediaUris", mediaUris)
        }
        if (shareTex != null) {
            chatInnerActivity.putExtra("shareText", shareTex)
        }
        if (searchTerm != null) {
            chatInnerActivity.putExtra("search_term", searchTerm)
        }
        if (redirectMessageId != null) {
            chatInnerActivity.putExtra("redirectMessageId", redirectMessageId)
        }
        if (shareFromChatId != null) {
            chatInnerActivity.putExtra("shareFromChatId", shareFromChatId)
        }
        if (ChatInnerActivity.instance != null) {
            ChatInnerActivity.keepChatOnDestroy = true
        }
        activity.startActivity(chatInnerActivity)
        return
    }

    /**
     * Navigate to ElnoNorPackagesActivity
     */
    fun openElnoNorPackages(activity: Activity, chatId: String?, fromGroupCreateContext: Boolean, userGender: Int) {
        val showElnoNorPackagesActivity = Intent(activity, ElnoNorPackagesActivity::class.java)
        showElnoNorPackagesActivity.putExtra("chatId", chatId)
        showElnoNorPackagesActivity.putExtra("userGender", userGender)
        showElnoNorPackagesActivity.putExtra("fromGroupCreateContext", fromGroupCreateContext)
        // chatId, userGender and fromGroupCreateContext are all sent, and code 171 is shared with
        // the fragment variant below.
        startActivityWithResult(activity, showElnoNorPackagesActivity, Consts.PREMIUM_PACKAGES_ACTIVITY)
        return
    }

    /**
     * Navigate to ChatInnerActivity
     */
    fun openChatInnerFromPush(activity: Activity?, chatId: String?, mediaUris: ArrayList<Uri>?, shareTex: String?, searchTerm: String?, redirectMessageId: String?, shareFromChatId: String?, fromNotification: Boolean?) {
        if (activity == null) {
            return
        }
        val chatInnerActivity = Intent(activity, ChatInnerActivity::class.java)
        chatInnerActivity.putExtra("chat_id", chatId)
        // Unlike the other two ChatInner launchers, fromPushNotification is always put, even when
        // fromNotification is null.
        chatInnerActivity.putExtra("fromPushNotification", fromNotification)
        if (mediaUris != null && mediaUris.isNotEmpty()) {
            chatInnerActivity.putExtra("mediaUris", mediaUris)
        }
        if (shareTex != null) {
            chatInnerActivity.putExtra("shareText", shareTex)
        }
        if (searchTerm != null) {
            chatInnerActivity.putExtra("search_term", searchTerm)
        }
        if (redirectMessageId != null) {
            chatInnerActivity.putExtra("redirectMessageId", redirectMessageId)
        }
        if (shareFromChatId != null) {
            chatInnerActivity.putExtra("shareFromChatId", shareFromChatId)
        }
        if (ChatInnerActivity.instance != null) {
            ChatInnerActivity.keepChatOnDestroy = true
        }
        activity.startActivity(chatInnerActivity)
        return
    }

    /**
     * Navigate to ElnoNorPackagesActivity
     */
    fun openElnoNorPackagesFromFragment(fragment: Fragment, chatId: String?, userGender: Int) {
        // The fragment variant sends no fromGroupCreateContext extra at all and uses
        // fragment.context. Code 171 comes back to the fragment.
        val showElnoNorPackagesActivity = Intent(fragment.context, ElnoNorPackagesActivity::class.java)
        showElnoNorPackagesActivity.putExtra("chatId", chatId)
        showElnoNorPackagesActivity.putExtra("userGender", userGender)
        startFragmentActivityWithResult(fragment, showElnoNorPackagesActivity, Consts.PREMIUM_PACKAGES_ACTIVITY)
        return
    }

    /**
     * Navigate to ChooseLanguageActivity
     */
    fun openChooseLanguage(activity: Activity) {
        val chooseLanguageActivity = Intent(activity, ChooseLanguageActivity::class.java)
        // Started plainly with no extras and no result.
        activity.startActivity(chooseLanguageActivity)
        return
    }

    /**
     * Navigate to ProfilePagerActivity
     */
    fun openProfilePager(activity: Activity, userId: String?, isFromPeopleFragment: Boolean, position: Int, usersWithPictures: Boolean?) {
        val profileActivity = Intent(activity, ProfilePagerActivity::class.java)
        // fromPeopleFeed is set only when true. A position of -1 means no position extra: position
        // 3 sends 3, while position -1 sends nothing. The user travels as user_id here, whereas
        // openProfileFromUser sends user_phone; both use code 137.
        if (isFromPeopleFragment) {
            profileActivity.putExtra("fromPeopleFeed", true)
        }
        profileActivity.putExtra("user_id", userId)
        profileActivity.putExtra("usersWithPictures", usersWithPictures)
        if (position != -1) {
            profileActivity.putExtra("position", position)
        }
        startActivityWithResult(activity, profileActivity, 137)
        return
    }

    /**
     * Navigate to ChooseSignUpActivity
     */
    fun resetAndOpenSignUp(activity: MainActivity, withBack: Boolean) {
        // Resets user data with the true flag and clears the MainActivity session before the
        // intent is built. withBack then behaves as in openChooseSignUp.
        Util.resetUserData(activity, true)
        activity.clearUserSession()
        val chooseSignUpActivity = Intent(activity, ChooseSignUpActivity::class.java)
        if (!withBack) {
            chooseSignUpActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivitySafe(activity, chooseSignUpActivity)
        return
    }

    /**
     * Navigate to ConfigFileDisplayerActivity
     */
    fun openConfigFileDisplayer(activity: Activity?, type: Int) {
        val configFileDisplayerActivity = Intent(activity, ConfigFileDisplayerActivity::class.java)
        configFileDisplayerActivity.putExtra("type", type)
        startActivitySafe(activity, configFileDisplayerActivity)
        return
    }

    /**
     * Navigate to ProfilePagerActivity
     */
    fun openProfileFromUser(activity: AppCompatActivity, userPhone: String?, userName: String?, userGender: Int, highlightedTag: String?, isFromPeopleFragment: Boolean, position: Int, usersWithPictures: Boolean?, showStreamNotAvailablePopup: Boolean, filters: ArrayList<FilterObject>?, userStatusCheckDeleted: Int? = 0): Boolean {
        // A userStatusCheckDeleted of 99 stops here and returns false, with no dialog and no
        // navigation. Null and the default 0 both fall through: 99 gives false, while 0 goes on to
        // the blocking check.
        if (userStatusCheckDeleted != null && userStatusCheckDeleted == 99) {
            return false
        } else {
            val myUser = Util.getMyUser()
            // userPhone must be non-null here (!!). If the current user blocks this phone, the
            // blocked-user dialog is shown and false is returned. That branch also requires a
            // non-null userName.
            if (myUser.isBlockingOtherUser(userPhone!!)) {
                UtilsV2.openDialogUserBlocked(activity, userPhone, userName!!, userGender)
                return false
            } else {
                val profileActivity = Intent(activity, ProfilePagerActivity::class.java)
                if (isFromPeopleFragment) {
                    profileActivity.putExtra("fromPeopleFeed", true)
                }
                profileActivity.putExtra("user_phone", userPhone)
                profileActivity.putExtra("usersWithPictures", usersWithPictures)
                profileActivity.putExtra("showStreamNotAvailablePopup", showStreamNotAvailablePopup)
                // Filters are serialized to a JSON string with the basic Gson instance rather than
                // sent as objects, and only when the list is non-empty.
                if (filters != null && filters.isNotEmpty()) {
                    profileActivity.putExtra("filters", GsonHelper.getBasicGson().toJson(filters))
                }
                // The name is sent only when it is non-null and non-empty. Both cases leave the
                // name key out.
                if (userName != null && userName.isNotEmpty()) {
                    profileActivity.putExtra("name", userName)
                }
                if (position != -1) {
                    profileActivity.putExtra("position", position)
                }
                // true is returned only on this branch, after the profile has been started with
                // code 137. The caller can use this to tell whether navigation happened.
                startActivityWithResult(activity, profileActivity, 137)
                return true
            }
        }
    }

    /**
     * Navigate to ContactYourAudienceActivity
     */
    fun openContactYourAudience(activity: Activity?) {
        val contactYourAudienceActivity = Intent(activity, ContactYourAudienceActivity::class.java)
        startActivitySafe(activity, contactYourAudienceActivity)
        return
    }

    /**
     * Navigate to camera app or request permission
     */
    fun capturePhotoOrRequestPermission(activity: Activity, requestCode: Int?, file: File?) {
        val permissionHandler = PermissionManager(activity)
        // When camera permission is granted, captureImage starts the camera; it checks the
        // permission a second time itself. Otherwise requestPendingPermissions receives the same
        // requestCode, so the caller's permission handler sees the code it passed in.
        if (permissionHandler.checkCamera()) {
            captureImage(activity, requestCode, file)
        } else {
            permissionHandler.requestPendingPermissions(requestCode)
        }
    }

    /**
     * Navigate to ContactYourAudienceUserActivity
     */
    fun openContactYourAudienceUser(activity: Activity?, audienceItem: AudienceItem?, from: Calendar?, to: Calendar?, liveItem: LiveItem?) {
        val contactYourAudienceUserActivity = Intent(activity, ContactYourAudienceUserActivity::class.java)
        // audienceItem is always put; from, to and liveItem are added only when non-null.
        contactYourAudienceUserActivity.putExtra("audienceItem", audienceItem)
        from?.let { settingsUriToBroadcasFrom ->
            contactYourAudienceUserActivity.putExtra("from", settingsUriToBroadcasFrom)
        }
        to?.let { settingsUriToBroadcasTo ->
            contactYourAudienceUserActivity.putExtra("to", settingsUriToBroadcasTo)
        }
        liveItem?.let { mLiveItem ->
            contactYourAudienceUserActivity.putExtra("liveItem", mLiveItem)
        }
        startActivitySafe(activity, contactYourAudienceUserActivity)
        return
    }

    /**
     * Navigate to QRReaderActivity
     */
    fun openQrReader(activity: Activity, broadcastSettings: BroadcastSettings?, invitedUsersModel: InvitedUsersModel?) {
        val openActivity = Intent(activity, QRReaderActivity::class.java)
        openActivity.putExtra("broadcastSettings", broadcastSettings)
        openActivity.putExtra("invitedUsersModel", invitedUsersModel)
        // Both values may be null and are put as is. Code 174 returns the result.
        startActivityWithResult(activity, openActivity, Consts.QR_READER_ACTIVITY)
        return
    }

    /**
     * Navigate to DocumentUploadActivity
     */
    fun openDocumentUpload(fragment: Fragment, currentDocument: IDDocument?) {
        val intent = Intent(fragment.activity, DocumentUploadActivity::class.java)
        // When currentDocument is null, the screen opens without any document extras. Otherwise
        // the id and path are sent, along with the getValue() forms of status and declineCase. The
        // additional data must be null or an IDDocumentAdditional, because the cast throws
        // ClassCastException for any other type; the names are sent only when it is present. Code
        // 156 returns to the fragment.
        currentDocument?.let { iDDocument ->
            intent.putExtra("id", iDDocument.id)
            intent.putExtra("status", iDDocument.status.value)
            intent.putExtra("path", iDDocument.path)
            intent.putExtra("declineCase", iDDocument.declineCase.value)
            (iDDocument.additional as IDDocumentAdditional?)?.let { iDDocumentAdditional ->
                intent.putExtra("firstName", iDDocumentAdditional.firstName)
                intent.putExtra("lastName", iDDocumentAdditional.lastName)
            }
        }
        startFragmentActivityWithResult(fragment, intent, Consts.DOCUMENT_UPLOAD_ACTIVITY)
        return
    }

    /**
     * Navigate to RegistrationActivity
     */
    fun openRegistration(activity: Activity?, userId: String?) {
        val registrationActivity = Intent(activity, RegistrationActivity::class.java)
        // The user id is sent as user_id, the same key openSignUpVerifyCode uses for the phone
        // number.
        registrationActivity.putExtra("user_id", userId)
        startActivitySafe(activity, registrationActivity)
        return
    }

    /**
     * Finish with a result asking to go to the talents feed
     */
    fun finishWithGotoFeedTalents(activity: AppCompatActivity) {
        val intent = Intent()
        // Sets RESULT_OK with the extra 1156 = gotoFeedTalents, then finishes the activity. 1156
        // is the same key openMainActivity uses for its own extra.
        intent.putExtra("1156", "gotoFeedTalents")
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
        return
    }

    /**
     * Navigate to DonateToActivity
     */
    fun openDonateTo(activity: Activity?) {
        val donateToActivity = Intent(activity, DonateToActivity::class.java)
        startActivitySafe(activity, donateToActivity)
        return
    }

    /**
     * Navigate to ReportActivity
     */
    fun openReport(activity: Activity, userId: String?, messageId: String?, chatId: String?, commentId: String?, liveId: String?, firstPage: Boolean?, chat: Chat?) {
        val reportActivity = Intent(activity, ReportActivity::class.java)
        // user_id and first_page are always put. The message, chat, live and comment ids and the
        // Chat object are put only when non-null.
        reportActivity.putExtra("user_id", userId)
        reportActivity.putExtra("first_page", firstPage)
        messageId?.let { mCategoryCode ->
            reportActivity.putExtra("message_id", mCategoryCode)
        }
        chatId?.let { largestChatType ->
            reportActivity.putExtra("chat_id", largestChatType)
        }
        liveId?.let { minChatType ->
            reportActivity.putExtra("live_id", minChatType)
        }
        commentId?.let { objectType ->
            reportActivity.putExtra("comment_id", objectType)
        }
        chat?.let { mChat ->
            reportActivity.putExtra("chat_object", mChat)
        }
        // FLAG_ACTIVITY_MULTIPLE_TASK is added before the screen is started for result with code
        // 305.
        reportActivity.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        startActivityWithResult(activity, reportActivity, Consts.REPORT_ACTIVITY)
        return
    }

    /**
     * Finish the open AddMembersActivity, if any
     */
    fun finishAddMembers() {
        // Relies on AddMembersActivity.getInstance() to return the live screen. When it returns
        // null, nothing happens.
        val addMembersActivity = AddMembersActivity.getInstance()
        addMembersActivity?.finish()
        return
    }

    /**
     * Navigate to DonateToActivity
     */
    fun openDonateToCharity(activity: Activity, charityID: String?) {
        val openActivity = Intent(activity, DonateToActivity::class.java)
        // isFromSettings is fixed to true, and the chosen charity id travels as chosenCharity.
        // Code 1112 separates this from openDonateTo, which starts the same screen with no extras
        // and no result.
        openActivity.putExtra("isFromSettings", true)
        openActivity.putExtra("chosenCharity", charityID)
        startActivityWithResult(activity, openActivity, 1112)
        return
    }

    /**
     * Navigate to SelectDefaultLiveGroupActivity
     */
    fun openSelectDefaultLiveGroup(activity: Activity) {
        val showSelectDefaultLiveGroup = Intent(activity, SelectDefaultLiveGroupActivity::class.java)
        startActivityWithResult(activity, showSelectDefaultLiveGroup, Consts.SELECT_DEFAULT_LIVE_ACTIVITY)
        return
    }

    /**
     * Finish the open NewMessageActivity, if any
     */
    fun finishNewMessage() {
        val newMessageActivity = NewMessageActivity.activity
        newMessageActivity?.finish()
        return
    }

    /**
     * Navigate to EditUserDetailsActivity
     */
    fun openEditUserDetails(activity: Activity, name: String?, description: String?, hashTag: HashTag?, type: Int) {
        val editUserDetailsActivity = Intent(activity, EditUserDetailsActivity::class.java)
        // name, description, hashTag and type (under 11141) are all put even when null. Code 159
        // returns the result.
        editUserDetailsActivity.putExtra("name", name)
        editUserDetailsActivity.putExtra("description", description)
        editUserDetailsActivity.putExtra("hashTag", hashTag)
        editUserDetailsActivity.putExtra("11141", type)
        startActivityWithResult(activity, editUserDetailsActivity, 159)
        return
    }

    /**
     * Navigate to SetBotMessagesActivity
     */
    fun openSetBotMessages(activity: Activity, broadcastSettings: BroadcastSettings?) {
        val openActivity = Intent(activity, SetBotMessagesActivity::class.java)
        // Code 160 is shared with the fragment variant below, so either caller's handler matches
        // the same number.
        openActivity.putExtra("broadcastSettings", broadcastSettings)
        startActivityWithResult(activity, openActivity, Consts.SET_BOT_MESSAGES_ACTIVITY)
        return
    }

    /**
     * Finish the open SignUp2VerifyNumberActivity, if any
     */
    fun finishSignUp2() {
        // Reads the static instance; when none is set, the call does nothing.
        val signUp2VerifyNumberActivity = SignUp2VerifyNumberActivity.instance
        signUp2VerifyNumberActivity?.finish()
        return
    }

    /**
     * Navigate to LiveBroadcastActivity
     */
    fun openLiveBroadcastById(activity: Activity, liveId: String?) {
        // When LiveBroadcastActivity.isRunning() is true, the call does nothing, so this method
        // never starts a second broadcast screen. Otherwise streamingType is fixed to
        // ContentEditing and code 175 is used, unlike the 304 of the other broadcast launchers.
        if (!LiveBroadcastActivity.isRunning()) {
            val liveBroadcastActivity = Intent(activity, LiveBroadcastActivity::class.java)
            liveBroadcastActivity.putExtra("liveId", liveId)
            liveBroadcastActivity.putExtra("streamingType", MediaSourceType.ContentEditing.value)
            startActivityWithResult(activity, liveBroadcastActivity, 175)
            return
        }
    }

    /**
     * Navigate to SetBotMessagesActivity
     */
    fun openSetBotMessagesFromFragment(fragment: Fragment, broadcastSettings: BroadcastSettings?) {
        val intent = Intent(fragment.activity, SetBotMessagesActivity::class.java)
        intent.putExtra("broadcastSettings", broadcastSettings)
        startFragmentActivityWithResult(fragment, intent, Consts.SET_BOT_MESSAGES_ACTIVITY)
        return
    }

    /**
     * Finish the open SlideImageViewerActivity, if any
     */
    fun finishSlideImageViewer() {
        // getInstance() is read twice. The second read uses ?. as well, so an instance cleared
        // between the two reads simply means no finish.
        if (SlideImageViewerActivity.getInstance() != null) {
            SlideImageViewerActivity.getInstance()?.finish()
        }
        return
    }

    /**
     * Navigate to WebViewActivity
     */
    fun openFaqRemoteStreams(activity: Activity) {
        // Uses the same FAQ URL and title as openFaq. Only the objectId differs:
        // FAQ_REMOTE_STREAMS instead of NONE.
        openWebView(activity, AppModelManager.getInstance().getExternalUrl("faq"), AppModelManager.getInstance().translate("settings_faq_title"), WebViewActivity.HelpSection.FAQ_REMOTE_STREAMS.value)
        return
    }

    /**
     * Navigate to SetPaymentMethodActivity
     */
    fun openSetPaymentMethod(fragment: Fragment, paymentMethodType: PaymentMethod.PaymentMethodType) {
        val openActivity = Intent(fragment.activity, SetPaymentMethodActivity::class.java)
        // The payment method type is sent as its getValue() result, not as the enum itself. Code
        // 146 returns to the fragment.
        openActivity.putExtra("paymentMethodType", paymentMethodType.value)
        startFragmentActivityWithResult(fragment, openActivity, Consts.SET_PAYMENT_METHOD_ACTIVITY)
        return
    }

    /**
     * Navigate to MaintenanceActivity
     */
    fun openMaintenance(activity: Activity?) {
        val maintenanceActivity = Intent(activity, MaintenanceActivity::class.java)
        startActivitySafe(activity, maintenanceActivity)
        return
    }

    /**
     * Navigate to WebViewActivity
     */
    fun openFaq(activity: Activity) {
        openWebView(activity, AppModelManager.getInstance().getExternalUrl("faq"), AppModelManager.getInstance().translate("settings_faq_title"), WebViewActivity.HelpSection.NONE.value)
        return
    }

    /**
     * Navigate to SettingsAboutActivity
     */
    fun openSettingsAbout(activity: Activity?) {
        val showSettingsAboutActivity = Intent(activity, SettingsAboutActivity::class.java)
        startActivitySafe(activity, showSettingsAboutActivity)
        return
    }

    /**
     * Navigate to BecomeMireToActivity
     */
    fun openBecomeMireTo(activity: Activity) {
        val intent = Intent(activity, BecomeMireToActivity::class.java)
        activity.startActivity(intent)
        return
    }

    /**
     * Navigate to FavoriteGiftsActivity, or show the missing gifts dialog while gifts are still pending
     */
    fun openFavoriteGifts(activity: Activity) {
        // GiftDownloadManager is referenced as an object, not instantiated.
        val manager = GiftDownloadManager

        // When downloads are pending, the missing-gifts dialog is shown and the favorites screen
        // is not opened. That branch casts the activity to FragmentActivity, so it needs one; any
        // other Activity throws ClassCastException there.
        if (manager.hasPendingDownloads(activity)) {
            val fragmentManager = (activity as FragmentActivity).supportFragmentManager
            manager.showMissingGiftsDialog(fragmentManager)
            return
        }
        val favoriteGiftsActivity = Intent(activity, FavoriteGiftsActivity::class.java)
        // Code 149 is shared with the reorder and category gift screens.
        startActivityWithResult(activity, favoriteGiftsActivity, Consts.FAVORITE_GIFTS_ACTIVITY)
        return
    }

    /**
     * Navigate to SettingsAccountActivity
     */
    fun openSettingsAccount(activity: Activity?) {
        val settingsAccountActivity = Intent(activity, SettingsAccountActivity::class.java)
        startActivitySafe(activity, settingsAccountActivity)
        return
    }

    /**
     * Navigate to VideoChatActivity
     */
    fun startVideoCall(activity: AppCompatActivity, chatId: String?, user: User, callType: Int, callDirection: Int, conferenceId: String) {
        // If any step in this block throws MissingPermissionException, the launch is abandoned.
        // The one permission the exception names is then requested with request code 0.
        try {
            val videoChatActivity = Intent(activity, VideoChatActivity::class.java)
            videoChatActivity.putExtra("chat_id", chatId)
            // conferenceId goes under 11130 only when it differs from the empty string. Unlike
            // openVideoChat, it is never written under CALL_ID.
            if (conferenceId != "") {
                videoChatActivity.putExtra("11130", conferenceId)
            }
            videoChatActivity.putExtra("contact_phone_number", user.phoneNumber)
            // The user travels in its makeSmallUserToPass form, and the phone number goes under
            // contact_phone_number.
            videoChatActivity.putExtra("user", user.makeSmallUserToPass())
            videoChatActivity.putExtra("11126", callType)
            videoChatActivity.putExtra("11127", callDirection)
            // When the caller is a profile screen, its refresh-on-restart flag is set before the
            // call starts.
            if (activity is ProfilePagerActivity) {
                activity.setRefreshOnRestart(true)
            }
            // Code 178 is the same one openVideoChat uses, so one handler covers calls started by
            // either method.
            activity.startActivityForResult(videoChatActivity, 178)
            mLogger.printInfo("Sinch ", "ChatInner  startcall type $callType")
        } catch (ex: MissingPermissionException) {
            ActivityCompat.requestPermissions(activity, arrayOf<String>(ex.getRequiredPermission()), 0)
        }
        return
    }

    /**
     * Navigate to FavoriteGiftsCategoryActivity
     */
    fun openFavoriteGiftsCategory(fragment: Fragment, categoryId: Int) {
        val favoriteGiftsCategoryActivity = Intent(fragment.activity, FavoriteGiftsCategoryActivity::class.java)
        favoriteGiftsCategoryActivity.putExtra("categoryId", categoryId)
        startFragmentActivityWithResult(fragment, favoriteGiftsCategoryActivity, Consts.FAVORITE_GIFTS_ACTIVITY)
        return
    }

    /**
     * Navigate to SettingsActivity
     */
    fun openSettings(activity: Activity?, launcher: ActivityResultLauncher<Intent>) {
        val showSettings = Intent(activity, SettingsActivity::class.java)
        // Returns through the caller's launcher; the activity serves only as the intent's context.
        launcher.launch(showSettings)
        return
    }

    /**
     * Navigate to camera app
     */
    fun captureImage(activity: Activity, requestCode: Int?, file: File?) {
        val permissionHandler = PermissionManager(activity)
        // Checks camera permission again, even when called from capturePhotoOrRequestPermission.
        if (permissionHandler.checkCamera()) {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The file must be non-null and must lie under a path configured for the FileProvider
            // authority packageName + .provider; getUriForFile throws IllegalArgumentException
            // otherwise. The camera app writes the photo to that URI. requestCode must also be
            // non-null because of the !!.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity.applicationContext, activity.applicationContext.packageName + ".provider", file!!))
            activity.startActivityForResult(takePictureIntent, requestCode!!)
        } else if (permissionHandler.isCameraAllowed()) {
            permissionHandler.showCameraRationale(NoOpAction, null)
        } else {
            permissionHandler.showCameraDialog(null)
        }
        return
    }

    /**
     * Navigate to FollowersActivity
     */
    fun openFollowers(activity: Activity, user: User?, screenMode: Int) {
        val showFollowersActivity = Intent(activity, FollowersActivity::class.java)
        showFollowersActivity.putExtra("screenMode", screenMode)
        // The user is saved in AppPreferences under the key user instead of being sent in the
        // intent. It is saved even when null, unlike openOurPackages, which skips null. Code 144
        // returns the result.
        AppPreferences.getInstance().saveObject("user", user)
        startActivityWithResult(activity, showFollowersActivity, Consts.FOLLOWERS_ACTIVITY)
        return
    }

    /**
     * Navigate to SettingsBlockedListActivity
     */
    fun openSettingsBlockedList(activity: Activity, type: Int, chatId: String?) {
        val settingsBlockedListActivity = Intent(activity, SettingsBlockedListActivity::class.java)
        // The type goes under 11141 and the chat id under chat_id. Code 165 returns the result.
        settingsBlockedListActivity.putExtra("11141", type)
        settingsBlockedListActivity.putExtra("chat_id", chatId)
        startActivityWithResult(activity, settingsBlockedListActivity, Consts.SETTINGS_BLOCKED_LIST_ACTIVITY)
        return
    }

    /**
     * Navigate to camera app and return uri
     */
    fun captureImageUri(activity: Activity, launcher: ActivityResultLauncher<Intent>, file: File?): Uri {
        // Does no permission check, unlike captureImage. The file must be non-null and under a
        // path configured for the packageName + .provider authority.
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val imageUri = FileProvider.getUriForFile(
            activity.applicationContext,
            activity.applicationContext.packageName + ".provider", file!!
        )
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

        launcher.launch(captureIntent)

        // Returns the content URI the camera writes to. The caller keeps it to read the photo when
        // the launcher callback fires, because a capture aimed at EXTRA_OUTPUT does not hand the
        // image back in the result data.
        return imageUri
    }

    /**
     * Navigate to FollowersActivity
     */
    fun openFollowersFromFragment(fragment: Fragment, user: User?, screenMode: Int) {
        val showFollowersActivity = Intent(fragment.context, FollowersActivity::class.java)
        showFollowersActivity.putExtra("screenMode", screenMode)
        AppPreferences.getInstance().saveObject("user", user)
        startFragmentActivityWithResult(fragment, showFollowersActivity, Consts.FOLLOWERS_ACTIVITY)
        return
    }

    /**
     * Navigate to SettingsChangeNumberActivity
     */
    fun openSettingsChangeNumber(activity: Activity?) {
        val settingsChangeNumberActivity = Intent(activity, SettingsChangeNumberActivity::class.java)
        startActivitySafe(activity, settingsChangeNumberActivity)
        return
    }

    /**
     * Navigate to ChatInnerActivity; the chat is created first when it does not exist yet
     */
    fun openChatWithPhone(activity: Activity, phoneNumber: String, name: String, chatRepository: ChatRepository) {
        // Looks the chat up by phone in the local AppDatabase on the calling thread.
        val chat = AppDatabase.getInstance().getUserDao().getChatByPhone(phoneNumber)
        if (chat == null) {
            // When no chat exists, OpenIndividualChatCoroutine runs on Dispatchers.IO with
            // UtilsV2's exception handler. It receives the repository, phone, name, this navigator
            // and the activity, and this method returns at once without navigating itself.
            CoroutineScope(Dispatchers.IO.plus(UtilsV2.coroutineExceptionHandler)).launch {
                OpenIndividualChatCoroutine(chatRepository, phoneNumber, name, this@ActivityNavigator, activity).run()
            }
        } else {
            // Example: if ChatInnerActivity shows chat A and the found chat is B, the open screen
            // gets empty message 1 on its clearMessagesHandler and is finished. If it already
            // shows B, or no instance exists, it is left alone.
            val openChatInner = ChatInnerActivity.instance
            // Close another open chat before opening this one
            if (openChatInner?.chatId != null && openChatInner?.chatId != chat.id) {
                ChatInnerActivity.instance?.clearMessagesHandler?.sendEmptyMessage(1)
                ChatInnerActivity.instance?.finish()
            }
            // Opens the found chat by id only, with every other ChatInner extra null, so
            // openChatInner adds none of the optional extras.
            openChatInner(activity, chat.id, null, null, null, null, null)
        }
    }

    /**
     * Navigate to WebViewActivity
     */
    fun openNewTalent(activity: Activity) {
        val menuTalent: String = AppModelManager.getInstance().getExternalUrl("menuNewTalent")
        // Opens the menuNewTalent URL with an empty title and the NONE help section, through
        // openWebView with code 1882.
        openWebView(activity, menuTalent, "", WebViewActivity.HelpSection.NONE.value)
        return
    }

    /**
     * Navigate to SettingsCharitiesActivity
     */
    fun openSettingsCharities(activity: Activity) {
        val settingsCharitiesActivity = Intent(activity, SettingsCharitiesActivity::class.java)
        // Code 303 returns the result to this activity.
        startActivityWithResult(activity, settingsCharitiesActivity, Consts.CHARITIES_ACTIVITY)
        return
    }

    /**
     * Navigate to ContentPackGalleryActivity
     */
    fun openContentPackGallery(activity: Activity, launcher: ActivityResultLauncher<Intent>, selectedMediaItems: ArrayList<MediaItem>? = null) {
        val contentPackGalleryActivity = Intent(activity, ContentPackGalleryActivity::class.java)
        // Media items are added with putParcelableArrayListExtra only when a list is given. The
        // default null launches with no selectedMediaItems extra.
        selectedMediaItems?.let { mediaItem ->
            contentPackGalleryActivity.putParcelableArrayListExtra("selectedMediaItems", mediaItem)
        }
        launcher.launch(contentPackGalleryActivity)
        return
    }

    /**
     * Navigate to GalleryConfirmPicturesActivity
     */
    fun openGalleryConfirmPictures(activity: Activity, shareMediaUris: ArrayList<Uri>?, shareFromChatId: String?) {
        val showGalleryConfirmPictures = Intent(activity, GalleryConfirmPicturesActivity::class.java)
        // Null values are left out, but an empty list is still sent, unlike the ChatInner
        // launchers, which skip empty lists. Code 132 is used through a direct
        // startActivityForResult.
        if (shareMediaUris != null) {
            showGalleryConfirmPictures.putExtra("mediaUris", shareMediaUris)
        }
        if (shareFromChatId != null) {
            showGalleryConfirmPictures.putExtra("shareFromChatId", shareFromChatId)
        }
        activity.startActivityForResult(showGalleryConfirmPictures, 132)
        return
    }

    /**
     * Navigate to SettingsChatActivity
     */
    fun openSettingsChat(activity: Activity?) {
        val settingsChatActivity = Intent(activity, SettingsChatActivity::class.java)
        startActivitySafe(activity, settingsChatActivity)
        return
    }

    /**
     * Navigate to GallerySelectAlbumActivity
     */
    fun openGallerySelectAlbum(activity: Activity) {
        val gallerySelectAlbumActivity = Intent(activity, GallerySelectAlbumActivity::class.java)
        activity.startActivity(gallerySelectAlbumActivity)
        return
    }

    /**
     * Navigate to SettingsChatBgActivity
     */
    fun openSettingsChatBg(activity: Activity?) {
        val settingsChatBgActivity = Intent(activity, SettingsChatBgActivity::class.java)
        startActivitySafe(activity, settingsChatBgActivity)
        return
    }

    /**
     * Navigate to CreateContentPackActivity
     */
    fun openCreateContentPack(activity: Activity, isEdit: Boolean, contentPackage: ContentPack?, selectedMediaItems: ArrayList<MediaItem>?, launcher: ActivityResultLauncher<Intent>) {
        val createContentPackActivity = Intent(activity, CreateContentPackActivity::class.java)
        // isEdit is always sent, while the media items and the pack are added only when non-null.
        // The result returns through the caller's launcher.
        createContentPackActivity.putExtra("isEdit", isEdit)
        selectedMediaItems?.let { showGallCreateContentPack ->
            createContentPackActivity.putParcelableArrayListExtra("selectedMediaItems", showGallCreateContentPack)
        }
        contentPackage?.let { pack ->
            createContentPackActivity.putExtra("contentPackage", pack)
        }
        launcher.launch(createContentPackActivity)
        return
    }

    /**
     * Navigate to GallerySelectPicturesActivity
     */
    fun openGallerySelectPictures(activity: Activity, parentId: String?, name: String?) {
        val gallerySelectPicturesActivity = Intent(activity, GallerySelectPicturesActivity::class.java)
        // parentId goes under the key 1152 and name under name. The screen is started plainly,
        // with no result.
        gallerySelectPicturesActivity.putExtra("1152", parentId)
        gallerySelectPicturesActivity.putExtra("name", name)
        activity.startActivity(gallerySelectPicturesActivity)
        return
    }

    /**
     * Navigate to SettingsDeleteAccountActivity
     */
    fun openSettingsDeleteAccount(activity: Activity?) {
        val settingsDeleteAccountActivity = Intent(activity, SettingsDeleteAccountActivity::class.java)
        startActivitySafe(activity, settingsDeleteAccountActivity)
        return
    }

    /**
     * Navigate to MaskCropActivity
     */
    fun openMaskCrop(activity: Activity?, launcher: ActivityResultLauncher<Intent>, imageUri: Uri?, imageSrc: String?) {
        val maskCropActivity = Intent(activity, MaskCropActivity::class.java)
        maskCropActivity.putExtra("imageUri", imageUri)
        maskCropActivity.putExtra("outputUri", Uri.parse("file://" + SdCardManager.getInstance(activity!!).userPicPath))
        maskCropActivity.putExtra("imageSrc", imageSrc)
        launcher.launch(maskCropActivity)
        return
    }

    /**
     * Navigate to GetPaidActivity
     */
    fun openGetPaid(activity: Activity) {
        val intent = Intent(activity, GetPaidActivity::class.java)
        startActivityWithResult(activity, intent, Consts.GET_PAID_ACTIVITY)
        return
    }

    /**
     * Navigate to SettingsDevelopers
     */
    fun openSettingsDevelopers(activity: Activity?) {
        val settingsDevelopers = Intent(activity, SettingsDevelopers::class.java)
        startActivitySafe(activity, settingsDevelopers)
        return
    }

    /**
     * Navigate to media picker for result
     */
    fun openMediaPicker(launcher: ActivityResultLauncher<Intent>, multiSelect: Boolean = false) {
        val intent: Intent
        // SDK_INT above P (API 28), that is API 29 and later, uses ACTION_GET_CONTENT; API 28 and
        // below use ACTION_PICK. For example, API 30 gives GET_CONTENT and API 26 gives PICK.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            intent = Intent(Intent.ACTION_GET_CONTENT)
        } else {
            intent = Intent(Intent.ACTION_PICK)
        }
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect)
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        launcher.launch(intent)
    }

    /**
     * Navigate to GroupCreateActivity
     */
    fun openGroupCreate(activity: Activity?, hashTag: HashTag?, type: Int, isChannel: Boolean, liveDefault: Boolean, selectedUsers: ArrayList<User>?, openChatAfterCreation: Boolean) {
        val groupCreateActivity = Intent(activity, GroupCreateActivity::class.java)
        // hashTag is sent only when non-null. type goes under 11141 and isChannel under 11163,
        // matching openGroupInfo's keys, and liveDefault goes under 11166 as in
        // openGroupEditMembers. No result is awaited.
        hashTag?.let { catTagHashtags ->
            groupCreateActivity.putExtra("hashTag", catTagHashtags)
        }
        groupCreateActivity.putExtra("11141", type)
        groupCreateActivity.putExtra("11163", isChannel)
        groupCreateActivity.putExtra("11166", liveDefault)
        groupCreateActivity.putExtra("group_contact_list", selectedUsers)
        groupCreateActivity.putExtra("openChatAfterCreation", openChatAfterCreation)
        startActivitySafe(activity, groupCreateActivity)
        return
    }

    /**
     * Navigate to SettingsHelpActivity
     */
    fun openSettingsHelp(activity: Activity?) {
        val settingsHelpActivity = Intent(activity, SettingsHelpActivity::class.java)
        startActivitySafe(activity, settingsHelpActivity)
        return
    }

    /**
     * Navigate to GroupInfoActivity
     */
    fun openGroupInfo(activity: Activity, chatId: String?, type: Int, isChannel: Boolean) {
        val groupInfoActivity = Intent(activity, GroupInfoActivity::class.java)
        groupInfoActivity.putExtra("chat_id", chatId)
        groupInfoActivity.putExtra("11141", type)
        groupInfoActivity.putExtra("11163", isChannel)
        // The request code depends on type: type 2 starts with code 128, and any other type with
        // 129. For example, type 1 gives 129, so the caller can branch on the code it gets back.
        startActivityWithResult(activity, groupInfoActivity, if (type == 2) 128 else 129)
        return
    }

    /**
     * Navigate to SettingsHelpInnerActivity
     */
    fun openSettingsHelpInner(activity: Activity?, configFile: ConfigFile?, selectItem: Int) {
        val settingsHelpInnerActivity = Intent(activity, SettingsHelpInnerActivity::class.java)
        // configFile and selectItem are sent as given, and no result is awaited.
        settingsHelpInnerActivity.putExtra("config_file", configFile)
        settingsHelpInnerActivity.putExtra("selectItem", selectItem)
        startActivitySafe(activity, settingsHelpInnerActivity)
        return
    }

    /**
     * Navigate to image picker
     */
    fun openImagePicker(activity: Activity, requestCode: Int?, allowMultiple: Boolean?) {
        // Sets BaseActivity's external-activity flag before launching the system picker. The
        // fragment and launcher variants below do not set it. requestCode must be non-null because
        // of the !!.
        BaseActivity.setExternalActivityOpened(true)
        val photoImport = Intent()
        photoImport.action = Intent.ACTION_GET_CONTENT
        photoImport.type = "image/*"
        photoImport.putExtra(
            Intent.EXTRA_ALLOW_MULTIPLE,
            allowMultiple
        )
        activity.startActivityForResult(photoImport, requestCode!!)
        return
    }

    /**
     * Navigate to GroupMessageHistoryActivity
     */
    fun openGroupMessageHistory(activity: Activity) {
        val showGroupMessageHistory = Intent(activity, GroupMessageHistoryActivity::class.java)
        startActivityWithResult(activity, showGroupMessageHistory, Consts.GROUP_MESSAGE_HISTORY_ACTIVITY)
        return
    }

    /**
     * Navigate to SettingsLiveFeedActivity
     */
    fun openSettingsLiveFeed(activity: Activity?) {
        val settingsLiveFeedActivity = Intent(activity, SettingsLiveFeedActivity::class.java)
        startActivitySafe(activity, settingsLiveFeedActivity)
        return
    }

    /**
     * Navigate to image picker from fragment
     */
    fun openImagePickerFromFragment(fragment: Fragment, requestCode: Int?, allowMultiple: Boolean?) {
        val photoImport = Intent()
        photoImport.action = Intent.ACTION_GET_CONTENT
        photoImport.type = "image/*"
        photoImport.putExtra(
            Intent.EXTRA_ALLOW_MULTIPLE,
            allowMultiple
        )
        // Builds the same picker intent but starts it from the fragment, so the result goes to the
        // fragment's handler. requestCode must be non-null.
        fragment.startActivityForResult(photoImport, requestCode!!)
        return
    }

    /**
     * Navigate to LiveBroadcastActivity
     */
    fun openExistingLiveBroadcast(activity: Activity, liveItem: LiveItem?, isExternal: Boolean, lastBroadcastSettings: BroadcastSettings?, streamingType: MediaSourceType?) {
        val liveBroadcastActivity = Intent(activity, LiveBroadcastActivity::class.java)
        // Carries the existing LiveItem, the isExternal flag, the last settings and a freshly
        // generated LiveUser. Code 304 matches the other broadcast launchers.
        liveBroadcastActivity.putExtra("isExternal", isExternal)
        liveBroadcastActivity.putExtra("liveItem", liveItem)
        liveBroadcastActivity.putExtra("liveUser", Util.getMyUser().generateLiveUser())
        liveBroadcastActivity.putExtra("lastBroadcastSettings", lastBroadcastSettings)
        streamingType?.let { broadcastEndSettingsStreamingType ->
            liveBroadcastActivity.putExtra("streamingType", broadcastEndSettingsStreamingType.value)
        }
        startActivityWithResult(activity, liveBroadcastActivity, 304)
        return
    }

    /**
     * Navigate to SettingsNotificationsActivity
     */
    fun openSettingsNotifications(activity: Activity?) {
        val settingsNotificationsActivity = Intent(activity, SettingsNotificationsActivity::class.java)
        startActivitySafe(activity, settingsNotificationsActivity)
        return
    }

    /**
     * Navigate to image picker for result
     */
    fun openImagePickerForResult(launcher: ActivityResultLauncher<Intent>, allowMultiple: Boolean?) {
        val photoImport = Intent()
        photoImport.action = Intent.ACTION_GET_CONTENT
        photoImport.type = "image/*"
        photoImport.putExtra(
            Intent.EXTRA_ALLOW_MULTIPLE,
            allowMultiple
        )
        // Builds the same picker intent, but the result reaches the caller's launcher callback,
        // and BaseActivity's flag is left untouched.
        launcher.launch(photoImport)
        return
    }

    /**
     * Navigate to LiveBroadcastActivity
     */
    fun openLiveBroadcastStream(activity: Activity, streamingType: MediaSourceType?) {
        val liveBroadcastActivity = Intent(activity, LiveBroadcastActivity::class.java)
        // Sends only the generated LiveUser and the optional streaming type. Code 304 lets one
        // handler cover all three launchers that use it.
        liveBroadcastActivity.putExtra("liveUser", Util.getMyUser().generateLiveUser())
        streamingType?.let { mStreamingType ->
            liveBroadcastActivity.putExtra("streamingType", mStreamingType.value)
        }
        startActivityWithResult(activity, liveBroadcastActivity, 304)
        return
    }

    /**
     * Navigate to SettingsPatronStatusActivity
     */
    fun openSettingsPatronStatus(activity: Activity?) {
        val openActivity = Intent(activity, SettingsPatronStatusActivity::class.java)
        startActivitySafe(activity, openActivity)
        return
    }

    /**
     * Navigate to MonetizeActivity
     */
    fun openMonetize(activity: Activity) {
        val monetizeActivity = Intent(activity, MonetizeActivity::class.java)
        activity.startActivity(monetizeActivity)
        return
    }

    /**
     * Navigate to LiveCreditsActivity
     */
    fun openLiveCredits(activity: Activity?, liveId: String?) {
        val liveCreditsActivity = Intent(activity, LiveCreditsActivity::class.java)
        liveCreditsActivity.putExtra("liveId", liveId)
        startActivitySafe(activity, liveCreditsActivity)
        return
    }

    /**
     * Navigate to SettingsPrivacyActivity
     */
    fun openSettingsPrivacy(activity: Activity?) {
        val settingsPrivacyActivity = Intent(activity, SettingsPrivacyActivity::class.java)
        startActivitySafe(activity, settingsPrivacyActivity)
        return
    }

    /**
     * Navigate to PayingUsersLiveItemActivity
     */
    fun openPayingUsers(activity: Activity, liveItem: LiveItem?) {
        val openActivity = Intent(activity, PayingUsersLiveItemActivity::class.java)
        openActivity.putExtra("liveItem", liveItem)
        activity.startActivity(openActivity)
        return
    }

    /**
     * Navigate to MainActivity
     */
    fun openMainActivity(activity: Activity?, extra: String?) {
        val mainActivity = Intent(activity, MainActivity::class.java)
        // REORDER_TO_FRONT brings an existing MainActivity to the top of the task instead of
        // creating a new one, and SINGLE_TOP avoids a duplicate when it is already on top. An
        // existing instance then receives this intent through onNewIntent, with the extra under
        // 1156.
        mainActivity.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        mainActivity.putExtra("1156", extra)
        startActivitySafe(activity, mainActivity)
        return
    }

    /**
     * Navigate to SharePreviewActivity
     */
    fun openSharePreview(fragment: Fragment, users: ArrayList<User>, groups: ArrayList<Chat>?, shareElement: MessageContent?, isForward: Boolean?, isExternalShare: Boolean?, selectedFollowers: ArrayList<User>, excludedFollowers: ArrayList<String>, isAllFollowersSelected: Boolean, selectedPaying: ArrayList<User>, excludedPaying: ArrayList<String>, isAllPayingSelected: Boolean) {
        // fragment.activity is used as the context, and code 169 returns to the fragment.
        val previewActivity = Intent(fragment.activity, SharePreviewActivity::class.java)
        val list = ArrayList<User>()
        // Each user is checked against the local database by phone. Known users are replaced by
        // their makeSmallUserToPass form. Unknown users are sent as the same object after eight
        // list fields are emptied in place, which also changes the caller's User objects.
        for (user in users) {
            // Users known to the local database are passed in their small form, others without their lists
            val storedUser = AppDatabase.getInstance().getNotificationDao().getUserByPhone(user.phoneNumber)
            if (storedUser != null) list.add(user.makeSmallUserToPass()) else {
                user.tags = ArrayList()
                user.myBlocks = ArrayList()
                user.hashTags = ArrayList()
                user.myContacts = ArrayList()
                user.favGifts = ArrayList()
                user.publicGroupsIManage = ArrayList()
                user.myPrivateGroups = ArrayList()
                user.myPublicGroups = ArrayList()
                list.add(user)
            }
        }
        // users is sent only when at least one user is present, and groups only when non-null and
        // non-empty. The share element, both flags and the follower and paying selections are
        // always sent.
        if (list.isNotEmpty()) previewActivity.putExtra("users", list)
        if (groups != null && groups.isNotEmpty()) {
            previewActivity.putExtra("groups", groups)
        }
        previewActivity.putExtra("shareElement", shareElement)
        previewActivity.putExtra("isExternalShare", isExternalShare)
        previewActivity.putExtra("isForward", isForward)
        previewActivity.putExtra("selectedFollowers", selectedFollowers)
        previewActivity.putExtra("excludedFollowers", excludedFollowers)
        previewActivity.putExtra("selectedPaying", selectedPaying)
        previewActivity.putExtra("excludedPaying", excludedPaying)
        previewActivity.putExtra("isAllFollowersSelected", isAllFollowersSelected)
        previewActivity.putExtra("isAllPayingSelected", isAllPayingSelected)
        startFragmentActivityWithResult(fragment, previewActivity, Consts.SHARE_PREVIEW_ACTIVITY)
        return
    }

    /**
     * Navigate to PromoCodeActivity
     */
    fun openPromoCode(activity: Activity) {
        val intent = Intent(activity, PromoCodeActivity::class.java)
        activity.startActivity(intent)
        return
    }

    /**
     * Navigate to MediaConfirmationActivity
     */
    fun openMediaConfirmation(activity: Activity?, filePath: String?, name: String?, fromActivity: Int) {
        val mediaConfirmationActivity = Intent(activity, MediaConfirmationActivity::class.java)
        mediaConfirmationActivity.putExtra("file_path", filePath)
        mediaConfirmationActivity.putExtra("name", name)
        // fromActivity goes under 11134, the same key openMap uses for its origin screen.
        mediaConfirmationActivity.putExtra("11134", fromActivity)
        startActivitySafe(activity, mediaConfirmationActivity)
        return
    }

    /**
     * Navigate to SignUp2VerifyNumberActivity
     */
    fun openSignUp2VerifyNumber(activity: Activity?) {
        val signUp2VerifyNumberActivity = Intent(activity, SignUp2VerifyNumberActivity::class.java)
        // Started plainly; finishSignUp2 can later close this screen through its static instance.
        startActivitySafe(activity, signUp2VerifyNumberActivity)
        return
    }
}

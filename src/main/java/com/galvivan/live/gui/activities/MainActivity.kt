/*
 * Hosts the signed-in home screen: a bottom bar switches between chat, people/groups, live-feed
 * and profile fragments, and a three-button overlay starts broadcasts or uploads. Each tab
 * fragment is created once, added to fragmentsContainer and then only shown or hidden, while
 * currentFragment marks the visible one. onCreate starts a worker thread
 * (handleOnCreateBackground) that loads the remote app model, and onResume's worker thread builds
 * the dashboard the first time a logged-in user resumes. Push, deep-link and share intents are
 * routed through handleIntent and handleIntentOnResume, with handledIntent preventing the same
 * Intent object from being processed twice. Share requests that need storage or media permission
 * are parked in shareType and resumed from the permission callbacks.
 */
package com.galvivan.live.gui.activities

import app.feed.TrackingHelper
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.dialog.AnimationQueue
import app.chatsearch.ChatMainFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galvivan.live.R
import com.galvivan.live.bliilngmatrix.BillingMatrixManager
import com.galvivan.live.customviews.ButtonFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.settings.MonetizeVideoActivity
import com.galvivan.live.gui.activities.signup.SignUp2VerifyNumberActivity
import com.galvivan.live.gui.fragments.UploadVideoProgressChecker
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.PlayStreamParams
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.live_elements.settings.LiveConfiguration
import com.galvivan.live.managers.sinch.SinchService
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.models.enums.VideoSearchType
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.mLogger
import externalcontent.ExternalContentManager
import cz.msebera.android.httpclient.Header
import app.databinding.ActivityMainBinding
import dialogs2.AlertDialogFragment
import dialogs2.TopInfoDropDown
import helpers.OrientationHelper
import com.galvivan.live.interfaces.GoLiveButtonContainer
import com.galvivan.live.live_elements.activities.broadcast.LiveBroadcastActivity
import app.ads.InLiveCallHelper
import app.ads.PermissionManager
import app.ads.translate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.chat.ActionListener
import live.player.LivePagerFragment
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.BroadcastFlowManager
import app.live.broadcast.GiftsManager
import app.live.broadcast.LiveLevelsConfigManager
import app.live.broadcast.LocationTracker
import app.live.broadcast.PubnubManager
import app.live.broadcast.SdCardManager
import app.live.broadcast.ShareLauncher
import app.live.broadcast.StreamPlayerLauncher
import app.model.MediaSourceType
import gui.chat.actions.ActivityNavigator
import app.api.AppComponentHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import io.reactivex.SingleObserver
import org.json.JSONObject
import app.groups.PeopleGroupsFragment
import app.contacts.ProfileFragment
import app.repositories.BaseRepository
import app.repositories.DocumentRepository
import app.repositories.LiveRepository
import app.repositories.UserRepository
import app.share.ShareInnerDialog
import app.share2.TextContent
import app.share2.UriContent
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.repositories.ChatRepository
import java.util.Calendar
import javax.inject.Inject

/**
 * Single activity that owns the tab fragments, the live overlay, intent routing, permission
 * callbacks and activity results, and also serves Play Services connection callbacks and
 * ActionListener updates for the go-live button.
 */
class MainActivity : BaseActivity(), View.OnClickListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, ActionListener, GoLiveButtonContainer {

    /**
     * Set by startLiveFlow. When handleShareIntent finds no share action, a true value makes it
     * open the local video picker. It is also exposed read-only through isUploadPending.
     */
    private var uploadPending = false

    // 0 - nothing pending, 1 - single item share, 2 - multiple items share
    private var shareType: Int = 0

    /**
     * Kept in a field rather than a local so a single-item share that was waiting for storage
     * permission can be picked up again when handleShareIntent reruns from a permission result.
     */
    private var sharedUri: Uri? = null

    private var sharedUris: java.util.ArrayList<Uri>? = null

    /**
     * The chat tab fragment. showChatsTab creates it lazily and reuses it, and it can receive
     * share URIs either through its arguments or through shareUris.
     */
    private var shareListFragment: ChatMainFragment? = null

    /**
     * Each tab fragment below is created on first use and kept for the activity's lifetime.
     * hideCurrentFragments compares them by identity against currentFragment to decide which one
     * to hide.
     */
    var peopleGroupsFragment: PeopleGroupsFragment? = null
        private set

    var livePagerFragment: LivePagerFragment? = null
        private set

    var profileFragment: ProfileFragment? = null

    /**
     * The fragment the user currently sees. It is null until a show* method runs, and onResume
     * uses null as the cue to force portrait orientation.
     */
    var currentFragment: Fragment? = null
        private set

    /**
     * Set to true once the app model has loaded. onResume then routes a user who is still logged
     * out to the tour or sign-up screens.
     */
    private var tourPending = false

    /**
     * Delays goToWhiteTourOrSignUp during startup. With countdownMillis left at 0,
     * CountDownTimer.start calls onFinish at once, so no wait occurs.
     */
    private var exitCountDown: CountDownTimer? = null

    private var startupDone = false

    private var countdownMillis: Long = 0

    /**
     * Chat id taken from the last "chat" or "group" deep link. A link with no path segment leaves
     * the previous value in place, and that value is passed to openChatById.
     */
    private var deepLinkChatId: String? = null

    /**
     * Becomes true in setupDashboard. Until then onBackPressed simply finishes the activity.
     */
    private var dashboardReady = false

    /**
     * Read in onCreate before super.onCreate and used later as the Crashlytics user id in
     * onResume.
     */
    private var myPhoneNumber: String? = null

    /**
     * Built once and reused, so repeated calls to showVerifyNeededDialog re-show the same dialog
     * instead of stacking new ones.
     */
    private var verifyNeededDialog: AlertDialogFragment? = null

    /**
     * Set to 1 or 0 by activity results 50 and 51.
     */
    private var mediaPickerState = 0
    /**
     * Filled when the SinchService binding connects in bindSinchService.
     */
    private var sinchBinder: SinchService.ServiceBinder? = null
    private var sinchConnection: ServiceConnection? = null
    /**
     * Injected repositories are populated by the init block during construction, so they are
     * already set when onCreate and the worker threads use them.
     */
    @Inject
    lateinit var documentRepository: DocumentRepository
    @Inject
    lateinit var liveRepository: LiveRepository
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var baseRepository: BaseRepository
    /**
     * Identity of the last Intent object processed. handleIntent and handleWhatsappIntent return
     * early when they are given the same object again, and handleIntentOnResume clears or replaces
     * it.
     */
    private var handledIntent: Intent? = null
    /**
     * Assigned in onCreate by setupGestureDetector. dispatchTouchEvent feeds every touch to it.
     */
    private lateinit var gestureDetector: GestureDetectorCompat
    /**
     * Guard against re-entry while the overlay animates. It turns false when a show or hide
     * animation starts and true again when that animation ends or is cancelled.
     */
    private var overlayEnabled = true
    /**
     * True while the three content-creation buttons are on screen. onClick and startLiveFlow use
     * it to close the overlay instead of opening it again.
     */
    private var liveOverlayShown = false

    lateinit var binding: ActivityMainBinding

    /**
     * Created in onCreate, which is why every use goes through a safe call.
     */
    private var permissionManager: PermissionManager? = null

    /**
     * Looked up with findViewById in showTooltipForPeople rather than through the binding, and
     * null until that method runs.
     */
    private var tooltipText: TextViewFontNunitoRegular? = null
    private var tooltipContainer: RelativeLayout? = null
    private var tooltipButton: ButtonFontNunitoRegular? = null

    init {
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE. The change is launched
     * on the main dispatcher so worker threads (onResume's thread, configuration changes) can call
     * it, and it applies after the main thread finishes its current work.
     */
    fun setTabsVisibility(visibility: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            binding.buttonsLayout.visibility = visibility
            binding.tabsSeparator.visibility = visibility
        }
    }

    fun setOverlayEnabled(enabled: Boolean) {
        overlayEnabled = enabled
    }

    /**
     * Every fling on the screen is forwarded to livePagerFragment whenever that fragment exists,
     * whichever tab is showing. The default listener's result is then returned.
     */
    private fun setupGestureDetector() {
        gestureDetector = GestureDetectorCompat(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                livePagerFragment?.onFling(e1, e2, velocityX, velocityY)
                return super.onFling(e1, e2, velocityX, velocityY)
            }
        })
    }

    /**
     * Returns true only when it opened a chat or a call, so handleIntent can stop there. An intent
     * already recorded in handledIntent is left for other handlers; one carrying a non-empty
     * "conferenceId" opens the call screen. The chat id is read from "chat_id" and, failing that, from "chatId". For example,
     * extras holding chatId "42" that has no row in the local database open a chat with
     * "user_phone" through Util.openChatWithUser, while a stored chat opens through
     * openChatInnerFromPush.
     */
    private fun handleWhatsappIntent(intent: Intent?): Boolean {
        if (handledIntent === intent) {
            return false
        }
        if (intent != null && intent.extras != null) {

            // a call answered from its ringing notification opens the call screen; its "answer"
            // action (SinchService) answers the call on the calling client, as "ignore" declines it
            if (intent.extras?.getString("conferenceId") != null && intent.extras?.getString("conferenceId")?.isNotEmpty() == true)
            {
                handledIntent = intent
                if (intent.action == "answer") SinchService.getClient()?.callController?.getCall(intent.extras?.getString("conferenceId"))?.answer()
                incomingCallReceiver.onReceive(this, intent)
                return true
            }

            var chatId = intent.extras?.getString("chat_id")
            val userPhone = intent.extras?.getString("user_phone")
            if (chatId == null) {
                chatId = intent.extras?.getString("chatId")
            }
            if (chatId != null && chatId.isNotEmpty()) {
                Log.e("insertchat", "whatsapp1")

                // The intent is recorded before navigating so a second pass with the same object,
                // such as from initializeScreen followed by handleIntentOnResume, does not open
                // the chat twice.
                handledIntent = intent

                val chat = AppDatabase.getInstance().userDao.getChatById(chatId)
                if (chat == null) {
                    Util.openChatWithUser(userPhone, "", this, false, true)
                } else {
                    ActivityNavigator.getInstance().openChatInnerFromPush(this, chatId, null, null, null, null, null, true)
                }

                return true
            }
        }
        return false
    }

    /**
     * Shows the blocked dialog when the "blocked" preference is set but still continues. If chats
     * are already visible, only the URIs are forwarded. A new fragment receives the URIs in its
     * arguments, while an existing one gets them through shareUris.
     */
    private fun showChatsTab(uris: java.util.ArrayList<Uri>?, shareFromChatId: String?) {
        if (AppPreferences.getInstance().getBoolean("blocked")) {
            ActivityNavigator.getInstance().openBlockUser(this@MainActivity)
        }
        if (currentFragment != null && currentFragment === shareListFragment) {
            if (uris != null) {
                shareListFragment?.shareUris(uris, shareFromChatId, true)
            }
            return
        }
        resetTabIcons()
        binding.mainChatButton.setImageResource(R.drawable.chats_on)
        if (shareListFragment == null) {
            shareListFragment = ChatMainFragment.newInstance()
            if (uris != null) {
                val b = Bundle()
                b.putParcelableArrayList("uris", uris)
                b.putString("shareFromChatId", shareFromChatId)
                shareListFragment?.arguments = b
            }
        } else {
            if (uris != null) {
                shareListFragment?.shareUris(uris, shareFromChatId, true)
            }
        }

        // The new tab is added or shown before hideCurrentFragments runs. hideCurrentFragments
        // still sees the old tab as currentFragment at that point and hides it; assigning
        // currentFragment first would hide the tab just shown.
        if (shareListFragment?.isAdded == true) {
            shareListFragment?.let { supportFragmentManager.beginTransaction().show(it).commit() }
        } else {
            shareListFragment?.let {
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragmentsContainer, it)
                    .commit()
            }
        }

        hideCurrentFragments()
        currentFragment = shareListFragment
    }

    private fun showUriShare(uris: java.util.ArrayList<Uri>) {
        val shareInnerDialog = ShareInnerDialog.newInstanceForShare(false, UriContent(uris), true)
        shareInnerDialog.showIfNotShown(supportFragmentManager)
    }

    private fun showTextShare(shareTex: String) {
        val shareInnerDialog = ShareInnerDialog.newInstanceForShare(false, TextContent(shareTex, null), true)
        shareInnerDialog.showIfNotShown(supportFragmentManager)
    }

    /**
     * Runs only for a logged-in user and treats shareType as a small state machine. The
     * "checkedSharedMedia" extra stamped at the end means a later call with the same intent
     * proceeds only while a share is still pending. For example, sharing one image without storage
     * permission sets shareType to 1 and shows the rationale. After the grant, handleStorageResult
     * calls back here with shareType still 1, the dialog opens, and shareType returns to 0.
     */
    private fun handleShareIntent(intent: Intent?) {
        if (UtilsV2.isLoggedIn()) {
            if (intent != null && intent.hasExtra("checkedSharedMedia")) {
                if (shareType == 0) {
                    return
                }
            }
            if (intent?.action == Intent.ACTION_SEND || shareType == 1) {
                shareType = 1
                sharedUri = intent?.getParcelableExtra(Intent.EXTRA_STREAM)
                if (permissionManager?.hasStoragePermission() == true) {
                    intent?.getStringExtra("shareFromChatId")
                    if (sharedUri != null) {
                        val uris = java.util.ArrayList<Uri>()
                        uris.add(sharedUri!!)

                        showUriShare(uris)
                    } else { // text share
                        // With no stream URI the share is treated as text, and only a clip holding
                        // exactly one item is used, coerced to text.
                        val clip = intent?.clipData
                        val clipSize = clip?.itemCount

                        if (clipSize != null && clipSize == 1) {
                            showTextShare(clip!!.getItemAt(0).coerceToText(this).toString())
                        }
                    }
                    // Cleared only after the permission check passed. When permission is missing,
                    // shareType stays 1 so the permission callback can finish the share.
                    shareType = 0
                } else {
                    permissionManager?.showStorageRationale()
                }
            } else if (intent?.action == Intent.ACTION_SEND_MULTIPLE || shareType == 2) {
                // For multiple items, shareType goes back to 0 only once a non-null list has been
                // shown, so a missing list leaves the share pending.
                sharedUris = intent?.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
                shareType = 2
                if (permissionManager?.hasStoragePermission() == true) {
                    intent?.getStringExtra("shareFromChatId")
                    if (sharedUris != null) {
                        showUriShare(sharedUris!!)
                        shareType = 0
                    }
                } else {
                    if (permissionManager?.shouldShowStorageRationale() == true) {
                        permissionManager?.showStorageRationale()
                    } else {
                        permissionManager?.requestStoragePermission()
                    }
                }
            } else {
                // Neither a share action nor a pending share reached this branch. If the go-live
                // flow asked for an upload, the local video picker opens instead.
                if (uploadPending) {
                    ExternalContentManager.selectLocalVideo(this)
                }
            }

            intent?.putExtra("checkedSharedMedia", true)
        }
    }

    /**
     * Acts once: the "launchVideoUrl" key is removed before the activity starts, so the tutorial
     * is not shown again. The stored value only triggers the tutorial; the address passed is
     * ServerApi.cdnUrl followed by a fixed path.
     */
    private fun openTutorialIfNeeded() {
        val url = AppPreferences.getInstance().getStringWithDefault("launchVideoUrl", null)
        if (!url.isNullOrEmpty()) {
            AppPreferences.getInstance().removeKey("launchVideoUrl")
            val intent = Intent(this@MainActivity, MonetizeVideoActivity::class.java)
            intent.putExtra("videoUrl", ServerApi.cdnUrl + "/TutorialVideos/tut_imlive.mp4")
            startActivity(intent)
        }
    }

    /**
     * First of a two-step load: the response's "url" field names the model file, which
     * fetchAppModelFile downloads. A missing or empty url stops the chain. The request is posted
     * to the UI thread because handleOnCreateBackground calls this from a worker thread.
     */
    fun loadAppModel() {
        runOnUiThread {
            ServerApi.getStartUp(object : JsonResponseHandler(this, false) {
                override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                    super.onSuccess(statusCode, headers, response)
                    val url = response?.optString("url")
                    if (!url.isNullOrEmpty()) {
                        fetchAppModelFile(url)
                    }
                }
            })
        }
    }

    /**
     * Downloads and applies the app model. On failure, the network error dialog appears only when
     * LiveConfiguration holds no nanoLicense.
     */
    private fun fetchAppModelFile(url: String) {
        ServerApi.fetchAppModelFile(url, object : JsonResponseHandler(this, false) {

            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                if (LiveConfiguration.Companion.getInstance().nanoLicense == null || LiveConfiguration.Companion.getInstance().nanoLicense?.isEmpty() == true) {
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                }
            }

            // The order matters here. The model is stored and PubNub initialised first. Then the
            // availability check and the minimum-version check against 737 can send the user to
            // the maintenance or version-lock screen, returning before any tab labels, word lists
            // or navigation are set up.
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                super.onSuccess(statusCode, headers, response)
                if (response == null) {
                    return
                }
                AppModelManager.getInstance().updateAppModel(applicationContext, response)
                PubnubManager.initialize()
                if (!AppModelManager.getInstance().isAvailable()) {
                    ActivityNavigator.getInstance().openMaintenance(this@MainActivity)
                    return
                }
                if (AppModelManager.getInstance().getMinAndroidVersion() > 737L) {
                    ActivityNavigator.getInstance().openVersionLock(this@MainActivity)
                    return
                }
                updateTabLabels()

                loadBadWords()

                AnimationQueue.setAssetRoot(AppPreferences.getInstance().animationServerUrl)
                tourPending = true
                // A logged-out user goes to the tour or sign-up, either at once or after the
                // countdown. A logged-in user gets gifts loaded and local "refreshChatList" and
                // "loadLives" broadcasts so the list screens reload with the new model.
                if (!AppPreferences.getInstance().isLoggedIn()) {
                    if (startupDone) {
                        goToWhiteTourOrSignUp()
                    } else {
                        exitCountDown = object : CountDownTimer(countdownMillis, countdownMillis) {
                            override fun onTick(millisUntilFinished: Long) {}

                            override fun onFinish() {
                                goToWhiteTourOrSignUp()
                            }
                        }.start()
                    }

                } else {
                    GiftsManager.getInstance().loadGifts(this@MainActivity)
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("refreshChatList"))
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("loadLives"))
                }
                // The flag is written only on the first load, so later loads skip a redundant
                // preference write.
                if (!AppPreferences.getInstance().isFirstAppModelLoading()) {
                    AppPreferences.getInstance().setFirstAppModelLoading(true)
                }
            }
        })
    }

    /**
     * Fetches three pattern lists on the IO dispatcher and stores their pattern strings under
     * numeric preference keys. A missing entry makes the !! throw, which the scope's exception
     * handler receives, and the remaining keys are then not written.
     */
    private fun loadBadWords() {
        CoroutineScope(Dispatchers.IO + getExceptionHandler()).launch {
            val body = documentRepository.getBadWords()
            if (body.isSuccess) {
                AppPreferences.getInstance().setString("111432", body.value?.get("forbidden")!!.pattern)
                AppPreferences.getInstance().setString("111433", body.value?.get("forbiddenExtended")!!.pattern)
                AppPreferences.getInstance().setString("111431", body.value?.get("suspected")!!.pattern)
            }
        }
    }

    /**
     * Stores the broadcast settings object under "11163" only when the call succeeded and returned
     * a value. Failures leave any earlier stored settings untouched.
     */
    private fun loadBroadcastSettings() {
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val body = liveRepository.getLiveSettings()
            if (body.isSuccess) {
                val value = body.value
                if (value != null) {
                    AppPreferences.getInstance().saveObject("11163", value)
                }
            }
        }
    }

    /**
     * Shown only while the AvailableForCallHasBeenRevoked preference is true. Both buttons reset
     * the flag, so the dialog appears once per revocation. The dialog cannot be cancelled, so the
     * user must choose "ok" or the action, which opens the pay-per-call screen.
     */
    private fun showRevokedAvailabilityDialog() {
        if (AppPreferences.getInstance().getBooleanOr(Consts.NotificationType.AvailableForCallHasBeenRevoked.toString(), false)) {
            val message = translate("popup_availability_removed")
            val actionText = translate("popup_availability_removed_act")

            val alertDialogFragment = AlertDialogFragment.newInstance(null, message, arrayListOf(actionText), translate("ok_key"), false, false)
            alertDialogFragment.isCancelable = false
            alertDialogFragment.setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onBottomButtonClicked() {
                    AppPreferences.getInstance().setBoolean(Consts.NotificationType.AvailableForCallHasBeenRevoked.toString(), false)
                    alertDialogFragment.dismiss()
                }

                override fun onButtonClicked(buttonText: String) {
                    ActivityNavigator.getInstance().openValneNex(this@MainActivity, false)
                    AppPreferences.getInstance().setBoolean(Consts.NotificationType.AvailableForCallHasBeenRevoked.toString(), false)
                    alertDialogFragment.dismiss()
                }

            })
            alertDialogFragment.showIfAbsent(supportFragmentManager)
        }
    }

    /**
     * A resolvable Play Services problem shows Google's error dialog with request code 9000,
     * posted to the UI thread because the caller is a worker thread. An unresolvable one finishes
     * the activity. The result is true only when the services report SUCCESS.
     */
    private fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                runOnUiThread {
                    val dialog = googleAPI.getErrorDialog(this@MainActivity, result, 9000)
                    dialog?.show()
                }

            } else {
                Log.i("TAG", "This device is not supported.")
                finish()
            }
            return false
        }
        return true
    }

    /**
     * Called from setupDashboard once a logged-in session is confirmed. Non-production builds show
     * the ENVIRONMENT preference value in a label. A logged-in user gets tab labels, the
     * unsent-messages worker and a PubNub subscription on their own number, and the splash is
     * hidden 500 ms later.
     */
    private fun initializeScreen() {
        mLogger.printInfo("MainActivity", "fragmentManager" + supportFragmentManager)
        val env = AppPreferences.getInstance().getString("ENVIRONMENT")
        if (env != "PROD") {
            binding.tvEnvironment.post { binding.tvEnvironment.text = env }
        }

        val loggedIn = AppPreferences.getInstance().isLoggedIn()

        if (loggedIn) {
            updateTabLabels()

            UtilsV2.startUnsentMessagesWorker(applicationContext)
            PubnubManager.subscribeChannel(Util.getMyUser().phoneNumber)

            CoroutineScope(Dispatchers.Main).launch {
                delay(500)
                binding.ivSplash.visibility = View.GONE
            }
        }
        // After recreation currentFragment is re-shown or re-added. On a fresh screen the people
        // tab becomes the default, and a share intent that launched the activity is processed.
        if (currentFragment != null) {
            if (currentFragment!!.isAdded) {
                supportFragmentManager.beginTransaction().show(currentFragment!!).commit()
            } else {
                supportFragmentManager.beginTransaction().add(R.id.fragmentsContainer, currentFragment!!).commit()
            }

        } else {
            showPeopleGroups(null)
            val intent = intent
            if (intent != null && intent.action == Intent.ACTION_SEND ||
                intent != null && intent.action == Intent.ACTION_SEND_MULTIPLE) {
                handleShareIntent(intent)
            }
        }
        handleWhatsappIntent(intent)
    }

    /**
     * Marks the dashboard ready, wires the bottom bar and banner clicks to onClick, and then
     * builds the screen. showPermissionPrompt later replaces the cancel and settings listeners
     * with its own lambdas, so the onClick branches for those two views apply only until a prompt
     * has been shown.
     */
    private fun setupDashboard() {
        dashboardReady = true
        binding.chatButtonContainer.setOnClickListener(this)
        binding.peopleButtonContainer.setOnClickListener(this)
        binding.feedButtonContainer.setOnClickListener(this)
        binding.myProfileContainer.setOnClickListener(this)
        binding.globeIcon.setOnClickListener(this)
        binding.cancelContainer.setOnClickListener(this)
        binding.settingsContainer.setOnClickListener(this)
        initializeScreen()
    }

    /**
     * Type 1 shows the location banner and type 2 the last-seen banner.
     * showAnyWayBeacuseOnFilterClick bypasses the once-only preference gates.
     * handleOnCreateBackground clears "lastSeenShowed" on every creation, so without the bypass
     * the type-2 banner appears at most once per activity creation.
     */
    fun showPermissionPrompt(show: Boolean, type: Int, showAnyWayBeacuseOnFilterClick: Boolean) {
        binding.cancelContainer.setOnClickListener { hidePromptBanner(type) }
        if (type == 1) {
            if (!AppPreferences.getInstance().getBooleanOr("noLocationShown", false) || showAnyWayBeacuseOnFilterClick) {
                AppPreferences.getInstance().setBoolean("noLocationShown", true)
                binding.settingsContainer.setOnClickListener { goToLocationSettings() }
                binding.ivLocked.setImageDrawable(resources.getDrawable(R.drawable.location_locked))
                binding.tvNoLocation1.text = AppModelManager.getInstance().getString("popup_no_location_1")
                binding.tvNoLocation2.text = AppModelManager.getInstance().getString("popup_no_location_2")
                if (type == 1) {
                    // When the banner comes from a filter tap, a single combined message replaces
                    // the two-line text.
                    if (showAnyWayBeacuseOnFilterClick) {
                        binding.tvNoLocation1.text = AppModelManager.getInstance().getString("popup_no_location")
                        binding.tvNoLocation2.visibility = View.GONE
                    }
                }
                binding.noLocationContainer.visibility = View.VISIBLE
            }
        } else if (type == 2) {
            if (!AppPreferences.getInstance().getBooleanOr("lastSeenShowed", false) || showAnyWayBeacuseOnFilterClick) {
                AppPreferences.getInstance().setBoolean("lastSeenShowed", true)
                binding.settingsContainer.setOnClickListener { dismissNoLocation() }
                // The last-seen banner has no location filter shortcut, so the globe icon is
                // hidden.
                binding.globeIcon.visibility = View.GONE
                binding.ivLocked.setImageDrawable(resources.getDrawable(R.drawable.last_seen_locked))
                binding.tvNoLocation1.text = AppModelManager.getInstance().getString("popup_no_last_seen")
                binding.tvNoLocation2.visibility = View.GONE
                binding.noLocationContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Hides the banner. The "11145" preference is written only when type is neither 1 nor 2.
     */
    private fun hidePromptBanner(type: Int) {
        binding.noLocationContainer.visibility = View.GONE
        if (type != 1 && type != 2) {
            AppPreferences.getInstance().setBoolean("11145", true)
        }
    }

    /**
     * Starting a broadcast during an active call is refused with a dialog; otherwise the go-live
     * flow starts.
     */
    private fun startOrShowCall() {
        val isCallActive = UtilsV2.isCallActive(this)

        if (isCallActive) {
            showInCallDialog()
        } else {
            startLiveFlow()
        }
    }

    private fun showLiveStreamFromOverlay() {
        BroadcastFlowManager.startStreamingFlow(this, supportFragmentManager, MediaSourceType.Live, false)
        hideLiveOverlay(200, 50)
    }

    /**
     * Storage permission is checked first. On API 33 and above the media permission is also
     * required before the video picker opens. The overlay closes whatever the permission outcome.
     */
    private fun handleUploadOverlayClick() {
        if (permissionManager?.hasStoragePermission() == false) {
            if (permissionManager?.shouldShowStorageRationale() == true) {
                permissionManager?.showStorageRationale()
            } else {
                if (permissionManager?.shouldShowStorageRationale() == true) {
                    permissionManager?.showStorageRationale()
                } else {
                    permissionManager?.requestStoragePermission()
                }
            }
        } else if (Build.VERSION.SDK_INT >= 33) {
            if (permissionManager?.hasMediaPermission() == true) {
                ExternalContentManager.selectLocalVideo(this)
            } else {
                permissionManager?.requestMediaPermission()
            }
        } else {
            ExternalContentManager.selectLocalVideo(this)
        }
        hideLiveOverlay(200, 50)
    }

    private fun handleRemoteOverlayClick() {
        BroadcastFlowManager.startStreamingFlow(this, supportFragmentManager, MediaSourceType.Remote, false)
        hideLiveOverlay(200, 50)
    }

    /**
     * Fades the buttons out in a stagger: live at 0, upload after delay, remote after twice the
     * delay. When the remote button's fade ends, the shadow fades over twice the duration and
     * overlayEnabled comes back. For example, (200, 50) fades buttons during 0–200, 50–250 and
     * 100–300 ms, then the shadow over a further 400 ms.
     */
    private fun hideLiveOverlay(duration: Int, delay: Int) {
        liveOverlayShown = false
        overlayEnabled = false
        binding.livePlusButton.setBackgroundResource(R.drawable.live_icon_off)
        binding.liveVideoButton.animate().alpha(0f).setDuration(duration.toLong()).setStartDelay(0)
        binding.uploadVideoButton.animate().alpha(0f).setDuration(duration.toLong()).setStartDelay(delay.toLong())
        binding.remoteVideoBtn.animate().alpha(0f).setDuration(duration.toLong()).setStartDelay((delay * 2).toLong()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.liveVideoButton.visibility = View.GONE
                binding.uploadVideoButton.visibility = View.GONE
                binding.remoteVideoBtn.visibility = View.GONE
                binding.mainShadowBackground.animate().alpha(0f).setDuration((duration * 2).toLong()).setStartDelay(1).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.mainShadowBackground.visibility = View.GONE
                        setOverlayEnabled(true)
                    }
                })
                // The shadow stops closing the overlay on tap once the buttons are gone, so a
                // stray tap during its fade does nothing.
                binding.mainShadowBackground.setOnClickListener(null)
            }

            // A cancelled fade would otherwise leave overlayEnabled false and block startLiveFlow
            // for good.
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                setOverlayEnabled(true)
            }
        })
    }

    private fun showLiveFlowOverlay() = Unit

    /**
     * The push-notification and call-availability check runs 2 seconds later on the main thread.
     */
    private fun checkPushNotificationsEnabledCallAvailability() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(2000)
            UtilsV2.checkPushNotificationsEnabledCallAvailability(this@MainActivity)
        }
    }

    private fun showInCallDialog() {
        val alertDF = AlertDialogFragment.newInstance(
            AppModelManager.getInstance().translate("lv_in_call_ttl"),
            AppModelManager.getInstance().translate("lv_in_call_msg"),
            arrayListOf(AppModelManager.getInstance().translate("lv_in_call_k")),
            null
        )
        alertDF.setButtonListener(object : AlertDialogFragment.ButtonListener {
            override fun onBottomButtonClicked() {}

            override fun onButtonClicked(buttonText: String) {
                alertDF.dismiss()
            }
        })
        alertDF.showIfAbsent(supportFragmentManager)
    }

    private fun openSetUsername() {
        ActivityNavigator.getInstance().showSetUsernameDialog(this)
    }

    /**
     * An epus value of true simply hides the profile badge, which onClick does when opening the
     * profile. Otherwise the profile fragment refreshes its badges, and the tab badge is refreshed
     * from the user's notification count unless the profile is visible. For example, 0 hides it, 5
     * gets the circle background and 12 the rectangle.
     */
    fun updateNotificationBadge(epus: Boolean) {
        runOnUiThread {
            if (!epus) {
                profileFragment?.refreshBadges()
                if (currentFragment !is ProfileFragment) {
                    val badges = Util.getMyUser().badges
                    if (badges != null) {
                        val userNotifications = badges.userNotifications
                        binding.profileBadge.visibility = View.VISIBLE
                        binding.profileBadge.text = "" + userNotifications
                        if (userNotifications == 0) {
                            binding.profileBadge.visibility = View.GONE
                        } else if (userNotifications > 9) {
                            binding.profileBadge.setBackgroundResource(R.drawable.badge_shape_rectangle)
                        } else {
                            binding.profileBadge.setBackgroundResource(R.drawable.badge_shape_circle)
                        }
                    }
                }
            } else {
                binding.profileBadge.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing when the people tab is already current, even if a tag is given. The tag
     * "gotoFeedTalents" reloads the people list and selects the "people_dropdown_my_talents"
     * filter. setGroupsTab switches to the groups tab in a coroutine launched on the main
     * dispatcher, which runs after this method has committed the fragment transaction.
     */
    fun showPeopleGroups(tag: String?, setGroupsTab: Boolean? = false) {
        Log.d("MainActivity", "showPeopleGroupsFragment")
        if (AppPreferences.getInstance().getBoolean("blocked")) {
            ActivityNavigator.getInstance().openBlockUser(this@MainActivity)
        }
        if (currentFragment == null || currentFragment !== peopleGroupsFragment) {
            resetTabIcons()
            binding.ivPeople.setImageResource(R.drawable.people_on)
            if (peopleGroupsFragment == null) {
                peopleGroupsFragment = PeopleGroupsFragment.newInstance()
            }
            if (tag != null && tag == "gotoFeedTalents") {
                peopleGroupsFragment?.reloadPeople()
            }
            if (peopleGroupsFragment?.isAdded == true) {
                supportFragmentManager.beginTransaction().show(peopleGroupsFragment!!).commit()
            } else {
                supportFragmentManager.beginTransaction().add(R.id.fragmentsContainer, peopleGroupsFragment!!).commit()
            }

            if (tag != null && tag == "gotoFeedTalents") {
                peopleGroupsFragment?.setFilter("people_dropdown_my_talents")
            }

            hideCurrentFragments()
            currentFragment = peopleGroupsFragment

            if (setGroupsTab == true) {
                CoroutineScope(Dispatchers.Main).launch {
                    peopleGroupsFragment?.selectTab(1)
                }
            }
        }
    }

    /**
     * searchType reaches a new fragment through its constructor. On an existing fragment only
     * FOLLOWING is forwarded, so passing null keeps whatever type it already has. The tag
     * "LivePagerFragment" lets the fragment be found by tag.
     */
    private fun showLiveTab(searchType: VideoSearchType?) {
        if (currentFragment == null || currentFragment !== livePagerFragment) {
            resetTabIcons()
            binding.mainGroupsButton.setImageResource(R.drawable.ic_feed_on)
            if (livePagerFragment == null) {
                livePagerFragment = LivePagerFragment(searchType)
            }
            if (livePagerFragment?.isAdded == true) {
                if (searchType == VideoSearchType.FOLLOWING) livePagerFragment?.changeSearchType(searchType)
                supportFragmentManager.beginTransaction()
                        .show(livePagerFragment!!)
                        .commit()
            } else {
                supportFragmentManager.beginTransaction()
                        .add(R.id.fragmentsContainer, livePagerFragment!!, "LivePagerFragment")
                        .commit()
            }

            hideCurrentFragments()
            currentFragment = livePagerFragment
        }
    }

    fun hideNoLocationContainer() {
        binding.noLocationContainer.visibility = View.GONE
    }

    /**
     * The profile fragment is built for the user's own phone number. An existing one is refreshed
     * each time it is re-shown, because it may have been hidden while the profile changed.
     */
    private fun showMyProfile() {
        if (currentFragment == null || currentFragment !== profileFragment) {
            resetTabIcons()
            binding.ivMyProfile.setImageResource(R.drawable.profile_on)
            var showProhbitedFirstTime = false
            if (profileFragment == null) {
                if (myPhoneNumber == null) {
                    myPhoneNumber = Util.getMyPhoneNumber()
                }
                profileFragment = ProfileFragment.newInstance(Util.getMyPhoneNumber(), "", -1, showProhbitedFirstTime)
            }
            if (profileFragment != null) {
                if (profileFragment!!.isAdded) {
                    supportFragmentManager.beginTransaction().show(profileFragment!!).commit()
                    profileFragment?.refreshAll()
                } else {
                    supportFragmentManager.beginTransaction().add(R.id.fragmentsContainer, profileFragment!!).commit()
                }
            }
            hideCurrentFragments()
            currentFragment = profileFragment
        }
    }

    /**
     * Only the fragment that is currently current is hidden, each in its own transaction. Callers
     * must run this before reassigning currentFragment, or the wrong fragment gets hidden.
     */
    private fun hideCurrentFragments() {
        if (shareListFragment != null && currentFragment === shareListFragment) {
            supportFragmentManager.beginTransaction().hide(shareListFragment!!).commit()
        }
        if (peopleGroupsFragment != null && currentFragment === peopleGroupsFragment) {
            supportFragmentManager.beginTransaction().hide(peopleGroupsFragment!!).commit()
        }
        if (livePagerFragment != null && currentFragment == livePagerFragment) {
            supportFragmentManager.beginTransaction().hide(livePagerFragment!!).commit()
        }
        if (profileFragment != null && currentFragment === profileFragment) {
            supportFragmentManager.beginTransaction().hide(profileFragment!!).commit()
        }
    }

    /**
     * Puts every tab's text and icon in the off state. Each show* method then switches on its own
     * icon. The chats label is looked up with findViewById and may be absent.
     */
    fun resetTabIcons() {
        val mainChatButtonText: TextViewFontNunitoRegular? = findViewById(R.id.chatsButtonText)
        mainChatButtonText?.setTextColor(resources.getColor(R.color.navigation_bar_text_off))
        binding.peopleButtonText.setTextColor(resources.getColor(R.color.navigation_bar_text_off))
        binding.feedButtonText.setTextColor(resources.getColor(R.color.navigation_bar_text_off))
        binding.myProfileButtonText.setTextColor(resources.getColor(R.color.navigation_bar_text_off))

        binding.mainChatButton.setImageResource(R.drawable.chats_off)
        binding.ivPeople.setImageResource(R.drawable.ic_people_empty)
        binding.mainGroupsButton.setImageResource(R.drawable.ic_feed_off)
        binding.ivMyProfile.setImageResource(R.drawable.profile_off)
    }

    /**
     * Landscape lets the user rotate freely, makes the bar transparent and removes the content's
     * bottom margin so fragments can use the full height.
     */
    fun setOrientationLandscape() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        binding.buttonsLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        val params = binding.fragmentsContainer.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = Util.dpToPx(0, this)
    }

    /**
     * Portrait locks the orientation, restores the opaque bar and reserves 60 dp at the bottom of
     * the content so the bottom navigation does not cover it.
     */
    fun setOrientationPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding.buttonsLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.navigation_bar_bg))
        val params = binding.fragmentsContainer.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = Util.dpToPx(60, this)
    }

    /**
     * Reconnects only when the user record marks them as live and carries a live id.
     */
    fun openLiveIfActive(myUser: User) {
        if (myUser.additional.isLive && myUser.additional.liveId != null) {
            BroadcastFlowManager.showExternalBroadcastActivity(this, myUser.additional.liveId!!)
        }
    }

    /**
     * Ignored while an overlay animation is running. A second tap on an open overlay closes it.
     * Otherwise the go-live options open, and their callback brings up the overlay through
     * showLiveIndicator.
     */
    fun startLiveFlow() {
        if (overlayEnabled) {
            uploadPending = true

            if (liveOverlayShown) {
                hideLiveOverlay(400, 150)
            } else {
                BroadcastFlowManager.checkAgeAndRun(
                        this,
                        null,
                        currentFragment,
                        supportFragmentManager,
                        true,
                        true,
                        false
                ) { activity, type -> showLiveIndicator(activity, type) }
            }
        }
    }

    /**
     * Blocks further toggles until the shadow has finished fading in. Only then does tapping the
     * shadow close the overlay. The buttons appear in the reverse order of hideLiveOverlay: remote
     * at 0, upload at 150 and live at 300 ms.
     */
    private fun showLiveIndicator(activity: Activity, streamingType: MediaSourceType?) {
        if (overlayEnabled) {
            overlayEnabled = false
            liveOverlayShown = true
            val alphaMax = 1.0.toFloat()
            binding.livePlusButton.setBackgroundResource(R.drawable.live_icon_on)
            binding.mainShadowBackground.visibility = View.VISIBLE
            binding.mainShadowBackground.setBackgroundColor(Color.parseColor("#CC424242"))

            binding.mainShadowBackground.animate().alpha(alphaMax).setDuration(400).setStartDelay(0).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.mainShadowBackground.setOnClickListener { hideLiveOverlay(200, 50) }
                    setOverlayEnabled(true)
                }
            })
            binding.liveVideoButton.visibility = View.VISIBLE
            binding.uploadVideoButton.visibility = View.VISIBLE
            binding.remoteVideoBtn.visibility = View.VISIBLE
            // Clearing the listener removes the one hideLiveOverlay attached to this button's
            // animator, which would otherwise hide the buttons again when this fade-in ends.
            binding.remoteVideoBtn.animate().alpha(alphaMax).setDuration(400).setListener(null).setStartDelay(0)
            binding.uploadVideoButton.animate().alpha(alphaMax).setDuration(400).setStartDelay(150)
            binding.liveVideoButton.animate().alpha(alphaMax).setDuration(400).setStartDelay(300)
            TrackingHelper.trackScreen("Content creation")
        }
    }

    /**
     * Shows the tooltip only when preference "1157" holds a tag, replacing "{tag}" in the model
     * text. For example, tag "music" turns "Posts about {tag}" into "Posts about music". The
     * "mobile_pepole_tour" flag is sent to the server and copied into the user's extraFlags only
     * when the response reports isSuccess. The button text and click handler are set even when no
     * tooltip is shown.
     */
    fun showTooltipForPeople() {
        tooltipContainer = findViewById(R.id.toolTipContainer)
        tooltipText = findViewById(R.id.tvBubbleText)
        tooltipButton = findViewById(R.id.toolTipButton)

        val tag = AppPreferences.getInstance().getString("1157")

        if (tag != null && tag != "") {

            val tooltipMy = AppModelManager.getInstance().getString("my_tags_tooltip")

            val newStr = tooltipMy.replace("{tag}", tag)

            tooltipText?.text = newStr
            tooltipContainer?.visibility = View.VISIBLE
            ServerApi.setUserFlag(
                "mobile_pepole_tour", "1",
                object : JsonResponseHandler(this, false) {
                    override fun onSuccess(
                        statusCode: Int,
                        headers: Array<Header>,
                        jsonObject: JSONObject) {
                        super.onSuccess(statusCode, headers, jsonObject)
                        mLogger.printResonce("setUserFlag PeopleTureActivity $jsonObject")
                        if (jsonObject.optBoolean("isSuccess")) {
                            Util.getMyUser().extraFlags.put("mobile_pepole_tour", "1")
                        }
                    }
                }
            )
        }

        tooltipButton?.text = AppModelManager.getInstance().getString("my_interests")
        tooltipContainer?.setOnClickListener { handleTooltipClick() }
    }

    /**
     * Consumes the tooltip by clearing the tag. The location banner follows when location is off,
     * or when fine-location permission is missing and "11145" is not set. It is shown through the
     * companion instance rather than this activity.
     */
    private fun handleTooltipClick() {
        tooltipContainer?.visibility = View.GONE
        AppPreferences.getInstance().setString("1157", "")
        val location = LocationTracker.getInstance().isLocationEnabled()
        if (!location || (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) && !AppPreferences.getInstance().getBoolean("11145"))) {
            instance?.showPermissionPrompt(true, 1, false)
        }
    }

    /**
     * Sends the user to the system location settings and records "11145" so the location prompt is
     * suppressed afterwards.
     */
    private fun goToLocationSettings() {
        hideNoLocationContainer()
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(intent)
        AppPreferences.getInstance().setBoolean("11145", true)
        binding.noLocationContainer.visibility = View.GONE
    }

    private fun dismissNoLocation() {
        ActivityNavigator.getInstance().openSettingsPrivacy(this)
        binding.noLocationContainer.visibility = View.GONE
    }

    /**
     * A chat found in the local database opens at once. Otherwise it is fetched first and opened
     * from the result, and nothing opens when the fetch reports an error.
     */
    fun openChatById(chatId: String?) {
        if (AppDatabase.getInstance().userDao.chatExists(chatId.toString())) {
            ActivityNavigator.getInstance().openChatInner(this@MainActivity, chatId, null, null, null, null, null)
        } else {
            ChatRepository().getChat(chatId.toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<Chat> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(chat: Chat) {
                    ActivityNavigator.getInstance().openChatInner(this@MainActivity, chat.id, null, null, null, null, null)
                }

                override fun onError(e: Throwable) {
                }
            })
        }
    }

    /**
     * A null argument falls back to the activity's own intent. The same object is never handled
     * twice, and intents relaunched from history are skipped. The "open" shortcuts read getIntent
     * rather than the argument, which is why onNewIntent sets the intent before calling here. Each
     * early return also skips the final handleShareIntent.
     */
    fun handleIntent(intentParam: Intent?, notChat: Boolean) {
        val intent: Intent? = intentParam ?: this.getIntent()

        if (intent === this.handledIntent) {
            return
        }
        // Ignore intents relaunched from the recent tasks list
        if (intent != null && intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0) {
            return
        }
        handledIntent = intent

        if (this.getIntent().extras != null && this.getIntent().extras?.getString("open") != null
            && this.getIntent().extras?.getString("open") == "chatsTab"
        ) {
            showChatsTab(null, null)
            return
        }
        if (this.getIntent().extras != null && this.getIntent().extras?.getString("open") != null
            && this.getIntent().extras?.getString("open") == "liveTab"
        ) {
            showLiveTab(null)
            return
        }
        if (this.getIntent().extras != null && this.getIntent().extras?.getString("open") != null
            && this.getIntent().extras?.getString("open") == "live"
        ) {
            val liveIds = this.getIntent().getStringArrayListExtra("liveIds")
            if (liveIds != null && liveIds.isNotEmpty()) {
                StreamPlayerLauncher.openStream(this@MainActivity, liveIds[0], PlayStreamParams(), false, "", false)
            }
            return
        }

        // Routing runs only when there is data or extras, or when the app is not in the
        // foreground. A URI goes to handleDeepLink, and the "1156" extra is checked next.
        if (intent != null && (intent.data != null || intent.extras != null || !BaseActivity.isAppInForeground())) {
            val uri = intent.data
            if (uri != null) {
                handleDeepLink(uri)
            } else if (intent.extras != null) {
                if (intent.extras?.getString("1156") != null) {
                    val postKey = intent.extras?.getString("1156")!!
                    // a tag opens the people feed
                    if (postKey.startsWith("#")) {
                        BaseActivity.syncPending = true
                        showPeopleGroups(intent.extras?.getString("1156"))
                        return
                    }
                    if (intent.extras?.getString("1156") == "gotoFeedTalents") {
                        showPeopleGroups(intent.extras?.getString("1156"))
                        return
                    }
                }

                // onResume passes notChat as true, so chat navigation from push extras happens
                // only for intents delivered through onNewIntent.
                if (notChat) {
                    return
                }

                if (handleWhatsappIntent(intent)) {
                    return
                }

                val chatId = intent.extras?.getString("id")
                val notificationType = intent.extras?.getInt("notificationType")

                // Chat-related notification types open the chat named by the "id" extra. NONE does
                // nothing, and any other type falls back to the live tab.
                when (notificationType?.let { Consts.NotificationType.get(it) }) {

                    Consts.NotificationType.NONE -> {
                    }

                    Consts.NotificationType.TEXT_MESSAGE,
                    Consts.NotificationType.IMAGE_MESSAGE,
                    Consts.NotificationType.VIDEO_MESSAGE,
                    Consts.NotificationType.VOICE_MESSAGE,
                    Consts.NotificationType.LOCATION_MESSAGE,

                    Consts.NotificationType.GROUP_TEXT_MESSAGE,
                    Consts.NotificationType.GROUP_IMAGE_MESSAGE,
                    Consts.NotificationType.GROUP_VOICE_MESSAGE,
                    Consts.NotificationType.GROUP_VIDEO_MESSAGE,
                    Consts.NotificationType.GROUP_LOCATION_MESSAGE,

                    Consts.NotificationType.ADDED_TO_GROUP,
                    Consts.NotificationType.REMOVED_BY_GROUP_ADMIN,
                    Consts.NotificationType.GROUP_ASSIGNED_MEMBER_AS_ADMIN,
                    Consts.NotificationType.GROUP_APPOINTED_NEW_MANAGER,
                    Consts.NotificationType.MANAGER_CANCEL_YOUR_ADMIN_ASSIGNMENT,
                    Consts.NotificationType.SEND_CONTACT,
                    Consts.NotificationType.SHARE_PROFILE,
                    Consts.NotificationType.CALL_REQUEST,
                    Consts.NotificationType.REACTION,
                    Consts.NotificationType.APPROVED_CALL_REQUEST,
                    Consts.NotificationType.POLL_ENDED,
                    Consts.NotificationType.POLL_REMINDER,
                    Consts.NotificationType.MESSAGE_PINNED,
                    Consts.NotificationType.GIFT,
                    Consts.NotificationType.TIP -> {
                        // open chat
                        ActivityNavigator.getInstance().openChatInner(this, chatId, null, null, null, null, null)
                    }

                    else -> {
                        showLiveTab(null)
                    }
                }
            }
        }
        handleShareIntent(intent)
    }

    /**
     * Works only for a logged-in user. The URI host chooses the target and the first path segment
     * supplies its id. For example, host "liveid" with first segment "abc" opens stream "abc",
     * while host "profile" treats the segment as a phone number. Unknown hosts and empty paths do
     * nothing.
     */
    private fun handleDeepLink(uri: Uri) {
        if (AppPreferences.getInstance().isLoggedIn()) {
            val userSponsorsData: String? = uri.host
            if (userSponsorsData != null) {
                mLogger.printInfo("Intent ", "userSponsorsData = " + uri.host + " ")
            }
            val list: List<String>? = uri.pathSegments
            if (list != null) {
                if (list.isNotEmpty()) {
                    mLogger.printInfo("Intent ", "list = " + list[0])
                }

                if (userSponsorsData != null) {
                    when (userSponsorsData) {
                        "chat", "group" -> {
                            if (list.size > 0) {
                                deepLinkChatId = list[0]
                            }
                            openChatById(deepLinkChatId)
                        }
                        "liveid" -> if (list.isNotEmpty()) {
                            val liveId = list[0]

                            StreamPlayerLauncher.openStream(this, liveId, PlayStreamParams(), false, null, false)
                        }
                        "profile" -> if (list.isNotEmpty()) {
                            val userPhoneNumber = list[0]
                            UtilsV2.openProfileCheckUserExists(this@MainActivity, userPhoneNumber, 0, false)
                        }
                    }
                }

            }

        }
    }

    val isUploadPending: Boolean
        get() = uploadPending

    /**
     * Counts unread chats in the local database on the UI thread and shows the result on the chat
     * badge.
     */
    fun updateChatBadge() {
        runOnUiThread {
            showMainBadgeCount(AppDatabase.getInstance().userDao.getUnreadChatsCount())
        }
    }

    /**
     * Zero or fewer hides the badge. Counts up to 9 use the circle background and larger ones the
     * rectangle, so 3 shows a circle and 10 a rectangle.
     */
    private fun showMainBadgeCount(unreadChatCount: Int) {
        if (unreadChatCount > 0) {
            binding.chatBadge.visibility = View.VISIBLE
            binding.chatBadge.text = "" + unreadChatCount

            if (unreadChatCount > 9) {
                binding.chatBadge.setBackgroundResource(R.drawable.badge_shape_rectangle)
            } else {
                binding.chatBadge.setBackgroundResource(R.drawable.badge_shape_circle)
            }
        } else {
            binding.chatBadge.visibility = View.GONE
        }
    }

    /**
     * When the launcher starts a second copy on top of an existing task, that copy finishes
     * straight away. super.onCreate must still run first, because Android requires it before the
     * activity may finish.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action != null && intent.action!!.contains(Intent.ACTION_MAIN)) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        // Written only when absent, so the first stored value survives later launches.
        if (AppPreferences.getInstance().getString("first_version_installed") == null) {
            AppPreferences.getInstance().setString("first_version_installed", "1.332.000")
        }

        PubnubManager.initialize()

        // Window features must be requested before content is set, so this precedes
        // setContentView.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)

        myPhoneNumber = Util.getMyPhoneNumber()
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val rootView = findViewById<View>(R.id.mainActivityRoot)

        applyWindowInsets(rootView, null)

        mLogger.printInfo("mainactivity", "oncreate")

        permissionManager = PermissionManager(this)
        LocalBroadcastManager.getInstance(this).registerReceiver(incomingCallReceiver, IntentFilter("incomingCall"))

        AppModelManager.getInstance().initialize(applicationContext)

        UtilsV2.checkLiveLoadsNeedUpload()

        setupOverlayClicks()

        // The worker is started only after the binding is inflated, because
        // handleOnCreateBackground touches binding.touchDisableView. It runs alongside the rest of
        // onCreate.
        val thread = Thread(Runnable {
            handleOnCreateBackground()
        })
        thread.start()
        try {
            setupWebView()
        } catch (e: Exception) {
            if (Util.isDebug()) {
                Log.e("debug", "" + e.message)
            }
        }

        setupGestureDetector()

        // After 2 seconds, a logged-in user gets the push and call-availability check and the
        // revoked-availability dialog.
        CoroutineScope(Dispatchers.Main).launch {
            delay(2000)
            if (AppPreferences.getInstance().isLoggedIn()) {
                checkPushNotificationsEnabledCallAvailability()
                showRevokedAvailabilityDialog()
            }
        }
    }

    /**
     * Creates a hidden WebView with JavaScript and DOM storage on, loads about:blank on the main
     * dispatcher and parks it in dummyWebViewFrame. onCreate catches any exception it raises.
     */
    private fun setupWebView() {
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.databaseEnabled = true
        webView.settings.domStorageEnabled = true
        CoroutineScope(Dispatchers.Main).launch {
            webView.loadUrl("about:blank")
        }
        binding.dummyWebViewFrame.addView(webView)
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // The new intent replaces the activity's intent before routing, because handleIntent reads
        // its "open" extras from getIntent.
        intent = newIntent
        handleIntent(newIntent, false)
    }

    override fun onStart() {
        super.onStart()
        mLogger.printInfo("MainActivity", "onStart")
        mLogger.printInfo("BlicBug", "MainActivity onStart")
    }

    override fun onResume() {
        super.onResume()
        // Resuming tells the visible fragment it is shown again. With no tab yet, the screen is
        // forced to portrait.
        if (currentFragment != null) {
            currentFragment?.onHiddenChanged(false)
        } else {
            setOrientationPortrait()
        }
        // Repeats the version check from fetchAppModelFile so an outdated build stays locked when
        // returning to the screen.
        if (AppModelManager.getInstance().isAvailable() && AppModelManager.getInstance().getMinAndroidVersion() > 737L) {
            ActivityNavigator.getInstance().openVersionLock(this)
            return
        }
        // For a logged-in user every resume binds the call service, initialises the billing
        // matrix, fetches level config and tags crash reports with the user's number.
        if (AppPreferences.getInstance().isLoggedIn()) {
            bindSinchService()

            BillingMatrixManager.initBillingMatrix()

            LiveLevelsConfigManager.ensureConfigLoaded()

            FirebaseCrashlytics.getInstance().setUserId(myPhoneNumber!!)
        } else if (tourPending) {
            goToWhiteTourOrSignUp()
        }
        if (AppPreferences.getInstance().isUpdateProfileBadge()) {
            updateNotificationBadge(false)
            AppPreferences.getInstance().resetUpdateProfileBadge()
        }
        // This worker hides the touch blocker and decides between two paths. If the dashboard was
        // built before and the intent is not a fresh notification, routing goes through
        // handleIntent with notChat true. Otherwise a logged-in user gets the dashboard built on
        // the UI thread and isActivityStart set, and a notification intent is stamped
        // isNewIntent=false so the next resume takes the first path.
        val resumeIntent = intent
        val thread = Thread(object : Runnable {
            override fun run() {
                mLogger.printInfo("MainActivity", "onResume19")
                mLogger.printInfo("BlicBug", "MainActivity onResume")
                runOnUiThread { binding.touchDisableView.visibility = View.GONE }
                Log.d(javaClass.name, "isActivityStart = $isActivityStart")
                if (isActivityStart && (resumeIntent == null || resumeIntent.getIntExtra("notificationType", -1) == -1
                            || !resumeIntent.getBooleanExtra("isNewIntent", true))) {
                    CoroutineScope(Dispatchers.Main).launch {
                        handleIntent(intent, true)

                        val intent = intent
                        if (intent != null && intent.action == Intent.ACTION_SEND || intent != null && intent.action == Intent.ACTION_SEND_MULTIPLE) {
                            handleShareIntent(intent)
                        }
                    }
                } else {
                    mLogger.printInfo("MainActivity", "getIsLoggedIn" + AppPreferences.getInstance().isLoggedIn())
                    if (AppPreferences.getInstance().isLoggedIn()) {
                        mLogger.printInfo("MainActivity", "getIsLoggedIn" + AppPreferences.getInstance().isLoggedIn())
                        isActivityStart = true
                        runOnUiThread {
                            try {
                                setTabsVisibility(View.VISIBLE)
                                binding.mainActivityGoLiveBtn.visibility = View.VISIBLE
                            } catch (e: Exception) {
                                Log.e("exception mainActvity", "" + e.message)
                            }
                            setupDashboard()
                        }
                        if (resumeIntent != null && resumeIntent.getIntExtra("notificationType", -1) != -1) {
                            resumeIntent.putExtra("isNewIntent", false)
                        }
                    }
                }
                // The chat badge and the blocked-account dialog are refreshed on every resume.
                updateChatBadge()
                if (AppPreferences.getInstance().getBoolean("blocked")) {
                    ActivityNavigator.getInstance().openBlockUser(this@MainActivity)
                }
            }
        })
        thread.start()
        // These run on the main thread right after the worker starts, so they may finish before
        // the worker's work.
        handleIntentOnResume()
        openTutorialIfNeeded()
    }

    override fun onPause() {
        super.onPause()
        mLogger.printInfo("mainactivity", "onPause")
        mLogger.printInfo("BlicBug", "MainActivity onPause")
    }

    override fun onStop() {
        mLogger.printInfo("MainActivity", "MainActivity onStop")
        super.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        refresh()
    }

    /**
     * Reloads the profile and the live feed; also called when a stream info or broadcast settings
     * screen has saved.
     */
    fun refresh() {
        profileFragment?.refreshAll()
        livePagerFragment?.refreshFeed()
    }

    fun onBroadcastSettingsSaved() = refresh()

    override fun onConnectionSuspended(cause: Int) {
        println("connectionSuspended = $cause")
    }

    /**
     * Code 2 result. On denial, a rationale state leads to the settings dialog. On grant, a
     * pending share resumes through handleShareIntent, after the media permission on API 33 and
     * above.
     */
    private fun handleStorageResult(granted: Boolean) {
        if (!granted && permissionManager?.hasStoragePermission() != true) {
            if (permissionManager?.hasStoragePermission() == false
                && permissionManager?.shouldShowStorageRationale() == true) {
                permissionManager?.showStorageSettingsDialog()
                return
            }
            if (permissionManager?.hasStoragePermission() == false) {
                permissionManager?.requestStoragePermission()
            }
            return
        }
        if (Build.VERSION.SDK_INT >= 33) {
            if (permissionManager?.hasMediaPermission() == true) {
                handleShareIntent(intent)
            } else {
                permissionManager?.requestMediaPermission()
            }
        } else {
            handleShareIntent(intent)
        }
    }

    /**
     * A grant resumes a call that InLiveCallHelper marked pending, or otherwise opens a live
     * broadcast. An explicit denial clears the pending call and explains the denial. Any other
     * missing state shows the rationale or asks again.
     */
    private fun handleCameraResult(granted: Boolean, grantResults: IntArray) {
        if (granted && permissionManager?.hasCameraPermission() == true) {
            if (InLiveCallHelper.isPending()) {
                InLiveCallHelper.resumePendingCall(this@MainActivity)
            } else {
                BroadcastFlowManager.startStreamingFlow(this, supportFragmentManager, MediaSourceType.Live, false)
            }
        } else if (grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            InLiveCallHelper.setPending(false)
            permissionManager?.showPermissionDeniedDialog("camera")
        } else if (permissionManager?.hasCameraPermission() == false) {
            if (permissionManager?.shouldShowCameraRationale() == true) {
                permissionManager?.showCameraRationale {}
            } else {
                permissionManager?.requestCameraPermission()
            }
        }
    }

    /**
     * Mirrors handleCameraResult for the microphone, with the same choice between resuming a
     * pending call and opening a live broadcast.
     */
    private fun handleMicrophoneResult(granted: Boolean, grantResults: IntArray) {
        if (granted && permissionManager?.hasMicrophonePermission() == true) {
            if (InLiveCallHelper.isPending()) {
                InLiveCallHelper.resumePendingCall(this@MainActivity)
            } else {
                BroadcastFlowManager.startStreamingFlow(this, supportFragmentManager, MediaSourceType.Live, false)
            }
        } else if (grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            InLiveCallHelper.setPending(false)
            permissionManager?.showPermissionDeniedDialog("microphone")
        } else if (permissionManager?.hasMicrophonePermission() == false) {
            if (permissionManager?.shouldShowMicrophoneRationale() == true) {
                permissionManager?.showMicrophoneRationale(onCancel = {})
            } else {
                permissionManager?.requestMicrophonePermission()
            }
        }
    }

    /**
     * Code 10 result. A grant resumes any pending share through handleShareIntent.
     */
    private fun handleMediaPermissionResult(granted: Boolean) {
        if (!granted && permissionManager?.hasMediaPermission() != true) {
            if (permissionManager?.hasStoragePermission() == false
                && permissionManager?.shouldShowStorageRationale() == true) {
                permissionManager?.showStorageSettingsDialog()
                return
            }
            if (permissionManager?.hasMediaPermission() == false) {
                permissionManager?.requestMediaPermission()
            }
            return
        }
        handleShareIntent(intent)
    }

    /**
     * granted reflects only the first result. An empty array, as with a cancelled dialog, counts
     * as denied. Code 5 is forwarded to both the live and people fragments, and 3265 starts the
     * camera that launchCamera would otherwise request.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        when (requestCode) {
            2 -> handleStorageResult(granted)
            3 -> handleCameraResult(granted, grantResults)
            4 -> handleMicrophoneResult(granted, grantResults)
            5 -> {
                livePagerFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
                peopleGroupsFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
            10 -> handleMediaPermissionResult(granted)
            Consts.TAKE_PICTURE_PROFILE -> if (granted) {
                launchCamera()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            50 -> mediaPickerState = 1
            51 -> mediaPickerState = 0
            Consts.TRUFFLE_GALLERY_ACTIVITY -> if (data != null) {
                val imagePath = data.extras?.getString("file_path")
                val inputUri = Uri.parse(if (imagePath != null && !imagePath.startsWith("http")) "file://$imagePath" else imagePath)
                profileFragment?.startMaskCrop(inputUri, "truffleGallery")
            }
            // Codes 137 and 142 refresh the people feed only when the result carries their marker
            // extra and that tab is visible.
            137 -> if (resultCode == RESULT_OK && data != null && data.extras != null) {
                if (data.extras?.containsKey("refreshPeopleFeed") == true) {
                    if (currentFragment === peopleGroupsFragment) {
                        peopleGroupsFragment?.refreshFeed()
                    }
                }
            }
            142 -> if (resultCode == RESULT_OK && data != null && data.extras != null) {
                if (data.extras?.containsKey("deletedItems") == true) {
                    if (currentFragment === peopleGroupsFragment) {
                        peopleGroupsFragment?.refreshFeed()
                    }
                }
            }
            Consts.OUR_PACKAGES_ACTIVITY -> if (resultCode == RESULT_OK && currentFragment == profileFragment) {
                profileFragment?.updateUser(Util.getMyUser())
            }
            175 -> if (resultCode == RESULT_OK) {
                profileFragment?.refreshAll()
            }
            177 -> if (resultCode == RESULT_OK) {
                AppPreferences.getInstance().markProfileRefreshed()
                profileFragment?.refreshAll()
            }
            Consts.CHARITIES_ACTIVITY -> if (resultCode == RESULT_OK) {
                showCharityRequestSentMessage()
            }
            304 -> if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("isImage", false)) {
                val parcelableExtra: Parcelable? = data.getParcelableExtra("imageSettings")
                ExternalContentManager.uploadImage(this, parcelableExtra!! as BroadcastSettings, liveRepository)
            }
            // The "open" extra of a 1882 result selects the next screen: tips, profile, chats, or
            // the live tab filtered to FOLLOWING.
            Consts.SWITCH_TO_TAB -> if (resultCode == RESULT_OK && data != null && data.hasExtra("open")) {
                when (data.getStringExtra("open")) {
                    "tips" -> ActivityNavigator.getInstance().openTips(this)
                    "profile" -> showMyProfile()
                    "chats" -> showChatsTab(null, null)
                    "live_following" -> showLiveTab(VideoSearchType.FOLLOWING)
                }
            }
            // The photo taken through launchCamera is read back from SdCardManager's
            // userPicPath, not from the result intent.
            Consts.TAKE_PICTURE_PROFILE -> if (resultCode == RESULT_OK) {
                val uri = Uri.parse("file://" + SdCardManager.getInstance(this).userPicPath)
                profileFragment?.startMaskCrop(uri, "camera")
            }
            Consts.GALLERY_PICTURE_PROFILE -> {
                val uri = data?.data
                if (uri != null) {
                    profileFragment?.startMaskCrop(uri, "gallery")
                }
            }
            // The people tooltip returns only when the result asks for it and the user's
            // "mobile_pepole_tour" flag exists and is not yet "1".
            6700 -> if (data != null && data.getBooleanExtra("mobile_people_tour", false) && Util.getMyUser() != null
                && Util.getMyUser().extraFlags.get("mobile_pepole_tour") != null
                && Util.getMyUser().extraFlags.get("mobile_pepole_tour") != "1") {
                showTooltipForPeople()
            }
        }
    }

    /**
     * Shows a top drop-down that stays for 3000 ms.
     */
    private fun showCharityRequestSentMessage() {
        val dropDown = TopInfoDropDown.newInstanceWithUnderline(AppModelManager.getInstance().getString("lv_charity_request_sent"), null, null, null, true, 3000L, false, null, false)
        dropDown.show(supportFragmentManager)
    }

    /**
     * Binds through the application context with BIND_AUTO_CREATE, so the binding is not tied to
     * this activity's window. onResume calls it on every resume for a logged-in user; the first
     * call binds and the connection is kept until onDestroy, and each connect registers the phone
     * number with the service.
     */
    private fun bindSinchService() {
        Log.d("MainActivity", "MainActivity bindSinchService")
        if (sinchConnection != null) {
            return
        }
        val serviceIntent = Intent(this, SinchService::class.java)
        sinchConnection = object : ServiceConnection {
            override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
                sinchBinder = binder as SinchService.ServiceBinder
                if (sinchBinder != null) {
                    sinchBinder?.registerPhoneNumber()
                }
            }

            override fun onServiceDisconnected(componentName: ComponentName) {}
        }
        applicationContext.bindService(serviceIntent, sinchConnection!!, BIND_AUTO_CREATE)
    }

    /**
     * With a resolution available, Play Services runs it under request code 111 and a
     * SendIntentException is swallowed. Otherwise the error dialog for the code is shown.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, 111)
            } catch (e: IntentSender.SendIntentException) {
            }
        } else {
            val dialog = GooglePlayServicesUtil.getErrorDialog(connectionResult.errorCode, this, 0)
            dialog?.show()
        }
    }

    /**
     * The dialog is built once, cannot be cancelled, and is re-shown later only when not visible.
     * Its bottom button opens verification and finishes the calling activity, unless it is a
     * MainActivity.
     */
    fun showVerifyNeededDialog(activity: Activity?) {
        if (verifyNeededDialog == null) {
            val title = "Other device was logged in"
            val text =
                AppModelManager.getInstance().getString("verify_needed_dialog_text")
            val bottomButton =
                AppModelManager.getInstance().getString("verify_needed_dialog_button_text")
            verifyNeededDialog = AlertDialogFragment.newInstance(title, text, null, bottomButton)
            verifyNeededDialog?.let {
                it.setButtonListener(object : AlertDialogFragment.ButtonListener {
                    override fun onButtonClicked(buttonText: String) {}
                    override fun onBottomButtonClicked() {
                        ActivityNavigator.getInstance().resetAndOpenSignUp(this@MainActivity, false)
                        if (activity !is MainActivity) activity?.finish()
                    }
                })
            }
            verifyNeededDialog?.isCancelable = false
            verifyNeededDialog?.showIfAbsent(supportFragmentManager)
        } else if (verifyNeededDialog?.isVisible != true) {
            verifyNeededDialog?.showIfAbsent(supportFragmentManager)
        }
    }

    /**
     * Runs on the worker thread started in onCreate. The "everSeenStreams" date is stored only on
     * the first run, and the per-launch banner and stream flags are reset. Chats are preloaded on
     * yet another thread, while a deep link in the launch intent is posted to the main dispatcher.
     */
    private fun handleOnCreateBackground() {
        showLiveFlowOverlay()
        if (AppPreferences.getInstance().getObject("everSeenStreams", Calendar::class.java) == null) {
            AppPreferences.getInstance().saveObject("everSeenStreams", Calendar.getInstance())
        }
        AppPreferences.getInstance().setBoolean("mutedFirstVideoAfterMinimize", false)
        AppPreferences.getInstance().setBoolean("lastSeenShowed", false)
        AppPreferences.getInstance().setBoolean("noLocationShown", false)
        AppPreferences.getInstance().setString("minimized_stream_id", null)
        Thread { ChatMainFragment.preloadChats() }.start()
        val data = intent?.data
        if (data != null) {
            CoroutineScope(Dispatchers.Main).launch {
                handleDeepLink(data)
            }
        }
        // Swallow touches while the screen is loading
        binding.touchDisableView.setOnTouchListener { _, _ -> true }
        // Starts the app model load. The companion instance is published at this point in the
        // worker, so it stays null until the worker reaches it.
        loadAppModel()
        instance = this
        checkPlayServices()
        // A logged-in user gets the broadcast settings loaded and is sent to pick a username when
        // theirs is null or empty.
        if (AppPreferences.getInstance().isLoggedIn()) {
            loadBroadcastSettings()
            UtilsV2.putUsersBackIntoPPMExcluded()
            val userName: CharSequence? = Util.getMyUser().userName
            if (userName == null || userName.isEmpty()) {
                openSetUsername()
            }
        }
    }

    interface MainListener

    /**
     * Any open live overlay closes first, then the view id selects the tab or banner action. Both
     * the settings and cancel actions record "11145" so the location banner is not offered again.
     */
    override fun onClick(v: View) {
        if (liveOverlayShown) {
            hideLiveOverlay(200, 50)
        }
        when {
            v.id == R.id.chatButtonContainer -> {
                showChatsTab(null, null)
            }
            v.id == R.id.peopleButtonContainer -> {
                showPeopleGroups(null)
            }
            v.id == R.id.feedButtonContainer -> {
                showLiveTab(null)
            }
            v.id == R.id.myProfileContainer -> {
                updateNotificationBadge(true)
                showMyProfile()
            }
            v.id == R.id.globeIcon -> {
                ActivityNavigator.getInstance().openMap(this, null, 2)
                binding.noLocationContainer.visibility = View.GONE
            }
            v.id == R.id.settingsContainer -> {
                hideNoLocationContainer()
                if (!UtilsV2.isLocationEnabled(this@MainActivity)) {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(intent)
                } else {
                    permissionManager?.requestLocationPermission()
                }

                AppPreferences.getInstance().setBoolean("11145", true)
            }
            v.id == R.id.cancelContainer -> {
                hideNoLocationContainer()
                AppPreferences.getInstance().setBoolean("11145", true)
            }
        }
    }

    /**
     * The bottom bar is shown only in portrait, judged by the display's rotation rather
     * than by newConfig.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = OrientationHelper.toOrientation(displayRotation)
        if (orientation == LiveItem.Orientation.PORTRAIT) {
            setTabsVisibility(View.VISIBLE)
        } else {
            setTabsVisibility(View.GONE)
        }
    }

    /**
     * Builds a bottom-anchored sliding dialog with two buttons inflated from the same item layout.
     * The first only dismisses the dialog, and the second opens the invite dialog before
     * dismissing.
     */
    fun showOptionsDialog() {

        val dialog = Dialog(this, R.style.DialogSlideAnim)
        dialog.setContentView(R.layout.options_dialog)

        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setGravity(Gravity.BOTTOM)

        val layout = dialog.findViewById(R.id.option_dialog_layout) as LinearLayout
        val inflater = layoutInflater
        val button1 = inflater.inflate(R.layout.option_dialog_item_button, null, false).findViewById(R.id.group_option_view_media) as ButtonFontNunitoRegular
        val button2 = inflater.inflate(R.layout.option_dialog_item_button, null, false).findViewById(R.id.group_option_view_media) as ButtonFontNunitoRegular

        button1.text = "LiveSettings"
        button2.text = AppModelManager.getInstance().getString("settings_invite_friends_button")
        button2.setTextColor(ContextCompat.getColor(button2.context, R.color.donor_color))
        button2.typeface = ResourcesCompat.getFont(button2.context, R.font.nunito_regular)

        layout.addView(button1)
        layout.addView(button2)

        button1.setOnClickListener {
            dialog.dismiss()
        }

        button2.setOnClickListener {
            ShareLauncher.showInviteDialog(supportFragmentManager)
            dialog.dismiss()
        }

        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Each touch goes through normal dispatch first and then to the gesture detector, so flings
     * reach livePagerFragment even when a child view handled the touch. The method returns the
     * detector's result.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            super.dispatchTouchEvent(ev)
            return gestureDetector.onTouchEvent(ev)
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    override fun onConnected(bundle: Bundle?) {
    }

    /**
     * Any open sign-up verification screen is closed first. Before the dashboard is ready, back
     * finishes the activity. Afterwards, once the chat list has loaded, back from any other tab
     * goes to the people tab and back from people leaves through the default behaviour; with no
     * chat list yet, back does nothing.
     */
    override fun onBackPressed() {
        val signupActivity = SignUp2VerifyNumberActivity.currentInstance
        signupActivity?.finish()

        if (!dashboardReady) {
            finish()
            super.onBackPressed()
        } else if (ChatMainFragment.instance != null
            && ChatMainFragment.instance?.getChatList() != null) {
            if (currentFragment != peopleGroupsFragment) {
                showPeopleGroups(null)
            } else {
                super.onBackPressed()
            }
        }
    }

    fun hideTabsIfVisible() {
        if (binding.buttonsLayout.visibility == View.VISIBLE) {
            setTabsVisibility(View.GONE)
        }
    }

    fun showTabsIfHidden() {
        if (binding.buttonsLayout.visibility == View.GONE) {
            setTabsVisibility(View.VISIBLE)
        }
    }

    fun hideTouchDisable() {
        if (binding.touchDisableView != null) {
            binding.touchDisableView.visibility = View.GONE
        }
    }

    /** The gradient under the tabs is shown while the dark live feed is in front. */
    fun showBottomBar() {
        binding.bottomGradient.visibility = View.VISIBLE
    }

    fun hideBottomBar() {
        binding.bottomGradient.visibility = View.GONE
    }

    /**
     * The people and groups tab came to the front, or a tapped profile on it did not open: the
     * tabs show again in case a player hid them.
     */
    fun onFragmentShown() = showTabsIfHidden()

    fun onUserProfileNotOpened() = showTabsIfHidden()

    fun onProfileNotOpened() = showTabsIfHidden()

    /** The profile tab is in front, so its badge goes. */
    fun onProfileShown() = updateNotificationBadge(true)

    /** Users this screen already holds, by phone number; Util.updateUser looks here first. */
    @JvmField
    var usersByPhoneNumber: HashMap<String, User>? = null

    /**
     * After the parser stores a message: the chat badge is counted again and the chat list is
     * asked to reload.
     */
    fun refreshChatList() {
        updateChatBadge()
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("refreshChatList"))
    }

    /** The value a settings screen returns under "1156": "gotoFeedTalents" opens the talents feed. */
    fun handleSettingsResult(value: String?) {
        if (value == "gotoFeedTalents") showPeopleGroups(value)
    }

    /** The go-live flow ended without a streaming type: the feed's playing page stops. */
    fun stopMediaServices() {
        livePagerFragment?.stopCurrentFragmentPlayback()
    }

    /** The backend refused the session (error 34); called from a network thread. */
    fun onAuthFailed(activity: Activity?) = runOnUiThread { showVerifyNeededDialog(activity) }

    /** Before the sign-up opens again: the next MainActivity builds its dashboard for a new user. */
    fun clearUserSession() {
        isActivityStart = false
        dashboardReady = false
        myPhoneNumber = null
    }

    /** True while the user's own broadcast screen is open. */
    fun isStreaming() = LiveBroadcastActivity.isRunning()

    /** A player outside this screen keeps going only while this screen is alive. */
    fun isRunning() = !isFinishing && !isDestroyed

    /**
     * SinchService broadcasts "incomingCall" when a call rings while the app is in front; the
     * call screen opens for it.
     */
    private val incomingCallReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            ActivityNavigator.getInstance().openVideoChat(
                this@MainActivity, intent.getStringExtra("recepientId"),
                intent.getIntExtra("callType", Consts.NotificationType.VIDEO_CALL.code), VideoChatActivity.INCOMING,
                intent.getStringExtra("chatId"), intent.getStringExtra("conferenceId"),
                intent.getBooleanExtra("redirectedFromLive", false)
            )
        }
    }

    /**
     * The go-live button is enabled and fully opaque only while no upload and no stream is
     * running. Otherwise it is disabled and drawn at 50% alpha. The update is posted to the UI
     * thread.
     */
    override fun onAction() {
        runOnUiThread {
            if (!UploadVideoProgressChecker.isUploading() && !isStreaming()) {
                binding.mainActivityGoLiveBtn.isEnabled = true
                binding.mainActivityGoLiveBtn.alpha = 1.0f
            } else {
                binding.mainActivityGoLiveBtn.isEnabled = false
                binding.mainActivityGoLiveBtn.alpha = 0.5f
            }
        }
    }

    override fun finish() {
        mLogger.printInfo(MainActivity::class.java.name, "MainActivity finish")

        super.finish()
    }

    /**
     * Process-wide state. instance is set by handleOnCreateBackground, and isActivityStart is set
     * by onResume's worker once the dashboard is built and cleared in onDestroy.
     */
    companion object {
        @JvmField
        var instance: MainActivity? = null

        @JvmField
        var isActivityStart = false
    }

    /**
     * Request code 3265 ties the capture to the onActivityResult branch that reads SdCardManager's
     * userPicPath and to the permission branch that retries this call.
     */
    fun launchCamera() {
        ActivityNavigator.getInstance().capturePhotoOrRequestPermission(this, Consts.TAKE_PICTURE_PROFILE, SdCardManager.getInstance(this).getUserPicFile())
    }

    /**
     * Posted to the UI thread because it is called from the app model network callback as well as
     * from initializeScreen.
     */
    fun updateTabLabels() {
        runOnUiThread {
            val mainChatButtonText: TextViewFontNunitoRegular? = findViewById(R.id.chatsButtonText)
            mainChatButtonText?.setText(AppModelManager.getInstance().getString("button_chat_title"))
            binding.peopleButtonText.setText(AppModelManager.getInstance().getString("button_people_tab"))
            binding.myProfileButtonText.setText(AppModelManager.getInstance().getString("button_profile_title"))
            binding.feedButtonText.setText(AppModelManager.getInstance().getString("button_explore_tab"))
            binding.tvNoLocation1.setText(AppModelManager.getInstance().getString("popup_no_location_1"))
            binding.tvNoLocation2.setText(AppModelManager.getInstance().getString("popup_no_location_2"))
            binding.tvCancel.setText(AppModelManager.getInstance().getString("no_thanks_button"))
            binding.tvSettings.setText(AppModelManager.getInstance().getString("go_to_settings_button"))
        }
    }

    /**
     * Preference "11121" chooses the screen. Values 0 and 1 open the sign-up choice, and 2 opens
     * registration with the stored phone number, falling back to the sign-up choice when none is
     * stored. Other values open nothing, but the splash is still hidden 500 ms later in every
     * case.
     */
    private fun goToWhiteTourOrSignUp() {
        val signupWelcomeStep = AppPreferences.getInstance().getInt("11121", 0)
        if (signupWelcomeStep != 0) {
            if (signupWelcomeStep == 1) {
                ActivityNavigator.getInstance().openChooseSignUp(this, false)
            } else if (signupWelcomeStep == 2) {
                if (Util.getMyUser() != null && !Util.getMyUser().phoneNumber.isEmpty()) {
                    ActivityNavigator.getInstance().openRegistration(this, Util.getMyUser().phoneNumber)
                } else {
                    ActivityNavigator.getInstance().openChooseSignUp(this, false)
                }
            }
        } else {
            ActivityNavigator.getInstance().openChooseSignUp(this, false)
        }
        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            binding.ivSplash.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // Cleared so a new instance builds its dashboard again on its first logged-in resume.
        isActivityStart = false
        if (instance === this) {
            instance = null
        }
        sinchConnection?.let { applicationContext.unbindService(it) }
        sinchConnection = null
        LocalBroadcastManager.getInstance(this).unregisterReceiver(incomingCallReceiver)
        super.onDestroy()
    }

    private fun handleIntentOnResume() {
        // An intent that was already handled is dropped so it is not replayed on return to this screen
        if (handledIntent === intent) {
            // An intent is considered already handled only when its extras also hold the same
            // keys, and then the stale intent is dropped.
            val handledExtras = handledIntent?.extras
            if (handledExtras?.keySet() == intent?.extras?.keySet()) {
                handledIntent = null
                setIntent(null)
                return
            }
        }
        if (getIntent() != null) {
            if (getIntent().extras != null && getIntent().extras?.getString("open") != null
                && getIntent().extras?.getString("open") == "chatsTab"
            ) {
                showChatsTab(null, null)
                handledIntent = getIntent()
                setIntent(null)
                return
            }
            // A "close" intent finishes this activity only when another activity is current.
            if (getIntent().extras != null && getIntent().extras?.getBoolean("close", false) == true) {
                val current = BaseActivity.currentActivity
                if (current != null && current !is MainActivity) {
                    finish()
                }
                handledIntent = getIntent()
                setIntent(null)
                return
            }
            // Each "open" value maps to a tab or screen. "golive" waits 4 seconds before starting,
            // and "live" needs a "liveId" extra. Every path ends by recording the intent and
            // clearing it, so a later resume sees no intent.
            if (getIntent().extras != null && getIntent().extras?.getString("open") != null) {
                when (getIntent().extras?.getString("open")) {
                    "groupfeed" -> showPeopleGroups(null, true)
                    "explorefeed" -> showLiveTab(null)
                    "golive" -> {
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(4000)
                            startOrShowCall()
                        }
                    }
                    "purchasetruffles" -> ActivityNavigator.getInstance().openOurPackages(this, "push_notification", "push_notification", null)
                    "live" -> {
                        val liveId = getIntent()?.getStringExtra("liveId")
                        if (liveId != null)
                            StreamPlayerLauncher.openStream(this, liveId, PlayStreamParams(), false, null, false)
                    }
                    "liveTab" -> showLiveTab(null)
                    "myprofile" -> showMyProfile()
                    "specialagentform" -> ActivityNavigator.getInstance().openBecomeMireTo(this)
                    "mycallsettings" -> ActivityNavigator.getInstance().openValneNex(this, false)
                    "peoplefeed" -> showPeopleGroups(null)
                    "chatlist" -> showChatsTab(null, null)
                }
                handledIntent = getIntent()
                setIntent(null)
                return
            }

            // The "recreate" flag is cleared before recreate(), so the same intent reaching a new
            // instance does not trigger another recreation.
            if (getIntent().getBooleanExtra("recreate", false)) {
                handledIntent = getIntent()
                getIntent().putExtra("recreate", false)
                setIntent(null)
                recreate()
            } else {
                handleWhatsappIntent(getIntent())
            }
            handledIntent = getIntent()
            if (getIntent() != null && getIntent().action != Intent.ACTION_SEND && getIntent().action != Intent.ACTION_SEND_MULTIPLE) {
                setIntent(null)
            }
        } else {
            handledIntent = null
            setIntent(null)
        }
    }

    /**
     * Wires the go-live button and the three overlay buttons. Each overlay handler closes the
     * overlay after starting its flow.
     */
    private fun setupOverlayClicks() {
        binding.mainActivityGoLiveBtn.setOnClickListener { startOrShowCall() }
        binding.liveVideoButton.setOnClickListener { showLiveStreamFromOverlay() }
        binding.uploadVideoButton.setOnClickListener { handleUploadOverlayClick() }
        binding.remoteVideoBtn.setOnClickListener { handleRemoteOverlayClick() }
    }

}

/*
 * Shows either an HTML string or a URL in a WebView, with an optional title header, and keeps its
 * own page history so the back controls step through earlier pages before closing. onCreate reads
 * the intent and picks between inline HTML and a URL; every URL load, including links tapped
 * inside the page, goes through loadPage, which records it in pagesStack. onBackPressed and
 * popPage rewind that stack. The web client clicks and scrolls to an element named by objectId
 * when a new page finishes. The class also handles results from the permission flows that start a
 * stream, and results from the bot-settings screen.
 */
package com.galvivan.live.gui.activities

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ads.PermissionManager
import app.api.AppComponentHolder
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.BroadcastFlowManager
import app.repositories.LiveRepository
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.live_elements.settings.Bot
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.LinksDirections
import com.galvivan.live.util.Util
import java.util.Stack
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WebViewActivity : BaseActivity() {
    /**
     * Id of the page element to expand once a page finishes loading; -1 means none, so no script
     * is injected.
     */
    var objectId: Int = -1
        private set
    @Inject
    lateinit var liveRepository: LiveRepository

    init {
        // Injection runs in the constructor, so liveRepository is set before any lifecycle
        // callback.
        AppComponentHolder.getComponent().inject(this)
    }
    /**
     * Text looked up through AppModelManager by the key in the intent; while it stays empty,
     * onCreate loads a URL instead.
     */
    private var htmlText: String =""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        if (intent.hasExtra("htmlTextKey")) {
            htmlText =  AppModelManager.getInstance().getString(intent.getStringExtra("htmlTextKey"))
        }
        if(intent.hasExtra("objectId")) {
            objectId = intent.getIntExtra("objectId",-1)
        }
        // A missing or empty title means fullscreen with no header; on punch-hole displays the
        // root is padded down by the status bar height so content clears the cutout.
        if(!intent.hasExtra("title") || intent.getStringExtra("title").isNullOrEmpty()){
            setupFullscreenWindow()
            if(Util.checkIfPunchHoleDisplay(this)){
                findViewById<ConstraintLayout>(ViewIds.rootView).setPadding(0,Util.getStatusBarHeight(this),0,0)
            }
        findViewById<View>(ViewIds.header).visibility = View.GONE
        findViewById<ConstraintLayout>(ViewIds.headerContainer).visibility = View.GONE
        }else{
            val rootView = findViewById<ConstraintLayout>(ViewIds.rootView)
            applyLightStatusBar(rootView, findViewById<View>(ViewIds.header))

            findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).text = intent.getStringExtra("title")
        }
        findViewById<WebView>(ViewIds.webView).isLongClickable = false

        if (htmlText.isEmpty()) {
            // Posting to the WebView defers the first load until the view is attached and laid
            // out.
            findViewById<WebView>(ViewIds.webView).post {
                openInitialUrl(this)
            }
        } else {

            configureWebView()

            // Inline HTML bypasses loadPage, so pagesStack stays empty and a back press simply
            // finishes the activity.
            findViewById<WebView>(ViewIds.webView).loadDataWithBaseURL("", htmlText, "text/html", "", "")
        }

        // Both back controls lead to onBackPressed, so they share the stack-based history.
        findViewById<ImageView>(ViewIds.backButton).setOnClickListener { handleBackButton(this, it) }
        findViewById<ImageView>(ViewIds.back_button).setOnClickListener {
            handleBackArrow(
                this,
                it
            )
        }
    }

    /**
     * Cache of webview page urls ,Just load last page by onBackPressed
     */
    val pagesStack = Stack<String>()

    /**
     * Only called when the stack holds more than one entry. With [a, b, c], c is dropped, b is
     * popped, and loadPage(b) pushes b back, leaving [a, b] with b shown.
     */
    private fun popPage(){
        pagesStack.pop()
        if (!pagesStack.isEmpty()){
            val lastPage = pagesStack.pop()
            loadPage(lastPage)

        }else{
            finish()
        }
    }

    /**
     * Runs again on every openLink; the client is replaced each time, and JavaScript must stay on
     * for the injected click and scroll scripts to run.
     */
    private fun configureWebView() {
        findViewById<WebView>(ViewIds.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(ViewIds.webView).setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        findViewById<WebView>(ViewIds.webView).webViewClient = ActivityWebViewClient(this)
        findViewById<WebView>(ViewIds.webView).visibility = View.VISIBLE
        findViewById<WebView>(ViewIds.webView).settings.databaseEnabled = true
        findViewById<WebView>(ViewIds.webView).settings.loadWithOverviewMode = true
        findViewById<WebView>(ViewIds.webView).settings.domStorageEnabled = true
        findViewById<WebView>(ViewIds.webView).isHapticFeedbackEnabled = false
        // Returning true consumes long presses, so the page shows no selection or context menu.
        findViewById<WebView>(ViewIds.webView).setOnLongClickListener {
            true
        }
        findViewById<WebView>(ViewIds.webView).isLongClickable = false
    }

    private fun handleBackButton(webViewActivity: WebViewActivity,it: View) {
        webViewActivity.navigateBack(webViewActivity,it)
    }

    private fun handleBackArrow(webViewActivity: WebViewActivity,it: View) {
        webViewActivity.navigateBackFromArrow(webViewActivity,it)
    }

    /**
     * Any path starting with "patron-subscription", and any URL matching the new-talent page, gets
     * "?id=" plus the user's phone number appended before loading.
     */
    private fun openInitialUrl(webViewActivity: WebViewActivity) {
        if (webViewActivity.intent.hasExtra("url")) {
            val url = webViewActivity.intent.getStringExtra("url")
            if (url != null) {
                if (url.startsWith("patron-subscription") || isNewTalentUrl(url)
                ) {
                    webViewActivity.openLink(url+"?id="+Util.getMyPhoneNumber())
                } else {
                    webViewActivity.openLink(url)

                }
                // This runs after openLink, so for faq pages it overrides whatever visibility
                // loadPage gave the back button.
                if (url.startsWith("faq")) {
                    webViewActivity.findViewById<ImageView>(ViewIds.backButton).visibility = View.GONE
                    }
                }


        }
    }

    private fun isNewTalentUrl(url: String): Boolean {
        val targetUrl = AppModelManager.getInstance().getExternalUrl("menuNewTalent")
        if (targetUrl.isEmpty()) return false
        val target = Uri.parse(targetUrl)
        val targetHost = target.host ?: return url.startsWith(targetUrl)
        val candidate = Uri.parse(url)
        val scheme = candidate.scheme ?: return false
        return (scheme.equals("https", ignoreCase = true) || scheme.equals(target.scheme, ignoreCase = true)) &&
                targetHost.equals(candidate.host, ignoreCase = true) &&
                (candidate.path ?: "").startsWith(target.path ?: "")
    }

    private fun navigateBack( webViewActivity: WebViewActivity, view: View) {
        webViewActivity.onBackPressed()

    }

    private fun navigateBackFromArrow( webViewActivity: WebViewActivity, view: View) {
            webViewActivity.onBackPressed()

        }

    /**
     * Reapplies the WebView settings before each load routed through here.
     */
    private fun openLink(link: String) {
        configureWebView()
        loadPage(link)

    }

    // web view client to intercept URLs inside the web view.
    private inner class ActivityWebViewClient(private val activity: Activity) : WebViewClient() {
        /**
         * URL of the last finished page, so a repeated finish for the same URL does not click the
         * panel again.
         */
        private var lastPageUrl = ""

        override fun onPageFinished(view: WebView?, url: String?) {
            findViewById<ImageView>(ViewIds.backButton).requestFocus()
            if (url != lastPageUrl) {
                if (objectId != -1) {
                    // Both actions use the element id "mat-expansion-panel-header-" followed by
                    // objectId, e.g. mat-expansion-panel-header-7.
                    view?.let { clickElementById(it, "mat-expansion-panel-header-$objectId") }
                    view?.let { scrollToElement2(it, "mat-expansion-panel-header-$objectId") }
                }
            }
            lastPageUrl = url.toString()
        }

        private fun clickElementById(webView: WebView, id: String) {
            // Delay clicking by 50 milliseconds after page load
            webView.postDelayed({


                val script = "javascript:(function(){l=document.getElementById('" + id +
                        "');e=document.createEvent('HTMLEvents');e.initEvent('click',true,true);l.dispatchEvent(e);})()"

                webView.loadUrl(script)
            }, 50)
        }
        private fun scrollToElement2(webView: WebView, id: String) {
            // Delay scrolling by 50 milliseconds after page load
            webView.postDelayed({
                // Calls a scrollToElement function that the loaded page itself must define.
                val script = "javascript:scrollToElement('$id')"
                webView.loadUrl(script)
            }, 50)
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            // A main-frame redirect replaces the page that led to it in the history.
            if (request.isRedirect && request.isForMainFrame && url.startsWith("http") && pagesStack.isNotEmpty()) {
                pagesStack.pop()
            }
            return shouldOverrideUrlLoading(view, url)
        }


        /**
         * Always returns true, so the WebView never navigates on its own and every http(s) link is
         * recorded by loadPage. The splash URL is swapped for the new-talent page when the user's
         * broadcaster stage is above 1. "trufflelive::close" acts as back, and any other scheme
         * goes to LinksDirections.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("http")) {
                // Load the URL inside this activity's WebView
                if(url == AppModelManager.getInstance().getExternalUrl("menuTalentSplash") && Util.getMyUser().getBroadcasterStage() > 1  ){
                    loadPage(AppModelManager.getInstance().getExternalUrl("menuNewTalent"))
                }else {
                    loadPage(url)
                }
            } else {
                // Handle any other links here
                if(url == "trufflelive::close"){
                    onBackPressed()
                }else {
                    LinksDirections(activity as AppCompatActivity, supportFragmentManager).redirectByLink(
                        url
                    )
                }
            }

            return true
        }
    }
    fun loadPage(url: String){

        if(url==AppModelManager.getInstance().getExternalUrl("menuTalentSplash")||url==AppModelManager.getInstance().getExternalUrl("menuTalentSplash").replace("http","https")){
            findViewById<ImageView>(ViewIds.backButton).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(ViewIds.backButton).visibility = View.GONE
        }
        if(pagesStack.isEmpty() || pagesStack.peek() != url) {
            if (!pagesStack.isEmpty() && pagesStack.peek() == url.replace("https", "http")) {
                pagesStack.pop()
            }

            pagesStack.push(url)
            findViewById<WebView>(ViewIds.webView).loadUrl(url)
        }
    }

    /**
     * enum for the help section, each section has its own id
     */
    enum class HelpSection(var value: Int) {
        NONE(-1),
        FAQ_ABOUT_TRUFFLELIVE(1),
        FAQ_IN_APP_PURCHASES(2),
        FAQ_LIVE_PLUS_TAB(3),
        FAQ_CHAT_MESSAGES_CALLS(4),
        FAQ_GROUPS_START(121),
        FAQ_GROUPS_PREMIUM_START(143),
        FAQ_GROUPS_PREMIUM_CHANNELS_CHATS_START(139),
        FAQ_GROUPS_HIDDEN(152),
        FAQ_PEOPLE(5),
        FAQ_PROFILE(6),
        FAQ_BECOMING_A_TALENT(7),
        FAQ_GOING_LIVE(8),
        FAQ_REMOTE_STREAMS(9),
        FAQ_TIPS_AND_GIFTS(10),
        FAQ_UPLOADING_VIDEOS(11),
        FAQ_CHARITIES(12),
        FAQ_CASH_REFERRAL_PROGRAM(13),
        FAQ_GETTING_PAID(14),
        FAQ_TRANSACTIONS(15),
        FAQ_ACCOUNT_PRIVACY(16),
        STREAMING_ON_TRUFFLELIVE(3);
    }

    override fun onBackPressed() {
        // With one page or none there is no history left, so the activity closes.
        if (pagesStack.size>1){
            popPage()
        }else{
            finish()
        }
         }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A fresh manager is built per callback to check current grant state and show dialogs.
        val permissionManager = PermissionManager(this)
        when (requestCode) {
            3 -> {
                // For request code 3, the stream starts only if the first result is granted and
                // the microphone check passes. An explicit denial opens the settings dialog;
                // otherwise the microphone is requested again or its dialog is shown.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissionManager.checkMicrophone()) {
                    // Permission granted
                    BroadcastFlowManager.startStreamingFlow(this,supportFragmentManager)
                } else if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Permission denied
                    permissionManager.showSettingsDialog()
                } else if (!permissionManager.checkMicrophone()) {
                    if (permissionManager.isMicrophoneAllowed()) {

                        permissionManager.requestMicrophone {}
                    } else {
                        permissionManager.showMicrophoneDialog()
                    }
                }
            }
            4 -> {
                // For request code 4 the camera is checked the same way. A failed check shows the
                // prohibited dialog when the camera is allowed, and the settings dialog when it is
                // not.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissionManager.checkCamera()) {
                    // Permission granted
                    BroadcastFlowManager.startStreamingFlow(this,supportFragmentManager)
                } else if (!permissionManager.checkCamera()) {
                    if (permissionManager.isCameraAllowed()) {

                        permissionManager.showProhibitedDialog(
                            onDismiss = {}
                        )
                    } else {
                        permissionManager.showSettingsDialog()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Copies the bots, thanks message and wish bot from the returned intent into the
            // stored BroadcastSettings. It saves them locally first, then sends them to the
            // repository on the IO dispatcher.
            if (requestCode == Consts.SET_BOT_MESSAGES_ACTIVITY ) {
                if( data!=null){
                    val broadcastSettings = AppPreferences.getInstance().getObject("11163",
                        BroadcastSettings::class.java)
                    broadcastSettings?.bots = data.getParcelableArrayListExtra<Bot>("bots")!!
                    broadcastSettings?.streamThanksMessage =data.getParcelableExtra<Bot>("streamThanksMessage")!!
                    broadcastSettings?.wishBot = data.getParcelableExtra<Bot>("wishBot")!!
                    AppPreferences.getInstance().saveObject("11163",broadcastSettings)
                    CoroutineScope(Dispatchers.IO
                        .plus(baseCoroutineContext()))
                        .launch {
                            broadcastSettings?.let { liveRepository.saveLiveSettings(it) }
                        }

                }


            }
        }
    }
    private var splashCheckJob: Job? = null

    override fun onPause() {
        splashCheckJob?.cancel()
        splashCheckJob = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
            Log.e("hey 2", "1111" )
            // When the splash page is on top, the user's stage is checked again after 2.5 s. Once
            // it is above 0, the history is cleared so the new-talent page becomes the only entry
            // and back closes the activity.
            if(pagesStack.isNotEmpty() && pagesStack.peek() ==AppModelManager.getInstance().getExternalUrl("menuTalentSplash") )
                splashCheckJob = CoroutineScope(Dispatchers.Main).launch {
                    delay(2500)
                    if(Util.getMyUser().getBroadcasterStage()>0 ) {
                        pagesStack.removeAllElements()
                        loadPage(AppModelManager.getInstance().getExternalUrl("menuNewTalent"))
                    }
                }

    }
}

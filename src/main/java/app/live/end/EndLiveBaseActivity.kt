/*
 * Runs the screen shown after a live broadcast ends. onCreate fills fixed labels and wires the
 * go-live and close buttons, then asks the subclass to load the live item whose id comes from the
 * intent. On success it fills counts, status, duration, a blurred background frame and the stage
 * badge, and shows optional recorded and error messages. Subclasses supply the end-live action,
 * the loading and the status text. Views are reached through findViewCached, which keeps each
 * found view by id.
 */
package app.live.end

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import app.ads.InLiveCallHelper
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import jp.wasabeef.blurry.Blurry
import app.resources2.ViewIds
import images.ImageUrlUtil
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.customviews.TextViewWithKey
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.customviews.FontTextView
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.live_elements.entities.InLiveCallObject
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import tracing.ClickTracer
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import callbacks.StartLiveCallback

abstract class EndLiveBaseActivity : BaseActivity() {

    /**
     * Holds views already found, keyed by resource id, for the life of the activity.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Called by the go-live button just before the screen finishes.
     */
    abstract fun onEndLiveRequested()

    /**
     * Must answer through the callback; onSuccess may run on any thread because its work is posted
     * to the UI thread.
     */
    abstract fun loadLiveItem(liveId: String , networkCallListener: StartLiveCallback)

    /**
     * Turns the broadcaster status code into the text shown in statusValue.
     */
    abstract fun getStatusText(status: Int): String


    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature must be requested before the content view is set, so it comes
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_end_live_broadcaster)
        supportActionBar?.hide()
        setupFullscreenWindow()
        // Labels are bound only after setContentView, since they are found in that layout.
        bindLabels()

        (findViewCached(ViewIds.goLiveBtn) as LinearLayout).setOnClickListener(::goLiveClickWrapper)
        (findViewCached(ViewIds.close) as TextViewFontAwesomeSolid).setOnClickListener(::closeClickWrapper)

        // Without a liveItem extra nothing loads and only the fixed labels show; with one, a null
        // id makes the !! throw.
        val liveItem = intent.getParcelableExtra<LiveItem>("liveItem")
        if (liveItem != null) {
            loadLiveItem(liveItem.id!!, object : StartLiveCallback{

                override fun onError() {
                    AlertDialogFragment.showNetworkError(this@EndLiveBaseActivity.supportFragmentManager)
                }

                override fun onSuccess(liveItem: LiveItem?) {
                    // A null item or a missing liveUser leaves the screen unfilled.
                    if (liveItem == null || liveItem.liveUser == null) {
                        return
                    }
                    // Binding and end-reason handling are posted to the UI thread, with the reason
                    // handled only after the data is shown.
                    this@EndLiveBaseActivity.runOnUiThread(Runnable {
                        bindLiveData(liveItem, liveItem.liveUser!!)
                        handleEndReason()
                    })
                }
            })
        }

    }

    /**
     * Acts only when the intent carries "reason": if it equals the PRIVATE_CALL value and an
     * inLiveCallObject extra exists, the object is sent to sendOpLog with -0x10.
     */
    private fun handleEndReason() {
        if (this.intent.extras != null && this.intent.extras!!.containsKey("reason")) {
            var reason = LiveAPIServices.EndLiveReason.BY_USER.value
            if (this.intent.extras != null) {
                reason = this.intent.extras!!.getInt("reason")
            }
            if (reason == LiveAPIServices.EndLiveReason.PRIVATE_CALL.value) {
                val obj: InLiveCallObject? = this.intent?.getParcelableExtra("inLiveCallObject")
                if (obj != null) {
                    InLiveCallHelper.sendOpLog(-0x10, obj)
                }
            }
        }
    }

    // Views that are found are kept by id; missing views are looked up again next time
    open fun findViewCached(resourceId: Int): View? {
        // On a hit the cached view is returned; on a miss the result of findViewById is stored
        // only when non-null.
        return viewCache[resourceId] ?: findViewById<View>(resourceId)?.also { viewCache[resourceId] = it }
    }

    /**
     * The finally block ends click tracking even if the click handler throws.
     */
    private fun goLiveClickWrapper(view: View) {
        ClickTracer.trackClick(view)
        try {
            onGoLiveClicked(view)
        } finally {
            ClickTracer.endTrack()
        }
    }

    /**
     * The subclass's end-live step runs before finish, so it sees the activity still open.
     */
    private fun onGoLiveClicked(view: View) {
        this@EndLiveBaseActivity.onEndLiveRequested()
        finish()
    }

    private fun closeClickWrapper(view: View) {
        ClickTracer.trackClick(view)
        try {
            onCloseClicked(view)
        } finally {
            ClickTracer.endTrack()
        }
    }
    private fun onCloseClicked(view: View) {
        finish()
    }


    private fun bindLiveData(liveItem: LiveItem, liveUser: LiveUser) {
        if (!liveItem.frameImg.isNullOrEmpty()) {
            val url = liveItem.frameImg?.let {
                // The image is requested at a third of the screen width, e.g. 1080 px wide gives
                // 360; a null screen size makes the !! throw.
                val screenSize = LiveUtils.getDisplaySize(this@EndLiveBaseActivity)!!.x / 3
                ImageUrlUtil.withWidth(it, screenSize)
            }
            ImageLoader.getInstance()
                .loadImage(url, object : ImageLoadingListener {
                    override fun onLoadingStarted(imageUri: String?, view: View?) {

                    }

                    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {


                    }

                    // Only this success callback acts, and only with a non-null bitmap; the blur
                    // is drawn only while the activity is at least STARTED.
                    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                        if (loadedImage == null) {
                            return
                        }
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            Blurry.with(this@EndLiveBaseActivity)
                                .from(loadedImage)
                                .into(findViewCached(ViewIds.broadcastImgBg) as ImageView)
                        }
                    }

                    override fun onLoadingCancelled(imageUri: String?, view: View?) {

                    }
                })
        }

        (findViewCached(ViewIds.statusValue) as FontTextView).text = getStatusText(liveUser.broadcasterStatus)
        bindViewerStage(liveUser)
        (findViewCached(ViewIds.numViews) as FontTextView).text = liveItem.counters?.views?.toString() ?: ""
        // Credits are formatted through getBigNumbersPresentation and are set only when counters
        // exist.
        if (liveItem.counters != null) {
            (findViewCached(ViewIds.numEarned) as FontTextView).text = UtilsV2.getBigNumbersPresentation(liveItem.counters!!.credits)
        }
        (findViewCached(ViewIds.numLikes) as FontTextView).text = liveItem.counters?.likes?.toString() ?: ""
        (findViewCached(ViewIds.duration) as FontTextView).text = String.format(getLocalizedString("lv_end_sender_dur") + " %s", LiveUtils.formatSeconds(liveItem.duration))

        // The recorded hint is shown only when the intent sets showRecordedMessage to true.
        if (intent.getBooleanExtra("showRecordedMessage", false)) {
            (findViewCached(ViewIds.recordedNotification) as FontTextView).text = getLocalizedString("lv_end_recor_hint_lbl")
            (findViewCached(ViewIds.recordedNotification) as FontTextView).visibility = View.VISIBLE
        }

        // An error ending adds a dialog over the filled screen.
        if (liveItem.endedWithError) {
            AlertDialogFragment.showCustom(
                supportFragmentManager,
                TranslatorHolder.translator("live_end_err_talent_ttl"),
                getLocalizedString("live_end_err_talent_body"),
                arrayListOf(getLocalizedString("live_end_err_talent_ok")))
        }
    }

    /**
     * A broadcaster stage above 0 shows that number with a background chosen from
     * broadcasterStatus. Otherwise a viewer stage above 0 shows its number, e.g. broadcaster stage
     * 0 and viewer stage 3 shows "3". When both are 0 the badge is hidden but keeps its space.
     */
    private fun bindViewerStage(liveUser: LiveUser) {
        if (liveUser.broadcasterStage > 0) {
            (findViewCached(ViewIds.viewerStage) as TextViewWithKey).text = liveUser.broadcasterStage.toString()
            (findViewCached(ViewIds.viewerStage)!! as TextViewWithKey).setBackgroundResource(
                UtilsV2.getUserStatusImageResource(liveUser.broadcasterStatus))
        } else {
            if (liveUser.viewerStage > 0) {
                (findViewCached(ViewIds.viewerStage)!! as TextViewWithKey).text = liveUser.viewerStage.toString()
            } else {
                (findViewCached(ViewIds.viewerStage)!! as TextViewWithKey).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Sets the fixed headings from localized strings; it uses no loaded data, so it can run before
     * loading.
     */
    private fun bindLabels() {
        (findViewCached(ViewIds.screenTitle) as FontTextView).text = getLocalizedString("lv_end_sender_head")
        (findViewCached(ViewIds.viewsTxt) as FontTextView).text = getLocalizedString("lv_end_sender_views")
        (findViewCached(ViewIds.LikesTxt) as FontTextView).text = getLocalizedString("lv_end_sender_likes")
        (findViewCached(ViewIds.earnedTxt) as FontTextView).text = getLocalizedString("lv_end_sender_credits")
    }

}

/*
 * Backs the broadcaster's end-of-live screen by supplying the base activity with cached view
 * lookups, status text, live-item loading and navigation hooks. When created, it schedules a
 * two-step tooltip tour one second later, then requests the current user by phone number and
 * copies the returned credit into the stored user. Live items are fetched on an IO coroutine and
 * handed back through the caller's callback.
 */
package com.galvivan.live.gui.activities.broadcast

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import callbacks.StartLiveCallback
import com.galvivan.live.MyApplication
import com.galvivan.live.R.id as ViewIds
import com.galvivan.live.util.ToolTipDisplayer
import com.galvivan.live.util.Util
import com.galvivan.live.util.extensions.fixImagesPaths
import app.live.end.EndLiveBaseActivity
import app.api.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.live.broadcast.BroadcastFlowManager
import app.live.broadcast.LiveLevelsConfigManager
import app.model.MediaSourceType
import gui.chat.actions.ActivityNavigator
import app.repositories.LiveRepository
import app.inject.GetUserViewModel

class TruffleLiveEndLiveBroadcasterActivity : EndLiveBaseActivity() {
    /**
     * Views found by id are kept here; only non-null lookups are stored, so an absent view is
     * searched for again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private val viewModel: GetUserViewModel by viewModels()

    @Inject
    lateinit var liveRepository: LiveRepository

    /**
     * Injection runs at construction, so liveRepository is already set when onCreate or
     * loadLiveItem uses it.
     */
    init {
        AppComponentHolder.instance.component.inject(this)
    }

    private fun observeLiveData() {
        // With every flag false there is no loading indicator, no error reporting, no caching and
        // no forced refresh; the result arrives only through userResponse, observed below.
        viewModel.load(Util.getMyPhoneNumber())

        // The observer follows this activity's lifecycle; a null response or null value leaves the
        // stored user unchanged.
        viewModel.userResponse.observe(this) { response ->
            response?.value?.let {
                // Only credit is copied onto the stored user, and then the whole object is saved
                // back.
                Util.getMyUser().also { userInfo ->
                    userInfo.credit = it.credit
                }.let {
                    Util.setMyUser(it)
                }
            }
        }
    }

    private fun showBlackTourTooltips(){
        lifecycleScope.launch {
            // Waits one second on the main thread before looking up the anchor view.
            delay(1000L)

            val activity = this@TruffleLiveEndLiveBroadcasterActivity

            val tooltipDisplayer = ToolTipDisplayer(activity, null)

            // Both tooltips share one anchor and appear in the order added once
            // startDisplayingTooltips runs; dismissing this first one opens the
            // contact-your-audience screen.
            tooltipDisplayer.addTooltip(
                findViewById(ViewIds.anchorForTooltip),
                "lv_black_tour_broadcast_end_audience",
                "lv_black_tour_next",
                null,
                false,
                -1,
                true,
                onRightButtonClick = {
                    activity.also {
                        ActivityNavigator.getInstance().openContactYourAudience(it)
                    }
                }
            )

            tooltipDisplayer.addTooltip(
                findViewById(ViewIds.anchorForTooltip),
                "lv_black_tour_broadcast_end_settings",
                "lv_black_tour_got_it",
                null,
                false,
                -1,
                true,
                onRightButtonClick = {}
            )

            tooltipDisplayer.startDisplayingTooltips()
        }
    }

    override fun findViewCached(id: Int): View? {
        // Serves a cached view if present; otherwise looks the view up and caches it only when it
        // is found.
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    override fun getStatusText(status: Int): String {
        return LiveLevelsConfigManager.getStatusDescription(status)
    }

    override fun loadLiveItem(liveId: String, callback: StartLiveCallback) {
        // Runs on IO, so onSuccess is invoked off the main thread, while onError, which shows a
        // dialog, goes back to the main thread; exceptions thrown inside go to exceptionHandler.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val result = liveRepository.getLiveById(liveId)
            // A null result and an unsuccessful one both lead to onError, while a successful
            // result with a null value still calls onSuccess(null).
            if (result?.isSuccess == true) {
                val item = result.value
                // Image paths are adjusted before the item reaches the callback.
                item?.fixImagesPaths()
                callback?.onSuccess(item)
            } else {
                withContext(Dispatchers.Main) { callback?.onError() }
            }
        }
    }

    override fun onEndLiveRequested() {
        BroadcastFlowManager.startStreamingFlow(
            this,
            supportFragmentManager,
            MediaSourceType.Live,
            false
        )
    }

    fun isBroadcastAllowed(): Boolean {
        return (application as MyApplication).isLifecycleActive()
    }

    fun openLiveEndScreen() {
        ActivityNavigator.getInstance().openConfigFileDisplayer(
            this,
            1
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The tooltip tour is scheduled before the user load starts, and neither waits for the
        // other.
        showBlackTourTooltips()

        observeLiveData()
    }
}

/*
 * Runs a vertical, swipeable feed of live broadcasts, recordings and photos, and acts as the hub
 * that each page fragment calls back into. Items come from LiveRepository.getFeed in pages of
 * pageSize and are appended to liveItems, and the list is trimmed to two pages. PagerAdapter
 * creates a LiveBroadcastPlayerFragment or RecordedBroadcastPlayerFragment per position and records it in
 * registeredFragments, which the rest of the class reads through viewPager.currentItem. On each
 * page change the old page's playback stops, the new page may be gated by a content-consent
 * dialog, and more items are fetched near the end. onViewCreated must register the receivers, take
 * handed-over items and PlayStreamParams, and set startIndex before setupPager and the first
 * fetch. The class also opens the gift, tip, sponsor, comment and report dialogs and relays chat,
 * join and leave calls.
 */
package live.player

import dialogs2.AlertDialogFragment
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.dialog.AnimationPopupConfig
import app.dialog.AnimationQueue
import com.petersamokhin.android.floatinghearts.HeartsView
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.activities.watch.LivePagerActivity
import com.galvivan.live.live_elements.activities.watch.LivePagerFilterActivity
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.customviews.KeyTextView
import com.galvivan.live.live_elements.entities.Counters
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveMessage
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.entities.PlayStreamParams
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.models.User
import com.galvivan.live.models.UserGiftReceiver
import com.galvivan.live.models.broadcast.LiveSearchResult
import com.galvivan.live.models.enums.VideoSearchType
import com.galvivan.live.models.enums.VideoSort
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.SendRecordingWatchManager
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixImagesPaths
import comments.CommentsBottomSheetDialog
import cz.msebera.android.httpclient.Header
import app.profile.ProfileBroadcasterDialog
import app.model.ErrorCode
import gift.popup.GiftSendDialog
import app.feed.SendGiftsHelper
import images.GiftImageLoader
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.GiftListener
import listeners.JoinLiveListener
import listeners.LiveItemCallback
import listeners.LiveMessagesListener
import listeners.MinimizeListener
import listeners.NetworkCallListener
import listeners.NextItemsCallback
import listeners.PlayPauseHandler
import listeners.PopupDismissListener
import listeners.StreamMessagesCallback
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.GiftsManager
import app.live.broadcast.LiveLevelsConfigManager
import app.live.broadcast.PubnubManager
import app.live.broadcast.ShareLauncher
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import app.api.AppComponentHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import org.json.JSONObject
import reports.ReportContentListener
import app.repositories.CommentsRepository
import repositories.GiftsRepository
import app.repositories.LiveRepository
import app.repositories.UserRepository
import app.dialogs.BecomeSponsorDialog
import app.dialogs.BuyAngelSingleDialog
import app.credits.redeem.TipWithCreditsSingleDialog
import app.credits.redeem.TrufflesPackagesDialog
import tips.WishTipDialog
import app.ads.ColorPalette
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import androidx.media3.exoplayer.ExoPlayer
import androidx.transition.Fade

/**
 * searchTypeTmp only takes effect when the fragment has no PlayStreamParams, because onViewCreated
 * applies initialSearchType only on that path. newInstance uses the no-argument form, so fragments
 * it builds start with a null value here.
 */
class LivePagerFragment(
    searchTypeTmp: VideoSearchType? = null
) : Fragment() {
    companion object {
        /**
         * Lives in the companion object, so one flag is shared by every instance. It is set true
         * in onViewCreated and false in onDestroy.
         */
        private var isActive = false
        private const val DEFAULT_TAG = ""
        private const val DEFAULT_KEY = ""

        /**
         * The params are stored under "playStreamParams" and read back in onViewCreated. A null
         * argument leaves the bundle empty, which sends onViewCreated down the explore-feed path:
         * default filters plus a first fetch.
         */
        fun newInstance(playStreamParams: PlayStreamParams?): LivePagerFragment {
            val fragment = LivePagerFragment()
            val args = Bundle()
            if (playStreamParams != null) {
                args.putParcelable("playStreamParams", playStreamParams)
            }
            fragment.arguments = args
            return fragment
        }

        /** The sensitivity prompt after the incidental-content consent (IncidentalContentDialogListener). */
        fun showSensitivityPromptStatic(fragment: LivePagerFragment, delayMillis: Long) {
            fragment.showSensitivityPrompt(delayMillis)
        }

        fun playFragmentStatic(fragment: LivePagerFragment, page: LiveBaseFragment) {
            fragment.playDisplayedItem(page)
        }

        /** A fetched page of items (LiveItemsForwarder). */
        fun onFeedItemsAvailableStatic(fragment: LivePagerFragment, items: ArrayList<LiveItem>?) {
            fragment.onFeedItemsAvailable(items)
        }
    }

    /**
     * Applied in onViewCreated after loadExploreFilters, so a value passed to the constructor wins
     * over the server-configured default filter.
     */
    private val initialSearchType: VideoSearchType? = searchTypeTmp

    init {
        // Injection runs during construction, before any lifecycle callback, so the lateinit
        // repositories are set before onViewCreated and fetchNextItems read them.
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * The launcher is created as a property initializer because the Activity Result API needs
     * registration before the fragment is created. A result is used only when it is RESULT_OK,
     * carries data and arrives while the fragment is still added; anything else leaves the filters
     * unchanged.
     */
    private val filterLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null && isAdded) {
                // Precondition: an OK result must carry an "orderBy" extra that
                // VideoSort.fromString can resolve, and a "searchType" int that
                // VideoSearchType.fromInt can resolve. Otherwise the non-null assertions throw.
                sort = VideoSort.fromString(result.data!!.getStringExtra("orderBy")!!)!!
                searchType = VideoSearchType.fromInt(result.data!!.getIntExtra("searchType", VideoSearchType.ALL.value))!!
                // When the extra is absent, the countries become null. hasDefaultFilters treats
                // null the same as an empty list.
                selectedCountries = if (result.data!!.hasExtra("selectedCountries")) result.data!!.getStringArrayListExtra("selectedCountries") else null
                genderFilter = result.data!!.getIntExtra("genderFilterType", 0)
                // A filter-screen result replaces any single-tag search, so searchTag is cleared.
                // The tag list comes from the "tags" extra and falls back to an empty list.
                searchTag = null
                searchedTerm = result.data!!.getParcelableExtra("searchedTerm")
                searchTags = result.data!!.getStringArrayListExtra("tags") ?: ArrayList()
                searchTags.forEach { item ->
                    Log.d("TAG", "searchTags: $item")
                }
                // The spinner is shown first, and refreshFeed then clears the pager and fetches
                // from page zero with the new filters. fetchNextItems hides the spinner again once
                // its request returns.
                CoroutineScope(Dispatchers.Main).launch {
                    progressBar?.visibility = View.VISIBLE
                }
                refreshFeed()
                updateFiltersIndicator()
            }
        }

    var firstLoad = false
    /**
     * Guard that keeps a single getFeed request in flight. fetchNextItems sets it, every exit of
     * its coroutine clears it unless refreshFeed has since started a newer request, and
     * exceptionHandler clears it when the request throws.
     */
    var loading = false
    /** Advanced by refreshFeed so that responses to earlier requests are dropped. */
    private var feedGeneration = 0
    /**
     * Set when a page returns fewer than pageSize lives. It stops further prefetching in
     * onPageSelected and chooses onLastItemWithEnd for the last page. refreshFeed resets it.
     */
    private var reachedEnd = false
    /**
     * Makes the start item's automatic play, through maybeShowSensitiveDialog, fire once per feed
     * load even though onPageSelected is called both by the pager and by the posted manual call.
     * refreshFeed resets it.
     */
    private var pendingPlay = false
    /**
     * Set when the pager opens on a live stream with fetchMore. The next fetchNextItems call
     * consumes it and restarts paging at page zero.
     */
    private var isInitialLoad: Boolean = false
    /**
     * Ids of items handed over through preferences, sent with every getFeed request until
     * refreshFeed sets this back to null.
     */
    private var pendingIds: ArrayList<String>? = null
    var searchedTerm: LiveSearchResult? = null
        private set
    var selectedCountries: ArrayList<String>? = null
        private set
    var genderFilter = 0
        private set
    /**
     * Set once in onViewCreated. showHearts drops calls that arrive within 1000 ms of this moment.
     */
    private var lastHeartTime: Long = 0L
    var searchTag: String? = null
        private set
    /**
     * Counts appended pages and sets the request offset: skip = currentPage * pageSize, so after
     * two pages the next request skips 40. It keeps counting when old items are trimmed, so the
     * offset still follows the server's list.
     */
    var currentPage: Int = 0
        private set
    /**
     * The page whose playback is active. onPageSelected stops it before switching, and
     * removeCurrentItem reassigns it after a removal.
     */
    var currentFragment: LiveBaseFragment? = null

    @Inject
    lateinit var liveRepository: LiveRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var commentsRepository: CommentsRepository

    @Inject
    lateinit var giftRepository: GiftsRepository

    lateinit var myOwnLiveUser: LiveUser
    /**
     * Page shown first. It comes from saved state "itemIndex", else from
     * PlayStreamParams.itemIndex, else 0. setupPager jumps there and onPageSelected auto-plays it
     * once.
     */
    var startIndex: Int = 0
        private set
    var currentLiveItem: LiveItem? = null
    var creatorUser: LiveUser? = null
    /**
     * Holds the initial list size after onViewCreated, then the size of each newly fetched batch.
     */
    protected var previousSize = 0
    /**
     * Chat messages handed over with PlayStreamParams and passed to LiveBroadcastPlayerFragment.play.
     * They are nulled on every page switch, so only the opening page receives them.
     */
    var attachedMessages: ArrayList<LiveChatMessage>? = null
    var commentId: String? = null
    /**
     * Advances with every heart emitted. Taken modulo the palette size, it picks the colour and
     * bitmap: with a 6-colour palette, the eighth heart (index 7) uses colour 1.
     */
    private var likeColorIndex = 0
    var replyId: String? = null
    /**
     * Drives the stream duration label. stopStreamDurationTimer cancels it and sets it back to
     * null.
     */
    private var refreshTimer: Timer? = null
    var userId: String? = null
        private set
    var liveItemsNeeded = false
    /**
     * Cleared by the "muteSteamTag" broadcast. Its value is passed to the gift and tip dialogs.
     */
    var startWithSound = true
    /**
     * Backing list of PagerAdapter. Positions index both this list and registeredFragments, so
     * every change must be followed by the matching adapter notify call.
     */
    val liveItems = ArrayList<LiveItem>()
    /**
     * Maps pager position to page fragment. createFragment fills it, trimming and
     * removeCurrentItem shift it, and refreshFeed clears it. Lookups by viewPager.currentItem may
     * return null before a page is created.
     */
    val registeredFragments: SparseArray<LiveBaseFragment> = SparseArray<LiveBaseFragment>()
    /**
     * Passed to LiveBroadcastPlayerFragment.play. It is reset to true on every page switch, so only the
     * opening page can follow the value from PlayStreamParams.
     */
    var sendJoinLive: Boolean = true
    val skippedIds = ArrayList<String>()
    /** Ids of lives that went private while shown here; the page hands them to the host's result. */
    val streamsThatBecamePrivate = ArrayList<String>()
    var privateStreamsChanged = false
    /** An address the host may give the pages; each live page then shows a button opening it. */
    var extraLink: String? = null
    private var isComment = true
    /**
     * Copied from PlayStreamParams. When false, onPageSelected never fetches further pages, and
     * pull-to-refresh is turned off if items were handed over.
     */
    var fetchMore: Boolean = true
        private set

    // Forwards keyboard visibility changes to the displayed page when enabled
    var keyboardEventsEnabled = true
    /**
     * Ids of items taken out of the feed by removeCurrentItem.
     */
    val recentIds = ArrayList<String>()
    /**
     * Filled by addPendingItem with trimmed copies that keep only the id and record.
     */
    val pendingItems = ArrayList<LiveItem>()
    /**
     * One receiver per live id, so unsubscribeFromChannel can unregister exactly the one
     * registered for that id. Subscribing twice to the same id replaces the stored entry.
     */
    private val messageReceivers: HashMap<String, BroadcastReceiver> = HashMap()
    /**
     * Used as the request size, as the end-of-feed threshold (a shorter page means the end), and
     * as the trim unit, which keeps liveItems at no more than 40 entries.
     */
    val pageSize = 20
    var searchType: VideoSearchType = VideoSearchType.ALL
    var sort: VideoSort = VideoSort.CREATED
        private set
    var searchTags: ArrayList<String> = ArrayList()
        private set
    /**
     * Position read from the pager by removeCurrentItem just before it removes that item.
     */
    var currentPosition = -1

    /**
     * Registered in onViewCreated for the "muteSteamTag" action. It turns sound off for later
     * dialogs and asks the displayed page to show its mute state.
     */
    private val filterReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            startWithSound = false
            if (isAdded) {
                if (viewPager != null) {
                    val fragment = registeredFragments.get(viewPager.currentItem)
                    fragment?.showMuteState()
                }
            }
        }
    }

    /**
     * Registered for the "unmuteAfterEnlarge" action. It calls setMuted(true) on the page at the
     * current position, if one is registered.
     */
    private val unmuteReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val pager = viewPager
            if (pager != null) {
                val fragment = registeredFragments.get(pager.currentItem)
                fragment?.setMuted(true)
            }
        }
    }

    /**
     * Registered for "appInBackgroundTag". Outside MainActivity, if no running MainActivity
     * instance exists, the pager activity is closed. Otherwise any open gift or packages dialog is
     * dismissed, allowing state loss because the host may already have saved its state.
     */
    private val backgroundReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (activity != null && activity !is MainActivity) {
                val mainActivity = MainActivity.instance
                if (!(mainActivity != null && !mainActivity.isDestroyed)) {
                    closePagerActivity()
                    return
                }
            }
            if (isAdded) {
                val giftDialog = parentFragmentManager.findFragmentByTag(GiftSendDialog::class.java.name)
                val packagesDialog = parentFragmentManager.findFragmentByTag(TrufflesPackagesDialog::class.java.name)
                if (giftDialog != null) (giftDialog as GiftSendDialog).dismissAllowingStateLoss()
                if (packagesDialog != null) (packagesDialog as TrufflesPackagesDialog).dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Used only by fetchNextItems' coroutine. Without clearing loading here, one thrown request
     * would leave the guard set and no later page could load.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        Log.d("LivePagerFragment", "Coroutine error: $exception")
        loading = false
    }

    /**
     * One heart bitmap per palette colour, built in onViewCreated. showHearts indexes it by
     * likeColorIndex modulo the palette size, so it must hold at least that many entries.
     */
    private val heartsBitmaps = ArrayList<Bitmap>()

    /**
     * True only when the fragment is added, its activity is resumed and not finishing, and the
     * activity is not in picture-in-picture mode. isAdded is checked first, so requireActivity
     * cannot throw. Delayed UI work checks this before touching views.
     */
    private fun isUiReady(): Boolean {
        return isAdded && !requireActivity().isFinishing &&
                requireActivity().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                !requireActivity().isInPictureInPictureMode
    }

    /**
     * Looks the dialogs up by their class-name tags. A detached fragment reports that no dialog is
     * showing.
     */
    private fun noDialogShowing(): Boolean {
        if (isAdded) {
            val giftDialog = parentFragmentManager.findFragmentByTag(GiftSendDialog::class.java.name)
            val packagesDialog = parentFragmentManager.findFragmentByTag(TrufflesPackagesDialog::class.java.name)
            if (giftDialog != null || packagesDialog != null) return false
        }
        return true
    }

    /**
     * The one-time flag is stored before the delay, so calls made while it is waiting schedule
     * nothing more. If the UI is not ready when the delay ends, the hint is skipped and stays
     * marked as shown.
     */
    private fun showSensitivityPrompt(delayMillis: Long = 0L) {
        if (!AppPreferences.getInstance().getBooleanOr("photo_sensitivity", false)) {
            AppPreferences.getInstance().setBoolean("photo_sensitivity", true)
            CoroutineScope(Dispatchers.Main).launch {
                delay(delayMillis)
                if (isUiReady()) {
                    currentFragment?.showPhotoSensitivityHint()
                }
            }
        }
    }

    /**
     * Only live items need consent. Without a stored approval, a non-cancelable dialog appears,
     * and only button 0 saves the approval and starts playback; the other leaves the live feed
     * (IncidentalContentDialogListener). Recordings, photos and already-approved users go straight to the
     * hint and playback.
     */
    private fun maybeShowSensitiveDialog(fragment: LiveBaseFragment) {
        if (currentLiveItem?.state == "live") {
            if (!AppPreferences.getInstance().getBooleanOr("incidental_sexual_content_approved", false)) {
                val dialog = AlertDialogFragment.build(
                    TranslatorHolder.getTranslator()("incidental_sexual_content_title"),
                    TranslatorHolder.getTranslator()("incidental_sexual_content_message"),
                    arrayListOf(TranslatorHolder.getTranslator()("incidental_sexual_content_agree")),
                    TranslatorHolder.getTranslator()("incidental_sexual_content_disagree")
                )
                dialog.isCancelable = false
                dialog.setButtonListener(IncidentalContentDialogListener(dialog, this@LivePagerFragment, fragment))
                dialog.showIfAbsent(parentFragmentManager)
            } else {
                showSensitivityPrompt()
                playDisplayedItem(fragment)
            }
        } else {
            showSensitivityPrompt()
            playDisplayedItem(fragment)
        }
    }

    /**
     * AlreadyJoinedStream counts as success, so onSuccess may receive a null item. joinLive calls
     * this on the IO dispatcher, so both listener callbacks run off the main thread.
     */
    private fun handleJoinResult(liveItem: LiveItem?, joinLiveResponseListener: JoinLiveListener?, errorCode: Int) {
        if (liveItem == null && errorCode != ErrorCode.AlreadyJoinedStream.value) {
            Log.d(LivePagerFragment::class.java.name, "joinLive - sending error errorCode: $errorCode")
            joinLiveResponseListener?.onError(errorCode)
        } else {
            liveItem?.fixImagesPaths()
            joinLiveResponseListener?.onSuccess(liveItem)
        }
    }

    /**
     * Counts only when the feed holds more than one item, and shows the swipe hint exactly on the
     * second counted visit: a stored 1 becomes 2 and the hint plays. Later visits keep counting
     * without showing it.
     */
    private fun handleVisitsCounter() {
        if (liveItems.size > 1) {
            val visits = AppPreferences.getInstance().getInt("BroadcastPlayerActivityVisits", 0) + 1
            if (visits == 2) {
                showSeeMoreHint()
            }
            AppPreferences.getInstance().setInt("BroadcastPlayerActivityVisits", visits)
        }
    }

    /**
     * Besides removing the three receivers registered in onViewCreated, this resets the paused,
     * muted-after-minimize and minimized-stream preferences, so a later player starts clean.
     */
    private fun unregisterReceivers() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(filterReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(backgroundReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(unmuteReceiver)
        AppPreferences.getInstance().setBoolean("isPaused", false)
        AppPreferences.getInstance().setBoolean("mutedFirstVideoAfterMinimize", false)
        AppPreferences.getInstance().setString("minimized_stream_id", null)
    }

    /**
     * Draws one 33f heart icon per palette colour. It appends without clearing, so heartsBitmaps
     * grows by the palette size on each call.
     */
    private fun initColorsAndBitmaps(): ArrayList<Bitmap> {
        val length = ColorPalette.getInstance().getColors().size
        for (i in 0 until length) {
            heartsBitmaps.add(
                LiveUtils.textAsBitmap(
                    requireContext(),
                    getString(R.string.awesome_heart),
                    33f,
                    ContextCompat.getColor(requireContext(), ColorPalette.getInstance().getColors()[i])
                )
            )
        }
        return heartsBitmaps
    }

    /**
     * offscreenPageLimit 1 keeps one page on each side created ahead, which is why
     * registeredFragments usually holds the neighbours of the current page as well.
     */
    private fun setupPager() {
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = PagerAdapter(childFragmentManager, lifecycle)
        val onPageChangedCallback = object : ViewPager2.OnPageChangeCallback() {
            // State 0 is ViewPager2's idle state. Once a swipe settles, the page at the current
            // position goes through the consent check and starts playing.
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                LiveUtils.setViewPagerPaused(viewPager)
                if (state == 0) {
                    val fragment = registeredFragments.get(viewPager.currentItem)
                    if (fragment != null) maybeShowSensitiveDialog(fragment)
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // -1 is ignored and an empty list does nothing. Popups from PopupAnimator are
                // disabled and suppressed on every selection before the new page is set up.
                if (isAdded && position != -1) {
                    Log.d("LivePagerFragment", "registeredFragmentsSize: ${registeredFragments.size()}")
                    if (liveItems.isNotEmpty()) {
                        AnimationQueue.setEnabled(false)
                        AnimationQueue.setSuppressed(true)
                        val fragment: LiveBaseFragment? = registeredFragments.get(position)
                        currentLiveItem = liveItems[position]
                        // The follow flag is refreshed from the signed-in user's follow list each
                        // time an item is shown, so a follow made on another page is reflected
                        // here. Requires the creator's id to be non-null.
                        if (currentLiveItem != null && currentLiveItem?.liveUser != null) {
                            currentLiveItem!!.liveUser!!.isFollowing =
                                Util.getMyUser().isFollowingOtherUser(currentLiveItem!!.liveUser!!.id!!)
                        }
                        // Repeated selections of the same fragment, such as the posted call from
                        // setupPager, skip this block, so playback is not restarted.
                        if (currentFragment != fragment) {
                            Log.d("LivePagerFragment", "onPageSelected: ${fragment?.id}")
                            if (currentFragment != null) {
                                Log.d("LivePagerFragment", "Stopping the stream: $position")
                                currentFragment?.stopPlayback()
                            }
                            currentFragment = fragment
                            if (fragment != null) {
                                updateFragmentForItem(fragment)
                                // Only the start item auto-plays from here. Other pages start from
                                // the idle-scroll path in onPageScrollStateChanged.
                                if (position == startIndex && !pendingPlay) {
                                    pendingPlay = true
                                    maybeShowSensitiveDialog(fragment)
                                }
                                sendJoinLive = true
                                attachedMessages = null
                                // Prefetches five items before the end, or at once when fewer than
                                // five are loaded. With 20 items the request fires on reaching
                                // position 15. fetchNextItems itself returns early while a request
                                // is pending.
                                if ((position == liveItems.size - 5 || liveItems.size < 5) && fetchMore && !reachedEnd) {
                                    fetchNextItems(object : NextItemsCallback {
                                        override fun onItems(items: ArrayList<LiveItem>?) {
                                            onFeedItemsAvailable(items)
                                        }
                                    })
                                }
                                fragment.setFiltersActive(!hasDefaultFilters())
                                // The last page is told whether the filtered feed is exhausted,
                                // whether a request is still loading, or that more may come. For a
                                // default-filter feed an exhausted list still gets onLastItem.
                                if (position == liveItems.size - 1) {
                                    if (reachedEnd && !hasDefaultFilters()) {
                                        fragment.onLastItemWithEnd()
                                    } else if (loading) {
                                        fragment.onLastItemLoading()
                                    } else {
                                        fragment.onLastItem()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        viewPager.registerOnPageChangeCallback(onPageChangedCallback)
        // Jumps without animation, and only when items exist, because an empty adapter has no page
        // to move to.
        if (viewPager.currentItem != startIndex && liveItems.size > 0) {
            viewPager.setCurrentItem(startIndex, false)
        }
        // Registering the callback does not report the page already shown, so it is called by hand
        // once the pager's pending layout has run. The null check covers a view destroyed before
        // the post runs.
        viewPager.post {
            val pager = viewPager
            if (pager != null) {
                onPageChangedCallback.onPageSelected(pager.currentItem)
            }
        }
    }

    /**
     * currentPage is advanced before the main-thread work, so a fetch started in between already
     * uses the next offset. Null or empty results skip the append but still update the empty view.
     */
    private fun onFeedItemsAvailable(items: ArrayList<LiveItem>?) {
        if (!items.isNullOrEmpty()) {
            if (!isAdded) return
            currentPage++
            CoroutineScope(Dispatchers.Main).launch {
                liveItems.addAll(items)
                // Keeps at most two pages of items by dropping the oldest page
                if (liveItems.size > pageSize * 2) {
                    liveItems.subList(0, pageSize).clear()
                    viewPager?.adapter?.notifyItemRangeRemoved(0, pageSize)
                    val fragmentCount = registeredFragments.size()
                    for (i in 0 until fragmentCount) {
                        val fragmentKey = registeredFragments.keyAt(i)
                        // Fragments keyed at pageSize or above move down by one page to match the
                        // trimmed list: with 20 dropped items, the fragment at key 25 moves to key
                        // 5.
                        if (fragmentKey - pageSize >= 0) {
                            registeredFragments.put(fragmentKey - pageSize, registeredFragments.get(fragmentKey))
                            registeredFragments.remove(fragmentKey)
                        }
                    }
                    Log.d("LivePagerFragment", "onFeedItemsAvailable registeredFragments size: ${registeredFragments.size()}")
                }
                viewPager?.adapter?.notifyItemRangeInserted(liveItems.size - items.size, items.size)
                Log.d("PlayerActivity", "onFeedItemsAvailable liveItems size: ${liveItems.size}")
            }
        }
        // Runs for every result, including null and failed ones reported as null, so the empty
        // view reflects the list after each fetch attempt.
        CoroutineScope(Dispatchers.Main).launch {
            if (liveItems.isEmpty()) {
                emptyCase?.visibility = View.VISIBLE
            } else {
                emptyCase?.visibility = View.GONE
            }
        }
    }

    /**
     * The broadcast action is the live id itself. Each broadcast must carry a "liveMessage"
     * parcelable, which is passed to the callback only while the fragment is at least started.
     * When the fragment is not started yet, the receiver is only stored in messageReceivers, not
     * registered.
     */
    private fun registerMessageReceiver(liveId: String, callback: StreamMessagesCallback) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (isAdded && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                    intent != null && intent.extras != null
                ) {
                    callback.onMessage(intent.extras!!.getParcelable<LiveMessage>("liveMessage")!!)
                }
            }
        }
        messageReceivers[liveId] = receiver
        if (isAdded && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, IntentFilter(liveId))
        }
    }

    /**
     * Five pulse cycles, 700 ms apart. In cycle i the text rises at 100 + 700i ms and returns at
     * 300 + 700i ms, and both icons light at 300 + 700i and dim 50 ms later. The wrapper hides at
     * 100 + 5 × 700 = 3600 ms, after the last cycle ends at 3200 ms.
     */
    private fun showSeeMoreHint() {
        seeMoreWrapper.visibility = View.VISIBLE
        var i = 0
        while (i < 5) {
            val textUp = ObjectAnimator.ofFloat(seeMoreText, "translationY", -10.0f)
            textUp.duration = 200L
            val index = i.toLong()
            val cycleStart = 100L + 500L * index
            textUp.startDelay = index * 200L + cycleStart
            textUp.start()
            val textDown = ObjectAnimator.ofFloat(seeMoreText, "translationY", 0.0f)
            textDown.duration = 200L
            i++
            val iconsDelay = cycleStart + i * 200L
            textDown.startDelay = iconsDelay
            textDown.start()
            val leftIconOn = ObjectAnimator.ofFloat(seeMoreLeftIcon, "alpha", 1.0f)
            leftIconOn.duration = 50L
            leftIconOn.startDelay = iconsDelay
            leftIconOn.start()
            val leftIconOff = ObjectAnimator.ofFloat(seeMoreLeftIcon, "alpha", 0.5f)
            leftIconOff.duration = 50L
            val iconsOffDelay = iconsDelay + 50L
            leftIconOff.startDelay = iconsOffDelay
            leftIconOff.start()
            val rightIconOn = ObjectAnimator.ofFloat(seeMoreRightIcon, "alpha", 1.0f)
            rightIconOn.duration = 50L
            rightIconOn.startDelay = iconsDelay
            rightIconOn.start()
            val rightIconOff = ObjectAnimator.ofFloat(seeMoreRightIcon, "alpha", 0.5f)
            rightIconOff.duration = 50L
            rightIconOff.startDelay = iconsOffDelay
            rightIconOff.start()
        }
        val initialDelay = 100L
        val stepDelay = 500L
        val animationDuration = 200L
        CoroutineScope(Dispatchers.Main).launch {
            delay(initialDelay + 5 * (stepDelay + animationDuration))
            if (isAdded) {
                seeMoreWrapper.visibility = View.GONE
            }
        }
        // The pager itself bounces 55 px up twice around 0.8 s (up at 800, down 920, up 1040, down
        // 1160) and twice around 2 s (up 1960, down 2080, up 2200, down 2320), each move lasting
        // 120 ms.
        val bounceUp1 = ObjectAnimator.ofFloat(viewPager, "translationY", -55.0f)
        bounceUp1.duration = 120L
        bounceUp1.startDelay = 800L
        bounceUp1.start()
        val bounceDown1 = ObjectAnimator.ofFloat(viewPager, "translationY", 0.0f)
        bounceDown1.duration = 120L
        bounceDown1.startDelay = 920L
        bounceDown1.start()
        val bounceUp2 = ObjectAnimator.ofFloat(viewPager, "translationY", -55.0f)
        bounceUp2.duration = 120L
        val rounds = 2L
        bounceUp2.startDelay = rounds * 120L + 800L
        bounceUp2.start()
        val bounceDown2 = ObjectAnimator.ofFloat(viewPager, "translationY", 0.0f)
        bounceDown2.duration = 120L
        val threeSteps = 3 * 120L
        bounceDown2.startDelay = threeSteps + 800L
        bounceDown2.start()
        val bounceUp3 = ObjectAnimator.ofFloat(viewPager, "translationY", -55.0f)
        bounceUp3.duration = 120L
        val secondRoundStart = rounds * 800L
        bounceUp3.startDelay = threeSteps + secondRoundStart
        bounceUp3.start()
        val bounceDown3 = ObjectAnimator.ofFloat(viewPager, "translationY", 0.0f)
        bounceDown3.duration = 120L
        bounceDown3.startDelay = 4 * 120L + secondRoundStart
        bounceDown3.start()
        val bounceUp4 = ObjectAnimator.ofFloat(viewPager, "translationY", -55.0f)
        bounceUp4.duration = 120L
        bounceUp4.startDelay = 5 * 120L + secondRoundStart
        bounceUp4.start()
        val bounceDown4 = ObjectAnimator.ofFloat(viewPager, "translationY", 0.0f)
        bounceDown4.duration = 120L
        bounceDown4.startDelay = secondRoundStart + 6 * 120L
        bounceDown4.start()
    }

    /**
     * LiveBroadcastPlayerFragment gets the join flag and handed-over messages, and RecordedBroadcastPlayerFragment
     * plays once ready. Any other page type is left untouched.
     */
    private fun playDisplayedItem(fragment: LiveBaseFragment) {
        Log.d("PlayerActivity", "playTheDisplayedItem: ${currentLiveItem?.id}")
        if (fragment is LiveBroadcastPlayerFragment) {
            fragment.joinLiveStream(sendJoinLive, attachedMessages ?: ArrayList())
        } else if (fragment is RecordedBroadcastPlayerFragment) {
            fragment.playIfReady()
        }
    }

    /**
     * Reads currentLiveItem rather than the fragment's own item, so callers must set
     * currentLiveItem to this page's item first. Photos hide all controls; videos restore playback
     * controls.
     */
    private fun updateFragmentForItem(fragment: LiveBaseFragment) {
        if (fragment is RecordedBroadcastPlayerFragment) {
            if (currentLiveItem != null && !currentLiveItem!!.isPhoto) {
                fragment.setPlaybackAndShow()
            } else {
                fragment.hideAllControls()
            }
        }
    }

    /**
     * Fire and forget: the result is only logged, and exceptions go to the shared UtilsV2 handler.
     */
    private fun sendLiveMessage(message: LiveChatMessage) {
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val result = liveRepository.sendMessageLive(message)
            CoroutineScope(Dispatchers.Main).launch {
                Log.d("LivePagerFragment", "sendLiveMessage result: ${result.isSuccess}")
            }
        }
    }

    /**
     * Replaces searchType only when the server configuration provides an explore default.
     * Otherwise the current type is kept.
     */
    private fun loadExploreFilters() {
        val filters = AppModelManager.getInstance().defaultSearchFilters
        filters?.exploreFeed?.let {
            searchType = it.defaultFilter
        }
    }

    /**
     * Fills the no-results view with translated text and makes its button open the filter screen.
     */
    private fun setupEmptyView() {
        val emptyTitleText = emptyCase.findViewById<TextView>(R.id.emptyTtl)
        val emptyText = emptyCase.findViewById<TextView>(R.id.emptyBody)
        val emptyActionBtn: View = emptyCase.findViewById<LinearLayoutCompat>(R.id.emptyButton)
        val emptyActionTxt: TextView = emptyCase.findViewById<KeyTextView>(R.id.textButton)
        emptyTitleText.text = TranslatorHolder.getTranslator()("explore_no_results")
        emptyText.text = TranslatorHolder.getTranslator()("explore_no_results_body_1")
        emptyActionTxt.text = TranslatorHolder.getTranslator()("explore_no_results_btn")
        emptyTitleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        emptyText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        emptyActionBtn.setOnClickListener { openFilterScreen() }
    }

    private fun updateFiltersIndicator() {
        currentFragment?.setFiltersActive(!hasDefaultFilters())
    }

    /**
     * Keeps a trimmed copy with only the id and record. The item's id must not be null.
     */
    fun addPendingItem(liveItem: LiveItem) {
        pendingItems.add(LiveItem(liveItem.id!!, record = liveItem.record))
    }

    /**
     * Adds each id once. The stored list is rewritten only when the id is new.
     */
    fun addToWatchedStreams(liveId: String) {
        val watchedStreams = AppPreferences.getInstance().getStringList("watchedStreams")
        if (!watchedStreams.contains(liveId)) {
            watchedStreams.add(liveId)
            AppPreferences.getInstance().saveStringList("watchedStreams", watchedStreams)
            Log.d(LivePagerFragment::class.java.name, "added to watched streams $liveId")
        }
    }

    /**
     * Requires a registered fragment at the current position; a missing one makes the get return
     * null and the call fail.
     */
    fun setBottomBarVisibility(visibility: Int) {
        registeredFragments.get(viewPager.currentItem).setBottomBarVisibility(visibility, true)
    }

    /**
     * The listener is attached to the activity. It forwards changes only while
     * keyboardEventsEnabled is true and a page is registered at the current position.
     */
    fun registerKeyboardListener() {
        KeyboardVisibilityEvent.setEventListener(requireActivity(), object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                if (keyboardEventsEnabled) {
                    if (registeredFragments.get(viewPager.currentItem) != null) {
                        registeredFragments.get(viewPager.currentItem).onKeyboardVisibilityChanged(isOpen)
                    }
                }
            }
        })
    }

    /**
     * The banner is added along the bottom of rootLayout, full width (0 with start and end
     * constraints) and wrap-content height (-2). It starts GONE and becomes VISIBLE inside a 650
     * ms delayed transition. The gift image appears when the transition ends, and after 3 s the
     * banner is removed and giftListener is told, even if the fragment is no longer added.
     */
    fun animateGiftPopup(
        giftId: String?,
        value: Double,
        isJoker: Boolean,
        sendTipResponse: SendTipResponse?,
        giftListener: GiftListener?
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            if (!isAdded) return@launch
            val popupView = LayoutInflater.from(requireContext()).inflate(R.layout.gift_popup_banner, null)
            popupView.id = R.id.giftPopup1
            popupView.visibility = View.GONE
            val layoutParams = ConstraintLayout.LayoutParams(0, -2)
            layoutParams.bottomToBottom = 0
            layoutParams.startToStart = 0
            layoutParams.endToEnd = 0
            rootLayout.addView(popupView, layoutParams)
            val giftSentImg = popupView.findViewById<ImageView>(R.id.giftSentImg)
            val giftText = popupView.findViewById<TextView>(R.id.giftText)
            val giftSubtext = popupView.findViewById<TextView>(R.id.giftSubtext)
            val giftPrice = popupView.findViewById<TextView>(R.id.giftPrice)
            if (giftId != null) {
                val gift = GiftsManager.instance.gifts[giftId]
                GiftImageLoader.loadGiftImage(giftSentImg, gift)
                // A gift id selects the gift image and gift wording. Without one, the banner uses
                // the coin image and tip wording. The price shows the truncated integer, so 12.9
                // prints "12", and is hidden for a joker.
                giftText.text = TranslatorHolder.getTranslator()("lv_rec_gft_your") +
                        TranslatorHolder.getTranslator()("lv_rec_gft_sent") +
                        TranslatorHolder.getTranslator()("lv_rec_gft_succ")
                giftSubtext.text = TranslatorHolder.getTranslator()("lv_rec_gift_dtls")
            } else {
                giftSentImg.setImageResource(R.drawable.coins)
                giftText.text = TranslatorHolder.getTranslator()("lv_rec_tip_your") +
                        TranslatorHolder.getTranslator()("lv_rec_tip_sent") +
                        TranslatorHolder.getTranslator()("lv_rec_tip_succ")
                giftSubtext.text = TranslatorHolder.getTranslator()("lv_rec_tip_dtls")
            }
            giftSentImg.visibility = View.INVISIBLE
            if (!isJoker) {
                giftPrice.visibility = View.VISIBLE
                giftPrice.text = value.toInt().toString()
            } else {
                giftPrice.visibility = View.INVISIBLE
            }
            val constraintSet = ConstraintSet()
            constraintSet.clone(rootLayout)
            constraintSet.setVisibility(popupView.id, View.VISIBLE)
            val transition: Transition = Fade()
            transition.duration = 650L
            TransitionManager.beginDelayedTransition(rootLayout, transition)
            constraintSet.applyTo(rootLayout)
            CoroutineScope(Dispatchers.Main).launch {
                delay(650L)
                giftSentImg.visibility = View.VISIBLE
            }
            CoroutineScope(Dispatchers.Main).launch {
                delay(3000L)
                if (isAdded) {
                    rootLayout.removeView(popupView)
                }
                giftListener?.onSendSuccess(giftId, value, isJoker, sendTipResponse)
            }
        }
    }

    fun updateSendButtonState() {
    }

    fun getStatusLabel(status: Int): String = LiveLevelsConfigManager.getStatusDescription(status)

    /**
     * The flag key is "alreadyWatched" followed by the item id.
     */
    fun markAlreadyWatched(liveItem: LiveItem) {
        AppPreferences.getInstance().setBoolean("alreadyWatched" + liveItem.id, true)
    }

    /**
     * Clears tag searches and restores the default search type, but keeps sort, countries, gender
     * and searched term.
     */
    fun resetSearch() {
        searchTag = null
        searchTags.clear()
        progressBar.visibility = View.VISIBLE
        loadExploreFilters()
        refreshFeed()
    }

    /**
     * A view of fragment_live_pager by id, for the helpers that work on the pager's views.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun isCurrentFragment(fragment: Fragment): Boolean {
        return currentFragment == fragment
    }

    /**
     * A null item is ignored; photos and videos go to separate share flows.
     */
    fun shareLiveItem(liveItem: LiveItem?) {
        if (liveItem != null) {
            if (liveItem.isPhoto) {
                ShareLauncher.showLiveItemShare(liveItem, parentFragmentManager)
            } else {
                ShareLauncher.showLiveItemShare(liveItem, parentFragmentManager)
            }
        }
    }

    /**
     * The current page's bottom bar is hidden while the dialog is open and restored on dismiss.
     * Both callbacks look up the page at the current position when they fire.
     */
    fun showSponsorPopup(liveId: String, liveUser: LiveUser, animationEndX: Int, animationEndY: Int) {
        registeredFragments.get(viewPager.currentItem).setBottomBarVisibility(View.GONE, true)
        showSponsorDialog(liveId, liveUser, animationEndX, animationEndY, object : PopupDismissListener {
            override fun onDismiss() {
                registeredFragments.get(viewPager.currentItem).setBottomBarVisibility(View.VISIBLE, true)
            }
        }, object : GiftListener {
            override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
            }

            override fun onSendSuccess(giftId: String?, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {
                registeredFragments.get(viewPager.currentItem).onGiftSent(giftId, value, isJoker, sendTipResponse)
            }
        })
    }

    /**
     * A profile feed (userId set) always counts as default. The explore feed is default only with
     * no countries, a type equal to the configured default or LIVE, sort CREATED, gender 0, no
     * searched term and no tags. For example, LIVE with a configured default of ALL still counts
     * as default.
     */
    fun hasDefaultFilters(): Boolean {
        val defaultFilter: VideoSearchType =
            AppModelManager.getInstance().defaultSearchFilters?.exploreFeed?.defaultFilter ?: VideoSearchType.ALL
        if (userId == null) {
            if (selectedCountries.isNullOrEmpty() &&
                (searchType == defaultFilter || searchType == VideoSearchType.LIVE) &&
                sort == VideoSort.CREATED && genderFilter == 0 &&
                searchedTerm == null && searchTags.isEmpty()
            ) {
                return true
            }
            return false
        }
        return true
    }

    fun showSponsorDialog(
        liveId: String,
        liveUser: LiveUser,
        animationEndX: Int,
        animationEndY: Int,
        onPopupDismissedListener: PopupDismissListener?,
        onSendSuccessListener: GiftListener?
    ) {
        // The live user's id must not be null. The dialog is shown under its class name as the
        // tag.
        val dialog = BecomeSponsorDialog.newInstance(7, liveUser.id!!, liveId)
        dialog.setDismissListener(onPopupDismissedListener)
        dialog.setGiftListener(onSendSuccessListener)
        dialog.show(parentFragmentManager, BecomeSponsorDialog::class.java.name)
    }

    /**
     * The request runs on the IO dispatcher. Any failure other than AlreadyJoinedStream reaches
     * onError, and everything else is reported through handleJoinResult on that same thread.
     */
    fun joinLive(liveId: String, creator: String?, joinLiveResponseListener: JoinLiveListener?) {
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val body = liveRepository.joinLive(liveId)
            if (!body.isSuccess && body.errorCode != ErrorCode.AlreadyJoinedStream.value) {
                Log.d(javaClass.name, "joinLive - join live failed")
                handleJoinResult(null, joinLiveResponseListener, body.errorCode)
            } else {
                Log.d(javaClass.name, "joinLive - Sent joinLive $liveId errorCode ${body.errorCode}")
                handleJoinResult(body.value, joinLiveResponseListener, body.errorCode)
            }
        }
    }

    /**
     * Stage and status are checked separately, so one message can trigger both animations. Each
     * value is written onto liveUser only when it rises, and the animation plays only when the
     * message's live id matches the displayed item. The username token is replaced with the user's
     * name, which must not be null.
     */
    fun showLevelUpAnimations(liveChatMessage: LiveChatMessage, liveUser: LiveUser, isMyUser: Boolean) {
        if (liveChatMessage.broadcasterLevelUpData != null) {
            val levelUpText = if (isMyUser) {
                TranslatorHolder.getTranslator()("lv_you_gotlevel_up")
            } else {
                TranslatorHolder.getTranslator()("lv_broadcaster_gotlevel_up").replace("<\$username\$>", liveUser.name!!)
            }
            if (liveChatMessage.broadcasterLevelUpData!!.broadcasterStage > liveChatMessage.broadcasterLevelUpData!!.oldBroadcasterStage) {
                liveUser.broadcasterStage = liveChatMessage.broadcasterLevelUpData!!.broadcasterStage
                if (!liveChatMessage.broadcasterLevelUpData!!.liveId.isNullOrEmpty()) {
                    if (liveChatMessage.broadcasterLevelUpData!!.liveId == currentLiveItem?.id) {
                        val appCompatActivity = requireActivity() as AppCompatActivity
                        val oldStage = liveChatMessage.broadcasterLevelUpData!!.oldBroadcasterStage
                        val newStage = liveChatMessage.broadcasterLevelUpData!!.broadcasterStage
                        val width = LiveUtils.dpToPx(30, requireContext())
                        AnimationQueue.enqueueBroadcasterLevelUp(
                            appCompatActivity, oldStage, newStage, width,
                            LiveUtils.dpToPx(30, requireContext()), levelUpText, false, null
                        )
                    }
                }
            }
            val statusUpText = if (isMyUser) {
                TranslatorHolder.getTranslator()("lv_you_gotstatus_up")
            } else {
                TranslatorHolder.getTranslator()("lv_broadcaster_gotstatus_up").replace("<\$username\$>", liveUser.name!!)
            }
            if (liveChatMessage.broadcasterLevelUpData!!.broadcasterStatus > liveChatMessage.broadcasterLevelUpData!!.oldBroadcasterStatus) {
                liveUser.broadcasterStatus = liveChatMessage.broadcasterLevelUpData!!.broadcasterStatus
                if (!liveChatMessage.broadcasterLevelUpData!!.liveId.isNullOrEmpty()) {
                    if (liveChatMessage.broadcasterLevelUpData!!.liveId == currentLiveItem?.id) {
                        val oldStatus = liveChatMessage.broadcasterLevelUpData!!.oldBroadcasterStatus
                        val newStatus = liveChatMessage.broadcasterLevelUpData!!.broadcasterStatus
                        val oldStatusLabel = getStatusLabel(liveChatMessage.broadcasterLevelUpData!!.oldBroadcasterStatus)
                        val newStatusLabel = getStatusLabel(liveChatMessage.broadcasterLevelUpData!!.broadcasterStatus)
                        val width = LiveUtils.dpToPx(10, requireContext())
                        val height = LiveUtils.dpToPx(10, requireContext())
                        AnimationQueue.enqueueStatusUp(
                            oldStatus, newStatus, oldStatusLabel, newStatusLabel, width, height, false,
                            statusUpText, requireActivity() as AppCompatActivity, null
                        )
                    }
                }
            }
        }
    }

    /**
     * Blocks swiping for 200 ms. The flag is restored only if the fragment is still added when the
     * delay ends.
     */
    fun disablePagingTemporarily() {
        viewPager.isUserInputEnabled = false
        CoroutineScope(Dispatchers.Main).launch {
            delay(200L)
            if (isAdded) {
                viewPager.isUserInputEnabled = true
            }
        }
    }

    /**
     * The activity is captured at call time, and the listener is called on success only while that
     * activity is not finishing. Only the success callback is overridden.
     */
    fun loadGroupMembers(groupId: String, networkCallListener: NetworkCallListener?) {
        val fragmentActivity = requireActivity()
        ServerApi.getGroupMembers(groupId, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                super.onSuccess(statusCode, headers, response)
                if (!fragmentActivity.isFinishing) {
                    networkCallListener?.onSuccess(null)
                }
            }
        })
    }

    /**
     * Same hide-and-restore pattern as showSponsorPopup. A sent tip is reported to whichever page
     * is current when the callback fires.
     */
    fun showTipPopup(liveId: String, animationEndX: Int, animationEndY: Int) {
        registeredFragments.get(viewPager.currentItem).setBottomBarVisibility(View.GONE, true)
        showSendTipDialog(liveId, animationEndX, animationEndY, object : PopupDismissListener {
            override fun onDismiss() {
                registeredFragments.get(viewPager.currentItem).setBottomBarVisibility(View.VISIBLE, true)
            }
        }, object : GiftListener {
            override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
            }

            override fun onSendSuccess(giftId: String?, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {
                registeredFragments.get(viewPager.currentItem).onGiftSent(giftId, value, isJoker, sendTipResponse)
            }
        })
    }

    /**
     * The animation target is 135 dp from the right and 50 dp from the bottom of the screen: on a
     * 1080 × 2340 px screen at density 3 that is (675, 2190). A successful send is routed through
     * animateGiftPopup, so giftListener hears about it only after the 3-second banner.
     */
    fun showGiftDialog(
        liveUser: LiveUser,
        liveItem: LiveItem,
        onDismissListener: PopupDismissListener,
        giftListener: GiftListener?
    ) {
        val receiver = UserGiftReceiver(liveUser.id!!, liveUser.name, liveUser.maxCreditsToSend, liveUser.favGifts)
        val liveId = liveItem.id
        val screenSize = LiveUtils.getDisplaySize(requireContext())!!
        val animationEndX = screenSize.x - LiveUtils.dpToPx(135, requireContext())
        val screenSize1 = LiveUtils.getDisplaySize(requireContext())!!
        val animationEndY = screenSize1.y - LiveUtils.dpToPx(50, requireContext())
        val dialog = GiftSendDialog.newInstance(
            CreditTrsArea.LIVE, receiver, liveId, null, null, -100, 5,
            animationEndX, animationEndY, true, startWithSound, "explore", "gift", liveUser
        )
        dialog.setOnDismissListener(onDismissListener)
        dialog.setGiftListener(object : GiftListener {
            override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
            }

            override fun onSendSuccess(giftId: String?, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {
                animateGiftPopup(giftId, value, isJoker, sendTipResponse, giftListener)
            }
        })
        dialog.showDialog(parentFragmentManager)
    }

    /**
     * A successful response is delivered on the main dispatcher. onError is called directly on the
     * IO thread.
     */
    fun leaveLive(liveId: String, networkCallListener: NetworkCallListener?) {
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val body = liveRepository.leaveLive(liveId)
            if (body != null && body.isSuccess) {
                val value = body.value
                value?.fixImagesPaths()
                CoroutineScope(Dispatchers.Main + UtilsV2.coroutineExceptionHandler).launch {
                    networkCallListener?.onSuccess(value)
                }
            } else {
                networkCallListener?.onError()
            }
        }
    }

    fun showSendTipDialog(
        liveId: String,
        animationEndX: Int,
        animationEndY: Int,
        onPopupDismissedListener: PopupDismissListener?,
        onSendSuccessListener: GiftListener?
    ) {
        // The dialog is shown under its own class name as the tag, and both listeners are passed
        // through unchanged.
        val dialog = BuyAngelSingleDialog.newInstance(5, liveId, animationEndX, animationEndY)
        dialog.dismissListener = onPopupDismissedListener
        dialog.animationListener = onSendSuccessListener
        dialog.show(parentFragmentManager, BuyAngelSingleDialog::class.java.name)
    }

    /**
     * Only logs the id; the lookup and listener delivery happen in UtilsV2.liveGetById.
     */
    fun fetchLiveById(liveId: String, networkCallListener: NetworkCallListener?) {
        Log.d("liveGetById", "liveGetById: $liveId")
        UtilsV2.liveGetById(liveId, networkCallListener)
    }

    /**
     * Sends the current filter state to the filter screen. Its result comes back through
     * filterLauncher.
     */
    fun openFilterScreen() {
        val intent = Intent(requireContext(), LivePagerFilterActivity::class.java)
        intent.putExtra("selectedCountries", selectedCountries)
        intent.putExtra("searchType", searchType.value)
        intent.putExtra("orderBy", sort.value)
        intent.putExtra("genderFilterType", genderFilter)
        intent.putExtra("searchedTerm", searchedTerm)
        intent.putExtra("searchTags", searchTags)
        filterLauncher.launch(intent)
    }

    /**
     * Replaces any tags with this single tag, resets the type to ALL and reloads from the first
     * page.
     */
    fun searchByTag(tag: String) {
        searchTag = tag
        searchTags.clear()
        searchTags.add(tag)
        searchType = VideoSearchType.ALL
        progressBar.visibility = View.VISIBLE
        refreshFeed()
    }

    /**
     * LikeType.None opens the sheet in comment mode. isComment comes from PlayStreamParams. The
     * sheet uses the child fragment manager, so it lives and dies with this fragment.
     */
    fun showCommentsSheet(
        liveItem: LiveItem,
        commentId: String?,
        replyId: String?,
        liveItemUpdateListener: LiveItemCallback,
        playPauseHandler: PlayPauseHandler,
    ) {
        CommentsBottomSheetDialog.newInstance(
            liveItem,
            false,
            LiveItem.LikeType.None,
            commentId,
            replyId,
            isComment
        ).apply {
            callback = liveItemUpdateListener
            playerListener = playPauseHandler
        }.show(childFragmentManager, "CommentsBottomSheetDialog")
    }

    /**
     * Emits one heart and recurses every 200 ms until count is used up, so count 3 gives hearts at
     * 0, 200 and 400 ms. The colour index advances even when the UI is not ready and no heart is
     * drawn.
     */
    fun showHearts(count: Int, heartsView: HeartsView) {
        if (isAdded) {
            if (System.currentTimeMillis() - lastHeartTime < 1000L) return
            val heartBitmap = heartsBitmaps[likeColorIndex % ColorPalette.getInstance().getColors().size]
            if (isUiReady()) {
                heartsView.emitHeart(HeartsView.Model(likeColorIndex % ColorPalette.getInstance().getColors().size, heartBitmap))
            }
            likeColorIndex++
            if (count - 1 > 0) {
                CoroutineScope(Dispatchers.Main).launch {
                    delay(200L)
                    if (isUiReady()) showHearts(count - 1, heartsView)
                }
            }
        }
    }

    /**
     * Only unregisters the fragment-wide receivers and resets their preference flags. Per-stream
     * receivers in messageReceivers are left alone.
     */
    fun cleanUp() {
        unregisterReceivers()
    }

    /**
     * After a report, the item is marked watched off the main thread and dropped from the feed.
     * Leaving only runs cleanUp, and hiding starts the hide-content flow with this listener.
     */
    fun showReportOptions(liveItem: LiveItem, liveUser: LiveUser) {
        UtilsV2.showReportContentOptions(requireActivity() as BaseActivity, liveItem, liveUser, object : ReportContentListener {
            override fun onReported() {
                CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                    markAlreadyWatched(liveItem)
                }
                removeCurrentItem()
            }

            override fun onLeave() {
                cleanUp()
            }

            override fun onHideContent() {
                UtilsV2.startHideContentFlow(
                    requireActivity() as AppCompatActivity, "hide_content_banner_text", this
                )
            }
        })
    }

    /**
     * Does nothing when the fragment is detached or hosted by any other activity, such as
     * MainActivity.
     */
    fun closePagerActivity() {
        if (isAdded && requireActivity() is LivePagerActivity) {
            (requireActivity() as LivePagerActivity).finishWithResult()
        }
    }

    /**
     * Forwarded only while the fragment is added. Without a current page, nothing happens.
     */
    fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float) {
        if (isAdded) {
            currentFragment?.onFling(e1, e2, velocityX, velocityY)
        }
    }

    /**
     * Unlike showGiftDialog, a successful send goes straight to onSendSuccessListener without the
     * confirmation banner.
     */
    fun showCreditGiftPopup(
        liveItem: LiveItem,
        liveUser: LiveUser,
        creditTrsArea: CreditTrsArea,
        animationEndX: Int,
        animationEndY: Int,
        onPopupDismissedListener: PopupDismissListener?,
        onSendSuccessListener: GiftListener?,
    ) {
        val dialog = GiftSendDialog.newInstance(
            creditTrsArea,
            UserGiftReceiver(liveUser.id!!, liveUser.name, liveUser.maxCreditsToSend, liveUser.favGifts),
            liveItem.id,
            null,
            null,
            -100,
            5,
            animationEndX,
            animationEndY,
            isSoundOn = startWithSound,
            feature = "explore",
            tool = "gift",
            trackedOtherUser = liveUser
        )
        dialog.setOnDismissListener(onPopupDismissedListener)
        dialog.setGiftListener(object : GiftListener {
            override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
            }

            override fun onSendSuccess(giftId: String?, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {
                onSendSuccessListener?.onSendSuccess(giftId, value, isJoker, sendTipResponse)
            }
        })
        dialog.showDialog(parentFragmentManager)
    }

    fun followUser(userId: String, follow: Boolean, networkCallListener: NetworkCallListener?) {
        UtilsV2.followLive(requireActivity() as BaseActivity, userId, follow, networkCallListener)
    }

    /**
     * Same sheet as showCommentsSheet but opened in LikeType.Like mode.
     */
    fun showLikeSheet(
        liveItem: LiveItem,
        commentId: String?,
        replyId: String?,
        liveItemUpdateListener: LiveItemCallback,
        playPauseHandler: PlayPauseHandler,
    ) {
        CommentsBottomSheetDialog.newInstance(
            liveItem,
            false,
            LiveItem.LikeType.Like,
            commentId,
            replyId,
            isComment
        ).apply {
            callback = liveItemUpdateListener
            playerListener = playPauseHandler
        }.show(childFragmentManager, "CommentsBottomSheetDialog")
    }

    fun showTipDialog(
        liveUser: LiveUser,
        liveId: String,
        tipValue: Double,
        creditTrsArea: CreditTrsArea,
        onPopupDismissedListener: PopupDismissListener?,
        extraText: String?,
        showOpenGifts: Boolean,
        animationEndX: Int,
        animationEndY: Int,
        isWish: Boolean,
        onSendSuccessListener: GiftListener?
    ) {
        // For a wish, a WishTipDialog is built with a null receiver and the LIVE area regardless
        // of creditTrsArea. Because it is assigned to a TipWithCreditsSingleDialog variable, both
        // kinds are shown under that class's tag.
        val dialog: TipWithCreditsSingleDialog = if (!isWish) {
            TipWithCreditsSingleDialog.createInstance(
                false,
                creditTrsArea,
                UserGiftReceiver(liveUser.id, liveUser.name, liveUser.maxCreditsToSend, liveUser.favGifts),
                liveId,
                null,
                null,
                -100,
                tipValue,
                5,
                extraText,
                showOpenGifts,
                animationEndX,
                animationEndY,
                startWithSound,
                "explore",
                "paid_content",
                liveUser
            )
        } else {
            WishTipDialog.newInstance(
                false,
                CreditTrsArea.LIVE,
                null,
                liveId,
                null,
                null,
                -100,
                tipValue,
                liveUser.name,
                5,
                extraText,
                showOpenGifts,
                animationEndX,
                animationEndY,
                liveUser.favGifts
            )
        }
        dialog.dismissListener = onPopupDismissedListener
        dialog.animationListener = onSendSuccessListener
        dialog.show(parentFragmentManager, TipWithCreditsSingleDialog::class.java.name)
    }

    fun updateVisits() {
        handleVisitsCounter()
    }

    fun showTipOrWish(
        liveUser: LiveUser,
        liveId: String,
        tipValue: Double,
        extraText: String?,
        showOpenGifts: Boolean,
        animationEndX: Int,
        animationEndY: Int,
        isWish: Boolean,
    ) {
        // Same hide-and-restore pattern for the bottom bar. A sent tip or wish is reported to
        // whichever page is current when the callback fires.
        registeredFragments.get(viewPager.currentItem).setBottomBarVisibility(View.GONE, true)
        showTipDialog(
            liveUser, liveId, tipValue, CreditTrsArea.LIVE, object : PopupDismissListener {
                override fun onDismiss() {
                    registeredFragments.get(viewPager.currentItem).setBottomBarVisibility(View.VISIBLE, true)
                }
            }, extraText, showOpenGifts, animationEndX, animationEndY, isWish,
            object : GiftListener {
                override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
                }

                override fun onSendSuccess(giftId: String?, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {
                    registeredFragments.get(viewPager.currentItem).onGiftSent(giftId, value, isJoker, sendTipResponse)
                }
            }
        )
    }

    /**
     * Each flag set on gotViewerStatusData adds one message, so up to three messages come back
     * with fresh random ids and the current time. Sponsor and angel messages also show a popup
     * when showAnimation is true, which needs a non-null sender name; patron messages never
     * animate. A message without status data yields an empty list.
     */
    fun buildViewerStatusMessages(liveMessage: LiveMessage, showAnimation: Boolean): ArrayList<LiveChatMessage> {
        val messages = ArrayList<LiveChatMessage>()
        if (liveMessage.gotViewerStatusData != null) {
            if (liveMessage.gotViewerStatusData!!.becamePatron) {
                val message = LiveChatMessage()
                message.sender = LiveChatMessage.MessageUser(
                    liveMessage.gotViewerStatusData!!.phone,
                    liveMessage.gotViewerStatusData!!.name
                )
                message.id = UUID.randomUUID().toString()
                message.liveid = liveMessage.liveId
                message.becamePatron = true
                message.type = LiveChatMessage.Type.GOT_VIEWER_STATUS
                message.createdAt = Calendar.getInstance()
                messages.add(message)
            }
            if (liveMessage.gotViewerStatusData!!.becameSponsor) {
                val message = LiveChatMessage()
                message.sender = LiveChatMessage.MessageUser(
                    liveMessage.gotViewerStatusData!!.phone,
                    liveMessage.gotViewerStatusData!!.name
                )
                message.id = UUID.randomUUID().toString()
                message.liveid = liveMessage.liveId
                message.becameSponsor = true
                message.type = LiveChatMessage.Type.GOT_VIEWER_STATUS
                message.createdAt = Calendar.getInstance()
                if (showAnimation) {
                    AnimationQueue.enqueueCenterTextPopup(
                        AnimationPopupConfig.AnimationType.BECAME_SPONSOR,
                        requireActivity() as AppCompatActivity,
                        TranslatorHolder.getTranslator()("lv_status_bacame_sponsor_viewer")
                            .replace("<\$username\$>", message.sender?.name!!),
                        null,
                        false
                    )
                }
                messages.add(message)
            }
            if (liveMessage.gotViewerStatusData!!.becameAngel) {
                val message = LiveChatMessage()
                message.sender = LiveChatMessage.MessageUser(
                    liveMessage.gotViewerStatusData!!.phone,
                    liveMessage.gotViewerStatusData!!.name
                )
                message.id = UUID.randomUUID().toString()
                message.liveid = liveMessage.liveId
                message.becameAngel = true
                message.type = LiveChatMessage.Type.GOT_VIEWER_STATUS
                message.createdAt = Calendar.getInstance()
                if (showAnimation) {
                    AnimationQueue.enqueueCenterTextPopup(
                        AnimationPopupConfig.AnimationType.BECAME_ANGEL,
                        requireActivity() as AppCompatActivity,
                        TranslatorHolder.getTranslator()("lv_status_bacame_angel_viewer")
                            .replace("<\$username\$>", message.sender?.name!!),
                        null,
                        false
                    )
                }
                messages.add(message)
            }
        }
        return messages
    }

    fun showMinimizeDialog(
        liveItem: LiveItem,
        liveUser: LiveUser,
        screenContext: Int,
        showLocation: Boolean,
        onPopupDismissedListener: PopupDismissListener?,
        onSendSuccessListener: GiftListener?,
        minimizeBroadcastListener: MinimizeListener?
    ) {
        // The item id must not be null. The listeners are attached before the sheet is shown.
        val dialog = ProfileBroadcasterDialog.newInstance(
            liveUser,
            screenContext,
            liveItem.id!!,
            showLocation,
            liveItem.liveLocation
        )
        dialog.setDismissListener(onPopupDismissedListener)
        dialog.setGiftListener(onSendSuccessListener)
        dialog.setMinimizeBroadcastListener(minimizeBroadcastListener)
        dialog.showIfNotShown(parentFragmentManager)
    }

    fun payForVideo(liveItem: LiveItem, onOk: () -> Unit) {
        UtilsV2.openPayForVideoDialog(requireActivity(), liveItem, onOk)
    }

    /**
     * The task fires at once and then every second on the Timer's own thread, so the label update
     * is posted to the view to run on the UI thread.
     */
    fun startStreamDurationTimer(liveItem: LiveItem, streamDuration: TextView) {
        refreshTimer = Timer()
        refreshTimer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                streamDuration.post { LiveUtils.setDurationText(streamDuration, System.currentTimeMillis() - (liveItem.started?.timeInMillis ?: System.currentTimeMillis())) }
            }
        }, 0L, 1000L)
    }

    /**
     * Sends the item's current searcherLike state, so callers must update that field before
     * calling.
     */
    fun reactToRecording(liveItem: LiveItem) {
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            commentsRepository.reactToCommentOrLive(liveItem.id, null, liveItem.searcherLike)
        }
    }

    fun stopStreamDurationTimer() {
        val timer = refreshTimer
        if (timer != null) {
            timer.cancel()
            refreshTimer = null
        }
    }

    /**
     * The watch time is stored under the bare live id as its preference key, and 0 is returned
     * when nothing is stored.
     */
    fun getWatchTime(liveId: String): Long {
        return AppPreferences.getInstance().getLong(liveId, 0L)
    }

    /** Reads a live again; the item goes to listener, a refusal's error code to onError. */
    fun getLiveById(liveId: String, listener: NetworkCallListener? = null, onError: (Int) -> Unit = {}) {
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val body = liveRepository.getLiveById(liveId)
            CoroutineScope(Dispatchers.Main).launch {
                if (body.isSuccess) listener?.onSuccess(body.value?.also { it.fixImagesPaths() })
                else { listener?.onError(); onError(body.errorCode) }
            }
        }
    }

    /** Sound off (true) or on, for the page shown and the pages that start after it. */
    fun setMuted(muted: Boolean) {
        startWithSound = !muted
        currentFragment?.setMuted(muted)
    }

    /** Lets the viewer swipe between pages, or not. */
    fun setAllowScroll(allow: Boolean) {
        viewPager?.isUserInputEnabled = allow
    }

    fun stopCurrentFragmentPlayback() {
        registeredFragments.get(viewPager.currentItem)?.stopPlayback()
    }

    /**
     * Order matters: the playing page is stopped before the fragment map is cleared, and the old
     * item count is captured before the list is cleared so the removal notification covers every
     * page. Paging, end and pending state are reset so the request starts at offset 0. The stored
     * refresh time drives the stale check in onHiddenChanged.
     */
    fun refreshFeed() {
        Util.hideKeyboard(requireActivity())
        reachedEnd = false
        pendingPlay = false
        pendingIds = null
        if (registeredFragments.size() > 0) {
            registeredFragments.get(viewPager.currentItem)?.stopPlayback()
            registeredFragments.clear()
        }
        emptyCase.visibility = View.GONE
        val itemCount = liveItems.size
        liveItems.clear()
        currentPage = 0
        viewPager.adapter?.notifyItemRangeRemoved(0, itemCount)
        feedGeneration++
        loading = false
        fetchNextItems(object : NextItemsCallback {
            override fun onItems(items: ArrayList<LiveItem>?) {
                CoroutineScope(Dispatchers.Main).launch {
                    swipeRefresh?.isRefreshing = false
                }
                onFeedItemsAvailable(items)
            }
        })
        AppPreferences.getInstance().saveObject("feedRefreshed", Calendar.getInstance())
    }

    /**
     * Subscribes the channel and sets up delivery of its broadcasts to the callback.
     * unsubscribeFromChannel undoes both.
     */
    fun subscribeToStreamMessages(liveId: String, streamMessagesCallback: StreamMessagesCallback) {
        Log.d("LivePagerFragment", "maximizedVideo subscribeToStreamMessages liveId: $liveId")
        PubnubManager.subscribeChannel(liveId)
        registerMessageReceiver(liveId, streamMessagesCallback)
    }

    fun removeCurrentItem() {
        CoroutineScope(Dispatchers.Main).launch {
            if (viewPager == null) return@launch
            currentPosition = viewPager.currentItem
            Log.d("removeCurrentItem", "registeredFragments.size: ${registeredFragments.size()}")
            // The id is remembered even when it is the last item and the pager closes instead.
            if (liveItems.size > 0 && currentPosition > -1) {
                recentIds.add(liveItems[currentPosition].id!!)
            }
            if (liveItems.size > 1 && currentPosition > -1) {
                liveItems.removeAt(currentPosition)
                // Shifts the registered fragments after the removed position one slot back
                val lastKey = if (registeredFragments.size() > 0) registeredFragments.keyAt(registeredFragments.size() - 1) else 0
                for (i in currentPosition until lastKey) {
                    registeredFragments.put(i, registeredFragments.get(i + 1))
                    Log.d("removeCurrentItem", "i = $i")
                }
                Log.d("removeCurrentItem", "size - 1= ${registeredFragments.size() - 1}")
                registeredFragments.removeAt(registeredFragments.size() - 1)
                viewPager?.adapter?.notifyItemRemoved(currentPosition)
                // After the shift, the page that moved into the removed slot becomes current and
                // goes through the same setup and consent path as a newly selected page.
                if (registeredFragments.get(currentPosition) != null) {
                    currentFragment = registeredFragments.get(currentPosition)
                    updateFragmentForItem(registeredFragments.get(currentPosition))
                    maybeShowSensitiveDialog(registeredFragments.get(currentPosition))
                }
            } else if (requireActivity() !is MainActivity) {
                closePagerActivity()
            }
        }
    }

    /**
     * Always unsubscribes the channel. The local receiver is removed only if one was stored for
     * this id.
     */
    fun unsubscribeFromChannel(liveId: String) {
        Log.d("LivePagerFragment", "maximizedVideo unsubScribeFromChannel liveId: $liveId")
        PubnubManager.unsubscribeChannel(liveId)
        val receiver = messageReceivers[liveId]
        if (receiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
            messageReceivers.remove(liveId)
        }
    }

    /**
     * The fragment is found by identity among the values, so it is removed whatever position it
     * was stored under.
     */
    fun unregisterFragment(fragment: LiveBaseFragment) {
        if (registeredFragments.size() > 0) {
            val index = registeredFragments.indexOfValue(fragment)
            if (index != -1) {
                registeredFragments.removeAt(index)
            }
        }
    }

    fun onLiveItemChanged(liveItem: LiveItem) {
    }

    fun getFreeTimePercentage(): Int {
        return AppModelManager.getInstance().liveSettings.ppVideoSettingsModel.freeTimePercentage
    }

    fun endRecordingWatch(liveItem: LiveItem?, recordTimeSeconds: Long) {
        SendRecordingWatchManager.endWatchRecording(liveItem, recordTimeSeconds)
    }

    fun onLiveItemRemoved(liveItem: LiveItem) {
    }

    fun getFreeTimeToWatch(): Int {
        return AppModelManager.getInstance().liveSettings.ppVideoSettingsModel.freeTimeToWatch
    }

    /**
     * The player object is passed on unchanged. The completion callback only logs the item id.
     */
    fun startRecordingWatch(liveItem: LiveItem?, exoPlayer: ExoPlayer?, startRecordTimeSeconds: Long) {
        SendRecordingWatchManager.startWatchRecordingSend(liveItem, exoPlayer, startRecordTimeSeconds,
            liveItem?.let { StartWatchingRecordingListener(it) }
        )
    }

    fun onWatchProgress(id: String, position: Long) {
    }

    /**
     * Changes only the type. Sort, countries and tags are kept, and the feed reloads from the
     * first page.
     */
    fun changeSearchType(searchTypeTmp: VideoSearchType) {
        searchType = searchTypeTmp
        refreshFeed()
    }

    fun sendGift(
        liveUser: LiveUser,
        liveId: String,
        giftId: String,
        creditTrsArea: CreditTrsArea,
        animationEndX: Int,
        animationEndY: Int,
        giftImgView: View?,
        giftListener: GiftListener?
    ) {
        // The bottom bar is hidden only when an animation can run and the gift is paid, or is free
        // and the user may still send it. onAnimationEnd shows it again and needs viewPager to
        // still exist.
        if (AnimationQueue.isEnabled() && !AnimationQueue.isSuppressed()) {
            val gift = GiftsManager.instance.gifts[giftId]
            if (gift != null && gift.isFree) {
                if (Util.getMyUser().canSendFreeGift(gift.giftId!!)) {
                    registeredFragments.get(viewPager.currentItem).setBottomBarVisibility(View.GONE, true)
                }
            } else {
                registeredFragments.get(viewPager.currentItem).setBottomBarVisibility(View.GONE, true)
            }
        }
        val receiver = UserGiftReceiver(liveUser.id!!, liveUser.name, liveUser.maxCreditsToSend, liveUser.favGifts)
        SendGiftsHelper.sendGift(
            giftId, giftImgView, receiver, liveId, null, null, -100, false, creditTrsArea,
            rootLayout, liveRepository, this, requireActivity() as AppCompatActivity,
            animationEndX, animationEndY, startWithSound, object : GiftListener {
                override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
                    if (viewPager != null) {
                        registeredFragments.get(viewPager.currentItem)?.setBottomBarVisibility(View.VISIBLE, true)
                        giftListener?.onAnimationEnd(giftId, value, isJoker)
                    }
                }

                override fun onSendSuccess(giftId: String?, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {
                    registeredFragments.get(viewPager.currentItem)?.onGiftSent(giftId, value, isJoker, sendTipResponse)
                    giftListener?.onSendSuccess(giftId, value, isJoker, sendTipResponse)
                }
            }, "explore", "gift", liveUser
        )
    }

    /**
     * isSentByMe is false and the area is IMAGE for photos, RECORDED otherwise, based on the
     * displayed item. The result is only logged.
     */
    fun sendLike(liveId: String, value: Int) {
        val message = LiveChatMessage()
        message.liveid = liveId
        message.value = value.toString()
        message.type = LiveChatMessage.Type.LIKE
        message.area = if (currentLiveItem?.isPhoto == true) CreditTrsArea.IMAGE else CreditTrsArea.RECORDED
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val response = liveRepository.sendMessageLive(message)
            CoroutineScope(Dispatchers.Main).launch {
                Log.d("LivePagerFragment", "sendLike result: ${response.isSuccess}")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the layout's root attributes are not applied and the
        // fragment container provides the layout.
        return inflater.inflate(R.layout.fragment_live_pager, null)
    }

    override fun onDestroy() {
        isActive = false
        super.onDestroy()
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(filterReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(backgroundReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(unmuteReceiver)
        super.onDestroyView()
    }

    /**
     * When shown with a gift or packages dialog open, everything returns early, including the
     * status-bar update. Otherwise a feed last refreshed longer ago than refreshLiveFeed seconds
     * is reloaded: refreshed at 10:00:00 with a setting of 300 reloads after 10:05:00. The current
     * page is resumed through the consent path. When hidden, playback stops.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden) {
            if (!noDialogShowing()) return
            if (!loading) {
                val calendar = AppPreferences.getInstance().getObject("feedRefreshed", Calendar::class.java)
                if (calendar != null) {
                    calendar.add(Calendar.SECOND, AppModelManager.getInstance().liveSettings.refreshLiveFeed)
                    if (Calendar.getInstance().after(calendar)) {
                        progressBar?.visibility = View.VISIBLE
                        refreshFeed()
                    }
                }
                if (registeredFragments.size() > 0) {
                    if (registeredFragments.get(viewPager.currentItem) != null) {
                        val fragment = registeredFragments.get(viewPager.currentItem)
                        if (fragment is RecordedBroadcastPlayerFragment) {
                            fragment.setPlaybackAndShow()
                        }
                        maybeShowSensitiveDialog(fragment)
                    }
                }
            }
            (requireActivity() as BaseActivity).applyDarkStatusBar(rootLayout, null)
            (requireActivity() as? MainActivity)?.showBottomBar()
            if (requireActivity() is MainActivity) TrackingUtils.trackFeedPageViewedEvent()
        } else {
            if (registeredFragments.size() > 0) {
                registeredFragments.get(viewPager.currentItem)?.stopPlayback()
            }
            (requireActivity() as BaseActivity).applyLightStatusBar(rootLayout, null)
            (requireActivity() as? MainActivity)?.hideBottomBar()
        }
    }

    /**
     * Entering picture-in-picture with a paused page stores isPaused so that state survives; any
     * other change clears it. Leaving picture-in-picture while the lifecycle is not exactly
     * STARTED closes the pager activity.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        registeredFragments.get(viewPager.currentItem).onPictureInPictureChanged(isInPictureInPictureMode)
        if (isInPictureInPictureMode && registeredFragments.get(viewPager.currentItem).isPaused()) {
            AppPreferences.getInstance().setBoolean("isPaused", true)
        } else {
            AppPreferences.getInstance().setBoolean("isPaused", false)
        }
        if (!isInPictureInPictureMode && lifecycle.currentState != Lifecycle.State.STARTED) {
            closePagerActivity()
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    /**
     * Receivers and heart bitmaps are set up first. Handed-over items and PlayStreamParams then
     * fill the list and flags, and startIndex is chosen before setupPager. Only then is the first
     * fetch made, and only on the explore path.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isActive = true
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as BaseActivity).applyDarkStatusBar(rootLayout, null)
        (requireActivity() as? MainActivity)?.showBottomBar()
        Log.d("BroadcastPlayerActivity", "isInPIP = ${requireActivity().isInPictureInPictureMode}")
        AppPreferences.getInstance().setBoolean("isPaused", false)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(filterReceiver, IntentFilter("muteSteamTag"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(backgroundReceiver, IntentFilter("appInBackgroundTag"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(unmuteReceiver, IntentFilter("unmuteAfterEnlarge"))
        initColorsAndBitmaps()
        myOwnLiveUser = Util.getMyUser().generateLiveUser()
        val prefsItems = AppPreferences.getInstance().getLiveItems("prefsLiveStreams")
        // The handed-over list is removed right away, so those items are used by one fragment
        // only.
        AppPreferences.getInstance().removeKey("prefsLiveStreams")
        if (!prefsItems.isNullOrEmpty()) {
            liveItems.addAll(prefsItems)
        }
        val playStreamParams = arguments?.getParcelable<PlayStreamParams>("playStreamParams")
        if (playStreamParams != null) {
            startWithSound = playStreamParams.startWithSound
            sendJoinLive = playStreamParams.sendJoinLive
            attachedMessages = playStreamParams.attachedLiveMessages
            commentId = playStreamParams.commentId
            replyId = playStreamParams.replyId
            isComment = playStreamParams.isComment
            userId = playStreamParams.userId
            fetchMore = playStreamParams.fetchMore
            // Opening on a live stream with paging switches the feed to LIVE and sends the
            // handed-over ids as pendingIds with each request. The first request starts at page
            // zero.
            if (playStreamParams.isLive && fetchMore) {
                searchType = VideoSearchType.LIVE
                isInitialLoad = true
                if (prefsItems != null) {
                    pendingIds = ArrayList()
                    for (item in prefsItems) {
                        pendingIds?.add(item.id!!)
                    }
                }
            }
            // When the feed consists only of handed-over items, pull-to-refresh is disabled, since
            // a refresh would replace them.
            if (!prefsItems.isNullOrEmpty() && !fetchMore) {
                swipeRefresh.isEnabled = false
            }
        }
        // Saved state wins over PlayStreamParams, which wins over 0.
        startIndex = if (savedInstanceState != null) {
            savedInstanceState.getInt("itemIndex", 0)
        } else if (playStreamParams != null) {
            playStreamParams.itemIndex
        } else {
            0
        }
        previousSize = liveItems.size
        setupPager()
        registerKeyboardListener()
        // Only the explore feed fetches here. A feed opened with params starts from its
        // handed-over items and waits for onPageSelected to prefetch.
        if (playStreamParams == null) {
            loadExploreFilters()
            if (initialSearchType != null) {
                searchType = initialSearchType
            }
            fetchNextItems(object : NextItemsCallback {
                override fun onItems(items: ArrayList<LiveItem>?) {
                    updateFiltersIndicator()
                    onFeedItemsAvailable(items)
                }
            })
        } else {
            progressBar.visibility = View.GONE
        }
        swipeRefresh.setOnRefreshListener { refreshFeed() }
        setupEmptyView()
        if (requireActivity() is MainActivity) TrackingUtils.trackFeedPageViewedEvent()
        AppPreferences.getInstance().saveObject("feedRefreshed", Calendar.getInstance())
        // Starts the showHearts throttle window: hearts requested in the first second after
        // creation are dropped.
        lastHeartTime = System.currentTimeMillis()
    }

    /**
     * Chat messages of any type built here are tagged with the LIVE area and sent fire and forget.
     */
    fun sendChatMessageOfType(liveId: String, type: LiveChatMessage.Type, value: String, toPhone: String?) {
        val message = LiveChatMessage(null, type, value, liveId)
        message.toPhone = toPhone
        message.area = CreditTrsArea.LIVE
        sendLiveMessage(message)
    }

    /**
     * The listener is called on the IO thread, and only for a successful response with a non-null
     * message list. Failures are silent.
     */
    fun getLiveMessages(liveId: String, getLiveMessagesResponseListener: LiveMessagesListener) {
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val messagesResponse = liveRepository.liveGetMessages(liveId)
            if (messagesResponse.isSuccess) {
                messagesResponse.value?.messages?.let {
                    getLiveMessagesResponseListener.onMessages(it, null)
                }
            }
        }
    }

    /**
     * Only the success path is handled. A response with "isSuccess" true must contain "value",
     * which is parsed into a User, cached as creatorUser and wrapped in a new LiveItem that has
     * only the current item's id.
     */
    fun fetchLiveDetails(id: String, networkCallListener: NetworkCallListener?) {
        ServerApi.getUser(id, false, false, currentLiveItem?.id, false, true, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                super.onSuccess(statusCode, headers, response)
                if (response?.optBoolean("isSuccess", false)!!) {
                    val valueJson = response.getJSONObject("value")
                    val user = GsonHelper.getFullGsonSerializer().fromJson(valueJson.toString(), User::class.java)
                    creatorUser = user.generateLiveUser()
                    val liveItem = LiveItem(currentLiveItem?.id)
                    liveItem.liveUser = creatorUser
                    networkCallListener?.onSuccess(liveItem)
                }
            }
        })
    }

    /**
     * Pipeline: one request at a time, page offset from currentPage, creators resolved, duplicates
     * dropped, end detected, then the callback. Callers receive the new items on the IO thread,
     * and onFeedItemsAvailable moves to the main thread itself.
     */
    fun fetchNextItems(nextItemsResponse: NextItemsCallback) {
        if (!loading) {
            loading = true
            val generation = feedGeneration
            val cleanFetch = isInitialLoad
            isInitialLoad = false
            if (cleanFetch) currentPage = 0
            Log.d("PlayerActivity", "getNextItems skip = ${currentPage * pageSize}")
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                // The offset is currentPage * pageSize. A profile feed filters by userId and flags
                // whether it is the signed-in user's own profile. Gender 0 means no gender filter
                // and is sent as null.
                val body = liveRepository.liveFeed(
                    pageSize,
                    currentPage * pageSize,
                    searchType.value,
                    sort.value,
                    searchTags,
                    null,
                    if (userId != null) arrayListOf(userId!!) else null,
                    searchedTerm,
                    userId == myOwnLiveUser.id!!,
                    null,
                    !userId.isNullOrEmpty(),
                    selectedCountries,
                    if (genderFilter != 0) genderFilter else null,
                    pendingIds
                )
                // A response that arrives after the fragment is detached is dropped without
                // touching views or callbacks.
                if (generation != feedGeneration) return@launch
                if (!isAdded) {
                    loading = false
                    return@launch
                }
                CoroutineScope(Dispatchers.Main).launch {
                    progressBar?.visibility = View.GONE
                }
                if (!body.isSuccess) {
                    loading = false
                    return@launch
                }
                val feedPage = body.value
                val users = feedPage?.users
                // Users sent with the page are keyed by id, so most items find their creator
                // without another request.
                val liveUsers = HashMap<String?, LiveUser>()
                if (users != null) {
                    for (i in 0 until users.size) {
                        val user = users[i]
                        user.fixNameAndStateFromDb()
                        val liveUser = user.generateLiveUser()
                        liveUsers[liveUser.id!!] = liveUser
                    }
                }
                // Items already in liveItems are dropped, so an item that shifted across a page
                // boundary on the server is not shown twice.
                val newItems = feedPage?.lives?.filter { item -> !liveItems.any { it.id == item.id } }
                if (Util.isDebug()) {
                    Log.d("PlayerActivity", "getNextItems success, liveItemSize: ${newItems?.size}")
                }
                if (newItems == null) {
                    loading = false
                    return@launch
                }
                // Missing counters default to an empty Counters. A creator missing from the page
                // is fetched one by one, blocking on this IO coroutine, and falls back to a
                // LiveUser holding only the id. miniimages is cleared on every item.
                for (item in newItems) {
                    if (item.counters == null) {
                        item.counters = Counters()
                    }
                    if (liveUsers[item.creator] != null) {
                        item.liveUser = liveUsers[item.creator]
                    } else {
                        if (Util.isDebug()) {
                            Log.d("TruffleLivePlayer", "liveUser missing liveId: ${item.id}, user: ${item.creator}")
                        }
                        if (item.creator != null) {
                            val user = userRepository.getUser(item.creator!!)
                            if (user != null) {
                                Log.d("TruffleLivePlayer", "Got user from the server, user: ${item.creator}")
                                item.liveUser = user.generateLiveUser()
                            } else {
                                Log.d("TruffleLivePlayer", "Couldn't get user from the server, user: ${item.creator}")
                                item.liveUser = LiveUser(item.creator!!)
                            }
                        }
                    }
                    item.miniimages = null
                }
                Log.d("PlayerActivity", "getNextItems handled items")
                if (generation != feedGeneration) return@launch
                previousSize = newItems.size
                // End detection uses the raw page size before duplicates are removed, so a page of
                // 12 lives marks the end even if all 12 were already shown.
                if (feedPage!!.lives.size < pageSize) {
                    reachedEnd = true
                    if (viewPager.currentItem == liveItems.size - 1) {
                        CoroutineScope(Dispatchers.Main).launch {
                            registeredFragments.get(viewPager.currentItem)?.onLastItemWithEnd()
                        }
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        registeredFragments.get(viewPager.currentItem)?.onLastItem()
                    }
                }
                // The callback runs before loading is cleared, so a fetch started from inside it
                // is ignored by the guard.
                nextItemsResponse.onItems(ArrayList(newItems))
                loading = false
            }
        }
    }

    /**
     * Item ids come from uniqueIdForPager, and containsItem checks the current list, so
     * FragmentStateAdapter keeps fragments attached to their items and discards those whose items
     * were trimmed or removed.
     */
    inner class PagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {
        override fun containsItem(itemId: Long): Boolean {
            return liveItems.any { it.uniqueIdForPager == itemId }
        }

        override fun getItemCount(): Int = liveItems.size

        override fun getItemId(position: Int): Long {
            return if (position == -1) 0L else liveItems[position].uniqueIdForPager
        }

        /**
         * Side effects: currentLiveItem is set to the item being created, so with offscreen pages
         * it can briefly refer to a neighbour until onPageSelected resets it. commentId and
         * replyId go to the first fragment created and are then cleared, and the new fragment is
         * recorded at its position.
         */
        override fun createFragment(position: Int): Fragment {
            currentLiveItem = liveItems[position]
            val fragment: LiveBaseFragment = if (currentLiveItem?.state == "live") {
                LiveBroadcastPlayerFragment.newInstance(position)
            } else {
                RecordedBroadcastPlayerFragment.newInstance(position, null, commentId, replyId)
            }
            commentId = null
            replyId = null
            registeredFragments.put(position, fragment)
            return fragment
        }
    }
}

// The views of fragment_live_pager, looked up by id.
internal val LivePagerFragment.emptyCase get() = View::class.java.cast(view?.findViewById<View>(R.id.emptyCase))
internal val LivePagerFragment.progressBar get() = android.widget.ProgressBar::class.java.cast(view?.findViewById<View>(R.id.progressBar))
internal val LivePagerFragment.rootLayout get() = ConstraintLayout::class.java.cast(view?.findViewById<View>(R.id.rootLayout))
internal val LivePagerFragment.seeMoreLeftIcon get() = ImageView::class.java.cast(view?.findViewById<View>(R.id.seeMoreLeftIcon))
internal val LivePagerFragment.seeMoreRightIcon get() = ImageView::class.java.cast(view?.findViewById<View>(R.id.seeMoreRightIcon))
internal val LivePagerFragment.seeMoreText get() = TextView::class.java.cast(view?.findViewById<View>(R.id.seeMoreText))
internal val LivePagerFragment.seeMoreWrapper get() = android.widget.LinearLayout::class.java.cast(view?.findViewById<View>(R.id.seeMoreWrapper))
internal val LivePagerFragment.swipeRefresh get() = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.cast(view?.findViewById<View>(R.id.swipeRefresh))
internal val LivePagerFragment.viewPager get() = ViewPager2::class.java.cast(view?.findViewById<View>(R.id.viewPager))

/*
 * Binds a RecyclerView feed of live broadcasts, recorded videos, photos, a top-recorded strip and
 * info rows, and plays only one item at a time. getItemViewType and onCreateViewHolder pick a
 * layout from the item id, screenContextValue and isWideViewMode; each holder's bind method fills
 * the row and, for the playing row, hands off to bindLiveItem. bindLiveItem always calls
 * stopPlayback first, which leaves or ends the previous watch, saves its position and clears
 * currentItem and player before the new item is made current. Playback then starts a delayed join
 * timer and, for paid items, a free-preview timer that blurs and pauses when time runs out. Sound,
 * autoplay, minimized-stream and watch-history flags live in AppPreferences and are re-read on
 * every bind, so rows bound at different times agree only through those shared keys and the
 * adapter-wide soundState.
 */
package app.live.adapters

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.ads.ColorPalette
import app.ads.CustomTypefaceSpan
import app.ads.LiveUtils
import app.common.MediaCache
import app.credits.redeem.TrufflesPackagesDialog
import com.galvivan.live.live_elements.entities.SendTipResponse
import listeners.GiftAnimationListener
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.api.ServerApi
import app.repositories.LiveRepository
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.PubnubManager
import app.resources2.DrawableIds
import app.resources2.ViewIds
import com.fenriro.sdk.core.ui.widget.RoundedImageView
import com.bumptech.glide.Glide
import com.github.rongi.rotate_layout.layout.RotateLayout
import com.galvivan.live.R
import com.galvivan.live.comments.CommentsSectionView
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoBoldItalic
import com.galvivan.live.customviews.TextViewFontNunitoItalic
import com.galvivan.live.customviews.TextViewFontNunitoLight
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.customviews.FeedOverlayView
import com.galvivan.live.live_elements.customviews.FontTextView
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveMessage
import com.galvivan.live.models.User
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.SendRecordingWatchManager
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath
import eightbitlab.com.blurview.BlurView
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.transition.ChangeBounds
import app.blur.RenderScriptBlurrer
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import jp.wasabeef.blurry.Blurry
import com.bumptech.glide.request.target.CustomTarget

/**
 * Feed adapter that also owns the single active ExoPlayer. screenContextValue selects a screen
 * layout: 2 forces the wide layout for every row, 1 shows broadcaster level and status, and 3 and
 * 4 show dates and recording details. context is cast to BaseActivity for its coroutine exception
 * handler and to Activity for resources, so it must be such an activity whenever those paths run.
 * alreadyWatchedRecordingsList drives the "new" badge in screen context 4.
 */
class LiveFeedAdapter(
    lives: ArrayList<LiveItem>,
    private val screenContextValue: Int,
    private var isWideViewMode: Boolean = false,
    internal val context: Context,
    private val alreadyWatchedRecordingsList: ArrayList<String>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), TextureView.SurfaceTextureListener {

    /**
     * This is the caller's ArrayList itself, not a copy. It is read by index in getItemCount,
     * getItemViewType and onBindViewHolder; the adapter changes fields of its entries but never
     * adds or removes entries itself.
     */
    private val lives: ArrayList<LiveItem> = lives

    /**
     * The item whose player is active. bindLiveItem sets it and stopPlayback clears it, and the
     * join, paid-preview and live-message logic all read it rather than the item they were started
     * for.
     */
    internal var currentItem: LiveItem? = null
    /**
     * Set in onAttachedToRecyclerView.
     */
    private var recyclerView: RecyclerView? = null
    private var itemClickListener: ItemClickListener? = null

    /**
     * bindWide reports the bottom only when the list holds at least this many rows; bindLive has
     * no such minimum.
     */
    private val loadMoreThreshold = 5
    private var bottomReachedListener: BottomReachedListener? = null

    /**
     * View type ids, together with TYPE_LIVE = 1 and TYPE_TOP_RECORDED = 2 further down; all five
     * values must stay distinct because onCreateViewHolder switches on them.
     */
    private val TYPE_DUMMY = 3
    private val TYPE_INFO = 4
    private val TYPE_WIDE = 5

    /**
     * Fallback for the "autoPlayFeed" preference when that key has never been written; every
     * autoplay check passes this as the default.
     */
    private var autoPlay = true

    /**
     * The player of currentItem, distinct from activePlayers, which lists every player built for a
     * row. stopPlayback pauses it, optionally releases it, and then nulls it.
     */
    internal var player: ExoPlayer? = null

    /**
     * When set, stopPlayback detaches it from its parent and clears the field.
     */
    private var overlayView: FeedOverlayView? = null

    /**
     * Created lazily by prepareMediaSource the first time a recording has to be played as a
     * progressive file.
     */
    private var mediaCache: MediaCache? = null
    /**
     * Cancelled and cleared by stopPlayback.
     */
    private var pendingTimer: Timer? = null
    /**
     * Non-null only while a join or watch-start is scheduled and has not fired yet. handleJoinLive
     * reads that state: a pending timer means nothing was joined, so it only cancels.
     */
    private var joinLiveTimer: Timer? = null
    /**
     * Set when a tag is tapped. While non-empty, bindTags bolds this text instead of the user's
     * favourite tags.
     */
    private var searchText: String = ""
    /**
     * Has no initializer, so init must assign it; bindWide prepares a player for live rows only
     * while it is true.
     */
    private var autoPrepareLive: Boolean
    internal var currentUser: User
    /**
     * Adapter position of currentItem, used by onLiveMessage to rebind that row.
     */
    private var currentPosition = 0

    private val filterRecordedListener: FilterRecordedListener? = null
    internal val recordedOnlyListener: RecordedOnlyListener? = null

    /**
     * currentUser and autoPrepareLive have no initializers, so this block has to assign both.
     * Properties declared after it, such as freeTimeFraction, are initialized after it runs.
     */
    init {
        // Fills the @Inject field liveRepository. Nothing that uses the repository may run before
        // this line.
        AppComponentHolder.getComponent().inject(this)
        this.searchText = ""

        this.currentUser = Util.getMyUser()
        this.autoPrepareLive = true
    }

    /**
     * Registered in startJoinTimer with an IntentFilter whose action is the current live id, and
     * unregistered in handleJoinLive, so it only hears broadcasts for the item being watched while
     * joined or about to join.
     */
    private val liveMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.extras != null) {
                // Broadcasts without a "liveMessage" extra are ignored. The getParcelable result
                // is asserted non-null, so a key present with a null value throws.
                if (intent.extras!!.containsKey("liveMessage")) {
                    onLiveMessage(intent.extras!!.getParcelable<LiveMessage>("liveMessage")!!)
                }
            }
        }
    }

    /**
     * Makes the last case-insensitive match of tag clickable. A tap stores the tag as the search
     * text and reports it through onTagClick.
     */
    private fun applyClickableTag(
        spannableStringBuilder: SpannableStringBuilder, tag: String
    ) {
        // Case-insensitive search from the end. bindTags calls this right after appending the tag,
        // so the last match is the tag just added, even when an earlier tag contains its text.
        val idx = spannableStringBuilder.lastIndexOf(tag, spannableStringBuilder.length, true)
        if (idx > -1) {
            try {
                // The span starts one character before the match so that the preceding '#' is
                // clickable too. For "#dog" at the start, idx is 1 and the span covers 0..4.
                spannableStringBuilder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        setSearchText(tag)
                        itemClickListener?.onTagClick(tag)
                    }

                    // Drops the underline that ClickableSpan draws by default, so tags keep their
                    // plain look.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, idx - 1, idx + tag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                if (Util.isDebug()) {
                    Log.e("error", "" + e.message)
                }
            }
        }
    }

    /**
     * Renders liveItem.tags as "#a #b" text where every tag is tappable. Favourite tags are bolded
     * when no search is active; otherwise the search text is bolded.
     */
    private fun bindTags(tagsTextView: TextView, liveItem: LiveItem) {
        val builder = SpannableStringBuilder()
        // True only until the first non-empty tag is appended, so a space goes before every tag
        // but the first. For ["cats", "", "dogs"] the result is "#cats #dogs".
        var shouldAddSpace = true
        // When tags is null the whole block is skipped and the TextView keeps the text it had
        // before. bindWide clears it first; bindLive only hides the view.
        liveItem.tags?.let { tags ->
            for (tag in tags) {
                // Empty tags are skipped entirely, so they add neither a space nor a span.
                if (tag.isNotEmpty()) {
                    if (!shouldAddSpace) {
                        builder.append(" ")
                    }
                    builder.append("#$tag")

                    // Favourite matching is case-insensitive through
                    // Util.StringArrayListContainsIgnoreCase. It is skipped while a search is
                    // active, so only the search text stands out then.
                    if (!currentUser.favTags.isNullOrEmpty()) {
                        if (searchText.isEmpty() && Util.StringArrayListContainsIgnoreCase(currentUser.favTags, tag)) {
                            val context = tagsTextView.context
                            applyBoldTagSpan(builder, context, tag, builder.length - tag.length)
                        }
                    }
                    // LinkMovementMethod is needed for the ClickableSpan taps to reach onClick. It
                    // is set inside the loop, so a row whose tags are all empty never gets it.
                    tagsTextView.movementMethod = LinkMovementMethod.getInstance()
                    applyClickableTag(builder, tag)
                    shouldAddSpace = false
                }
            }
            // Bolds only the first case-insensitive occurrence of the search text, which may sit
            // inside a longer tag.
            if (searchText.isNotEmpty() && builder.indexOf(searchText, 0, true) != -1) {
                val context = tagsTextView.context
                applyBoldTagSpan(builder, context, searchText)
            }
            tagsTextView.text = builder
        }
    }

    /**
     * Fills one of the up-to-three cards in the top-recorded strip. position is the strip row's
     * position, so every card reports the same position to onPayClick.
     */
    private fun bindItemContent(
        view: View, liveItem: LiveItem, position: Int
    ) {
        // Shows the unique-viewer count. Without counters the previous text stays, which on a
        // recycled view may belong to another item.
        liveItem.counters?.let {
            view.findViewById<TextView>(R.id.viewNum).text = it.uniqueviewers.toString()
        }

        // A null or empty liveImg becomes "", and the image call below is skipped, so the card
        // keeps its previous image.
        val imagePath = if (liveItem.liveImg.isNullOrEmpty()) "" else liveItem.liveImg!!

        if (imagePath.isNotEmpty()) {
            ImageLoader.getInstance().displayImage(imagePath.fixMediaPath(200), view.findViewById<ImageView>(R.id.img))
        }

        // The boolean tells the listener whether the card's uncoverCenter overlay is visible, that
        // is, whether the pay prompt is showing.
        view.setOnClickListener {
            itemClickListener?.onPayClick(
                liveItem, position, view.findViewById<LinearLayout>(ViewIds.uncoverCenter).visibility == View.VISIBLE
            )
        }
    }

    /**
     * Builds a MediaSource for liveItem and prepares exoPlayer with it. The PlayerView's tag
     * records which item the player was last prepared for.
     */
    private fun prepareMediaSource(itemView: View, liveItem: LiveItem, exoPlayer: ExoPlayer) {
        // A repeat call for the same item returns at once, so rebinding a row does not restart its
        // stream. bindItemView clears the tag whenever it replaces the player, which forces a
        // fresh preparation.
        if (itemView.findViewById<PlayerView>(ViewIds.player_view).tag == liveItem) return
        itemView.findViewById<PlayerView>(ViewIds.player_view).tag = liveItem

        var mediaSource: MediaSource? = null
        // Live items play only from record.hlsPlayback. Without it no source is built and the
        // player is not prepared.
        if (liveItem.state == "live") {
            if (liveItem.record?.hlsPlayback != null) {
                // The current time in milliseconds is appended as a query parameter, so each
                // preparation requests a URL never seen before.
                mediaSource = HlsMediaSource.Factory(DefaultHttpDataSource.Factory())
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(MediaItem.fromUri(liveItem.record?.hlsPlayback!! + "?timestamp=" + Calendar.getInstance().timeInMillis))
            }
        } else if (ServerApi.chatUrl.isNullOrEmpty()
            && liveItem.record?.blobnamehls.isNullOrEmpty()
            && liveItem.record?.urlHls.isNullOrEmpty()
        ) {
            // no HLS stream: play the file through the cache
            if (mediaCache == null) {
                // A 2 MiB cache (1024 * 1024 * 2 = 2,097,152 bytes), created once and reused for
                // every later progressive item.
                mediaCache = MediaCache.create(context, (1024 * 1024 * 2).toLong())
            }
            // record.url with folderSas as its query string. A null record or token is turned into
            // the text "null" by the string template.
            val url: String = liveItem.record?.url + "?" + liveItem.record?.folderSas
            mediaSource = ProgressiveMediaSource.Factory(mediaCache!!).createMediaSource(MediaItem.fromUri(url))
        } else {
            // Prefers the video CDN (chatUrl) plus blobnamehls when both are set; otherwise falls back to
            // record.urlHls, which may be null.
            val url: String? = if (!ServerApi.chatUrl.isNullOrEmpty()
                && !liveItem.record?.blobnamehls.isNullOrEmpty()
            ) {
                ServerApi.chatUrl + liveItem.record!!.blobnamehls!!
            } else {
                liveItem.record?.urlHls
            }

            // appends the SAS token to every requested segment
            val resolver = ResolvingDataSource.Resolver { dataSpec: DataSpec ->
                var uri = dataSpec.uri
                // Only requests whose URI does not already contain the token get it appended. The
                // playlist URL built below already carries it, so it is not doubled; segment URIs
                // from the playlist usually lack it and get "?token" added.
                if (!uri.toString().contains(liveItem.record?.folderSas.toString(), false)) {
                    uri = Uri.parse("$uri?${liveItem.record?.folderSas}")
                }
                Log.d("ExoPlayer", "ResolvingDataSource.Resolver: $uri")
                dataSpec.withUri(uri)
            }

            // Every HLS request goes through the resolver before DefaultHttpDataSource fetches it.
            val dataSource = ResolvingDataSource.Factory(DefaultHttpDataSource.Factory(), resolver)
            mediaSource = HlsMediaSource.Factory(dataSource)
                .setAllowChunklessPreparation(true)
                .createMediaSource(MediaItem.fromUri("$url?${liveItem.record?.folderSas}"))
        }

        // Shows the wave loader while buffering and hides it in every other state. A new listener
        // is added on each preparation that passes the tag check.
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                itemView.findViewById<WaveLoader>(ViewIds.playerProgress).visibility =
                    if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
            }
        })

        // When no branch produced a source, which happens for a live item without hlsPlayback, the
        // player keeps its old state and is never prepared.
        if (mediaSource != null) {
            exoPlayer.seekTo(0)
            exoPlayer.setMediaSource(mediaSource, true)
            exoPlayer.prepare()
        }
    }

    /**
     * Ends the watch of currentItem before playback moves on. It runs when autoplay is on or the
     * item is live, since a play tap can also start a live join. It must run while currentItem and
     * player are still set, which is why stopPlayback calls it first.
     */
    private fun handleJoinLive(fromMinimize: Boolean) {
        if (AppPreferences.getInstance().getBooleanOr("autoPlayFeed", autoPlay) || currentItem?.state == "live") {
            // A timer still pending means the join or watch-start never fired, so the server is
            // not told anything; a live stream still drops the receiver and, unless minimized, the
            // channel that startJoinTimer set up at once.
            if (joinLiveTimer != null) {
                cancelJoinTimer()
                if (currentItem?.state == "live") {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(liveMessageReceiver)
                    if (!fromMinimize && !isMinimizedStream()) {
                        PubnubManager.unsubscribeChannel(currentItem?.id!!)
                    }
                }
            } else {
                if (currentItem == null) return
                if (currentItem?.state == "live") {
                    // Stops the live-message receiver for this stream; startJoinTimer registered
                    // it with the stream id as its action.
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(liveMessageReceiver)
                    // A stream that is currently minimized, or a stop caused by minimizing, keeps
                    // its channel subscription and joined state so the minimized player continues.
                    if (!fromMinimize && !isMinimizedStream()) {
                        PubnubManager.unsubscribeChannel(currentItem?.id!!)
                        if (currentItem?.isJoined!!) {
                            // leaveLive runs on the IO dispatcher; isJoined is set back to false
                            // only when the response reports success. The line after the if clears
                            // it anyway.
                            val leavingItem = currentItem
                            CoroutineScope(Dispatchers.IO + (context as BaseActivity).coroutineExceptionHandler()).launch {
                                val response: BaseApiResponse? = liveRepository.leaveLive(leavingItem?.id.toString())
                                if (response != null && response.isSuccess) {
                                    leavingItem?.isJoined = false
                                }
                            }
                            if (Util.isDebug()) {
                                Log.d(javaClass.simpleName, "leaveLive - sent leaveLive")
                            }
                        }
                    }
                } else if (!fromMinimize && !isMinimizedStream() && player != null) {
                    // Reports the end of a recorded watch with the position in whole seconds, for
                    // example 12,345 ms becomes 12.
                    SendRecordingWatchManager.endWatchRecording(currentItem, player!!.currentPosition / 1000L)
                }
                // Runs on every non-pending path, including the minimized ones, so the next
                // startJoinTimer for this item schedules a new join.
                currentItem?.isJoined = false
            }
        }
    }

    /**
     * Filled by the inject call in init; used for joining, leaving and unhiding.
     */
    @Inject
    lateinit var liveRepository: LiveRepository

    /**
     * One AnalyticsListener per player. startRecordedPlayer replaces the entry and stopPlayback
     * removes it, so a player never carries two of these listeners.
     */
    private val exoPlayerCallbacks = HashMap<ExoPlayer, AnalyticsListener>()
    private val pendingItemIds = ArrayList<String>()

    /**
     * Share of a paid video that may be watched free, as a fraction. A configured percentage of 10
     * gives 0.1. It is read once when the adapter is constructed.
     */
    private var freeTimeFraction: Double = AppModelManager.getInstance().getLiveSettings2().ppVideoSettingsModel.freeTimePercentage / 100.0
    /**
     * Absolute cap on free watching, in seconds, applied together with freeTimeFraction through
     * minOf.
     */
    private var freeTimeSeconds: Int = AppModelManager.getInstance().getLiveSettings2().ppVideoSettingsModel.freeTimeToWatch
    /**
     * Every player built in bindItemView is added here and removed when that row replaces it;
     * getActivePlayers returns this same list.
     */
    private var activePlayers = ArrayList<ExoPlayer>()

    /**
     * Precondition: joinLiveTimer is non-null, because the !! throws otherwise; both callers check
     * first. The scheduled task is dropped without running.
     */
    private fun cancelJoinTimer() {
        joinLiveTimer!!.cancel()
        joinLiveTimer = null
        if (Util.isDebug()) {
            Log.d(
                javaClass.simpleName,
                "joinLive - Canceled joinLive timer ${currentItem?.id}"
            )
        }
    }

    /**
     * Gives a live, recorded or uploaded row a freshly built ExoPlayer and prepares its media.
     * Rows whose state is "recording" only get their playback views hidden and no player.
     */
    private fun bindItemView(itemView: View, liveItem: LiveItem) {
        // Any player still attached from an earlier bind of this recycled view is stopped and
        // released, and its tag is cleared so prepareMediaSource cannot skip the new item.
        if ((itemView.findViewById<PlayerView>(ViewIds.player_view).player) != null) {
            (itemView.findViewById<PlayerView>(ViewIds.player_view).player)?.stop()
            (itemView.findViewById<PlayerView>(ViewIds.player_view).player)?.release()
            itemView.findViewById<PlayerView>(ViewIds.player_view).tag = null
        }
        // All playback controls start hidden. resetPlayerControls shows them again when this row
        // becomes the playing item.
        hidePlaybackViews(itemView)
        if (liveItem.state != "recording") {
            if (liveItem.isUploaded) {
                val record = liveItem.record
                if (record != null) {
                    // Turns the video surface against the recorded rotation; a record rotated by
                    // 90 degrees is shown at -90.
                    itemView.findViewById<PlayerView>(ViewIds.player_view).videoSurfaceView?.rotation = -record.rotation.toFloat()
                }
            }

            // Decides whether the view's current player is reused or replaced by a new one built
            // with customLoadControl.
            var preventRecreation = false
            val loadControl = DefaultLoadControl.Builder()
            // Media3 argument order: keep 50 s to 60 s buffered, start playing with 0 ms buffered,
            // and after a rebuffer wait for 2 s.
            loadControl.setBufferDurationsMs(50000, 60000, 0, 2000)
            val customLoadControl = loadControl.build()

            // keep the existing player only when its item has the same state and is not live
            if (itemView.findViewById<PlayerView>(ViewIds.player_view).player != null &&
                itemView.findViewById<PlayerView>(ViewIds.player_view).tag != null &&
                !(itemView.findViewById<PlayerView>(ViewIds.player_view).tag != null && (itemView.findViewById<PlayerView>(ViewIds.player_view).tag as LiveItem).state != liveItem.state) && (itemView.findViewById<PlayerView>(ViewIds.player_view).tag as LiveItem).state != "live")
            {
                preventRecreation = true
            }

            if (!preventRecreation)
            {
                if (itemView.findViewById<PlayerView>(ViewIds.player_view).player != null) {
                    // Set before the old player is released so the state listeners, which check
                    // isStopping, do not start join or paid timers from the release.
                    liveItem.isStopping = true
                    (itemView.findViewById<PlayerView>(ViewIds.player_view).player)!!.stop()
                    (itemView.findViewById<PlayerView>(ViewIds.player_view).player)!!.release()
                    Log.d("LiveFeedAdapter", "cancelPreviousPlay - released player")
                    itemView.findViewById<PlayerView>(ViewIds.player_view).tag = null
                    // The player that was just released is the one removed here, because the new
                    // player is attached only on the next line.
                    activePlayers.remove(itemView.findViewById<PlayerView>(ViewIds.player_view).player)
                }
                // The new player uses the load control from above and is kept in activePlayers so
                // it can be reached outside the row.
                itemView.findViewById<PlayerView>(ViewIds.player_view).player = ExoPlayer.Builder(itemView.context).setLoadControl(customLoadControl).build()
                activePlayers.add(itemView.findViewById<PlayerView>(ViewIds.player_view).player as ExoPlayer)
            }

            val simplePlayer: ExoPlayer = itemView.findViewById<PlayerView>(ViewIds.player_view).player as ExoPlayer
            itemView.findViewById<PlayerView>(ViewIds.player_view).useController = true
            // applySound sets the volume from soundState and preferences; the lines below then set
            // the label again.
            applySound(itemView, simplePlayer, liveItem)
            itemView.findViewById<PlayerView>(ViewIds.player_view).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            // With feed sound off and the user not having unmuted in this adapter, the player is
            // forced silent and labelled muted; otherwise the label says unmuted.
            if (!AppPreferences.getInstance().getBooleanOr("isFeedSoundOn", false
            ) && soundState != SoundState.UNMUTED) {
                simplePlayer.volume = 0f
                updateSoundLabel(itemView, false, false, liveItem)
            } else {
                updateSoundLabel(itemView, true, false, liveItem)
            }
            // Runs after the player is configured, so the buffering listener and source attach to
            // the player the row will show.
            prepareMediaSource(itemView, liveItem, simplePlayer)
        }
    }

    /**
     * Fades in the still image img2 over the video area during a 200 ms transition and hides the
     * video surface. Photos and ended or private live streams use it.
     */
    private fun dropJoinAnimation(itemView: View) {
        val transition: Transition = ChangeBounds()
        transition.setDuration(200L)

        val constraintSet = ConstraintSet().apply {
            // Cloning from the live layout keeps every other constraint; only img2's visibility
            // changes.
            clone(itemView.findViewById<ConstraintLayout>(ViewIds.playerControls))
            setVisibility(itemView.findViewById<RoundedImageView>(ViewIds.img2).id, ConstraintSet.VISIBLE)
        }

        // The surface becomes INVISIBLE rather than GONE, so the layout keeps its size while the
        // image shows.
        itemView.findViewById<PlayerView>(ViewIds.player_view).videoSurfaceView?.visibility = View.INVISIBLE
        TransitionManager.beginDelayedTransition(itemView.findViewById<ConstraintLayout>(ViewIds.playerControls), transition)
        constraintSet.applyTo(itemView.findViewById<ConstraintLayout>(ViewIds.playerControls))
    }

    /**
     * Calling it without a timer does nothing. It is run on every stopPlayback, so no free-preview
     * timer fires for an item that is no longer playing.
     */
    private fun cancelStopWatchTimer() {
        if (stopWatchTimer != null) {
            stopWatchTimer!!.cancel()
            stopWatchTimer = null
            if (Util.isDebug()) {
                Log.d(
                    javaClass.simpleName,
                    "joinLive - Canceled stopWatchTimerForPaidVideos timer"
                )
            }
        }
    }

    /**
     * Schedules the join (live) or watch-start (recorded) call for currentItem after the
     * configured feed delay. It runs when the player first reaches READY.
     */
    internal fun startJoinTimer() {
        // Nothing is joined while the first video after minimizing must stay muted, or while the
        // item is the minimized stream itself.
        if (!AppPreferences.getInstance().getBooleanOr("mutedFirstVideoAfterMinimize", false) && !isMinimizedStream()) {
            // An item already marked joined is not joined again, so a player that reaches READY
            // repeatedly does not schedule more calls.
            if (currentItem != null && !currentItem!!.isJoined) {
                // Captured now, when the timer is scheduled; the watch-start call uses this
                // position, not the one at fire time.
                val currentPlayerTime: Long = if (player != null) player!!.currentPosition else 0L
                if (!currentItem?.state.isNullOrEmpty() && currentItem?.state == "live") {
                    // For live items the message receiver and the channel subscription start right
                    // away and do not wait for the delay, so kick messages can arrive before the
                    // join call.
                    LocalBroadcastManager.getInstance(context).registerReceiver(
                        liveMessageReceiver,
                        IntentFilter(currentItem?.id)
                    )
                    PubnubManager.subscribeWithTimetoken(currentItem?.id!!)
                }
                // A pending timer is replaced rather than stacked.
                if (joinLiveTimer != null) {
                    cancelJoinTimer()
                }
                val joinTimer = Timer()
                setJoinTimer(joinTimer)
                // The delay is getJoinDelaySecsOnFeed seconds times 1000; a setting of 3 gives
                // 3000 ms. The task runs on the Timer thread and moves the network call onto a
                // Main-dispatcher coroutine.
                joinTimer.schedule(object : TimerTask() {
                    override fun run() {
                        if (currentItem == null) return
                        CoroutineScope(Dispatchers.Main).launch {
                            // currentItem is read again when the task runs, so if playback moved
                            // on, the item current at that moment is the one joined. If it is null
                            // by then, nothing is sent.
                            val item = currentItem ?: return@launch
                            if (item.state == "live") {
                                val response: BaseApiResponse? = liveRepository.joinLive(item.id.toString())
                                if (response != null && response.isSuccess) {
                                    item.isJoined = true
                                }
                            } else {
                                // Seconds from the captured position; for example 12,345 ms is
                                // sent as 12.
                                SendRecordingWatchManager.startWatchRecordingSend(item, player, currentPlayerTime / 1000L)
                            }
                        }
                        // Clearing the timer marks the call as fired, so a later handleJoinLive
                        // takes the leave path instead of just cancelling. It is cleared on the
                        // main thread, and only while no newer timer has replaced it.
                        CoroutineScope(Dispatchers.Main).launch {
                            if (joinLiveTimer === joinTimer) {
                                setJoinTimer(null)
                            }
                        }
                    }
                }, (AppModelManager.getInstance().getLiveSettings2().joinDelaySecsOnFeed * 1000).toLong())
                if (Util.isDebug()) {
                    Log.d(
                        javaClass.simpleName, "joinLive - started joinLiveTimer ${currentItem?.id}"
                    )
                }
            }
        }
    }

    /**
     * NONE until the user taps the sound label. After that, MUTED or UNMUTED overrides the
     * "isFeedSoundOn" preference for every row this adapter binds.
     */
    private var soundState = SoundState.NONE

    /**
     * Sound is on when the user unmuted here, or when the feed-sound preference is on and the user
     * has not muted here; the minimize flag turns it off in every case. For example NONE with the
     * preference on gives sound, and MUTED gives silence.
     */
    private fun applySound(
        view: View, simplePlayer: ExoPlayer?, liveItem: LiveItem
    ) {
        var isSoundOn =
            (soundState == SoundState.UNMUTED || AppPreferences.getInstance().getBooleanOr("isFeedSoundOn", false)) && soundState != SoundState.MUTED
        // After a stream is minimized, the first feed video must stay muted until
        // maybeStartPaidPlayback2 clears this flag.
        if (AppPreferences.getInstance().getBoolean("mutedFirstVideoAfterMinimize")) {
            isSoundOn = false
        }
        applyVolume(view, isSoundOn, simplePlayer, liveItem)
    }

    /**
     * Fires when the free preview of a paid video ends; cancelled by cancelStopWatchTimer.
     */
    private var stopWatchTimer: Timer? = null
    /**
     * Works out how many free seconds remain for currentItem and schedules the blur, pause and pay
     * overlay for when they run out. It acts only with autoplay on or when started from the play
     * button.
     */
    private fun startPaidVideoTimer(
        itemView: View,
        liveItem: LiveItem,
        fromAutoPlay: Boolean
    ) {
        // Paying stuff:
        if (AppPreferences.getInstance().getBooleanOr("autoPlayFeed", autoPlay) || fromAutoPlay) {
            if (!isMinimizedStream()) {
                // Both currentItem and the adapter's player must be set; bindLiveItem and
                // resetPlayerControls make sure of that before this runs.
                if (currentItem != null && this.player != null) {
                    var timeLeft = 0
                    // At position 0 the allowance is the free share of the duration, capped by
                    // freeTimeSeconds; past that share it is 0; otherwise it is the share minus
                    // the seconds already watched. With a 120 s video, fraction 0.1 and a 30 s
                    // cap: 12 at the start, 7 at 5 s, 0 at 20 s.
                    val freeTimeLeft: Int =
                        if (this.player!!.currentPosition == 0L) {
                            val timeForFreeWatching =
                                (currentItem!!.duration * freeTimeFraction).roundToInt()
                            minOf(timeForFreeWatching, freeTimeSeconds)
                        } else if ((this.player!!.currentPosition / 1000).toDouble() >
                            currentItem!!.duration * freeTimeFraction) {
                            0
                        } else {
                            minOf((currentItem!!.duration * freeTimeFraction - this.player!!.currentPosition / 1000).roundToInt(), freeTimeSeconds)
                        }

                    // Only a negative allowance takes this branch, which runs the blurLayer calls
                    // and pauses at once; timeLeft then stays 0.
                    if (freeTimeLeft < 0) {
                        itemView.findViewById<BlurView>(ViewIds.blurLayer).setupWith(itemView as ViewGroup)
                            .setFrameClearDrawable(itemView.background)
                            .setBlurAlgorithm(RenderScriptBlurrer(itemView.context))
                            .setOverlayColor((itemView.context as Activity).resources.getColor(R.color.black_overlay))
                            .setBlurRadius(5f)
                            .setBlurAutoUpdate(true)
                        itemView.findViewById<BlurView>(ViewIds.blurLayer).setBlurEnabled(true)
                        this.player?.pause()
                    } else {
                        timeLeft = freeTimeLeft
                    }

                    // The previous stopWatchTimer is overwritten, not cancelled, here;
                    // stopPlayback cancels it through cancelStopWatchTimer before a new item
                    // plays.
                    this.stopWatchTimer = Timer()
                    this.stopWatchTimer!!.schedule(object : TimerTask() {
                        override fun run() {
                            if (currentItem != null) {
                                // The task runs on the Timer thread, so the view changes are moved
                                // to the Main dispatcher. It acts only while some item is current.
                                CoroutineScope(Dispatchers.Main + (context as BaseActivity).coroutineExceptionHandler()).launch {
                                    // the free preview is over
                                    itemView.findViewById<BlurView>(ViewIds.blurLayer).visibility = View.VISIBLE
                                    itemView.findViewById<BlurView>(ViewIds.blurLayer).setBlurEnabled(true)
                                    player?.pause()
                                    showUncoverOverlay(itemView, liveItem)
                                }
                            }
                        }
                    }, (timeLeft * 1000).toLong())
                }
                if (Util.isDebug()) {
                    Log.d(
                        javaClass.simpleName,
                        "joinLive - started stopWatchTimerForPaidVideos"
                    )
                }
            }
        }
    }

    /**
     * True unless currentItem is non-null, isPayedForMe holds for the user, and the
     * "alreadyWatched<id>" flag set by showUncoverOverlay is true. resetPlayerControls uses it to
     * decide whether a saved position inside the free part is kept.
     */
    private fun isFirstWatch(): Boolean {
        return (currentItem != null && !currentItem!!.isPayedForMe(currentUser.phoneNumber))
            || AppPreferences.getInstance()
            .getBoolean("alreadyWatched${currentItem?.id}").not()
    }

    /**
     * Handles a tap on the sound label by toggling this row's volume and recording the choice in
     * soundState for the whole feed. position is the holder's absolute position.
     */
    private fun maybeStartPaidPlayback2(itemView: View, liveItem: LiveItem, position: Int) {
        if (itemView.findViewById<PlayerView>(ViewIds.player_view).player != null) {
            val simplePlayer = itemView.findViewById<PlayerView>(ViewIds.player_view).player as ExoPlayer
            // The current volume decides the direction: a silent player gets sound, and an audible
            // one is muted.
            var isSoundOn = simplePlayer.volume != 0f
            if (!isSoundOn) {
                soundState = SoundState.UNMUTED
                // The first explicit unmute after minimizing tells the minimized player to mute
                // through "muteSteamTag", and clears the flag so later rows follow soundState.
                if (AppPreferences.getInstance().getBoolean("mutedFirstVideoAfterMinimize")) {
                    val intent1 = Intent("muteSteamTag")
                    LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent1)

                    val keepTrackStreamId =
                        AppPreferences.getInstance().getNullableString("minimized_stream_id")
                    // When this row is the stream that was minimized, "unmuteAfterEnlarge" is
                    // broadcast as well.
                    if (liveItem.id == keepTrackStreamId) {
                        val intent = Intent("unmuteAfterEnlarge")
                        LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent)
                    }

                    AppPreferences.getInstance()
                        .setBoolean("mutedFirstVideoAfterMinimize", false)
                }
            } else {
                soundState = SoundState.MUTED
            }
            // Inverts the volume read above: 0 becomes 1 and any other value becomes 0.
            isSoundOn = simplePlayer.volume == 0f
            applyVolume(itemView, isSoundOn, simplePlayer, liveItem)
            // Neighbouring rows are rebound so their sound labels reflect the new soundState; the
            // guards keep both positions inside the list.
            if (position > 0) {
                notifyItemChanged(position - 1)
            }
            if (position < lives.size - 1) {
                notifyItemChanged(position + 1)
            }
        }
    }

    /**
     * The free-preview timer starts only when isPayedForMe holds for currentItem and the user.
     */
    internal fun maybeStartPaidPlayback(itemView: View, liveItem: LiveItem, fromAutoPlay: Boolean) {
        if (currentItem != null && currentItem!!.isPayedForMe(currentUser.phoneNumber)) {
            startPaidVideoTimer(itemView, liveItem, fromAutoPlay)
        }
    }

    /**
     * Shows the paid badge (shell icon for photos, video icon otherwise) and, when isShowTimeBar
     * is true, makes the seek bar unclickable for items where isPayedForMe holds. Only bindWide
     * passes true together with itemView.
     */
    private fun updatePayedIndicator(
        liveItem: LiveItem?, isPayedVideo: ImageView, isShowTimeBar: Boolean? = false, itemView: View? = null
    ) {
        if (liveItem?.isPayed == true) {
            isPayedVideo.visibility = View.VISIBLE
            if (liveItem.isPhoto) {
                isPayedVideo.setImageResource(R.drawable.shell_white)
            } else {
                isPayedVideo.setImageResource(R.drawable.ic_pfv_icon_white)
            }
        } else {
            isPayedVideo.visibility = View.GONE
        }
        if (liveItem?.isPayedForMe(currentUser.phoneNumber) == true) {
            if (isShowTimeBar == true) {
                itemView?.findViewById<DefaultTimeBar>(ViewIds.exo_progress)?.isClickable = false
            }
        } else {
            if (isShowTimeBar == true) {
                itemView?.findViewById<DefaultTimeBar>(ViewIds.exo_progress)?.isClickable = true
            }
        }
    }

    /**
     * Sets four overlays by approval state: "recording" shows the processing wrapper; never
     * approved shows the pending-approval text, though not for photos; approved before but not now
     * shows the hidden label and white overlay; approved shows none.
     */
    private fun updateRecordingState(liveItem: LiveItem, itemView: View) {
        if (liveItem.state == "recording") {
            itemView.findViewById<ConstraintLayout>(ViewIds.recProcWrap).visibility = View.VISIBLE
            itemView.findViewById<View>(ViewIds.whiteOverlay).visibility = View.GONE
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.hidden).visibility = View.GONE
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.videoInfoText).visibility = View.GONE
        } else {
            if (!liveItem.isRecordApproved && !liveItem.wasApproved) {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.videoInfoText).text =
                    TranslatorHolder.getTranslator().invoke("lv_prod_rec_pending_approval")
                itemView.findViewById<TextViewFontNunitoBold>(ViewIds.hidden).visibility = View.GONE
                if (liveItem.isPhoto) {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.videoInfoText)
                        .visibility = View.GONE
                } else {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.videoInfoText)
                        .visibility = View.VISIBLE
                }
                itemView.findViewById<View>(ViewIds.whiteOverlay).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(ViewIds.recProcWrap).visibility = View.GONE
            } else if (!liveItem.isRecordApproved && liveItem.wasApproved) {
                itemView.findViewById<TextViewFontNunitoBold>(ViewIds.hidden).visibility =
                    View.VISIBLE
                itemView.findViewById<View>(ViewIds.whiteOverlay).visibility = View.VISIBLE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.videoInfoText).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(ViewIds.recProcWrap).visibility = View.GONE
            } else {
                itemView.findViewById<TextViewFontNunitoBold>(ViewIds.hidden).visibility = View.GONE
                itemView.findViewById<View>(ViewIds.whiteOverlay).visibility = View.GONE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.videoInfoText).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(ViewIds.recProcWrap).visibility = View.GONE
            }
        }
    }

    /**
     * Handles a live message for the watched stream. If the user was kicked, the item is marked as
     * gone private and its row is rebound so bindLiveItem stops the stream.
     */
    private fun onLiveMessage(liveMessage: LiveMessage) {
        val item = currentItem
        if (item != null && liveMessage.liveId == item.id) {
            // ignore private messages addressed to someone else
            if (liveMessage.liveChatMessage != null && liveMessage.liveChatMessage!!.receiver != null) {
                // phoneNumber serves as the user id. A message addressed to the broadcaster also
                // passes; liveUser is asserted non-null here.
                if (liveMessage.liveChatMessage!!.receiver!!.id != currentUser.phoneNumber
                    && liveMessage.liveChatMessage!!.receiver!!.id != item.liveUser!!.id
                ) {
                    return
                }
            }
            // KICK_MANY lists several kicked ids. Finding the current user stops the scan at once.
            if (liveMessage.type == LiveMessage.Type.KICK_MANY) {
                val kickManyObjects = liveMessage.liveChatMessage?.kickManyObjectArray
                if (kickManyObjects != null) {
                    for (kickManyObject in kickManyObjects) {
                        if (kickManyObject.id == currentUser.phoneNumber) {
                            item.wentPrivate = true
                            // Rebinding this position reruns the row's bind, which calls
                            // bindLiveItem while the item is marked as playing in the feed.
                            notifyItemChanged(currentPosition)
                            return
                        }
                    }
                }
            } else if (liveMessage.type == LiveMessage.Type.KICKED_FROM_LIVE && liveMessage.liveUser != null) {
                // Here the kicked user comes from liveMessage.liveUser and is compared with
                // Util.getMyPhoneNumber rather than currentUser.
                if (liveMessage.liveUser!!.id == Util.getMyPhoneNumber()) {
                    item.wentPrivate = true
                    notifyItemChanged(currentPosition)
                }
            }
        }
    }

    /**
     * Starts a live stream. The join timer is scheduled when the player reports READY, unless the
     * item is being stopped.
     */
    private fun startLivePlayer(itemView: View, exoPlayer: ExoPlayer?, liveItem: LiveItem) {
        // Posting with 0 ms delay runs the body after the current bind pass has finished with the
        // view.
        itemView.postDelayed({
            exoPlayer?.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // Every transition into READY calls startJoinTimer; its isJoined check and the
                    // replacement of a pending timer stop calls from piling up.
                    if (playbackState == Player.STATE_READY && !liveItem.isStopping) {
                        startJoinTimer()
                    }
                }
            })
            applySound(itemView, exoPlayer, liveItem)
            // Cleared after the listener is added, so READY states reached from now on start the
            // join timer.
            liveItem.isStopping = false
            exoPlayer?.playWhenReady = true
        }, 0L)
    }

    /**
     * Starts a recorded video after delay ms and starts the join and paid-preview timers once, on
     * the first READY. checkFeedSound applies feed sound right away instead of leaving the volume
     * bindItemView set.
     */
    private fun startRecordedPlayer(itemView: View, delay: Long, exoPlayer: ExoPlayer?, checkFeedSound: Boolean, liveItem: LiveItem) {
        itemView.postDelayed({
            var paidTimerStarted = false
            var joinTimerStarted = false
            if (exoPlayer != null) {
                // Removes the listener from an earlier start of the same player, so a restart
                // never has two listeners firing timers.
                exoPlayerCallbacks[exoPlayer]?.let {
                    exoPlayer.removeAnalyticsListener(it)
                    exoPlayerCallbacks.remove(exoPlayer)
                }
            }
            val listener = object : AnalyticsListener {
                override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
                    if (state == Player.STATE_READY && !liveItem.isStopping) {
                        // The flags belong to this listener, so each start gets exactly one join
                        // timer and one paid check, even when READY recurs after buffering.
                        if (!joinTimerStarted) {
                            joinTimerStarted = true
                            startJoinTimer()
                        }
                        if (!paidTimerStarted) {
                            paidTimerStarted = true
                            maybeStartPaidPlayback(itemView, liveItem, false)
                        }
                    }
                }
            }
            // The listener is recorded in exoPlayerCallbacks so stopPlayback or the next start can
            // remove it.
            if (exoPlayer != null) {
                exoPlayerCallbacks[exoPlayer] = listener
                exoPlayer.addAnalyticsListener(listener)
                // Clears isStopping on currentItem rather than on liveItem; bindLiveItem has made
                // them the same item by the time this runs.
                currentItem?.isStopping = false
                exoPlayer.playWhenReady = true
            }
        }, delay)
        if (checkFeedSound) {
            applySound(itemView, exoPlayer, liveItem)
        }
    }

    /**
     * Bolds the first case-insensitive match of tag from index from, plus the character before it,
     * with the Nunito-Bold asset font. With no match idx is -1 and the span would start at -2.
     */
    private fun applyBoldTagSpan(spannableStringBuilder: SpannableStringBuilder, context: Context, tag: String, from: Int = 0) {
        val idx = spannableStringBuilder.indexOf(tag, from, true)
        val span = CustomTypefaceSpan(null, Typeface.createFromAsset(context.assets, "fonts/Nunito-Bold.ttf"))
        spannableStringBuilder.setSpan(span, idx - 1, idx + tag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * True only when a non-empty "minimized_stream_id" preference equals currentItem's id.
     */
    private fun isMinimizedStream(): Boolean {
        val minimizedStreamId = AppPreferences.getInstance().getNullableString("minimized_stream_id")
        return currentItem != null && !minimizedStreamId.isNullOrEmpty() && minimizedStreamId == currentItem!!.id
    }

    /**
     * Hides the play wrapper, progress bar, both placeholder bars and the position and duration
     * labels.
     */
    internal fun hidePlaybackViews(itemView: View) {
        itemView.findViewById<RelativeLayout>(ViewIds.playWrapper).visibility = View.GONE
        itemView.findViewById<DefaultTimeBar>(ViewIds.exo_progress).visibility = View.GONE
        itemView.findViewById<View>(ViewIds.progressDummy1).visibility = View.GONE
        itemView.findViewById<View>(ViewIds.progressDummy2).visibility = View.GONE
        itemView.findViewById<FontTextView>(ViewIds.exo_position).visibility = View.GONE
        itemView.findViewById<FontTextView>(ViewIds.durationSeparator).visibility = View.GONE
        itemView.findViewById<FontTextView>(ViewIds.exo_duration).visibility = View.GONE
        itemView.findViewById<FontTextView>(ViewIds.exo_duration_server).visibility = View.GONE
    }

    /**
     * Starts the live player straight away with autoplay on; otherwise the first tap on the dummy
     * play button starts it.
     */
    private fun setupPlayer(itemView: View, liveItem: LiveItem) {
        // The PlayerView must already hold an ExoPlayer from bindItemView; the cast throws
        // otherwise.
        player = itemView.findViewById<PlayerView>(ViewIds.player_view).player as ExoPlayer
        if (AppPreferences.getInstance().getBooleanOr("autoPlayFeed", autoPlay)) {
            startLivePlayer(itemView, itemView.findViewById<PlayerView>(ViewIds.player_view).player as ExoPlayer, liveItem)
        } else {
            itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.exo_play_dummy).setOnClickListener {
                startLivePlayer(itemView, itemView.findViewById<PlayerView>(ViewIds.player_view).player as ExoPlayer, liveItem)
            }
        }
    }

    /**
     * Shows the seek and duration controls for a recorded item, restores its saved position, and
     * starts it at once or on a play tap. Recording items only get the blur removed.
     */
    internal fun resetPlayerControls(itemView: View, liveItem: LiveItem, position: Int) {
        itemView.findViewById<BlurView>(ViewIds.blurLayer).setBlurEnabled(false)
        itemView.findViewById<BlurView>(ViewIds.blurLayer).visibility = View.GONE
        if (liveItem.state != "recording") {
            // Posted so the controls appear after the current bind; the delayed transition
            // animates their visibility changes.
            itemView.post {
                TransitionManager.beginDelayedTransition(itemView.findViewById<ConstraintLayout>(ViewIds.playerControls))
                itemView.findViewById<DefaultTimeBar>(ViewIds.exo_progress).visibility = View.VISIBLE
                // For items where isPayedForMe holds, a clickable, focusable view covers part of
                // the controls so it takes the touches there.
                if (liveItem.isPayedForMe(currentUser.phoneNumber)) {
                    itemView.findViewById<View>(ViewIds.invisibleViewToAvoidClick).visibility = View.VISIBLE
                    itemView.findViewById<View>(ViewIds.invisibleViewToAvoidClick).isClickable = true
                    itemView.findViewById<View>(ViewIds.invisibleViewToAvoidClick).isFocusable = true
                } else {
                    itemView.findViewById<View>(ViewIds.invisibleViewToAvoidClick).visibility = View.GONE
                }
                itemView.findViewById<View>(ViewIds.progressDummy1).visibility = View.VISIBLE
                itemView.findViewById<FontTextView>(ViewIds.exo_position).visibility = View.VISIBLE
                itemView.findViewById<FontTextView>(ViewIds.durationSeparator).visibility = View.VISIBLE
                // The server duration (seconds) is shown when known, converted to milliseconds
                // after dropping the fraction: 95.7 s becomes 95,000 ms. Otherwise the player's
                // own duration label is used.
                if (liveItem.duration > 0f) {
                    LiveUtils.setDurationText(
                        itemView.findViewById<FontTextView>(ViewIds.exo_duration_server),
                        liveItem.duration.toLong() * 1000
                    )
                    itemView.findViewById<FontTextView>(ViewIds.exo_duration_server).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<FontTextView>(ViewIds.exo_duration).visibility = View.VISIBLE
                }
                // With autoplay on the play wrapper is shown. Otherwise the dummy play button is
                // shown for free items, or while the saved position is still inside the free
                // allowance.
                if (AppPreferences.getInstance().getBooleanOr("autoPlayFeed", autoPlay)) {
                    itemView.findViewById<RelativeLayout>(ViewIds.playWrapper).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<RelativeLayout>(ViewIds.playWrapper).visibility = View.GONE
                    // Allowance check: with a 12 s allowance and 8,000 ms saved, 8 < 12, so the
                    // button is shown; with 40,000 ms saved it stays as it was.
                    if (!liveItem.isPayedForMe(currentUser.phoneNumber)
                        || AppPreferences.getInstance().getLong(liveItem.id.toString(), 0L) / 1000 <
                        minOf((liveItem.duration * freeTimeFraction).roundToInt(), freeTimeSeconds)
                    ) {
                        itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.exo_play_dummy).visibility = View.VISIBLE
                    }
                    itemView.findViewById<WaveLoader>(ViewIds.playerProgress).visibility = View.GONE
                }
            }
            // player must be set before startRecordedPlayer and startPaidVideoTimer run, since
            // both read this field.
            player = itemView.findViewById<PlayerView>(ViewIds.player_view).player as ExoPlayer
            // stopPlayback writes this key with the last position in milliseconds; 0 means none
            // was saved.
            val savedPosition = AppPreferences.getInstance().getLong(liveItem.id, 0L)
            if (Util.isDebug()) {
                Log.d("LiveFeedAdapter", "loading, liveItemId = " + liveItem.id + ", savePosition =" + savedPosition)
            }
            // Resumes only when the saved position is more than a second before the end. For a 60
            // s video, 30,000 ms resumes and 59,500 ms restarts from 0.
            if (savedPosition != 0L && savedPosition < liveItem.duration * 1000 - 1000) {
                // a paid video that was not bought restarts while inside its free part
                if (!isFirstWatch() && AppPreferences.getInstance().getLong(liveItem.id.toString(), 0L) / 1000
                    <= minOf((liveItem.duration * freeTimeFraction).roundToInt(), freeTimeSeconds)
                ) {
                    // A previously watched paid item that stopped at or before its free allowance
                    // restarts from the beginning; with a 12 s allowance, saved 8 s restarts and
                    // saved 40 s resumes.
                    player?.seekTo(0L)
                } else {
                    player?.seekTo(savedPosition)
                }
            } else if (savedPosition != 0L) {
                player?.seekTo(0L)
            }
            // Autoplay starts at once and applies feed sound; otherwise the dummy button starts
            // the paid timer first and then plays, leaving the current volume alone.
            if (AppPreferences.getInstance().getBooleanOr("autoPlayFeed", autoPlay)) {
                startRecordedPlayer(itemView, 0L, itemView.findViewById<PlayerView>(ViewIds.player_view).player as ExoPlayer, true, liveItem)
            } else {
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.exo_play_dummy).setOnClickListener {
                    maybeStartPaidPlayback(itemView, liveItem, true)
                    startRecordedPlayer(itemView, 0L, itemView.findViewById<PlayerView>(ViewIds.player_view).player as ExoPlayer, false, liveItem)
                }
            }
        }
    }

    /**
     * Sets the volume to exactly 1 or 0 and updates the label to match.
     */
    private fun applyVolume(itemView: View, isSoundOn: Boolean, simplePlayer: ExoPlayer?, liveItem: LiveItem) {
        if (isSoundOn) {
            simplePlayer?.volume = 1f
        } else {
            simplePlayer?.volume = 0f
        }
        updateSoundLabel(itemView, isSoundOn, liveItem.isPhoto, liveItem)
    }

    /**
     * The label appears only for videos that are not "recording"; photos and recordings hide it.
     */
    private fun updateSoundLabel(itemView: View, isSoundOn: Boolean, isPhoto: Boolean, liveItem: LiveItem) {
        if (!isPhoto && liveItem.state != "recording") {
            itemView.findViewById<TextView>(ViewIds.sound).visibility = View.VISIBLE
            if (isSoundOn) {
                itemView.findViewById<TextView>(ViewIds.sound).setText(R.string.awesome_feed_unmuted)
            } else {
                itemView.findViewById<TextView>(ViewIds.sound).setText(R.string.awesome_feed_muted)
            }
        } else {
            itemView.findViewById<TextView>(ViewIds.sound).visibility = View.GONE
        }
    }

    /**
     * Shows the pay prompt over a paid item and records in preferences that its preview is over.
     */
    internal fun showUncoverOverlay(itemView: View, liveItem: LiveItem) {
        // This key is the one isFirstWatch reads; after it is set, a saved position inside the
        // free part no longer resumes.
        AppPreferences.getInstance().setBoolean("alreadyWatched" + liveItem.id, true)
        val liveImg = liveItem.liveImg
        ImageLoader.getInstance().loadImage(liveImg?.fixMediaPath(500), object : ImageLoadingListener {
            override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {}

            override fun onLoadingStarted(imageUri: String?, view: View?) {}

            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                Blurry.with(itemView.context).radius(20).from(loadedImage)
                    .into(itemView.findViewById<RoundedImageView>(ViewIds.img2))
            }

            override fun onLoadingCancelled(imageUri: String?, view: View?) {}
        })
        // Setting uncoverCenter visible is what the click handlers report to onPayClick as "pay
        // text showing".
        itemView.findViewById<LinearLayout>(ViewIds.uncoverCenter).visibility = View.VISIBLE
        itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.exo_play_dummy).visibility = View.GONE
        // Three texts: already paid gives "ppv_passed_time" with hours; a positive duration gives
        // "ppv_pay_message" with hours, for example 24; zero, negative or missing hours give the
        // no-limit text. The "replace_num" translation is the placeholder swapped out.
        if (liveItem.payedToView != null) {
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.uncoverCenterTextPrice).text =
                TranslatorHolder.getTranslator().invoke("ppv_passed_time").toString().replace(
                    TranslatorHolder.getTranslator().invoke("replace_num"),
                    liveItem.record?.payToViewDurationHours.toString()
                )
        } else if (liveItem.record?.payToViewDurationHours != null) {
            if (liveItem.record?.payToViewDurationHours!! > 0) {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.uncoverCenterTextPrice).text =
                    TranslatorHolder.getTranslator().invoke("ppv_pay_message").toString().replace(
                        TranslatorHolder.getTranslator().invoke("replace_num"),
                        liveItem.record?.payToViewDurationHours.toString()
                    )
            } else {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.uncoverCenterTextPrice).text =
                    TranslatorHolder.getTranslator().invoke("ppv_pay_message_no_limit").toString()
            }
        } else {
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.uncoverCenterTextPrice).text =
                TranslatorHolder.getTranslator().invoke("ppv_pay_message_no_limit").toString()
        }
        // Photos hide the price line and put the asking price into the "uncover_image_feed" text;
        // videos add the price to the main text between the <$ and $> markers.
        if (liveItem.isPhoto) {
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.uncoverCenterTextPrice).visibility = View.GONE
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.uncoverCenterText).text =
                TranslatorHolder.getTranslator().invoke("uncover_image_feed").toString().replace(
                    TranslatorHolder.getTranslator().invoke("replace_num"),
                    liveItem.record?.payToViewAskingPrice.toString()
                )
            itemView.findViewById<ImageView>(ViewIds.centerShell).setImageResource(R.drawable.shell_white)
        } else {
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.uncoverCenterText).text =
                TranslatorHolder.getTranslator().invoke("ppv_pay_message_trfls") +
                        " <\$" + liveItem.record?.payToViewAskingPrice + " trfls\$>"
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.uncoverCenterTextPrice).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(ViewIds.centerShell).setImageResource(R.drawable.ic_pfv_icon_white)
        }
        // Processes the markers in the text just set, so this must come after both branches.
        LiveUtils.applyMarkupSpans(itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.uncoverCenterText))
    }

    /**
     * Sizes the image, rotate layout and player to the media's shape at 90% of screen width,
     * capped by a share of the RecyclerView height. Does nothing without an item or view, and
     * asserts record non-null.
     */
    private fun makeCommentsSectionRows(liveItem: LiveItem?, itemView: View?, isCommentSectionVisible: Boolean) {
        if (liveItem != null && itemView != null) {
            val mediaHeight: Double
            // Uploads wider than tall, external items and landscape items use the landscape
            // formula; everything else uses the portrait one.
            if ((liveItem.isUploaded && liveItem.record!!.resolution > 1.0)
                || liveItem.isExternal
                || liveItem.orientation == LiveItem.Orientation.LANDSCAPE_RIGHT
                || liveItem.orientation == LiveItem.Orientation.LANDSCAPE_LEFT
            ) {
                // A missing (NaN) resolution defaults to 16:9 here and to 9:16 in the portrait
                // branch.
                if (liveItem.record!!.resolution.isNaN()) {
                    liveItem.record!!.resolution = 1.7777777777777777
                }
                // Landscape height is 0.9 × width × min(r, 1/r): a 1080 px wide screen with r =
                // 1.7778 gives 1080 × 0.9 / 1.7778 ≈ 546.
                mediaHeight = if (!(liveItem.record!!.resolution > 1.0)) {
                    Util.getScreenDimensions(itemView.context).x * 0.9 * liveItem.record!!.resolution
                } else {
                    Util.getScreenDimensions(itemView.context).x * 0.9 / liveItem.record!!.resolution
                }
            } else {
                if (liveItem.record!!.resolution.isNaN()) {
                    liveItem.record!!.resolution = 0.5625
                }
                // Portrait height is 0.9 × width × max(r, 1/r): 1080 px with r = 0.5625 gives 1728
                // before the cap.
                mediaHeight = if (liveItem.record!!.resolution > 1.0) {
                    Util.getScreenDimensions(itemView.context).x * 0.9 * liveItem.record!!.resolution
                } else {
                    Util.getScreenDimensions(itemView.context).x * 0.9 / liveItem.record!!.resolution
                }
            }
            var height = mediaHeight.toInt()
            // Rows with comments may use 60% of the parent height, others 76%. With a 2000 px
            // parent, 1728 is capped to 1200 or 1520.
            val maxHeightFactor = if (isCommentSectionVisible) 0.6f else 0.76f
            // parentHeight comes from onCreateViewHolder; while it is still 0 every positive
            // height is capped to 0.
            if (height.toFloat() > parentHeight * maxHeightFactor) {
                height = (parentHeight * maxHeightFactor).toInt()
            }
            itemView.findViewById<RoundedImageView>(ViewIds.img).layoutParams.height = height
            itemView.findViewById<RotateLayout>(ViewIds.rotateLayout).layoutParams.height = height
            itemView.findViewById<PlayerView>(ViewIds.player_view).layoutParams.height = height
            itemView.requestLayout()
        }
    }

    /**
     * Compact feed row. Every bind resets the views it may change, because RecyclerView hands over
     * views left from other items.
     */
    inner class LiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindLive(liveItem: LiveItem) {
            // Hidden items show only the undo layer; everything below it is skipped.
            if (!liveItem.isHidden) {
                itemView.findViewById<View>(R.id.containerView).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.hiddenContentLayer).visibility = View.GONE

                updatePayedIndicator(
                    liveItem, itemView.findViewById(ViewIds.isPayedVideo)
                )

                // Clears the old image so a recycled row never shows the previous item's picture
                // while the new one loads.
                itemView.findViewById<RoundedImageView>(ViewIds.img).setImageDrawable(null)
                // Header colour cycles through the palette by position: with 5 colours, position 7
                // gets colour 2. The layout's background must be a GradientDrawable.
                val topWrapper = itemView.findViewById<ConstraintLayout>(ViewIds.topWrapper)
                (topWrapper.background as GradientDrawable).setColor(
                    ContextCompat.getColor(
                        itemView.context,
                        ColorPalette.getInstance().getColors()[(bindingAdapterPosition % ColorPalette.getInstance().getColors().size)]
                    )
                )

                itemView.findViewById<TextViewFontNunitoBoldItalic>(ViewIds.username).text = ""

                itemView.findViewById<TextViewFontNunitoLight>(ViewIds.tags).visibility = View.INVISIBLE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.continueWatching).visibility = View.GONE
                itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.date).visibility =
                    View.GONE
                itemView.findViewById<ImageView>(ViewIds.following).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.isPrivate).visibility = View.GONE

                // An item without an id is a placeholder. It shows only the loader and, when tags
                // are visible, the empty-element text.
                if (liveItem.id.isNullOrEmpty()) {
                    itemView.setTag("0")
                    itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numViews).text =
                        "0"
                    itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numCredits).text = "0"
                    itemView.findViewById<TextView>(ViewIds.coins).visibility = View.GONE

                    itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numCredits).visibility = View.GONE
                    itemView.findViewById<View>(ViewIds.live_status).visibility = View.GONE
                    itemView.findViewById<TextViewFontNunitoBoldItalic>(ViewIds.username)
                        .visibility = View.GONE
                    itemView.findViewById<TextView>(ViewIds.eyeDetailed).visibility = View.GONE
                    itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numViews)
                        .visibility = View.GONE
                    itemView.findViewById<ImageView>(ViewIds.isPrivate).visibility = View.GONE
                    itemView.findViewById<ImageView>(ViewIds.rec).visibility = View.GONE
                    itemView.findViewById<ImageView>(ViewIds.donatorIcon).visibility = View.GONE

                    itemView.findViewById<WaveLoader>(ViewIds.pBar).visibility = View.VISIBLE
                    if (isTagsVisible()) {
                        itemView.findViewById<View>(ViewIds.emptyElementText).visibility =
                            View.VISIBLE
                    } else {
                        itemView.findViewById<View>(ViewIds.emptyElementText).visibility =
                            View.GONE
                    }

                }
                else {
                    // The view tag "1" marks a content row; "0", "2", "3" and "4" mark the
                    // placeholder, top-recorded, dummy and info rows.
                    itemView.setTag("1")
                    itemView.findViewById<View>(ViewIds.live_status).visibility = View.VISIBLE
                    itemView.findViewById<TextViewFontNunitoBoldItalic>(ViewIds.username)
                        .visibility = View.VISIBLE

                    itemView.findViewById<WaveLoader>(ViewIds.pBar).visibility = View.GONE
                    itemView.findViewById<View>(ViewIds.emptyElementText).visibility = View.GONE

                    itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numCredits).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(ViewIds.coins).visibility = View.VISIBLE
                    itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numViews)
                        .visibility = View.VISIBLE
                    itemView.findViewById<TextView>(ViewIds.eyeDetailed).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.rec).visibility = View.GONE

                    if (isTagsVisible()) {
                        itemView.findViewById<TextViewFontNunitoLight>(ViewIds.tags).visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<TextViewFontNunitoLight>(ViewIds.tags).visibility = View.GONE
                    }
                    // Name, donor icon and follow badge appear only when the broadcaster is known;
                    // charity takes precedence over donation.
                    if (liveItem.liveUser != null) {

                        itemView.findViewById<TextViewFontNunitoBoldItalic>(ViewIds.username).text =
                            LiveUtils.buildNameSpannable(
                                context,
                                liveItem.liveUser?.name,
                                liveItem.liveUser?.isContact ?: false,
                                -1,
                                -1
                            )

                        itemView.findViewById<TextViewFontNunitoBoldItalic>(ViewIds.username)
                            .setOnClickListener {
                                if (itemClickListener != null) {
                                    itemClickListener!!.onUserClick(liveItem.liveUser?.id, liveItem.liveUser?.name, 0)
                                }
                            }
                        if (liveItem.liveUser!!.isCharityUser()) {

                            itemView.findViewById<ImageView>(ViewIds.donatorIcon).visibility = View.VISIBLE
                            itemView.findViewById<ImageView>(ViewIds.donatorIcon)
                                .setImageResource(R.drawable.charity_icon)
                        } else if (liveItem.liveUser!!.donationUser != null) {
                            itemView.findViewById<ImageView>(ViewIds.donatorIcon).visibility = View.VISIBLE
                            itemView.findViewById<ImageView>(ViewIds.donatorIcon)
                                .setImageResource(R.drawable.ic_union_white)
                        } else {
                            itemView.findViewById<ImageView>(ViewIds.donatorIcon).visibility = View.GONE
                        }
                        // Screen context 2 never shows the follow badge.
                        if (currentUser.isFollowingOtherUser(liveItem.liveUser?.id!!) && screenContextValue != 2) {
                            itemView.findViewById<ImageView>(ViewIds.following).visibility = View.VISIBLE
                        }
                    } else {
                        itemView.findViewById<ImageView>(ViewIds.donatorIcon).visibility = View.GONE
                    }
                    bindTags(itemView.findViewById<TextViewFontNunitoLight>(ViewIds.tags), liveItem)
                    var imagePath = ""
                    if (!liveItem.liveImg.isNullOrEmpty()) {
                        imagePath = liveItem.liveImg!!
                    }

                    if (liveItem.isPrivate) {
                        itemView.findViewById<ImageView>(ViewIds.isPrivate).visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<ImageView>(ViewIds.isPrivate).visibility = View.GONE
                    }
                    // Recording items pass their thumbnail through the callback chain; other items
                    // load it directly on the Main dispatcher, since the IO coroutine switches
                    // straight to Main.
                    if (liveItem.state == "recording") {
                        ImageLoader.getInstance().loadImage(imagePath.fixMediaPath(200), object : ImageLoadingListener {
                            override fun onLoadingFailed(
                                imageUri: String?,
                                view: View?,
                                failReason: FailReason?
                            ) {
                            }

                            override fun onLoadingStarted(imageUri: String?, view: View?) {}
                            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                                Blurry.with(
                                    itemView.context
                                ).radius(5).from(loadedImage)
                                    .into(itemView.findViewById<RoundedImageView>(ViewIds.img))
                            }

                            override fun onLoadingCancelled(imageUri: String?, view: View?) {}
                        })
                    } else {
                        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                            withContext(Dispatchers.Main) {
                                ImageLoader.getInstance().displayImage(imagePath.fixMediaPath(200), itemView.findViewById<RoundedImageView>(ViewIds.img))
                            }
                        }
                    }
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.videoInfoText).visibility = View.GONE

                    // Screen 1 shows broadcaster level and status; 3 and 4 show the date, move the
                    // view count to the top and change further fields.
                    when (screenContextValue) {
                        1 -> {
                            // Shows the broadcaster stage, or the literal text "null" when there
                            // is none.
                            itemView.findViewById<TextView>(R.id.profLiveLevelTxt).text = liveItem.liveUser?.broadcasterStage?.toString() ?: "null"

                            // Status 0 or a missing broadcaster clears the image; 1 to 7 load
                            // "live_status_white_<n>" by name (status 3 gives
                            // "live_status_white_3"); 8 and above use the _8 drawable.
                            if (liveItem.liveUser == null || liveItem.liveUser!!.broadcasterStatus == 0) {
                                itemView.findViewById<ImageView>(R.id.liveStatusImage)
                                    .setImageBitmap(null)
                            } else if (liveItem.liveUser?.broadcasterStatus!! < 8) {
                                if (liveItem.liveUser != null && liveItem.liveUser!!.broadcasterStatus == 0) {
                                    liveItem.liveUser?.broadcasterStatus = 1
                                }

                                val resId =
                                    Util.getResId(
                                        "live_status_white_" + liveItem.liveUser?.broadcasterStatus,
                                        DrawableIds::class.java
                                    )
                                itemView.findViewById<ImageView>(R.id.liveStatusImage)
                                    .setImageResource(resId)
                            } else {

                                itemView.findViewById<ImageView>(R.id.liveStatusImage)
                                    .setImageResource(R.drawable.live_status_white_8)
                            }

                            // Credits drop their fraction, so 12.9 shows as 12; counters must be
                            // non-null in this screen.
                            itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numCredits).text =
                                liveItem.counters!!.credits.toInt().toString()
                        }
                        3, 4 -> {

                            itemView.findViewById<View>(ViewIds.live_status).visibility = View.GONE

                            itemView.findViewById<ImageView>(ViewIds.following).visibility = View.GONE

                            itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.date).visibility = View.VISIBLE
                            if (liveItem.started != null) {
                                itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.date).text =
                                    DateUtil.getFormattedDateForRecordedBroadcast(
                                        liveItem.started
                                    )
                            } else {
                                itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.date).visibility = View.GONE
                            }

                            // Detaches eyeDetailed from the bottom and pins it 5 dp below the top
                            // of the parent.
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(itemView.findViewById<ConstraintLayout>(ViewIds.containerView))
                            constraintSet.clear(
                                R.id.eyeDetailed,
                                ConstraintSet.BOTTOM
                            )
                            constraintSet.connect(
                                R.id.eyeDetailed,
                                ConstraintSet.TOP,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.TOP,
                                Util.dpToPx(5, context)
                            )
                            constraintSet.applyTo(itemView.findViewById<ConstraintLayout>(ViewIds.containerView))

                            if (screenContextValue == 3 || screenContextValue == 4) {
                                itemView.findViewById<TextViewFontNunitoBoldItalic>(ViewIds.username).visibility = View.GONE
                                when (screenContextValue) {
                                    // Screen 3 shows the play icon and hides credits and coins.
                                    3 -> {
                                        itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.play).visibility = View.VISIBLE
                                        itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numCredits).visibility = View.GONE
                                        itemView.findViewById<TextView>(ViewIds.coins).visibility = View.GONE
                                    }
                                    // Screen 4 hides the more button and places the donor icon
                                    // under and start-aligned with eyeDetailed.
                                    4 -> {
                                        itemView.findViewById<TextView>(ViewIds.moreBtn).visibility = View.GONE

                                        if (liveItem.liveUser != null) {

                                            val constraintSet1 = ConstraintSet()
                                            constraintSet1.clone(itemView.findViewById<ConstraintLayout>(ViewIds.containerView))
                                            constraintSet1.connect(
                                                itemView.findViewById<ImageView>(ViewIds.donatorIcon).id,
                                                ConstraintSet.TOP, itemView.findViewById<TextView>(ViewIds.eyeDetailed).id, ConstraintSet.BOTTOM,
                                                Util.dpToPx(0, itemView.context)
                                            )
                                            constraintSet1.connect(
                                                itemView.findViewById<ImageView>(ViewIds.donatorIcon).id,
                                                ConstraintSet.START, itemView.findViewById<TextView>(ViewIds.eyeDetailed).id, ConstraintSet.START,
                                                Util.dpToPx(0, itemView.context)
                                            )
                                            constraintSet1.clear(
                                                R.id.donatorIcon,
                                                ConstraintSet.END
                                            )
                                            constraintSet1.applyTo(itemView.findViewById<ConstraintLayout>(ViewIds.containerView))
                                            if (liveItem.counters != null) {
                                                itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numCredits).text =
                                                    liveItem.counters!!.credits.toInt().toString()
                                            } else {
                                                itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numCredits).text =
                                                    "0"
                                            }
                                            if (liveItem.liveUser!!.isCharityUser()) {
                                                itemView.findViewById<ImageView>(ViewIds.donatorIcon).visibility =
                                                    View.VISIBLE
                                                itemView.findViewById<ImageView>(ViewIds.donatorIcon)
                                                    .setImageResource(R.drawable.charity_icon)
                                            } else if (liveItem.liveUser!!.donationUser != null) {
                                                itemView.findViewById<ImageView>(ViewIds.donatorIcon).visibility =
                                                    View.VISIBLE
                                                itemView.findViewById<ImageView>(ViewIds.donatorIcon)
                                                    .setImageResource(R.drawable.ic_union_white)
                                            } else {
                                                itemView.findViewById<ImageView>(ViewIds.donatorIcon).visibility =
                                                    View.GONE
                                            }
                                            if (currentUser.isFollowingOtherUser(liveItem.liveUser?.id!!) && screenContextValue != 2) {
                                                itemView.findViewById<ImageView>(ViewIds.following).visibility =
                                                    View.VISIBLE
                                            }
                                        } else {
                                            itemView.findViewById<ImageView>(ViewIds.donatorIcon).visibility =
                                                View.GONE
                                        }

                                        itemView.findViewById<ImageView>(ViewIds.rec).visibility = View.GONE

                                        // Photos hide the duration; videos show it formatted by
                                        // LiveUtils.formatSeconds.
                                        if (liveItem.isPhoto) {
                                            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.duration).visibility = View.GONE
                                        }
                                        else
                                        {
                                            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.duration).visibility = View.VISIBLE
                                            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.duration).text = LiveUtils.formatSeconds(
                                                liveItem.duration
                                            )
                                        }
                                        updateRecordingState(liveItem, itemView)
                                        // The "new" badge shows when the id is not in the list and
                                        // hides when it is; without a list the badge is left as it
                                        // was.
                                        val alreadyWatchedRecordings = getAlreadyWatchedRecordings()
                                        if (alreadyWatchedRecordings != null) {
                                            if (!alreadyWatchedRecordings.contains(liveItem.id!!)) {
                                                itemView.findViewById<TextViewFontNunitoBold>(ViewIds.newInd).visibility = View.VISIBLE
                                            } else {
                                                itemView.findViewById<TextViewFontNunitoBold>(ViewIds.newInd).visibility = View.GONE
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The fresh badge is cleared for every content row and shown again only for
                    // live items from a fresh broadcaster.
                    itemView.findViewById<TextViewFontNunitoBold>(ViewIds.freshInd).visibility = View.GONE
                    // Live rows count current viewers; other rows count total views with counters
                    // asserted non-null.
                    if (!liveItem.state.isNullOrEmpty() && liveItem.state == "live") {
                        itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numViews).text =
                            liveItem.counters?.crrviews?.toString()
                        itemView.findViewById<ImageView>(ViewIds.rec)
                            .setImageResource(R.drawable.live_live)
                        // "Continue watching" shows for streams opened before, except the one
                        // currently minimized.
                        if (AppPreferences.getInstance().getStringList("watchedStreams")
                                .contains(liveItem.id) &&
                            AppPreferences.getInstance()
                                .getNullableString("minimized_stream_id") != liveItem.id
                        ) {
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.continueWatching)
                                .visibility = View.VISIBLE
                        }
                        itemView.findViewById<ImageView>(ViewIds.rec)
                            .setImageResource(R.drawable.live_live)
                        if (liveItem.liveUser?.isFresh == true) {
                            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.freshInd).visibility = View.VISIBLE
                        }
                    } else {
                        itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numViews).text =
                            liveItem.counters?.views!!.toString()
                        itemView.findViewById<ImageView>(ViewIds.rec)
                            .setImageResource(R.drawable.live_rec)
                    }
                }

                // Fires when the second-to-last row binds: with 20 rows, position 18.
                if (bindingAdapterPosition == itemCount - 2 && bottomReachedListener != null) {
                    bottomReachedListener?.onBottomReached(bindingAdapterPosition)
                }

                // Each click listener captures the item of this bind, and reading uncoverCenter at
                // click time tells the listener whether the pay prompt is up.
                itemView.setOnClickListener {
                    if (itemClickListener != null) {
                        itemClickListener?.onPayClick(
                            liveItem,
                            bindingAdapterPosition,
                            itemView.findViewById<LinearLayout?>(ViewIds.uncoverCenter)?.visibility == View.VISIBLE
                        )
                    }
                }

                itemView.findViewById<TextView>(ViewIds.moreBtn).setOnClickListener {
                    itemClickListener?.onItemClick(liveItem, bindingAdapterPosition)
                }
            } else {
                // Hidden items show only the undo layer with the empty-element text and hidden
                // tags.
                itemView.findViewById<View>(R.id.containerView).visibility = View.GONE
                itemView.findViewById<View>(R.id.hiddenContentLayer).visibility = View.VISIBLE
                itemView.findViewById<View>(ViewIds.emptyElementText).visibility = View.VISIBLE
                itemView.findViewById<TextViewFontNunitoLight>(ViewIds.tags).visibility = View.GONE
                // Undo clears the flag and rebinds right away, tells the activity, and sends
                // unhideLive on the IO dispatcher without waiting for its result.
                itemView.findViewById<View>(R.id.hiddenContentUndo)
                    .setOnClickListener {
                        liveItem.isHidden = false
                        notifyItemChanged(bindingAdapterPosition)
                        if (context is BaseActivity) {
                            (context as BaseActivity).onItemLongClicked(liveItem.id!!)
                        }
                        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                            liveRepository.hideContent(liveItem.id.toString(), false)
                        }
                    }
            }
        }
    }

    /**
     * Row showing up to three top recorded items as cards.
     */
    inner class TopRecordedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindTopRecorded(liveItem: LiveItem) {
            itemView.setTag("2")
            // All three cards start INVISIBLE, so a list shorter than three leaves empty slots
            // that keep their space; entries past the third are ignored.
            itemView.findViewById<View>(ViewIds.top1).visibility = View.INVISIBLE
            itemView.findViewById<View>(ViewIds.top2).visibility = View.INVISIBLE
            itemView.findViewById<View>(ViewIds.top3).visibility = View.INVISIBLE
            if (!liveItem.topRecorded.isNullOrEmpty()) {
                for (i in 0 until liveItem.topRecorded!!.size) {
                    val item = liveItem.topRecorded!![i]
                    when (i) {
                        0 -> {
                            itemView.findViewById<View>(ViewIds.top1).visibility = View.VISIBLE
                            bindItemContent(itemView.findViewById(ViewIds.top1), item, bindingAdapterPosition)
                        }
                        1 -> {
                            itemView.findViewById<View>(ViewIds.top2).visibility = View.VISIBLE
                            bindItemContent(itemView.findViewById(ViewIds.top2), item, bindingAdapterPosition)
                        }
                        2 -> {
                            itemView.findViewById<View>(ViewIds.top3).visibility = View.VISIBLE
                            bindItemContent(itemView.findViewById(ViewIds.top3), item, bindingAdapterPosition)
                        }
                    }
                }
            }
            itemView.findViewById<ConstraintLayout>(ViewIds.filterRecorded).setOnClickListener {
                filterRecordedListener
            }
        }
    }

    /**
     * Placeholder row; binding only tags the view "3".
     */
    inner class DummyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindDummy(liveItem: LiveItem) {
            itemView.setTag("3")
        }
    }

    /**
     * Text row for the empty-feed and recorded-only notices; its root view must be a TextView.
     */
    inner class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindInfo(liveItem: LiveItem) {
            itemView.setTag("4")
            if (liveItem.id == LiveItem.DUMMY_ITEM_NO_LIVES) {
                (itemView as TextView).text = AppModelManager.getInstance().translate("lv_no_live_broadcasts")
            } else if (liveItem.id == LiveItem.DUMMY_ITEM_RECORDED_ONLY) {
                // Builds "info link" with one space between and colours the link text red_4. With
                // a 20-character info text the span runs from 21 to 21 + link length.
                val infoText = AppModelManager.getInstance().translate("lv_top_recorded_text")
                val linkText = AppModelManager.getInstance().translate("tap here")
                val builder = SpannableStringBuilder("$infoText $linkText")
                builder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.red_4)),
                    infoText.length + 1,
                    infoText.length + linkText.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                (itemView as TextView).movementMethod = LinkMovementMethod.getInstance()
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        recordedOnlyListener
                    }
                }, infoText.length + 1, infoText.length + linkText.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                (itemView as TextView).text = builder
            }
        }
    }

    /**
     * Wide feed row that can play inline and show comments. bindItemView, bindLiveItem and
     * makeCommentsSectionRows all act on this layout.
     */
    inner class WideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindWide(liveItem: LiveItem) {
            if (!liveItem.isHidden) {
                itemView.findViewById<View>(R.id.containerView).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.hiddenContentLayer).visibility = View.GONE
                updatePayedIndicator(liveItem, itemView.findViewById(ViewIds.isPayedVideoWide), true, itemView)
                // Creators do not see the coin and credit counters on their own items.
                if (currentUser.phoneNumber == liveItem.creator) {
                    itemView.findViewById<TextView>(ViewIds.coins).visibility = View.GONE
                    itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numCredits).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(ViewIds.coins).visibility = View.VISIBLE
                    itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numCredits).visibility = View.VISIBLE
                }
                itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.usernameWide).text = ""
                itemView.findViewById<TextViewFontNunitoLight>(ViewIds.tags).text = ""
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.continueWatching).visibility = View.GONE
                // img, the still used for recordings and photos, starts invisible.
                itemView.findViewById<RoundedImageView>(ViewIds.img).visibility = View.INVISIBLE
                // img2 is forced visible only for rows other than currentItem; the playing row
                // keeps whatever visibility dropJoinAnimation or playback gave it.
                if (currentItem != liveItem) {
                    itemView.findViewById<RoundedImageView>(ViewIds.img2).visibility = View.VISIBLE
                }
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.exo_play_dummy).visibility = View.GONE

                // Connecting freshInd's top and bottom to those of the sound label centres it
                // vertically on that label.
                val constraintSet = ConstraintSet()
                constraintSet.clone(itemView.findViewById<ConstraintLayout>(ViewIds.containerView))
                constraintSet.connect(
                    itemView.findViewById<TextViewFontNunitoBold>(ViewIds.freshInd).id, ConstraintSet.BOTTOM,
                    itemView.findViewById<TextView>(ViewIds.sound).id, ConstraintSet.BOTTOM,
                    Util.dpToPx(0, itemView.context)
                )
                constraintSet.connect(
                    itemView.findViewById<TextViewFontNunitoBold>(ViewIds.freshInd).id, ConstraintSet.TOP,
                    itemView.findViewById<TextView>(ViewIds.sound).id, ConstraintSet.TOP,
                    Util.dpToPx(0, itemView.context)
                )
                constraintSet.applyTo(itemView.findViewById<ConstraintLayout>(ViewIds.containerView))

                if (!liveItem.id.isNullOrEmpty()) {
                    var imagePath = ""
                    if (!liveItem.liveImg.isNullOrEmpty()) {
                        imagePath = liveItem.liveImg!!
                    }
                    if (imagePath.isNotEmpty()) {
                        // Videos with an embedded base64 preview show it, decoded with flag 0
                        // (Base64.DEFAULT), until the 500 px image loads. Photos with a preview
                        // load nothing here; bindLiveItem loads them.
                        if (!liveItem.miniimages?.liveImageBase64.isNullOrEmpty()) {
                            if (!liveItem.isPhoto) {
                                // the embedded base64 preview is shown until the full image arrives
                                Glide.with(itemView.context)
                                    .load(imagePath.fixMediaPath(500))
                                    .thumbnail(Glide.with(itemView.context).load(Base64.decode(liveItem.miniimages?.liveImageBase64, 0)))
                                    .into(itemView.findViewById<RoundedImageView>(ViewIds.img2))
                            }
                        } else if (liveItem.state == "recording") {
                            // Recording items load a 200 px bitmap and show img only once that
                            // bitmap has arrived.
                            Glide.with(itemView.context).asBitmap()
                                .load(imagePath.fixMediaPath(200))
                                .into(object : CustomTarget<Bitmap>() {
                                    override fun onLoadCleared(placeholder: Drawable?) {}

                                    override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                                        Blurry.with(itemView.context).radius(20).from(resource)
                                            .into(itemView.findViewById<RoundedImageView>(ViewIds.img))
                                        itemView.findViewById<RoundedImageView>(ViewIds.img).visibility = View.VISIBLE
                                    }
                                })
                        } else if (!liveItem.isPhoto || !liveItem.isPayedForMe(currentUser.phoneNumber)) {
                            // Other videos, and photos where isPayedForMe is false, load the 500
                            // px image into img2.
                            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                                withContext(Dispatchers.Main) {
                                    Glide.with(itemView.context)
                                        .load(imagePath.fixMediaPath(500))
                                        .into(itemView.findViewById<RoundedImageView>(ViewIds.img2))
                                }
                            }
                        }
                    }
                    // Marks this as a content row; the following resets undo changes made for
                    // other items or screens.
                    itemView.setTag("1")
                    itemView.findViewById<View>(ViewIds.live_status).visibility = View.VISIBLE
                    itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.usernameWide).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.following).visibility = View.GONE
                    itemView.findViewById<TextView>(ViewIds.moreBtn).visibility = View.GONE
                    if (liveItem.liveUser != null) {
                        // In screen context 2 the name is not written, and that screen hides the
                        // name view further down.
                        if (screenContextValue != 2) {
                            itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.usernameWide).text =
                                LiveUtils.buildNameSpannable(
                                    context,
                                    liveItem.liveUser?.name,
                                    liveItem.liveUser?.isContact ?: false,
                                    -1,
                                    -1
                                )
                        }
                        if (currentUser.isFollowingOtherUser(liveItem.liveUser?.id!!) && screenContextValue != 2) {
                            itemView.findViewById<ImageView>(ViewIds.following).visibility = View.VISIBLE
                        }
                        itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.usernameWide).setOnClickListener {
                            if (itemClickListener != null) {
                                itemClickListener!!.onUserClick(liveItem.liveUser?.id, liveItem.liveUser?.name, 0)
                            }
                        }
                        if (liveItem.liveUser!!.isCharityUser()) {
                            itemView.findViewById<ImageView>(ViewIds.donatorIconWide).visibility = View.VISIBLE
                            itemView.findViewById<ImageView>(ViewIds.donatorIconWide)
                                .setImageResource(R.drawable.charity_icon)
                        } else if (liveItem.liveUser!!.donationUser != null) {
                            itemView.findViewById<ImageView>(ViewIds.donatorIconWide).visibility = View.VISIBLE
                            itemView.findViewById<ImageView>(ViewIds.donatorIconWide)
                                .setImageResource(R.drawable.ic_union_white)
                        } else {
                            itemView.findViewById<ImageView>(ViewIds.donatorIconWide).visibility = View.GONE
                        }
                    }
                    bindTags(itemView.findViewById<TextViewFontNunitoLight>(ViewIds.tags), liveItem)
                    if (liveItem.isPrivate) {
                        itemView.findViewById<ImageView>(ViewIds.isPrivateWide).visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<ImageView>(ViewIds.isPrivateWide).visibility = View.GONE
                    }
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.videoInfoText).visibility = View.GONE

                    // Screen 1 shows level and status as in bindLive, and also clears the image
                    // when the status is null. Screen 2 is a one-user grid: the header goes, and
                    // the margins are 10 dp on the sides and 20 dp below.
                    when (screenContextValue) {
                        1 -> {
                            itemView.findViewById<TextView>(R.id.profLiveLevelTxt).text = liveItem.liveUser?.broadcasterStage?.toString() ?: "null"
                            // Status 1 to 7 loads "live_status_white_<n>", 8 or more uses _8, and
                            // 0, negative or missing clears the image.
                            if (liveItem.liveUser?.broadcasterStatus != null) {
                                if (liveItem.liveUser?.broadcasterStatus!! > 0) {
                                    if (liveItem.liveUser?.broadcasterStatus!! < 8) {
                                        val resId = Util.getResId(
                                            "live_status_white_" + liveItem.liveUser?.broadcasterStatus,
                                            DrawableIds::class.java
                                        )
                                        itemView.findViewById<ImageView>(R.id.liveStatusImage).setImageResource(resId)
                                    } else {
                                        itemView.findViewById<ImageView>(R.id.liveStatusImage)
                                            .setImageResource(R.drawable.live_status_white_8)
                                    }
                                } else {
                                    itemView.findViewById<ImageView>(R.id.liveStatusImage).setImageBitmap(null)
                                }
                            } else {
                                itemView.findViewById<ImageView>(R.id.liveStatusImage).setImageBitmap(null)
                            }
                            itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numCredits).text =
                                liveItem.counters!!.credits.toInt().toString()
                        }
                        2 -> {
                            itemView.findViewById<View>(ViewIds.live_status).visibility = View.GONE
                            itemView.findViewById<ImageView>(ViewIds.donatorIconWide).visibility = View.GONE
                            itemView.findViewById<ImageView>(ViewIds.rec).visibility = View.GONE
                            itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.usernameWide).visibility = View.GONE
                            itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numCredits).text =
                                liveItem.counters!!.credits.toInt().toString()
                            (itemView.layoutParams as RecyclerView.LayoutParams).marginStart = Util.dpToPx(10, context)
                            (itemView.layoutParams as RecyclerView.LayoutParams).marginEnd = Util.dpToPx(10, context)
                            (itemView.layoutParams as RecyclerView.LayoutParams).bottomMargin = Util.dpToPx(20, context)
                            // Items that are not "recording" get the more button, which reports
                            // onItemClick, instead of the rec icon.
                            if (liveItem.state != "recording") {
                                itemView.findViewById<TextView>(ViewIds.moreBtn).visibility = View.VISIBLE
                                itemView.findViewById<ImageView>(ViewIds.rec).visibility = View.GONE
                                itemView.findViewById<TextView>(ViewIds.moreBtn).setOnClickListener {
                                    itemClickListener?.onItemClick(liveItem, bindingAdapterPosition)
                                }
                            }
                            // Approval overlays appear only on the creator's own items.
                            if (liveItem.creator == currentUser.phoneNumber) {
                                updateRecordingState(liveItem, itemView)
                            }
                        }
                    }

                    itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.date).visibility = View.VISIBLE
                    itemView.findViewById<TextViewFontNunitoBold>(ViewIds.freshInd).visibility = View.GONE
                    // The pay prompt is hidden by default; only paid photos in the non-live branch
                    // show it again.
                    itemView.findViewById<LinearLayout>(ViewIds.uncoverCenter).visibility = View.GONE
                    if (!liveItem.state.isNullOrEmpty() && liveItem.state == "live") {
                        // init sets autoPrepareLive to true, so live rows get a player during
                        // bind.
                        if (autoPrepareLive) {
                            bindItemView(itemView, liveItem)
                        }
                        // Live rows have no comments section and keep 16 dp of bottom padding
                        // instead.
                        itemView.findViewById<CommentsSectionView>(ViewIds.commentsSectionView).visibility = View.GONE
                        itemView.findViewById<ConstraintLayout>(ViewIds.containerView)
                            .setPadding(0, 0, 0, Util.dpToPx(16, itemView.context))
                        itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numViews).text =
                            liveItem.counters?.crrviews?.toString()
                        itemView.findViewById<ImageView>(ViewIds.rec).setImageResource(R.drawable.live_live)
                        // When "continue watching" shows, freshInd moves 9 dp above it and loses
                        // its top constraint.
                        if (AppPreferences.getInstance().getStringList("watchedStreams").contains(liveItem.id)
                            && AppPreferences.getInstance().getNullableString("minimized_stream_id") != liveItem.id
                        ) {
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.continueWatching).visibility = View.VISIBLE
                            val constraintSet1 = ConstraintSet()
                            constraintSet1.clone(itemView.findViewById<ConstraintLayout>(ViewIds.containerView))
                            constraintSet1.connect(
                                itemView.findViewById<TextViewFontNunitoBold>(ViewIds.freshInd).id, ConstraintSet.BOTTOM,
                                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.continueWatching).id, ConstraintSet.TOP,
                                Util.dpToPx(9, itemView.context)
                            )
                            constraintSet1.clear(itemView.findViewById<TextViewFontNunitoBold>(ViewIds.freshInd).id, ConstraintSet.TOP)
                            constraintSet1.applyTo(itemView.findViewById<ConstraintLayout>(ViewIds.containerView))
                        }
                        // The live play button appears only while autoplay is off.
                        if (AppPreferences.getInstance().getBooleanOr("autoPlayFeed", isAutoPlay())) {
                            itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.livePlay).visibility = View.GONE
                        } else {
                            itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.livePlay).visibility = View.VISIBLE
                        }
                        if (liveItem.started != null) {
                            itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.date).text =
                                DateUtil.getFormattedDateForLiveBroadcast(liveItem.started)
                        } else {
                            itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.date).visibility = View.GONE
                        }
                        // Only the row marked as playing calls bindLiveItem, which stops the
                        // previous item and starts this one.
                        if (liveItem.isPlayingInLiveFeed) {
                            bindLiveItem(itemView, liveItem, bindingAdapterPosition)
                        }
                        if (liveItem.liveUser?.isFresh == true) {
                            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.freshInd).visibility = View.VISIBLE
                        }
                    } else {
                        // Videos that are not recording show the rec icon; photos and recordings
                        // hide all playback views.
                        if (!liveItem.isPhoto && liveItem.state != "recording") {
                            itemView.findViewById<ImageView>(ViewIds.rec).visibility = View.VISIBLE
                        } else {
                            hidePlaybackViews(itemView)
                        }
                        // For "recording" items bindItemView only hides playback views; all others
                        // get a player prepared here.
                        bindItemView(itemView, liveItem)
                        itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.numViews).text =
                            liveItem.counters?.views!!.toString()
                        itemView.findViewById<ImageView>(ViewIds.rec).setImageResource(R.drawable.live_rec)
                        itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.livePlay).visibility = View.GONE
                        if (!liveItem.isPayedForMe(currentUser.phoneNumber)) {
                            itemView.findViewById<LinearLayout>(ViewIds.uncoverCenter).visibility = View.GONE
                        } else if (liveItem.isPhoto) {
                            // Photos where isPayedForMe holds show the pay prompt only when the
                            // asking price is positive; record and price are asserted non-null.
                            if (liveItem.record!!.payToViewAskingPrice!! > 0) {
                                showUncoverOverlay(itemView, liveItem)
                            } else {
                                itemView.findViewById<LinearLayout>(ViewIds.uncoverCenter).visibility = View.GONE
                            }
                        } else {
                            itemView.findViewById<LinearLayout>(ViewIds.uncoverCenter).visibility = View.GONE
                        }
                        // Comments appear for everything except items still recording.
                        if (liveItem.state != "recording") {
                            itemView.findViewById<CommentsSectionView>(ViewIds.commentsSectionView).visibility = View.VISIBLE
                        } else {
                            itemView.findViewById<CommentsSectionView>(ViewIds.commentsSectionView).visibility = View.GONE
                        }
                        itemView.findViewById<ConstraintLayout>(ViewIds.containerView).setPadding(0, 0, 0, 0)
                        // Photos get 10 dp extra top margin above the comments; videos get none.
                        val params = itemView.findViewById<CommentsSectionView>(ViewIds.commentsSectionView)
                            .layoutParams as ConstraintLayout.LayoutParams
                        if (liveItem.isPhoto) {
                            params.setMargins(Util.dpToPx(16, context), Util.dpToPx(10, context), Util.dpToPx(16, context), 0)
                        } else {
                            params.setMargins(Util.dpToPx(16, context), 0, Util.dpToPx(16, context), 0)
                        }
                        itemView.findViewById<CommentsSectionView>(ViewIds.commentsSectionView).layoutParams = params
                        // The second callback reports a pay click the same way as taps on the row
                        // and the player.
                        itemView.findViewById<CommentsSectionView>(ViewIds.commentsSectionView).setupCommentsSection(
                            liveItem, false,
                            object : TrufflesPackagesDialog.DismissListener { override fun onDismiss() {} },
                            object : GiftAnimationListener {
                                override fun onAnimationEnd(giftId: String, value: Double, isJoker: Boolean) {}
                                override fun onSendSuccess(giftId: String, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse) {
                                itemClickListener?.onPayClick(
                                    liveItem,
                                    bindingAdapterPosition,
                                    itemView.findViewById<LinearLayout>(ViewIds.uncoverCenter).visibility == View.VISIBLE
                                )
                                }
                            }
                        )
                        if (liveItem.started != null) {
                            itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.date).text =
                                DateUtil.getFormattedDateForRecordedBroadcast(liveItem.started)
                        } else {
                            itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.date).visibility = View.GONE
                        }
                        if (liveItem.isPlayingInLiveFeed) {
                            bindLiveItem(itemView, liveItem, bindingAdapterPosition)
                        }
                    }
                }
                // Runs after the comments visibility is settled, because the height cap depends on
                // it.
                makeCommentsSectionRows(
                    liveItem, itemView,
                    itemView.findViewById<CommentsSectionView>(ViewIds.commentsSectionView).visibility == View.VISIBLE
                )
                // Unlike bindLive, this also needs at least loadMoreThreshold rows.
                if (itemCount >= loadMoreThreshold && bindingAdapterPosition == itemCount - 2) {
                    bottomReachedListener?.onBottomReached(bindingAdapterPosition)
                }
                // Same formula as applySound, so the label matches the volume applySound would
                // set.
                updateSoundLabel(
                    itemView,
                    (soundState == SoundState.UNMUTED || AppPreferences.getInstance().getBooleanOr("isFeedSoundOn", false))
                            && soundState != SoundState.MUTED
                            && !AppPreferences.getInstance().getBoolean("mutedFirstVideoAfterMinimize"),
                    liveItem.isPhoto,
                    liveItem
                )
                // absoluteAdapterPosition is what maybeStartPaidPlayback2 uses to find the
                // neighbours it rebinds.
                itemView.findViewById<TextView>(ViewIds.sound).setOnClickListener {
                    maybeStartPaidPlayback2(itemView, liveItem, absoluteAdapterPosition)
                }
                itemView.findViewById<ConstraintLayout>(ViewIds.containerView).setOnClickListener {
                    itemClickListener?.onPayClick(
                        liveItem,
                        bindingAdapterPosition,
                        itemView.findViewById<LinearLayout>(ViewIds.uncoverCenter).visibility == View.VISIBLE
                    )
                }
                itemView.findViewById<PlayerView>(ViewIds.player_view).setOnClickListener {
                    itemClickListener?.onPayClick(
                        liveItem,
                        bindingAdapterPosition,
                        itemView.findViewById<LinearLayout>(ViewIds.uncoverCenter).visibility == View.VISIBLE
                    )
                }
            } else {
                // Hidden wide rows show the undo layer; undo works exactly as in bindLive.
                itemView.findViewById<View>(R.id.containerView).visibility = View.GONE
                itemView.findViewById<View>(R.id.hiddenContentLayer).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.hiddenContentUndo).setOnClickListener {
                    liveItem.isHidden = false
                    notifyItemChanged(bindingAdapterPosition)
                    if (context is BaseActivity) {
                        (context as BaseActivity).onItemLongClicked(liveItem.id!!)
                    }
                    CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                        liveRepository.hideContent(liveItem.id.toString(), false)
                    }
                }
            }
        }
    }

    private val TYPE_LIVE = 1
    private val TYPE_TOP_RECORDED = 2
    /**
     * Read through isTagsVisible; starts true.
     */
    private var tagsVisible: Boolean = true
    /**
     * Height of the RecyclerView, captured in onCreateViewHolder and used as the cap in
     * makeCommentsSectionRows.
     */
    private var parentHeight = 0
    /**
     * Also called when a tag span is tapped, so bindTags bolds the search text on the next bind.
     */
    fun setSearchText(searchText: String) {
        this.searchText = searchText
    }

    /**
     * startJoinTimer uses it both to install the new Timer and, from the TimerTask, to clear it
     * after firing.
     */
    fun setJoinTimer(joinLiveTimer: Timer?) {
        this.joinLiveTimer = joinLiveTimer
    }

    /**
     * Stops the current item: ends its join or watch, cancels the preview timer, saves its
     * position, pauses or releases its player and clears currentItem. release = false pauses but
     * leaves the player attached for reuse.
     */
    fun stopPlayback(fromMinimize: Boolean, release: Boolean) {
        // Must come before player and currentItem are nulled, since it reads both.
        handleJoinLive(fromMinimize)
        cancelStopWatchTimer()
        if (player != null) {
            if (currentItem != null) {
                // The position and id are captured on the calling thread, and only the preference
                // write runs on IO, so later changes do not affect what is saved.
                val currentPosition: Long = player!!.currentPosition
                val id = currentItem!!.id
                CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                    AppPreferences.getInstance().saveLivePosition(id, currentPosition)
                }
            }
            // Set before pausing so the state listeners do not start timers for an item being
            // stopped.
            currentItem?.isStopping = true
            player!!.playWhenReady = false
            if (release) {
                player!!.stop()
                player!!.release()
                Log.d("LiveFeedAdapter", "cancelPreviousPlay - released player")
            }
            // Detaches the analytics listener of startRecordedPlayer so a paused player left in
            // its row cannot fire timers later.
            exoPlayerCallbacks[player!!]?.let {
                player!!.removeAnalyticsListener(it)
                exoPlayerCallbacks.remove(player!!)
            }
            player = null
        }

        if (overlayView != null) {
            val parent = overlayView!!.parent as ViewGroup
            parent.removeView(overlayView)
            overlayView = null
        }
        if (pendingTimer != null) {
            pendingTimer!!.cancel()
            pendingTimer = null
        }
        // After this, isMinimizedStream and isFirstWatch treat nothing as current until
        // bindLiveItem sets a new item.
        currentItem = null
    }

    /**
     * Makes liveItem the playing item, first stopping the previous one. Photos get their image,
     * live streams a player or, when ended or private, the still image, and recordings the seek
     * controls with a saved position.
     */
    fun bindLiveItem(itemView: View, liveItem: LiveItem, position: Int) {
        itemView.findViewById<LinearLayout>(ViewIds.liveIndicator).visibility = View.GONE
        itemView.findViewById<LinearLayout>(ViewIds.imageIndicator).visibility = View.GONE
        // Container and placeholder ids never become current; the previous item keeps playing.
        if (liveItem.id != LiveItem.TOP_BROADCASTS_CONTAINER
            && liveItem.id != LiveItem.DUMMY_ITEM &&
            liveItem.id != LiveItem.DUMMY_ITEM_NO_LIVES && liveItem.id != LiveItem.DUMMY_ITEM_RECORDED_ONLY
        ) {
            // The previous item stops without releasing its player, so a row can be played again
            // without rebuilding.
            stopPlayback(fromMinimize = false, release = false)
            currentPosition = position
            currentItem = liveItem
            // Items still recording become current but get no playback.
            if (!liveItem.state.isNullOrEmpty()) {
                if (liveItem.state == "recording") {
                    return
                }
            }
            if (liveItem.isPhoto) {
                itemView.findViewById<LinearLayout>(ViewIds.imageIndicator).visibility = View.VISIBLE
                ImageLoader.getInstance().loadImage(
                    if (liveItem.liveImg != null) liveItem.liveImg!!.fixMediaPath(500) else null, object : ImageLoadingListener {
                        override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {}

                        override fun onLoadingStarted(imageUri: String?, view: View?) {}

                        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                            itemView.findViewById<RoundedImageView>(ViewIds.img).setImageBitmap(loadedImage)
                            itemView.findViewById<RoundedImageView>(ViewIds.img).visibility = View.VISIBLE
                        }

                        override fun onLoadingCancelled(imageUri: String?, view: View?) {}
                    }
                )
                // Photos end on the still-image layout, with the video, processing and rec views
                // hidden.
                dropJoinAnimation(itemView)
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.videoInfoText).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(ViewIds.recProcWrap).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.rec).visibility = View.GONE

            } else if (!liveItem.state.isNullOrEmpty() && liveItem.state == "live") {
                itemView.findViewById<LinearLayout>(ViewIds.liveIndicator).visibility = View.VISIBLE

                if (liveItem.isEnded || liveItem.wentPrivate) {
                    // Since currentItem was set to liveItem just above, this holds and the stream
                    // is stopped again, leaving currentItem null.
                    if (currentItem != null && currentItem?.id == liveItem.id) {
                        stopPlayback(fromMinimize = false, release = false)
                        dropJoinAnimation(itemView)
                    }
                } else {
                    // Otherwise the player bindItemView attached is started, or started on a tap
                    // when autoplay is off.
                    setupPlayer(itemView, liveItem)
                }
            } else {
                // Recorded videos go through resetPlayerControls, which also starts them.
                resetPlayerControls(itemView, liveItem, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return lives.size
    }

    /**
     * Returns the list given to the constructor, or null when none was.
     */
    fun getAlreadyWatchedRecordings(): ArrayList<String>? {
        return alreadyWatchedRecordingsList
    }
    fun getContextValue(): Context {
        return context
    }

    fun getCurrentPositionValue(): Int {
        return currentPosition
    }

    /**
     * Null between stopPlayback and the next bindLiveItem.
     */
    fun getPlayer(): ExoPlayer? {
        return player
    }

    fun getCurrentItem(): LiveItem? {
        return currentItem
    }

    fun isAutoPlay(): Boolean {
        return autoPlay
    }

    /**
     * The live list itself, not a copy.
     */
    fun getActivePlayers(): ArrayList<ExoPlayer> {
        return activePlayers
    }

    fun getCurrentUser(): User {
        return currentUser
    }

    fun getScreenContext(): Int {
        return screenContextValue
    }

    fun isTagsVisible(): Boolean {
        return tagsVisible
    }

    fun isWideViewMode(): Boolean {
        return isWideViewMode
    }

    /**
     * Derived from the id's hashCode, so it is 0 for missing ids and for positions past the end.
     */
    override fun getItemId(position: Int): Long {
        if (lives.size <= position) {
            return 0L
        }
        return lives[position].id?.hashCode()?.toLong() ?: 0L
    }

    /**
     * Screen context 2 makes every row wide, even container and placeholder items; elsewhere the
     * id picks the special types and isWideViewMode decides between wide and compact.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            screenContextValue == 2 -> {
                TYPE_WIDE
            }
            else -> {
                val item = lives[position]
                when {
                    item.id == LiveItem.TOP_BROADCASTS_CONTAINER -> {
                        TYPE_TOP_RECORDED
                    }
                    item.id == LiveItem.DUMMY_ITEM -> {
                        TYPE_DUMMY
                    }
                    item.id == LiveItem.DUMMY_ITEM_NO_LIVES || item.id == LiveItem.DUMMY_ITEM_RECORDED_ONLY -> {
                        TYPE_INFO
                    }
                    else -> {
                        if (isWideViewMode) TYPE_WIDE else TYPE_LIVE
                    }
                }
            }
        }
    }

    /**
     * Copies the paid duration and payment state into the stored entry that equals liveItem, then
     * rebinds its row.
     */
    fun updatePayedToView(liveItem: LiveItem) {
        val indexToUpdate = lives.indexOf(liveItem)
        if (indexToUpdate != -1) {
            lives[indexToUpdate].record?.payToViewDurationHours = liveItem.record?.payToViewDurationHours
            lives[indexToUpdate].payedToView = liveItem.payedToView
        }
        notifyItemChanged(indexToUpdate)
    }

    /**
     * Keeps the RecyclerView this adapter is attached to.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.also { this.recyclerView = it }
    }

    /**
     * A wide holder always binds as wide; otherwise the item id and isWideViewMode pick the bind
     * method. Each cast expects
     * onCreateViewHolder to have built the matching holder for the type getItemViewType gave this
     * position. Positions past the list are skipped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < lives.size) {
            val item = lives[position]
            when {
                holder is WideViewHolder -> {
                    holder.bindWide(item)
                }
                item.id == LiveItem.TOP_BROADCASTS_CONTAINER -> {
                    (holder as TopRecordedViewHolder).bindTopRecorded(item)
                }
                item.id == LiveItem.DUMMY_ITEM -> {
                    (holder as DummyViewHolder).bindDummy(item)
                }
                item.id == LiveItem.DUMMY_ITEM_NO_LIVES || item.id == LiveItem.DUMMY_ITEM_RECORDED_ONLY -> {
                    (holder as InfoViewHolder).bindInfo(item)
                }
                else -> {
                    if (isWideViewMode) {
                        (holder as WideViewHolder).bindWide(item)
                    } else {
                        (holder as LiveViewHolder).bindLive(item)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Read again on every holder creation until a nonzero measured height is seen, then kept.
        if (parentHeight == 0) {
            parentHeight = parent.measuredHeight
        }
        return when (viewType) {
            // Unknown types fall back to the compact layout like TYPE_LIVE.
            TYPE_LIVE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.live_feed_item, parent, false)
                LiveViewHolder(view)
            }
            TYPE_TOP_RECORDED -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.top_recorded_layout, parent, false)
                TopRecordedViewHolder(view)
            }
            TYPE_DUMMY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.live_feed_dummy, parent, false)
                DummyViewHolder(view)
            }
            TYPE_INFO -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.live_feed_info_item, parent, false)
                InfoViewHolder(view)
            }
            TYPE_WIDE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.live_feed_wide_view_item, parent, false)
                WideViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.live_feed_item, parent, false)
                LiveViewHolder(view)
            }
        }
    }

    /**
     * The TextureView callbacks do nothing; onSurfaceTextureDestroyed returns true, which lets
     * TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    /**
     * Feed-wide mute choice set by the sound-label toggle; see soundState.
     */
    private enum class SoundState(val value: Int) {
        NONE(0), MUTED(1), UNMUTED(2)
    }

    /**
     * Callbacks for row taps. onPayClick's last argument tells whether the pay prompt was showing,
     * and onUserClick always gets gender 0 from this adapter.
     */
    interface ItemClickListener {
        fun onItemClick(liveItem: LiveItem?, liveItemPosition: Int)

        fun onTagClick(tag: String)

        fun onUserClick(phone: String?, name: String?, gender: Int)

        fun onPayClick(liveItem: LiveItem?, position: Int, isPayingTextShowed: Boolean?)
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun setBottomReachedListener(bottomReachedListener: BottomReachedListener) {
        this.bottomReachedListener = bottomReachedListener
    }

    interface FilterRecordedListener

    interface RecordedOnlyListener

    /**
     * Called when the second-to-last row binds, with that row's position.
     */
    interface BottomReachedListener {
        fun onBottomReached(position: Int)
    }

    companion object
}

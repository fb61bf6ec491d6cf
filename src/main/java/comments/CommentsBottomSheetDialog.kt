/*
 * Shows a full-screen dialog with a sliding panel that lists a live item's comments and lets the
 * user post, reply to, edit, delete and react to them, or switch to a reactions view. Arguments
 * built by newInstance are read in onViewCreated, which wires listeners, builds the paging adapter
 * and then starts collecting paging data from the fragment-scoped view model. Comments and replies
 * go through the injected CommentsRepository. Every view lookup goes through a cache that is
 * filled lazily and cleared when the view is destroyed. Send, edit and reply state lives in fields
 * that the keyboard listener, the adapter callbacks and the bad-word check all read and reset.
 */
package comments

import android.content.DialogInterface
import callbacks.ActionCallback
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewSwitcher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.galvivan.live.R
import com.galvivan.live.comments.Comment
import com.galvivan.live.comments.CommentWrapper
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.live_elements.entities.Counters
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import common.EditTextHelper
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import dialogs2.AlertDialogFragment
import live.player.LivePagerFragment
import live.player.RecordedBroadcastPlayerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listeners.CommentsCallback
import listeners.PlayerListener
import app.model.TextFieldType
import gui.chat.actions.ActivityNavigator
import dialogs.GeneralPopupDialog
import app.repositories.CommentsRepository
import app.inject.ShortCommentsViewModel
import javax.inject.Inject

/**
 * Dialog fragment that hosts the comments sheet; it must be created through newInstance, because
 * onViewCreated needs the "liveItem" argument and fails without it.
 */
class CommentsBottomSheetDialog : DialogFragment() {

    /**
     * Set from the arguments in onViewCreated; its counters are replaced whenever the view model
     * publishes new ones.
     */
    lateinit var liveItem: LiveItem

    /**
     * Id of the comment the next send replies to; null means a top-level comment is posted, and
     * the bad-word check is labelled as a comment rather than a reply.
     */
    var replyCommentId: String? = null

    /**
     * Taken from the arguments; Bundle.getString with a default turns a null argument into "", and
     * the value "-1" opens the reactions view for the live item itself.
     */
    private var commentId: String? = null

    /**
     * Comment whose reactions are shown; null means the reactions belong to the live item.
     * editingComment is set by the edit menu action so that the next send updates that comment
     * instead of adding one.
     */
    private var selectedComment: CommentWrapper? = null
    private var listRequestCommentId: String? = null
    var editingComment: CommentWrapper? = null
    /**
     * When true, the panel opens expanded, dragging is disabled, the header no longer toggles the
     * panel and the hamburger is hidden.
     */
    var fullScreenOnly = false

    var callback: CommentsCallback? = null
    var playerListener: PlayerListener? = null
    lateinit var commentsAdapter: CommentAdapter
    /**
     * Number of replies fetched per request; also used to work out which page of replies to ask
     * for next.
     */
    private val pageSize = 5
    /**
     * Adapter position of the comment being replied to, reset to -1 together with replyCommentId.
     */
    var replyPosition = -1
    private val keyboardChangeHelper = KeyboardChangeHelper()
    /**
     * Read from the arguments; when false, the reply named by replyId is not loaded into the first
     * comment.
     */
    private var isReply = true
    /**
     * Lets the load-state listener react only to the first completed load: it shows the empty
     * state or scrolls to the top only once.
     */
    private var isFirstLoad = true
    private var canLoadMore = true

    /**
     * Filled by the component injection in init, so it is ready before any lifecycle callback uses
     * it.
     */
    @Inject
    lateinit var commentsRepository: CommentsRepository

    /**
     * Set when a reply is started from a comment so that the next keyboard-close event keeps the
     * reply target; that event and a finished send both reset it.
     */
    var skipClearReply = false
    /**
     * Maps view ids to views already found, so repeated lookups skip the view tree walk.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Runs at construction, before the fragment is attached, so injected fields never wait for
     * onCreate.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * Called from onDestroyView; a recreated view hierarchy would otherwise get stale views from
     * the cache.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Looks in the cache first, then in the fragment's root view; only views that were found are
     * cached, so a lookup before the view exists will try again later.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewById(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    /**
     * Inflates the sheet layout without attaching it; the window sizing happens in onStart.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_comments_bottom_sheet, container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Removes the keyboard listener so it does not outlive the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        keyboardChangeHelper.clearKeyboardChangedListener()
    }

    /**
     * Makes the dialog window fill the screen with a transparent background and a light 0.2 dim,
     * so the sliding panel draws its own rounded sheet over the content behind it.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window: Window? = dialog?.window
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            val params: WindowManager.LayoutParams? = window?.attributes
            params?.dimAmount = 0.2f
            window?.attributes = params
        }
    }

    /**
     * Reads the arguments, then sets up views in an order that matters: setupCommentsAdapter must
     * run before observeViewModel, because the collector submits pages to commentsAdapter and the
     * first-item listener below also uses it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The live item is required; a missing argument throws here.
        val parcelable: Parcelable? = requireArguments().getParcelable("liveItem")
        liveItem = parcelable!! as LiveItem
        fullScreenOnly = requireArguments().getBoolean("fullScreenOnly", false)
        isReply = requireArguments().getBoolean("isReply", true)
        // Stored as an int by newInstance and decoded back; 0 when absent, and any value fromInt
        // cannot map throws.
        val moveToTab =
            LiveItem.LikeType.fromInt(requireArguments().getInt("moveToTab", 0))!!
        commentId = requireArguments().getString("commentId", "")
        val replyId =
            requireArguments().getString("replyId", null)

        setupCommentsTouchListener()
        setupSlidingPanel()
        setupKeyboardListener()
        setupCommentTextWatcher()
        setupSendButton()

        // The comments empty state is only allowed when the dialog is not opening straight on a
        // reactions tab.
        setupCommentsAdapter(moveToTab == LiveItem.LikeType.None)
        observeViewModel(commentId, replyId)
        setupEmptyCaseAction()
        setupViewPager()
        setupShowMore()

        // When liveItem.isPayedForMe returns true for the current user's phone number, the input
        // and send button are disabled and greyed, and the hint is replaced with the localized
        // locked text.
        if (liveItem.isPayedForMe(Util.getMyUser().phoneNumber)) {
            val input = findViewById<EditTextFontNunitoRegular>(R.id.commentEditText)
            input.isClickable = false
            input.isEnabled = false
            input.setHintTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.grey_disabled_text
                )
            )
            input.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rounded_grey_8dp)
            input.hint = TranslatorHolder.translator("lv_comments_adds_locked")

            val commentsBtn = findViewById<TextViewFontNunitoRegular>(R.id.sendBtn)
            commentsBtn.isEnabled = false
            commentsBtn.alpha = 0.5f
        }

        // When the input loses focus, EditTextHelper.onFocusLost is given the same cached input
        // view.
        findViewById<EditTextFontNunitoRegular>(R.id.commentEditText).onFocusChangeListener =
            View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
                if (!hasFocus) {
                    EditTextHelper.onFocusLost(findViewById<EditTextFontNunitoRegular>(R.id.commentEditText))
                }
            }

        // A specific comment was requested, so only it is listed; Show more is offered when the
        // counters are unknown or report more than one comment.
        if (!commentId.isNullOrEmpty() && commentId != "-1" && (liveItem.counters == null || liveItem.counters!!.comments > 1)) {
            findViewById<TextViewFontNunitoBold>(R.id.showMore).visibility = View.VISIBLE
        }

        // "-1" means reactions for the whole live item, so the reactions view opens with no
        // comment selected.
        if (commentId == "-1") {
            showReactions(null, LiveItem.LikeType.None)
        }

        // The listener clears itself before loading, so the named reply is fetched only for the
        // first item the adapter reports, and only when isReply is set.
        if (replyId != null) {
            commentsAdapter.setFirstItemListener { it: CommentWrapper ->
                commentsAdapter.setFirstItemListener {}
                if (isReply) {
                    loadMoreCommentReplies(it, replyId)
                }
            }
        }

        // Opens the reactions view directly on the requested tab; this runs after the "-1" case,
        // so both can switch the view.
        if (moveToTab != LiveItem.LikeType.None) {
            showReactions(null, moveToTab)
        }
    }

    /**
     * Wires the sliding panel: its offset drives the sheet's corner radius and the placement of
     * the empty state and loader, and its state drives the keyboard, the video and dismissal.
     */
    private fun setupSlidingPanel() {
        // Screen height minus 52 dp in pixels, used as the travel height when placing the empty
        // state during a slide.
        val top = Util.getScreenDimensions(requireContext()).y - Util.dpToPx(52, requireContext())

        val slidingPanel = findViewById<SlidingUpPanelLayout>(R.id.slidingPanel)
        slidingPanel.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View?, slideOffset: Float) {

                (findViewById<ConstraintLayout>(R.id.slidingContent).background as GradientDrawable).also {
                    // Above an offset of 0.54, one minus UtilsV2.normalize of the offset over 0.54
                    // to 1 goes to UtilsV2.denormalize with 0 and 27, so the radius follows the
                    // offset; at or below 0.54 it stays at 27 dp.
                    if (slideOffset > 0.54f) {
                        it.cornerRadius = Util.dpToPx(
                            UtilsV2.denormalize(
                                1f - UtilsV2.normalize(
                                    slideOffset,
                                    0.54f,
                                    1f
                                ), 0, 27
                            ), requireContext()
                        ).toFloat()
                    } else
                        it.cornerRadius = Util.dpToPx(27, requireContext()).toFloat()
                }

                findViewById<LinearLayout>(R.id.emptyCase).also { emptyCase ->

                    val layoutParams =
                        (emptyCase.layoutParams as ConstraintLayout.LayoutParams)

                    ConstraintSet().also {
                        it.clone(findViewById<ConstraintLayout>(R.id.rootView))

                        // When the panel is fully open and the input has focus, the empty state
                        // and loader are pinned directly above the input wrapper instead of being
                        // placed by margin.
                        if (!(slideOffset < 0.99f) && findViewById<EditTextFontNunitoRegular>(
                                R.id.commentEditText
                            ).hasFocus()
                        ) {
                            it.setMargin(
                                emptyCase.id,
                                ConstraintSet.TOP,
                                0
                            )
                            it.connect(
                                emptyCase.id,
                                ConstraintSet.BOTTOM,
                                findViewById<ConstraintLayout>(R.id.editTextWrapper).id,
                                ConstraintSet.TOP
                            )
                            findViewById<WaveLoader>(R.id.progressBar).also { progress ->
                                it.setMargin(
                                    progress.id,
                                    ConstraintSet.TOP,
                                    0
                                )

                                it.connect(
                                    progress.id,
                                    ConstraintSet.BOTTOM,
                                    findViewById<ConstraintLayout>(R.id.editTextWrapper).id,
                                    ConstraintSet.TOP
                                )
                            }
                        } else {
                            // Otherwise the bottom anchors are dropped and both views get a top
                            // margin that keeps them centred in the visible part of the sheet; for
                            // top 2000 px, offset 0.5 and a 200 px tall empty state: 2000*0.5/2 =
                            // 500, minus 100, plus 2000 - 1000 = 1000, giving 1400 px.
                            it.clear(emptyCase.id, ConstraintSet.BOTTOM)
                            findViewById<WaveLoader>(R.id.progressBar).also { progress ->
                                it.clear(progress.id, ConstraintSet.BOTTOM)
                            }
                            val margin =
                                (top * slideOffset / 2).toInt() - layoutParams.height / 2 + (top - (top * slideOffset).toInt())

                            it.setMargin(
                                emptyCase.id,
                                ConstraintSet.TOP,
                                margin
                            )

                            findViewById<WaveLoader>(R.id.progressBar).also { progress ->
                                it.setMargin(
                                    progress.id,
                                    ConstraintSet.TOP,
                                    margin
                                )
                            }
                        }
                        // The constraint set is cloned from the root and applied back on every
                        // slide event, so the changes above take effect on each frame of the drag.
                        it.applyTo(findViewById<ConstraintLayout>(R.id.rootView))
                    }

                    emptyCase.requestLayout()
                    findViewById<WaveLoader>(R.id.progressBar).requestLayout()

                }
            }

            override fun onPanelStateChanged(
                panel: View?,
                previousState: SlidingUpPanelLayout.PanelState,
                newState: SlidingUpPanelLayout.PanelState
            ) {
                // Anchored is the half-open resting state: the keyboard is closed, focus is
                // dropped and playback resumes. Collapsing dismisses the dialog, and expanding
                // pauses playback.
                if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    Util.hideKeyboard(
                        requireContext(),
                        findViewById<EditTextFontNunitoRegular>(R.id.commentEditText),
                        0
                    )
                    findViewById<EditTextFontNunitoRegular>(R.id.commentEditText).clearFocus()
                    if (playerListener != null) playerListener!!.resumeVideo()
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    Util.hideKeyboard(
                        requireContext(),
                        findViewById<EditTextFontNunitoRegular>(R.id.commentEditText),
                        0
                    )
                    // The state-loss-tolerant dismiss is used because this callback can fire after
                    // the host has saved its state.
                    dismissAllowingStateLoss()
                    if (playerListener != null) playerListener!!.resumeVideo()
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    if (playerListener != null) playerListener!!.pauseVideo()
                }
            }
        })

        // Tapping outside the sheet, or the done button, collapses the panel, which leads to
        // dismissal through the state listener.
        findViewById<View>(R.id.backgroundView).setOnClickListener { view: View? ->
            slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }

        // The header toggles between anchored and expanded; in any other state, or in
        // full-screen-only mode, a tap does nothing.
        findViewById<ConstraintLayout>(R.id.header).setOnClickListener { view: View? ->
            if (!fullScreenOnly) {
                if (slidingPanel.panelState == SlidingUpPanelLayout.PanelState.ANCHORED) slidingPanel.panelState =
                    SlidingUpPanelLayout.PanelState.EXPANDED
                else if (slidingPanel.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) slidingPanel.panelState =
                    SlidingUpPanelLayout.PanelState.ANCHORED
            }
        }

        findViewById<TextViewFontNunitoRegular>(R.id.doneBtn).setOnClickListener { view: View? ->
            slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }

        findViewById<ConstraintLayout>(R.id.rootView).setOnClickListener { it: View? ->
            Util.hideKeyboard(
                requireContext(),
                findViewById<EditTextFontNunitoRegular>(R.id.commentEditText),
                0
            )
        }

        // In full-screen-only mode the panel cannot be dragged, so it stays in the expanded state
        // set by setupCommentsAdapter.
        if (fullScreenOnly) {
            findViewById<View>(R.id.hamburger).visibility = View.INVISIBLE
            slidingPanel.isTouchEnabled = false
        }

    }

    /**
     * Registers a keyboard listener on the root view: opening the keyboard forces the panel to
     * expand, and closing it ends a pending reply.
     */
    private fun setupKeyboardListener() {
        keyboardChangeHelper.setKeyboardChangeListener(
            findViewById<ConstraintLayout>(R.id.rootView)
        ) { isOpen: Boolean ->
            if (isOpen) {
                val slidingPanel = findViewById<SlidingUpPanelLayout>(R.id.slidingPanel)
                // When the keyboard opens while the panel is not yet expanded and the empty state
                // is showing, the empty state is first anchored above the input so it stays
                // visible over the keyboard.
                if (slidingPanel.panelState != SlidingUpPanelLayout.PanelState.EXPANDED) {
                    val emptyCase = findViewById<LinearLayout>(R.id.emptyCase)
                    if (emptyCase.visibility == View.VISIBLE) {
                        ConstraintSet().also {
                            it.clone(findViewById<ConstraintLayout>(R.id.rootView))
                            it.setMargin(emptyCase.id, ConstraintSet.TOP, 0)
                            it.connect(
                                emptyCase.id,
                                ConstraintSet.BOTTOM,
                                findViewById<ConstraintLayout>(R.id.editTextWrapper).id,
                                ConstraintSet.TOP
                            )
                            it.applyTo(findViewById<ConstraintLayout>(R.id.rootView))
                        }
                    }
                    slidingPanel.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
                }
            } else {
                // a reply started from a comment keeps its target while the keyboard is closed once
                if (!skipClearReply) {
                    replyCommentId = null
                    replyPosition = -1
                }
                skipClearReply = false
            }
        }
    }

    /**
     * Only afterTextChanged is used: the send button is hidden while the input is empty and shown
     * as soon as it holds any text.
     */
    private fun setupCommentTextWatcher() {
        findViewById<EditTextFontNunitoRegular>(R.id.commentEditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (findViewById<EditTextFontNunitoRegular>(R.id.commentEditText).text.toString().isEmpty()) {
                    setSendButtonVisibility(View.GONE)
                } else {
                    setSendButtonVisibility(View.VISIBLE)
                }
            }
        })
    }

    /**
     * Sending goes through the bad-word check first; SendButtonListener receives the checked text.
     */
    private fun setupSendButton() {
        findViewById<TextViewFontNunitoRegular>(R.id.sendBtn).setOnClickListener { view: View -> onSendClicked(view) }
    }

    private fun setupShowMore() {
        findViewById<TextViewFontNunitoBold>(R.id.showMore).setOnClickListener { view: View -> onShowMoreClicked(view) }
    }

    private fun setupEmptyCaseAction() {
        findViewById<TextViewFontNunitoRegular>(R.id.emptyCaseAction).setOnClickListener { view: View? -> onEmptyActionClicked(view) }
    }

    /**
     * Any touch on the list closes the keyboard; returning false leaves the event to the
     * RecyclerView so scrolling still works.
     */
    private fun setupCommentsTouchListener() {
        findViewById<RecyclerView>(R.id.commentsRecycler).setOnTouchListener { view, motionEvent ->
            Util.hideKeyboard(
                requireContext(),
                findViewById<EditTextFontNunitoRegular>(R.id.commentEditText),
                0
            )
            false
        }
    }

    /**
     * Drops the single-comment filter and the comments already loaded, then refreshes the adapter
     * so paging restarts with the full list.
     */
    private fun onShowMoreClicked(view: View?) {
        findViewById<TextViewFontNunitoBold>(R.id.showMore).visibility = View.GONE
        viewModel.request.commentId = null
        viewModel.comments.clear()
        commentsAdapter.refresh()
    }

    /**
     * The field type and label are chosen by replyCommentId: a pending reply target checks the
     * text as a reply, otherwise as a comment.
     */
    private fun onSendClicked(view: View) {
        UtilsV2.checkBadWords(
            SendButtonListener(),
            listOf<BadWordEditTextContainer>(
                BadWordEditTextContainer(
                    findViewById<EditTextFontNunitoRegular>(R.id.commentEditText),
                    if (replyCommentId == null) "COMMENT_COMMENT" else "COMMENT_REPLY"
                )
            ),
            requireActivity() as AppCompatActivity,
            if (replyCommentId == null) TextFieldType.COMMENT_COMMENT.value else TextFieldType.COMMENT_REPLY.value,
            "",
            "",
            ""
        )
    }

    /**
     * The empty-state action focuses the input and opens the keyboard, which in turn expands the
     * panel through the keyboard listener.
     */
    private fun onEmptyActionClicked(view: View?) {
        findViewById<EditTextFontNunitoRegular>(R.id.commentEditText).requestFocus()
        Util.showKeyboard(
            requireContext(),
            findViewById<EditTextFontNunitoRegular>(R.id.commentEditText)
        )
    }

    /**
     * Builds the paging adapter and its callbacks; showEmpty decides whether an empty first load
     * may show the comments empty state.
     */
    private fun setupCommentsAdapter(showEmpty: Boolean) {
        // The panel state is set after a 100 ms delay on the main thread rather than at once:
        // expanded in full-screen-only mode, anchored otherwise.
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            if (fullScreenOnly) {
                findViewById<SlidingUpPanelLayout>(R.id.slidingPanel).panelState = SlidingUpPanelLayout.PanelState.EXPANDED
            } else {
                findViewById<SlidingUpPanelLayout>(R.id.slidingPanel).panelState = SlidingUpPanelLayout.PanelState.ANCHORED
            }
        }

        commentsAdapter = CommentAdapter(liveItem).also {
            // Each load-state change is posted to the empty-state view so it runs on the main
            // thread after pending layout; the loader is hidden only when neither a() nor c()
            // reports Loading.
            it.addLoadStateListener { loadStates ->
                findViewById<LinearLayout>(R.id.emptyCase).post {
                    if (loadStates.refresh !is LoadState.Loading && loadStates.append !is LoadState.Loading) {
                        findViewById<WaveLoader>(R.id.progressBar).visibility = View.GONE
                        // An empty result with c() and b() both at their end of pagination shows
                        // the empty state, in either mode, on the first load only.
                        if (loadStates.append.endOfPaginationReached && loadStates.prepend.endOfPaginationReached && commentsAdapter.itemCount == 0) {
                            if (isFirstLoad) {
                                isFirstLoad = false
                                if (fullScreenOnly) {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        if (showEmpty) showEmptyState()
                                    }
                                } else {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        if (showEmpty) showEmptyState()
                                    }
                                }
                            }
                        } else if (commentsAdapter.itemCount > 0) {
                            findViewById<LinearLayout>(R.id.emptyCase).visibility = View.GONE
                            if (isFirstLoad) {
                                CoroutineScope(Dispatchers.Main).launch {
                                    if (showEmpty) findViewById<RecyclerView>(R.id.commentsRecycler).scrollToPosition(0)
                                }
                            }
                        }
                    }
                }
            }
            // Reactions are sent on the IO dispatcher; UtilsV2.coroutineExceptionHandler receives
            // failures, and the list is not refreshed afterwards.
            it.setLikeListener { id: String, likeType: LiveItem.LikeType ->
                CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                    commentsRepository.reactToCommentOrLive(
                        id,
                        null,
                        likeType
                    )
                }
            }
            // Both the show-replies and show-more callbacks load the next page of replies for that
            // comment.
            it.setShowRepliesListener { commentWrapper: CommentWrapper,
                                        position: Int ->
                loadMoreCommentReplies(
                    commentWrapper
                )
            }
            it.setShowMoreListener { commentWrapper: CommentWrapper ->
                loadMoreCommentReplies(
                    commentWrapper
                )
            }
            // Records the reply target and position, focuses the input and sets skipClearReply so
            // the reply survives the next keyboard-close event.
            it.setReplyExpandListener { commentWrapper: CommentWrapper, position: Int ->
                replyCommentId = commentWrapper.comment.id
                replyPosition = position

                findViewById<EditTextFontNunitoRegular>(R.id.commentEditText).requestFocus()
                skipClearReply = true

                Util.showKeyboard(
                    requireContext(),
                    findViewById<EditTextFontNunitoRegular>(R.id.commentEditText)
                )
            }
            // A tapped phone number opens that user's profile through the activity navigator.
            it.setPhoneClickListener { phone: String ->
                ActivityNavigator.getInstance().openProfileFromUser(
                    requireActivity() as AppCompatActivity,
                    phone, "", 0, "", false, -1, false, false, null
                )
            }
            it.setReactionListener { commentWrapper: CommentWrapper, type: LiveItem.LikeType ->
                showReactions(
                    commentWrapper, type
                )
            }
            it.setLongClickListener { commentWrapper: CommentWrapper, position: Int ->
                showCommentMenu(
                    commentWrapper,
                    position
                )
            }
            // Retrying a failed load closes the keyboard.
            it.setRetryListener {
                Util.hideKeyboard(
                    requireContext(),
                    findViewById<EditTextFontNunitoRegular>(R.id.commentEditText),
                    0
                )
            }
        }
        findViewById<RecyclerView>(R.id.commentsRecycler).adapter = commentsAdapter
    }

    /**
     * Shows both the empty-state block and its action button; updateReactionsEmptyState hides the
     * button again for reactions.
     */
    fun showEmptyState() {
        findViewById<LinearLayout>(R.id.emptyCase).visibility = View.VISIBLE
        findViewById<TextViewFontNunitoRegular>(R.id.emptyCaseAction).visibility =
            View.VISIBLE
    }

    /**
     * Changes visibility only when it differs, so typing does not restart the transition on every
     * keystroke.
     */
    private fun setSendButtonVisibility(visibility: Int) {
        if (findViewById<TextViewFontNunitoRegular>(R.id.sendBtn).visibility != visibility) {
            findViewById<TextViewFontNunitoRegular>(R.id.sendBtn).visibility =
                visibility
            TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.editTextWrapper))
        }
    }

    /**
     * Starts from the view model's counters, falls back to the live item's, and takes the selected
     * comment's like and dislike counts when a comment is selected.
     */
    private fun updateCounters() {
        var hot = viewModel.counters.value?.hot ?: liveItem.counters?.hot ?: 0
        var cold = viewModel.counters.value?.cold ?: liveItem.counters?.cold ?: 0

        if (selectedComment != null) {
            hot = selectedComment!!.comment.likesCount
            cold = selectedComment!!.comment.disLikesCount
        }
    }

    /**
     * Fetches replies for a comment and appends them to its reply list. With no loadCommentType it
     * pages by pageSize: a comment holding 7 replies asks for page 7/5+1 = 2 of 5. With a
     * loadCommentType it asks for one item on page 1 without a comment id.
     */
    private fun loadMoreCommentReplies(
        commentWrapper: CommentWrapper,
        loadCommentType: String? = null
    ) {
        lifecycleScope.launch {
            val parentId =
                liveItem.id
            val commentId = if (loadCommentType == null) commentWrapper.comment.id else null
            val count =
                if (loadCommentType == null) pageSize else 1
            val pageNum =
                if (commentWrapper.replies != null && loadCommentType == null) commentWrapper.replies!!.size / pageSize + 1 else 1

            val loadedPackWrapper = commentsRepository.getComments(
                parentId,
                commentId,
                count,
                pageNum,
                loadCommentType
            )
            val value = loadedPackWrapper.value

            // An empty or missing result leaves the comment and the adapter untouched.
            if (!value.commentViews.isNullOrEmpty()) {
                if (commentWrapper.replies == null) {
                    commentWrapper.replies =
                        ArrayList()
                }

                // New live counters from the response are pushed into the view model, which
                // updates the live item through the observer in observeViewModel.
                if (loadedPackWrapper.value.liveCounters != null) {
                    if (value.liveCounters?.hot == viewModel.counters.value?.hot) {
                        if (value.liveCounters?.cold != viewModel.counters.value?.cold) {
                            viewModel.counters.value = value.liveCounters
                        }
                    } else {
                        viewModel.counters.value = value.liveCounters
                    }
                }

                commentWrapper.replies!!.addAll(value.commentViews!!)

                // Show more stays visible while the comment's reply count exceeds the replies
                // held; a single-reply load never shows it.
                commentWrapper.showShowMore =
                    if (loadCommentType == null) commentWrapper.comment.repliesCount > commentWrapper.replies!!.size else false

                val adapter = findViewById<RecyclerView>(R.id.commentsRecycler).adapter
                // A normal page redraws the whole list; a single-reply load only redraws position
                // 0, the first item it was attached to.
                if (loadCommentType == null) adapter?.notifyDataSetChanged()
                else adapter?.notifyItemChanged(0)
            }
        }
    }

    /**
     * Fills in the request before collection starts, so the first page is already limited to the
     * requested comment when commentId is set.
     */
    private fun observeViewModel(commentId: String?, replyId: String?) {
        viewModel.request.also {
            it.liveId = liveItem.id
            it.commentType =
                Comment.CommentType.Text
            it.commentId = commentId
        }

        // collectLatest cancels a submit still in progress when newer paging data arrives.
        lifecycleScope.launch {
            viewModel.pagingData.collectLatest { pagingData ->
                commentsAdapter.submitData(pagingData)
            }
        }

        // Observed with the view's lifecycle owner; each update is copied into liveItem, then
        // reported to the callback when one is set.
        viewModel.counters
            .observe(
                viewLifecycleOwner
            ) { counters: Counters? ->
                liveItem.counters = counters
                updateCounters()
                if (callback != null) callback!!.onLiveItemChanged(liveItem)
            }
    }

    /**
     * The pager holds only the reactions page; it is attached once when the view is created.
     */
    private fun setupViewPager() {
        findViewById<ViewPager2>(R.id.viewpager).adapter =
            CommentsPagerAdapter()
    }

    /**
     * Pushes the current selection into every reactions fragment the pager has created so far.
     */
    private fun refreshPageFragments() {
        pageFragments.forEach {
            it.onCommentUpdated(selectedComment)
        }
    }

    /**
     * Single-page adapter tied to this dialog; every fragment it creates is recorded in
     * pageFragments so later selections can reach it.
     */
    inner class CommentsPagerAdapter :
        FragmentStateAdapter(this@CommentsBottomSheetDialog) {
        override fun getItemCount(): Int {
            return 1
        }

        override fun createFragment(position: Int): Fragment {
            val likeType = LiveItem.LikeType.Like
            val commentReactionsFragment = CommentReactionsFragment.newInstance(
                likeType, liveItem.id!!,
                selectedComment?.comment?.id.toString(), liveItem.creator!!
            )

            pageFragments.add(commentReactionsFragment)

            return commentReactionsFragment
        }
    }

    /**
     * Switches the view switcher to the reactions side for the given comment, or for the live item
     * when it is null, and sets the paging request's comment id to match.
     */
    private fun showReactions(commentWrapper: CommentWrapper?, selection: LiveItem.LikeType) {
        listRequestCommentId = viewModel.request.commentId
        viewModel.request.commentId = commentWrapper?.comment?.id
        selectedComment = commentWrapper

        findViewById<ViewSwitcher>(R.id.viewSwitcher).also { switcher ->
            switcher.inAnimation =
                AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_right)
            switcher.outAnimation =
                AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_left)
            switcher.showNext()
        }

        findViewById<TextViewFontNunitoRegular>(R.id.commentsTitle).text = TranslatorHolder.translator("lv_reactions_ttl")

        // The back arrow depends on the commentId field taken from the arguments, not on the
        // comment passed in.
        if (!commentId.isNullOrEmpty()) findViewById<ImageView>(R.id.reactionBack).visibility =
            View.VISIBLE
        else findViewById<ImageView>(R.id.reactionBack).visibility = View.GONE

        // Order matters: the empty state and fragments read selectedComment, which was set above.
        // The input is hidden while reactions show.
        updateReactionsEmptyState()
        refreshPageFragments()
        updateCounters()
        findViewById<ConstraintLayout>(R.id.editTextWrapper).visibility = View.GONE
        findViewById<ImageView>(R.id.reactionBack).setOnClickListener { onReactionBackClick(it) }
    }

    /**
     * Plays the reverse slide and calls showNext again; with two children in the switcher this
     * returns to the comments side.
     */
    private fun onReactionBackClick(view: View?) {
        findViewById<ViewSwitcher>(R.id.viewSwitcher).also { viewSwitcher ->

            viewSwitcher.setInAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    android.R.anim.slide_in_left
                )
            )
            viewSwitcher.setOutAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    android.R.anim.slide_out_right
                )
            )

            viewSwitcher.showNext()
        }

        viewModel.request.commentId = listRequestCommentId
        findViewById<TextViewFontNunitoRegular>(R.id.commentsTitle).text = TranslatorHolder.translator("lv_comments")
        findViewById<ImageView>(R.id.reactionBack).visibility = View.GONE
        // Restoring the input and empty state is posted 300 ms later instead of being done at
        // once.
        findViewById<LinearLayout>(R.id.emptyCase).postDelayed(
            { restoreCommentsView() },
            300
        )
    }

    /**
     * The comments empty state is decided afresh from the adapter's current item count.
     */
    private fun restoreCommentsView() {
        findViewById<ConstraintLayout>(R.id.editTextWrapper).visibility = View.VISIBLE

        if (commentsAdapter.itemCount == 0) {
            showEmptyState()
        } else {
            findViewById<LinearLayout>(R.id.emptyCase).visibility = View.GONE
        }
    }

    /**
     * Uses the live item's counters, or the selected comment's counts; only the hot or like count
     * decides whether the "no reactions" text is shown.
     */
    private fun updateReactionsEmptyState() {
        var hot: Int = liveItem.counters?.hot ?: 0
        var cold: Int = liveItem.counters?.cold ?: 0

        if (selectedComment != null) {
            hot = selectedComment!!.comment.likesCount
            cold = selectedComment!!.comment.disLikesCount
        }

        if (hot > 0) {
            findViewById<LinearLayout>(R.id.emptyCase).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.emptyCase).also {
                it.visibility = View.VISIBLE
                findViewById<TextViewFontNunitoRegular>(R.id.emptyCaseText).text =
                    TranslatorHolder.translator("lv_reactions_empty_0")
                findViewById<TextViewFontNunitoRegular>(R.id.emptyCaseAction).visibility =
                    View.GONE
                // Brought to front so the message draws above the reactions pager.
                it.bringToFront()
            }
        }
    }

    /**
     * Builds the long-press menu: copy is always offered; the comment's author gets edit, others
     * get report and hide; delete is offered to the author and to the live item's creator, both
     * matched by phone number.
     */
    private fun showCommentMenu(commentWrapper: CommentWrapper, position: Int) {
        val myPhone: String? = Util.getMyPhoneNumber()
        val buttons = arrayListOf(GeneralPopupButton("lv_comment_copy"))

        if (commentWrapper.comment.commenterPhone == myPhone) {
            buttons.add(GeneralPopupButton("lv_comment_edit"))
        } else {
            buttons.add(GeneralPopupButton("lv_comment_report", R.color.red))
            buttons.add(GeneralPopupButton("lv_comment_hide"))
        }

        if (commentWrapper.comment.commenterPhone == myPhone || liveItem.creator == myPhone) {
            buttons.add(GeneralPopupButton("lv_comment_delete"))
        }

        val dialog = GeneralPopupDialog.create(buttons, "lv_comment_close")
        // Only edit and delete are acted on here; edit puts the comment text into the input and
        // marks it as editingComment, so the next send updates it.
        dialog.setListener(object : GeneralPopupDialog.ButtonClickListener { override fun onButtonClicked(key: String) {
            when (key) {
                "lv_comment_edit" -> {
                    editingComment = commentWrapper
                    findViewById<EditTextFontNunitoRegular>(R.id.commentEditText).also { input ->
                        input.setText(commentWrapper.comment.text)
                        input.requestFocus()
                        Util.showKeyboard(requireContext(), input)
                    }
                }
                "lv_comment_delete" -> showDeleteConfirmation(commentWrapper, position)
            }
        } })
        dialog.setDimAmount(0.5f)

        dialog.showSafely(parentFragmentManager)
    }

    /**
     * Asks for confirmation; index 0 is the single confirm button, and after deleting, the adapter
     * refresh reloads the list from the server.
     */
    fun showDeleteConfirmation(commentWrapper: CommentWrapper, position: Int) {
        val dialog = AlertDialogFragment.build(
            TranslatorHolder.translator("lv_comment_delete"),
            TranslatorHolder.translator("lv_comment_delete_rusure"),
            arrayListOf(TranslatorHolder.translator("lv_comment_delete_ok")),
            TranslatorHolder.translator("lv_comment_delete_cancel")
        )

        dialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
            override fun onButtonClicked(buttonText: String) {
                dialog.dismiss()
                lifecycleScope.launch {
                    commentsRepository.removeComment(commentWrapper.comment.id)
                    commentsAdapter.refresh()
                }
            }

            override fun onBottomButtonClicked() {
                dialog.dismiss()
            }
        })

        dialog.showOrAdd(parentFragmentManager)
    }

    /**
     * Receives the bad-word check result; the first string is the text to send, and blank text is
     * dropped without clearing the input.
     */
    private inner class SendButtonListener : ActionCallback {

        override fun onAction() {
            val strings = listOf(findViewById<EditTextFontNunitoRegular>(R.id.commentEditText).text.toString())
            skipClearReply = false

            if (strings[0].isBlank()) {
                return
            }

            if (editingComment == null) {
                addCommentOrReply(strings[0])
            } else {
                updateCommentOrReply(strings[0])
            }
        }
    }

    /**
     * Posts on IO, then stops if the fragment has been detached; UI work goes back to the main
     * thread, where success clears the input, hides the empty state and refreshes the list.
     */
    fun addCommentOrReply(text: String) {
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val addResult = commentsRepository.addComment(liveItem.id!!, replyCommentId, text)

            if (!isAdded) return@launch

            CoroutineScope(Dispatchers.Main).launch {
                if (addResult.isSuccess) {
                    findViewById<EditTextFontNunitoRegular>(R.id.commentEditText).setText("")
                    findViewById<LinearLayout>(R.id.emptyCase).visibility = View.GONE
                    commentsAdapter.refresh()
                }
            }
        }
    }

    /**
     * The local comment text and editingComment are updated even when the update fails; only the
     * empty-state change waits for success, and the list is always refreshed.
     */
    fun updateCommentOrReply(text: String) {
        lifecycleScope.launch {
            val updateResult = commentsRepository.updateComment(editingComment?.comment?.id, text)

            if (updateResult.isSuccess) {
                findViewById<LinearLayout>(R.id.emptyCase).visibility = View.GONE
            }
            editingComment?.comment?.text = text
            editingComment = null

            commentsAdapter.refresh()
        }
    }

    /**
     * Pushes the live item and its counters into the parent pager's current page, only when that
     * page is a recorded broadcast player.
     */
    fun notifyLivePagerFragment() {
        if (parentFragment != null && parentFragment is LivePagerFragment) {
            (parentFragment as LivePagerFragment).currentFragment.also {
                if (it is RecordedBroadcastPlayerFragment) {
                    (it).updateLiveItem(liveItem)
                    (it).refreshCounters()
                }
            }
        }
    }

    /**
     * The argument keys here must match those read in onViewCreated; moveToTab is stored as its
     * int value and decoded with fromInt.
     */
    companion object {
        fun newInstance(
            liveItem: LiveItem,
            fullScreenOnly: Boolean,
            moveToTab: LiveItem.LikeType,
            commentId: String? = null,
            replyId: String? = null,
            isReply: Boolean = true
        ): CommentsBottomSheetDialog {
            val commentsDialog = CommentsBottomSheetDialog()

            val args = Bundle()
            args.putParcelable("liveItem", liveItem)
            args.putBoolean("fullScreenOnly", fullScreenOnly)
            args.putInt("moveToTab", moveToTab.value)
            args.putString("commentId", commentId)
            args.putString("replyId", replyId)
            args.putBoolean("isReply", isReply)

            commentsDialog.arguments = args

            return commentsDialog
        }
    }

    /**
     * Scoped to this fragment, so the request, loaded comments and counters are kept for as long
     * as the fragment's view model lives.
     */
    val viewModel: ShortCommentsViewModel by viewModels()

    /**
     * Filled by CommentsPagerAdapter as it creates pages, and read by refreshPageFragments.
     */
    private val pageFragments: ArrayList<CommentReactionsFragment> = ArrayList()
}

/*
 * Shows a vertical row of counters and action icons for one LiveItem and wires each icon to its
 * action. setupCommentsSection is the entry point. It compares the signed-in user's phone number
 * with the item's creator to pick tip controls or coins and credit controls, then fills the
 * counters and sets the share, comment and fire icons. Every click goes through a companion
 * handler that wraps the action in ClickTracer enter and exit calls. Dialog callbacks and local
 * likes mutate the same LiveItem and call setupCommentsSection again, so the row is always redrawn
 * from that object.
 */
package com.galvivan.live.comments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import comments.CommentsBottomSheetDialog
import app.api.AppComponentHolder
import app.repositories.CommentsRepository
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import tracing.ClickTracer
import gui.chat.actions.ActivityNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import listeners.GiftAnimationListener
import listeners.LiveItemCallback

class CommentsSectionView : LinearLayout {
    /**
     * Filled by the injection in initView; likeAndRefresh reads it on a background dispatcher, so
     * it must be set before any fire icon click.
     */
    lateinit var commentsRepository: CommentsRepository
    /**
     * Its phoneNumber decides both the creator branch and whether the item counts as paid for the
     * viewer; it is only set outside edit mode.
     */
    lateinit var myUser: User

    /**
     * Memo of view lookups keyed by view id, filled by findCachedView and never cleared, since the
     * layout is inflated only once.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()


    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    /**
     * Runs once from the constructor: dependency setup first, then the layout is inflated as this
     * view's own children.
     */
    private fun initView() {
        // The layout preview has no app component or signed-in user, so in edit mode injection is
        // skipped and the lateinit fields stay unset.
        if (!isInEditMode) {
            AppComponentHolder.instance.component.inject(this@CommentsSectionView);
            myUser = Util.getMyUser()
        }

        orientation = VERTICAL
        val inflater = LayoutInflater.from(context)
        // Passing this with attachToRoot true adds the inflated children directly to this
        // LinearLayout, which is where findViewById later finds them.
        inflater.inflate(R.layout.comment_section_layout, this, true)

    }

    /**
     * likeType tells the dialog whether it was opened from the comment button (None) or the fire
     * count (Like); the listeners are only passed on to the rebuilt section.
     */
    private fun showCommentsDialog(liveItem: LiveItem, isCommentsFullScreen: Boolean, likeType: LiveItem.LikeType, onPopupDismissedListener: DismissListener?, onSendSuccessListener: GiftAnimationListener?) {
        // The dialog is shown through the hosting activity's support fragment manager, so this
        // view's context must be an AppCompatActivity.
        CommentsBottomSheetDialog.newInstance(liveItem, isCommentsFullScreen, likeType).apply {
            this.callback = (object : LiveItemCallback {
                override fun onLiveItemChanged(changedLiveItem: LiveItem) {
                    // Counters are copied field by field into the original item, not replaced. If
                    // the original item has no counters, nothing is copied and no redraw happens.
                    liveItem.counters?.apply {
                        // changedLiveItem must carry counters whenever the original item has them,
                        // because each field is read with a non-null assertion.
                        hot = changedLiveItem.counters!!.hot
                        cold = changedLiveItem.counters!!.cold
                        comments = changedLiveItem.counters!!.comments
                        replies = changedLiveItem.counters!!.replies

                        setupCommentsSection(liveItem, isCommentsFullScreen, onPopupDismissedListener, onSendSuccessListener)
                    }
                }
            })
        }.show((context as AppCompatActivity).supportFragmentManager, "CommentsBottomSheetDialog")
    }

    /**
     * Caches only successful lookups, so a missing id is searched again on every call and returns
     * null each time.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun setupCommentsSection(liveItem: LiveItem, isCommentsFullScreen: Boolean, onPopupDismissedListener: DismissListener?, onSendSuccessListener: GiftAnimationListener?) {
        // A new scope is created on every call; the body is queued on the main thread rather than
        // run inline, and exceptions go to the shared handler.
        CoroutineScope(Dispatchers.Main + UtilsV2.coroutineExceptionHandler).launch {
            // A viewer who is not the creator sees only the tip icon. The creator sees the coins
            // icon and the credit count, both of which open the list of paying users.
            if (myUser.phoneNumber != liveItem.creator) {
                (findCachedView(ViewIds.coinsIcon) as ImageView).visibility = View.GONE
                (findCachedView(ViewIds.truffleaCount) as TextViewFontNunitoSemiBold).visibility = View.GONE
                val iconTip = findCachedView(ViewIds.tipIcon) as ImageView
                iconTip.visibility = View.VISIBLE
                iconTip.setOnClickListener {
                    onTipClick(this@CommentsSectionView, liveItem, onPopupDismissedListener, onSendSuccessListener, it)
                }
            } else {
                val coinsIcon = findCachedView(ViewIds.coinsIcon) as ImageView
                coinsIcon.visibility = View.VISIBLE
                coinsIcon.setOnClickListener {
                    onCoinsClick(this@CommentsSectionView, liveItem, it)
                }

                val truffleaCount = findCachedView(ViewIds.truffleaCount) as TextViewFontNunitoSemiBold
                truffleaCount.setOnClickListener {
                    onTruffleaCountClick(this@CommentsSectionView, liveItem, it)
                }
                (findCachedView(ViewIds.tipIcon) as ImageView).visibility = View.GONE
                // A null counters object makes this comparison true, so it falls to the run branch
                // below. For example, credits 1500.0 shows the formatted count, while 0.0 or
                // missing counters hide it.
                if (liveItem.counters?.credits != 0.0) {
                    liveItem.counters?.credits?.also {
                        truffleaCount.visibility = View.VISIBLE
                        truffleaCount.text = UtilsV2.getBigNumbersPresentation(it)
                    } ?: run {
                        truffleaCount.visibility = View.GONE
                    }
                } else {
                    truffleaCount.visibility = View.GONE
                }
            }

            // When counters is null, the comment and fire counts are left exactly as a previous
            // call set them.
            liveItem.counters?.also {
                val commentCount = findCachedView(ViewIds.commentsCount) as TextViewFontNunitoSemiBold
                // Only positive counts are shown: three comments display "3", and zero hides the
                // view.
                if (it.comments > 0) {
                    commentCount.visibility = View.VISIBLE
                    commentCount.text = it.comments.toString()
                } else {
                    commentCount.visibility = View.GONE
                }
                val hotCount = findCachedView(ViewIds.fireCount) as TextViewFontNunitoSemiBold
                if (it.hot > 0) {
                    hotCount.visibility = View.VISIBLE
                    hotCount.text = it.hot.toString()
                } else {
                    hotCount.visibility = View.GONE
                }
            }

            // Share is offered only for public, approved items that are not paid photos. A paid
            // video stays shareable, but a paid photo does not.
            if (!liveItem.isPrivate && liveItem.isRecordApproved && liveItem.wasApproved && (!liveItem.isPhoto || !liveItem.isPayed)) {
                (findCachedView(ViewIds.shareBtn) as ImageView).visibility = View.VISIBLE
                (findCachedView(ViewIds.shareBtn) as ImageView).setOnClickListener {
                    onShareClick(liveItem, this@CommentsSectionView, it)
                }
            } else {
                (findCachedView(ViewIds.shareBtn) as ImageView).visibility = View.GONE
            }

            (findCachedView(ViewIds.commentBtn) as ImageView).setOnClickListener {
                // The comment button opens the dialog without a like; the fire count below opens
                // it with LikeType.Like.
                onCommentClick(this@CommentsSectionView, liveItem, isCommentsFullScreen, onPopupDismissedListener, onSendSuccessListener, it)
            }
            (findCachedView(ViewIds.fireCount) as TextViewFontNunitoSemiBold).setOnClickListener {
                onFireClick(this@CommentsSectionView, liveItem, isCommentsFullScreen, onPopupDismissedListener, onSendSuccessListener, it)
            }

            // Any LikeType other than None or Like keeps whatever fire image the icon already has.
            when (liveItem.searcherLike) {
                LiveItem.LikeType.None -> (findCachedView(ViewIds.fireIcon) as ImageView).setImageResource(R.drawable.ic_fire_empty)
                LiveItem.LikeType.Like -> (findCachedView(ViewIds.fireIcon) as ImageView).setImageResource(R.drawable.ic_fire_full)
                else -> {}
            }

            // When the item is paid for this user, the icon is disabled and dimmed to 40 percent.
            // A listener set by an earlier call stays attached, but the disabled view does not
            // deliver clicks to it.
            if (liveItem.isPayedForMe(myUser.phoneNumber)) {
                findCachedView(ViewIds.fireIcon)!!.apply {
                    isEnabled = false
                    alpha = 0.4f
                }
            } else {
                findCachedView(ViewIds.fireIcon)!!.apply {
                    isEnabled = true
                    alpha = 1.0f

                    // The listener captures this call's liveItem and callbacks, so each redraw
                    // replaces it with one bound to the current arguments.
                    setOnClickListener { view ->
                        onFireIconClick(liveItem, this@CommentsSectionView, isCommentsFullScreen, onPopupDismissedListener, onSendSuccessListener, view)
                    }
                }
            }
        }
    }

    /**
     * Each on...Click handler calls ClickTracer.onClickEnter before the action and onClickExit in
     * a finally block, so the exit is recorded even if the action throws.
     */
    companion object {
        private fun onTipClick(view: CommentsSectionView, liveItem: LiveItem, onPopupDismissedListener: DismissListener?, onSendSuccessListener: GiftAnimationListener?, v: View) {
            ClickTracer.onClickEnter(v)
            try {
                showTipDialog(view, liveItem, onPopupDismissedListener, onSendSuccessListener, v)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun onCoinsClick(view: CommentsSectionView, liveItem: LiveItem, v: View) {
            ClickTracer.onClickEnter(v)
            try {
                openCoinsPurchase(view, liveItem, v)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun onTruffleaCountClick(view: CommentsSectionView, liveItem: LiveItem, v: View) {
            ClickTracer.onClickEnter(v)
            try {
                openTruffleaPurchase(view, liveItem, v)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun onShareClick(liveItem: LiveItem, view: CommentsSectionView, v: View) {
            ClickTracer.onClickEnter(v)
            try {
                shareLiveItem(liveItem, view, v)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun onCommentClick(view: CommentsSectionView, liveItem: LiveItem, isCommentsFullScreen: Boolean, onPopupDismissedListener: DismissListener?, onSendSuccessListener: GiftAnimationListener?, v: View) {
            ClickTracer.onClickEnter(v)
            try {
                openCommentsWithoutLike(view, liveItem, isCommentsFullScreen, onPopupDismissedListener, onSendSuccessListener, v)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun onFireClick(view: CommentsSectionView, liveItem: LiveItem, isCommentsFullScreen: Boolean, onPopupDismissedListener: DismissListener?, onSendSuccessListener: GiftAnimationListener?, v: View) {
            ClickTracer.onClickEnter(v)
            try {
                openCommentsWithLike(view, liveItem, isCommentsFullScreen, onPopupDismissedListener, onSendSuccessListener, v)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun onFireIconClick(liveItem: LiveItem, view: CommentsSectionView, isCommentsFullScreen: Boolean, onPopupDismissedListener: DismissListener?, onSendSuccessListener: GiftAnimationListener?, v: View) {
            ClickTracer.onClickEnter(v)
            try {
                likeAndRefresh(liveItem, view, isCommentsFullScreen, onPopupDismissedListener, onSendSuccessListener, v)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun showTipDialog(view: CommentsSectionView, liveItem: LiveItem, onPopupDismissedListener: DismissListener?, onSendSuccessListener: GiftAnimationListener?, v: View) {
            UtilsV2.showGiftAndTipDialog(view.context, liveItem, onPopupDismissedListener, onSendSuccessListener)
        }

        /**
         * The coins icon and the credit count lead to the same screen, the paying-users list for
         * the item's compact form.
         */
        private fun openCoinsPurchase(view: CommentsSectionView, liveItem: LiveItem, v: View) {
            ActivityNavigator.instance.openPayingUsers(view.context as AppCompatActivity, liveItem.toSmallObject())
        }

        private fun openTruffleaPurchase(view: CommentsSectionView, liveItem: LiveItem, v: View) {
            ActivityNavigator.instance.openPayingUsers(view.context as AppCompatActivity, liveItem.toSmallObject())
        }

        /**
         * Sharing is handed to the item itself, using the hosting activity as its context.
         */
        private fun shareLiveItem(liveItem: LiveItem, view: CommentsSectionView, v: View) {
            liveItem.shareItem(view.context as AppCompatActivity)
        }

        /**
         * Both comment entry points reuse showCommentsDialog and differ only in the LikeType they
         * pass.
         */
        private fun openCommentsWithoutLike(view: CommentsSectionView, liveItem: LiveItem, isCommentsFullScreen: Boolean, onPopupDismissedListener: DismissListener?, onSendSuccessListener: GiftAnimationListener?, v: View) {
            view.showCommentsDialog(liveItem, isCommentsFullScreen, LiveItem.LikeType.None, onPopupDismissedListener, onSendSuccessListener)
        }

        private fun openCommentsWithLike(view: CommentsSectionView, liveItem: LiveItem, isCommentsFullScreen: Boolean, onPopupDismissedListener: DismissListener?, onSendSuccessListener: GiftAnimationListener?, v: View) {
            view.showCommentsDialog(liveItem, isCommentsFullScreen, LiveItem.LikeType.Like, onPopupDismissedListener, onSendSuccessListener)
        }

        /**
         * The item is changed locally and the row is redrawn right away; only after that is the
         * new reaction sent in the background.
         */
        private fun likeAndRefresh(liveItem: LiveItem, view: CommentsSectionView, isCommentsFullScreen: Boolean, onPopupDismissedListener: DismissListener?, onSendSuccessListener: GiftAnimationListener?, v: View) {
            liveItem.likeClicked()
            view.setupCommentsSection(liveItem, isCommentsFullScreen, onPopupDismissedListener, onSendSuccessListener)

            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                // Sends the searcherLike value as it stands after likeClicked, with null as the
                // second argument. The item id must be non-null here.
                view.commentsRepository.reactToCommentOrLive(liveItem.id!!, null, liveItem.searcherLike)
            }
        }
    }

}

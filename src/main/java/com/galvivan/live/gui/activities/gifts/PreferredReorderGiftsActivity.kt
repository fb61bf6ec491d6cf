/*
 * Shows the user's favourite gifts in a four-column grid where they can be dragged into a new
 * order, removed by tapping, or previewed. `setupContent` builds `userGiftsObjects` from
 * `GiftsManager`, filtered to `user.favGifts` and in that order. The same list instance is handed
 * to `GiftReorderAdapter`, and removals edit it in place. Done sends the current id order through
 * `userRepository`. Only on success does it overwrite `user.favGifts`, persist the user and close
 * the screen with `RESULT_OK`.
 */
package com.galvivan.live.gui.activities.gifts

import app.gifts.GiftReorderAdapter
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AnimationQueue
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.api.AppComponentHolder
import dialogs2.AlertDialogFragment
import app.resources2.ViewIds
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import app.ads.translator
import app.live.broadcast.AppModelManager
import app.live.broadcast.GiftsManager
import app.repositories.UserRepository
import tracing.ClickTracer

class PreferredReorderGiftsActivity : BaseActivity() {
    /**
     * Assigned only in `setupContent`, which `onCreate` calls. Clicks cannot arrive earlier, so
     * the submit and remove paths always see it set.
     */
    private lateinit var userGiftsObjects: ArrayList<Gift>
    /**
     * Captured when the activity is constructed. Its `favGifts` list drives the initial filter and
     * order, and is replaced after a successful submit.
     */
    private val user = Util.getMyUser()
    private val touchCallback: ItemTouchHelper.Callback = ReorderTouchCallback()
    private val screenScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Inject
    lateinit var userRepository: UserRepository

    init {
        // Injection runs at construction, so `userRepository` is ready before `onCreate` or any
        // click.
        AppComponentHolder.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preferred_gifts_reorder)

        applyLightStatusBar(
            findViewById<ConstraintLayout>(ViewIds.rootView),
            findViewById(R.id.rootView)
        )

        setupContent()
        findViewById<ImageView>(ViewIds.back_button).setOnClickListener(::backClickTraced)
    }

    override fun onDestroy() {
        screenScope.cancel()
        super.onDestroy()
    }

    private class ReorderTouchCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Drag in every direction, swipe disabled
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
            // Only the drag action gets direction flags. No swipe flags are set, so `onSwiped` is
            // never triggered.
            return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Without a concatenated adapter, the dragged item's binding position and the target's
            // absolute position coincide. Returning true tells `ItemTouchHelper` the move was
            // applied, so it keeps tracking the drag from the new slot.
            val adapter = recyclerView.adapter!! as GiftReorderAdapter
            adapter.moveItem(viewHolder.bindingAdapterPosition, target.absoluteAdapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // No need to handle swipe
        }
    }

    private fun setupContent() {
        findViewById<TextViewFontNunitoRegular>(ViewIds.subTitle).setText(translator("lv_gift_category_header_-1000"))

        setupExpandableSubtitle()
        setDoneClickListener()

        val gifsts = GiftsManager.instance.gifts.values
        // Keep only the user's favourite gifts, in the user's saved order
        val favGifsts = gifsts.filter { user.favGifts.contains(it.giftId) }
            .sortedWith( { a, b -> compareValues(user.favGifts.indexOf(a.giftId), user.favGifts.indexOf(b.giftId)) } )

        // Example: `favGifts` `[7,3,9]` and gifts with ids 3, 9, 7 give indices 1, 2, 0, so the
        // order becomes 7, 3, 9. Ids with no entry in `GiftsManager` simply drop out. The
        // `ArrayList` copy is mutable, which the tap-to-remove path needs.
        userGiftsObjects = ArrayList(favGifsts)

        updateGiftCountText()

        findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            // Each side of every cell gets this offset. Neighbouring cells therefore sit 8dp apart
            // horizontally and 16dp apart vertically.
            val sidesOffsetDp = Util.dpToPx(4, this@PreferredReorderGiftsActivity)
            val topBottomOffsetDp = Util.dpToPx(8, this@PreferredReorderGiftsActivity)
            setNestedScrollingEnabled(false)

            layoutManager = GridLayoutManager(this@PreferredReorderGiftsActivity, 4)
            addItemDecoration(GiftSpacingDecoration(sidesOffsetDp, topBottomOffsetDp))
            adapter = GiftReorderAdapter(userGiftsObjects, object : GiftReorderAdapter.ReorderClickListener {
                override fun onItemClick(position: Int, item: Gift) {
                    // Removing the gift must not go below the minimum number of favourites
                    if (userGiftsObjects.size-1 < AppModelManager.getInstance().getLiveSettings2().favGiftsLimit.min) {
                        val d = AlertDialogFragment.build(
                            translator("lv_min_gifts_reached_ttl"),
                            translator("lv_min_gifts_reached_msg"),
                            arrayListOf(translator("lv_min_gifts_reached_act")), null
                        )
                        d.setButtonListener(object : AlertDialogFragment.ButtonListener {
                            override fun onBottomButtonClicked() {}

                            override fun onButtonClicked(buttonText: String) {
                                d.dismiss()
                            }
                        })
                        // `showIfAbsent` keeps repeated taps from stacking copies of the dialog.
                        d.showIfAbsent(supportFragmentManager)
                    } else {
                        // Removes by equality, first match only. A full refresh follows because
                        // the adapter was given this same list, and the count text is recomputed.
                        userGiftsObjects.remove(item)
                        findViewById<RecyclerView>(ViewIds.recyclerView).adapter?.notifyDataSetChanged()
                        updateGiftCountText()
                    }
                }

                override fun onPlayClick(position: Int, item: Gift) {
                    // Only previews the gift's animation. It does not change the list.
                    AnimationQueue.enqueueGift(
                        this@PreferredReorderGiftsActivity,
                        item.giftId,
                        item.price,
                        false,
                        false,
                        -1,
                        -1,
                        -1,
                        -1,
                        true,
                        true,
                        false,
                        true,
                        null,
                        null,
                        AnimationQueue.MissingAnimationPopupType.TALENT_TOP_DROPDOWN
                    )
                }
            })
        }

        // Attached after the adapter is set, so `onMove` can cast `recyclerView.adapter` to
        // `GiftReorderAdapter`.
        ItemTouchHelper(touchCallback).attachToRecyclerView(findViewById<RecyclerView>(ViewIds.recyclerView))
    }

    private fun setupExpandableSubtitle() {
        val subTitle = findViewById<TextViewFontNunitoRegular>(ViewIds.subTitle)

        // Collapses the subtitle to three lines, with translated labels for expanding and
        // collapsing it.
        UtilsV2.makeTextViewResizable(
            subTitle,
            3, translator("lv_gift_cat_text_showmore"),
            translator("lv_gift_cat_text_showless")
        )
    }

    private fun logGiftIds() {
        userGiftsObjects.forEach {
            Log.d("ReorderGiftsActivity", it.giftId.toString())
        }
    }

    private fun submitFavGifts(view: View?) {
        logGiftIds()

        // Snapshots the ids in their current on-screen order. The list sent to the server and the
        // list stored locally are therefore identical, even if the user keeps editing meanwhile.
        val giftIds = ArrayList(userGiftsObjects.map { it.giftId!! })

        // The network call runs on IO, and `exceptionHandler` receives any thrown error. The
        // result is then handled on Main, where touching the views and the activity is allowed.
        screenScope.launch(Dispatchers.IO + exceptionHandler) {
            val res = userRepository.updateFavGifts(giftIds)

            launch(Dispatchers.Main) {
                // On failure nothing happens: the screen stays open with the user's edits intact,
                // and they can press Done again.
                if (res.isSuccess) {
                    // Clearing and refilling replaces the list's contents in place rather than
                    // swapping the list. `setMyUser` then stores the updated user.
                    user.favGifts.clear()
                    user.favGifts.addAll(giftIds)

                    Util.setMyUser(user)
                    setResult(RESULT_OK)
                    // `setResult` comes first so the caller receives `RESULT_OK` when this back
                    // press closes the screen.
                    onBackPressed()
                }
            }
        }
    }

    /**
     * The `finally` block guarantees `ClickTracer.stop` runs even if the handler throws, keeping
     * each start paired with a stop.
     */
    private fun backClickTraced(v: View?) {
        ClickTracer.start(v)
        try {
            handleBackClick(v)
        } finally {
            ClickTracer.stop()
        }
    }

    private fun handleBackClick(v: View?) {
        onBackPressed()
    }

    /**
     * Same tracing bracket as the back button, wrapped around the submit.
     */
    private fun doneClickTraced(v: View?) {
        ClickTracer.start(v)
        try {
            submitFavGifts(v)
        } finally {
            ClickTracer.stop()
        }
    }

    private fun setDoneClickListener() {
        findViewById<TextViewFontNunitoRegular>(ViewIds.done).setOnClickListener(::doneClickTraced)
    }

    /**
     * Gives every cell the same fixed padding on all four sides, independent of its grid position.
     */
    inner class GiftSpacingDecoration(
        private val sidesSpace: Int,
        private val topBottomSpace: Int,
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            outRect.apply {
                left = sidesSpace
                right = sidesSpace
                bottom = topBottomSpace
                top = topBottomSpace
            }
        }

    }

    /**
     * Fills the two placeholders in the translated template. Example: max 10 with 6 gifts shows 6
     * chosen and 4 left.
     */
    private fun updateGiftCountText() {
        findViewById<TextViewFontNunitoRegular>(ViewIds.totalNumGifts).setText(
            translator("lv_gifts_chose").replace("<\$num\$>", userGiftsObjects.size.toString())
                .replace("<\$num_left\$>", (AppModelManager.getInstance().getLiveSettings2().favGiftsLimit.max - userGiftsObjects.size).toString() )
        )
    }
}

/*
 * Shows the gifts of one category in a four-column grid and lets the user toggle which of them are
 * favourites, then saves the choice. populateCategoryGifts reads the category id from the
 * launching intent, filters and sorts the gifts, seeds the selection and attaches the adapter and
 * click listener. Every toggle edits userSelectedGifts, redraws one cell and refreshes the counter
 * through updateCounter. The done button sends the selection through userRepository on an IO
 * coroutine, then on the main thread copies it into the cached user, sets RESULT_OK and goes back.
 */
package com.galvivan.live.gui.activities.gifts

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gifts.FavoriteGiftsAdapter
import app.dialog.AnimationQueue
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.Util
import app.api.AppComponentHolder
import dialogs2.AlertDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.live.broadcast.AppModelManager
import app.live.broadcast.GiftsManager
import app.repositories.UserRepository
import app.resources2.ViewIds
import app.ads.TranslatorHolder

class FavoriteGiftsCategoryActivity : BaseActivity() {
    @Inject
    lateinit var userRepository: UserRepository
    /**
     * Read once when the activity is constructed; the sort, the initial selection and the save all
     * use this same object, and it is written back through Util.setMyUser only after a successful
     * save.
     */
    private val user = Util.getMyUser()
    /**
     * Gift ids currently ticked; the same list instance is handed to the adapter, so changes here
     * are visible there before notifyItemChanged redraws a cell.
     */
    private lateinit var userSelectedGifts: ArrayList<String>

    init {
        // Injection runs at construction, before onCreate, so userRepository is ready by the time
        // the done button can be clicked.
        AppComponentHolder.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite_gifts_category)
        applyLightStatusBar(findViewById<ConstraintLayout>(ViewIds.rootView), findViewById<View>(R.id.rootView))
        populateCategoryGifts()
        findViewById<ImageView>(ViewIds.back_button).setOnClickListener { onBackPressed() }
    }

    private fun populateCategoryGifts() {
        // Without extras or a categoryId key, no list, selection or done listener is set up.
        val bundle = intent.extras ?: return
        if (!bundle.containsKey("categoryId")) {
            return
        }

        val categoryId = bundle.getInt("categoryId")

        findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).text =
            TranslatorHolder.getTranslator().invoke("lv_gift_category_$categoryId")

        // A gift belongs to the category when its category list contains the id; gifts with a null
        // category are dropped.
        val categoryGifts = GiftsManager.instance.gifts.values
                .filter { gift ->
                    gift.category != null && gift.category!!.contains(categoryId)
                }

        // favourite gifts first, then by price, then by name
        val comparator = compareByDescending<Gift> { gift -> user.favGifts.contains(gift.giftId) }
                .thenBy { gift -> gift.price }
                .thenBy { gift -> gift.name }

        // The descending boolean key puts favourites first. Example: favourites A at price 10 and
        // B at price 5, plus non-favourite C at price 1, sort as B, A, C.
        val sortedCategoryGifts = ArrayList(categoryGifts.sortedWith(comparator))

        setDoneClickListener(categoryId, sortedCategoryGifts)

        // A user with no saved favourites starts with every gift of the default category selected;
        // otherwise a copy is used, so toggles leave user.favGifts untouched until the save
        // succeeds.
        userSelectedGifts = if (user.favGifts.isNullOrEmpty()) {
            ArrayList(GiftsManager.instance.gifts.values
                    .filter { gift -> gift.category != null && gift.category!!.contains(Consts.DEFAULT_GIFTS_CATEGORY) }
                    .map { gift -> gift.giftId!! })
        } else {
            user.favGifts.clone() as ArrayList<String>
        }
        updateCounter()

        val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.isNestedScrollingEnabled = false

        val layoutManager = GridLayoutManager(this, 4)
        recyclerView.layoutManager = layoutManager

        val spacingInPixels = Util.dpToPx(4, this)
        val topBottomSpacingInPixels = Util.dpToPx(8, this)
        // Every cell gets 4dp on each side and 8dp above and below, so neighbouring cells are 8dp
        // apart horizontally and rows are 16dp apart.
        val itemDecoration = GiftSpacingDecoration(spacingInPixels, topBottomSpacingInPixels)
        recyclerView.addItemDecoration(itemDecoration)
        val listener: FavoriteGiftsAdapter.GiftClickListener = object : FavoriteGiftsAdapter.GiftClickListener {
            override fun onPlayClick(position: Int, gift: Gift) {
                AnimationQueue.enqueueGift(this@FavoriteGiftsCategoryActivity, gift.giftId, gift.price, false, false, -1, -1, -1, -1, true, true, false, true, null, null, AnimationQueue.MissingAnimationPopupType.TALENT_TOP_DROPDOWN)
            }

            override fun onItemClick(position: Int, gift: Gift) {
                if (!userSelectedGifts.contains(gift.giftId)) {
                    //attempting to add to list
                    if (userSelectedGifts.size + 1 > AppModelManager.getInstance().liveSettings.favGiftsLimit.max) {
                        val max = AppModelManager.getInstance().liveSettings.favGiftsLimit.max
                        val dialog = AlertDialogFragment.build(
                                TranslatorHolder.getTranslator().invoke("lv_max_gifts_reached_ttl"),
                                TranslatorHolder.getTranslator().invoke("lv_max_gifts_reached_msg").replace("<\$num\$>", max.toString()),
                                arrayListOf(TranslatorHolder.getTranslator().invoke("lv_max_gifts_reached_act")),
                                null,
                        )
                        dialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
                            override fun onButtonClicked(buttonText: String) {
                                dialog.dismiss()
                            }

                            override fun onBottomButtonClicked() {
                            }
                        })

                        dialog.showIfAbsent(supportFragmentManager)
                    } else {
                        userSelectedGifts.add(gift.giftId!!)
                        // Only the tapped cell is rebound, so it redraws its selected state
                        // without refreshing the whole grid.
                        recyclerView.adapter?.notifyItemChanged(position)
                        updateCounter()
                    }
                } else {
                    // attempting to remove from list
                    if (userSelectedGifts.size - 1 < AppModelManager.getInstance().liveSettings.favGiftsLimit.min) {
                        val dialog = AlertDialogFragment.build(
                                TranslatorHolder.getTranslator().invoke("lv_min_gifts_reached_ttl"),
                                TranslatorHolder.getTranslator().invoke("lv_min_gifts_reached_msg"),
                                arrayListOf(TranslatorHolder.getTranslator().invoke("lv_min_gifts_reached_act")),
                                null,
                        )
                        dialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
                            override fun onButtonClicked(buttonText: String) {
                                dialog.dismiss()
                            }

                            override fun onBottomButtonClicked() {
                            }
                        })

                        dialog.showIfAbsent(supportFragmentManager)
                    } else {
                        userSelectedGifts.remove(gift.giftId!!)
                        recyclerView.adapter?.notifyItemChanged(position)
                        updateCounter()
                    }
                }
            }
        }
        recyclerView.adapter = FavoriteGiftsAdapter(sortedCategoryGifts, userSelectedGifts, listener)
    }

    private fun updateCounter() {
        val totalNumGifts = findViewById<TextViewFontNunitoRegular>(ViewIds.totalNumGifts)
        // Fills the translated template: "<$num$>" becomes the selected count and "<$num_left$>"
        // becomes max minus that count. Example: max 10 and 4 selected give 4 and 6.
        totalNumGifts.text = (TranslatorHolder.getTranslator().invoke("lv_gifts_chose").replace("<\$num\$>", userSelectedGifts.size.toString()))
                .replace("<\$num_left\$>", (AppModelManager.getInstance().liveSettings.favGiftsLimit.max - userSelectedGifts.size).toString())
    }

    private fun setDoneClickListener(categoryId: Int, categoryGifts: ArrayList<Gift>) {
        val doneBtn = findViewById<TextViewFontNunitoRegular>(ViewIds.done)
        doneBtn.setOnClickListener {
            // A user with no saved favourites who is in category 1 and has every listed gift
            // selected leaves without a request. Only the sizes are compared, not the ids.
            if (user.favGifts.isNullOrEmpty() && categoryId == 1) {
                if (userSelectedGifts.size == categoryGifts.size) {
                    // it is default and all gifts are selected
                    onBackPressed()
                    return@setOnClickListener
                }
            }
            // The repository call runs off the main thread, and its result is handled in a
            // separate coroutine on Dispatchers.Main because it touches views and the activity
            // result.
            val selectedGifts = ArrayList(userSelectedGifts)
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                val resp = userRepository.updateFavGifts(selectedGifts)

                CoroutineScope(Dispatchers.Main).launch {
                    // When the response is not a success nothing happens; the screen stays open
                    // and the cached user keeps its old favourites.
                    if (resp.isSuccess) {
                        user.favGifts.clear()
                        user.favGifts.addAll(selectedGifts)
                        Util.setMyUser(user)
                        setResult(RESULT_OK)
                        // The response can arrive after the user has left the screen, so
                        // navigation happens only while the activity is at least STARTED; the
                        // cached user and the result are updated either way.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            onBackPressed()
                        }
                    }
                }
            }
        }
    }

    inner class GiftSpacingDecoration(private val sidesSpace: Int, private val topBottomSpace: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = sidesSpace
            outRect.right = sidesSpace
            outRect.bottom = topBottomSpace
            outRect.top = topBottomSpace
        }
    }
}

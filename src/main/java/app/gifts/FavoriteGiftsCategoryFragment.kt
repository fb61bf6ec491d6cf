/*
 * Draws one summary card for a gift category. The card holds a title, a gift count, up to five
 * thumbnails in a row, and a tap target that opens either the full category or, for the preferred
 * section, the reorder screen. newInstance puts the category and two section flags into the
 * arguments. onViewCreated reads them, builds categoryGifts from the GiftsManager gift map, and
 * only then calls bindCategory, which needs that list to be set. The preferred section keeps only
 * the user's favourites, in user.favGifts order.
 */
package app.gifts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import app.ads.TranslatorHolder
import app.live.broadcast.GiftsManager

import images.GiftImageLoader

import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.models.User
import com.galvivan.live.util.Util

import app.resources2.ViewIds

import gui.chat.actions.ActivityNavigator


class FavoriteGiftsCategoryFragment : Fragment() {
    private var isPreferredSection = false
    private var isDefaultSection = false
    private var category = 0
    /**
     * Set in onViewCreated just before bindCategory runs. If the arguments lack "category", it
     * stays unset and bindCategory is never called.
     */
    private lateinit var categoryGifts: ArrayList<Gift>
    /**
     * The user is fetched once, when the fragment is constructed, and every favourite check in
     * this fragment reads this one instance.
     */
    private val user : User = Util.getMyUser()

    private fun bindCategory(){
        // True only for the default section when the user has no favourites. In that case every
        // shown gift gets a checkmark, and the fifth slot counts all the remaining gifts.
        val isPrefered = if (isDefaultSection){
            user.favGifts.isNullOrEmpty()
        }else{
            false
        }
        // Regular cards use a translated per-category title key and always open their category.
        // The preferred card opens the reorder screen only when it has gifts, so an empty
        // preferred card gets no click listener here.
        if (!isPreferredSection) {
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.categoryTitle)
                .setText(TranslatorHolder.getTranslator().invoke("lv_gift_category_" + category))
            requireView().findViewById<ConstraintLayout>(ViewIds.rootView).setOnClickListener {
                openCategory()
            }
        }else{
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.categoryTitle).setText(TranslatorHolder.getTranslator().invoke("lv_cat_pref_gifts_ttl"))
            if (categoryGifts.size > 0) {
                requireView().findViewById<ConstraintLayout>(ViewIds.rootView)
                    .setOnClickListener {
                        openPreferences()
                    }
            }
        }
        // A category with 7 gifts shows "(7)". An empty category shows nothing.
        if (categoryGifts.size > 0){
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.categoryGiftsNum).setText("("+categoryGifts.size+")")
        }else{
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.categoryGiftsNum).setText("")
        }
        if (categoryGifts.size > 0) {
            // This counts the favourites in this category. In a regular category they are sorted
            // first, so the first four thumbnails are favourites whenever this count exceeds five.
            val preferedGifts = categoryGifts.count {
                user.favGifts.contains(it.giftId)
            }
            // The fifth slot shows a "+N" counter instead of a gift image
            val needDefaultTag = (preferedGifts > 5 || isPrefered)
            // There are at most five slots, and the break below stops after the last gift. A
            // category with 3 gifts adds 3 views, so the counter slot only appears when at least 5
            // gifts exist.
            for (i in 0..4) {
                var giftView: View
                if (needDefaultTag && i == 4) {
                    giftView = layoutInflater
                        .inflate(
                            R.layout.favorite_gift_template,
                            requireView().findViewById<LinearLayout>(ViewIds.giftsContainer),
                            false
                        )
                    giftView.findViewById<ImageView>(ViewIds.giftImg).visibility = View.GONE
                    giftView.findViewById<TextViewFontNunitoRegular>(ViewIds.plusNum)
                        .visibility = View.VISIBLE
                    giftView.findViewById<ImageView>(ViewIds.checkMark).visibility =
                        View.VISIBLE
                    // With 8 favourites, the fifth slot shows "+4" (8 - 4), meaning the favourites
                    // not covered by the four images before it. In the isPrefered case, 10 gifts
                    // give "+6".
                    if (!isPrefered) {
                        giftView.findViewById<TextViewFontNunitoRegular>(ViewIds.plusNum)
                            .text = "+" + (preferedGifts - 4).toString()
                    } else {
                        giftView.findViewById<TextViewFontNunitoRegular>(ViewIds.plusNum)
                            .text = "+" + (categoryGifts.size - 4).toString()
                    }
                } else {
                    giftView = layoutInflater
                        .inflate(
                            R.layout.favorite_gift_template,
                            requireView().findViewById<LinearLayout>(ViewIds.giftsContainer),
                            false
                        )
                    GiftImageLoader.loadGiftImage(
                        (giftView.findViewById<ImageView>(ViewIds.giftImg)),
                        categoryGifts.get(i)
                    )
                    // A favourite, or any gift when isPrefered, gets a checkmark. Only the
                    // preferred section also highlights the image background.
                    if (user.favGifts.contains(categoryGifts.get(i).giftId) || isPrefered) {
                        giftView.findViewById<ImageView>(ViewIds.checkMark).visibility =
                            View.VISIBLE
                        if (isPreferredSection) {
                            giftView.findViewById<LinearLayout>(ViewIds.imageContainer)
                                .setBackgroundResource(R.drawable.fav_gift_selected_bg)
                        }
                    }
                }
                // A width of 0 with weight 1 splits the row equally among the views actually
                // added, so 3 gifts each take a third of the width.
                var params = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.weight = 1.0f

                // Views are appended without clearing the container, so this relies on
                // bindCategory running once for each created view.
                requireView().findViewById<LinearLayout>(ViewIds.giftsContainer)
                    .addView(giftView, params)

                if (i == categoryGifts.size - 1) {
                    break
                }
            }
        }else{
            // With no gifts, the thumbnail row is hidden and the empty-state text is shown
            // instead.
            requireView().findViewById<ConstraintLayout>(ViewIds.giftsContainerWrapper).visibility = View.GONE
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase).visibility = View.VISIBLE
        }

    }

    private fun openCategory(){
        ActivityNavigator.getInstance().openFavoriteGiftsCategory(this,category)
    }

    private fun openPreferences(){
        ActivityNavigator.getInstance().openPreferredReorderGifts(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.favorite_gifts_category, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a "category" argument, nothing is bound and the inflated layout stays in its
        // default state.
        if (arguments != null && requireArguments().containsKey("category")) {
            category = requireArguments().getInt("category")
            // getBoolean returns false for a missing key, so absent flags mean a regular category
            // card.
            isPreferredSection = requireArguments().getBoolean("isPreferredSection")
            isDefaultSection = requireArguments().getBoolean("isDefaultSection")
        } else {
            return
        }
        if (isPreferredSection){
           // Only gifts that are present in the manager's map and in favGifts survive the filter.
           // Because each survivor is in favGifts, indexOf is never -1 here, and the sort
           // reproduces the user's own favourite order.
           categoryGifts = ArrayList(GiftsManager.instance.gifts.values.filter {
                user.favGifts.contains(it.giftId)
            }.sortedWith { o1, o2 ->
               compareValues(user.favGifts.indexOf(o1.giftId),
                   user.favGifts.indexOf(o2.giftId))
            })
        }else{
            categoryGifts = ArrayList(GiftsManager.instance.gifts.values.filter {
                // Gifts with a null category list never appear in any regular category.
                it.category != null && it.category!!.contains(category)
            }.sortedWith { o1, o2 ->
                // Favourite gifts first, then by price, then by name
                var result = compareValues(user.favGifts.contains(o2.giftId), user.favGifts.contains(o1.giftId))
                if (result == 0) {
                    result = compareValues(o1.price, o2.price)
                }
                if (result == 0) {
                    result = compareValues(o1.name, o2.name)
                }
                result
            })
        }
        bindCategory()
    }

    companion object FavoriteGiftsCategoryFactory {

        /**
         * Both flags default to false, which gives a plain category card.
         */
        fun newInstance(category: Int, isPreferredSection: Boolean = false, isDefaultSection: Boolean = false): FavoriteGiftsCategoryFragment {
            val fragment = FavoriteGiftsCategoryFragment()
            val args = Bundle()
            args.putBoolean("isPreferredSection", isPreferredSection)
            args.putBoolean("isDefaultSection", isDefaultSection)
            args.putInt("category", category)
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Shows the favourite gifts, split into one fragment per gift category. The category fragments are
 * rebuilt on every resume. Existing category fragments are removed first, then an all-favourites
 * fragment is added. After that comes one fragment per distinct category found in the GiftsManager
 * gift map, in ascending id order, with the talent animations category skipped. Fragment
 * transactions are committed in sequence, so the container shows them in the order they are added.
 */
package com.galvivan.live.gui.activities.gifts

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.settings.LiveConfiguration
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import app.live.broadcast.GiftsManager
import app.gifts.FavoriteGiftsCategoryFragment
import app.resources2.ViewIds
import java.util.ArrayList

class FavoriteGiftsActivity : BaseActivity() {
    val viewCache = mutableMapOf<Int, View>()

    lateinit var user: User

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite_gifts_v2)

        val rootView = findCachedView(ViewIds.rootView) as ConstraintLayout
        applyLightStatusBar(rootView, findViewById(R.id.rootView))

        (findCachedView(ViewIds.back_button) as ImageView).setOnClickListener { onBackButtonClick() }
    }

    /**
     * Caches only views that are found, so a missing id is searched for again on each call.
     */
    fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) {
                v.let { viewCache[id] = it }
            }
        }
        return v
    }

    private fun onBackButtonClick() {
        onBackPressed()
    }

    override fun onResume() {
        super.onResume()

        // Rebuilding here lets the lists pick up favourite or gift changes made while the screen
        // was in the background.
        loadCategoryFragments()
    }

    private fun loadCategoryFragments() {
        user = Util.getMyUser()

        // Removing the previous category fragments first stops each resume from stacking another
        // copy of every category.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is FavoriteGiftsCategoryFragment) {
                supportFragmentManager.beginTransaction().remove(fragment).commit();
            }
        }

        val gifts = ArrayList(GiftsManager.instance.gifts.values)

        val allFavsCategoryFragment = FavoriteGiftsCategoryFragment.newInstance(0, true)

        supportFragmentManager.beginTransaction().add(R.id.categoriesContainer, allFavsCategoryFragment).commit();

        // Collects distinct category ids across all gifts, excluding the talent animations
        // category. For example, gifts tagged [3, 1] and [1, 5], with 5 as the talent category,
        // give [1, 3] after sorting.
        val categoryIds = arrayListOf<Int>()
        for (gift in gifts) {
            if (gift.category != null) {
                for (categoryId in gift.category!!) {
                    if (categoryId != LiveConfiguration.getInstance().talentAnimationsCategory) {
                        if (!categoryIds.contains(categoryId)) {
                            categoryIds.add(categoryId)
                        }
                    }
                }
            }
        }

        categoryIds.sort()

        for (categoryId in categoryIds) {
            // The third argument is true only for category id 1.
            val fragment = FavoriteGiftsCategoryFragment.newInstance(categoryId, false, categoryId == 1)
            supportFragmentManager.beginTransaction().add(R.id.categoriesContainer, fragment).commit();
        }
    }
}

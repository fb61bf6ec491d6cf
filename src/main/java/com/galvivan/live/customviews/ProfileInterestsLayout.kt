/*
 * Shows a list of hashtags as rows of chips that wrap inside a vertical LinearLayout. setInterests
 * returns early when the tags and rows are unchanged; otherwise it clears the children and waits
 * for a global layout pass, when this view's width is known, to build the rows. A coroutine builds
 * them after one second if no pass has done so by then. addInterestRows fills a row chip by chip
 * and starts a new row when the current one grows wider than this view.
 */
package com.galvivan.live.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.live.broadcast.AppPreferences

import com.galvivan.live.R
import com.galvivan.live.models.HashTag

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProfileInterestsLayout : LinearLayout {
    var currentHashTags: ArrayList<HashTag> = ArrayList()
    var interest_profile_elementNoFocus: ConstraintLayout? = null
    /**
     * Set true by addInterestRows and reset by setInterests, so the delayed build is skipped once
     * the layout listener has built the rows.
     */
    var wasInitialized: Boolean = false
    // The listener registered by the latest setInterests call, removed before a new one is added.
    private var interestsLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLayout()
    }

    private fun initLayout() {
        if (!isInEditMode) {
            val linearLayoutParams =
                LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            this.layoutParams = linearLayoutParams
            this.orientation = VERTICAL
            this.clipChildren = true
        }
    }

    fun setInterests(hashTags: ArrayList<HashTag>, isMyUser: Boolean) {
        // Order is ignored: the sizes must match and every new tag must be found in the current
        // list.
        var hasEqualInterest = hashTags.size == currentHashTags.size
        for (hashTag in hashTags) {
            if (!currentHashTags.contains(hashTag)) {
                hasEqualInterest = false
            }
        }
        // An empty layout is always rebuilt, even when the tags are unchanged.
        if (hasEqualInterest && childCount != 0) return

        currentHashTags = hashTags
        wasInitialized = false

        this.removeAllViewsInLayout()

        interestsLayoutListener?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Builds only into an empty layout, then unregisters so later layout passes add no
                // more rows.
                if (this@ProfileInterestsLayout.childCount == 0) {
                    this@ProfileInterestsLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    this@ProfileInterestsLayout.addInterestRows()
                } else {
                    // When the "tagsRefreshed" preference is set, the flag is cleared and the
                    // layout emptied. The listener stays registered, so the next layout pass finds
                    // no children and builds the rows again.
                    if (AppPreferences.getInstance().getBooleanOr("tagsRefreshed", false)) {
                        AppPreferences.getInstance().setBoolean("tagsRefreshed", false)
                        this@ProfileInterestsLayout.removeAllViewsInLayout()
                    }
                }
            }
        }.also { interestsLayoutListener = it })

        // Fallback: build the rows after a second if no layout pass has done it yet
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            if (!wasInitialized) {
                this@ProfileInterestsLayout.addInterestRows()
            }
        }

    }

    // This function helps to break lines when filling up interest rows
    private fun addInterestRows() {
        wasInitialized = true
        var inflater = LayoutInflater.from(context)
        // The row is inflated against this view for its layout params but not attached; addView
        // attaches it.
        var rowView = inflater?.inflate(R.layout.profile_interest_row, this, false) as ConstraintLayout
        var linearLayout = rowView.findViewById(R.id.firstRow) as LinearLayout
        this.addView(rowView)
        rowView.clipChildren = true

        for (interest in currentHashTags) {
            val profileInterestElement = inflater?.inflate(
                R.layout.interest_profile_element, rowView, false) as ConstraintLayout
            var closedElement = profileInterestElement.findViewById(R.id.closed_element) as LinearLayout
            var interestText = closedElement.findViewById(R.id.interestText) as  TextView
            var arrow = closedElement.findViewById(R.id.interestArrow) as TextView
            interestText.text = "#" + interest.text
            arrow.visibility = View.GONE
            linearLayout?.addView(profileInterestElement)
            // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is the row's natural width
            // with all of its chips on one line.
            linearLayout.measure(0, 0)
            // This uses this view's width from its last measure. Example: with a 300 px parent, a
            // 280 px row plus a 60 px chip measures 340, so the chip moves to a new row.
            if (linearLayout.measuredWidth > this.measuredWidth) {
                linearLayout.removeView(profileInterestElement)
                rowView = inflater?.inflate(R.layout.profile_interest_row, this, false) as ConstraintLayout
                linearLayout = rowView.findViewById(R.id.firstRow) as LinearLayout
                // The new row is not measured, so a chip wider than the parent stays alone in its
                // own row.
                linearLayout.addView(profileInterestElement)
                this.addView(rowView)
            }
        }
    }
}

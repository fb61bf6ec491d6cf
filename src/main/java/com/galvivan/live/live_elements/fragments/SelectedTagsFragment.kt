/*
 * Lays out tags as chip views in rows that wrap by width inside the inflated container. renderTags
 * clears the container and rebuilds it. For each chip, addTagView inflates it, appends it to the
 * current row, measures the row at natural width, and moves the chip to a new row if the row is
 * wider than the container's last measured width. A tag's selection state lives in its
 * colorPallet: null means unselected, and applyTagColors styles the chip from it. Removal fades
 * the chip out, re-renders, then notifies the listener.
 */
package com.galvivan.live.live_elements.fragments

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.BaseTag
import com.galvivan.live.live_elements.entities.ColorPallet
import java.util.Locale
import java.util.UUID

class SelectedTagsFragment<T: BaseTag> : Fragment() {

    /**
     * Root of the inflated layout that rows are added to; it is null until onCreateView runs.
     */
    private var selectedTagsContainer: LinearLayout? = null
    /**
     * Row that receives the next chip; renderTags sets it to null so that the first chip starts a
     * fresh row.
     */
    private var currentRow: LinearLayout? = null
    private var listener: SelectedTagsListener? = null
    /**
     * Counts row overflows since the last renderTags, which lets addTagView limit
     * signup-suggestion mode to one wrap.
     */
    private var rowCount = 0
    /**
     * When false, removeTag does nothing while one or fewer tags remain.
     */
    private var canRemoveLast : Boolean = true
    /**
     * When true, clicking a chip whose tag is already in tags counts as a deselect, even if its
     * colorPallet is null.
     */
    private var restrictToList : Boolean = false
    private var centerRows: Boolean = true

    var tagViews = mutableMapOf<Int, View>()
    var tags : ArrayList<T> = ArrayList()


    /**
     * Used for tags whose colorPallet is null; only tagColorDrawable and tagColor are read from
     * it.
     */
    private var unselectedPallet =
        ColorPallet(R.drawable.tag_bg_unselected, R.color.gray_4, R.drawable.tag_bg_selected, R.drawable.tag_bg_selected)
    /**
     * Assigned as a tag's colorPallet when a click or mergeTags marks the tag as selected.
     */
    private var selectedPallet =
        ColorPallet(R.drawable.tag_bg_unselected, R.color.red, R.drawable.tag_bg_selected, R.drawable.tag_bg_selected)




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout and return the view
        selectedTagsContainer = inflater.inflate(R.layout.fragment_selected_tags, null) as LinearLayout
        return selectedTagsContainer
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearTagViews()
    }

    fun clearTagViews() { tagViews.clear() }


    interface SelectedTagsListener {
        fun onTagSelected(hashTag: BaseTag) {}
        fun onTagRemoved(hashTag: BaseTag, tagView: View? = null)
        fun onAddClicked() {}
    }

    /**
     * Backgrounds are tried in order: dashed drawable, then plain drawable, then none; -1 marks an
     * absent resource. For example, tagColorDashed -1 with a drawable set uses the drawable.
     */
    private fun applyTagColors(hashTag: BaseTag, innerLayout: View, tagView: View, tagXVisible: Boolean, tagX: TextView, tvName: TextView) {
        if (hashTag.colorPallet != null) {
            if (hashTag.colorPallet!!.tagColorDashed != -1) {
                innerLayout.setBackgroundResource(hashTag.colorPallet!!.tagColorDashed)
            } else if (hashTag.colorPallet!!.tagColorDrawable != -1) {
                innerLayout.setBackgroundResource(hashTag.colorPallet!!.tagColorDrawable)
            } else {
                // With no background, the inner padding is cleared and 3dp is added to the chip's
                // right padding.
                innerLayout.setPadding(0, 0, 0, 0)
                tagView.setPadding(0, 0, tagView.paddingRight + LiveUtils.dpToPx(3, requireContext()), 0)
            }

            if (tagXVisible) tagX.setTextColor(ContextCompat.getColor(requireContext(), hashTag.colorPallet!!.tagColor))
            tvName.setTextColor(ContextCompat.getColor(requireContext(), hashTag.colorPallet!!.tagColor))
        } else {
            innerLayout.setBackgroundResource(unselectedPallet.tagColorDrawable)

            if (tagXVisible) tagX.setTextColor(ContextCompat.getColor(requireContext(), R.color.tag_my_x))
            tvName.setTextColor(ContextCompat.getColor(requireContext(), unselectedPallet.tagColor))
        }
    }

    /**
     * Appends an image button that calls onAddClicked, and wraps it to a new row by the same width
     * test used for chips.
     */
    private fun addAddButton(addButtonResourceId: Int, fromSignupOnlySuggestions: Boolean?) {
        val btn = ImageView(context)
        val lParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        btn.id = UUID.randomUUID().hashCode()
        btn.setPadding(4, 20, 4, 0)
        btn.layoutParams = lParams
        btn.setImageResource(addButtonResourceId)
        btn.setOnClickListener { listener?.onAddClicked() }

        Log.d("TAG", "selectedTagsContainer!!.measuredWidth: ${selectedTagsContainer!!.measuredWidth}")
        currentRow?.addView(btn)
        // UNSPECIFIED makes the row report its full natural width with the new child, so any
        // overflow past the container shows up.
        currentRow!!.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        val rowWidth = currentRow!!.measuredWidth
        Log.d("TAG", "rowWidth: $rowWidth, selectedTagsContainer!!.measuredWidth: ${selectedTagsContainer!!.measuredWidth}")
        if (rowWidth > selectedTagsContainer!!.measuredWidth) {
            rowCount++
            currentRow!!.removeView(btn)
            currentRow = createRow()
            selectedTagsContainer?.addView(currentRow)
            currentRow!!.addView(btn)
        }
    }

    /**
     * Rows wrap their content; centerRows is read only here, so it must be set before rendering.
     */
    private fun createRow(): LinearLayout {
        val row = LinearLayout(context)
        row.id = UUID.randomUUID().hashCode()
        val lParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        row.orientation = LinearLayout.HORIZONTAL
        if(centerRows) {
            lParams.gravity = Gravity.CENTER
            row.gravity = Gravity.CENTER
        }
        row.layoutParams = lParams
        return row
    }

    private fun addTagView(hashTag: BaseTag, animate: Boolean, tagXVisible: Boolean, fromSignupOnlySuggestions: Boolean?, isClickable: Boolean?) {
        val tagView = layoutInflater.inflate(R.layout.hashtag_unit_colored, null)
        val tvName = tagView.findViewById<TextView>(R.id.tvName)
        val innerLayout = tagView.findViewById<View>(R.id.innerLayout)
        val tagX = tagView.findViewById<TextView>(R.id.tag_x)

        // The translated sample label is shown as it is; other text gets a leading "#" unless it
        // already has one, so "cats" becomes "#cats".
        val sampleText = TranslatorHolder.getTranslator().invoke("lv_tags_example_lbl")
        tvName.text = if(hashTag.text.toString().startsWith("#") || hashTag.text == sampleText)
            hashTag.text
        else
            "#${hashTag.text}"


        // The close control gets 4dp top padding and no right padding.
        if(tagXVisible) {
            tagX.visibility = View.VISIBLE
            innerLayout.setPadding(
                innerLayout.paddingLeft,
                LiveUtils.dpToPx(4, requireContext()),
                0,
                0
            )
        }

        applyTagColors(hashTag, innerLayout, tagView, tagXVisible, tagX, tvName)

        // After a reset, the first chip creates the first row and adds it to the container.
        if (currentRow == null) {
            currentRow = createRow()
            selectedTagsContainer?.addView(currentRow)
        }
        currentRow!!.addView(tagView)
        if(isClickable == true) {
            tagView.setOnClickListener {
                // A tag counts as selected when its pallet is non-null or, under restrictToList,
                // when tags already holds it; a click flips that state and restyles the chip in
                // place.
                if (hashTag.colorPallet == null &&
                    (!restrictToList || !tags.contains(hashTag))) { // Tag is not selected yet
                    listener?.onTagSelected(hashTag)
                    hashTag.colorPallet = selectedPallet
                } else { // Tag is already selected
                    listener?.onTagRemoved(hashTag)
                    hashTag.colorPallet = null
                }
                applyTagColors(hashTag, innerLayout, tagView, tagXVisible, tagX, tvName)
            }
        }
        currentRow!!.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        val rowWidth = currentRow!!.measuredWidth
        if (rowWidth > selectedTagsContainer!!.measuredWidth) {
            rowCount++
            currentRow!!.removeView(tagView)

            // In signup-suggestion mode only the first overflow opens a second row; later
            // overflowing chips stay detached, so at most two rows show. Trace: rowCount 1 wraps,
            // rowCount 2 drops the chip. In other modes, every overflow wraps.
            if(rowCount <= 1 ||
                fromSignupOnlySuggestions != true) {
                currentRow = createRow()
                selectedTagsContainer?.addView(currentRow)
                currentRow!!.addView(tagView)
            }
        }

        if(animate) {
            // The chip stays hidden until the animation starts, when TagViewFadeInListener shows
            // it; fillAfter keeps it fully opaque afterwards.
            tagView.visibility = View.INVISIBLE
            val fadeIn = AlphaAnimation(0f, 1f)
            fadeIn.duration = 300
            fadeIn.fillAfter = true
            fadeIn.setAnimationListener(TagViewFadeInListener(tagView))
            tagView.startAnimation(fadeIn)
        }

        if(tagXVisible) {
            tagX?.setOnClickListener {
                removeTag(hashTag, tagView!!)
            }
        }
    }

    @JvmName("getTagsExplicit")
    fun getTags(): ArrayList<T> = tags

    /**
     * The tag leaves the list at once, but the layout is rebuilt only after the fade ends, so the
     * other chips reflow. The rebuild uses renderTags defaults, so no add button and no clickable
     * chips.
     */
    fun removeTag(tag: BaseTag, tagView: View) {
        if (tags.size <= 1 && !canRemoveLast) return

        tags.remove(tag)
        val fadeOut = AlphaAnimation(1f, 0f)
        fadeOut.duration = 300
        fadeOut.fillAfter = true
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                renderTags(true)
                listener?.onTagRemoved(tag)
            }

        })
        tagView.startAnimation(fadeOut)
    }

    fun setCanRemoveLast(canRemoveLast: Boolean) {
        this.canRemoveLast = canRemoveLast
    }

    fun setRestrictToList(restrictToList: Boolean) {
        this.restrictToList = restrictToList
    }

    fun setUnselectedPallet(unselectedPallet: ColorPallet) {
        this.unselectedPallet = unselectedPallet
    }

    fun setCenterRows(centerRows: Boolean) {
        this.centerRows = centerRows
    }

    fun setSelectedPallet(selectedPallet: ColorPallet) {
        this.selectedPallet = selectedPallet
    }

    fun setListener(selectedTagsListener: SelectedTagsListener) {
        this.listener = selectedTagsListener
    }

    @JvmName("setTagsExplicit")
    fun setTags(hashTags : ArrayList<T>){
        tags = hashTags
    }

    /**
     * Texts match ignoring case under the root locale. A matching tag gets the selected pallet in
     * place, and an unmatched one is appended with it. No views are rebuilt here.
     */
    fun mergeTags(newTags : List<BaseTag>) {
        newTags.forEach {tag ->
            val matchingTag = tags.firstOrNull { tag.text?.lowercase(Locale.ROOT).equals(it.text?.lowercase(
                Locale.ROOT)) }
            if (matchingTag != null) {
                matchingTag.colorPallet = selectedPallet
                tags[tags.indexOf(matchingTag)] = matchingTag
            } else {
                tag.colorPallet = selectedPallet
                tags.add(tag as T)
            }
        }
    }

    fun addTag(hashTag: T) {
        tags.add(hashTag)
    }

    fun addUniqueTag(hashTag: BaseTag, animate: Boolean) {
        // Skips text that is already present, ignoring case under the default locale. Otherwise it
        // adds the chip with a close control, not clickable, to the current row without
        // re-rendering.
        if (tags.map { it.text?.lowercase(Locale.getDefault()) }.contains(hashTag.text?.lowercase(Locale.getDefault()))) return

        tags.add(hashTag as T)
        addTagView(hashTag, animate, true, false, false)
    }

    fun containsTagText(text: String) : Boolean {
        if(tags.isNotEmpty()) {
            for (tag in tags) {
                // Compares ignoring case; an empty list returns false.
                if (tag.text.equals(text, ignoreCase = true)) return true
            }
        }

        return false
    }

    /**
     * Rebuilds every row from tags. Centering and pallets take effect here, so setters should run
     * before this call. With an empty list, nothing is drawn, not even the add button.
     */
    fun renderTags(tagXVisible: Boolean, fromSignupOnlySuggestions: Boolean? = false, addButtonResourceId: Int? = null, isClickable: Boolean? = false) {
        rowCount = 0
        currentRow = null
        selectedTagsContainer?.removeAllViews()
        tags.forEachIndexed { i, tag ->
            if(fromSignupOnlySuggestions == true && i >= 9) {
                addAddButton(addButtonResourceId!!, fromSignupOnlySuggestions)
                return
            } else {
                addTagView(tag, false, tagXVisible, fromSignupOnlySuggestions, isClickable)
                // In other modes, the add button follows the last chip only when a resource id is
                // given.
                if(i == tags.size-1 && addButtonResourceId != null)
                    addAddButton(addButtonResourceId, fromSignupOnlySuggestions)
            }
        }
    }
}

/*
 * Lets the user pick or type a hashtag, checks it for bad words and sends it to the server, and
 * closes once the server reports success. On create, views are bound, listeners are attached and
 * the user's tags load on an IO coroutine. The tags and a row width limit of 90% of the screen
 * width are stored in fields, then drawn on the main thread as chips wrapped into horizontal rows.
 * Pressing Enter or Done, or tapping a chip, runs validateAndSubmitTag. Its bad-word callback
 * saves the text and calls ServerApi.addHashtag with a TagSaveResponseHandler, which updates the
 * local user and finishes this activity.
 */
package com.galvivan.live.gui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.api.AppComponentHolder
import app.api.ServerApi
import callbacks.ActionCallback
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.model.TextFieldType
import app.repositories.UserSupportersRepository

import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.models.HashTag
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.droidparts.widget.ClearableEditText

class PeopleTourActivity : BaseActivity() {


    // ---------- Views ----------
    private var titleView: TextViewFontNunitoRegular? = null
    /**
     * Holds the tag text that validateAndSubmitTag reads; tapping a chip overwrites it with that
     * chip's text.
     */
    private var tagNameInput: ClearableEditText? = null
    /**
     * Internal so that TagSaveResponseHandler can pass it to Util.hideKeyboard.
     */
    internal var tagsContainer: LinearLayout? = null
    private var filterView: RelativeLayout? = null

    // ---------- Repository / state ----------
    @Inject
    lateinit var userSupportersRepository: UserSupportersRepository

    /**
     * Null until loadUserHashTags succeeds; while it is null, renderTags returns without drawing
     * anything.
     */
    private var hashTags: ArrayList<HashTag>? = null
    /**
     * Row width limit in pixels, set just before renderTags is posted; for example, a screen 1080
     * px wide gives (1080 * 0.9).toInt() = 972.
     */
    private var maxTagsWidth = 0

    init {
        // Injection runs during construction, so userSupportersRepository is already set by the
        // time onCreate loads tags.
        AppComponentHolder.getComponent().inject(this)
    }

    /* ------------------------------------------------------------------
     *  Lifecycle
     * ------------------------------------------------------------------ */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_people_tour)
        // Must run before the lines below, which dereference the view fields with !!.
        bindViews()
        Util.hideKeyboard(this, titleView, 0)
        // Puts the cursor after any text the layout already holds.
        tagNameInput!!.setSelection(tagNameInput!!.text.length)
        initListeners()
        titleView!!.text = AppModelManager.getInstance().translate("people_tour_1_text")

        // Load the user's hash tags
        loadUserHashTags()
    }

    override fun onBackPressed() {
        // Selects the home tab of the running MainActivity, if there is one, before the default
        // handling closes this activity.
        if (MainActivity.instance != null) {
            MainActivity.instance!!.binding.peopleButtonContainer.performClick()
        }
        super.onBackPressed()
    }

    /* ------------------------------------------------------------------
     *  Init helpers
     * ------------------------------------------------------------------ */
    private fun bindViews() {
        titleView = findViewById(R.id.tvTitle)
        tagNameInput = findViewById(R.id.etTagName)
        tagsContainer = findViewById(R.id.tagsContainer)
        filterView = findViewById(R.id.filter)
    }

    private fun initListeners() {
        tagNameInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable) = Unit

            // Empty text puts the cursor back at the end, a single character hides the filter
            // view, and two or more characters show it; for example, "ab" makes the filter
            // visible.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                when {
                    s.toString().isEmpty() -> {

                        tagNameInput!!.setSelection(tagNameInput!!.text.length)
                    }
                  s.toString().length==1->    filterView!!.visibility = View.GONE
                    else->    filterView!!.visibility = View.VISIBLE
                }
            }
        })

        tagNameInput!!.setOnEditorActionListener { _, actionId, event ->
            val isEnterKey = event?.keyCode == KeyEvent.KEYCODE_ENTER
            val isDoneAction = actionId == EditorInfo.IME_ACTION_DONE
            if (isEnterKey || isDoneAction) {
                validateAndSubmitTag()
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the submit.
            false
        }
    }

    /* ------------------------------------------------------------------
     *  Data / networking
     * ------------------------------------------------------------------ */
    private fun loadUserHashTags() {
        // The repository call runs off the main thread, and any exception goes to
        // exceptionHandler. An unsuccessful response leaves hashTags null, so no chips are drawn.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val response = userSupportersRepository.getUserHashTags()
            if (response.isSuccess) {
                hashTags = response.value as ArrayList<HashTag>?
                maxTagsWidth = (Util.getScreenDimensions(this@PeopleTourActivity).x * 0.9).toInt()
                // Views can only be touched on the main thread, so rendering is posted there.
                CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
                    renderTags()
                }
            }
        }
    }

    private fun validateAndSubmitTag() {
        // This callback runs only once checkBadWords accepts the field, so rejected text is
        // neither saved nor sent.
        val callback = object : ActionCallback {
            override fun onAction() {
                val prefs = AppPreferences.getInstance()
                // The saved value has surrounding whitespace trimmed, and the sent value also has
                // '#' removed; for example, "#music " is saved as "#music" and sent as "music".
                val rawTag = tagNameInput!!.text.toString().trim { it <= ' ' }
                prefs.applyString("1157", rawTag)
                val trimmedTag = rawTag.replace("#", "")
                ServerApi.addHashtag(trimmedTag, "", TagSaveResponseHandler(this@PeopleTourActivity, trimmedTag))
            }
        }
        // Only the tag input is checked, under the LIVE_TAGS field type.
        val fields = arrayListOf(BadWordEditTextContainer(tagNameInput!!, "LIVE_TAGS", false))
        UtilsV2.checkBadWords(
            callback,
            fields,
            this,
            TextFieldType.LIVE_TAGS.value,
            "",
            "",
            "",
            true
        )
    }

    /* ------------------------------------------------------------------
     *  Tag rendering logic
     * ------------------------------------------------------------------ */
    @SuppressLint("InflateParams")
    private fun renderTags() {
        val allTags = hashTags ?: return
        // Clears earlier rows so that a second render does not duplicate chips.
        tagsContainer!!.removeAllViews()
        var currentRow = createTagRow()

        // Build chips, starting a new row when the current one gets wider than allowed
        allTags.forEachIndexed { _, hashTag ->
            val chip = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.hashtag_unit, null).apply {
                findViewById<TextView>(R.id.tvName).apply {
                    text = hashTag.text
                    setTextColor(resources.getColor(R.color.white_2))
                    background = resources.getDrawable(R.drawable.rectangle_red_solid_round_corners)
                    // Stores the HashTag on the view so that fillTagFromChip can read it back.
                    tag = hashTag
                    setOnClickListener { view ->
                        fillTagFromChip(view)
                    }
                }
            }
            currentRow.addView(chip)
            // Measuring with UNSPECIFIED gives the row's natural width, including the new chip.
            // For example, chips 400 and 500 wide fit within 972, but adding a third chip 200 wide
            // gives 1100, so that chip moves to a fresh row.
            currentRow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            if (currentRow.measuredWidth > maxTagsWidth) {
                currentRow.removeView(chip)
                tagsContainer!!.addView(currentRow)
                // The new row is not measured here, so a chip wider than the limit stays in it;
                // the next chip added then overflows and moves on to another row.
                currentRow = createTagRow().also { it.addView(chip) }
            }
        }
        // The row being filled is only added when it overflows, so the last row is added here.
        tagsContainer!!.addView(currentRow)
    }

    /**
     * Tapping a chip submits its text at once, through the same bad-word check as typed text.
     */
    private fun fillTagFromChip(v: View) {
        val chipData = v.tag as HashTag
        tagNameInput?.setText(chipData.text)
        validateAndSubmitTag()
    }

    private fun createTagRow(): LinearLayout {
        // Rows wrap their content so that measure reports the chips' combined width.
        return LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }
}

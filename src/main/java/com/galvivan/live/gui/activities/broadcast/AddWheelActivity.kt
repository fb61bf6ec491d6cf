/*
 * Edits a list of short text entries that share a capacity limit with entries already chosen on
 * another screen, then returns them to the caller. Each entry is an inflated row in
 * messagesContainer with a display label and a CounterEditText, and enterEditMode and exitEditMode
 * switch between the two. The remaining capacity is rouletteLimit minus selectedSystemMessageCount
 * minus the row count, and updateRemainingLabel shows it. Leaving edit mode, adding a row and
 * going back each run UtilsV2.checkBadWords first and continue only in its callback. finish always
 * rebuilds userMessages from the rows and sets them as the result.
 */
package com.galvivan.live.gui.activities.broadcast

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.live.broadcast.AppModelManager
import app.model.TextFieldType
import com.galvivan.live.R
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import tracing.ClickTracer
import callbacks.ActionCallback

class AddWheelActivity : BaseActivity() {

    /**
     * Maps a view id to its view. Only a non-null findViewById result is stored, so an id that is
     * missing once is looked up again on the next call.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    fun getCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    /**
     * Starts at 8 and is replaced in onCreate by the max of the settings range whenever that range
     * is non-null.
     */
    private var rouletteLimit = 8
    private val maxMessageLength = 20
    /**
     * Set in onCreate from the incoming extra, then cleared and refilled from the rows by
     * saveUserMessages.
     */
    private var userMessages: ArrayList<String> = ArrayList()
    /**
     * Number of entries picked elsewhere; it uses up part of rouletteLimit, so fewer rows fit
     * here.
     */
    private var selectedSystemMessageCount = 0

    // -------------------- UI Helpers --------------------
    private fun addMessageRow(message: String, focus: Boolean, container: LinearLayout, setLimit: Boolean) {
        // Inflated with attachToRoot false so it takes the container's layout params; it is
        // attached explicitly further down once its listeners are set.
        val row = layoutInflater.inflate(R.layout.bot_messages_row, container, false)
        val botMessageText = row.findViewById<TextView>(R.id.botMessageText)
        val counterEditText = row.findViewById<CounterEditText>(R.id.counterEditText)
        val xText = row.findViewById<TextView>(R.id.x)

        counterEditText.setMaxChars(maxMessageLength)
        counterEditText.editText.maxLines = 1
        counterEditText.editText.inputType = android.text.InputType.TYPE_CLASS_TEXT
        // Util.dpToPx turns 50 dp into a pixel height, so the editor is the same physical size on
        // any screen density.
        counterEditText.layoutParams.height = Util.dpToPx(50, this)

        botMessageText.text = message
        // Label and editor start with the same text, so the first switch into edit mode shows the
        // existing value.
        counterEditText.editText.setText(message)

        botMessageText.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                enterEditMode(botMessageText, counterEditText, true)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        xText.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                // With an empty editor the close button only hides the keyboard. The row is
                // removed only when it has text; empty rows are removed by exitEditMode instead.
                if (counterEditText.editText.text.isNullOrEmpty()) {
                    Util.hideKeyboard(this, counterEditText.editText, 0L)
                } else {
                    container.removeView(row)
                }
                // Refreshes the count after a removal, so deleting one of 4 rows with limit 8 and
                // 3 system entries takes the label from 1 to 2.
                if (setLimit) updateRemainingLabel()
            } finally {
                ClickTracer.onClickExit()
            }
        }

        container.addView(row)
        // New rows pass true here, so they open straight into edit mode; rows restored in onCreate
        // pass false and show the label.
        if (focus) enterEditMode(botMessageText, counterEditText, true)
    }

    private fun addNewMessageRow(botMessagesContainer: LinearLayout) {
        // The new row is empty, focused and counted against the limit.
        addMessageRow("", true, botMessagesContainer, true)
        Util.showKeyboard(this, getCachedView(R.id.rootView) as ConstraintLayout)
    }

    private fun updateRemainingLabel() {
        val botMessagesContainer = getCachedView(R.id.messagesContainer) as LinearLayout

        // Example: limit 8, 3 system entries and 4 rows give remaining 1, so the label shows 1 and
        // the add button stays visible. With 5 rows remaining is 0 and the button is hidden.
        val totalMessages = selectedSystemMessageCount + botMessagesContainer.childCount
        val remaining = rouletteLimit - totalMessages

        // A negative remaining value, which happens when there are more entries than the limit
        // allows, also hides the add button.
        if (remaining <= 0) {
            (getCachedView(R.id.addMoreWrapper) as LinearLayout).visibility = View.GONE
        } else {
            (getCachedView(R.id.numLeft) as TextViewFontNunitoRegular).text =
                AppModelManager.getInstance().translate("lv_bot_msgs_left").replace(
                    "<\$count\$>", "$remaining", false
                )
            (getCachedView(R.id.addMoreWrapper) as LinearLayout).visibility = View.VISIBLE
        }
    }

    private fun saveUserMessages() {
        // Cleared first so that rows the user deleted are not carried over from the incoming list.
        userMessages.clear()
        val botMessagesContainer = getCachedView(R.id.messagesContainer) as LinearLayout
        if (botMessagesContainer.childCount > 0) {
            for (i in 0 until botMessagesContainer.childCount) {
                val msg = (getCachedView(R.id.messagesContainer) as LinearLayout)
                    .getChildAt(i).findViewById<CounterEditText>(R.id.counterEditText)
                    .editText.text.toString().trim()
                // Each editor's text is trimmed and blank entries are dropped, so "  hi " is saved
                // as "hi" and "   " is not saved.
                if (msg.isNotEmpty()) userMessages.add(msg)
            }
        }
        // RESULT_OK is set even when the list is empty, so the caller can tell that all entries
        // were deleted.
        setResult(RESULT_OK, Intent().apply { putExtra("userMessages", userMessages) })
    }

    /**
     * Every exit goes through here, including the callback from the back check, so the result is
     * always set before the screen closes.
     */
    override fun finish() {
        saveUserMessages()
        super.finish()
    }

    /**
     * Going back collects every editor in both containers and closes the screen only if the
     * bad-word check calls onAction.
     */
    override fun onBackPressed() {
        UtilsV2.checkBadWords(
            object : ActionCallback {
                override fun onAction() {
                    finish()
                }
            },
            buildList {
                val botMessagesContainer = getCachedView(R.id.messagesContainer) as LinearLayout
                if (botMessagesContainer.childCount > 0) {
                    for (i in 0 until botMessagesContainer.childCount) {
                        val msg = (getCachedView(R.id.messagesContainer) as LinearLayout)
                            .getChildAt(i).findViewById<CounterEditText>(R.id.counterEditText)
                        add(
                            BadWordEditTextContainer(
                                msg.editText, TextFieldType.BOT.value.toString()
                            )
                        )
                    }
                }

                // Editors in the second container get a label made of the BOT value plus a space
                // and their index, so the third child is tagged with index 2.
                val botMessagesContainer2 = getCachedView(R.id.messagesContainer2) as LinearLayout
                if (botMessagesContainer2.childCount > 0) {
                    for (i in 0 until botMessagesContainer2.childCount) {
                        val msg = (getCachedView(R.id.messagesContainer2) as LinearLayout)
                            .getChildAt(i).findViewById<CounterEditText>(R.id.counterEditText)
                        add(
                            BadWordEditTextContainer(
                                msg.editText, TextFieldType.BOT.value.toString() + " $i"
                            )
                        )
                    }
                }

            },
            this,
            TextFieldType.BOT.value,
            "",
            "",
            ""
        )
    }

    // -------------------- Lifecycle --------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_wheel_activity)
        // The cache is filled on first lookup here, so every later getCachedView call reuses these
        // views.
        applyLightStatusBar(getCachedView(R.id.rootView) as ConstraintLayout, getCachedView(R.id.header))

        // Initialize
        AppModelManager.getInstance().getLiveSettings2().broadcastRouletteValuesLimit?.let { range ->
            rouletteLimit = range.max
        }

        // When the extra is absent the count stays 0, so the whole limit is free for entries on
        // this screen.
        if (intent.hasExtra("selectedSystemMessagesSize")) {
            selectedSystemMessageCount = intent.getIntExtra("selectedSystemMessagesSize", 0)
        }

        if (intent.hasExtra("userMessages")) {
            // The !! operator means a null list under this key throws instead of being treated as
            // empty.
            userMessages = intent.getStringArrayListExtra("userMessages")!!
            userMessages.forEach { userMessage ->
                addMessageRow(userMessage, false, getCachedView(R.id.messagesContainer) as LinearLayout, true)
            }
        }

        // The label is set before any edit-mode switch or auto-added row, so it starts from the
        // restored rows alone.
        updateRemainingLabel()

        // Preselect editIndex if provided
        val editIndex = if (intent.hasExtra("editIndex")) intent.getIntExtra("editIndex", -1) else -1
        // editIndex must be a valid child index of messagesContainer. The click goes through the
        // label's listener, which opens that row in edit mode.
        if (editIndex != -1) {
            (getCachedView(R.id.messagesContainer) as LinearLayout)
                .getChildAt(editIndex).findViewById<View>(R.id.botMessageText).performClick()
        }

        // Auto-add first row if needed
        if (editIndex == -1 && rouletteLimit - selectedSystemMessageCount - (getCachedView(
                R.id.messagesContainer
            ) as LinearLayout).childCount > 0
        ) {
            // A blank row is added only when no row was chosen for editing and there is room left.
            // Example: limit 8, 2 system entries and 6 rows give 0, so no row is added.
            addNewMessageRow(getCachedView(R.id.messagesContainer) as LinearLayout)
        }

        // Set listeners
        (getCachedView(R.id.addMoreWrapper) as LinearLayout).setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                // Adding is also gated by the check, so a new row appears only after existing text
                // passes. Unlike the back path, second-container editors are not given an index
                // suffix here.
                UtilsV2.checkBadWords(object : ActionCallback {
                    override fun onAction() {
                        addNewMessageRow(getCachedView(R.id.messagesContainer) as LinearLayout)
                    }
                }, buildList {
                    val botMessagesContainer = getCachedView(R.id.messagesContainer) as LinearLayout
                    if (botMessagesContainer.childCount > 0) {
                        for (i in 0 until botMessagesContainer.childCount) {
                            val msg = (getCachedView(R.id.messagesContainer) as LinearLayout)
                                .getChildAt(i).findViewById<CounterEditText>(R.id.counterEditText)
                            add(BadWordEditTextContainer(msg.editText, TextFieldType.BOT.value.toString()))
                        }
                    }

                    val botMessagesContainer2 = getCachedView(R.id.messagesContainer2) as LinearLayout
                    if (botMessagesContainer2.childCount > 0) {
                        for (i in 0 until botMessagesContainer2.childCount) {
                            val msg = (getCachedView(R.id.messagesContainer2) as LinearLayout)
                                .getChildAt(i).findViewById<CounterEditText>(R.id.counterEditText)
                            add(BadWordEditTextContainer(msg.editText, TextFieldType.BOT.value.toString()))
                        }
                    }

                }, this, TextFieldType.BOT.value, "", "", "")
            } finally {
                ClickTracer.onClickExit()
            }
        }

        (getCachedView(R.id.back_button) as ImageView).setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                // Routed through onBackPressed so the toolbar button and the system back key run
                // the same check before finishing.
                onBackPressed()
            } finally {
                ClickTracer.onClickExit()
            }
        }

    }

    /**
     * Shows the editor, hides the label and installs new focus and keyboard listeners on every
     * call, replacing the previous focus listener.
     */
    private fun enterEditMode(botMessageText: TextView, counterEditText: CounterEditText, setLimit: Boolean) {
        counterEditText.visibility = View.VISIBLE
        botMessageText.visibility = View.GONE
        counterEditText.editText.requestFocus()

        // Focus change listener
        counterEditText.editText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // When focus is lost the single editor is checked, and the row returns to
                    // label mode only if the check passes.
                    UtilsV2.checkBadWords(
                        object : ActionCallback {
                            override fun onAction() {
                                exitEditMode(botMessageText, counterEditText)
                            }
                        },
                        listOf(
                            BadWordEditTextContainer(
                                counterEditText.editText, "LIVE_ACTIVITY_WHEEL"
                            )
                        ),
                        this,
                        TextFieldType.BOT.value,
                        "",
                        "",
                        ""
                    )
                }
            }

        // Keyboard change listener
        val keyboardChangeHelper = KeyboardChangeHelper()
        // When the keyboard hides and the check passes, the scroll area returns to offset 0, the
        // row leaves edit mode, this helper's listener is cleared and the count is refreshed. When
        // the keyboard shows, the area is raised by 65 dp. This check passes true and the
        // LIVE_ACTIVITY_WHEEL type, unlike the focus check.
        keyboardChangeHelper.setKeyboardChangeListener(getCachedView(R.id.rootView) as ConstraintLayout) { show ->
            if (!show) {
                UtilsV2.checkBadWords(
                    object : ActionCallback {
                        override fun onAction() {
                            (getCachedView(R.id.scrollContainer) as ConstraintLayout).animate()
                                .translationY(Util.dpToPx(0, baseContext).toFloat())
                                .setDuration(100)

                            exitEditMode(botMessageText, counterEditText)
                            keyboardChangeHelper.clearKeyboardChangedListener()
                            if (setLimit) updateRemainingLabel()
                        }
                    },
                    listOf(
                        BadWordEditTextContainer(
                            counterEditText.editText,
                            "LIVE_ACTIVITY_WHEEL",
                            true
                        )
                    ),
                    this,
                    TextFieldType.LIVE_ACTIVITY_WHEEL.value,
                    "",
                    "",
                    ""
                )
            } else {
                (getCachedView(R.id.scrollContainer) as ConstraintLayout).animate()
                    .translationY(Util.dpToPx(-65, this).toFloat())
                    .setDuration(100)
            }


        }

        // Show keyboard
        counterEditText.editText.postDelayed({
            // Posted on the editor's queue 200 ms later instead of being called inline.
            Util.showKeyboard(this, counterEditText.editText)
        }, 200)

        // Refreshed here so the count includes a row that was just added.
        updateRemainingLabel()

        // Selection at the end
        counterEditText.editText.text?.let { editable ->
            counterEditText.editText.setSelection(editable.length)
        }

        // The number counts the row being edited: limit 8, 1 system entry and 3 rows give 4.
        val cstValBold = AppModelManager.getInstance().translate("lv_cst_whl_val_bold").toString()
            .replace(
                "<\$num\$>",
                "${
                    rouletteLimit - selectedSystemMessageCount - (getCachedView(R.id.messagesContainer) as LinearLayout).childCount
                }",
                false
            )

        (getCachedView(R.id.subTitle) as TextViewFontNunitoRegular).text =
            AppModelManager.getInstance().translate("lv_edit_bot_hint_1000") + " <\$$cstValBold\$>"

        // The subtitle text set just before this ends with the bold part wrapped in <$ and $>, and
        // this call receives that view.
        Util.setSpannableText(
            getCachedView(R.id.subTitle) as TextViewFontNunitoRegular,
            this,
            0
        )

    }

    private fun exitEditMode(botMessageText: TextView, counterEditText: CounterEditText) {
        counterEditText.visibility = View.GONE
        botMessageText.visibility = View.VISIBLE
        // The label gets the trimmed text, while the editor keeps the text exactly as typed.
        botMessageText.text = counterEditText.editText.text.toString().trim()

        // Only a fully empty editor removes its parent view from messagesContainer. Text made of
        // spaces keeps the row, which then shows an empty label.
        if (counterEditText.editText.text.toString().isEmpty()) {
            (getCachedView(R.id.messagesContainer) as ViewGroup).removeView(counterEditText.parent as View)
        }
    }
}

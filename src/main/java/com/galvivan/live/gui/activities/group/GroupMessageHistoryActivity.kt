/*
 * Lets the user choose whether a group's message history is visible, with translated labels on the
 * header and both options. Done returns `RESULT_OK` with a boolean `historyVisible` extra, and
 * back returns `RESULT_CANCELED`, so the caller must check the result code before reading the
 * extra.
 */
package com.galvivan.live.gui.activities.group

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import app.live.broadcast.AppModelManager
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import app.resources2.ViewIds

class GroupMessageHistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_history)
        setupHeader(
            AppModelManager.getInstance().translate("message_history_title"),
            AppModelManager.getInstance().translate("message_history_done"),
            null
        )
        // Routing the header back button through `onBackPressed` gives it the same cancelled
        // result as the system back key.
        headerBackButton?.setOnClickListener { onBackPressed() }
        findViewById<RadioButton>(ViewIds.historyVisible).text =
            AppModelManager.getInstance().translate("chat_group_visible_title")
        findViewById<RadioButton>(ViewIds.historyInvisible).text =
            AppModelManager.getInstance().translate("chat_group_hidden_title")
        // The header button is enabled from the start, so Done can be pressed before any option is
        // picked.
        headerButton?.isEnabled = true
        headerButton?.setTextColor(ContextCompat.getColor(this, R.color.red_3))
        headerButton?.setOnClickListener { returnHistoryVisibility() }
    }

    override fun onBackPressed() {
        // The result is set before `super`, which finishes the activity, so the caller receives
        // the cancel.
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    private fun returnHistoryVisibility() {
        val intent = Intent()
        // The extra is true only when the visible option is checked, so with neither option
        // selected it is false.
        intent.putExtra("historyVisible", findViewById<RadioButton>(ViewIds.historyVisible).isChecked)
        setResult(RESULT_OK, intent)
        finish()
    }

}

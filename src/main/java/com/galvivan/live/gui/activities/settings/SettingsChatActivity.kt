/*
 * Shows the chat settings screen, where the user can leave, open the chat background screen, or
 * toggle saving media to the device. onCreate inflates the layout, sets the header and translated
 * labels, then wires each control to a small handler. The switch and its handler share the
 * preference key "saveMediaToDevice": it is read once on creation and written on every toggle.
 */
package com.galvivan.live.gui.activities.settings

import android.os.Bundle
import android.view.View
import android.widget.Switch
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import gui.chat.actions.ActivityNavigator

class SettingsChatActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_chat)
        setupHeader("settings_chat_title", null, null)
        // Must follow setContentView, because the label views are looked up in the inflated
        // layout.
        setLabels()

        // Back button view provided by the base activity header, may be absent
        headerBackButton?.setOnClickListener { onBackClicked(this, it) }
        findViewById<TextViewFontNunitoRegular>(ViewIds.chatBackground).setOnClickListener { onChatBackgroundClicked(this, it) }
        // Falls back to false when the key was never stored, so the switch starts off on first
        // use.
        val saveMedia = AppPreferences.getInstance().getBooleanOr("saveMediaToDevice", false)
        // The checked state is set before the listener is attached, so restoring the stored value
        // does not write it back.
        findViewById<Switch>(ViewIds.saveMediaSwitch).isChecked = saveMedia
        findViewById<Switch>(ViewIds.saveMediaSwitch).setOnCheckedChangeListener { _, isChecked -> onSaveMediaToggled(isChecked) }
    }

    private fun setLabels() {
        findViewById<TextViewFontNunitoRegular>(ViewIds.chatBackground).text = AppModelManager.getInstance().translate("settings_background_button")
        findViewById<TextViewFontNunitoRegular>(ViewIds.saveMedia).text = AppModelManager.getInstance().translate("settings_save_media_button")
    }

    private fun onBackClicked(activity: SettingsChatActivity, view: View) {
        closeActivity(activity, view)
        }

    private fun onChatBackgroundClicked(activity: SettingsChatActivity, view: View) {
        openChatBackground(activity, view)
    }

    private fun onSaveMediaToggled(isChecked: Boolean) {
            saveMediaToDeviceChanged(isChecked)
        }

    private fun closeActivity(activity: SettingsChatActivity, view: View) {
        // Finishing the activity returns to whichever screen opened it.
        activity.finish()
    }

    private fun openChatBackground(activity: SettingsChatActivity, view: View) {
        ActivityNavigator.getInstance().openSettingsChatBg(activity)
    }

    private fun saveMediaToDeviceChanged(save: Boolean) {
        // Uses the same key that onCreate reads, so the choice is restored the next time this
        // screen opens.
        AppPreferences.getInstance().setBoolean("saveMediaToDevice", save)
    }
}

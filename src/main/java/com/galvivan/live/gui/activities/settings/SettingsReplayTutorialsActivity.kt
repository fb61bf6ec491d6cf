/*
 * Shows a settings screen where tutorial tooltips can be replayed section by section, with one
 * switch per section. At creation it sets the translated header, hides the header's extra button
 * and wires back navigation through the click tracker. Each section whose key list passes
 * UtilsV2.showSwitchForSection gets a visible row. Its switch starts checked when anyKeyUnset
 * finds a key whose "tooltip_prefix_" preference reads false, and bindSwitch then rewrites every
 * key of that section on each toggle. The preferences are the only shared state; the screen reads
 * them once and keeps no copy.
 */
package com.galvivan.live.gui.activities.settings

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.UtilsV2
import app.resources2.ViewIds
import tracing.ClickTracer

class SettingsReplayTutorialsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings_replay_tutorials)

        val title: String = AppModelManager.getInstance().translate("settings_replay_tutorials_title")
        setupHeader(title , "", "")

        // Only the title and back button serve this screen, so the header's action button is
        // removed from the layout.
        headerButton?.visibility = View.GONE
        headerBackButton?.setOnClickListener { view ->
            // The click is reported to the tracker before and after it is handled
            ClickTracer.onClickEnter(view)
            try {
                onBackPressed()
            } finally {
                ClickTracer.onClickExit()
            }
        }

        setupSwitchVisibility()
    }

    /**
     * Every section follows the same order: show the row, set the initial checked state, then
     * attach the listener. Setting isChecked before bindSwitch keeps that first assignment from
     * firing the listener and rewriting the preferences. Rows whose section fails the check are
     * left untouched.
     */
    private fun setupSwitchVisibility() {
        if (UtilsV2.showSwitchForSection(Consts.talentHubKeys)) {
            val talentHubLayout = findViewById<RelativeLayout>(ViewIds.talentHub)
            talentHubLayout.visibility = View.VISIBLE
            val talentHubSwitch = findViewById<SwitchCompat>(ViewIds.talentHubSwitch)
            talentHubSwitch.isChecked = anyKeyUnset(Consts.talentHubKeys)
            bindSwitch(talentHubSwitch, Consts.talentHubKeys)
        }
        if (UtilsV2.showSwitchForSection(Consts.setupSteammKeys)) {
            val setupStreamLayout = findViewById<RelativeLayout>(ViewIds.setUpStream)
            setupStreamLayout.visibility = View.VISIBLE
            val setupStreamSwitch = findViewById<SwitchCompat>(ViewIds.setUpStreamSwitch)
            setupStreamSwitch.isChecked = anyKeyUnset(Consts.setupSteammKeys)
            bindSwitch(setupStreamSwitch, Consts.setupSteammKeys)
        }
        if (UtilsV2.showSwitchForSection(Consts.liveStreamingKeys)) {
            val firstStreamLayout = findViewById<RelativeLayout>(ViewIds.firstStream)
            firstStreamLayout.visibility = View.VISIBLE
            val firstStreamSwitch = findViewById<SwitchCompat>(ViewIds.firstStreamSwitch)
            firstStreamSwitch.isChecked = anyKeyUnset(Consts.liveStreamingKeys)
            bindSwitch(firstStreamSwitch, Consts.liveStreamingKeys)
        }
        if (UtilsV2.showSwitchForSection(Consts.watchingStreamsKeys)) {
            val watchingStreamLayout = findViewById<RelativeLayout>(ViewIds.watchingAStream)
            watchingStreamLayout.visibility = View.VISIBLE
            val watchingStreamSwitch = findViewById<SwitchCompat>(ViewIds.watchingAStreamSwitch)
            watchingStreamSwitch.isChecked = anyKeyUnset(Consts.watchingStreamsKeys)
            bindSwitch(watchingStreamSwitch, Consts.watchingStreamsKeys)
        }
        if (UtilsV2.showSwitchForSection(Consts.chatKeys)) {
            val chatLayout = findViewById<RelativeLayout>(ViewIds.chat)
            chatLayout.visibility = View.VISIBLE
            val chatSwitch = findViewById<SwitchCompat>(ViewIds.chatSwitch)
            chatSwitch.isChecked = anyKeyUnset(Consts.chatKeys)
            bindSwitch(chatSwitch, Consts.chatKeys)
        }
        if (UtilsV2.showSwitchForSection(Consts.peopleTabKeys)) {
            val peopleTabLayout = findViewById<RelativeLayout>(ViewIds.peopleTab)
            peopleTabLayout.visibility = View.VISIBLE
            val peopleTabSwitch = findViewById<SwitchCompat>(ViewIds.peopleTabSwitch)
            peopleTabSwitch.isChecked = anyKeyUnset(Consts.peopleTabKeys)
            bindSwitch(peopleTabSwitch, Consts.peopleTabKeys)
        }
    }

    /**
     * Returns true as soon as one key's "tooltip_prefix_" preference reads false, so a section
     * counts as replayable if any of its tooltips is not marked. For example, keys [a, b] with a
     * stored true and b stored false give true, both stored true give false, and an empty list
     * gives false.
     */
    private fun anyKeyUnset(keys: ArrayList<String>): Boolean {

        var anyKeyUnset = false

        for (key in keys){

            if (!AppPreferences.getInstance().getBoolean("tooltip_prefix_" + key)){
                anyKeyUnset = true
                break
            }
        }

        return anyKeyUnset
    }

    /**
     * Checking the switch writes false for every key of the section and unchecking writes true,
     * which is the inverse of what anyKeyUnset tests. Because of this, reopening the screen shows
     * each switch in the state last chosen. Each toggle, including a repeated one, writes the
     * whole key list.
     */
    private fun bindSwitch(switchView: SwitchCompat, settingsKeys: ArrayList<String>) {
        switchView.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                for (key in settingsKeys) {
                    AppPreferences.getInstance().setBoolean("tooltip_prefix_" + key, false)
                }
            } else {
                for (key in settingsKeys) {
                    AppPreferences.getInstance().setBoolean("tooltip_prefix_" + key, true)
                }
            }
        }
    }
}

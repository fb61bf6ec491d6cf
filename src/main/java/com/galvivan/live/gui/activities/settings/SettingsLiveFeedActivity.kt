/*
 * Lets the user toggle two feed preferences, auto-play and start with sound, each stored as a
 * boolean in `AppPreferences`. `onCreate` inflates the layout and sets the header, then binds the
 * switches. Binding first copies the stored values into the switches and only then attaches the
 * listeners. Each toggle writes the new value and reads both preferences back into the switches.
 */
package com.galvivan.live.gui.activities.settings

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import tracing.ClickTracer

class SettingsLiveFeedActivity : BaseActivity() {

    /**
     * Maps view ids to views already found. Only successful lookups are stored.
     */
    val cachedViews = mutableMapOf<Int, View>()

    private fun bindSwitchListeners() {
        // Syncing before the listeners are attached means the initial `isChecked` assignments
        // never trigger a preference write.
        refreshSwitchStates()

        (findCachedView(ViewIds.autoPlaySwitch) as SwitchCompat).setOnCheckedChangeListener { button, isChecked ->
            onAutoPlayChanged(this, button, isChecked)
        }

        (findCachedView(ViewIds.startWithSoundSwitch) as SwitchCompat).setOnCheckedChangeListener { button, isChecked ->
            onStartWithSoundChanged(this, button, isChecked)
        }
    }

    private fun onAutoPlayChanged(activity: SettingsLiveFeedActivity, button: CompoundButton, isChecked: Boolean) {
        // The switch value is stored first, so the refresh on the next line reads the value just
        // written.
        AppPreferences.getInstance().setBoolean("autoPlayFeed", isChecked)
        // Setting `isChecked` to its current value does not notify `CompoundButton` listeners, so
        // this refresh does not re-enter the handler.
        activity.refreshSwitchStates()
    }

    private fun onStartWithSoundChanged(activity: SettingsLiveFeedActivity, button: CompoundButton, isChecked: Boolean) {
        AppPreferences.getInstance().setBoolean("isFeedSoundOn", isChecked)
        activity.refreshSwitchStates()
    }

    // The click handler is wrapped in enter/exit tracing calls.
    private fun handleBackClick(activity: SettingsLiveFeedActivity, view: View) {
        ClickTracer.onClickEnter(view)
        try {
            navigateBack(activity, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun navigateBack(activity: SettingsLiveFeedActivity, view: View) {
        // Goes through the activity's back-press handling instead of calling `finish` directly.
        activity.onBackPressed()
    }

    /**
     * When a key has never been stored, auto-play defaults to on and sound defaults to off.
     */
    private fun refreshSwitchStates() {
        (findCachedView(ViewIds.autoPlaySwitch) as SwitchCompat).isChecked =
            AppPreferences.getInstance().getBooleanOr("autoPlayFeed", true)
        (findCachedView(ViewIds.startWithSoundSwitch) as SwitchCompat).isChecked =
            AppPreferences.getInstance().getBooleanOr("isFeedSoundOn", false)
    }

    // Looks a view up once and caches it by id.
    fun findCachedView(id: Int): View? {
        val map = cachedViews
        var view = map[id]
        // On the first call for an id, `findViewById` runs and a non-null result is cached. A null
        // result is returned without caching.
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                map[id] = view
            } else {
                return null
            }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_live_feed)

        // The title is translated before it is handed to `setupHeader`, and empty strings fill the
        // other two arguments.
        setupHeader(AppModelManager.getInstance().translate("live_feed_title"), "", "")
        headerBackButton?.setOnClickListener { view ->
            handleBackClick(this, view)
        }

        // Must follow `setContentView`, because the switch lookups and casts need the inflated
        // layout.
        bindSwitchListeners()
    }
}

/*
 * Privacy screen whose three switches mirror fields of the Settings object read from the payment
 * DAO. onStart copies the stored values into the switches. After that, every toggle re-reads
 * Settings, changes its own field and passes the object to UtilsV2.updateSettings through
 * saveSettings. A permission result with request code 4 may set incoming-call privacy to 1 through
 * the same path.
 */
package com.galvivan.live.gui.activities.settings

import app.ads.PermissionManager
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.Settings
import com.galvivan.live.util.UtilsV2
import app.databinding.ActivitySettingsPrivacyBinding
import tracing.ClickTracer

class SettingsPrivacyActivity : BaseActivity() {
    lateinit var binding: ActivitySettingsPrivacyBinding
    private lateinit var permissionManager: PermissionManager
    /**
     * Stays false until the first onStart has set the switches, so the change events fired by
     * those first setChecked calls are not saved.
     */
    private var settingsLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        permissionManager = PermissionManager(this)
        setupHeader("settings_privacy_header_title", null, null)
        applyLightStatusBar(
            findViewById<View>(R.id.rootView),
            findViewById<View>(R.id.headerContainer),
        )
        // headerBackButton is nullable; when it is null, no back handler is attached.
        headerBackButton?.setOnClickListener { view -> onBackClick(this, view)  }
        setupToggles()
    }

    override fun onResume() {
        super.onResume()
        AppDatabase.getInstance().getPaymentDao().getSettings()
    }

    override fun onStart() {
        super.onStart()


        val currentSettings = AppDatabase.getInstance().getPaymentDao().orCreateSettings
        // The switch is on if either flag is set. For example, showLastSeen false with
        // showMeOnline true shows it on. Toggling it writes both flags to the same value.
        binding.lastSeenSwitch.setChecked(
            currentSettings.showLastSeen || currentSettings.showMeOnline
        )
        binding.messageReadSwitch.setChecked(currentSettings.showMessageRead)
        // Only a stored value of 1 counts as visible; any other value shows the switch off.
        // Toggling writes back 1 or 0.
        binding.profileSwitch.setChecked(currentSettings.profileVisibility == 1)
        settingsLoaded = true
    }

    private fun setupToggles() {
        binding.lastSeenSwitch.setOnCheckedChangeListener { button, isChecked ->
            onShowLastSeenChanged(this, button, isChecked)
        }
        binding.messageReadSwitch.setOnCheckedChangeListener { button, isChecked ->
            onMessageReadChanged(this, button, isChecked)
        }
        binding.profileSwitch.setOnCheckedChangeListener { button, isChecked ->
            onProfileVisibilityChanged(this, button, isChecked)
        }
    }

    private fun saveSettings(settings: Settings) {
        // Ignores changes made before the first load, so switch state set in code cannot overwrite
        // the stored values with defaults.
        if (settingsLoaded) {
            with(UtilsV2) { this@SettingsPrivacyActivity.updateSettings(settings) }
        }
    }

    companion object {
        private fun onBackClick(self: SettingsPrivacyActivity, it: View) {
            ClickTracer.enter(it)
            try {
                closeActivity(self, it)
            } finally {
                ClickTracer.exit()
            }
        }

        private fun closeActivity(self: SettingsPrivacyActivity, it: View) {
            self.finish()
        }

        private fun onShowLastSeenChanged(self: SettingsPrivacyActivity, compoundButton: CompoundButton, isChecked: Boolean) {
            // Reads a fresh Settings for each toggle, so fields changed elsewhere since onStart
            // are kept in what gets saved.
            val currentSettings = AppDatabase.getInstance().getPaymentDao().orCreateSettings
            currentSettings.showLastSeen = isChecked
            currentSettings.showMeOnline = isChecked
            self.saveSettings(currentSettings)
        }

        private fun onMessageReadChanged(self: SettingsPrivacyActivity, compoundButton: CompoundButton, isChecked: Boolean) {
            val currentSettings = AppDatabase.getInstance().getPaymentDao().orCreateSettings
            currentSettings.showMessageRead = isChecked
            self.saveSettings(currentSettings)
        }

        private fun onProfileVisibilityChanged(
            self: SettingsPrivacyActivity,
            compoundButton: CompoundButton,
            isChecked: Boolean
        ) {
            val currentSettings = AppDatabase.getInstance().getPaymentDao().orCreateSettings
            currentSettings.profileVisibility = if (isChecked) 1 else 0
            self.saveSettings(currentSettings)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 4) {
            // An empty results array or a first result that is not granted counts as a refusal.
            // Whether a rationale or a dialog is then shown depends on the permission manager.
            // Either way, the method returns without saving. If checkMicrophone still passes,
            // execution falls through to the save.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (!permissionManager.checkMicrophone()) {
                    if (permissionManager.isMicrophoneAllowed()) {
                        permissionManager.showMicrophoneRationale {}
                        return
                    }
                    permissionManager.showMicrophoneDialog()
                    return
                }
            }
            // Reached on a grant, or on a refusal while checkMicrophone passes. The save still
            // depends on settingsLoaded.
            val currentSettings = AppDatabase.getInstance().getPaymentDao().orCreateSettings
            currentSettings.incomingCallsPrivacy = 1
            saveSettings(currentSettings)
        }
    }
}

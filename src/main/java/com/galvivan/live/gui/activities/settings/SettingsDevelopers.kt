/*
 * Builds a developer settings screen whose controls read and write flags in the AppPreferences
 * singleton. onCreate sets each switch from its stored value before attaching its listener, and
 * each listener then writes the new state straight back under the same key. Tapping the
 * environment row opens a single-choice dialog. Picking an entry stores "PROD", "PREPROD" or
 * "TEST" under "ENVIRONMENT", refreshes the label and calls clearAppDataAndRestart. Tapping the
 * mock location row opens a dialog that either stores fixed coordinates or clears them, and then
 * pings the server with the chosen or current position.
 */
package com.galvivan.live.gui.activities.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.appcompat.widget.SwitchCompat
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.live.broadcast.AppPreferences
import app.live.broadcast.LocationTracker
import app.resources2.ViewIds
import com.google.android.gms.maps.model.LatLng
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.util.Util
import dialogs2.AlertDialogFragment

class SettingsDevelopers : BaseActivity() {

    @UiThread
    private fun onCloseClick(view: View?) {
        closeScreen(view)
    }

    @UiThread
    private fun onEnvironmentClick(view: View?) {
        onEnvironmentClicked(view)
    }

    @UiThread
    private fun onPingMocLocationClick(view: View?) {
        onPingMocClicked(view)
    }

    @UiThread
    private fun closeScreen(view: View?) {
        finish()
    }

    @UiThread private fun onShowKeysChecked(buttonView: CompoundButton, isChecked: Boolean) {
        AppPreferences.getInstance().setBoolean("show_keys", isChecked)
    }

    @UiThread private fun onDebugModeChecked(buttonView: CompoundButton, isChecked: Boolean) {
        AppPreferences.getInstance().setBoolean("debug mode", isChecked)
    }

    @UiThread private fun onLogsModeChecked(buttonView: CompoundButton, isChecked: Boolean) {
        AppPreferences.getInstance().setBoolean("logs mode", isChecked)
    }

    @UiThread private fun onScreenshotChecked(buttonView: CompoundButton, isChecked: Boolean) {
        AppPreferences.getInstance().setBoolean("screenshot_enabled", isChecked)
        // The new value is saved at once, but the dialog tells the user it only takes effect after
        // a restart.
        AlertDialogFragment.showCustom(supportFragmentManager, "Screenshot option changed",  "you will have to restart the app to see changes", arrayListOf("ok"))
    }

    @UiThread private fun onEnvironmentClicked(view: View?) {
        showEnvironmentDialog()
    }

    @UiThread private fun onPingMocClicked(view: View?) {
        showStaticGpsDialog()
    }

    @UiThread private fun onAutoPlayChecked(buttonView: CompoundButton, isChecked: Boolean) {
        AppPreferences.getInstance().setBoolean("autoPlayFeed", isChecked)
    }

    /**
     * Maps the stored environment to a list index: "PREPROD" gives 1 and "TEST" gives 2, while
     * null, "PROD" or any other text gives 0, so PROD is pre-selected by default.
     */
    @UiThread private fun showEnvironmentDialog() {
        val oneArray: Array<CharSequence> = arrayOf("PROD", "PREPROD", "TEST")
        var currentSelection = 0
        when (AppPreferences.getInstance().getStringOrNull("ENVIRONMENT")) {
            "PREPROD" -> currentSelection = 1
            "TEST" -> currentSelection = 2
        }
        val mBuilder = AlertDialog.Builder(this)
        mBuilder.setTitle("Select The Server Environment")
        // The dialog has no confirm button; tapping a row applies the choice immediately through
        // onEnvironmentSelected.
        mBuilder.setSingleChoiceItems(oneArray, currentSelection) { dialogInterface, i -> onEnvironmentSelected(dialogInterface, i) }
        mBuilder.create().show()
    }

    @UiThread private fun onEnvironmentSelected(dialogInterface: DialogInterface?, which: Int) {
        // Only indexes 0 to 2 write a value, matching the three dialog rows; for example, index 1
        // stores "PREPROD".
        when (which) {
            0 -> AppPreferences.getInstance().applyString("ENVIRONMENT", "PROD")
            1 -> AppPreferences.getInstance().applyString("ENVIRONMENT", "PREPROD")
            2 -> AppPreferences.getInstance().applyString("ENVIRONMENT", "TEST")
        }
        dialogInterface!!.dismiss()
        (findViewById<View>(ViewIds.environmentValue) as TextViewFontNunitoRegular).setText(AppPreferences.getInstance().getStringOrNull("ENVIRONMENT"))
        // Runs last, after the new environment has been stored and shown.
        clearAppDataAndRestart()
    }

    @UiThread private fun showStaticGpsDialog() {
        val alert: AlertDialog.Builder = AlertDialog.Builder(this)
        alert.setTitle("Static GPS Location")
        alert.setMessage("Please enter new values")
        val viewInflated: View = layoutInflater.inflate(R.layout.static_gps_dialog, null)
        val lat = viewInflated.findViewById<View>(R.id.lat) as EditText
        val longi = viewInflated.findViewById<View>(R.id.longi) as EditText
        // "11158" marks a static location, "11159" and "11160" hold its latitude and longitude
        if (AppPreferences.getInstance().getBoolean("11158")) {
            lat.setText(AppPreferences.getInstance().getFloat("11159").toString())
            longi.setText(AppPreferences.getInstance().getFloat("11160").toString())
        } else {
            // Without a stored override the fields start from the tracker's current location; if
            // that is null, they stay empty.
            val location: Location? = LocationTracker.currentLocation
            if (location != null) {
                lat.setText(location.latitude.toString())
                longi.setText(location.longitude.toString())
            }
        }
        alert.setView(viewInflated)
        // The EditTexts are captured here, so the save handler reads whatever the user typed after
        // the dialog opened.
        alert.setPositiveButton("OK") { dialog, whichButton -> onGpsSaveClicked(lat, longi, dialog, whichButton) }
        // The negative button is labelled Clear and drops the override instead of only dismissing
        // the dialog.
        alert.setNegativeButton("Clear") { dialog, whichButton -> onGpsClearClicked(dialog, whichButton) }
        alert.show()
    }

    @UiThread private fun onGpsClearClicked(dialog: DialogInterface?, whichButton: Int) {
        // Only the flag is reset; the saved latitude and longitude stay stored, but this dialog
        // then prefills from the live location instead.
        AppPreferences.getInstance().setBoolean("11158", false)
        val location: Location? = LocationTracker.currentLocation
        // The ping uses the real location when the tracker has one; otherwise no ping is sent.
        if (location != null) ServerApi.ping(LatLng(location.getLatitude(), location.getLongitude()), JsonResponseHandler())
    }

    @UiThread private fun onGpsSaveClicked(lat: EditText, longi: EditText, dialog: DialogInterface?, whichButton: Int) {
        try {
            // Both fields are parsed before any preference is written, so bad input such as "abc"
            // or an empty field throws here and leaves the previous override untouched.
            val latValue: Float = lat.text.toString().toFloat()
            val longiValue: Float = longi.text.toString().toFloat()
            AppPreferences.getInstance().setBoolean("11158", true)
            AppPreferences.getInstance().setFloat("11159", latValue)
            AppPreferences.getInstance().setFloat("11160", longiValue)
            // The Float values are widened to Double for LatLng, so the pinged position has only
            // Float precision.
            ServerApi.ping(LatLng(latValue.toDouble(), longiValue.toDouble()), JsonResponseHandler())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    // region Overrides
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_developers)
        this.setupHeader("", "", null)
        // Wired only if the header exposes a back button after setupHeader.
        headerBackButton?.setOnClickListener { view: View -> onCloseClick(view) }
        val showKeys: TextView = findViewById<View>(ViewIds.tvShowKeys) as TextViewFontNunitoRegular
        showKeys.setText("Show keys")
        val mShowKeysSwitch = findViewById<SwitchCompat>(ViewIds.showKeysSwitch)
        mShowKeysSwitch.setChecked(AppPreferences.getInstance().getBoolean("show_keys"))
        // The stored state is applied before the listener is attached, so restoring it does not
        // write the preference back; the switches below follow the same order.
        mShowKeysSwitch.setOnCheckedChangeListener { buttonView, isChecked -> onShowKeysChecked(buttonView, isChecked) }
        val mDebugModeSwitch = findViewById<SwitchCompat>(ViewIds.debugModeSwitch)
        mDebugModeSwitch.setChecked(AppPreferences.getInstance().getBoolean("debug mode"))
        mDebugModeSwitch.setOnCheckedChangeListener { buttonView, isChecked -> onDebugModeChecked(buttonView, isChecked) }
        val mLogsModeSwitch = findViewById<SwitchCompat>(ViewIds.logsSwitch)
        mLogsModeSwitch.setChecked(AppPreferences.getInstance().getBoolean("logs mode"))
        mLogsModeSwitch.setOnCheckedChangeListener { buttonView, isChecked -> onLogsModeChecked(buttonView, isChecked) }
        val mScreenshotModeSwitch = findViewById<SwitchCompat>(ViewIds.screenShotEnabledSwitch)
        // With no stored value this switch follows the debug switch, which is why the debug switch
        // has to be set up first.
        mScreenshotModeSwitch.setChecked(AppPreferences.getInstance().getBooleanOr("screenshot_enabled", mDebugModeSwitch.isChecked()))
        mScreenshotModeSwitch.setOnCheckedChangeListener { buttonView, isChecked -> onScreenshotChecked(buttonView, isChecked) }
        val environmentText: TextView
        val defaultEnvironment: String?

        if (AppPreferences.getInstance().getStringOrNull("ENVIRONMENT") == null) {
            environmentText = findViewById<View>(ViewIds.environmentValue) as TextViewFontNunitoRegular
            defaultEnvironment = "PROD"
        } else {
            environmentText = findViewById<View>(ViewIds.environmentValue) as TextViewFontNunitoRegular
            defaultEnvironment =  AppPreferences.getInstance().getStringOrNull("ENVIRONMENT")
        }
        environmentText.setText(defaultEnvironment)

        val mEnvironmentLayout = findViewById<RelativeLayout>(ViewIds.environmentContainer)
        mEnvironmentLayout.setOnClickListener { view -> onEnvironmentClick(view) }
        val mPingMockGpsButton = findViewById<RelativeLayout>(ViewIds.pingMocLocationContainer)
        mPingMockGpsButton.setOnClickListener { view -> onPingMocLocationClick(view) }
        val mStopAutoPlaySwitch = findViewById<SwitchCompat>(ViewIds.stopAutoplayingSwitch)
        // Autoplay counts as on when no value has been stored.
        mStopAutoPlaySwitch.isChecked = AppPreferences.getInstance().getBooleanOr("autoPlayFeed", true)
        mStopAutoPlaySwitch.setOnCheckedChangeListener { buttonView, isChecked -> onAutoPlayChecked(buttonView, isChecked) }
    }

    /** Drops the account's local data (the chosen environment stays stored) and starts the app again. */
    private fun clearAppDataAndRestart() {
        Util.resetUserData(this, false)
        Util.restartApp(this)
    }
}

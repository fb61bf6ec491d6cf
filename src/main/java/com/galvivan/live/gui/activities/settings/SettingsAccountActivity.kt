/*
 * Builds the account settings screen, which shows how the user signed in and sends its buttons to
 * the privacy screen, the backup code screen, a delete-account confirmation, the referrer dialog
 * and logout. onCreate
 * inflates the binding first, because bindTexts and the click listeners all write into it, and it
 * also binds the SinchService. Navigation goes through ActivityNavigator, and dialogs are shown
 * with showIfAbsent on the support fragment manager.
 */
package com.galvivan.live.gui.activities.settings

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.backup.SettingsBackupActivity
import com.galvivan.live.managers.sinch.SinchService
import com.galvivan.live.models.signup.RegisterType
import com.galvivan.live.util.Util
import app.live.broadcast.AppPreferences
import app.ads.TranslatorHolder
import app.databinding.ActivitySettingsAccountBinding
import dialogs2.AlertDialogFragment
import java.util.Locale
import app.ads.translate
import gui.chat.actions.ActivityNavigator
import mireto.dialogs.SetReferrerDialog

class SettingsAccountActivity : BaseActivity(){

    lateinit var binding: ActivitySettingsAccountBinding
    private var sinchServiceConnection: ServiceConnection? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupHeader("settings_account_title", null, null)
        bindSinchService()
        bindTexts()
        headerBackButton?.setOnClickListener{
            finish()
        }

        binding.run {
            settingsPrivacyButton.setOnClickListener{
                openPrivacy()
            }
            settingsBackupButton.setOnClickListener{
                startActivity(Intent(this@SettingsAccountActivity, SettingsBackupActivity::class.java))
            }
            settingsDeleteAccountButton.setOnClickListener{
                showDeleteDialog()
            }
            settingsYourReferrerButton.setOnClickListener{
                showBackupCodeDialog()
            }
            logOutBtn.setOnClickListener{
                logOut()
            }
        }
    }

    override fun onDestroy() {
        sinchServiceConnection?.let { applicationContext.unbindService(it) }
        sinchServiceConnection = null
        super.onDestroy()
    }

    /**
     * Binds through the application context with a connection whose callbacks do nothing;
     * BIND_AUTO_CREATE makes Android create the service if it is not running, and the binding is
     * not tied to this activity's context.
     */
    private fun bindSinchService() {
        val serviceIntent = Intent(this, SinchService::class.java)
        val serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // Do nothing
            }
            override fun onServiceDisconnected(name: ComponentName) {
                // Do nothing
            }
        }
        applicationContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        sinchServiceConnection = serviceConnection
    }

    /**
     * Chooses the sign-in label from the stored registerType, which defaults to the phone type
     * when unset: Facebook and Gmail give translated text, and any other value shows the user's
     * phone number in international format.
     */
    private fun getLoginIdentifier(): String {
        val registerType = AppPreferences.getInstance()
            .getInt("registerType", RegisterType.Phone.getType())
        return when(registerType){
            RegisterType.Facebook.getType() -> {
                translate("logged_in_fb")
            }
            RegisterType.Gmail.getType() -> {
                translate("logged_in_google")
            }
            else -> {
                // With no stored user the safe call yields null, and an empty label is shown.
                Util.getMyUser()?.internationalFormat?.toString() ?: ""
            }
        }
    }

    private fun bindTexts(){
        // Header and button labels are looked up by key in TranslatorHolder once, when the screen
        // is created.
        headerTitle?.text = TranslatorHolder.translate("settings_account_title")
        binding.settingsPrivacyButton.text = TranslatorHolder.translate("settings_privacy_button")
        binding.settingsBackupButton.text = TranslatorHolder.translate("settings_backup_code")
        binding.settingsDeleteAccountButton.text = TranslatorHolder.translate("settings_delete_account_button")
        binding.settingsLoggedWithText.text = getLoginIdentifier()
    }

    private fun openPrivacy(){

        ActivityNavigator
            .getInstance()
            .openSettingsPrivacy(this)
    }

    private fun showDeleteDialog(){

        // The cancel label goes in the button list, upper-cased with the device locale, while the
        // OK label becomes the separate bottom button that leads on to account deletion.
        val dialog = AlertDialogFragment
            .build(
                translate("delete_act_ttl"),
                translate("delete_act_msg"),
                arrayListOf(translate("delete_act_cancel").uppercase(Locale.getDefault())),
                translate("delete_act_ok"))
        dialog.setBottomButtonTextSize(14f)

        dialog.setButtonListener(object: AlertDialogFragment.ButtonListener{

            override fun onBottomButtonClicked() {
                ActivityNavigator
                    .getInstance()
                    .openSettingsDeleteAccount(this@SettingsAccountActivity)
                dialog.dismiss()
            }

            override fun onButtonClicked(buttonText: String) {
                dialog.dismiss()
            }

        })

        dialog.showIfAbsent(supportFragmentManager)

    }

    private fun showBackupCodeDialog(){
        SetReferrerDialog.newInstance().showIfAbsent(supportFragmentManager)
    }

    private fun logOut(){
        Util.resetUserData(this,true)
        val intent= Intent(
            this,
            MainActivity::class.java
        )
        // NO_HISTORY keeps the new MainActivity out of the back stack once the user leaves it;
        // NEW_TASK with CLEAR_TASK removes earlier screens; user data is cleared before it starts,
        // and this screen finishes afterwards so Back cannot return here.
        intent.setFlags(intent.flags or Intent.FLAG_ACTIVITY_NO_HISTORY or
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        ActivityNavigator
            .getInstance()
            .startActivitySafe(this,intent)
        finish()
    }

}

/*
 * Settings screen that connects each row of the layout to a navigation call, shows the developer
 * rows only in developer mode, and refreshes the language label every time it resumes. The
 * special-agent row is the only one with logic. It shows a full-screen loader, then either opens
 * the manage screen at once or first fetches the user's documents on a background dispatcher and
 * picks a screen on the main thread. Both opening helpers hide the loader before launching. The
 * two result launchers react only to RESULT_OK from the screens they started.
 */
package com.galvivan.live.gui.activities.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.api.AppComponentHolder
import app.ads.TranslatorHolder
import app.feed.TrackingHelper
import app.live.broadcast.AppPreferences
import app.live.broadcast.ShareLauncher
import app.databinding.SettingsBinding
import app.repositories.DocumentRepository
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.enums.AgentType
import com.galvivan.live.models.documents.DocumentFileStatus
import com.galvivan.live.models.documents.DocumentType
import com.galvivan.live.models.documents.MireToDocument
import com.galvivan.live.mireto.activities.BecomeMireToActivity
import com.galvivan.live.mireto.activities.MireToManageActivity
import com.galvivan.live.util.Util
import dialogs2.TopInfoDropDown
import gui.chat.actions.ActivityNavigator
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SettingsActivity : BaseActivity() {

    lateinit var binding: SettingsBinding

    init {
        // Runs while the object is constructed, so the injection happens before onCreate and before
        // any view exists.
        AppComponentHolder.getComponent().inject(this)
    }

    // Special Agent

    private var mireToManageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Launchers are created as property initializers because the Activity Result API
            // requires registration before the activity reaches STARTED. A RESULT_OK from the
            // manage screen leaves settings through finishWithGotoFeedTalents, and any other
            // result code keeps the user here.
            ActivityNavigator.getInstance().finishWithGotoFeedTalents(this)
        }
    }

    private val becomeMireToLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The banner appears only when the become-special-agent screen returns RESULT_OK, and
            // its text comes from the translator key. A cancel or any other result code shows
            // nothing.
            val dropDown = TopInfoDropDown.newInstanceWithUnderline(
                TranslatorHolder.translator("special_agent_submit_banner"),
                null, null, null, true, 3000L,
                false, null, false
            )
            dropDown.show(supportFragmentManager)
        }
    }

    /**
     * Read only by checkAgentDocument, so it must be injected before the special-agent row is
     * tapped, or the lateinit access throws.
     */
    @Inject
    lateinit var documentRepository: DocumentRepository

    private val documentLookupJob = SupervisorJob()

    override fun onDestroy() {
        documentLookupJob.cancel()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned here, before updateOptionalViews and setupClickListeners,
        // because both read it.
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        updateOptionalViews()
        setupClickListeners()
        TrackingHelper.trackScreen("Settings")
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume rather than onCreate, so the label shows the new language after
        // returning from the choose-language screen without recreating the activity.
        binding.languageText.setText(AppPreferences.getInstance().getPreferredLanguage().displayName)
    }

    private fun updateOptionalViews() {
        // When the binding has no developers container, neither the container nor the divider is
        // touched and both keep their layout visibility.
        if (binding.developersContainer != null) {
            if (!AppPreferences.getInstance().isDeveloperMode(this)) {
                binding.developersContainer.setVisibility(View.GONE)
                binding.developerButtonDivider.setVisibility(View.GONE)
            } else {
                binding.developersContainer.setVisibility(View.VISIBLE)
                binding.developerButtonDivider.setVisibility(View.VISIBLE)
            }
        }
    }

    private fun setupClickListeners() {
        binding.headerBackButton.setOnClickListener { handleClose(this@SettingsActivity, it) }
        binding.settingsAccountButton.setOnClickListener { openAccountSettings(this@SettingsActivity, it) }
        binding.monetizationButton.setOnClickListener { openMonetization(this@SettingsActivity, it) }
        binding.balanceAndRedemptionButton.setOnClickListener { openBalanceAndRedemption(this@SettingsActivity, it) }
        binding.settingsBlockedPeopleButton.setOnClickListener { openBlockedList(this@SettingsActivity, it) }
        binding.settingsLiveFeedButton.setOnClickListener { openLiveFeed(this@SettingsActivity, it) }
        binding.settingsTruffleCashButton.setOnClickListener { openTruffleCash(this@SettingsActivity, it) }
        binding.settingsLanguageButton.setOnClickListener { openChooseLanguage(this@SettingsActivity, it) }
        binding.settingsForTalentsButton.setOnClickListener { ActivityNavigator.getInstance().openTalentPage(this@SettingsActivity) }
        binding.settingsPatronStatusButton.setOnClickListener { openPatronStatus(this@SettingsActivity, it) }
        binding.settingsPromoButton.setOnClickListener { openPromo(this@SettingsActivity, it) }
        binding.settingsUGCFiltering.setOnClickListener { ActivityNavigator.getInstance().openUgcFiltering(this@SettingsActivity) }
        binding.manageStorageButton.setOnClickListener { openManageStorage(this@SettingsActivity, it) }
        binding.settingsAgentZoneButton.setOnClickListener { openAgentZone(this@SettingsActivity, it) }
        binding.settingsChangeNumberButton.setOnClickListener { openChangeNumber(this@SettingsActivity, it) }
        binding.settingsChatButton.setOnClickListener { ActivityNavigator.getInstance().openSettingsChat(this@SettingsActivity) }
        binding.settingsDevelopersButton.setOnClickListener { openDevelopers(this@SettingsActivity, it) }
        binding.settingsHelpButton.setOnClickListener { ActivityNavigator.getInstance().openSettingsHelp(this@SettingsActivity) }
        binding.settingsInviteFriendsButton.setOnClickListener { ShareLauncher.showInviteDialog(supportFragmentManager) }
        binding.settingsNotificationsButton.setOnClickListener { openNotifications(this@SettingsActivity, it) }
        // The loader is shown first and is hidden only inside openMireToManageActivity or
        // openBecomeMireToActivity, so every path of this handler has to end in one of them.
        binding.settingsMireToButton.setOnClickListener {
            binding.fullScreenLoader.root.setVisibility(View.VISIBLE)
            val user = Util.getMyUser()
            // A user whose agentData has agentType SPECIAL skips the document lookup. A null
            // agentData or any other agent type goes through checkAgentDocument.
            if (user.agentData != null && user.agentData?.agentType == AgentType.SPECIAL) {
                openMireToManageActivity()
            } else {
                checkAgentDocument()
            }
        }
    }

    private fun checkAgentDocument() {
        // The repository call runs on Dispatchers.IO. Its result is then handed to a
        // Main-dispatcher coroutine, because the loader view and the result launchers must be used
        // on the main thread.
        CoroutineScope(Dispatchers.IO + documentLookupJob + coroutineExceptionHandler()).launch {
            val documents = documentRepository.getDocumentsByUser()

            launch(Dispatchers.Main) {
                var existingDocument: MireToDocument? = null
                // A null response, a failed response or a null value all leave existingDocument
                // null, which leads to the become-special-agent screen.
                if (documents != null && documents.isSuccess && documents.value != null) {
                    // get the special agent doc
                    val mireToDocuments = documents.value?.filter { document -> document.type == DocumentType.SPECIAL_AGENT }
                    if (!mireToDocuments.isNullOrEmpty()) {
                        // Only the first document of type SPECIAL_AGENT counts, and the cast
                        // requires that documents of this type are MireToDocument instances.
                        existingDocument = mireToDocuments[0] as MireToDocument
                    }
                }
                // For example, if the first special-agent document has status APPROVED, the manage
                // screen opens. Any other status, or no such document at all, opens the
                // become-special-agent screen.
                if (existingDocument?.status == DocumentFileStatus.APPROVED) {
                    openMireToManageActivity()
                } else {
                    openBecomeMireToActivity()
                }
            }
        }
    }

    private fun openMireToManageActivity() {
        // The loader is hidden before launching so it is not left covering this screen when the
        // user comes back.
        binding.fullScreenLoader.root.setVisibility(View.GONE)
        mireToManageLauncher.launch(Intent(this, MireToManageActivity::class.java))
    }

    private fun openBecomeMireToActivity() {
        // The result comes back through becomeMireToLauncher, which shows the submit banner
        // on RESULT_OK.
        binding.fullScreenLoader.root.setVisibility(View.GONE)
        becomeMireToLauncher.launch(Intent(this, BecomeMireToActivity::class.java))
    }

    /**
     * These static helpers receive the activity explicitly and forward it to the ActivityNavigator
     * singleton, which starts the matching screen.
     */
    companion object {
        private fun handleClose(activity: SettingsActivity, view: View) {
            // This ends the settings screen. Unlike the special-agent path, it does not redirect
            // to the feed.
            activity.finish()
        }

        private fun openAccountSettings(activity: SettingsActivity, view: View) {
            ActivityNavigator.getInstance().openSettingsAccount(activity)
        }

        private fun openMonetization(activity: SettingsActivity, view: View) {
            ActivityNavigator.getInstance().openMonetize(activity)
        }

        private fun openBalanceAndRedemption(activity: SettingsActivity, view: View) {
            ActivityNavigator.getInstance().openAboutBalance(activity)
        }

        private fun openBlockedList(activity: SettingsActivity, view: View) {
            // The literal 1 and null are passed exactly as the navigator's openSettingsBlockedList
            // expects them.
            ActivityNavigator.getInstance().openSettingsBlockedList(activity, 1, null)
        }

        private fun openLiveFeed(activity: SettingsActivity, view: View) {
            ActivityNavigator.getInstance().openSettingsLiveFeed(activity)
        }

        private fun openTruffleCash(activity: SettingsActivity, view: View) {
            ActivityNavigator.getInstance().openTruffleCashSettings(activity)
        }

        private fun openChooseLanguage(activity: SettingsActivity, view: View) {
            ActivityNavigator.getInstance().openChooseLanguage(activity)
        }

        private fun openPatronStatus(activity: SettingsActivity, view: View) {
            ActivityNavigator.getInstance().openSettingsPatronStatus(activity)
        }

        private fun openPromo(activity: SettingsActivity, view: View) {
            ActivityNavigator.getInstance().openPromoCode(activity)
        }

        private fun openManageStorage(activity: SettingsActivity, view: View) {
            ActivityNavigator.getInstance().openManageStorage(activity)
        }

        private fun openAgentZone(activity: SettingsActivity, view: View) {
            ActivityNavigator.getInstance().openAgentMain(activity)
        }

        private fun openChangeNumber(activity: SettingsActivity, view: View) {
            ActivityNavigator.getInstance().openSettingsChangeNumber(activity)
        }

        private fun openDevelopers(activity: SettingsActivity, view: View) {
            ActivityNavigator.getInstance().openSettingsDevelopers(activity)
        }

        private fun openNotifications(activity: SettingsActivity, view: View) {
            ActivityNavigator.getInstance().openSettingsNotifications(activity)
        }
    }
}

/*
 * The account jobs, each from the program's start against the backend stand-in (LiveRun): a user
 * signs up by phone and reaches the settings from the own profile, then works the account
 * screens with clicks and typed text; the results are read on the screens and in the stand-in.
 * The backup code is set, then restored after a number change. The e-mail and provider sign-ups
 * (SignUpByEmailTest, ProviderSignUpTest) start on the sign-up choice. Screens with no caller (the
 * status explanations) are not jobs here; replay tutorials and hide-from-countries start at their screen.
 */
package com.galvivan.live.gui.activities.settings

import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chatsearch.ChatMainFragment
import app.live.broadcast.AppPreferences
import app.live.broadcast.LiveLevelsConfigManager
import com.galvivan.live.LiveRun
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.WebViewActivity
import com.galvivan.live.gui.activities.backup.BackupSetCodeActivity
import com.galvivan.live.gui.activities.backup.SettingsBackupActivity
import com.galvivan.live.gui.activities.signup.ChooseSignUpActivity
import com.galvivan.live.gui.activities.signup.RegistrationActivity
import com.galvivan.live.gui.activities.signup.SignUp2VerifyNumberActivity
import com.galvivan.live.gui.activities.signup.SignUp3VerifyCodeActivity
import com.galvivan.live.util.Util
import dialogs.NumberChangedDialog
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val run = LiveRun()

    @After
    fun stop() {
        run.stop()
        AppDatabase.closeDatabase()
        // process-wide, as a new process has them
        LiveLevelsConfigManager.setConfig(null)
        MainActivity.isActivityStart = false
    }

    /** The own profile's settings button, from the home tabs. */
    private fun settings(main: MainActivity): SettingsActivity {
        main.findViewById<View>(R.id.myProfileContainer).performClick()
        assertTrue(run.runUntil { main.findViewById<View?>(R.id.settingsButton)?.isShown == true })
        main.findViewById<View>(R.id.settingsButton).performClick()
        return run.open(SettingsActivity::class.java)
    }

    private fun account(main: MainActivity): SettingsAccountActivity {
        settings(main).findViewById<View>(R.id.settingsAccountButton).performClick()
        return run.open(SettingsAccountActivity::class.java)
    }

    /** The settings' number change: [number] ("+44 …") typed and sent; the change screen. */
    private fun changeNumber(settings: SettingsActivity, number: String): SettingsChangeNumberActivity {
        settings.findViewById<View>(R.id.settings_change_number_button).performClick()
        val screen = run.open(SettingsChangeNumberActivity::class.java)
        screen.findViewById<EditText>(R.id.settings_change_number_new_number_country_code).setText(number.substringBefore(' '))
        screen.findViewById<EditText>(R.id.settings_change_number_new_phone_number).setText(number.substringAfter(' '))
        screen.headerButton!!.performClick()
        return screen
    }

    /** A number change confirmed and its code typed: the app wipes the old number's local data and asks for the profile again. */
    private fun numberChanged(settings: SettingsActivity, number: String, id: String): RegistrationActivity {
        changeNumber(settings, number)
        run.runUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.verify_number_dialog_ok_button) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.verify_number_dialog_ok_button).performClick()
        run.typeCode(run.open(SignUp3VerifyCodeActivity::class.java), run.backend.store.codes[id]!!)
        assertTrue(run.runUntil { ShadowDialog.getLatestDialog() is NumberChangedDialog })
        (ShadowDialog.getLatestDialog() as NumberChangedDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return run.open(RegistrationActivity::class.java)
    }

    @Test
    fun job6NumberChangeMovesTheAccountToTheNewNumber() {
        val main = run.signUp("+44 7700900706", "Ida", "ida_706")
        val id = Util.getMyUser().phoneNumber
        val settings = settings(main)
        // a number the server finds invalid: the screen's error shows
        val invalid = changeNumber(settings, "+44 12")
        // +44, which several countries share, shows its main country
        assertEquals("GB", invalid.findViewById<TextView>(R.id.settings_change_number_new_number_country_name).text.toString().trim())
        run.runUntil { invalid.findViewById<View>(R.id.tvError).visibility == View.VISIBLE }
        assertFalse(run.backend.calls().contains("CHANGENUMBER"))
        invalid.finish()

        val registration = numberChanged(settings, "+44 7700900716", id)
        assertEquals("+447700900716", run.backend.store.user(id)!!.get("internationalFormat").asString)
        assertEquals(id, run.backend.store.ids["447700900716"])
        // the form shows the kept user name; Done (once the stand-in has checked it) keeps it
        assertEquals("ida_706", run.field(registration, R.id.usernameEditText).text.toString())
        run.runUntil(2_000) { false }
        registration.findViewById<View>(R.id.doneButton).performClick()
        run.open(MainActivity::class.java, 30_000)
        assertEquals("ida_706", run.backend.store.user(id)!!.get("userName").asString)
    }

    /**
     * A screen the app finished ends as on a device, where its onDestroy runs (Robolectric leaves a
     * finished activity alive): MainActivity's ends the dashboard it built for the signed-in user.
     */
    private fun ended(screen: Activity) {
        assertTrue(screen.isFinishing)
        val controller = ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(shadowOf(screen))
        (controller as ActivityController<*>).pause().stop().destroy()
    }

    /** The chats tab's list, opened from the home tabs. */
    private fun chats(main: MainActivity): RecyclerView {
        main.findViewById<View>(R.id.chatButtonContainer).performClick()
        val tab = { main.supportFragmentManager.fragments.filterIsInstance<ChatMainFragment>().firstOrNull { it.view != null } }
        run.runUntil { tab() != null }
        return tab()!!.requireView().findViewById(R.id.recyclerView)
    }

    @Test
    fun job7LogOutReturnsToTheSignUpChoiceWithNothingStored() {
        val main = run.signUp("+44 7700900701", "Ann", "ann_701")
        val me = Util.getMyUser().phoneNumber
        // Bob and Cy write to Ann: her chats tab lists both
        for ((number, name) in listOf("+44 7700900711" to "Bob", "+44 7700900721" to "Cy")) {
            val phone = run.phone(number, name, name.lowercase() + "_701")
            val chat = phone.call("CREATECHAT", JSONObject().put("withPhone", me)).getJSONObject("value").getString("id")
            phone.call("SENDMESSAGE", JSONObject().put("chatId", chat).put("type", 1).put("text", "Hi Ann, $name here"))
        }
        val before = chats(main)
        assertTrue(run.runUntil { run.texts(before).containsAll(listOf("Bob", "Cy")) })

        account(main).findViewById<View>(R.id.logOutBtn).performClick()
        run.open(MainActivity::class.java)
        val choose = run.open(ChooseSignUpActivity::class.java)
        ended(main)
        assertFalse(AppPreferences.getInstance().isLoggedIn)
        assertNull(Util.getMyUser())
        // a log out turns the developer mode on (the developers' row of the settings)
        assertTrue(AppPreferences.getInstance().isDeveloperMode(run.app))

        // signed in again on the same number, in the same process: a wrong code first, which the
        // code screen refuses; then the home tabs, where the sync brings both chats back
        choose.findViewById<CheckBox>(R.id.checkBoxConfirm).performClick()
        choose.findViewById<View>(R.id.mobileBtn).performClick()
        val verify = run.open(SignUp2VerifyNumberActivity::class.java)
        verify.findViewById<EditText>(R.id.etCountryCode).setText("+44")
        verify.findViewById<EditText>(R.id.etPhone).setText("7700900701")
        verify.findViewById<View>(R.id.tvSendConfirmation).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.verify_number_dialog_ok_button).performClick()
        val code = run.open(SignUp3VerifyCodeActivity::class.java)
        val right = run.backend.codeFor("447700900701")!!
        run.typeCode(code, right.map { if (it == '9') '0' else it + 1 }.joinToString(""))
        assertTrue(run.runUntil { code.findViewById<View>(R.id.verify_code_error_text).visibility == View.VISIBLE })
        val synced = run.backend.calls().count { it == "SYNCV2" }
        run.typeCode(code, right)
        val again = run.open(MainActivity::class.java, 30_000)
        assertTrue(run.runUntil { run.backend.calls().count { it == "SYNCV2" } > synced })
        assertEquals(me, Util.getMyUser().phoneNumber)
        // the chats tab once the sync has stored both chats (the list loads the stored chats when it opens)
        assertTrue(run.runUntil { AppDatabase.requireDatabase().userDao.getAllChats().size == 2 })
        val after = chats(again)
        assertTrue(run.texts(after).toString(), run.runUntil { run.texts(after).containsAll(listOf("Bob", "Cy")) })
    }

    @Test
    fun job8DeleteAccountRemovesTheUserFromTheServer() {
        val main = run.signUp("+44 7700900702", "Bob", "bob_702")
        val id = Util.getMyUser().phoneNumber
        val account = account(main)
        // first the cancel of the confirmation: nothing opens
        account.findViewById<View>(R.id.settings_delete_account_button).performClick()
        run.runUntil { account.supportFragmentManager.fragments.any { it is AlertDialogFragment } }
        var dialog = account.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().first()
        // the confirmation's title stands above its message
        val (title, text) = listOf(R.id.titleView, R.id.textView).map { dialog.requireView().findViewById<View>(it) }
        assertTrue(title.height > 0 && title.bottom <= text.top)
        dialog.requireView().findViewById<ViewGroup>(R.id.buttonsContainer).getChildAt(0).performClick()
        run.runUntil { account.supportFragmentManager.fragments.none { it is AlertDialogFragment } }
        account.findViewById<View>(R.id.settings_delete_account_button).performClick()
        run.runUntil { account.supportFragmentManager.fragments.any { it is AlertDialogFragment } }
        dialog = account.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().first()
        dialog.requireView().findViewById<View>(R.id.button2View).performClick()

        val delete = run.open(SettingsDeleteAccountActivity::class.java)
        val reasons = delete.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(run.runUntil { reasons.childCount > 1 })
        for (row in listOf(0, 1)) reasons.getChildAt(row).findViewById<View>(R.id.checkBox).performClick()
        delete.findViewById<EditText>(R.id.freeText).setText("Moving on")
        delete.findViewById<View>(R.id.deleteAccount).performClick()
        run.open(MainActivity::class.java)
        run.open(ChooseSignUpActivity::class.java)
        assertNull(run.backend.store.user(id))
        assertNull(Util.getMyUser())
    }

    /** A code typed into the backup code screen's six digit fields; the sixth acts on it. */
    private fun typeDigits(screen: BackupSetCodeActivity, digits: String) = digits.forEachIndexed { i, d ->
        screen.findViewById<EditText>(screen.resources.getIdentifier("et${i + 1}", "id", screen.packageName)).setText(d.toString())
    }

    @Test
    fun job9BackupCodeIsSetAndRestoresTheChatsAfterANumberChange() {
        val main = run.signUp("+44 7700900709", "Cyd", "cy_709")
        val id = Util.getMyUser().phoneNumber
        val settings = settings(main)
        settings.findViewById<View>(R.id.settingsAccountButton).performClick()
        val account = run.open(SettingsAccountActivity::class.java)
        account.findViewById<View>(R.id.settings_backup_button).performClick()
        val backup = run.open(SettingsBackupActivity::class.java)
        backup.findViewById<View>(R.id.tvLearnMore).performClick()
        val help = run.open(SettingsHelpInnerActivity::class.java)
        assertEquals("help_section_7", help.headerTitle?.text.toString())

        backup.findViewById<View>(R.id.tvButton).performClick()
        val code = run.open(BackupSetCodeActivity::class.java)
        fun type(digits: String) = typeDigits(code, digits)
        // a confirmation that differs: the code's error shows and the entry starts again
        type("135790"); type("135791")
        assertEquals(View.VISIBLE, code.findViewById<View>(R.id.tvError).visibility)
        assertFalse(run.backend.calls().contains("SETPASSWORDRECOVERY"))
        type("246802"); type("246802")
        assertTrue(run.runUntil { code.isFinishing })
        assertEquals("246802", run.backend.store.backupCodes[id])
        assertNotNull(Util.getMyUser().extraFlags["hasrecoverypassowrd"])
        assertTrue(run.backend.store.user(id)!!.getAsJsonObject("extraFlags").has("hasrecoverypassowrd"))

        // Bob writes to Cy twice; Cy changes the number, which wipes the local chats
        val bob = run.phone("+44 7700900719", "Bob", "bob_719")
        val chat = bob.call("CREATECHAT", JSONObject().put("withPhone", id)).getJSONObject("value").getString("id")
        for (text in listOf("Hi Cy", "Lunch at one?")) bob.call("SENDMESSAGE", JSONObject().put("chatId", chat).put("type", 1).put("text", text))
        account.finish()
        val registration = numberChanged(settings, "+44 7700900729", id)
        // the form keeps the name, user name and tag: Done without typing
        run.runUntil(2_000) { false }
        registration.findViewById<View>(R.id.doneButton).performClick()

        // the account has a backup: the restore screen asks for its code; a wrong one first
        val restore = run.open(BackupSetCodeActivity::class.java)
        typeDigits(restore, "135790")
        assertTrue(run.runUntil { restore.findViewById<TextView>(R.id.tvError).text.toString() == "wrong_code_error" })
        val synced = run.backend.calls().count { it == "SYNCV2" }
        typeDigits(restore, "246802")
        assertTrue(run.runUntil { run.backend.calls().contains("REMOVEBACKUP") })
        // the chat and its messages come from the backup file, not from a sync
        assertEquals(listOf("Hi Cy", "Lunch at one?"), AppDatabase.requireDatabase().phoneDao.getMessagesByChat(chat).map { it.text })
        assertEquals(synced, run.backend.calls().count { it == "SYNCV2" })
        assertFalse(run.backend.store.backupCodes.containsKey(id))
        // the restored chat as its row on the chats tab draws it: Bob's name and picture
        val restored = AppDatabase.requireDatabase().userDao.getChatById(chat)!!
        assertEquals("Bob" to run.backend.store.user(bob.id)!!.get("altPicture").asString, restored.name to restored.picture)
        run.open(MainActivity::class.java, 30_000)
        // the home tabs come back to the front (REORDER_TO_FRONT): Bob's row draws his picture
        val list = chats(main)
        assertTrue(run.runUntil { "Bob" in run.texts(list) && list.getChildAt(0).findViewById<ImageView>(R.id.image).drawable != null })
    }

    @Test
    fun job83NotificationSwitchesAreStoredAndShownAgain() {
        val main = run.signUp("+44 7700900783", "Dee", "dee_783")
        val id = Util.getMyUser().phoneNumber
        val settings = settings(main)
        settings.findViewById<View>(R.id.settingsNotificationsButton).performClick()
        var screen = run.open(SettingsNotificationsActivity::class.java)
        fun stored() = run.backend.store.user(id)!!.getAsJsonObject("settings").getAsJsonObject("notifications")
        // each switch sends the whole settings on its own request: the next tap once the first is stored
        screen.findViewById<CompoundButton>(R.id.newMessagesSwitch).performClick()
        assertTrue(run.runUntil { stored()?.get("newMessage")?.asBoolean == false })
        screen.findViewById<CompoundButton>(R.id.groupMessagesSwitch).performClick()
        assertTrue(run.runUntil { stored()?.get("groupMessage")?.asBoolean == false })
        val stored = stored()
        assertFalse(stored.get("newMessage").asBoolean)
        assertFalse(stored.get("groupMessage").asBoolean)
        assertTrue(stored.get("incomingCalls").asBoolean)

        screen.finish()
        settings.findViewById<View>(R.id.settingsNotificationsButton).performClick()
        screen = run.open(SettingsNotificationsActivity::class.java)
        assertFalse(screen.findViewById<CompoundButton>(R.id.newMessagesSwitch).isChecked)
        assertFalse(screen.findViewById<CompoundButton>(R.id.groupMessagesSwitch).isChecked)
        assertTrue(screen.findViewById<CompoundButton>(R.id.incomingCallsSwitch).isChecked)
    }

    @Test
    fun job84PrivacySwitchesAreStoredAndShownAgain() {
        val main = run.signUp("+44 7700900784", "Eve", "eve_784")
        val id = Util.getMyUser().phoneNumber
        val account = account(main)
        account.findViewById<View>(R.id.settings_privacy_button).performClick()
        var privacy = run.open(SettingsPrivacyActivity::class.java)
        fun stored() = run.backend.store.user(id)!!.getAsJsonObject("privacy")
        // each switch sends the whole privacy on its own request: the next tap once the first is stored
        privacy.findViewById<CompoundButton>(R.id.lastSeenSwitch).performClick()
        assertTrue(run.runUntil { stored()?.get("showLastSeen")?.asBoolean == false })
        privacy.findViewById<CompoundButton>(R.id.messageReadSwitch).performClick()
        assertTrue(run.runUntil { stored()?.get("showMessageRead")?.asBoolean == false })
        val stored = stored()
        assertFalse(stored.get("showLastSeen").asBoolean)
        assertFalse(stored.get("showMessageRead").asBoolean)

        privacy.finish()
        account.findViewById<View>(R.id.settings_privacy_button).performClick()
        privacy = run.open(SettingsPrivacyActivity::class.java)
        assertFalse(privacy.findViewById<CompoundButton>(R.id.lastSeenSwitch).isChecked)
        assertFalse(privacy.findViewById<CompoundButton>(R.id.messageReadSwitch).isChecked)

        // Hiding from countries: no code opens the screen (no row, navigator method or link names
        // it); it starts from the privacy screen with the plain intent it takes.
        fun countries(): ExcludeByLocationActivity {
            privacy.startActivity(Intent(privacy, ExcludeByLocationActivity::class.java))
            return run.open(ExcludeByLocationActivity::class.java)
        }
        fun ignored() = run.backend.store.user(id)!!.getAsJsonArray("ignoreCountries")?.map { it.asString }
        var hide = countries()
        val found = hide.findViewById<RecyclerView>(R.id.listView)
        // a name that is no country: the screen says there is no result
        hide.findViewById<EditText>(R.id.searchView).setText("Atlantis")
        assertEquals(View.VISIBLE, hide.findViewById<View>(R.id.tvNoSearchResults).visibility)
        // "a" finds some two hundred: the list scrolls to its last row and the field stays in the window under it
        hide.findViewById<EditText>(R.id.searchView).setText("a")
        found.scrollToPosition(found.adapter!!.itemCount - 1)
        assertTrue(run.runUntil { listOf(found.findViewHolderForAdapterPosition(found.adapter!!.itemCount - 1)?.itemView, hide.findViewById<View>(R.id.searchView)).all { it?.getGlobalVisibleRect(Rect()) == true } })
        for (name in listOf("France", "Italy")) {
            hide.findViewById<EditText>(R.id.searchView).setText(name)
            assertTrue(run.runUntil { name in run.texts(found) })
            run.clickText(found, name)
            assertTrue(run.runUntil { name in run.texts(hide.findViewById(R.id.selectedRecycler)) })
            assertEquals(View.VISIBLE, hide.findViewById<View>(R.id.headerExcludedCountries).visibility)
        }
        hide.findViewById<View>(R.id.doneButton).performClick()
        assertTrue(run.runUntil { ignored() == listOf("FR", "IT") })

        // shown again on reopening; Italy removed (its row's tick), France kept
        hide = countries()
        var hidden = hide.findViewById<RecyclerView>(R.id.selectedRecycler)
        assertTrue(run.runUntil { run.texts(hidden) == listOf("France", "Italy") })
        (0 until hidden.childCount).map { hidden.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.countryName).text == "Italy" }.findViewById<View>(R.id.checkbox).performClick()
        hide.findViewById<View>(R.id.doneButton).performClick()
        assertTrue(run.runUntil { ignored() == listOf("FR") })
        hide = countries()
        hidden = hide.findViewById(R.id.selectedRecycler)
        assertTrue(run.runUntil { run.texts(hidden) == listOf("France") })
    }

    @Test
    fun job85DeveloperSettingsSwitchTheEnvironmentAndRestart() {
        // The Developers row shows once a log out has turned the developer mode on (job 7); this
        // job starts at the screen, from the intent the settings' navigator builds for that row.
        val settings = settings(run.signUp("+44 7700900785", "Fay", "fay_785"))
        ActivityNavigator.getInstance().openSettingsDevelopers(settings)
        val developers = run.open(SettingsDevelopers::class.java)

        // mock position: first a mistake the code skips, then a position that it stores and pings
        developers.findViewById<View>(R.id.pingMocLocationContainer).performClick()
        var gps = ShadowAlertDialog.getLatestAlertDialog()
        gps.findViewById<EditText>(R.id.lat).setText("north")
        gps.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        run.runUntil(500) { false }
        assertFalse(AppPreferences.getInstance().getBoolean("11158"))
        developers.findViewById<View>(R.id.pingMocLocationContainer).performClick()
        gps = ShadowAlertDialog.getLatestAlertDialog()
        gps.findViewById<EditText>(R.id.lat).setText("51.5")
        gps.findViewById<EditText>(R.id.longi).setText("-0.12")
        gps.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(run.runUntil { AppPreferences.getInstance().getFloat("11159") == 51.5f })
        assertTrue(run.runUntil { run.backend.lastPing(Util.getMyUser().phoneNumber) != null })

        // the environment: the app ends its process (System.exit) after setting its restart
        developers.findViewById<View>(R.id.environmentContainer).performClick()
        val choice = ShadowAlertDialog.getLatestAlertDialog()
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            shadowOf(choice).clickOnItem(1)
            throw AssertionError("no exit")
        } catch (exit: SecurityException) {
            assertEquals("exit 0", exit.message)
        } finally {
            System.setSecurityManager(previous)
        }
        assertEquals("PREPROD", AppPreferences.getInstance().getStringOrNull("ENVIRONMENT"))
        val alarms = shadowOf(run.app.getSystemService(AlarmManager::class.java))
        val restart = shadowOf(alarms.nextScheduledAlarm!!.operation).savedIntent
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // the restart: the launcher asks for the chosen environment's model, logged out
        Robolectric.buildActivity(MainActivity::class.java, restart).setup()
        run.open(ChooseSignUpActivity::class.java)
        developers.headerBackButton!!.performClick() // the header's back closes the screen
        assertTrue(developers.isFinishing)
    }

    @Test
    fun job86SupportMailIsSentFromTheContactForm() {
        val main = run.signUp("+44 7700900786", "Gus", "gus_786")
        val settings = settings(main)
        settings.findViewById<View>(R.id.settingsHelpButton).performClick()
        val help = run.open(SettingsHelpActivity::class.java)
        fun contact(text: String) = help.findViewById<View>(R.id.settings_contact_us_button).performClick().let {
            run.open(SettingsContactUsActivity::class.java).also { it.findViewById<EditText>(R.id.etMessage).setText(text) }
        }
        // an empty message: Send stays off
        contact("").also { assertFalse(it.headerButton!!.isEnabled) }.finish()
        // spaces only: the stand-in refuses the mail, and no thanks show
        contact("   ").also { blank ->
            blank.headerButton!!.performClick()
            assertTrue(run.runUntil { "SENDEMAIL" in run.backend.calls() })
            run.runUntil(500) { false }
            assertEquals(View.GONE, blank.findViewById<View>(R.id.thankYouLayout).visibility)
        }.finish()
        for ((sent, text) in listOf("The app is great", "Please add dark mode").withIndex()) {
            val screen = contact(text)
            screen.headerButton!!.performClick()
            assertTrue(run.runUntil { run.backend.store.supportMails.size == sent + 1 })
            assertTrue(run.runUntil { screen.findViewById<View>(R.id.thankYouLayout).visibility == View.VISIBLE })
            run.runUntil { screen.isFinishing }
        }
        assertEquals(listOf("The app is great", "Please add dark mode"),
            run.backend.store.supportMails.map { it.get("emailMessage").asString })

        // the help page's contact-us link (the page hands it to the screen's web client): the chat
        // with the support account opens, and two messages go to it
        help.findViewById<View>(R.id.settings_help_button).performClick()
        val page = run.open(WebViewActivity::class.java).findViewById<android.webkit.WebView>(R.id.webView)
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "trufflelive::contact-us")
        val chat = run.open(com.galvivan.live.gui.activities.chatinner.ChatInnerActivity::class.java)
        val texts = listOf("Where are my credits?", "Thank you")
        for (text in texts) {
            chat.findViewById<EditText>(R.id.etTypingBox).setText(text)
            chat.findViewById<View>(R.id.ivSendButton).performClick()
        }
        val stored = { synchronized(run.backend.store.messages) { run.backend.store.messages.filter { it.get("chatId").asString == chat.chatId }.map { it.get("text").asString } } }
        check(run.runUntil { stored().sorted() == texts.sorted() }) { "${stored()} ${run.backend.calls().takeLast(10)}" }
        assertTrue(run.backend.store.chats.getValue(chat.chatId!!).getAsJsonArray("phones").any { it.asString == "4" })
        assertTrue(run.runUntil { run.texts(chat.findViewById(R.id.chatRecycler)).containsAll(texts) })
        // the support account's name heads the chat
        assertEquals("Support", chat.findViewById<TextView>(R.id.tvTitle).text.toString())
        // and its row on the chats tab
        chat.finish()
        val rows = chats(main)
        check(run.runUntil { run.texts(rows).contains("Support") }) { run.texts(rows).toString() }
    }

    @Test
    fun job87HelpPagesOpen() {
        val main = run.signUp("+44 7700900787", "Hal", "hal_787")
        val settings = settings(main)
        settings.findViewById<View>(R.id.settingsHelpButton).performClick()
        val help = run.open(SettingsHelpActivity::class.java)
        help.findViewById<View>(R.id.settings_help_button).performClick()
        val faq = run.open(WebViewActivity::class.java)
        run.runUntil { shadowOf(faq.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl != null }
        assertTrue(shadowOf(faq.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl.endsWith("pages/faq"))
        // the talents row opens the model's talent page
        settings.findViewById<View>(R.id.settingsForTalentsBtn).performClick()
        val talent = run.open(WebViewActivity::class.java).findViewById<android.webkit.WebView>(R.id.webView)
        assertTrue(run.runUntil { shadowOf(talent).lastLoadedUrl?.endsWith("pages/talents") == true })
        help.findViewById<View>(R.id.settings_terms_of_use_button).performClick()
        // the terms page: its title over the text, and its back closes it
        val terms = run.open(ConfigFileDisplayerActivity::class.java)
        assertTrue(run.texts(terms.window.decorView).contains("terms_of_use_title"))
        terms.findViewById<View>(R.id.headerBackButton).performClick()
        assertTrue(terms.isFinishing)
        // about: the version the manifest gives (its code is the one the version gate compares)
        help.findViewById<View>(R.id.settings_about_button).performClick()
        val about = run.open(SettingsAboutActivity::class.java)
        assertEquals("settings_about_version 737", about.findViewById<TextView>(R.id.tvVersion).text.toString())
        // the help screen's header: its title, and its back closes it
        assertEquals("settings_help_title", help.headerTitle!!.text.toString())
        help.headerBackButton!!.performClick()
        assertTrue(help.isFinishing)
        settings.findViewById<View>(R.id.monetizationButton).performClick()
        val monetize = run.open(MonetizeActivity::class.java)
        monetize.findViewById<View>(R.id.option1).performClick()
        val video = run.open(MonetizeVideoActivity::class.java)
        assertEquals(run.backend.url() + "TutorialVideos/live.mp4", video.intent.getStringExtra("videoUrl"))
        // replay tutorials (no opener in the code: a plain start): a new user's shows its title
        // alone; a chat tooltip seen (marked as ToolTipDisplayer marks it; no screen here shows
        // one) shows the chat switch, on, and turned off it stays off on the next visit
        fun tutorials() = Robolectric.buildActivity(SettingsReplayTutorialsActivity::class.java).setup().get()
        assertEquals(listOf("settings_replay_tutorials_title"), run.texts(tutorials().window.decorView))
        AppPreferences.getInstance().setBoolean("tooltip_prefix_black_tour_chats_3", true)
        tutorials().findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.chatSwitch).apply { assertTrue(isShown && isChecked) }.performClick()
        tutorials().findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.chatSwitch).apply { assertTrue(isShown && !isChecked) }
    }
}

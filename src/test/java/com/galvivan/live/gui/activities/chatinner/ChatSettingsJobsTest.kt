/*
 * Jobs 21 to 24 of the chats part, each from the program's start: the user signs up through the
 * screens, other phones sign up over HTTP and write to the user, and the user works the chat
 * settings, the translation of their messages, mute and the blocked list, forwarding and a share
 * from another app, against the backend stand-in and its translator.
 */
package com.galvivan.live.gui.activities.chatinner

import android.Manifest
import android.content.ClipData
import android.content.Intent
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.chatsearch.ChatMainFragment
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.ShareLauncher
import app.share.ShareInitialDialog
import app.share.ShareInnerDialog
import app.share.SharePeopleFragment
import app.share.ShareToChatFragment2
import com.galvivan.live.LiveRun
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.settings.SettingsActivity
import com.galvivan.live.gui.activities.settings.SettingsBlockedListActivity
import com.galvivan.live.gui.activities.settings.SettingsChatActivity
import com.galvivan.live.gui.activities.settings.SettingsChatBgActivity
import com.galvivan.live.gui.dailogs.share.ShareFromOutsideActivity
import com.galvivan.live.gui.dailogs.share.SharePreviewActivity
import com.galvivan.live.models.ChatBgItem
import com.galvivan.live.translation.ChooseLanguageActivity
import com.galvivan.live.util.Util
import com.google.android.material.tabs.TabLayout
import dialogs.GeneralPopupDialog
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ChatSettingsJobsTest {
    private val live = LiveRun()

    @Before
    fun pauseAnimations() = ShadowChoreographer.setPaused(true)

    @After
    fun tearDown() {
        live.stop()
        AppDatabase.closeDatabase()
    }

    /** The own profile's settings button, from the home tabs. */
    private fun settings(main: MainActivity): SettingsActivity {
        main.findViewById<View>(R.id.myProfileContainer).performClick()
        assertTrue(live.runUntil { main.findViewById<View?>(R.id.settingsButton)?.isShown == true })
        main.findViewById<View>(R.id.settingsButton).performClick()
        return live.open(SettingsActivity::class.java)
    }

    /** [phone] starts a chat with the signed-up user and writes [texts] in it; the chat's id. */
    private fun writes(phone: LiveRun.Phone, vararg texts: String): String {
        val chatId = phone.call("CREATECHAT", JSONObject().put("withPhone", Util.getMyPhoneNumber()).put("name", ""))
            .getJSONObject("value").getString("id")
        for (text in texts) phone.call("SENDMESSAGE", JSONObject().put("chatId", chatId).put("type", 1).put("text", text))
        return chatId
    }

    /** The chat tab's row named [name], tapped: the chat screen. */
    private fun openChat(main: MainActivity, name: String): ChatInnerActivity {
        // The tab bar takes clicks once the home screen has set itself up.
        live.runUntil { main.findViewById<View>(R.id.chatButtonContainer).performClick() && ChatMainFragment.instance?.let { it.view != null && it.activity === main } == true }
        val list = ChatMainFragment.instance!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(name, live.runUntil { name in live.texts(list) })
        live.clickText(list, name)
        return live.open(ChatInnerActivity::class.java)
    }

    private fun rows(chat: ChatInnerActivity) = chat.findViewById<RecyclerView>(R.id.chatRecycler)

    /** The chat row showing [text]. */
    private fun row(chat: ChatInnerActivity, text: String): View {
        val rows = rows(chat)
        assertTrue(text, live.runUntil { text in live.texts(rows) })
        return (0 until rows.childCount).map { rows.getChildAt(it) }.first { text in live.texts(it) }
    }

    /** Clicks the row of the open pop-up menu whose key is [key]. */
    private fun choose(screen: FragmentActivity, key: String) {
        live.runUntil { screen.supportFragmentManager.fragments.any { it is GeneralPopupDialog && it.view != null && it.isVisible } }
        val menu = screen.supportFragmentManager.fragments.filterIsInstance<GeneralPopupDialog>().last { it.view != null }
        assertTrue(key + " in " + live.texts(menu.requireView()), live.clickText(menu.requireView(), AppModelManager.getInstance().translate(key)))
        live.runUntil(2_000) { false }
    }

    /** The share dialog's second tab, tapped: the people list (the dialog's pages are the screen's fragments). */
    private fun people(screen: FragmentActivity, share: View): () -> RecyclerView {
        share.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
        val people = { screen.supportFragmentManager.fragments.filterIsInstance<ShareToChatFragment2>().lastOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler) }
        assertTrue(live.runUntil { people()?.let { "Cy" in live.texts(it) && "Dee" in live.texts(it) } == true })
        return { people()!! }
    }

    private fun storedMessages(chatId: String) = synchronized(live.backend.store.messages) {
        live.backend.store.messages.filter { it.get("chatId")?.asString == chatId }
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun job21TranslatesMessagesIntoTheChosenLanguage() {
        val main = live.signUp("+1 2025550211", "Ann", "ann_21")
        val bob = live.phone("+1 2025550212", "Bob", "bob_21")
        val toBob = writes(bob, "hello friend", "good morning")

        // Settings, language: the translator's languages; a search that matches none, then Spanish.
        settings(main).findViewById<View>(R.id.settingsLanguageButton).performClick()
        val languages = live.open(ChooseLanguageActivity::class.java)
        val list = languages.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(live.runUntil { list.adapter?.itemCount == 3 })
        // the three rows lie together in the list, each its own height
        assertTrue(live.runUntil { list.childCount == 3 && list.getChildAt(2).bottom <= list.height })
        val search = languages.findViewById<View>(R.id.searchWrapper).findViewById<EditText>(R.id.editText)
        search.setText("xyz")
        assertTrue(live.runUntil { list.adapter?.itemCount == 0 })
        search.setText("Esp")
        assertTrue(live.runUntil { list.adapter?.itemCount == 1 && "Español" in live.texts(list) })
        live.clickText(list, "Español")
        assertEquals("es", AppPreferences.getInstance().preferredLanguage.code)
        // the chosen row shows its mark
        assertTrue(live.runUntil { list.getChildAt(0).findViewById<ImageView>(R.id.checkBox).run { isShown && drawable != null && width > 0 } })
        languages.finish()

        // Bob's two messages, each translated by its row's translate button right after the chat opens, as Bob's next
        // line comes: stored, its notice (the list loaded again) is next in the screen's queue, before the translations.
        val chat = openChat(main, "Bob")
        bob.call("SENDMESSAGE", JSONObject().put("chatId", toBob).put("type", 1).put("text", "see you"))
        assertTrue(live.runUntil { AppDatabase.requireDatabase().phoneDao.getMessagesByChat(toBob).any { it.text == "see you" } })
        for (text in listOf("hello friend", "good morning")) row(chat, text).findViewById<View>(R.id.translateContainer).performClick()
        for (translated in listOf("hola amigo", "buenos días")) assertTrue(translated, live.runUntil { translated in live.texts(rows(chat)) })
        assertEquals("hola amigo", AppDatabase.requireDatabase().phoneDao.getMessagesByChat(chat.chatId!!).first { it.text == "hello friend" }.translatedText)
    }

    @Test
    fun job22ChoosesTheChatBackgroundAndSavesMedia() {
        val main = live.signUp("+1 2025550221", "Ann", "ann_22")
        val bob = live.phone("+1 2025550222", "Bob", "bob_22")
        writes(bob, "hi")

        settings(main).findViewById<View>(R.id.settingsChatButton).performClick()
        val chatSettings = live.open(SettingsChatActivity::class.java)
        chatSettings.findViewById<CompoundButton>(R.id.saveMediaSwitch).performClick()
        assertTrue(AppPreferences.getInstance().getBooleanOr("saveMediaToDevice", false))
        chatSettings.findViewById<View>(R.id.chatBackground).performClick()
        val backgrounds = live.open(SettingsChatBgActivity::class.java)
        val grid = backgrounds.findViewById<RecyclerView>(R.id.bgOptionsRecycler)
        assertTrue(live.runUntil { grid.childCount == 9 })
        fun tile(i: Int) = grid.findViewHolderForAdapterPosition(i)!!.itemView
        // every tile shows its picture
        assertTrue((0 until 9).all { (tile(it).findViewById<ImageView>(R.id.bgImage).drawable as? BitmapDrawable)?.bitmap != null })

        // two choices in turn: the second replaces the first
        for (i in listOf(3, 5)) {
            tile(i).findViewById<View>(R.id.bgImage).performClick()
            live.runUntil(1_000) { false }
            assertEquals(listOf(i), (0 until 9).filter { tile(it).findViewById<View>(R.id.chosenBg).visibility == View.VISIBLE })
        }
        // the first tile is for an own photo: with none stored, a tap asks for one instead of choosing it
        tile(0).findViewById<View>(R.id.bgImage).performClick()
        live.runUntil(1_000) { false }
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing && ask.findViewById<View>(R.id.settings_profile_take_image).isShown)
        ask.dismiss()
        assertEquals("item5", AppPreferences.getInstance().getObject("chosen_chat_background", ChatBgItem::class.java).itemId)
        backgrounds.finish()

        // the chat shows the chosen picture, tiled
        val chat = openChat(main, "Bob")
        val background = rows(chat).background as BitmapDrawable
        assertEquals(R.drawable.bg5, shadowOf(background.bitmap).createdFromResId)
        assertEquals(Shader.TileMode.REPEAT, background.tileModeX)
    }

    @Test
    fun job23MutesChatsAndUnblocksFromTheBlockedList() {
        val main = live.signUp("+1 2025550231", "Ann", "ann_23")
        val me = Util.getMyPhoneNumber()
        val bob = live.phone("+1 2025550232", "Bob", "bob_23")
        val cy = live.phone("+1 2025550233", "Cy", "cy_23")
        val chats = mapOf("Bob" to writes(bob, "hi Ann"), "Cy" to writes(cy, "hello Ann"))

        // each chat muted and its user blocked from the chat header's menu
        for ((name, chatId) in chats) {
            val chat = openChat(main, name)
            chat.findViewById<View>(R.id.headerContainer).performClick()
            choose(chat, "group_contact_details_header_mute_button")
            choose(chat, "group_contact_details_mute_without_notifications_button")
            assertTrue(live.backend.calls().toString(), live.runUntil { live.backend.store.chats.getValue(chatId).getAsJsonObject("mutedBy")?.has(me) == true })
            assertEquals("2", AppDatabase.requireDatabase().userDao.getChatById(chatId)!!.mute)
            chat.findViewById<View>(R.id.headerContainer).performClick()
            choose(chat, "contact_option_add_to_block_list")
            chat.finish()
        }
        assertTrue(live.runUntil { Util.getMyUser().isBlockingOtherUser(bob.id) && Util.getMyUser().isBlockingOtherUser(cy.id) })

        // settings, blocked people: both; a cancelled unblock keeps Bob, a confirmed one frees him
        settings(main).findViewById<View>(R.id.settingsBlockedPeopleButton).performClick()
        val blocked = live.open(SettingsBlockedListActivity::class.java)
        val list = blocked.findViewById<RecyclerView>(R.id.blockedListView)
        assertTrue(live.runUntil { list.childCount == 2 })
        val title = blocked.findViewById<TextView>(R.id.headerTitle)
        assertTrue(title.text.endsWith("(2)"))
        assertTrue(live.clickText(list, "Bob"))
        live.runUntil { blocked.supportFragmentManager.fragments.any { it is GeneralPopupDialog && it.view != null } }
        val dialog = blocked.supportFragmentManager.fragments.filterIsInstance<GeneralPopupDialog>().last()
        dialog.requireView().findViewById<View>(R.id.cancel).performClick()
        live.runUntil(1_000) { false }
        assertEquals(2, list.adapter!!.itemCount)
        live.clickText(list, "Bob")
        choose(blocked, "lv_blocked_users_alert_unblock")
        assertTrue(live.runUntil { list.adapter!!.itemCount == 1 })
        assertTrue(title.text.endsWith("(1)"))
        assertEquals(listOf(cy.id), live.backend.store.user(me)!!.getAsJsonArray("myBlocks").map { it.asString })
        assertFalse(Util.getMyUser().isBlockingOtherUser(bob.id))
    }

    @Test
    fun job24ForwardsAMessageAndSharesATextFromAnotherApp() {
        val main = live.signUp("+1 2025550241", "Ann", "ann_24")
        val bob = live.phone("+1 2025550242", "Bob", "bob_24")
        val cy = live.phone("+1 2025550243", "Cy", "cy_24")
        val dee = live.phone("+1 2025550244", "Dee", "dee_24")
        val toCy = writes(cy, "hi from Cy")
        val toDee = writes(dee, "hi from Dee")
        val toBob = writes(bob, "the party is at eight")
        // Cy's and Dee's chats arrive before Bob's is opened
        openChat(main, "Dee").finish()

        // Two of Bob's lines, each long-pressed and forwarded; Bob's next line reloads the chat between the two taps.
        val chat = openChat(main, "Bob")
        for ((line, next) in listOf("the party is at eight" to "bring snacks", "bring snacks" to "see you")) {
            var target: View? = row(chat, line).findViewById<View>(R.id.tvText)
            while (target != null && !target.isLongClickable) target = target.parent as? View
            target!!.performLongClick()
            bob.call("SENDMESSAGE", JSONObject().put("chatId", toBob).put("type", 1).put("text", next))
            assertTrue(live.runUntil { next in live.texts(rows(chat)) })
            assertTrue(chat.findViewById<View>(R.id.multiSelectContainer).isShown)
            // the selected row shows its overlay over the whole row
            assertTrue(live.runUntil { row(chat, line).findViewById<View>(R.id.filter).let { it.isShown && it.height > 0 } })
            // the bar is opaque over the header; the overlay lies under the row's texts
            assertEquals(255, (chat.findViewById<View>(R.id.multiSelectContainer).background as? ColorDrawable)?.alpha)
            assertEquals(0, row(chat, line).findViewById<View>(R.id.filter).let { (it.parent as ViewGroup).indexOfChild(it) })
            chat.findViewById<View>(R.id.ivMultiSelectForward).performClick()
            assertTrue(live.runUntil { chat.supportFragmentManager.fragments.any { it is ShareInnerDialog && it.view != null } })
            val share = chat.supportFragmentManager.fragments.filterIsInstance<ShareInnerDialog>().single().requireView()
            val people = people(chat, share)
            val button = share.findViewById<TextView>(R.id.shareBtn)
            // Cy picked and unpicked: nobody chosen, no forward button
            live.clickText(people(), "Cy")
            assertTrue(live.runUntil { button.isShown })
            live.clickText(people(), "Cy")
            assertTrue(live.runUntil { !button.isShown })
            live.clickText(people(), "Cy")
            live.clickText(people(), "Dee")
            assertTrue(live.runUntil { button.isShown })
            button.performClick()

            for ((phone, chatId) in listOf(cy to toCy, dee to toDee)) {
                assertTrue(live.runUntil { storedMessages(chatId).any { it.get("text").asString == line } })
                assertTrue(live.runUntil { live.backend.realtime.published(phone.id).any { it.toString().contains(line) } })
                assertTrue(live.runUntil { AppDatabase.requireDatabase().phoneDao.getMessagesByChat(chatId).any { it.text == line } })
            }
        }

        // two lines selected: forward, reply, react and info take one line and are not offered; copy and delete are
        val press = { line: String -> generateSequence(row(chat, line).findViewById<View>(R.id.tvText)) { it.parent as? View }.first { it.isLongClickable }.performLongClick() }
        press("bring snacks"); press("see you")
        assertFalse(chat.findViewById<View>(R.id.ivMultiSelectForward).isShown)
        assertTrue(chat.findViewById<View>(R.id.ivMultiSelectTrash).isShown)
        press("see you")
        assertTrue(chat.findViewById<View>(R.id.ivMultiSelectForward).isShown)
        chat.findViewById<View>(R.id.ivMultiSelectBack).performClick()

        // another app shares a text (the system hands it over as the intent's clip too); reading it needs the media permission
        shadowOf(live.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val text = "Concert tickets on sale"
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            .setClassName(live.app, ShareFromOutsideActivity::class.java.name)
        send.clipData = ClipData.newPlainText(null, text)
        val outside = Robolectric.buildActivity(ShareFromOutsideActivity::class.java, send).setup().get()
        assertTrue(live.runUntil { outside.supportFragmentManager.fragments.any { it is ShareInnerDialog && it.view != null } })
        val sheet = outside.supportFragmentManager.fragments.filterIsInstance<ShareInnerDialog>().single().requireView()
        val picker = people(outside, sheet)
        live.clickText(picker(), "Cy")
        live.clickText(picker(), "Dee")
        val shareButton = sheet.findViewById<TextView>(R.id.shareBtn)
        assertTrue(live.runUntil { shareButton.isShown })
        shareButton.performClick()

        // the preview: a note typed, sent
        val preview = live.open(SharePreviewActivity::class.java)
        preview.findViewById<EditText>(R.id.shareEditText).setText("shall we go?")
        preview.findViewById<View>(R.id.sendBtn).performClick()
        for ((phone, chatId) in listOf(cy to toCy, dee to toDee)) {
            assertTrue(live.runUntil { storedMessages(chatId).any { it.get("text").asString == text } })
            assertEquals("shall we go?", storedMessages(chatId).single { it.get("text").asString == text }.getAsJsonObject("extra").get("caption").asString)
            assertTrue(live.runUntil { live.backend.realtime.published(phone.id).any { it.toString().contains(text) } })
        }

        // Cy and Dee follow Ann; Bob's group with her, in its share sheet (as ShareLauncher opens it for a
        // new group): the followers tab lists the two, picked they go to the share preview, whose send shares it to each
        for (phone in listOf(cy, dee)) phone.call("FOLLOWLIVE", JSONObject().put("followPhone", Util.getMyPhoneNumber()).put("follow", true))
        val groupId = bob.call("CREATEGROUP", JSONObject().put("name", "Jazz fans").put("Phones", org.json.JSONArray().put(Util.getMyPhoneNumber())))
            .getJSONObject("value").getString("id")
        assertTrue(live.runUntil { AppDatabase.requireDatabase().userDao.getChatById(groupId) != null })
        ShareLauncher.showChatShare(AppDatabase.requireDatabase().userDao.getChatById(groupId)!!, main.supportFragmentManager, true, false)
        lateinit var first: ShareInitialDialog
        assertTrue(live.runUntil { main.supportFragmentManager.fragments.filterIsInstance<ShareInitialDialog>().lastOrNull()?.also { first = it }?.view != null })
        first.requireView().findViewById<View>(R.id.shareToTruffleWrapper).performClick()
        assertTrue(live.runUntil { main.supportFragmentManager.fragments.any { it is ShareInnerDialog && it.view != null } })
        val groupSheet = main.supportFragmentManager.fragments.filterIsInstance<ShareInnerDialog>().single().requireView()
        val tabs = groupSheet.findViewById<TabLayout>(R.id.tabLayout)
        assertTrue(live.runUntil { tabs.tabCount == 3 }) // once the group's members came
        tabs.getTabAt(2)!!.view.performClick()
        val followers = { main.supportFragmentManager.fragments.filterIsInstance<SharePeopleFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler) }
        check(live.runUntil { followers()?.let { "Cy" in live.texts(it) && "Dee" in live.texts(it) } == true }) { followers()?.let { live.texts(it) }.toString() }
        live.clickText(followers()!!, "Cy")
        live.clickText(followers()!!, "Dee")
        val groupButton = groupSheet.findViewById<TextView>(R.id.shareBtn)
        assertTrue(live.runUntil { groupButton.isShown })
        groupButton.performClick()
        live.open(SharePreviewActivity::class.java).findViewById<View>(R.id.sendBtn).performClick()
        assertTrue(live.runUntil { listOf(cy, dee).all { p -> live.backend.realtime.published(p.id).any { groupId in it.toString() } } })

        // Ann, a member of Bob's group, shares it to another app: the link the app gets is the group's.
        val target = android.content.ComponentName("com.example.share", "com.example.share.Send")
        shadowOf(live.app.packageManager).addActivityIfNotPresent(target)
        shadowOf(live.app.packageManager).addIntentFilterForActivity(target, android.content.IntentFilter(Intent.ACTION_SEND, "text/plain"))
        val again = ShareLauncher.showChatShare(AppDatabase.requireDatabase().userDao.getChatById(groupId)!!, main.supportFragmentManager, true, false)
        assertTrue(live.runUntil { again.view != null })
        again.requireView().findViewById<View>(R.id.moreWrapper).performClick()
        lateinit var apps: app.share.ShareCustomDialog
        assertTrue(live.runUntil { main.supportFragmentManager.fragments.filterIsInstance<app.share.ShareCustomDialog>().lastOrNull()?.also { apps = it }?.view?.let { "com.example.share" in live.texts(it) } == true })
        val seen = live.started.size
        assertTrue(live.clickText(apps.requireView(), "com.example.share"))
        assertTrue(live.runUntil { live.started.drop(seen).any { it.action == Intent.ACTION_SEND } })
        val sent = live.started.drop(seen).last { it.action == Intent.ACTION_SEND }.getStringExtra(Intent.EXTRA_TEXT)
        assertTrue("$sent", sent!!.endsWith("trufflelive://chat/$groupId"))
    }
}

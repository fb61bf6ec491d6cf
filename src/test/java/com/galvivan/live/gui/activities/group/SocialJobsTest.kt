/*
 * The social jobs (groups, lists, join requests, profiles, follows, followers, tags, reports),
 * each from the start: a user signed up through the screens against the backend stand-in, other
 * people as phones signed up over HTTP, then the user's clicks and typing on the screens the app opens.
 */
package com.galvivan.live.gui.activities.group

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.IntentFilter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import com.galvivan.live.gui.activities.MaskCropActivity
import com.galvivan.live.gui.activities.NewMessageActivity
import com.galvivan.live.gui.activities.broadcast.MemberRequestsActivity
import app.api.ServerApi
import app.share.ShareInnerDialog
import app.reactions.MemberRequestsFragment
import dialogs2.AlertDialogFragment
import com.galvivan.live.gui.fragments.peoplegroups.filter.FilterCountriesActivity
import com.galvivan.live.gui.fragments.peoplegroups.filter.PeopleFeedFilterActivity
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.view.ViewGroup
import com.galvivan.live.LiveRun
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.MyGroupsActivity
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.gui.activities.ProfilePagerActivity
import com.galvivan.live.gui.activities.ReportActivity
import com.galvivan.live.gui.activities.broadcast.FollowersActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.gui.activities.notifications.NotificationsActivity
import com.galvivan.live.gui.activities.settings.EditUserDetailsActivity
import com.galvivan.live.gui.activities.settings.SettingsActivity
import com.galvivan.live.gui.activities.settings.SettingsNotificationsActivity
import com.galvivan.live.gui.activities.tags.MyTagsActivity
import com.galvivan.live.gui.activities.tags.FilterTagActivityNewListView
import com.galvivan.live.util.Util
import com.squareup.picasso.PicassoProvider
import app.groups.GroupsFeedFragment
import com.galvivan.live.elnonor.ElnoNorPackagesActivity
import com.galvivan.live.database.AppDatabase
import dialogs.GeneralPopupDialog
import app.chatsearch.ChatMainFragment
import app.live.broadcast.AppPreferences
import androidx.fragment.app.FragmentActivity
import gui.chat.actions.ActivityNavigator
import com.google.android.material.tabs.TabLayout
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SocialJobsTest {
    private val live = LiveRun()

    @After
    fun tearDown() {
        live.stop()
        AppDatabase.closeDatabase()
    }

    private fun shown(screen: Activity) = live.texts(screen.window.decorView)

    /** Home: the own profile tab. */
    private fun ownProfile(main: MainActivity): View {
        main.findViewById<View>(R.id.myProfileContainer).performClick()
        live.runUntil { main.profileFragment?.view != null }
        return main.profileFragment!!.requireView()
    }

    /** Own profile → settings → notifications → the followers row. */
    private fun followers(main: MainActivity): FollowersActivity {
        ownProfile(main).findViewById<View>(R.id.settingsButton).performClick()
        live.open(SettingsActivity::class.java).findViewById<View>(R.id.settingsNotificationsButton).performClick()
        live.open(SettingsNotificationsActivity::class.java).findViewById<View>(R.id.settings_notifications_members_i_follow).performClick()
        return live.open(FollowersActivity::class.java)
    }

    private var menuTexts = listOf<String>()

    /** Waits for the popup menu and clicks one of its entries; false when it has no such entry. */
    private fun menuChoice(key: String): Boolean {
        live.runUntil(300) { false }
        live.runUntil { ShadowDialog.getLatestDialog()?.let { live.texts(it.window!!.decorView).contains("inner_chat_cancel_button") } == true }
        val menu = ShadowDialog.getLatestDialog()
        menuTexts = live.texts(menu.window!!.decorView)
        val clicked = live.runUntil(3_000) { rowShown(menu.window!!.decorView, key) } && live.clickText(menu.window!!.decorView, key)
        if (!clicked) menu.dismiss()
        live.runUntil { !menu.isShowing }
        return clicked
    }

    /** The row that shows [key] under [view] has a size of its own: a person sees it to tap it. */
    private fun rowShown(view: View, key: String): Boolean {
        if (view is TextView && view.isShown && view.text.toString() == key) {
            var row: View = view
            while (!row.hasOnClickListeners() && row.parent is View) row = row.parent as View
            return row.width > 0 && row.height > 0
        }
        return view is ViewGroup && (0 until view.childCount).any { rowShown(view.getChildAt(it), key) }
    }

    private fun follow(phone: LiveRun.Phone, whom: String) =
        phone.call("FOLLOWLIVE", JSONObject().put("followPhone", whom).put("follow", true)).getBoolean("isSuccess")

    @Test
    fun job35TwoFollowersAreListedAndMessagedTogether() {
        val main = live.signUp("+1 2025550351", "Ann", "ann_35")
        val me = Util.getMyUser().phoneNumber
        val bob = live.phone("+1 2025550352", "Bob", "bob_35")
        val cat = live.phone("+1 2025550353", "Cat", "cat_35")
        assertTrue(follow(bob, me))
        assertTrue(follow(cat, me))
        // a mistake the stand-in refuses: following oneself
        assertFalse(follow(bob, bob.id))
        // Ann (her own call, as from another device of hers) follows two others
        val ann = live.Phone(me, AppPreferences.getInstance().authToken)
        val followed = listOf(live.phone("+1 2025550354", "Dan", "dan_35"), live.phone("+1 2025550355", "Eve", "eve_35"))
        assertTrue(followed.all { follow(ann, it.id) })

        val screen = followers(main)
        assertTrue(shown(screen).toString(), live.runUntil { shown(screen).containsAll(listOf("Bob", "Cat")) })
        // the notify-when-live switch is the following tab's only
        assertFalse(screen.findViewById<View>(R.id.notifySwitch).isShown)
        // the message-all row, by the label it shows
        assertTrue(live.runUntil { rowShown(screen.window.decorView, "message_all_followers_btn") })
        live.clickText(screen.window.decorView, "message_all_followers_btn")
        live.open(ChatInnerActivity::class.java)
        val list = live.backend.store.chats.values.single { it.get("type").asInt == 3 }
        assertEquals(setOf(me, bob.id, cat.id), list.getAsJsonArray("phones").map { it.asString }.toSet())
        // the selector's second tab lists the two she follows
        assertTrue(shown(screen).toString(), live.clickText(screen.window.decorView, "following_list_my"))
        assertTrue(shown(screen).toString(), live.runUntil { shown(screen).containsAll(listOf("Dan", "Eve")) && "Bob" !in shown(screen) })
        assertTrue(screen.findViewById<View>(R.id.notifySwitch).isShown)
    }

    @Test
    fun job37TwoTagsAreAddedAndOneRemoved() {
        val main = live.signUp("+1 2025550371", "Ann", "ann_37")
        ActivityNavigator.getInstance().openMyTags(main, false, null)
        live.runUntil { live.started.any { it.component?.className == MyTagsActivity::class.java.name } }
        // the tags screen is kept by its controller, so it can be resumed as the editor closes over it
        val tagsScreen = Robolectric.buildActivity(MyTagsActivity::class.java, live.started.last()).setup()
        val screen = tagsScreen.get()
        for (tag in listOf("chess", "jazz")) {
            // the add band, by the label it shows
            assertTrue(rowShown(screen.window.decorView, "add_tag_title") && live.clickText(screen.window.decorView, "add_tag_title"))
            val editor = live.open(EditUserDetailsActivity::class.java)
            editor.findViewById<EditText>(R.id.tagNameText).setText(tag)
            editor.findViewById<CounterEditText>(R.id.tagDescriptionText).editText.setText("I like $tag")
            editor.findViewById<View>(R.id.headerButton).performClick()
            live.runUntil { editor.isFinishing }
            tagsScreen.pause().resume()
            assertTrue(shown(screen).toString(), live.runUntil { shown(screen).contains(tag) })
        }
        live.clickText(screen.window.decorView, "chess")
        val remove = screen.findViewById<View>(R.id.tvRemoveTag)
        assertTrue(live.runUntil { remove.isShown && remove.height > 0 })
        remove.performClick()
        assertTrue(live.runUntil { !shown(screen).contains("chess") })
        val tags = live.backend.store.user(Util.getMyUser().phoneNumber).getAsJsonArray("tags").map { it.asString }
        assertFalse(tags.contains("chess"))
        assertTrue(tags.contains("jazz"))
    }

    /** A follower's profile, opened from the own followers list: home, profile, settings, notifications, followers, the row. */
    private fun followersProfile(main: MainActivity, name: String): ProfilePagerActivity {
        val list = followers(main)
        assertTrue(live.runUntil { shown(list).contains(name) })
        live.clickText(list.window.decorView, name)
        val profile = live.open(ProfilePagerActivity::class.java)
        assertTrue(live.runUntil { shown(profile).contains(name) })
        return profile
    }

    @Test
    fun job33AFollowersProfileShowsTheirTwoPublicGroups() {
        val main = live.signUp("+1 2025550331", "Ann", "ann_33")
        val bob = live.phone("+1 2025550332", "Bob", "bob_33")
        assertTrue(follow(bob, Util.getMyUser().phoneNumber))
        for (name in listOf("Jazz club", "Chess club")) {
            val made = bob.call("CREATEPUBLICGROUP", JSONObject().put("name", name).put("isChannel", true).put("tags", JSONArray().put("music")))
            assertEquals(5, made.getJSONObject("value").getInt("type"))
        }
        // a group without a name is refused
        assertFalse(bob.call("CREATEPUBLICGROUP", JSONObject().put("name", " ")).getBoolean("isSuccess"))

        val profile = followersProfile(main, "Bob")
        profile.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        live.runUntil { shown(profile).containsAll(listOf("Jazz club", "Chess club")) }
        assertTrue(shown(profile).toString(), shown(profile).containsAll(listOf("Jazz club", "Chess club")))
    }

    @Test
    fun job34TwoFollowersAreFollowedBackFromTheirProfiles() {
        val main = live.signUp("+1 2025550341", "Ann", "ann_34")
        val me = Util.getMyUser().phoneNumber
        val bob = live.phone("+1 2025550342", "Bob", "bob_34")
        val cat = live.phone("+1 2025550343", "Cat", "cat_34")
        assertTrue(follow(bob, me))
        assertTrue(follow(cat, me))
        for ((name, phone) in listOf("Bob" to bob, "Cat" to cat)) {
            val profile = followersProfile(main, name)
            profile.findViewById<View>(R.id.menuBtn).performClick()
            assertTrue(menuChoice("contact_option_follow"))
            assertTrue(live.runUntil { live.backend.store.user(me).getAsJsonObject("followingDates")?.has(phone.id) == true })
            live.runUntil { Util.getMyUser().isFollowingOtherUser(phone.id) }
            // followed now: the menu no longer offers to follow
            profile.findViewById<View>(R.id.menuBtn).performClick()
            assertFalse(menuChoice("contact_option_follow"))
            profile.finish()
        }
        assertEquals(setOf(bob.id, cat.id), live.backend.store.user(me).getAsJsonObject("followingDates").keySet())
        assertEquals(1, live.backend.store.user(cat.id).get("followersCount").asInt)
    }

    @Test
    fun job39AFollowerIsReportedWithAReasonAndAText() {
        val main = live.signUp("+1 2025550391", "Ann", "ann_39")
        val bob = live.phone("+1 2025550392", "Bob", "bob_39")
        assertTrue(follow(bob, Util.getMyUser().phoneNumber))
        val profile = followersProfile(main, "Bob")
        profile.findViewById<View>(R.id.menuBtn).performClick()
        val chosen = menuChoice("contact_option_report_this_profile")
        assertTrue(menuTexts.toString(), chosen)
        val report = live.open(ReportActivity::class.java)
        assertTrue(live.runUntil { shown(report).containsAll(listOf("Spam", "Offensive")) })
        live.clickText(report.window.decorView, "Spam")
        val send = report.findViewById<View>(R.id.headerContainer).findViewById<View>(R.id.headerButton)
        // an empty report: the screen keeps its send button off
        assertFalse(send.isEnabled)
        // the text field starts in read mode: its hint is tapped first
        report.findViewById<View>(R.id.etMain).findViewById<View>(R.id.fieldUnFilled).performClick()
        report.findViewById<View>(R.id.etMain).findViewById<CounterEditText>(R.id.counterEditText).editText.setText("sends ads")
        assertTrue(live.runUntil { send.isShown && send.height > 0 })
        send.performClick()
        assertTrue(live.runUntil { live.backend.store.reports.isNotEmpty() })
        val held = live.backend.store.reports[0]
        assertEquals(listOf(bob.id, "1", "sends ads"), listOf("reportedPhone", "reason", "text").map { held.get(it).asString })
    }

    @Test
    fun job41TwoFollowsShowInTheNotificationsListAndOneIsDeleted() {
        val main = live.signUp("+1 2025550411", "Ann", "ann_41")
        val me = Util.getMyUser().phoneNumber
        assertTrue(follow(live.phone("+1 2025550412", "Bob", "bob_41"), me))
        assertTrue(follow(live.phone("+1 2025550413", "Cat", "cat_41"), me))
        ownProfile(main).findViewById<View>(R.id.notificationBtn).performClick()
        val screen = live.open(NotificationsActivity::class.java)
        assertTrue(shown(screen).toString(), live.runUntil { shown(screen).containsAll(listOf("Bob follows you", "Cat follows you")) })
        // a follow names nothing to open: tapping it leaves the list as it is
        live.clickText(screen.window.decorView, "Cat follows you")
        assertFalse(screen.isFinishing)
        // a long press deletes one
        var row: View = screen.findViewById<View>(R.id.notificationsRecycler)
        (row as androidx.recyclerview.widget.RecyclerView).let { list ->
            row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Bob follows you" in live.texts(it) }
        }
        row.performLongClick()
        assertTrue(live.runUntil { !shown(screen).contains("Bob follows you") && shown(screen).contains("Cat follows you") })
        assertEquals(listOf("Cat follows you"), live.backend.store.notifications(me).map { it.get("text").asString })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop screen reads its mask's pixels
    fun job36TheNameAndThePhotoAreEditedFromTheProfile() {
        val main = live.signUp("+1 2025550361", "Ann", "ann_36")
        val me = Util.getMyUser().phoneNumber
        for (name in listOf("Ann Lee", "Ann B Lee")) {
            val profile = ownProfile(main)
            assertTrue(live.runUntil { profile.findViewById<View>(R.id.name) != null })
            profile.findViewById<View>(R.id.name).performClick()
            val editor = live.open(EditUserDetailsActivity::class.java)
            val field = editor.findViewById<CounterEditText>(R.id.tagDescriptionText).editText
            val done = editor.findViewById<View>(R.id.headerButton)
            // an empty name: the editor keeps its done button off
            field.setText("")
            assertFalse(done.isEnabled)
            field.setText(name)
            done.performClick()
            assertTrue(live.runUntil { editor.isFinishing && live.backend.store.user(me).get("name").asString == name })
            assertTrue(live.runUntil { name in live.texts(main.profileFragment!!.requireView()) })
            assertEquals(listOf("@ann_36"), live.texts(main.profileFragment!!.requireView()).filter { "@" in it }) // one "@"
        }
        // the app sends back its "@ann_36" copy: the name stays bare and is not another user's to take
        assertEquals("ann_36", live.backend.store.user(me).get("userName").asString)
        assertFalse(live.phone("+1 2025550362", "Bob", "bob_36").call("USERNAMEVALIDITY", JSONObject().put("userName", "ann_36")).getBoolean("value"))
        // the about: its editor shows one field, and the text typed there is kept
        ActivityNavigator.getInstance().openEditUserDetails(main, "", "", null, EditUserDetailsActivity.EditType.ABOUT_ME.type)
        val about = live.open(EditUserDetailsActivity::class.java)
        val text = about.findViewById<CounterEditText>(R.id.tagDescriptionText).editText
        fun fields(v: View): List<View> = if (v is ViewGroup) (0 until v.childCount).flatMap { fields(v.getChildAt(it)) } else listOf(v).filter { it is EditText && it.isShown }
        assertEquals(listOf<View>(text), fields(about.window.decorView))
        live.type(text, "I sing jazz")
        about.findViewById<View>(R.id.headerButton).performClick()
        assertTrue(live.runUntil { live.backend.store.user(me).get("aboutMe").toString() == "\"I sing jazz\"" })
        // the keyboard's Done saves it too
        ActivityNavigator.getInstance().openEditUserDetails(main, "", "", null, EditUserDetailsActivity.EditType.ABOUT_ME.type)
        val again = live.open(EditUserDetailsActivity::class.java).findViewById<CounterEditText>(R.id.tagDescriptionText).editText
        live.type(again, "I sing blues")
        again.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(live.runUntil { live.backend.store.user(me).get("aboutMe").toString() == "\"I sing blues\"" })
        // the photo: the picture tapped, one picked in the gallery, cropped as it is, uploaded
        ownProfile(main).findViewById<View>(R.id.profileImage).performClick()
        galleryPicture(main)
        val held = { live.backend.store.user(me).get("picture")?.takeIf { it.isJsonPrimitive }?.asString }
        assertTrue(live.runUntil { held() != null && live.backend.store.files.keys.any { it.endsWith(held()!!.substringAfterLast('/')) } })
        assertEquals(held(), Util.getMyUser().picture)
    }

    /** [screen] has asked the gallery for a picture: one is returned, cropped as it is, and the crop handed back. */
    private fun galleryPicture(screen: Activity) {
        val gallery = forResult(screen) { it.action == Intent.ACTION_GET_CONTENT }
        val picture = java.io.File(screen.cacheDir, "picked.jpg")
        picture.outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val cropIntent = forResult(screen) { it.component?.className == MaskCropActivity::class.java.name }
        val crop = Robolectric.buildActivity(MaskCropActivity::class.java, cropIntent).setup().get()
        // the crop screen fits the picture to its window off the main thread, then takes gestures; done only once it does
        val fitted = MaskCropActivity::class.java.getDeclaredField("scaleDetector").apply { isAccessible = true }
        assertTrue(live.runUntil { fitted.get(crop) != null })
        crop.findViewById<View>(R.id.done).performClick()
        assertTrue(live.runUntil { crop.isFinishing })
        shadowOf(screen).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    }

    /** The last screen started for a result that [matches] (the process keeps one list of them). */
    private fun forResult(screen: Activity, matches: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        while (true) {
            val next = shadowOf(screen).nextStartedActivityForResult ?: break
            if (matches(next.intent)) found = next.intent
        }
        return found!!
    }

    /**
     * On the new-channel screen: [name] typed, a picture from the gallery, public, next; then on the
     * details screen [description] and [tags] added, create. The channel as the stand-in holds it,
     * once its picture is set.
     */
    private fun publicChannel(create: GroupCreateActivity, name: String, description: String, tags: List<String>): com.google.gson.JsonObject {
        val next = create.findViewById<View>(R.id.headerContainer).findViewById<View>(R.id.nextButton)
        live.type(live.field(create, R.id.etGroupName), name)
        create.findViewById<View>(R.id.ivGroupImage).performClick()
        choose(create, "new_group_phone_gallery_button")
        galleryPicture(create)
        assertTrue(next.isEnabled)
        create.findViewById<View>(R.id.publicButton).performClick()
        next.performClick()
        val details = live.open(AddDescriptionAndTags::class.java)
        // the fields start in read mode: their hint is tapped first, as a person does
        details.findViewById<View>(R.id.etTagDescription).findViewById<View>(R.id.fieldUnFilled).performClick()
        live.type(live.field(details, R.id.etTagDescription), description)
        val plus = details.findViewById<View>(R.id.tagsEditText).findViewById<View>(R.id.plus)
        if (!plus.isShown) details.findViewById<View>(R.id.tagsEditText).findViewById<View>(R.id.fieldUnFilled).performClick()
        for (tag in tags) {
            live.field(details, R.id.tagsEditText).setText(tag)
            assertTrue(plus.isShown)
            plus.performClick()
            assertTrue(live.runUntil { details.getSelectedTags().any { it.text == tag } })
        }
        details.findViewById<View>(R.id.headerContainer).findViewById<View>(R.id.headerButton).performClick()
        val channel = { live.backend.store.chats.values.singleOrNull { it.get("name").asString == name } }
        assertTrue(live.backend.calls().toString(), live.runUntil(30_000) { channel()?.get("picture")?.isJsonPrimitive == true })
        return channel()!!
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop screen reads its mask's pixels
    fun job26APublicChannelIsMadeWithAPictureADescriptionAndTwoTags() {
        val main = live.signUp("+1 2025550261", "Ann", "ann_26")
        val bob = live.phone("+1 2025550262", "Bob", "bob_26")
        // the new-channel choice of the group-type dialog
        ActivityNavigator.getInstance().openGroupCreate(main, null, 2, true, false, null, true)
        val create = live.open(GroupCreateActivity::class.java)
        // no name and no picture yet: the screen keeps next off
        assertFalse(create.findViewById<View>(R.id.headerContainer).findViewById<View>(R.id.nextButton).isEnabled)
        val channel = publicChannel(create, "Jazz nights", "Jazz every night", listOf("jazz", "blues"))
        assertEquals("[\"jazz\",\"blues\"] Jazz every night true 5",
            listOf("tags", "description", "isChannel", "type").joinToString(" ") { channel.get(it).let { v -> if (v.isJsonArray) v.toString() else v.asString } })
        // the share dialog, skipped: the channel opens
        assertTrue(live.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<View>(R.id.skipBtn)?.isShown == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.skipBtn).performClick()
        val chat = live.open(ChatInnerActivity::class.java)
        assertTrue(live.runUntil { "Jazz nights" in shown(chat) })
        // Bob finds it among the public groups
        val found = bob.call("SEARCHGROUPS", JSONObject().put("name", "jazz")).getJSONObject("value").getJSONArray("chats")
        assertEquals("Jazz nights", found.getJSONObject(0).getString("name"))
    }

    @Test
    fun job26TheTagsOfANewIntentReplaceTheFirstOnes() {
        live.signUp("+1 2025550263", "Ann", "ann_26b")
        fun details(tag: String) = Intent(live.app, AddDescriptionAndTags::class.java).putParcelableArrayListExtra("tags", arrayListOf(HashTag(tag)))
        val screen = Robolectric.buildActivity(AddDescriptionAndTags::class.java, details("#jazz")).setup()
        screen.pause().newIntent(details("#blues")).resume()
        assertEquals(listOf("#blues"), screen.get().getSelectedTags().map { it.text })
    }

    @Test
    fun job26RemovingTheOnlyTypedTagTurnsCreateOff() {
        live.signUp("+1 2025550264", "Ann", "ann_26c")
        val details = Robolectric.buildActivity(AddDescriptionAndTags::class.java, Intent(live.app, AddDescriptionAndTags::class.java)).setup().visible().get()
        val create = details.findViewById<View>(R.id.headerContainer).findViewById<View>(R.id.headerButton)
        details.findViewById<View>(R.id.etTagDescription).findViewById<View>(R.id.fieldUnFilled).performClick()
        live.type(live.field(details, R.id.etTagDescription), "Jazz every night")
        val plus = details.findViewById<View>(R.id.tagsEditText).findViewById<View>(R.id.plus)
        if (!plus.isShown) details.findViewById<View>(R.id.tagsEditText).findViewById<View>(R.id.fieldUnFilled).performClick()
        live.field(details, R.id.tagsEditText).setText("jazz")
        plus.performClick()
        assertTrue(live.runUntil { create.isEnabled })
        details.findViewById<View>(R.id.selectedTagsFragmentContainer).findViewById<View>(R.id.tag_x).performClick()
        assertTrue(live.runUntil { details.getSelectedTags().isEmpty() })
        assertFalse(create.isEnabled)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop screen reads its mask's pixels
    fun job30APremiumChannelIsPricedWithTheSecondPackageAtOneLevel() {
        val main = live.signUp("+1 2025550301", "Ann", "ann_30")
        ActivityNavigator.getInstance().openGroupCreate(main, null, 2, true, false, null, true)
        val create = live.open(GroupCreateActivity::class.java)
        create.findViewById<View>(R.id.premiumSwitch).performClick()
        val prices = live.open(ElnoNorPackagesActivity::class.java)
        val set = prices.findViewById<View>(R.id.setPricesBtn)
        assertTrue(shown(prices).toString(), live.runUntil { shown(prices).containsAll(listOf("150", "300")) })
        live.clickText(prices.window.decorView, "300")
        assertTrue(shown(prices).toString(), live.runUntil { "1200 truffles_key" in shown(prices) })
        // both levels off: the screen keeps set-prices off
        live.clickText(prices.window.decorView, "300 truffles_key")
        live.clickText(prices.window.decorView, "1200 truffles_key")
        assertFalse(set.isEnabled)
        live.clickText(prices.window.decorView, "1200 truffles_key")
        assertTrue(set.isEnabled)
        set.performClick()
        assertTrue(live.runUntil { prices.isFinishing })
        shadowOf(create).receiveResult(forResult(create) { it.component?.className == ElnoNorPackagesActivity::class.java.name },
            shadowOf(prices).resultCode, shadowOf(prices).resultIntent)
        assertTrue(create.findViewById<View>(R.id.premiumIcon).isShown)
        val channel = publicChannel(create, "Jazz lessons", "Paid jazz lessons", listOf("jazz"))
        val paid = channel.getAsJsonObject("chatPackage")
        assertEquals("chat_package_2", paid.get("packageId").asString)
        assertEquals(listOf("1200_1_week_10"), paid.getAsJsonArray("packagePricingLevel").map { it.asJsonObject.get("id").asString })
        // the share dialog skipped, the owner types: her typing, back on the channel, lists no row; she posts twice
        assertTrue(live.runUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.skipBtn)?.isShown == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.skipBtn).performClick()
        val chat = live.open(ChatInnerActivity::class.java)
        val rows = chat.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.chatRecycler)
        for (post in listOf("Lesson one", "Lesson two")) {
            chat.findViewById<EditText>(R.id.etTypingBox).setText(post)
            assertFalse(live.runUntil(2_000) { chat.messages.size < rows.adapter!!.itemCount })
            chat.findViewById<View>(R.id.ivSendButton).performClick()
        }
        assertTrue(live.runUntil { rows.height > 0 && live.texts(rows).containsAll(listOf("Lesson one", "Lesson two")) })
        chat.finish()
        // a member's side: Bob's priced channel, each of his two posts under his name
        val bob = live.phone("+1 2025550302", "Bob", "bob_30")
        val id = bob.call("CREATEPUBLICGROUP", JSONObject().put("name", "Bass lessons").put("isChannel", true).put("Phones", JSONArray().put(Util.getMyPhoneNumber())))
            .getJSONObject("value").getString("id")
        assertTrue(bob.call("MAKECHATPAID", JSONObject().put("chatId", id).put("chatPackage", "chat_package_2")
            .put("pricingLevel", JSONArray().put("1200_1_week_10")).put("changeForAllChatsOfSameType", false)).getBoolean("isSuccess"))
        val list = chatList(main)
        assertTrue(live.runUntil { "Bass lessons" in live.texts(list) })
        live.clickText(list, "Bass lessons")
        val inChannel = live.open(ChatInnerActivity::class.java)
        for (post in listOf("Scales", "Chords")) bob.call("SENDMESSAGE", JSONObject().put("chatId", id).put("messageId", "m-$post").put("type", 1).put("text", post))
        val posts = inChannel.findViewById<View>(R.id.chatRecycler)
        assertTrue(live.runUntil { live.texts(posts).let { it.containsAll(listOf("Scales", "Chords")) && it.count { t -> t == "Bob" } == 2 } })
    }

    /** The chats tab's list of chats. */
    private fun chatList(main: MainActivity): View {
        // the tab bar takes clicks once the home screen has set itself up
        live.runUntil { main.findViewById<View>(R.id.chatButtonContainer).performClick() && ChatMainFragment.instance?.let { it.isAdded && it.activity === main && it.view != null } == true }
        return ChatMainFragment.instance!!.requireView().findViewById(R.id.recyclerView)
    }

    /** Clicks the entry [key] of the pop-up menu the screen shows. */
    private fun choose(screen: FragmentActivity, key: String) {
        live.runUntil { screen.supportFragmentManager.fragments.any { it is GeneralPopupDialog && it.view != null } }
        val menu = screen.supportFragmentManager.fragments.filterIsInstance<GeneralPopupDialog>().last()
        assertTrue(key, live.runUntil { rowShown(menu.requireView(), key) } && live.clickText(menu.requireView(), key))
    }

    @Test
    fun job27TheOwnerRenamesAGroupAndRemovesAMember() {
        // the installed app creates the manifest's PicassoProvider at start; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val main = live.signUp("+1 2025550271", "Ann", "ann_27")
        val me = Util.getMyUser().phoneNumber
        val bob = live.phone("+1 2025550272", "Bob", "bob_27")
        val cat = live.phone("+1 2025550273", "Cat", "cat_27")
        val dan = live.phone("+1 2025550274", "Dan", "dan_27")
        val id = dan.call("CREATEPUBLICGROUP", JSONObject().put("name", "Book club").put("Phones", JSONArray().put(me).put(bob.id).put(cat.id)))
            .getJSONObject("value").getString("id")
        // Dan hands the group to Ann, an admin, then its owner as he leaves: only the owner's info page offers the rename
        assertTrue(dan.call("ADDADMIN", JSONObject().put("chatId", id).put("newPhone", me)).getBoolean("isSuccess"))
        dan.call("LEAVEGROUP", JSONObject().put("chatId", id))
        val list = chatList(main)
        assertTrue(live.texts(list).toString(), live.runUntil { "Book club" in live.texts(list) })
        live.clickText(list, "Book club")
        val chat = live.open(ChatInnerActivity::class.java)
        assertTrue(live.runUntil { chat.chat.owner == me })
        live.runUntil(2_000) { false }
        chat.findViewById<View>(R.id.headerContainer).performClick()
        val info = live.open(GroupInfoActivity::class.java)
        assertTrue(shown(info).toString() + live.backend.calls().takeLast(12), live.runUntil { shown(info).containsAll(listOf("Bob", "Cat")) })
        // the public group made private with history hidden: more menu, the history screen
        info.findViewById<View>(R.id.moreBtn).performClick()
        choose(info, "group_details_public_private")
        val asked = forResult(info) { it.component?.className == GroupMessageHistoryActivity::class.java.name }
        val history = Robolectric.buildActivity(GroupMessageHistoryActivity::class.java, asked).setup().get()
        history.findViewById<View>(R.id.historyInvisible).performClick()
        history.findViewById<View>(R.id.headerButton).performClick()
        shadowOf(info).receiveResult(asked, shadowOf(history).resultCode, shadowOf(history).resultIntent)
        assertTrue(live.runUntil { info.findViewById<View>(R.id.chatHistorySwitch).isShown })

        assertTrue(info.findViewById<View>(R.id.editGroupName).isShown)
        info.findViewById<View>(R.id.editGroupName).performClick()
        val named = forResult(info) { it.component?.className == GroupChangeNameActivity::class.java.name }
        val rename = Robolectric.buildActivity(GroupChangeNameActivity::class.java, named).setup().get()
        val field = rename.findViewById<EditText>(R.id.change_group_name_edit_text)
        val save = rename.findViewById<View>(R.id.headerButton)
        // a blank name: the screen keeps save off
        field.setText("   ")
        assertFalse(save.isEnabled)
        field.setText("Book club 2")
        save.performClick()
        assertTrue(live.runUntil { rename.isFinishing })
        assertEquals("Book club 2", bob.call("GETCHAT", JSONObject().put("chatId", id)).getString("name"))
        shadowOf(info).receiveResult(named, shadowOf(rename).resultCode, shadowOf(rename).resultIntent)

        assertTrue(live.runUntil { live.clickText(info.findViewById(R.id.membersRecycler), "Cat") })
        choose(info, "group_sender_act_removenblock")
        val phones = { bob.call("GETCHAT", JSONObject().put("chatId", id)).getJSONArray("phones").toString() }
        assertTrue(live.runUntil { !phones().contains(cat.id) })
        assertTrue(phones().contains(me) && phones().contains(bob.id))
        // Cat's member row leaves the phone's database too, and stays out
        val catRow = { AppDatabase.getInstance().chatDao.getChatUser(id, cat.id) }
        assertTrue(live.runUntil { catRow() == null })
        assertFalse(live.runUntil(2_000) { catRow() != null })
        // the approval switch turned on: all kept, Bob's phone reads them, the members stay
        info.findViewById<View>(R.id.chatHistorySwitch).performClick()
        val kept = { bob.call("GETCHAT", JSONObject().put("chatId", id)).let { listOf(it.getInt("type"), it.optBoolean("historyVisible"), it.optBoolean("isApprovalRequired"), it.getString("name")) } }
        assertTrue(kept().toString(), live.runUntil { kept() == listOf(2, false, true, "Book club 2") })
        // the owner's chat behind the page keeps its input under the new name, with no join button
        assertTrue(live.runUntil { chat.findViewById<TextView>(R.id.tvTitle).text == "Book club 2" })
        assertTrue(chat.findViewById<View>(R.id.bottomLayoutWrapper).isShown && !chat.findViewById<View>(R.id.joinGroupBtn).isShown)
        assertTrue(phones().contains(me) && phones().contains(bob.id))
        // the owner's info page, opened again, shows the private group with its switch on
        info.finish()
        chat.findViewById<View>(R.id.headerContainer).performClick()
        val again = live.open(GroupInfoActivity::class.java)
        assertTrue(shown(again).toString(), live.runUntil { "group_contact_details_header_title" in shown(again) && "Book club 2" in shown(again) && again.findViewById<android.widget.Switch>(R.id.chatHistorySwitch).isChecked })
        assertFalse(AppDatabase.getInstance().userDao.getChatById(id)!!.isHistoryVisible)
        // a private group: no tags or description rows to edit
        assertFalse(listOf(R.id.editTags, R.id.editGroupDescription).any { again.findViewById<View>(it).isShown })

        // Ann leaves Bob's private group from its info page: her app reads the group as it now stands, its chat closes
        // Bob makes three groups with her within a second (the first one's insert syncs the others): a post in each arrives, the last is left
        val made = listOf("Runs", "Cooks", "Walks").map { bob.call("CREATEGROUP", JSONObject().put("name", it).put("Phones", JSONArray().put(me))).getJSONObject("value").getString("id") }
        val walks = made.last()
        again.finish()
        chat.finish()
        assertTrue(live.runUntil { live.texts(list).containsAll(listOf("Runs", "Cooks", "Walks")) })
        made.forEach { bob.call("SENDMESSAGE", JSONObject().put("chatId", it).put("messageId", "m-$it").put("type", 1).put("text", "hi")) }
        assertTrue(live.runUntil { made.all { AppDatabase.getInstance().phoneDao.getMessageById("m-$it") != null } })
        live.clickText(list, "Walks")
        val left = live.open(ChatInnerActivity::class.java)
        left.findViewById<View>(R.id.headerContainer).performClick()
        val leaving = live.open(GroupInfoActivity::class.java)
        assertTrue(live.runUntil { "Bob" in shown(leaving) })
        leaving.findViewById<View>(R.id.moreBtn).performClick()
        choose(leaving, "leave_and_delete_group")
        assertTrue(live.runUntil { me !in AppDatabase.getInstance().userDao.getChatById(walks)!!.phones })
        leaving.finish()
        assertTrue(live.runUntil { !left.findViewById<View>(R.id.etTypingBox).isEnabled && !left.findViewById<View>(R.id.ivSendButton).isEnabled })
        // opened again, it does not listen: Bob's later post neither shows nor is stored; its attach and gift look closed, a tap says why
        left.finish()
        live.clickText(list, "Walks")
        val closed = live.open(ChatInnerActivity::class.java)
        assertTrue(bob.call("SENDMESSAGE", JSONObject().put("chatId", walks).put("messageId", "m-walks").put("type", 1).put("text", "after Ann")).getBoolean("isSuccess"))
        assertFalse(live.runUntil(3_000) { "after Ann" in shown(closed) || AppDatabase.getInstance().phoneDao.getMessageById("m-walks") != null })
        assertTrue(listOf(R.id.attachBtn, R.id.footerGift).all { closed.findViewById<View>(it).run { isShown && alpha < 1f } })
        closed.findViewById<View>(R.id.attachBtn).performClick()
        assertEquals("error_not_a_member", ShadowToast.getTextOfLatestToast())
        // removed from its info page, it leaves the chats tab and the badge, also after a restart; her other chats stay
        closed.findViewById<View>(R.id.headerContainer).performClick()
        val removing = live.open(GroupInfoActivity::class.java)
        removing.findViewById<View>(R.id.moreBtn).performClick()
        choose(removing, "group_contact_details_remove_group_button")
        confirm(removing, "group_contact_details_remove_group_button")
        assertTrue(live.runUntil { removing.isFinishing })
        // back on the home screen, which resumes: neither its tab nor its badge counts the group
        (org.robolectric.shadows.ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(shadowOf(main)) as org.robolectric.android.controller.ActivityController<*>).pause().resume()
        assertTrue(live.texts(list).toString(), live.runUntil { "Walks" !in live.texts(list) })
        val home = live.restart()
        val restarted = chatList(home)
        assertTrue(live.texts(restarted).toString(), live.runUntil { "Book club 2" in live.texts(restarted) } && "Walks" !in live.texts(restarted))
        val badge = home.findViewById<TextView>(R.id.chatBadge)
        assertTrue(badge.text.toString(), live.runUntil { badge.isShown && badge.text.toString() == "2" }) // Runs and Cooks
    }

    /** Bob and Cat each write to the user, over HTTP: their chats show in the chats tab. */
    private fun chatsFromBobAndCat(main: MainActivity, bob: LiveRun.Phone, cat: LiveRun.Phone) {
        val chats = chatList(main)
        for (phone in listOf(bob, cat)) {
            val chatId = phone.call("CREATECHAT", JSONObject().put("withPhone", Util.getMyUser().phoneNumber)).getJSONObject("value").getString("id")
            phone.call("SENDMESSAGE", JSONObject().put("chatId", chatId).put("messageId", "m-" + phone.id).put("type", 1).put("text", "hi"))
        }
        assertTrue(live.texts(chats).toString() + live.backend.calls(), live.runUntil { live.texts(chats).containsAll(listOf("Bob", "Cat")) })
        // the user answers each: people the user has talked with can be added to groups
        for (name in listOf("Bob", "Cat")) {
            live.clickText(chats, name)
            val chat = live.open(ChatInnerActivity::class.java)
            chat.findViewById<EditText>(R.id.etTypingBox).setText("hello " + name)
            chat.findViewById<View>(R.id.ivSendButton).performClick()
            assertTrue(live.runUntil { synchronized(live.backend.store.messages) { live.backend.store.messages.any { it.get("text")?.asString == "hello $name" } } })
            chat.finish()
            live.runUntil(500) { false }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop screen reads its mask's pixels
    fun job25APrivateGroupAndAListOfBobAndCatAreMade() {
        // the installed app creates the manifest's PicassoProvider at start; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val main = live.signUp("+1 2025550251", "Ann", "ann_25")
        val me = Util.getMyUser().phoneNumber
        val bob = live.phone("+1 2025550252", "Bob", "bob_25")
        val cat = live.phone("+1 2025550253", "Cat", "cat_25")
        chatsFromBobAndCat(main, bob, cat)

        // the new-group choice of the group-type dialog: a name, a picture, next
        ActivityNavigator.getInstance().openGroupCreate(main, null, 2, false, false, null, true)
        val create = live.open(GroupCreateActivity::class.java)
        val next = create.findViewById<View>(R.id.headerContainer).findViewById<View>(R.id.nextButton)
        // public, then private again: the history choice is offered again
        listOf(R.id.publicButton, R.id.privateButton).forEach { create.findViewById<View>(it).performClick() }
        assertTrue(create.findViewById<View>(R.id.historyWrapper).isShown)
        // a name without a picture: next stays off
        live.type(live.field(create, R.id.etGroupName), "Book club")
        assertFalse(next.isEnabled)
        create.findViewById<View>(R.id.ivGroupImage).performClick()
        choose(create, "new_group_phone_gallery_button")
        galleryPicture(create)
        next.performClick()
        live.open(GroupEditMembersActivity::class.java)
        val pick = live.open(AddMembersActivity::class.java)
        val done = pick.findViewById<View>(R.id.doneButton)
        val rows = pick.findViewById<View>(R.id.listView)
        assertTrue(live.texts(rows).toString(), live.runUntil { live.texts(rows).containsAll(listOf("Bob", "Cat")) })
        // nobody chosen yet: no done
        assertFalse(done.isShown)
        live.clickText(rows, "Bob")
        live.clickText(rows, "Cat")
        assertTrue(done.isShown)
        done.performClick()
        val group = { live.backend.store.chats.values.singleOrNull { it.get("type").asInt == 2 } }
        val chat = live.open(ChatInnerActivity::class.java, 30_000)
        assertTrue(live.backend.calls().toString(), group() != null)
        assertTrue(live.runUntil { "Book club" in shown(chat) })
        // the group's info lists Bob and Cat; Bob, over HTTP, sees the three of them
        live.runUntil(2_000) { false }
        chat.findViewById<View>(R.id.headerContainer).performClick()
        val info = live.open(GroupInfoActivity::class.java)
        assertTrue(shown(info).toString(), live.runUntil { shown(info).containsAll(listOf("Bob", "Cat")) })
        // the owner sees when each was last seen: today
        val today = java.text.SimpleDateFormat("dd/MM/yy ", java.util.Locale.getDefault()).format(java.util.Date())
        assertEquals(shown(info).toString(), 2, shown(info).count { it.startsWith(today) })
        info.finish()
        val members = bob.call("GETCHAT", JSONObject().put("chatId", group()!!.get("id").asString)).getJSONArray("phones").toString()
        assertTrue(members, listOf(me, bob.id, cat.id).all { members.contains(it) })
        chat.finish()

        // the list: chats tab, new message, add
        chatList(main)
        ChatMainFragment.instance!!.requireView().findViewById<View>(R.id.mainChatNewMessageButton).performClick()
        live.open(NewMessageActivity::class.java).findViewById<View>(R.id.addButton).performClick()
        val newList = live.open(GroupCreateActivity::class.java)
        live.type(live.field(newList, R.id.etGroupName), "Friends")
        newList.findViewById<View>(R.id.headerContainer).findViewById<View>(R.id.nextButton).performClick()
        assertTrue(live.runUntil { newList.supportFragmentManager.fragments.any { it is ShareInnerDialog && it.view != null } })
        val share = newList.supportFragmentManager.fragments.filterIsInstance<ShareInnerDialog>().single().requireView()
        assertTrue(live.texts(share).toString(), live.runUntil { live.texts(share).containsAll(listOf("Bob", "Cat")) })
        live.clickText(share, "Bob")
        live.clickText(share, "Cat")
        share.findViewById<View>(R.id.shareBtn).performClick()
        val listChat = live.open(ChatInnerActivity::class.java)
        assertTrue(live.runUntil { "Friends" in shown(listChat) })
        val list = live.backend.store.chats.values.single { it.get("type").asInt == 3 }
        assertEquals("Friends", list.get("name").asString)
        assertEquals(setOf(me, bob.id, cat.id), list.getAsJsonArray("phones").map { it.asString }.toSet())

        // Cat is taken off the list from its info page: the server's list and the phone's member rows lose her
        val listId = list.get("id").asString
        listChat.findViewById<View>(R.id.headerContainer).performClick()
        val listInfo = live.open(GroupInfoActivity::class.java)
        assertTrue(live.runUntil { live.clickText(listInfo.findViewById(R.id.membersRecycler), "Cat") })
        choose(listInfo, "remove_from_list")
        assertTrue(live.runUntil { live.backend.store.chats[listId]!!.getAsJsonArray("phones").none { it.asString == cat.id } })
        val catRow = { AppDatabase.getInstance().chatDao.getChatUser(listId, cat.id) }
        assertTrue(live.runUntil { catRow() == null })
        assertFalse(live.runUntil(2_000) { catRow() != null })
    }

    /** Clicks [key] on the alert dialog the screen shows. */
    private fun confirm(screen: FragmentActivity, key: String) {
        live.runUntil { screen.supportFragmentManager.fragments.any { it is AlertDialogFragment && it.view != null } }
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().last()
        assertTrue(key, live.clickText(dialog.requireView(), key))
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi") // a phone's window: the requests page, its search open, holds the three rows
    fun job29TheOwnerApprovesOneJoinRequestAndDeclinesAnother() {
        // the installed app creates the manifest's PicassoProvider at start; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val main = live.signUp("+1 2025550291", "Ann", "ann_29")
        val me = Util.getMyUser().phoneNumber
        val bob = live.phone("+1 2025550292", "Bob", "bob_29")
        val cat = live.phone("+1 2025550293", "Cat", "cat_29")
        val dan = live.phone("+1 2025550294", "Dan", "dan_29")
        val kim = live.phone("+1 2025550295", "Kim", "kim_29")
        val id = bob.call("CREATEPUBLICGROUP", JSONObject().put("name", "Quiet club").put("isApprovalRequired", true))
            .getJSONObject("value").getString("id")
        // Bob hands the group to Ann: a member, an admin, then its owner as he leaves
        bob.call("ADDMEMBERS", JSONObject().put("chatId", id).put("phones", JSONArray().put(me)))
        bob.call("ADDADMIN", JSONObject().put("chatId", id).put("newPhone", me))
        bob.call("LEAVEGROUP", JSONObject().put("chatId", id))
        for (phone in listOf(cat, dan, kim)) assertTrue(phone.call("JOINPUBLICGROUP", JSONObject().put("chatId", id)).getBoolean("isSuccess"))
        val list = chatList(main)
        assertTrue(live.texts(list).toString(), live.runUntil { "Quiet club" in live.texts(list) })
        live.clickText(list, "Quiet club")
        val chat = live.open(ChatInnerActivity::class.java)
        assertTrue(live.runUntil { chat.chat.owner == me })
        live.runUntil(2_000) { false }
        chat.findViewById<View>(R.id.headerContainer).performClick()
        val info = live.open(GroupInfoActivity::class.java)
        val banner = info.findViewById<View>(R.id.joinRequestsWrapper)
        assertTrue(live.backend.calls().toString(), live.runUntil { banner.isShown && banner.hasOnClickListeners() })
        banner.performClick()
        val requests = live.open(MemberRequestsActivity::class.java)
        // the pending page and the rejected page
        val pageView = { position: Int -> requests.supportFragmentManager.fragments.filterIsInstance<MemberRequestsFragment>()
            .single { it.requireArguments().getInt("position") == position }.requireView() }
        val page = { position: Int -> live.texts(pageView(position)) }
        assertTrue(page(0).toString(), live.runUntil { page(0).containsAll(listOf("Cat", "Dan", "Kim")) })
        val group = live.backend.store.chats[id]!!
        // the search opens from its labelled band; the picked row shows it: Cat's band grey, Dan's white
        assertFalse(requests.findViewById<View>(R.id.searchEditText).isShown)
        assertTrue(live.clickText(requests.window.decorView, "search_unselected_wrapper"))
        assertTrue(live.runUntil { requests.findViewById<View>(R.id.searchEditText).let { it.isShown && it.width > 0 } })
        // "Ki" narrows the three requests to Kim; cleared, all three are listed again (twice)
        repeat(2) {
            requests.findViewById<EditText>(R.id.searchEditText).setText("Ki")
            live.runUntil { page(0).filter { it in listOf("Cat", "Dan", "Kim") } == listOf("Kim") }.let { assertTrue(page(0).toString(), it) }
            requests.findViewById<EditText>(R.id.searchEditText).setText("")
            live.runUntil { page(0).containsAll(listOf("Cat", "Dan", "Kim")) }.let { assertTrue(page(0).toString(), it) }
        }
        live.clickText(requests.window.decorView, "Cat")
        val band = { name: String -> ArrayList<View>().also { pageView(0).findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }.single().parent as View }
        assertEquals(listOf(R.color.gray_oval_color_2, R.color.white).map { requests.getColor(it) }, listOf("Cat", "Dan").map { (band(it).background as? ColorDrawable)?.color })
        // approve and reject, by the labels they show
        assertTrue(live.clickText(pageView(0), "approve_users"))
        confirm(requests, "approve_member_popup_action")
        assertTrue(live.runUntil { group.getAsJsonArray("phones").any { it.asString == cat.id } })
        // the approval's reply handled (it clears what is ticked) before Dan is picked
        assertTrue(live.runUntil { requests.requestsHandled == 1 })
        val members = { AppDatabase.getInstance().userDao.getChatById(id)!!.counters.membersCount }
        val approved = members()
        live.clickText(requests.window.decorView, "Dan")
        // the decline first cancelled: nothing is sent, Dan still waits
        assertTrue(live.clickText(pageView(0), "reject_users"))
        confirm(requests, "decline_member_popup_cancel")
        live.runUntil(1_000) { false }
        assertTrue(group.getAsJsonArray("pending").any { it.asString == dan.id })
        assertTrue(live.clickText(pageView(0), "reject_users"))
        confirm(requests, "decline_member_popup_action")
        assertTrue(live.runUntil { group.getAsJsonArray("pending").map { it.asString } == listOf(kim.id) })
        // a decline adds no member: the stored count stays as Cat's approval left it
        assertTrue(live.runUntil { requests.requestsHandled == 2 })
        assertEquals(approved, members())
        assertFalse(group.getAsJsonArray("phones").any { it.asString == dan.id })
        // the pending page lists neither; the rejected page lists Dan
        assertTrue(page(0).toString(), live.runUntil { page(0).none { it == "Cat" || it == "Dan" } })
        // the selector's second item: the rejected page
        (requests.supportFragmentManager.findFragmentById(R.id.filterSelector)!!.requireView() as android.view.ViewGroup).getChildAt(1).performClick()
        assertTrue(page(1).toString(), live.runUntil { "Dan" in page(1) && "Cat" !in page(1) })
        // Cat, over HTTP, is told she is in; Dan that he was refused
        assertEquals(1, cat.call("GETAPPROVALREQUESTSTATUS", JSONObject().put("chatId", id)).getInt("value"))
        assertEquals(2, dan.call("GETAPPROVALREQUESTSTATUS", JSONObject().put("chatId", id)).getInt("value"))
    }

    @Test
    fun job40FriendsAreInvitedFromSettingsByTheLinkCopiedAndSentByText() {
        val main = live.signUp("+1 2025550401", "Ann", "ann_40")
        val link = "trufflelive://profile/" + Util.getMyUser().phoneNumber
        // a text messaging app on the phone, to share to
        val sms = ComponentName("com.example.sms", "com.example.sms.Compose")
        shadowOf(main.packageManager).addActivityIfNotPresent(sms)
        shadowOf(main.packageManager).addIntentFilterForActivity(sms, IntentFilter(Intent.ACTION_SEND, "text/plain"))
        ownProfile(main).findViewById<View>(R.id.settingsButton).performClick()
        val settings = live.open(SettingsActivity::class.java)
        val invite = { settings.supportFragmentManager.fragments.lastOrNull { it.view != null }?.view }
        // the invite, shared to the messaging app: the message carries the link
        settings.findViewById<View>(R.id.settings_invite_friends_button).performClick()
        // the sheet's "more" row, by the label it shows
        assertTrue(live.runUntil { invite()?.let { rowShown(it, "more_wrapper") } == true })
        live.clickText(invite()!!, "more_wrapper")
        assertTrue(settings.supportFragmentManager.fragments.map { it.javaClass.simpleName + live.texts(it.view ?: return@map "") }.toString(),
            live.runUntil { invite()?.let { "com.example.sms" in live.texts(it) } == true })
        live.clickText(invite()!!, "com.example.sms")
        assertTrue(live.runUntil { live.started.any { it.action == Intent.ACTION_SEND } })
        val sent = live.started.last { it.action == Intent.ACTION_SEND }
        assertEquals("com.example.sms", sent.`package`)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(link))
        // the invite again, its link copied
        live.runUntil { settings.supportFragmentManager.fragments.none { it.view != null } }
        settings.findViewById<View>(R.id.settings_invite_friends_button).performClick()
        assertTrue(live.runUntil { invite()?.findViewById<View>(R.id.copyToClipboard)?.isShown == true })
        invite()!!.findViewById<View>(R.id.copyToClipboard).performClick()
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun job38ATagAndAPersonAreFoundFromThePeopleFilter() {
        val main = live.signUp("+1 2025550381", "Ann", "ann_38")
        live.phone("+1 2025550382", "Bob", "bob_38")
        val cat = live.phone("+1 2025550383", "Cat", "cat_38")
        cat.call("UPDATEUSERTAGS", JSONObject().put("tags", JSONArray().put("chess")))
        val people = main.peopleGroupsFragment!!.requireView()
        people.findViewById<View>(R.id.filterButton).performClick()
        val filter = live.open(PeopleFeedFilterActivity::class.java)
        // people with a picture or not
        filter.findViewById<View>(R.id.imagesOnly).performClick()
        fun search(text: String): FilterTagActivityNewListView {
            filter.findViewById<View>(R.id.newSearch).performClick()
            val screen = live.open(FilterTagActivityNewListView::class.java)
            screen.findViewById<View>(R.id.searchWrapper).findViewById<EditText>(R.id.editText).setText(text)
            return screen
        }
        // a text nobody has: the screen says so
        val none = search("zzz")
        assertTrue(live.runUntil { none.findViewById<View>(R.id.noResults).isShown })
        none.findViewById<View>(R.id.close).performClick()
        // a tag: the row comes back to the filter, applied the feed shows who has it
        val byTag = search("che")
        val tags = byTag.findViewById<View>(R.id.filterListView)
        assertTrue(live.texts(tags).toString(), live.runUntil { "#chess" in live.texts(tags) })
        live.clickText(tags, "#chess")
        assertTrue(live.runUntil { byTag.isFinishing })
        shadowOf(filter).receiveResult(live.started.last { it.component?.className == FilterTagActivityNewListView::class.java.name },
            shadowOf(byTag).resultCode, shadowOf(byTag).resultIntent)
        filter.findViewById<View>(R.id.apply).performClick()
        shadowOf(main).receiveResult(live.started.last { it.component?.className == PeopleFeedFilterActivity::class.java.name },
            shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        assertTrue(live.texts(people).toString(), live.runUntil { "Cat" in live.texts(people) && "Bob" !in live.texts(people) })
        // a person, searched by user name after an "@" from the filter again: the row opens their profile
        people.findViewById<View>(R.id.filterButton).performClick()
        val again = live.open(PeopleFeedFilterActivity::class.java)
        again.findViewById<View>(R.id.newSearch).performClick()
        val byName = live.open(FilterTagActivityNewListView::class.java)
        byName.findViewById<View>(R.id.searchWrapper).findViewById<EditText>(R.id.editText).setText("@bob_")
        val names = byName.findViewById<View>(R.id.filterListView)
        assertTrue(live.runUntil { "bob_38" in live.texts(names) })
        live.clickText(names, "bob_38")
        val profile = live.open(ProfilePagerActivity::class.java)
        assertTrue(live.runUntil { "Bob" in shown(profile) })
    }

    @Test
    fun job38AGroupSearchAnswersAfterTheRecentSearchesFailed() {
        val main = live.signUp("+1 2025550384", "Ann", "ann_38")
        groupsFeed(main)
        val groupsPage = { main.peopleGroupsFragment!!.childFragmentManager.fragments.filterIsInstance<GroupsFeedFragment>().firstOrNull()?.view }
        val filterButton = { groupsPage()?.findViewById<View>(R.id.emptyCase)?.findViewById<View>(R.id.filterButton) }
        assertTrue(live.runUntil { filterButton()?.isShown == true })
        // the groups' recent-search counts come back as a server error, set once the app model that
        // the start after sign-up fetches (and that replaces the endpoints) is in
        assertTrue(live.runUntil { live.backend.calls().count { it == "appmodel" } >= 2 })
        live.runUntil(1_000) { false }
        ServerApi.endpoints["GROUPSCOUNT"] = "api/nowhere"
        filterButton()!!.performClick()
        val filter = live.open(PeopleFeedFilterActivity::class.java)
        filter.findViewById<View>(R.id.searchWrapper).findViewById<View>(R.id.clickBite).performClick()
        val screen = live.open(FilterTagActivityNewListView::class.java)
        assertTrue(live.runUntil { "api/nowhere" in live.backend.calls() })
        // a text no group has: the search still runs, its spinner goes and the screen says so
        screen.findViewById<View>(R.id.searchWrapper).findViewById<EditText>(R.id.editText).setText("zzz")
        assertTrue(live.runUntil { "HASHTAGAUTOCOMPLETE" in live.backend.calls() && !screen.findViewById<View>(R.id.loadingResultsProgress).isShown
            && screen.findViewById<View>(R.id.noResults).isShown })
    }

    private fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    /** Home: the people tab's groups page. */
    private fun groupsFeed(main: MainActivity): View {
        main.findViewById<View>(R.id.peopleButtonContainer).performClick()
        live.runUntil { main.peopleGroupsFragment?.view != null }
        val page = main.peopleGroupsFragment!!.requireView()
        val tab = page.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view
        live.runUntil { tab.isShown && live.texts(tab).isNotEmpty() }
        tab.performClick()
        return page
    }

    @Test
    fun job28TwoPublicGroupsAreFoundAndJoinedAndAnApprovalGroupAsked() {
        val main = live.signUp("+1 2025550281", "Ann", "ann_28")
        val me = Util.getMyUser().phoneNumber
        val bob = live.phone("+1 2025550282", "Bob", "bob_28")
        val cat = live.phone("+1 2025550283", "Cat", "cat_28")
        val feed = groupsFeed(main)
        // no public group yet: the groups page shows its empty case
        val groupsPage = { main.peopleGroupsFragment!!.childFragmentManager.fragments.filterIsInstance<GroupsFeedFragment>().firstOrNull()?.view }
        val search = { groupsPage()?.findViewById<View>(R.id.emptyCase)?.findViewById<View>(R.id.filterButton) }
        assertTrue(live.runUntil { search()?.isShown == true })
        val ids = listOf("Jazz club", "Chess club", "Quiet club").associateWith { name ->
            bob.call("CREATEPUBLICGROUP", JSONObject().put("name", name).put("isApprovalRequired", name == "Quiet club")
                .put("tags", JSONArray().put("music"))).getJSONObject("value").getString("id")
        }
        // Bob and Cat post in Jazz club, each liking the other's post
        val jazz = JSONObject().put("chatId", ids["Jazz club"]!!)
        cat.call("JOINPUBLICGROUP", jazz)
        for ((who, post) in listOf(bob to "Gig tonight", cat to "Front row for me")) who.call("SENDMESSAGE", JSONObject(jazz.toString()).put("messageId", post).put("type", 1).put("text", post))
        for ((who, post) in listOf(cat to "Gig tonight", bob to "Front row for me")) who.call("ADDREACTION", JSONObject(jazz.toString()).put("messageId", post).put("type", 2))
        // then other traffic reaches her: Cat adds her to a private group
        val book = cat.call("CREATEGROUP", JSONObject().put("name", "Book club").put("Phones", JSONArray().put(me))).getJSONObject("value").getString("id")
        live.runUntil { AppDatabase.getInstance().userDao.getChatById(book) != null }
        // a search (the empty case's filter, applied) brings Bob's groups
        search()!!.performClick()
        val filter = live.open(PeopleFeedFilterActivity::class.java)
        filter.findViewById<View>(R.id.apply).performClick()
        shadowOf(main).receiveResult(live.started.last { it.component?.className == PeopleFeedFilterActivity::class.java.name },
            shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        val rows = groupsPage()!!.findViewById<RecyclerView>(R.id.groupsFeedRecycler)
        // scrolled to its end, the last group lies above the home tabs
        assertTrue(live.runUntil { (rows.adapter?.itemCount ?: 0) == ids.size && rows.childCount > 0 })
        rows.scrollBy(0, 10_000)
        val end = rows.getChildAt(rows.childCount - 1)
        val bar = main.findViewById<View>(R.id.buttonsLayout)
        assertTrue("${top(end) + end.height} ${top(bar)}", bar.isShown && top(end) + end.height <= top(bar))
        for ((name, id) in ids) {
            // scrolled to the group's row
            live.runUntil { (rows.adapter?.itemCount ?: 0) == ids.size }
            val adapter = rows.adapter as androidx.paging.PagingDataAdapter<*, *>
            rows.scrollToPosition(adapter.snapshot().items.indexOfFirst { (it as com.galvivan.live.models.Group).name == name })
            assertTrue(live.texts(feed).toString(), live.runUntil { name in live.texts(feed) })
            live.clickText(feed, name)
            val chat = live.open(ChatInnerActivity::class.java)
            val join = chat.findViewById<View>(R.id.joinGroupBtn)
            assertTrue(live.runUntil { join.isShown && name in shown(chat) })
            // its history's posts show their reaction strips and their senders' names, before and after she joins
            val rows = chat.findViewById<RecyclerView>(R.id.chatRecycler)
            val drawn = { name != "Jazz club" || listOf("Gig tonight" to "Bob", "Front row for me" to "Cat").all { (post, who) -> (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { post in live.texts(it) }?.let { who in live.texts(it) && it.findViewById<View>(R.id.emotionsSmallContainer).isShown } == true } }
            assertTrue(live.texts(rows).toString(), live.runUntil { drawn() })
            // she likes Bob's post before joining (picked from the row's selection): the stand-in counts it beside Cat's, and after she joins the strip still says so
            val gig = { (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Gig tonight" in live.texts(it) } }
            if (name == "Jazz club") {
                generateSequence(gig().findViewById<View>(R.id.tvText)) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
                chat.findViewById<View>(R.id.ivMultiSelectReact).performClick()
                assertTrue(live.runUntil { shadowOf(live.app).latestPopupWindow?.isShowing == true })
                shadowOf(live.app).latestPopupWindow.contentView.findViewById<View>(R.id.bigLike).performClick()
                val likes = { synchronized(live.backend.store.messages) { live.backend.store.messages.first { it.get("messageId").asString == "Gig tonight" } }.getAsJsonObject("reactionsCounter").get("counter_2").asInt }
                assertTrue("${likes()}", live.runUntil { likes() == 2 })
            }
            join.performClick()
            val group = live.backend.store.chats[id]!!
            // an approval-only group takes the join as a request: the owner is asked, the user waits
            val list = if (name == "Quiet club") "pending" else "phones"
            assertTrue(live.runUntil { group.getAsJsonArray(list).any { it.asString == me } })
            if (name != "Quiet club") assertTrue(live.runUntil { Util.getMyUser().isMemberOfPublicGroup(id) })
            live.runUntil(1_000) { false }
            assertTrue(live.texts(rows).toString(), drawn())
            if (name == "Jazz club") assertTrue(live.texts(gig()).toString(), app.live.broadcast.AppModelManager.getInstance().translate("you_and_others").replace("X", "1") in live.texts(gig()))
            chat.finish()
            live.runUntil(500) { false }
            // the stored chat, whose counters the groups pages show, counts the members as the server does
            assertEquals(name, group.getAsJsonArray("phones").size(), AppDatabase.getInstance().userDao.getChatById(id)!!.counters.membersCount)
        }
        // then its owner's post there and a one-to-one line from Cat, whose post stood in its history, reach her: stored, in the badge, atop the chats tab
        val badge = { main.findViewById<TextView>(R.id.chatBadge).let { if (it.isShown) it.text.toString().toInt() else 0 } }
        val unread = badge()
        bob.call("SENDMESSAGE", JSONObject(jazz.toString()).put("messageId", "Encore").put("type", 1).put("text", "Encore"))
        val withCat = cat.call("CREATECHAT", JSONObject().put("withPhone", me)).getJSONObject("value").getString("id")
        cat.call("SENDMESSAGE", JSONObject().put("chatId", withCat).put("messageId", "See you").put("type", 1).put("text", "See you"))
        assertTrue(live.runUntil { listOf("Encore", "See you").all { AppDatabase.getInstance().phoneDao.getMessageById(it) != null } && badge() == unread + 2 })
        val chats = chatList(main)
        assertTrue(live.texts(chats).toString(), live.runUntil { live.texts(chats).take(2) == listOf("Cat", "Jazz club") })
        // Bob, over HTTP, sees Ann among the members of his two open groups, and as asking in the third
        val members = { id: String -> bob.call("GETCHATMEMBERS", JSONObject().put("chatId", id)).getJSONArray("value").toString() }
        assertTrue(members(ids["Jazz club"]!!).contains(me) && members(ids["Chess club"]!!).contains(me))
        assertTrue(bob.call("GETCHATMEMBERS", JSONObject().put("chatId", ids["Quiet club"]!!).put("approvalStatus", "0"))
            .getJSONArray("value").toString().contains(me))

        // Bob hands her a public one (a member, an admin, then its owner as he leaves)
        val open = bob.call("CREATEPUBLICGROUP", JSONObject().put("name", "Open club").put("Phones", JSONArray().put(me))).getJSONObject("value").getString("id")
        bob.call("ADDADMIN", JSONObject().put("chatId", open).put("newPhone", me))
        bob.call("LEAVEGROUP", JSONObject().put("chatId", open))
        // their news handled first (the app adds each group it hears of to its own user, without the owner's name;
        // its fetches of a changed group may come back out of order): the profile's record below is what counts
        live.runUntil(30_000) { Util.getMyUser().isMemberOfPrivateGroup(book) && Util.getMyUser().myPublicGroups.any { it.id == open && it.owner == me } }
        live.runUntil(1_000) { false }

        // my groups: no code opens the screen; it starts with the intent that carries the user, as
        // the own profile loads it (with its groups, which the app keeps as its own user). It lists
        // the groups Ann is in (not the one she asks to join), the private one too, and opens one's chat
        ownProfile(main)
        assertTrue(live.runUntil { Util.getMyUser().myPublicGroups.map { it.phoneNumber.orEmpty() }.sorted() == listOf(bob.id, bob.id, me).sorted() })
        main.startActivity(Intent(main, MyGroupsActivity::class.java).putExtra(Consts.CONTACT_OBJECT, Util.getMyUser()))
        val myGroups = live.open(MyGroupsActivity::class.java)
        val imIn = myGroups.findViewById<ListView>(R.id.publicGroupsImInListView)
        assertTrue(live.texts(imIn).toString(), live.runUntil { live.texts(imIn).containsAll(listOf("Jazz club", "Chess club", "Book club")) })
        assertFalse("Quiet club" in shown(myGroups))
        // the group she owns under the groups she manages; another's group names its owner
        assertTrue(live.texts(myGroups.findViewById(R.id.publicGroupsIManageListView)).contains("Open club"))
        assertTrue(live.texts(imIn).toString(), app.live.broadcast.AppModelManager.getInstance().translate("managed_by") + " Bob" in live.texts(imIn))
        val chess = (0 until imIn.adapter.count).first { (imIn.adapter.getItem(it) as com.galvivan.live.models.Group).name == "Chess club" }
        imIn.performItemClick(imIn.getChildAt(chess), chess, chess.toLong())
        val chessChat = live.open(ChatInnerActivity::class.java)
        assertTrue(live.runUntil { "Chess club" in shown(chessChat) })

        // groups in common with Bob, from the intent ActivityNavigator.openUserGroups builds: his three groups, by name
        ActivityNavigator.getInstance().openUserGroups(main, bob.id, ArrayList())
        val common = live.open(com.galvivan.live.gui.activities.broadcast.UserGroupsActivity::class.java)
        val commonRows = common.findViewById<RecyclerView>(R.id.recycler)
        // the rows, each with its group's picture, take more than the screen: read them as they scroll by
        val seen = HashSet<String>()
        assertTrue(seen.toString(), live.runUntil { seen += live.texts(commonRows); commonRows.scrollBy(0, 300); seen.containsAll(ids.keys) })
        // scrolled to its end, the last row lies inside the window
        commonRows.scrollBy(0, 10_000)
        val last = commonRows.getChildAt(commonRows.childCount - 1)
        assertTrue(top(last) + last.height <= common.window.decorView.height)
    }

    @Test
    fun job28MyGroupsListsAPrivateGroupWithoutAPublicOne() {
        val main = live.signUp("+1 2025550284", "Ann", "ann_284")
        val cat = live.phone("+1 2025550285", "Cat", "cat_285")
        val book = cat.call("CREATEGROUP", JSONObject().put("name", "Book club").put("Phones", JSONArray().put(Util.getMyUser().phoneNumber))).getJSONObject("value").getString("id")
        live.runUntil(30_000) { Util.getMyUser().isMemberOfPrivateGroup(book) }
        ownProfile(main)
        live.runUntil(30_000) { Util.getMyUser().myPrivateGroups.orEmpty().any { it.id == book && it.phoneNumber != null } }
        main.startActivity(Intent(main, MyGroupsActivity::class.java).putExtra(Consts.CONTACT_OBJECT, Util.getMyUser()))
        val myGroups = live.open(MyGroupsActivity::class.java)
        assertTrue(shown(myGroups).toString(), live.runUntil { "Book club" in live.texts(myGroups.findViewById<ListView>(R.id.publicGroupsImInListView)) })
        // the new-group menu's public choice opens the channel form, the one that can make a public group
        val words = app.live.broadcast.AppModelManager.getInstance()
        myGroups.findViewById<View>(R.id.imageButtonMenu).performClick()
        assertTrue(live.clickText(ShadowDialog.getLatestDialog().window!!.decorView, words.translate("public_group_button")))
        assertTrue(words.translate("new_chatstream_channel") in shown(live.open(GroupCreateActivity::class.java)))
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the band's flags are read by their pixels
    fun job32ThePeopleFeedIsFilteredToShowTwoPeopleThenOne() {
        val main = live.signUp("+1 2025550321", "Ann", "ann_32")
        val bob = live.phone("+1 2025550322", "Bob", "bob_32")
        val cat = live.phone("+44 7700900323", "Cat", "cat_32")
        bob.call("UPDATEPROFILE", JSONObject().put("name", "Bob").put("gender", 1))
        cat.call("UPDATEPROFILE", JSONObject().put("name", "Cat").put("gender", 2))
        val people = main.peopleGroupsFragment!!.requireView()
        fun filter(choose: (PeopleFeedFilterActivity) -> Unit) {
            people.findViewById<View>(R.id.filterButton).performClick()
            val screen = live.open(PeopleFeedFilterActivity::class.java)
            choose(screen)
            screen.findViewById<View>(R.id.apply).performClick()
            assertTrue(screen.isFinishing)
            shadowOf(main).receiveResult(live.started.last { it.component?.className == PeopleFeedFilterActivity::class.java.name },
                shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        }
        // the feed starts with people who have a picture: nobody here has one; the countries option's card holds its words
        filter { assertTrue(live.texts(it.findViewById(R.id.usersFromCard)).isNotEmpty()) }
        live.runUntil(2_000) { false }
        assertFalse(live.texts(people).toString(), live.texts(people).contains("Bob") || live.texts(people).contains("Cat"))
        // pictures or not: both
        filter { it.findViewById<View>(R.id.imagesOnly).performClick() }
        assertTrue(live.texts(people).toString(), live.runUntil { live.texts(people).containsAll(listOf("Bob", "Cat")) })
        // a tile is as tall as what it holds, not as the list
        val tile = people.findViewById<ViewGroup>(R.id.peopleFeedRecycler).getChildAt(0) as ViewGroup
        assertEquals((0 until tile.childCount).maxOf { tile.getChildAt(it).bottom }, tile.height)
        // women only
        filter { it.findViewById<View>(R.id.female).performClick() }
        assertTrue(live.texts(people).toString(), live.runUntil { "Cat" in live.texts(people) && "Bob" !in live.texts(people) })
        // any gender, from a country: the picker lists the others' countries (their numbers' calling codes),
        // each with how many, under all of them; the one picked keeps its people in the feed
        filter { screen ->
            screen.findViewById<View>(R.id.allGender).performClick()
            fun pick(vararg names: String) {
                screen.findViewById<View>(R.id.usersFromCard).performClick()
                val picker = live.open(FilterCountriesActivity::class.java)
                val list = picker.findViewById<RecyclerView>(R.id.recycler)
                fun rows() = (0 until list.childCount).map { live.texts(list.getChildAt(it)) }
                assertTrue(rows().toString(), live.runUntil { rows().size == 3 && "2" in rows()[0]
                    && rows()[1].containsAll(listOf("United Kingdom", "1")) && rows()[2].containsAll(listOf("United States", "1")) })
                // the empty search field shows its hint
                assertFalse(picker.findViewById<View>(R.id.searchWrapper).findViewById<EditText>(R.id.editText).hint.isNullOrEmpty())
                names.forEach { assertTrue(live.clickText(list, it)) }
                picker.findViewById<View>(R.id.applyButton).performClick()
                shadowOf(screen).receiveResult(live.started.last { it.component?.className == FilterCountriesActivity::class.java.name },
                    shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            }
            // both picked: the "from" band shows each by its flag, two different squares; then the United Kingdom unpicked
            pick("United Kingdom", "United States")
            fun flag(id: Int) = screen.findViewById<View>(id).takeIf { it.width > 0 }
                ?.let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(android.graphics.Canvas(it)) }.getPixel(v.width / 2, v.height / 2) }
            assertTrue(live.runUntil { flag(R.id.country1).let { it != null && it != 0 && flag(R.id.country2).let { two -> two != null && two != 0 && two != it } } })
            pick("United Kingdom")
        }
        assertTrue(live.texts(people).toString(), live.runUntil { "Bob" in live.texts(people) && "Cat" !in live.texts(people) })
        // a person, searched by name from the filter again: the row opens their profile
        people.findViewById<View>(R.id.filterButton).performClick()
        val again = live.open(PeopleFeedFilterActivity::class.java)
        again.findViewById<View>(R.id.newSearch).performClick()
        val byName = live.open(FilterTagActivityNewListView::class.java)
        byName.findViewById<View>(R.id.searchWrapper).findViewById<EditText>(R.id.editText).setText("Bob")
        val names = byName.findViewById<View>(R.id.filterListView)
        assertTrue(live.texts(names).toString(), live.runUntil { "Bob" in live.texts(names) })
        live.clickText(names, "Bob")
        val profile = live.open(ProfilePagerActivity::class.java)
        assertTrue(live.runUntil { "Bob" in shown(profile) })
    }
}

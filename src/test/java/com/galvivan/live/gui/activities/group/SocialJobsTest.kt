/*
 * The social jobs (profiles, follows, followers, tags, reports), each from the start:
 * a user signed up through the screens against the backend stand-in, other people as phones
 * signed up over HTTP, then the user's clicks and typing on the screens the app opens.
 */
package com.galvivan.live.gui.activities.group

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.galvivan.live.LiveRun
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.ProfilePagerActivity
import com.galvivan.live.gui.activities.ReportActivity
import com.galvivan.live.gui.activities.broadcast.FollowersActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.gui.activities.notifications.NotificationsActivity
import com.galvivan.live.gui.activities.settings.EditUserDetailsActivity
import com.galvivan.live.gui.activities.settings.SettingsActivity
import com.galvivan.live.gui.activities.settings.SettingsNotificationsActivity
import com.galvivan.live.gui.activities.tags.MyTagsActivity
import com.galvivan.live.util.Util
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SocialJobsTest {
    private val live = LiveRun()

    @After
    fun tearDown() = live.stop()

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
        val clicked = live.clickText(menu.window!!.decorView, key)
        if (!clicked) menu.dismiss()
        live.runUntil { !menu.isShowing }
        return clicked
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

        val screen = followers(main)
        assertTrue(shown(screen).toString(), live.runUntil { shown(screen).containsAll(listOf("Bob", "Cat")) })
        screen.findViewById<View>(R.id.messageAllFollowersBtn).performClick()
        live.open(ChatInnerActivity::class.java)
        val list = live.backend.store.chats.values.single { it.get("type").asInt == 3 }
        assertEquals(setOf(me, bob.id, cat.id), list.getAsJsonArray("phones").map { it.asString }.toSet())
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
            screen.findViewById<View>(R.id.addTagWrapper).performClick()
            val editor = live.open(EditUserDetailsActivity::class.java)
            editor.findViewById<EditText>(R.id.tagNameText).setText(tag)
            editor.findViewById<CounterEditText>(R.id.tagDescriptionText).editText.setText("I like $tag")
            editor.findViewById<View>(R.id.headerButton).performClick()
            live.runUntil { editor.isFinishing }
            tagsScreen.pause().resume()
            assertTrue(shown(screen).toString(), live.runUntil { shown(screen).contains(tag) })
        }
        live.clickText(screen.window.decorView, "chess")
        screen.findViewById<View>(R.id.tvRemoveTag).performClick()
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
        report.findViewById<View>(R.id.etMain).findViewById<CounterEditText>(R.id.counterEditText).editText.setText("sends ads")
        send.performClick()
        assertTrue(live.runUntil { live.backend.store.reports.isNotEmpty() })
        val held = live.backend.store.reports[0]
        assertEquals(listOf(bob.id, "1", "sends ads"), listOf("reportedPhone", "reason", "text").map { held.get(it).asString })
    }
}

/*
 * Jobs 42-49, 61 and 66, watching lives and recordings, from the program's start against the
 * backend stand-in: a second phone (over HTTP) makes its lives through the stand-in's calls, the
 * app's user signs up through the screens and watches them from the feed tab. Credits start at
 * zero, so paying ends at the app's "not enough credits" first; the tests then have billing report
 * a pack paid.
 */
package live.player

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.credits.inject.PurchaseManager
import app.credits.redeem.PayForVideoDialog
import app.credits.redeem.TrufflesPackagesDialog
import app.dialogs.BecomeSponsorDialog
import app.profile.ProfileBroadcasterDialog
import gift.popup.GiftSendDialog
import app.luckywheel.LiveWheelDialog
import app.purchase.PackPurchaseDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.galvivan.live.LiveRun
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.customviews.ContentPackView
import com.galvivan.live.gui.activities.credits.OurPackagesActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.broadcast.viewerstasuses.AngelsActivity
import com.galvivan.live.gui.activities.broadcast.LiveSearchActivity
import com.galvivan.live.live_elements.activities.watch.LivePagerFilterActivity
import com.galvivan.live.gui.fragments.peoplegroups.filter.FilterCountriesActivity
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.gui.activities.ProfilePagerActivity
import com.squareup.picasso.PicassoProvider
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchLiveJobsTest {
    private val run = LiveRun()

    @Before
    fun setUp() {
        // the installed app creates the manifest's PicassoProvider at start; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    @After
    fun tearDown() = run.stop()

    /** The host's live, made and started through the stand-in's calls; its id. */
    private fun goLive(host: LiveRun.Phone, description: String, tag: String): String {
        val live = host.call("CREATELIVE", JSONObject().put("description", description).put("tags", JSONArray().put(tag))
            .put("image", "live.jpg")).getJSONObject("value")
        host.call("STARTLIVE", JSONObject().put("liveId", live.getString("id")))
        return live.getString("id")
    }

    private fun viewers(host: LiveRun.Phone, liveId: String): List<String> {
        val value = host.call("GETVIEWERS", JSONObject().put("liveId", liveId)).getJSONArray("value")
        return (0 until value.length()).map { value.getJSONObject(it).getString("phoneNumber") }
    }

    /** The feed tab, opened. */
    private fun feed(main: MainActivity): LivePagerFragment {
        main.findViewById<View>(R.id.feedButtonContainer).performClick()
        run.runUntil { main.supportFragmentManager.findFragmentByTag("LivePagerFragment") != null }
        return main.supportFragmentManager.findFragmentByTag("LivePagerFragment") as LivePagerFragment
    }

    /** The feed tab, open on its first page, a live: the incidental-content notice agreed to. */
    private fun openFeed(main: MainActivity): LivePagerFragment {
        // the start's gifts are loaded first, as on a device: a live's gift strip takes them once, when it is made
        run.runUntil { app.live.broadcast.GiftsManager.getInstance().gifts.isNotEmpty() }
        val pager = feed(main)
        run.runUntil { pager.registeredFragments.get(0) is LiveBroadcastPlayerFragment }
        agree(main)
        return pager
    }

    /** Agrees to the incidental-content notice a live shows first. */
    private fun agree(main: MainActivity) {
        run.runUntil { notice(main) != null }
        assertTrue(run.clickText(notice(main)!!, "incidental_sexual_content_agree"))
    }

    private fun notice(main: MainActivity): View? = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        .mapNotNull { it.dialog?.window?.decorView ?: it.view }.firstOrNull { run.texts(it).contains("incidental_sexual_content_agree") }

    /** A fragment of [type] with its view, anywhere among [main]'s fragments and theirs. */
    private fun <T : Fragment> shown(main: MainActivity, type: Class<T>): T? {
        fun find(manager: FragmentManager): Fragment? = manager.fragments.firstOrNull { type.isInstance(it) && it.view != null }
            ?: manager.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
        return find(main.supportFragmentManager)?.let { type.cast(it) }
    }

    private fun <T : Fragment> await(main: MainActivity, type: Class<T>): T {
        assertTrue("${type.simpleName} not shown; calls: ${run.backend.calls()}", run.runUntil { shown(main, type) != null })
        return shown(main, type)!!
    }

    private fun purchaseManager(owner: Any) =
        owner.javaClass.getDeclaredField("purchaseManager").apply { isAccessible = true }.get(owner) as PurchaseManager

    /** Billing reports a pack of 100 credits paid (only a test may); the app's balance shows them. */
    private fun creditsBought(manager: PurchaseManager, total: Double = 100.0) {
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        manager.onPurchasesUpdated(ok, listOf(Purchase("{\"orderId\":\"o-1\",\"packageName\":\"com.galvivan.live\"," +
            "\"productId\":\"credits_100\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token-1\"}", "signature")))
        assertTrue(run.runUntil { Util.getMyUser().credit.totalCredit == total })
    }

    /** The credit packs as the app opens them over [main] when credits are short: bought, then closed. */
    private fun packsBoughtAndClosed(main: MainActivity) {
        val packs = await(main, TrufflesPackagesDialog::class.java)
        creditsBought(purchaseManager(packs))
        packs.view?.findViewById<View>(R.id.backButton)?.performClick()
        run.runUntil { shown(main, TrufflesPackagesDialog::class.java) == null }
    }

    @Test
    fun job42_watchALiveFromTheFeed() {
        val main = run.signUp("+1 2025550112", "Vic", "vic_v")
        val host = run.phone("+1 2025550111", "Hana", "hana_live")
        // the host has a recording (an earlier live, ended), follows the viewer and sells a content pack: the host's lives still join and leave
        host.call("ENDLIVE", JSONObject().put("liveId", goLive(host, "Last week", "music")))
        host.call("FOLLOWLIVE", JSONObject().put("followPhone", Util.getMyUser().phoneNumber).put("follow", true))
        val media = host.call("ADDMEDIAITEMS", JSONObject().put("items", JSONArray().put(JSONObject().put("path", "a.jpg").put("type", "1")))).getJSONArray("value")
        host.call("UPDATECONTENTPACKAGE", JSONObject().put("name", "Summer").put("price", 30).put("mediaItems", JSONArray().put(media.getJSONObject(0).getString("mediaId"))))
        val first = goLive(host, "Morning songs", "music")
        val second = goLive(host, "Evening talk", "talk")
        val me = Util.getMyUser().phoneNumber

        val pager = openFeed(main)
        val page = pager.registeredFragments.get(0) as LiveBroadcastPlayerFragment
        // the newest live first, with its host's name; joining shows in the host's viewers
        assertEquals(second, page.liveItem.id)
        assertEquals("Hana", page.binding.userName.text.toString())
        assertTrue(run.runUntil { viewers(host, second) == listOf(me) })
        assertTrue(run.runUntil { page.binding.eyeTxt.isShown && page.binding.eyeTxt.text.toString() == "1" })
        // once the live shows (its pre-stream info gone), the host's name still shows
        assertTrue(run.runUntil { page.binding.streamerInfo.visibility == View.GONE })
        assertTrue(page.binding.userName.isShown)

        // the next page: the first live is joined and the second left
        main.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        assertTrue(run.runUntil { viewers(host, first) == listOf(me) && viewers(host, second).isEmpty() })
        assertEquals(first, pager.registeredFragments.get(1).liveItem.id)

        // swiped back to the first page: the second live is joined again and the first left
        val joins = run.backend.calls().count { it == "JOINLIVE" }
        val swipe = main.findViewById<ViewPager2>(R.id.viewPager)
        swipe.beginFakeDrag()
        swipe.fakeDragBy(swipe.width * 0.6f)
        swipe.endFakeDrag()
        assertTrue(run.backend.calls().takeLast(8).toString(), run.runUntil { run.backend.calls().count { it == "JOINLIVE" } > joins })
        assertTrue(run.runUntil { viewers(host, second) == listOf(me) && viewers(host, first).isEmpty() })
    }

    @Test
    fun job44_chatInsideALive() {
        val main = run.signUp("+1 2025550122", "Vic", "vic_v")
        val host = run.phone("+1 2025550121", "Hana", "hana_live")
        val liveId = goLive(host, "Morning songs", "music")
        host.call("SENDMESSAGELIVE", JSONObject().put("liveid", liveId).put("messageType", 1).put("value", "Welcome all"))
        host.call("SENDMESSAGELIVE", JSONObject().put("liveid", liveId).put("messageType", 1).put("value", "Say hello"))

        val page = openFeed(main).registeredFragments.get(0) as LiveBroadcastPlayerFragment
        val chat = page.chatFragment!!
        // the host's two lines are in the live's chat
        val rows = chat.requireView().findViewById<RecyclerView>(R.id.chatRecycler)
        assertTrue(run.runUntil { (rows.adapter?.itemCount ?: 0) >= 2 })
        // in the order sent: the earlier line above the later
        val top = { text: String -> (0 until rows.childCount).map { rows.getChildAt(it) }.first { text in run.texts(it) }.top }
        assertTrue(run.runUntil { runCatching { top("Welcome all") < top("Say hello") }.getOrDefault(false) })

        // two lines typed and sent; a blank one is not sent
        val box = chat.requireView().findViewById<EditText>(R.id.chatTypeBox)
        for (line in listOf("Hello Hana", "   ", "Nice song")) {
            box.setText(line)
            chat.requireView().findViewById<View>(R.id.chatSend).performClick()
            run.runUntil(2_000) { false }
        }
        val lines = run.runUntil {
            val messages = host.call("LIVEGETMESSAGES", JSONObject().put("liveId", liveId)).getJSONObject("value").getJSONArray("messages")
            (0 until messages.length()).map { messages.getJSONObject(it).getString("value") } ==
                listOf("Nice song", "Hello Hana", "Say hello", "Welcome all")
        }
        assertTrue(lines)
        // a line of the host's comes as the viewer taps her earlier one: the tap opens her card
        assertTrue(run.texts(rows).toString(), run.runUntil { run.texts(rows).containsAll(listOf("Hello Hana", "Nice song")) })
        val shown = rows.adapter!!.itemCount
        host.call("SENDMESSAGELIVE", JSONObject().put("liveid", liveId).put("messageType", 1).put("value", "Thanks"))
        assertTrue(run.runUntil { rows.adapter!!.itemCount > shown })
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Say hello" in run.texts(it) }.performClick()
        await(main, ProfileBroadcasterDialog::class.java).dismiss()
        // the host ends it: the viewer's end card shows the time it ran
        host.call("ENDLIVE", JSONObject().put("liveId", liveId))
        val ran = { page.childFragmentManager.fragments.filterIsInstance<EndLivePlayerFragment>().firstOrNull()?.view?.findViewById<TextView>(R.id.duration)?.text?.toString() }
        assertTrue(run.runUntil { ran()?.run { isNotEmpty() && !endsWith("00:00") } == true })
    }

    @Test
    fun job47_commentOnARecording() {
        val main = run.signUp("+1 2025550142", "Vic", "vic_v")
        val host = run.phone("+1 2025550141", "Hana", "hana_live")
        val liveId = goLive(host, "Morning songs", "music")
        host.call("ENDLIVE", JSONObject().put("liveId", liveId))
        host.call("ADDCOMMENT", JSONObject().put("liveID", liveId).put("text", "Thanks for watching"))

        val pager = feed(main)
        run.runUntil { pager.registeredFragments.get(0) is RecordedBroadcastPlayerFragment }
        val page = pager.registeredFragments.get(0) as RecordedBroadcastPlayerFragment
        assertTrue(run.clickText(page.requireView(), "comments_btn"))
        run.runUntil { pager.childFragmentManager.findFragmentByTag("CommentsBottomSheetDialog")?.view != null }
        val sheet = pager.childFragmentManager.findFragmentByTag("CommentsBottomSheetDialog")!!.requireView()
        // the tapped header and sliding panel band show their words
        assertTrue(listOf(R.id.header, R.id.slidingPanel).all { run.texts(sheet.findViewById(it)).isNotEmpty() })
        val rows = sheet.findViewById<RecyclerView>(R.id.commentsRecycler)
        assertTrue(run.runUntil { (rows.adapter?.itemCount ?: 0) == 1 })

        // an empty comment (as the sheet opens) has no send button; typed, it shows beside the field; two comments are sent
        val input = sheet.findViewById<EditText>(R.id.commentEditText)
        val send = sheet.findViewById<View>(R.id.sendBtn)
        assertFalse(send.isShown)
        // an 80-character comment keeps the button on the screen
        val long = "Lovely song, Hana! Please play it again tomorrow, my whole family loved it a lot"
        for (text in listOf(long, "Great song", "Play it again")) {
            input.setText(text)
            assertTrue(run.runUntil { send.isShown && send.left >= input.right && send.top < input.bottom &&
                IntArray(2).also { send.getLocationOnScreen(it) }[0] + send.width <= send.resources.displayMetrics.widthPixels })
            send.performClick()
            // the field clears once the comment is stored
            assertTrue(run.runUntil { input.text.isEmpty() })
        }
        assertTrue(run.texts(rows).toString(), run.runUntil { run.texts(rows).containsAll(listOf("Great song", "Play it again")) })
        val both = run.runUntil {
            val views = host.call("GETCOMMENTS", JSONObject().put("liveId", liveId).put("commentsPerPage", 10).put("page", 1))
                .getJSONObject("value").getJSONArray("commentViews")
            (0 until views.length()).map { views.getJSONObject(it).getJSONObject("comment").getString("text") }
                .containsAll(listOf("Thanks for watching", "Great song", "Play it again", long))
        }
        assertTrue(both)

        // two comments liked with their fire: the stand-in counts each like, and the sheet opened
        // again shows them
        for (text in listOf("Great song", "Play it again")) {
            (0 until rows.childCount).map { rows.getChildAt(it) }.first { text in run.texts(it) }.findViewById<View>(R.id.fireIcon).performClick()
        }
        assertTrue(run.runUntil { run.backend.store.comments.values.count { it.get("likesCount").asInt == 1 } == 2 })
        (pager.childFragmentManager.findFragmentByTag("CommentsBottomSheetDialog") as DialogFragment).dismiss()
        assertTrue(run.runUntil { pager.childFragmentManager.findFragmentByTag("CommentsBottomSheetDialog") == null })
        page.requireView().findViewById<View>(R.id.commentsBtn).performClick()
        run.runUntil { pager.childFragmentManager.findFragmentByTag("CommentsBottomSheetDialog")?.view != null }
        val again = pager.childFragmentManager.findFragmentByTag("CommentsBottomSheetDialog")!!.requireView().findViewById<RecyclerView>(R.id.commentsRecycler)
        assertTrue(run.runUntil { (0 until again.childCount).count { again.getChildAt(it).findViewById<TextView>(R.id.fireCount).let { c -> c.isShown && c.text == "1" } } == 2 })
        // a five-line chorus shorter than the more label shows whole, with the label after it
        val reopened = pager.childFragmentManager.findFragmentByTag("CommentsBottomSheetDialog")!!.requireView()
        reopened.findViewById<EditText>(R.id.commentEditText).setText("la\nla\nla\nla\nla")
        assertTrue(run.runUntil { reopened.findViewById<View>(R.id.sendBtn).isShown })
        reopened.findViewById<View>(R.id.sendBtn).performClick()
        assertTrue(run.texts(again).toString(), run.runUntil { "la\nla\nla\nla\nla... lv_comment_text_more" in run.texts(again) })
    }

    @Test
    fun job43_searchTheFeed() {
        val main = run.signUp("+1 2025550152", "Vic", "vic_v")
        val host = run.phone("+972 525550151", "Hana", "hana_live")
        host.call("UPDATEPROFILE", JSONObject().put("gender", 2))
        val songs = goLive(host, "Morning songs", "music")
        val talk = goLive(host, "Evening talk", "talk")
        val tom = run.phone("+44 7700900151", "Tom", "tom_live")
        tom.call("UPDATEPROFILE", JSONObject().put("gender", 1))
        val jazz = goLive(tom, "Night jazz", "jazz")
        // two others watch the songs: the most viewed live
        tom.call("JOINLIVE", JSONObject().put("liveId", songs))
        run.phone("+49 15112340151", "Uma", "uma_live").call("JOINLIVE", JSONObject().put("liveId", songs))

        val pager = openFeed(main)
        pager.registeredFragments.get(0).requireView().findViewById<View>(R.id.filter).performClick()
        val filter = run.open(LivePagerFilterActivity::class.java)
        // the countries option's card holds its words
        assertTrue(run.texts(filter.findViewById(R.id.usersFromCard)).isNotEmpty())
        val filterIntent = run.started.last { it.component?.className == LivePagerFilterActivity::class.java.name }
        filter.findViewById<View>(R.id.searchWrapper).findViewById<View>(R.id.clickBite).performClick()
        val search = run.open(LiveSearchActivity::class.java)
        val searchIntent = run.started.last { it.component?.className == LiveSearchActivity::class.java.name }
        val field = search.findViewById<EditText>(R.id.searchEditText)
        field.setText("songs")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(search.isFinishing)

        // the term goes back through the filter screen to the feed, which shows the matching live only
        shadowOf(filter).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).resultIntent)
        assertTrue(filter.isFinishing)
        shadowOf(main).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        assertTrue(run.runUntil { runCatching { pager.registeredFragments.get(0).liveItem.id }.getOrNull() == songs })

        // the filter's choices, applied: the feed lists what each asks
        fun filtered(choose: (LivePagerFilterActivity) -> Unit) {
            assertTrue(run.runUntil { pager.registeredFragments.get(0)?.view != null })
            pager.registeredFragments.get(0).requireView().findViewById<View>(R.id.filter).performClick()
            val screen = run.open(LivePagerFilterActivity::class.java)
            choose(screen)
            screen.findViewById<View>(R.id.apply).performClick()
            shadowOf(main).receiveResult(run.started.last { it.component?.className == LivePagerFilterActivity::class.java.name },
                Activity.RESULT_OK, shadowOf(screen).resultIntent)
        }
        fun lives() = pager.liveItems.map { it.id }
        // female hosts: Hana's lives, newest first
        filtered { it.findViewById<View>(R.id.clearSearchTerm).performClick(); it.findViewById<View>(R.id.female).performClick() }
        assertTrue(lives().toString(), run.runUntil { lives() == listOf(talk, songs) })
        // any host, by viewers: the songs first
        filtered { it.findViewById<View>(R.id.allGender).performClick(); it.findViewById<View>(R.id.sortByViewers).performClick() }
        assertTrue(lives().toString(), run.runUntil { lives().size == 3 && lives().first() == songs })
        // from a country: the picker lists the live hosts' countries, each with how many, under all of them
        filtered { screen ->
            screen.findViewById<View>(R.id.usersFromCard).performClick()
            val picker = run.open(FilterCountriesActivity::class.java)
            val list = picker.findViewById<RecyclerView>(R.id.recycler)
            fun rows() = (0 until list.childCount).map { run.texts(list.getChildAt(it)) }
            assertTrue(rows().toString(), run.runUntil { rows().size == 3 && "2" in rows()[0]
                && rows().drop(1).flatten().containsAll(listOf("Israel", "United Kingdom")) && rows().drop(1).all { "1" in it } })
            assertTrue(run.clickText(list, "United Kingdom"))
            picker.findViewById<View>(R.id.applyButton).performClick()
            shadowOf(screen).receiveResult(run.started.last { it.component?.className == FilterCountriesActivity::class.java.name },
                shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        }
        assertTrue(lives().toString(), run.runUntil { lives() == listOf(jazz) })
        // following: Vic follows no one, so no live is left and the feed says so
        filtered { it.findViewById<View>(R.id.following).performClick() }
        assertTrue(lives().toString(), run.runUntil { lives().isEmpty() && pager.requireView().findViewById<View>(R.id.emptyCase).isShown })
    }
    @Test
    fun job45_sendGiftsInALive() {
        val main = run.signUp("+1 2025550162", "Vic", "vic_v")
        val host = run.phone("+1 2025550161", "Hana", "hana_live")
        val liveId = goLive(host, "Morning songs", "music")
        val page = openFeed(main).registeredFragments.get(0) as LiveBroadcastPlayerFragment
        // the gift strip shows the catalogue's gifts with their prices
        val strip = page.binding.giftsHorizontal
        // a phone-sized screen lays the strip out, so its gifts exist to be tapped
        val gifts = strip.findViewById<RecyclerView>(R.id.horizontalGiftsRecycler)
        run.runUntil { (gifts.adapter?.itemCount ?: 0) >= 2 }
        gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST))
        gifts.layout(0, 0, 1080, gifts.measuredHeight)
        assertTrue("gifts ${app.live.broadcast.GiftsManager.getInstance().gifts.keys}, strip ${strip.visibility}/${strip.isShown}, " +
            "rows ${gifts.adapter?.itemCount}/${gifts.childCount} ${gifts.layoutManager}",
            run.runUntil { run.texts(strip).containsAll(listOf("10", "20")) })

        // joined (the gift strip is set up for the live)
        val me = Util.getMyUser().phoneNumber
        assertTrue(run.runUntil { viewers(host, liveId) == listOf(me) })
        run.runUntil(1_000) { false }
        // no credits yet: the gift is not sent, the credit packs open as "not enough credits"
        assertTrue(run.clickText(strip, "10"))
        val packs = await(main, TrufflesPackagesDialog::class.java)
        assertTrue(run.texts(packs.requireView()).contains("insufficient_truffles_head"))
        assertFalse(run.backend.calls().contains("SENDMESSAGELIVE"))
        packsBoughtAndClosed(main)

        // two gifts sent: their price goes from the viewer to the host, and both are the live's messages
        for ((price, left) in listOf("10" to 90.0, "20" to 70.0)) {
            assertTrue(run.runUntil { run.texts(strip).contains(price) })
            assertTrue(run.clickText(strip, price))
            // the reply's credits are stored a moment before the send's lock is freed for the next gift
            assertTrue(run.runUntil { Util.getMyUser().credit.totalCredit == left && !app.feed.SendGiftsHelper.sendInProgress })
        }
        assertEquals(30L, run.backend.store.credits[host.id])
        val messages = host.call("LIVEGETMESSAGES", JSONObject().put("liveId", liveId)).getJSONObject("value").getJSONArray("messages")
        assertEquals(listOf("heart", "rose"), (0 until messages.length()).map { messages.getJSONObject(it).getString("value") })
    }

    @Test
    fun job46_becomeTheHostsSponsor() {
        val main = run.signUp("+1 2025550172", "Vic", "vic_v")
        val host = run.phone("+1 2025550171", "Hana", "hana_live")
        // a red photo, kept as an upload
        run.backend.store.files["uploads/hana.png"] = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        host.call("UPDATEPROFILE", JSONObject().put("wantsToReceiveTruffles", true).put("picture", "uploads/hana.png"))
        // her interests: more tags than one row of her card holds
        val tags = listOf("morningsongs", "guitarlessons", "acousticcovers", "folkmusic", "songwriting", "livemusic")
        host.call("UPDATEUSERTAGS", JSONObject().put("tags", JSONArray(tags)))
        val liveId = goLive(host, "Morning songs", "music")
        val page = openFeed(main).registeredFragments.get(0) as LiveBroadcastPlayerFragment
        assertTrue(run.runUntil { page.binding.userName.hasOnClickListeners() })

        // the host's card from the live, "become a sponsor" on it: the sheet tells how many credits
        // make a sponsor and how many are still to send ([left]: what the viewer has not sent yet)
        fun sponsorSheet(left: Int): BecomeSponsorDialog {
            page.binding.userName.performClick()
            val card = await(main, ProfileBroadcasterDialog::class.java).requireView()
            // the host's photo is drawn on her card
            val photo = card.findViewById<View>(R.id.profileImage)
            assertTrue(run.runUntil { photo.width > 0 && Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888).also { photo.draw(Canvas(it)) }.getPixel(photo.width / 2, photo.height / 2) == Color.RED })
            // and all her tags
            assertTrue(run.runUntil { run.texts(card.findViewById(R.id.tagsContainer)).containsAll(tags.map { "#$it" }) })
            val become = card.findViewById<View>(R.id.becomeSponsorButton)
            assertTrue(run.runUntil { become.isShown })
            become.performClick()
            val sheet = await(main, BecomeSponsorDialog::class.java)
            assertTrue(run.runUntil { run.texts(sheet.requireView()).firstOrNull()?.startsWith("Sponsor Hana") == true })
            assertTrue(run.texts(sheet.requireView()).toString(),
                run.texts(sheet.requireView()).contains("A sponsor sends 6000 credits to this host: $left to go."))
            return sheet
        }
        // the sheet's send opens the gifts
        fun sponsorGifts(left: Int): GiftSendDialog {
            sponsorSheet(left).requireView().findViewById<View>(R.id.sendGiftBtn).performClick()
            return await(main, GiftSendDialog::class.java)
        }
        fun tap(gifts: GiftSendDialog, price: String) {
            val grid = gifts.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST))
            grid.layout(0, 0, 1080, grid.measuredHeight)
            assertTrue(run.clickText(grid, price))
        }

        // with no credits a gift is not sent: the balance stays 0
        var gifts = sponsorGifts(6000)
        tap(gifts, "10")
        run.runUntil(2_000) { false }
        assertFalse(run.backend.calls().contains("SENDMESSAGELIVE"))
        assertEquals("0", gifts.requireView().findViewById<android.widget.TextView>(R.id.balancePts).text.toString())

        // credits bought from the gifts' buy button; a gift sent, then another from the sheet again
        gifts.requireView().findViewById<View>(R.id.buyPointsBtn).performClick()
        packsBoughtAndClosed(main)
        tap(gifts, "10")
        assertTrue(run.runUntil { Util.getMyUser().credit.totalCredit == 90.0 })
        gifts.dismiss()
        assertTrue(run.runUntil { shown(main, GiftSendDialog::class.java) == null })
        gifts = sponsorGifts(5990)
        tap(gifts, "20")
        assertTrue(run.runUntil { Util.getMyUser().credit.totalCredit == 70.0 })
        assertEquals(30L, run.backend.store.credits[host.id])
        // the sheet again: the 30 credits sent are off what is still to send
        gifts.dismiss()
        assertTrue(run.runUntil { shown(main, GiftSendDialog::class.java) == null })
        sponsorSheet(5970)

        // two fans become angels: each gives one tip of the angel price in the live and one to Vic (the
        // gifts above make no angel). The angels lists (no code opens them: started as their intents),
        // Vic's and the host's, list both
        for ((number, name) in listOf("+1 2025550173" to "Kai", "+1 2025550174" to "Max")) {
            val fan = run.phone(number, name, name.lowercase() + "_a")
            repeat(20) { fan.call("BUYCREDIT", JSONObject().put("productId", "credits_500").put("receipt", "r-$name-$it")) }
            fan.call("SENDMESSAGELIVE", JSONObject().put("liveid", liveId).put("messageType", 3).put("value", "5000"))
            fan.call("SENDMESSAGELIVE", JSONObject().put("toPhone", Util.getMyUser().phoneNumber).put("messageType", 3).put("value", "5000"))
        }
        val hana = com.galvivan.live.util.GsonHelper.getFullGsonSerializer().fromJson(host.call("GETUSER", JSONObject().put("otherPhone", host.id))
            .getJSONObject("value").toString(), com.galvivan.live.models.User::class.java)
        for ((mode, names) in listOf(1 to listOf("Kai", "Max"), 3 to listOf("K...i", "M...x"))) {
            main.startActivity(android.content.Intent(main, AngelsActivity::class.java).putExtra("screenMode", mode).putExtra("user", hana))
            val angels = run.open(AngelsActivity::class.java)
            // the filter's two tabs show their labels
            assertEquals(if (mode == 1) listOf("angelss_list_my", "angeling_list_my") else listOf("angels_list", "angeled_list"),
                run.texts(angels.findViewById(R.id.filterSelector)))
            assertTrue(run.runUntil { run.texts(angels.findViewById(R.id.recycler)).let { it.containsAll(names) && "you_key" !in it } })
            // its search band, tapped by its label, focuses the search field, which says what it is for
            assertTrue(run.clickText(angels.window.decorView, "search_unselected_wrapper") && angels.findViewById<EditText>(R.id.searchEditText).let { it.hasFocus() && it.hint == "search_edit_text" })
            angels.finish()
        }
    }

    @Test
    fun job48_payToViewAPhoto() {
        val main = run.signUp("+1 2025550182", "Vic", "vic_v")
        val host = run.phone("+1 2025550181", "Hana", "hana_live")
        val photo = host.call("CREATELIVE", JSONObject().put("isPhoto", true).put("image", "beach.jpg").put("description", "Beach")
            .put("tags", JSONArray().put("travel")).put("payToViewAskingPrice", 20)).getJSONObject("value").getString("id")
        host.call("APPROVELIVE", JSONObject().put("liveId", photo))

        val pager = feed(main)
        run.runUntil { pager.registeredFragments.get(0) is RecordedBroadcastPlayerFragment }
        val page = pager.registeredFragments.get(0) as RecordedBroadcastPlayerFragment
        assertEquals(photo, page.liveItem.id)
        // the photo is covered, with its price
        val uncover = page.requireView().findViewById<View>(R.id.uncoverCenter)
        assertTrue(run.runUntil { uncover.isShown })
        assertEquals("20", page.requireView().findViewById<android.widget.TextView>(R.id.uncoverCenterTextPrice).text.toString())

        // with no credits paying sends nothing; the dialog's buy button opens the credit packs
        assertTrue(run.clickText(page.requireView(), "uncover_center_text"))
        var dialog = await(main, PayForVideoDialog::class.java)
        // the pay band holds its word
        assertEquals(listOf("uncover_pay_now"), run.texts(dialog.requireView().findViewById(R.id.sendWrapper)))
        dialog.requireView().findViewById<View>(R.id.sendWrapper).performClick()
        run.runUntil(2_000) { false }
        assertFalse(run.backend.calls().contains("REQUESTTIP"))
        assertTrue(run.clickText(dialog.requireView(), "buy_now"))
        val packs = run.open(OurPackagesActivity::class.java)
        creditsBought(purchaseManager(packs))
        packs.finish()
        assertTrue(run.runUntil { shown(main, PayForVideoDialog::class.java) == null })

        // the credits were spent elsewhere meanwhile: the server refuses, the loader goes and the error shows
        val me = Util.getMyUser().phoneNumber
        val balance = run.backend.store.credits[me]!!
        run.backend.store.credits[me] = 0L
        assertTrue(run.clickText(page.requireView(), "uncover_center_text"))
        dialog = await(main, PayForVideoDialog::class.java)
        dialog.requireView().findViewById<View>(R.id.sendWrapper).performClick()
        assertTrue(run.runUntil { run.backend.calls().contains("REQUESTTIP") && dialog.requireView().findViewWithTag<View>("loaderLayoutTag") == null
            && shown(main, dialogs2.AlertDialogFragment::class.java) != null })
        assertFalse(run.backend.calls().contains("CONFIRMTIP"))
        shown(main, dialogs2.AlertDialogFragment::class.java)!!.dismiss()
        dialog.dismiss()
        run.backend.store.credits[me] = balance
        assertTrue(run.runUntil { shown(main, PayForVideoDialog::class.java) == null })
        val paidFrom = run.backend.calls().size

        // paid: requested, confirmed and tipped; the viewer's balance shows 80, the host has the 20
        // credits and the photo is paid for this viewer (the page uncovers once the tip's gift
        // animation has played: AnimationQueue, its files come from the animation server)
        assertTrue(run.clickText(page.requireView(), "uncover_center_text"))
        dialog = await(main, PayForVideoDialog::class.java)
        dialog.requireView().findViewById<View>(R.id.sendWrapper).performClick()
        assertTrue(run.runUntil { Util.getMyUser().credit.totalCredit == 80.0 })
        assertEquals(listOf("REQUESTTIP", "CONFIRMTIP", "SENDMESSAGELIVE"), run.backend.calls().drop(paidFrom).filter { it in listOf("REQUESTTIP", "CONFIRMTIP", "SENDMESSAGELIVE") })
        assertEquals(20L, run.backend.store.credits[host.id])
        assertTrue(run.backend.store.payedToView[photo + "/" + Util.getMyUser().phoneNumber]!!.has("amount"))
        assertTrue(run.runUntil { !uncover.isShown })
    }

    @Test
    fun job49_theHostsWheelSpinsForTheViewer() {
        val main = run.signUp("+1 2025550192", "Vic", "vic_v")
        val host = run.phone("+1 2025550191", "Hana", "hana_live")
        val liveId = goLive(host, "Morning songs", "music")
        val page = openFeed(main).registeredFragments.get(0) as LiveBroadcastPlayerFragment
        val rows = page.chatFragment!!.requireView().findViewById<RecyclerView>(R.id.chatRecycler)
        val wheel = { page.childFragmentManager.findFragmentByTag(LiveWheelDialog::class.java.name) as LiveWheelDialog? }

        // a plain line goes to the chat and opens no wheel
        host.call("SENDMESSAGELIVE", JSONObject().put("liveid", liveId).put("messageType", 1).put("value", "Wheel soon"))
        assertTrue(run.runUntil { (rows.adapter?.itemCount ?: 0) >= 1 })
        assertTrue(wheel() == null)

        // the device plays the wheel's sound
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1_000, 0) }
        // the host spins a wheel of eight activities (the animation's slots), stopping at "Dance": the viewer's wheel opens on them
        val activities = listOf("Sing a song", "Dance", "Tell a joke", "Read a poem", "Draw", "Quiz", "Story", "Stretch")
        val spin = JSONObject().put("endValue", "Dance").put("value", "Dance").put("values", JSONArray(activities))
        host.call("SENDMESSAGELIVE", JSONObject().put("liveid", liveId).put("messageType", 1000).put("value", spin.toString()))
        assertTrue(run.runUntil { wheel()?.view != null })
        val page2 = shadowOf(wheel()!!.requireView().findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
        assertTrue(page2.contains("Dance") && !page2.contains("1234567890\\r!&"))
        // the host ends the live: the wheel closes, the end card shows
        host.call("ENDLIVE", JSONObject().put("liveId", liveId))
        assertTrue(run.runUntil { page.childFragmentManager.fragments.any { it is EndLivePlayerFragment && it.view != null } })
        assertTrue("the wheel stays over the end card", run.runUntil { wheel() == null })
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun job61_watchAUsersRecordings() {
        val main = run.signUp("+1 2025550198", "Vic", "vic_v")
        val host = run.phone("+1 2025550197", "Hana", "hana_live")
        val first = goLive(host, "Morning songs", "music")
        host.call("ENDLIVE", JSONObject().put("liveId", first))
        val second = goLive(host, "Evening talk", "talk")
        host.call("ENDLIVE", JSONObject().put("liveId", second))
        val likes = { id: String -> run.backend.store.lives[id]!!.getAsJsonObject("counters").get("reclikes")?.asLong ?: 0L }

        // the feed shows the host's recordings, the newest first, with the host's name (no
        // picture: the recording's file would come from the media server)
        val pager = feed(main)
        run.runUntil { pager.registeredFragments.get(0) is RecordedBroadcastPlayerFragment }
        val page = pager.registeredFragments.get(0) as RecordedBroadcastPlayerFragment
        assertEquals(second, page.liveItem.id)
        val name = page.requireView().findViewById<android.widget.TextView>(R.id.userName)
        assertTrue(name.text.toString(), run.runUntil { name.text.startsWith("Hana") })
        // liked, and a second tap takes the like back
        val fire = page.requireView().findViewById<View>(R.id.fireBtn)
        assertTrue(run.clickText(page.requireView(), "fire_btn"))
        assertTrue(run.runUntil { likes(second) == 1L })
        fire.performClick()
        assertTrue(run.runUntil { likes(second) == 0L })

        // the next page is the older recording, liked too
        main.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        assertTrue(run.runUntil { (pager.registeredFragments.get(1) as? RecordedBroadcastPlayerFragment)?.view != null })
        val older = pager.registeredFragments.get(1) as RecordedBroadcastPlayerFragment
        assertEquals(first, older.liveItem.id)
        older.requireView().findViewById<View>(R.id.fireBtn).performClick()
        assertTrue(run.runUntil { likes(first) == 1L })

        // the host's profile, opened as her avatar on a live opens it: her recordings, none labelled hidden (the owner's own label)
        UtilsV2.openProfileCheckUserExists(main, host.id, 0, false)
        val profile = run.open(ProfilePagerActivity::class.java)
        val cards = profile.findViewById<RecyclerView>(R.id.profileRecyclerView)
        val labels = { (0 until cards.childCount).mapNotNull { cards.getChildAt(it).findViewById<View>(R.id.hidden) } }
        assertTrue(run.runUntil { labels().isNotEmpty() })
        assertTrue(labels().none { it.isShown })
        // her card's tip button shows a picture the size of the icons beside it (48 dp), and a tap opens the tip
        val tip = (labels().first().parent as View).findViewById<android.widget.ImageView>(R.id.tipIcon)
        assertTrue(run.runUntil { tip.isShown && tip.drawable != null && tip.width == (48 * tip.resources.displayMetrics.density).toInt() && tip.height == tip.width })
        tip.performClick()
        assertTrue(run.runUntil { profile.supportFragmentManager.fragments.any { it is GiftSendDialog && it.view != null } })
    }

    @Test
    fun job66_buyAContentPack() {
        val main = run.signUp("+1 2025550196", "Vic", "vic_v")
        val host = run.phone("+1 2025550195", "Hana", "hana_live")
        val media = host.call("ADDMEDIAITEMS", JSONObject().put("items", JSONArray()
            .put(JSONObject().put("path", "a.jpg").put("type", "1")).put(JSONObject().put("path", "b.mp4").put("type", "2")))).getJSONArray("value")
        host.call("UPDATECONTENTPACKAGE", JSONObject().put("name", "Summer").put("description", "Two from the beach").put("price", 30)
            .put("mediaItems", JSONArray().put(media.getJSONObject(0).getString("mediaId")).put(media.getJSONObject(1).getString("mediaId"))))
        val photo = host.call("CREATELIVE", JSONObject().put("isPhoto", true).put("image", "beach.jpg").put("tags", JSONArray().put("travel"))).getJSONObject("value").getString("id")
        host.call("APPROVELIVE", JSONObject().put("liveId", photo))

        val pager = feed(main)
        run.runUntil { pager.registeredFragments.get(0) is RecordedBroadcastPlayerFragment }
        val tile = pager.registeredFragments.get(0).requireView().findViewById<ContentPackView>(R.id.addContentPackage)
        assertTrue(run.runUntil { tile.isShown && run.texts(tile).any { it.startsWith("30") } })
        tile.binding.contentLayout.performClick()
        val sheet = await(main, PackPurchaseDialog::class.java)
        assertTrue(run.texts(sheet.requireView()).contains("Summer"))

        // not enough credits: the credit packs open; bought, the pack is paid and becomes the viewer's
        sheet.requireView().findViewById<View>(R.id.doneButton).performClick()
        packsBoughtAndClosed(main)
        sheet.requireView().findViewById<View>(R.id.doneButton).performClick()
        val packageId = { run.backend.store.user(Util.getMyUser().phoneNumber)!!.getAsJsonObject("additional")?.get("purchasedContentPackages")?.toString() ?: "" }
        assertTrue(run.backend.calls().takeLast(12).toString(), run.runUntil { packageId().contains(run.backend.store.user(host.id)!!.getAsJsonObject("contentPackage").get("packageId").asString) })
        assertEquals(30L, run.backend.store.credits[host.id])
        assertTrue(run.runUntil { Util.getMyUser().credit.totalCredit == 70.0 })
        // the sheet closes; with animations on again (the feed turned them off), credits bought from
        // the home header show their congratulation: the pack's skipped tip holds no queue
        assertTrue(run.runUntil { !sheet.isAdded })
        app.dialog.AnimationQueue.setEnabled(true); app.dialog.AnimationQueue.setSuppressed(false)
        main.findViewById<View>(R.id.peopleButtonContainer).performClick()
        assertTrue(run.runUntil { main.peopleGroupsFragment?.view?.findViewById<View>(R.id.userNameField)?.hasOnClickListeners() == true })
        main.peopleGroupsFragment!!.requireView().findViewById<View>(R.id.userNameField).performClick()
        val packs = run.open(OurPackagesActivity::class.java)
        creditsBought(purchaseManager(packs), 170.0)
        assertTrue(run.runUntil { packs.supportFragmentManager.fragments.any { it is animation.dialogs.CongratsAnimationDialog && it.view != null } })
    }
}

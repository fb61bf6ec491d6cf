/*
 * Jobs 50-65, hosting lives, from the program's start against the backend stand-in. Going live
 * (50, 51) and what only a running live offers (53-57) stop at BroadcastFlowManager's licence
 * check: the model gives no streaming licence. Broadcast settings (52) open as their in-app link
 * (LinksDirections "trufflelive::stream-settings") opens them. Content (58, 59, 62-64) is a
 * photo the user uploads from the go-live overlay; the other phones pay for it over HTTP. The
 * photo makes the user a broadcaster, whose monetize menu offers a content pack (65).
 */
package com.galvivan.live.gui.activities.broadcast

import android.Manifest
import app.live.broadcast.SdCardManager
import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.provider.OpenableColumns
import com.galvivan.live.content_packs.activities.ContentPackGalleryActivity
import com.galvivan.live.content_packs.activities.CreateContentPackActivity
import com.galvivan.live.customviews.ContentPackView
import com.galvivan.live.customviews.GeneralFormFieldV2
import com.galvivan.live.gui.activities.MaskCropActivity
import com.squareup.picasso.PicassoProvider
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.EditText
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import com.galvivan.live.LiveRun
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.automatedmessages.activities.AutomatedMessagesActivity
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.live_elements.activities.broadcast.LiveBroadcastActivity
import com.galvivan.live.live_elements.settings.LiveConfiguration
import com.galvivan.live.util.BroadcastUtils
import com.galvivan.live.util.Util
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.broadcast.contactyouraudience.ContactYourAudienceActivity
import com.galvivan.live.gui.activities.broadcast.contactyouraudience.ContactYourAudienceUserActivity
import dialogs.GeneralPopupDialog
import dialogs2.AlertDialogFragment
import dialogs2.TopInfoDropDown
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import androidx.work.WorkInfo
import backend.Store
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import org.json.JSONArray
import androidx.fragment.app.DialogFragment
import ui.tags.MyTagsFragment
import org.json.JSONObject
import app.live.broadcast.AppPreferences
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.util.LinksDirections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class HostLiveJobsTest {
    private val run = LiveRun()

    @After
    fun tearDown() = run.stop()

    /** The go-live overlay's [button] stops at the licence check: no broadcaster screen, no live. */
    private fun goLiveStopsAtTheLicenceCheck(button: Int) {
        val main = run.signUp("+1 2025550131", "Hana", "hana_live")
        main.findViewById<View>(R.id.mainActivityGoLiveBtn).performClick()
        run.runUntil(3_000) { false }
        main.findViewById<View>(button).performClick()
        run.runUntil(3_000) { false }
        assertNull(LiveConfiguration.getInstance().nanoLicense)
        assertFalse(run.started.any { it.component?.className == LiveBroadcastActivity::class.java.name })
        assertFalse(run.backend.calls().contains("CREATELIVE"))
    }

    /** The views under [view] that answer a click. */
    private fun clickable(view: View): List<View> =
        (if (view.hasOnClickListeners()) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { clickable(group.getChildAt(it)) } } ?: emptyList())

    private fun dialogView(dialog: DialogFragment): View = dialog.dialog?.window?.decorView ?: dialog.requireView()

    /**
     * A photo uploaded as content from the go-live overlay's upload button: a picture from the
     * gallery, the suggested tag "music" and the typed tag [tag], then the upload button; the
     * stand-in's content id.
     */
    private fun photoUploaded(main: MainActivity, tag: String): String {
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        main.findViewById<View>(R.id.mainActivityGoLiveBtn).performClick()
        run.runUntil(2_000) { false }
        main.findViewById<View>(R.id.uploadVideoButton).performClick()
        val screen = run.open(LiveBroadcastActivity::class.java)
        val opened = run.started.last { it.component?.className == LiveBroadcastActivity::class.java.name }
        assertTrue(run.runUntil { screen.preBroadcastFragment?.view != null })
        val pre = screen.preBroadcastFragment!!
        val goLive = pre.requireView().findViewById<View>(R.id.goLiveBtn)

        // the picture, from the phone's gallery
        pre.requireView().findViewById<View>(R.id.preStreamBroadcastImageCard).performClick()
        assertTrue(run.runUntil { screen.supportFragmentManager.findFragmentByTag("GeneralPopupDialog")?.view != null })
        val sources = screen.supportFragmentManager.findFragmentByTag("GeneralPopupDialog") as GeneralPopupDialog
        assertTrue(run.clickText(dialogView(sources), "lv_pre_img_phone_gallery"))
        val gallery = shadowOf(screen).nextStartedActivityForResult.intent
        val picture = java.io.File(screen.cacheDir, "$tag.jpg")
        picture.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        run.runUntil(1_000) { false }
        // no tag yet: the upload button stays off
        assertFalse(goLive.isEnabled)

        // the tags: the tag row's add button, a suggested tag picked and one typed, done
        val tagsRow = pre.requireView().findViewById<View>(R.id.tagsFragment)
        assertTrue(run.runUntil { clickable(tagsRow).any { it is ImageView } })
        clickable(tagsRow).last { it is ImageView }.performClick()
        assertTrue(run.runUntil { screen.supportFragmentManager.findFragmentByTag("MyTagsFragment")?.view != null })
        val picker = screen.supportFragmentManager.findFragmentByTag("MyTagsFragment") as MyTagsFragment
        assertTrue(run.runUntil { run.texts(picker.requireView()).contains("music") })
        assertTrue(run.clickText(picker.requireView(), "music"))
        val input = picker.requireView().findViewById<View>(R.id.tagsEditText).findViewById<CounterEditText>(R.id.counterEditText)
        // a comma pasted inside a tag is taken out, the text after it kept
        input.editText.setText("ja,zz")
        assertEquals("jazz", input.editText.text.toString())
        input.editText.setText(tag)
        input.findViewById<View>(R.id.plus).performClick()
        run.runUntil(1_000) { false }
        picker.requireView().findViewById<View>(R.id.headerButton).performClick()
        assertTrue(run.runUntil { goLive.isEnabled })

        // uploaded: the screen hands the picture back, the home screen sends it up and makes it content
        goLive.performClick()
        assertTrue(run.runUntil { screen.isFinishing })
        val before = run.backend.store.lives.keys.toSet()
        shadowOf(main).receiveResult(opened, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertTrue(run.backend.calls().takeLast(10).toString(), run.runUntil(30_000) { (run.backend.store.lives.keys - before).isNotEmpty() })
        return (run.backend.store.lives.keys - before).single()
    }

    /** The shown views with id [id] under [view]. */
    private fun shownWithId(view: View, id: Int): List<View> =
        (if (view.id == id && view.isShown) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { shownWithId(group.getChildAt(it), id) } } ?: emptyList())

    /** The own profile tab, once it lists recordings, scrolled past its header: the newest one's options button. */
    private fun newestRecording(main: MainActivity): View {
        main.findViewById<View>(R.id.myProfileContainer).performClick()
        val buttons = { main.findViewById<View>(R.id.profileRecyclerView)?.let { shownWithId(it, R.id.moreBtn) } ?: emptyList() }
        assertTrue(run.runUntil { main.findViewById<RecyclerView>(R.id.profileRecyclerView)?.scrollToPosition(1); buttons().isNotEmpty() })
        return buttons().first()
    }

    /** [option] tapped in the options of the recording whose options button is [more]. */
    private fun recordingOption(main: MainActivity, more: View, option: String) {
        more.performClick()
        assertTrue(run.runUntil { main.supportFragmentManager.findFragmentByTag("javaClass")?.view != null })
        val popup = main.supportFragmentManager.findFragmentByTag("javaClass") as GeneralPopupDialog
        assertTrue(run.clickText(dialogView(popup), option))
        run.runUntil { main.supportFragmentManager.findFragmentByTag("javaClass") == null }
    }

    private fun alert(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().firstOrNull { it.view != null }

    @Test
    fun job50_goLiveFromTheCameraStopsAtTheLicenceCheck() = goLiveStopsAtTheLicenceCheck(R.id.liveVideoButton)

    @Test
    fun job51_broadcastFromAnEncoderStopsAtTheLicenceCheck() = goLiveStopsAtTheLicenceCheck(R.id.remoteVideoBtn)

    @Test
    fun job52_broadcastSettingsAreSavedAndComeBack() {
        val main = run.signUp("+1 2025550132", "Hana", "hana_live")
        // the activity-wheel link, with no settings saved yet, opens the wheel with nothing chosen
        LinksDirections(main, main.supportFragmentManager).redirectByLink("trufflelive::activity-wheel")
        val wheel = run.open(ActivityWheelSettings::class.java)
        assertEquals("0 activities chosen", wheel.findViewById<TextView>(R.id.activitiesChosenTextView).text.toString())
        wheel.finish()
        val link = Intent(main, BroadcastSettingsActivity::class.java).putExtra("screenType", 1).putExtra("ageCheckOnly", true)
        val settings = Robolectric.buildActivity(BroadcastSettingsActivity::class.java, link).setup().get()
        run.runUntil(2_000) { false }
        // the cover's pencil draws in the icon font, as the screen's other pencils
        assertTrue(settings.findViewById<View>(R.id.broadcastImgEdit) is com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid)
        settings.findViewById<View>(R.id.descriptionEmpty).performClick()
        settings.findViewById<CounterEditText>(R.id.descriptionEditText).editText.setText("Songs every morning")
        settings.findViewById<View>(R.id.headerDone).performClick()
        assertTrue(run.runUntil { settings.isFinishing })
        val stored = run.backend.store.liveSettings[Util.getMyUser().phoneNumber]!!
        assertEquals("Songs every morning", stored.get("description").asString)

        // opened again, the screen shows the saved description
        val again = Robolectric.buildActivity(BroadcastSettingsActivity::class.java, link).setup().get()
        run.runUntil(2_000) { false }
        val shown = again.findViewById<View>(R.id.descriptionEmpty).findViewById<TextView>(R.id.text).text.toString()
        assertEquals("Songs every morning", shown)

        // the default live group: the fan-group link offers her own groups (made from another device of
        // hers: a group and a channel, two tags each); each row shows its tags; the channel is picked
        val me = Util.getMyPhoneNumber()
        val (fans, news) = listOf("Fans" to false, "News" to true).map { (name, channel) -> run.Phone(me, AppPreferences.getInstance().authToken).call("CREATEPUBLICGROUP",
            JSONObject().put("name", name).put("isChannel", channel).put("tags", JSONArray().put("music").put(name.lowercase()))).getJSONObject("value").getString("id") }
        val started = run.restart() // the start's sync brings them
        assertTrue(run.runUntil { AppDatabase.requireDatabase().getUserDao().getChatsForPhone(me).size == 2 })
        LinksDirections(started, started.supportFragmentManager).redirectByLink("trufflelive::fan-group")
        val chooser = { started.supportFragmentManager.fragments.firstOrNull { it is GeneralPopupDialog && it.view != null } as DialogFragment? }
        assertTrue(run.runUntil { chooser() != null })
        assertTrue(run.clickText(dialogView(chooser()!!), "select_group"))
        var groups = run.open(SelectDefaultLiveGroupActivity::class.java)
        val row = { name: String -> groups.findViewById<RecyclerView>(R.id.groupsRecycler).let { list -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { name in run.texts(it) } } }
        assertTrue(run.runUntil { listOf("Fans" to "#fans", "News" to "#news").all { (name, tag) -> row(name)?.let { run.texts(it.findViewById(R.id.tagsContainer)).containsAll(listOf("#music", tag)) } == true } })
        row("News")!!.performClick()
        groups.findViewById<View>(R.id.headerDone).performClick()
        assertTrue(run.runUntil { groups.isFinishing })

        // after a new start, the list shows it picked and the link opens its chat
        val synced = run.backend.calls().size
        val restarted = run.restart()
        assertTrue(run.runUntil { "SYNCV2" in run.backend.calls().drop(synced) })
        // her profile tab, opened, brings her user again (the link reads it)
        val asked = run.backend.calls().size
        restarted.findViewById<View>(R.id.myProfileContainer).performClick()
        assertTrue(run.runUntil { "GETUSER" in run.backend.calls().drop(asked) })
        run.runUntil(3_000) { false }
        gui.chat.actions.ActivityNavigator.getInstance().openSelectDefaultLiveGroup(restarted)
        groups = run.open(SelectDefaultLiveGroupActivity::class.java)
        assertTrue(run.runUntil { row("News")?.findViewById<View>(R.id.checkMark)?.let { it.isShown && it.width > 0 } == true })
        // its title leads the row, above the check mark
        assertTrue(row("News")!!.let { it.findViewById<View>(R.id.title).bottom <= it.findViewById<View>(R.id.checkMark).top })
        assertFalse(row("Fans")!!.findViewById<View>(R.id.checkMark).isShown)
        LinksDirections(restarted, restarted.supportFragmentManager).redirectByLink("trufflelive::fan-group")
        assertTrue(run.runUntil { run.started.lastOrNull()?.getStringExtra("chat_id") == news })

        // taken off: the picked row tapped again, done
        row("News")!!.performClick()
        groups.findViewById<View>(R.id.headerDone).performClick()
        assertTrue(run.runUntil { groups.isFinishing })
        assertFalse(run.backend.store.user(me)!!.has("defaultLiveGroup"))
        assertFalse(listOf(fans, news).any { run.backend.store.chats[it]!!.get("isLiveGroupDefault").asBoolean })
    }

    @Test
    fun job60_automatedThankYouMessages() {
        val main = run.signUp("+1 2025550171", "Hana", "hana_live")
        // as the profile's monetize menu opens it (MenuItemClickHandler, "automated_messages_option")
        val opener = Intent(main, AutomatedMessagesActivity::class.java)
        val screen = Robolectric.buildActivity(AutomatedMessagesActivity::class.java, opener).setup().get()
        // two of the three messages written; the third, left empty, goes as no message
        for ((view, text) in listOf(R.id.automatedFollow to "Thanks for following!", R.id.automatedGifting to "Thanks for the gift!")) {
            val message = screen.findViewById<View>(view)
            // the card tapped (at its title) opens its editor
            assertTrue(run.clickText(message, message.findViewById<TextView>(R.id.elementTitle).text.toString()))
            val editor = message.findViewById<EditText>(R.id.elementEditText)
            assertTrue(run.runUntil { editor.isShown && message.findViewById<View>(R.id.expandingLayout).height > 0 })
            editor.setText(text)
        }
        screen.findViewById<View>(R.id.doneBtn).performClick()
        assertTrue(run.runUntil { screen.isFinishing })
        val bots = run.backend.store.user(Util.getMyUser().phoneNumber)!!.getAsJsonObject("autoMessageBot")
        assertEquals(listOf("Thanks for following!", "Thanks for the gift!"), bots.entrySet().filter { !it.value.isJsonNull }.map { it.value.asJsonObject.get("message").asString }.sorted())

        // opened again, the screen shows them
        val again = Robolectric.buildActivity(AutomatedMessagesActivity::class.java, opener).setup().get()
        assertEquals("Thanks for the gift!", again.findViewById<View>(R.id.automatedGifting).findViewById<EditText>(R.id.elementEditText).text.toString())
    }
    @Test
    fun job63_uploadAPhotoAsContent() {
        val main = run.signUp("+1 2025550163", "Hana", "hana_live")
        val viewer = run.phone("+1 2025550164", "Vic", "vic_v")
        val first = photoUploaded(main, "beach")
        val second = photoUploaded(main, "sunset")

        // both are photos of the user, with their tags, and their pictures are on the server
        for ((id, tag) in listOf(first to "beach", second to "sunset")) {
            val content = run.backend.store.lives[id]!!
            assertEquals(Util.getMyUser().phoneNumber, content.get("creator").asString)
            assertTrue(content.get("isPhoto").asBoolean)
            assertEquals(listOf("music", tag).sorted(), content.getAsJsonArray("tags").map { it.asString }.sorted())
            val file = content.get("liveImg").asString.substringAfterLast('/')
            assertTrue(run.backend.store.files.keys.any { it.endsWith(file) })
        }
        // the other phone's feed lists them once they are published (job 62), not before
        val lives = viewer.call("LIVEFEED", JSONObject().put("limit", 10)).getJSONObject("value").getJSONArray("lives")
        assertEquals(0, lives.length())
    }
    @Test
    fun job62_manageMyRecordings() {
        val main = run.signUp("+1 2025550166", "Hana", "hana_live")
        val viewer = run.phone("+1 2025550167", "Vic", "vic_v")
        val both = listOf(photoUploaded(main, "beach"), photoUploaded(main, "sunset"))
        val kept = { id: String -> run.backend.store.lives[id]!!.getAsJsonObject("record").get("type").asString }
        val keptBefore = both.map(kept)

        // my recordings (its recorded and recording states) lists both
        gui.chat.actions.ActivityNavigator.getInstance().openMyRecordedBroadcasts(main)
        val mine = run.open(MyRecordedBroadcastsActivity::class.java)
        assertTrue(run.runUntil { mine.findViewById<RecyclerView>(R.id.liveFeedRecycler).adapter?.itemCount == 2 })
        // each card's tap band, which opens it, holds its word
        assertTrue(run.runUntil { run.texts(mine.findViewById(R.id.liveFeedRecycler)).count { it == "lv_rec_change_opt_view" } == 2 })
        // searched by a tag: the field shows in the window, and lists that photo only
        mine.findViewById<View>(R.id.headerSearchIcon).performClick()
        val term = mine.findViewById<EditText>(R.id.searchEditText)
        assertTrue(run.runUntil { term.isShown && term.hint != null && term.width > 0 && IntArray(2).also { term.getLocationInWindow(it) }[1] + term.height <= mine.window.decorView.height })
        term.setText("sunset")
        assertTrue(run.runUntil { mine.findViewById<RecyclerView>(R.id.liveFeedRecycler).adapter?.itemCount == 1 })
        mine.finish()

        // the monetize menu's broadcast management lists both
        newestRecording(main)
        val monetize = main.findViewById<View>(R.id.transactionsButton)
        assertTrue(run.runUntil { monetize.isShown })
        monetize.performClick()
        assertTrue(run.clickText(shadowOf(run.app).latestPopupWindow.contentView, "broadcast_management"))
        val management = run.open(BroadcastsManagementActivity::class.java)
        val recordings = management.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(run.runUntil { recordings.adapter?.itemCount == 2 })
        assertTrue(run.runUntil { recordings.isShown && !management.findViewById<View>(R.id.emptyCaseText).isShown })
        management.finish()

        // one deleted from the profile: cancelled once, then confirmed
        val row = newestRecording(main)
        recordingOption(main, row, "lv_rec_change_opt_delete")
        assertTrue(run.runUntil { alert(main) != null })
        assertTrue(run.clickText(dialogView(alert(main)!!), "lv_ru_sure_delete_rec_cancel"))
        run.runUntil(1_000) { false }
        assertEquals(keptBefore, both.map(kept))
        recordingOption(main, row, "lv_rec_change_opt_delete")
        assertTrue(run.runUntil { alert(main) != null })
        assertTrue(run.clickText(dialogView(alert(main)!!), "lv_ru_sure_delete_ok"))
        assertTrue(run.runUntil { both.any { kept(it) == "3" } })
        val other = both.single { kept(it) != "3" }

        // the other published, for good
        assertTrue(run.runUntil { main.supportFragmentManager.fragments.none { it is AlertDialogFragment } })
        recordingOption(main, newestRecording(main), "lv_rec_change_opt_publish")
        assertTrue(run.runUntil { alert(main) != null })
        assertTrue(run.clickText(dialogView(alert(main)!!), "publish_forever_forever"))
        assertTrue(run.runUntil { run.backend.store.lives[other]!!.get("isRecordApproved")?.asBoolean == true })
        // once the app has its reply (the published notice), the row offers hide and share
        assertTrue(run.runUntil { main.supportFragmentManager.fragments.any { it is TopInfoDropDown } })
        newestRecording(main).performClick()
        assertTrue(run.runUntil { main.supportFragmentManager.findFragmentByTag("javaClass")?.view != null })
        val options = run.texts(dialogView(main.supportFragmentManager.findFragmentByTag("javaClass") as DialogFragment))
        assertTrue(options.toString(), options.containsAll(listOf("lv_rec_change_opt_hide", "lv_rec_change_opt_share")))
        // the other phone's feed lists only the published one
        val feed = { viewer.call("LIVEFEED", JSONObject().put("limit", 10)).getJSONObject("value").getJSONArray("lives").let { l -> (0 until l.length()).map { l.getJSONObject(it).getString("id") } } }
        assertEquals(listOf(other), feed())

        // shared: the app picked is sent the photo
        val app = ComponentName("com.example.share", "com.example.share.Send")
        shadowOf(main.packageManager).addActivityIfNotPresent(app)
        shadowOf(main.packageManager).addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_SEND, "image/jpeg"))
        assertTrue(run.clickText(dialogView(main.supportFragmentManager.findFragmentByTag("javaClass") as DialogFragment), "lv_rec_change_opt_share"))
        val sheet = { main.supportFragmentManager.fragments.lastOrNull { it.view != null && it is DialogFragment }?.let { dialogView(it as DialogFragment) } }
        assertTrue(run.runUntil { sheet()?.findViewById<View>(R.id.moreWrapper) != null })
        sheet()!!.findViewById<View>(R.id.moreWrapper).performClick()
        assertTrue(run.runUntil { sheet()?.let { "com.example.share" in run.texts(it) } == true })
        run.clickText(sheet()!!, "com.example.share")
        assertTrue(run.runUntil { run.started.any { it.action == Intent.ACTION_SEND } })
        assertEquals("com.example.share", run.started.last { it.action == Intent.ACTION_SEND }.`package`)

        // hidden again, the other phone's feed lists none
        recordingOption(main, newestRecording(main), "lv_rec_change_opt_hide")
        assertTrue(run.runUntil { run.backend.store.lives[other]!!.get("isRecordApproved")?.asBoolean == false })
        assertEquals(emptyList<String>(), feed())

        // its management (the row's manage option): a new cover from the gallery (red), then one from
        // the camera (blue), each cropped and shown, and on leaving uploaded as the recording's picture
        shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA)
        for ((source, colour) in listOf("settings_profile_phone_gallery_button" to android.graphics.Color.RED, "settings_profile_take_image_button" to android.graphics.Color.BLUE)) {
            val seen = run.started.size
            recordingOption(main, newestRecording(main), "lv_rec_manage_opt")
            val manage = Robolectric.buildActivity(ManageVideoActivity::class.java, run.started.drop(seen).last { it.component?.className == ManageVideoActivity::class.java.name }).setup().get()
            val cover = manage.findViewById<ImageView>(R.id.broadcastImg)
            assertTrue(run.runUntil { cover.hasOnClickListeners() })
            cover.performClick()
            assertTrue(run.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, source))
            val picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
            if (source.contains("gallery")) {
                val file = java.io.File(manage.cacheDir, "cover.jpg")
                file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                shadowOf(manage).receiveResult(forResult(manage) { it.action == Intent.ACTION_GET_CONTENT }, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            } else {
                val camera = forResult(manage) { it.action == android.provider.MediaStore.ACTION_IMAGE_CAPTURE }
                // the camera app writes the photo to the file its content address names
                val shot = SdCardManager.getInstance(run.app).getTempImageFile()
                assertEquals(shot.name, camera.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!.lastPathSegment)
                shot.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                shadowOf(manage).receiveResult(camera, Activity.RESULT_OK, null)
            }
            val cropIntent = forResult(manage) { it.component?.className == MaskCropActivity::class.java.name }
            val crop = Robolectric.buildActivity(MaskCropActivity::class.java, cropIntent).setup().get()
            val fitted = MaskCropActivity::class.java.getDeclaredField("scaleDetector").apply { isAccessible = true }
            assertTrue(run.runUntil { fitted.get(crop) != null })
            crop.findViewById<View>(R.id.done).performClick()
            assertTrue(run.runUntil { crop.isFinishing })
            shadowOf(manage).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
            val shown = { (cover.drawable as? com.makeramen.roundedimageview.RoundedDrawable)?.sourceBitmap?.let { it.getPixel(it.width / 2, it.height / 2) } }
            assertTrue("cover ${shown()?.let { Integer.toHexString(it) }}", run.runUntil { shown()?.let { android.graphics.Color.red(it) > 200 == (colour == android.graphics.Color.RED) && android.graphics.Color.blue(it) > 200 == (colour == android.graphics.Color.BLUE) } == true })
            val before = run.backend.store.lives[other]!!.get("liveImg").asString
            manage.onBackPressed()
            assertTrue(run.backend.calls().takeLast(8).toString(), run.runUntil(30_000) { manage.isFinishing })
            val image = run.backend.store.lives[other]!!.get("liveImg").asString
            assertTrue(image, image != before && run.backend.store.files.keys.any { it.endsWith(image.substringBefore('?').substringAfterLast('/')) })
        }
    }

    @Test
    fun publishingARecordingTheServerDoesNotFindShowsTheFailure() {
        val main = run.signUp("+1 2025550165", "Hana", "hana_live")
        BroadcastUtils().publishVideo("no-such-live", main, main.supportFragmentManager, null)
        assertTrue(run.runUntil { alert(main)?.let { run.texts(dialogView(it)).contains("video_publish_failed_ttl") } == true })
    }

    @Test
    fun job64_downloadMyPhotos() {
        val main = run.signUp("+1 2025550168", "Hana", "hana_live")
        val photos = listOf(photoUploaded(main, "beach"), photoUploaded(main, "sunset"))
        // each picture in turn (the newest, then the profile scrolled to the other) comes from the
        // server to the phone's pictures, and the app says so
        val work = { WorkManager.getInstance(run.app).getWorkInfosForUniqueWork("DownloadVideoWorker").get() }
        // the picture takes its time to come, as on a phone: the profile's download strip shows it
        // running first (here the worker could end before the main thread saw it run)
        val files = HeldFiles.on(run.backend.store)
        val strip = { main.findViewById<RecyclerView>(R.id.profileRecyclerView)?.scrollToPosition(0); main.findViewById<android.widget.TextView>(R.id.downloadingText) }
        val done = { n: Int -> work().size == n && work().all { it.state == WorkInfo.State.SUCCEEDED } }
        val drawn = { bar: android.widget.ProgressBar -> (bar.progressDrawable as? android.graphics.drawable.LayerDrawable)?.findDrawableByLayerId(android.R.id.progress)?.level }
        for (n in 1..2) {
            newestRecording(main)
            val list = main.findViewById<RecyclerView>(R.id.profileRecyclerView)
            if (n == 2) list.scrollToPosition(list.adapter!!.itemCount - 1)
            run.runUntil(1_000) { false }
            files.hold()
            try {
                recordingOption(main, shownWithId(list, R.id.moreBtn).let { if (n == 1) it.first() else it.last() }, "lv_rec_change_opt_download")
                // the worker reports its progress while it waits for the picture; the strip then shows it
                assertTrue(run.runUntil(60_000) { work().any { it.state == WorkInfo.State.RUNNING && it.progress.getInt("progress", 0) > 2 } })
                assertTrue(run.runUntil { main.findViewById<TextView>(R.id.downloadingText)?.text == "lv_download_progress_text" })
                // its bar stands at the percent reported, and its picture's progress layer is drawn to it
                assertEquals(work().single { it.state == WorkInfo.State.RUNNING }.progress.getInt("progress", 0), main.findViewById<android.widget.ProgressBar>(R.id.downloadVideoProgress).progress)
                main.findViewById<android.widget.ProgressBar>(R.id.downloadVideoProgress).let { assertEquals(it.progress * 100, drawn(it)) }
            } finally {
                files.release()
            }
            // the second is followed on the profile's download strip, which says it is complete for 3.5 s, then closes;
            // the first's is let close before the second's tap (its close, still due, would clear the second's progress)
            assertTrue("${work()} ${run.backend.calls().takeLast(6)}", run.runUntil(30_000) { if (n == 1) done(1) && strip()?.text.isNullOrEmpty() else strip()?.text == "lv_download_complete_text" })
        }
        // complete, its bar is full and drawn full, also when the worker's 100 came before the success
        main.findViewById<android.widget.ProgressBar>(R.id.downloadVideoProgress).let { assertEquals(it.max, it.progress); assertEquals(10000, drawn(it)) }
        assertTrue(done(2) || run.runUntil(30_000) { done(2) })
        assertEquals(photos.toSet(), work().map { it.outputData.getString("liveItemId") }.toSet())
        assertEquals(2, work().mapNotNull { it.outputData.getString("path") }.toSet().size)

        // its button, then the sheet's share, open the share sheet: the app picked is sent the picture
        val app = ComponentName("com.example.share", "com.example.share.Send")
        shadowOf(main.packageManager).addActivityIfNotPresent(app)
        shadowOf(main.packageManager).addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_SEND, "text/plain"))
        val button = (strip()!!.parent as View).findViewById<TextView>(R.id.cancelBtn)
        assertEquals("lv_download_open", button.text.ifEmpty { button.hint }.toString())
        button.performClick()
        val sheet = { main.supportFragmentManager.fragments.lastOrNull { it.view != null && it is DialogFragment }?.let { dialogView(it as DialogFragment) } }
        assertTrue(run.runUntil { sheet()?.let { "share_stream" in run.texts(it) } == true })
        run.clickText(sheet()!!, "share_stream")
        assertTrue(run.runUntil { sheet()?.let { "com.example.share" in run.texts(it) } == true })
        run.clickText(sheet()!!, "com.example.share")
        assertTrue(run.runUntil { run.started.any { it.action == Intent.ACTION_SEND } })
        val sent = run.started.last { it.action == Intent.ACTION_SEND }
        assertEquals("com.example.share", sent.`package`)
        assertTrue(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) != null)
    }

    @Test
    fun job58_creditsEarnedOnMyPhoto() {
        val main = run.signUp("+1 2025550169", "Hana", "hana_live")
        val viewer = run.phone("+1 2025550170", "Vic", "vic_v")
        val photo = photoUploaded(main, "beach")
        // the viewer's credits (its billing reported paid by the test) and two gifts on the photo
        viewer.call("BUYCREDIT", JSONObject().put("productId", "credits_100").put("receipt", "paid-by-test").put("isRecurring", false))
        for (gift in listOf("rose", "heart")) {
            assertTrue(viewer.call("SENDMESSAGELIVE", JSONObject().put("liveid", photo).put("messageType", 2).put("value", gift)).getBoolean("isSuccess"))
        }

        // the photo's management screen, from the profile: its credits open the list of who paid
        recordingOption(main, newestRecording(main), "lv_rec_manage_opt")
        val manage = Robolectric.buildActivity(ManageVideoActivity::class.java,
            run.started.last { it.component?.className == ManageVideoActivity::class.java.name }).setup().get()
        val coins = manage.findViewById<View>(R.id.coinsWrapper)
        assertTrue(run.runUntil { coins.hasOnClickListeners() })
        coins.performClick()
        val credits = run.open(LiveCreditsActivity::class.java)
        val rows = credits.findViewById<RecyclerView>(R.id.recycler)
        // the sort band shows the order chosen
        assertEquals(listOf("selected_text"), run.texts(credits.findViewById(R.id.dropDownButton)))
        assertEquals(listOf("lv_prof_rec_gifts_sort_0"), run.texts(credits.findViewById(R.id.dropDownLine1Wrapper)))
        // Vic, with the two gifts, each with its amount and Vic's total; the photo's screen counts them
        assertTrue(run.runUntil { run.texts(rows).count { it == "Vic" } == 2 })
        assertTrue(run.texts(rows).toString(), run.texts(rows).containsAll(listOf("lv_rec_trans_amtt 10", "lv_rec_trans_amtt 20", "lv_rec_trans_total_crdts 30")))
        assertEquals("trfls_key 30", manage.findViewById<TextView>(R.id.numCredits).text.toString())
    }
    @Test
    fun job59_contactMyAudience() {
        val main = run.signUp("+1 2025550172", "Hana", "hana_live")
        // before anyone pays her, the screen says she has no audience yet
        gui.chat.actions.ActivityNavigator.getInstance().openContactYourAudience(main)
        val nobody = run.open(ContactYourAudienceActivity::class.java)
        assertTrue(run.runUntil { nobody.findViewById<View>(R.id.emptyCaseText).isShown })
        nobody.finish()
        photoUploaded(main, "beach")
        // two fans tip the user on her profile (their billing reported paid by the test), Vic twice, Zed once the angel price; Vic buys the patron plan
        for ((number, name, tips) in listOf(Triple("+1 2025550173", "Vic", listOf(30, 5)), Triple("+1 2025550174", "Zed", listOf(5000)))) {
            val fan = run.phone(number, name, name.lowercase() + "_fan")
            repeat(10) { fan.call("BUYCREDIT", JSONObject().put("productId", "credits_500").put("receipt", "paid-by-test").put("isRecurring", false)) }
            if (name == "Vic") fan.call("BUYCREDIT", JSONObject().put("productId", "patron_subscription_4.95").put("receipt", "paid-by-test").put("isRecurring", true))
            for (tip in tips) assertTrue(fan.call("SENDMESSAGELIVE", JSONObject().put("toPhone", Util.getMyUser().phoneNumber).put("messageType", 3)
                .put("value", tip.toString()).put("area", 3)).getBoolean("isSuccess")) // CreditTrsArea.PROFILE
        }

        // the profile's monetize menu: contact your audience lists both, the one who gave more first
        newestRecording(main)
        val monetize = main.findViewById<View>(R.id.transactionsButton)
        assertTrue(run.runUntil { monetize.isShown })
        monetize.performClick()
        val menu = shadowOf(run.app).latestPopupWindow.contentView
        assertTrue(run.clickText(menu, "lv_area_contact_audience"))
        val audience = run.open(ContactYourAudienceActivity::class.java)
        val rows = audience.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(run.runUntil { rows.adapter!!.itemCount == 2 })
        // each row (scrolled to) shows its member's badges, drawn, and no others: Vic a patron, Zed an angel, both sponsors (they pay her)
        val badges = { v: View -> listOf(R.id.patron, R.id.sponsor, R.id.angel).filter { v.findViewById<View>(it).let { b -> b.isShown && b.width > 0 } } }
        assertEquals(mapOf("Vic" to listOf(R.id.patron, R.id.sponsor), "Zed" to listOf(R.id.sponsor, R.id.angel)), (0 until 2).associate { i ->
            rows.scrollToPosition(i)
            assertTrue(run.runUntil { rows.findViewHolderForAdapterPosition(i)?.itemView?.isShown == true })
            rows.findViewHolderForAdapterPosition(i)!!.itemView.let { run.texts(it).first { t -> t in listOf("Vic", "Zed") } to badges(it) }
        })

        // Zed's page: his sponsor badge and his angel plate drawn with his count (he angels one user), no patron badge
        assertTrue(run.clickText(rows, "Zed"))
        val zed = run.open(ContactYourAudienceUserActivity::class.java)
        assertTrue(run.runUntil { badges(zed.window.decorView) == listOf(R.id.sponsor, R.id.angel) })
        assertTrue(zed.findViewById<View>(R.id.angel).background != null && run.texts(zed.findViewById(R.id.angelTxt)) == listOf("1"))
        zed.finish()

        // the filter lists its seven ways to sort the audience; cancelled
        assertTrue(run.clickText(audience.window.decorView, "aud_filtered_by"))
        assertTrue(run.runUntil { (audience.supportFragmentManager.findFragmentByTag("FilterElementDialog") as? DialogFragment)?.view != null })
        val filter = audience.supportFragmentManager.findFragmentByTag("FilterElementDialog") as DialogFragment
        assertTrue(run.runUntil { run.texts(dialogView(filter)).containsAll((1..7).map { "aud_filter_by_option$it" }) })
        filter.requireView().findViewById<View>(R.id.cancel).performClick()
        assertTrue(run.runUntil { audience.supportFragmentManager.findFragmentByTag("FilterElementDialog") == null })

        // the search: a name no one has finds no one; "vi" finds Vic alone, who is picked, and the list narrows to him
        audience.findViewById<View>(R.id.searchView).performClick()
        assertTrue(run.runUntil { audience.supportFragmentManager.findFragmentByTag("ContactYourAudienceSearchFragment")?.view != null })
        val search = audience.supportFragmentManager.findFragmentByTag("ContactYourAudienceSearchFragment")!!.requireView()
        val query = search.findViewById<EditText>(R.id.searchEditText)
        val found = search.findViewById<RecyclerView>(R.id.recycler)
        val searches = { run.backend.calls().count { it == "CONTACTAUDIENCE" } }
        val before = searches()
        query.setText("Quinn")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(run.runUntil { searches() > before })
        run.runUntil(1_000) { false }
        assertEquals(0, found.adapter!!.itemCount)
        query.setText("vi")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(run.runUntil { run.texts(found) == listOf("Vic") })
        assertTrue(run.clickText(found, "Vic"))
        assertTrue(run.runUntil { audience.supportFragmentManager.findFragmentByTag("ContactYourAudienceSearchFragment") == null })
        assertTrue(run.runUntil { run.texts(rows).contains("Vic") && !run.texts(rows).contains("Zed") })
        assertEquals("Vic", audience.findViewById<TextView>(R.id.searchQuery).text.toString())
        // a member opens with what they gave: his two tips alone, newest first, each with its source
        assertTrue(run.clickText(rows, "Vic"))
        val member = run.open(ContactYourAudienceUserActivity::class.java)
        assertTrue(run.runUntil { run.texts(member.window.decorView).contains("Vic") })
        assertTrue(run.runUntil { badges(member.window.decorView) == listOf(R.id.patron, R.id.sponsor) })
        val paid = member.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(run.runUntil { paid.adapter!!.itemCount == 2 })
        assertEquals(listOf("5.0 PROFILE", "30.0 PROFILE"), (0 until 2).map { i ->
            paid.scrollToPosition(i)
            assertTrue(run.runUntil { paid.findViewHolderForAdapterPosition(i)?.itemView?.isShown == true })
            paid.findViewHolderForAdapterPosition(i)!!.itemView.let { "${it.findViewById<TextView>(R.id.credits).text} ${it.findViewById<TextView>(R.id.source).text}" }
        })
    }

    /** The phone's picker as it answers for the files it hands out: their type and name (their content: registered streams). */
    class Picker : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/jpeg"
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** A picture of [width] x 200 in the app's cache, as the picker or gallery hands it out; its file. */
    private fun picture(name: String, width: Int = 300) = java.io.File(run.app.cacheDir, name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(width, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** The last screen [screen] started for a result that [matches]. */
    private fun forResult(screen: Activity, matches: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        while (true) {
            val next = shadowOf(screen).nextStartedActivityForResult ?: break
            if (matches(next.intent)) found = next.intent
        }
        return found!!
    }

    @Test
    fun job65_createAndSellAContentPack() {
        Robolectric.setupContentProvider(Picker::class.java, "picker")
        // the installed app creates the manifest's PicassoProvider at start; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val main = run.signUp("+1 2025550175", "Hana", "hana_live")
        val fan = run.phone("+1 2025550176", "Vic", "vic_fan")
        val me = Util.getMyUser().phoneNumber
        // her photo makes her a broadcaster: the stand-in's user record says so, and the app takes it
        photoUploaded(main, "beach")
        newestRecording(main)
        assertTrue(run.runUntil { Util.getMyUser().broadcasterStage == 1 })

        // the monetize menu's content pack entry opens the media gallery; two pictures picked there go up
        val monetize = main.findViewById<View>(R.id.transactionsButton)
        assertTrue(run.runUntil { monetize.isShown })
        monetize.performClick()
        assertTrue(run.clickText(shadowOf(run.app).latestPopupWindow.contentView, "paid_content_package_ttl"))
        val opened = forResult(main) { it.component?.className == ContentPackGalleryActivity::class.java.name }
        val gallery = Robolectric.buildActivity(ContentPackGalleryActivity::class.java, opened).setup().get()
        assertTrue(run.runUntil { run.clickText(gallery.window.decorView, "upload_btn") })
        val picker = forResult(gallery) { it.action == Intent.ACTION_GET_CONTENT }
        val picked = listOf(picture("shore.jpg"), picture("dunes.jpg")).map { file ->
            Uri.parse("content://picker/" + file.name).also { shadowOf(run.app.contentResolver).registerInputStreamSupplier(it) { file.inputStream() } }
        }
        val clip = ClipData.newRawUri("", picked[0]).apply { addItem(ClipData.Item(picked[1])) }
        shadowOf(gallery).receiveResult(picker, Activity.RESULT_OK, Intent().apply { clipData = clip })
        val items = { run.backend.store.mediaItems[me]?.map { it.asJsonObject } ?: emptyList() }
        assertTrue(run.backend.calls().takeLast(8).toString(), run.runUntil(30_000) { items().size == 2 })
        // both listed among her uploaded media (each row tagged with its item), chosen, next: the pack's form opens with them
        val rows = gallery.findViewById<RecyclerView>(R.id.recycler)
        val row = { item: com.google.gson.JsonObject -> rows.findViewWithTag<View>(item.get("mediaId").asString + "_uploaded") }
        assertTrue(run.runUntil { items().all { row(it) != null } })
        items().forEach { row(it).performClick() }
        gallery.findViewById<View>(R.id.nextBtn).performClick()
        assertTrue(run.runUntil { gallery.isFinishing })
        shadowOf(main).receiveResult(opened, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)
        val form = run.open(CreateContentPackActivity::class.java)

        // a cover from the phone's gallery, cropped as it is
        form.findViewById<View>(R.id.ivUserImage).performClick()
        assertTrue(run.runUntil { form.supportFragmentManager.fragments.any { it is GeneralPopupDialog && it.view != null } })
        val sources = form.supportFragmentManager.fragments.first { it is GeneralPopupDialog } as GeneralPopupDialog
        assertTrue(run.clickText(dialogView(sources), "create_profile_phone_gallery_button"))
        shadowOf(form).receiveResult(forResult(form) { it.action == Intent.ACTION_GET_CONTENT }, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture("cover.jpg", 400))))
        val cropIntent = forResult(form) { it.component?.className == MaskCropActivity::class.java.name }
        val crop = Robolectric.buildActivity(MaskCropActivity::class.java, cropIntent).setup().get()
        val fitted = MaskCropActivity::class.java.getDeclaredField("scaleDetector").apply { isAccessible = true }
        assertTrue(run.runUntil { fitted.get(crop) != null })
        // the hint and done each have a place of their own on the top line
        val place = { id: Int -> android.graphics.Rect().also { crop.findViewById<View>(id).getGlobalVisibleRect(it) } }
        assertFalse("${place(R.id.infoText)} ${place(R.id.done)}", android.graphics.Rect.intersects(place(R.id.infoText), place(R.id.done)))
        crop.findViewById<View>(R.id.done).performClick()
        assertTrue(run.runUntil { crop.isFinishing })
        shadowOf(form).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        // description and price but no name: the form keeps done off; with the name, done saves the pack
        val done = form.findViewById<View>(R.id.doneButton)
        form.findViewById<GeneralFormFieldV2>(R.id.descriptionEditText).setText("Two from the coast")
        form.findViewById<GeneralFormFieldV2>(R.id.priceEditText).setText("25")
        run.runUntil(1_000) { false }
        assertFalse(done.isEnabled)
        form.findViewById<GeneralFormFieldV2>(R.id.nameEditText).setText("Coast")
        assertTrue(run.runUntil { done.isEnabled })
        done.performClick()
        assertTrue(run.backend.calls().takeLast(8).toString(), run.runUntil(30_000) { form.isFinishing })
        val pack = run.backend.store.user(me)!!.getAsJsonObject("contentPackage")
        assertEquals("Coast", pack.get("name").asString)
        assertEquals(25, pack.get("price").asInt)
        assertEquals(items().map { it.get("mediaId").asString }.sorted(), pack.getAsJsonArray("mediaItems").map { it.asJsonObject.get("mediaId").asString }.sorted())
        val cover = pack.get("thumbnail").asString.substringBefore('?').substringAfterLast('/')
        assertTrue(pack.toString(), cover.isNotEmpty() && run.backend.store.files.keys.any { it.endsWith(cover) })

        // back on her profile (another tab and back, which reloads it): the pack tile shows it at its price
        main.findViewById<View>(R.id.peopleButtonContainer).performClick()
        run.runUntil(1_000) { false }
        main.findViewById<View>(R.id.myProfileContainer).performClick()
        val tileShown = { main.findViewById<RecyclerView>(R.id.profileRecyclerView)?.scrollToPosition(0); main.findViewById<ContentPackView>(R.id.addContentPackage) }
        assertTrue(run.runUntil { tileShown()?.let { run.texts(it).contains("25") } == true })
        val tile = tileShown()!!
        // the tile opens it to edit: its name shown, the price made 30; the same pack of both items costs 30
        tile.binding.contentLayout.performClick()
        val edit = run.open(CreateContentPackActivity::class.java)
        assertEquals("Coast", edit.findViewById<GeneralFormFieldV2>(R.id.nameEditText).getEditTextText())
        edit.findViewById<GeneralFormFieldV2>(R.id.priceEditText).setText("30")
        edit.findViewById<View>(R.id.doneButton).performClick()
        assertTrue(run.runUntil { edit.isFinishing })
        val edited = run.backend.store.user(me)!!.getAsJsonObject("contentPackage")
        assertEquals(listOf(pack.get("packageId").asString, "30", "2"),
            listOf(edited.get("packageId").asString, edited.get("price").asString, edited.getAsJsonArray("mediaItems").size().toString()))

        // the fan buys it (credits its billing reports paid, then the tip of its price) and downloads its pictures
        fan.call("BUYCREDIT", JSONObject().put("productId", "credits_100").put("receipt", "paid-by-test").put("isRecurring", false))
        assertTrue(fan.call("SENDMESSAGELIVE", JSONObject().put("toPhone", me).put("messageType", 3).put("value", "30").put("area", "27")).getBoolean("isSuccess"))
        val bought = fan.call("GETUSER", JSONObject()).getJSONObject("value").getJSONObject("additional").getJSONArray("purchasedContentPackages")
        assertEquals(pack.get("packageId").asString, bought.getString(0))
        val sold = fan.call("GETUSER", JSONObject().put("otherPhone", me)).getJSONObject("value").getJSONObject("contentPackage").getJSONArray("mediaItems")
        assertEquals(2, sold.length())
        for (i in 0 until sold.length()) {
            val path = sold.getJSONObject(i).getString("path").substringBefore('?')
            val file = java.net.URL(run.backend.url() + path.removePrefix("/")).readBytes()
            assertTrue(path, file.isNotEmpty() && file.contentEquals(run.backend.store.files[path.removePrefix("/")]))
        }

        // opened to edit once more, its price emptied: delete still takes the pack away
        tile.binding.contentLayout.performClick()
        val removing = run.open(CreateContentPackActivity::class.java)
        removing.findViewById<GeneralFormFieldV2>(R.id.priceEditText).setText("")
        removing.findViewById<View>(R.id.deletePackBtn).performClick()
        assertTrue(run.runUntil { removing.isFinishing })
        assertFalse(run.backend.store.user(me)!!.has("contentPackage"))
    }
}

/**
 * The stand-in's stored files, put in its store in place of its own map, that hold each read back
 * (the stand-in reads a file to answer its address) from [hold] until [release].
 */
private class HeldFiles private constructor(files: Map<String, ByteArray>) : ConcurrentHashMap<String, ByteArray>(files) {
    @Volatile private var gate = CountDownLatch(0)

    fun hold() { gate = CountDownLatch(1) }
    fun release() = gate.countDown()

    override fun get(key: String): ByteArray? {
        gate.await()
        return super.get(key)
    }

    companion object {
        fun on(store: Store): HeldFiles = HeldFiles(store.files).also { held ->
            Store::class.java.getDeclaredField("files").apply { isAccessible = true }.set(store, held)
        }
    }
}

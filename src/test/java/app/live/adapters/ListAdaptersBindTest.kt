/*
 * Each list adapter of the part that is not a RecyclerView adapter, given one item of its own
 * kind, makes its row in the widget its screen shows it in (ListView, GridView, ExpandableListView
 * or ViewPager) once that widget is laid out in a running screen. As after the program's start, a
 * user is signed in and the app model (from the backend stand-in) is loaded.
 */
package app.live.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.GridView
import android.widget.ListAdapter
import android.widget.ListView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.multiselectgallery.GallerySelectPicturesActivity
import com.galvivan.live.models.Album
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.LocationObject
import com.galvivan.live.models.MediaObject
import com.galvivan.live.models.Message
import com.galvivan.live.models.Receiver
import com.galvivan.live.models.TagFilterRow
import com.galvivan.live.models.User
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric

@RunWith(ParameterizedRobolectricTestRunner::class)
class ListAdaptersBindTest(private val name: String, private val make: (Context) -> ViewGroup) {

    class Screen : BaseActivity()

    companion object {
        private val user = User("+15550100", "u1").apply { name = "Dana" }

        private fun rows(vararg cases: Pair<String, (Context) -> ViewGroup>) = cases.map { arrayOf(it.first, it.second) }

        private fun list(c: Context, adapter: ListAdapter) = ListView(c).apply { this.adapter = adapter }

        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun cases() = rows(
            "AlbumsAdapter" to { c -> list(c, AlbumsAdapter(c, arrayListOf(Album().apply { path = "/sdcard/DCIM/a.jpg"; name = "Camera"; count = 1 }))) },
            "ContactsAdapter2" to { c -> list(c, ContactsAdapter2(c as BaseActivity, c, arrayListOf(user))) },
            "EditMembersAdapter" to { c -> list(c, EditMembersAdapter(c, arrayListOf(user))) },
            "FilterTagAdapter" to { c -> list(c, FilterTagAdapter(c, c as BaseActivity, null, arrayListOf(TagFilterRow().apply {
                header = HashTag("your_last_searches"); hashTags = arrayListOf(HashTag("music", 50)) }))) },
            "GalleryAdapter" to { c -> GridView(c).apply { adapter = GalleryAdapter(c, arrayListOf("/sdcard/DCIM/a.jpg")) } },
            "HashTagAdapter" to { c -> list(c, HashTagAdapter(c, c as BaseActivity, arrayListOf(HashTag("music")))) },
            "HelpExpandableAdapter" to { c -> ExpandableListView(c).apply {
                setAdapter(HelpExpandableAdapter(c, listOf("help_cat_1"), hashMapOf("help_cat_1" to "help_cat_1_text")))
                expandGroup(0) } },
            "ImageSlidePagerAdapter" to { c -> ViewPager(c).apply {
                adapter = ImageSlidePagerAdapter(c, listOf(Message("m1", "media/p1.jpg", 3, "c1")), c as BaseActivity) } },
            "LocationListAdapter" to { c -> list(c, LocationListAdapter(c, arrayListOf(LocationObject("p1", "cafe", "Main St 1")))) },
            "LocationPlacesAdapter" to { c -> list(c, LocationPlacesAdapter(c, arrayListOf(LocationObject("p1", "cafe", "Main St 1", "Springfield", "1.0", "2.0")))) },
            // The adapter takes its context for the picker screen that builds it.
            "PicturesAdapter" to { c -> GridView(c).apply {
                adapter = PicturesAdapter(Robolectric.buildActivity(GallerySelectPicturesActivity::class.java).get(),
                    arrayListOf(MediaObject().apply { path = "/sdcard/DCIM/a.jpg"; mediaType = 1 })) } },
            "ReceiversAdapter" to { c -> list(c, ReceiversAdapter(c, arrayListOf(Receiver().apply {
                phone = user.phoneNumber; screenFormat = user.name; date = "2026-12-16T10:00:00.000Z" }))) },
        )
    }

    private val backend = BackendServer(0)

    @Before
    fun signedInWithTheAppModel() {
        // the installed app creates the manifest's PicassoProvider at start; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        signIn(backend, user)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun makesTheRowOfAnItemOfItsKind() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val widget = make(screen)
        screen.setContentView(widget)
        layOut(widget)

        // An expanded help section shows its group row and then its answer row.
        val last = if (widget is ExpandableListView) 1 else 0
        assertNotNull("$name made no row", widget.getChildAt(last))
    }
}

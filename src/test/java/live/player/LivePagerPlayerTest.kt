/*
 * Opens a live item the way StreamPlayerManager does (the item handed over in AppPreferences,
 * PlayStreamParams and the own live user in the intent of LivePagerActivity) and checks that the
 * pager shows it on the live player page. The viewer is signed in (the pager takes its own live user
 * from the signed-in user). A chat that fails to load reports the error to the start-live callback.
 */
package live.player

import android.content.Intent
import android.os.Looper
import app.live.broadcast.AppPreferences
import callbacks.StartLiveCallback
import com.galvivan.live.live_elements.activities.watch.LivePagerActivity
import com.galvivan.live.live_elements.entities.Counters
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.entities.PlayStreamParams
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LivePagerPlayerTest {
    @Test
    fun aLiveItemOpensOnTheLivePlayerPage() {
        Util.setMyUser(User("+15550100", "Viewer"))
        val host = LiveUser(name = "Host", id = "+15550101")
        val item = LiveItem(id = "live1", creator = "+15550101", state = "live", streamName = "s1",
            rtmpPlayUrl = "rtmp://127.0.0.1/live", liveUser = host, counters = Counters())
        AppPreferences.getInstance().saveLiveItems("prefsLiveStreams", arrayListOf(item))
        val intent = Intent(RuntimeEnvironment.getApplication(), LivePagerActivity::class.java)
            .putExtra("playStreamParams", PlayStreamParams(fetchMore = false, sendJoinLive = false))
            .putExtra("myOwnLiveUser", LiveUser(name = "Viewer", id = "+15550100"))

        val activity = Robolectric.buildActivity(LivePagerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val pager = activity.supportFragmentManager.findFragmentByTag("LivePagerFragment") as LivePagerFragment
        val page = pager.registeredFragments.get(0)
        assertTrue(page is LiveBroadcastPlayerFragment)
        assertEquals("live1", page.liveItem.id)
        assertEquals("+15550101", page.liveUser.id)
    }

    @Test
    fun aChatThatFailsToLoadReportsTheError() {
        var errors = 0
        ChatLoadCallback(object : StartLiveCallback {
            override fun onSuccess(liveItem: LiveItem?) {}
            override fun onError() { errors++ }
        }).onError(java.io.IOException("no connection"))
        assertEquals(1, errors)
    }
}

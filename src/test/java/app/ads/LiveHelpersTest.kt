/*
 * Robolectric tests of three helpers: the markup parsing in LiveUtils, the storage request of
 * PermissionManager, and the pending call of InLiveCallHelper. The markup check runs on a daemon
 * worker joined for at most five seconds, so a loop that never ends fails the test instead of
 * hanging it. The storage check registers its launcher on a registry that records each requested
 * permission rather than showing a dialog. The call check leaves its pending call in
 * InLiveCallHelper itself, so the finally block clears it for the tests that follow.
 */
package app.ads

import android.Manifest
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import com.galvivan.live.live_elements.entities.CallSettings
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Issue 115: marker texts, the storage request and a call waiting on two permissions. */
@RunWith(RobolectricTestRunner::class)
class LiveHelpersTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun textWithAnOpeningMarkerOnlyStaysAsItIs() {
        val view = TextView(app).apply { text = "Hello <\$world" }
        assertEquals("Hello <\$world", LiveUtils.applyMarkupSpans(view).toString())
        // a bold tag that is never closed ends the loop instead of freezing the thread
        val text = SpannableStringBuilder("Tap <b>here")
        // The worker is a daemon so that a stuck loop cannot keep the JVM alive, and join returns
        // after five seconds at the latest.
        val worker = Thread { LiveUtils.applyBoldMarkers(text, app) }.apply { isDaemon = true; start(); join(5_000) }
        assertFalse(worker.isAlive)
        assertEquals("Tap <b>here", text.toString())
    }

    @Test
    fun storageRequestAsksForVideosOnceImagesAreGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val asked = mutableListOf<Any?>()
        // Nothing is shown: onLaunch only stores the input, which for RequestPermission is the
        // permission name.
        val registry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                asked += input
            }
        }
        PermissionManager(app).requestWriteStorage(registry.register("storage", ActivityResultContracts.RequestPermission()) {})
        // Comparing whole lists also proves that exactly one request was launched and that images
        // were not asked for again.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_VIDEO), asked)
    }

    @Test
    fun callWaitsForTheMicrophoneAfterTheCameraIsGranted() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        try {
            InLiveCallHelper.startCall(activity, Chat("chat1"), User("+15550101"), 16, CallSettings(true, 5.0), PermissionManager(activity))
            assertTrue(InLiveCallHelper.isPending())
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            // The camera alone is not enough, so the call must stay pending until the microphone
            // is granted too.
            InLiveCallHelper.resumePendingCall(activity)
            assertTrue(InLiveCallHelper.isPending())
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            InLiveCallHelper.resumePendingCall(activity)
            assertFalse(InLiveCallHelper.isPending())
        } finally {
            // Runs even when an assertion fails.
            InLiveCallHelper.clearPending()
        }
    }
}

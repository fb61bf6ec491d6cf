/*
 * The chat videos SdCardManager lists for the gallery (TruffleGalleryActivity): each file once.
 */
package app.live.broadcast

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdCardManagerTest {
    @Test
    fun aChatVideoIsListedOnce() {
        val cards = SdCardManager.getInstance(RuntimeEnvironment.getApplication())
        // The parent directories are made before the file is written, so the file exists at the
        // path getMessageVideoFile returns.
        val video = cards.getMessageVideoFile("clip1").apply { parentFile!!.mkdirs(); writeText("mp4") }
        // Exactly one match is required: the same path listed twice fails, and so does a path left
        // out.
        assertEquals(1, cards.listVideoFiles().count { it == video.absolutePath })
    }
}

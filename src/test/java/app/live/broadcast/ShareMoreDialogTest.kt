/*
 * Tests encrypt and decrypt on ShareMoreDialog using the Robolectric application context. A value
 * encrypted by one instance has to decrypt in a new instance, must not contain the plain text, and
 * differs each time it is encrypted. Once the "device_cipher" preferences are cleared, or the
 * stored value is altered, decrypt has to throw.
 */
package app.live.broadcast

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareMoreDialogTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun tokenSurvivesANewInstanceWithTheDeviceKeyAndIsNotStoredInPlainText() {
        val stored = ShareMoreDialog(context).encrypt("token-123")!!
        assertTrue(!stored.contains("token-123"))
        // Encrypting the same text twice gives two different stored values.
        assertNotEquals(stored, ShareMoreDialog(context).encrypt("token-123"))
        assertEquals("token-123", ShareMoreDialog(context).decrypt(stored))
        assertEquals("", ShareMoreDialog(context).decrypt(""))
    }

    @Test
    fun anotherDevicesKeyOrAnAlteredValueIsRefused() {
        val stored = ShareMoreDialog(context).encrypt("secret")!!
        // Clearing these preferences before the next instance is made is what the test treats as a
        // new device key.
        context.getSharedPreferences("device_cipher", Context.MODE_PRIVATE).edit().clear().commit()
        try {
            ShareMoreDialog(context).decrypt(stored)
            fail("decrypted with a new key")
        } catch (expected: Exception) {
        }
        val again = ShareMoreDialog(context).encrypt("secret")!!
        // The last four characters are replaced: a value ending in "AAAA" gets "BBBB", and any
        // other value gets "AAAA", so the altered string always differs from the original.
        val altered = again.substring(0, again.length - 4) + (if (again.endsWith("AAAA")) "BBBB" else "AAAA")
        try {
            ShareMoreDialog(context).decrypt(altered)
            fail("decrypted an altered value")
        } catch (expected: Exception) {
        }
    }
}

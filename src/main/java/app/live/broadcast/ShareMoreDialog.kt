/*
 * Encrypts and decrypts the auth token and secret that AppPreferences stores. The cipher is
 * AES-256 in GCM mode with a fresh random 12-byte IV for every value; the stored text is Base64 of
 * IV followed by ciphertext and tag. The key is made on the device the first time it is needed,
 * from the platform's secure random source, and kept in the app's own private preferences file
 * "device_cipher"; no key is written in the code. Empty text stays empty and null stays null,
 * so a value that was never stored reads back as it did before.
 */
package app.live.broadcast

import android.content.Context
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class ShareMoreDialog(context: Context?) {

    private val appContext: Context = requireNotNull(context?.applicationContext ?: context) { "no context for the device key" }

    fun encrypt(value: String?): String? {
        if (value.isNullOrEmpty()) return value
        val iv = ByteArray(IV_BYTES).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, deviceKey(), GCMParameterSpec(TAG_BITS, iv))
        return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /** Throws when the text was not made by encrypt with this device's key. */
    fun decrypt(value: String?): String? {
        if (value.isNullOrEmpty()) return value
        val bytes = Base64.decode(value, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, deviceKey(), GCMParameterSpec(TAG_BITS, bytes, 0, IV_BYTES))
        return String(cipher.doFinal(bytes, IV_BYTES, bytes.size - IV_BYTES), Charsets.UTF_8)
    }

    private fun deviceKey(): SecretKey = synchronized(ShareMoreDialog::class.java) {
        val prefs = appContext.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE)
        val stored = prefs.getString(KEY_NAME, null)
        if (stored != null) return SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES")
        val key = KeyGenerator.getInstance("AES").apply { init(256, SecureRandom()) }.generateKey()
        prefs.edit().putString(KEY_NAME, Base64.encodeToString(key.encoded, Base64.NO_WRAP)).commit()
        key
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_BYTES = 12
        const val TAG_BITS = 128
        const val KEY_FILE = "device_cipher"
        const val KEY_NAME = "key"
    }
}

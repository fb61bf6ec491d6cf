/*
 * Decrypts Base64 strings with AES in CBC mode, using a key taken from the SHA-256 digest of a
 * fixed seed.
 */
package app.live.broadcast

import android.util.Base64
import java.security.Key
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CipherHelper {
    private fun deriveKey(): Key {
        val seed = "KEY_SEED_PLACEHOLDER".toByteArray(Charsets.UTF_8)
        val digest = MessageDigest.getInstance("SHA-256").digest(seed)
        // SHA-256 yields 32 bytes, so take(32) keeps the whole digest and the key is 256 bits.
        val keyBytes = digest.take(32).toByteArray()
        return SecretKeySpec(keyBytes, "AES")
    }

    // Input layout: ciphertext followed by a 16-byte IV, Base64-encoded.
    fun decrypt(input: String): String {
        val bytes = Base64.decode(input, Base64.DEFAULT)
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        val key = deriveKey()
        // Input that decodes to fewer than 16 bytes makes take(bytes.size - 16) throw, because the
        // count is negative.
        val iv = bytes.takeLast(16).toByteArray()
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
        val decrypted = cipher.doFinal(bytes.take(bytes.size - 16).toByteArray())
        return String(decrypted, Charsets.UTF_8)
    }
}

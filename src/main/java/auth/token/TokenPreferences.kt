/*
 * Persists one token and its timestamp in EncryptedSharedPreferences, encrypted under an
 * AES256-GCM master key from MasterKeys. The constructor opens the store once. If that fails, the
 * error is only logged and prefs stays null, so every later load returns null and every save does
 * nothing.
 */
package auth.token

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.util.Date

/**
 * Storage for the cached token.
 * Is used [EncryptedSharedPreferences]
 */

class TokenPreferences(context: Context) {
    private var prefs: SharedPreferences? = null

    init {
        val keyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
        val masterKeyAlias = MasterKeys.getOrCreate(keyGenParameterSpec)

        try {
            prefs = EncryptedSharedPreferences.create(
                "TOKEN_PREFERENCE",
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            Log.d("TokenPreference", e.toString())
        }
    }

    fun loadToken(): CachedToken? {
        if (prefs != null) {
            // A missing token means nothing is cached, so the date is never read.
            val token = prefs!!.getString(KEY_TOKEN, null) ?: return null
            // If the date key is absent, the default 0 gives a Date at the epoch.
            val tokenDate = prefs!!.getLong(KEY_TOKEN_DATE, 0)
            return CachedToken(token, Date(tokenDate))
        }
        return null
    }

    fun saveToken(token: String, tokenDate: Long) {
        // Token and date are put in one editor, so apply writes them together, asynchronously.
        prefs?.edit()
            ?.putString(KEY_TOKEN, token)
            ?.putLong(KEY_TOKEN_DATE, tokenDate)
            ?.apply()
    }

    companion object {
        private const val KEY_TOKEN = "KEY_TOKEN"
        private const val KEY_TOKEN_DATE = "KEY_TOKEN_DATE"
    }
}

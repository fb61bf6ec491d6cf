/*
 * Adapts SharedPreferences to KeyValueStore. putInt writes synchronously with commit and returns
 * whether the write reached storage.
 */
package app.deeplink

import android.content.SharedPreferences
import storage.KeyValueStore

/**
 * [KeyValueStore] implementation backed by [SharedPreferences].
 */
class SharedPrefsStore(private val prefs: SharedPreferences) : KeyValueStore {

    override fun getInt(key: String, defaultValue: Int): Int =
        prefs.getInt(key, defaultValue)

    override fun putInt(key: String, value: Int): Boolean =
        prefs.edit().putInt(key, value).commit()
}

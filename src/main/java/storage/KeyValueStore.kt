/*
 * A store of Int values by key (app.deeplink.SharedPrefsStore keeps them in SharedPreferences).
 * putInt returns whether the value was written.
 */
package storage

interface KeyValueStore {

    fun getInt(key: String, defaultValue: Int): Int

    fun putInt(key: String, value: Int): Boolean
}

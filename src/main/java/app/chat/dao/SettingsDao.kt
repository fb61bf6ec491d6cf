/*
 * Room data-access object for the settings table, which is always read as its first row.
 */
package app.chat.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.galvivan.live.models.Settings

@Dao
abstract class SettingsDao {
    /**
     * Lazy default: on an empty table a new Settings is inserted and returned, so callers never
     * get null, but a read can write.
     */
    val orCreateSettings: Settings
        get() {
            var settings = getSettings()
            if (settings == null) {
                settings = Settings()
                insertSettings(settings)
            }
            return settings
        }

    @Query("SELECT * FROM settings LIMIT 1")
    abstract fun getSettings(): Settings?

    @Insert
    abstract fun insertSettings(settings: Settings)

    @Update
    abstract fun updateSettings(settings: Settings)
}

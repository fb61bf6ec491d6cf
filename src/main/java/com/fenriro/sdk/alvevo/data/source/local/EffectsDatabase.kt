/*
 * The effects SDK's own Room database: one table of AR effects, read and written through
 * ArEffectDao. EffectsDatabase_Impl is its implementation; create opens the file "effects.db".
 */
package com.fenriro.sdk.alvevo.data.source.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.alvevo.dao.ArEffectDao
import com.fenriro.sdk.alvevo.data.source.model.ArEffect

@Database(entities = [ArEffect::class], version = 1, exportSchema = false)
abstract class EffectsDatabase : RoomDatabase() {

    abstract fun effectsDao(): ArEffectDao

    companion object {
        private const val DATABASE_NAME = "effects.db"

        fun create(context: Context): EffectsDatabase =
            Room.databaseBuilder(context, EffectsDatabase::class.java, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build()
    }
}

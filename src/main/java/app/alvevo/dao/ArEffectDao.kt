/*
 * Room data-access object for the AR effects cache (table areffect): all effects, live or once,
 * one effect by name, inserts that replace an effect with the same id, and deletes.
 */
package app.alvevo.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenriro.sdk.alvevo.data.source.model.ArEffect

@Dao
interface ArEffectDao {
    @Query("SELECT * FROM areffect")
    fun getAllLive(): LiveData<List<ArEffect>>

    @Throws(Exception::class)
    @Query("SELECT * FROM areffect")
    suspend fun getAll(): List<ArEffect>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(effect: ArEffect)

    @Throws(Exception::class)
    @Query("SELECT * FROM areffect WHERE name = :name")
    suspend fun findByName(name: String): ArEffect?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(arEffects: List<ArEffect>)

    @Query("DELETE FROM areffect")
    suspend fun deleteAll()

    @Delete
    suspend fun delete(effect: ArEffect)
}

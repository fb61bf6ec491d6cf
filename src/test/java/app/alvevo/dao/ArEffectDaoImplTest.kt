/*
 * The AR effects cache in the effects database (in memory): deleteAll empties the table, effects
 * with an eTag included.
 */
package app.alvevo.dao

import androidx.room.Room
import com.fenriro.sdk.alvevo.data.source.local.EffectsDatabase
import com.fenriro.sdk.alvevo.data.source.model.ArEffect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArEffectDaoImplTest {
    @Test
    fun deleteAllRemovesEveryEffect() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EffectsDatabase::class.java).build()
        val dao = db.effectsDao()
        dao.insertAll(listOf(ArEffect(1, "mask"), ArEffect(2, "lut", eTag = "x")))
        dao.deleteAll()
        assertEquals(emptyList<ArEffect>(), dao.getAll())
        db.close()
    }
}

/*
 * The local AR effects cache behind the effects repositories: reads and writes go to ArEffectDao
 * on the given IO dispatcher, and getEffects hands out the DAO's live list.
 */
package app.alvevo.dao

import androidx.lifecycle.LiveData
import com.fenriro.sdk.alvevo.data.source.model.ArEffect
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LocalEffectsDataSource(
    private val dao: ArEffectDao,
    private val ioDispatcher: CoroutineDispatcher
) {
    fun getEffects(): LiveData<List<ArEffect>> = dao.getAllLive()

    suspend fun fetchEffects(): List<ArEffect> = withContext(ioDispatcher) { dao.getAll() }

    suspend fun fetchEffectByName(name: String): ArEffect? =
        withContext(ioDispatcher) { dao.findByName(name) }

    suspend fun clear() = withContext(ioDispatcher) { dao.deleteAll() }

    suspend fun saveEffects(effects: List<ArEffect>) = withContext(ioDispatcher) { dao.insertAll(effects) }
}

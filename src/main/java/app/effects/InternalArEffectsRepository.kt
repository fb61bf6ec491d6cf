/*
 * Serves AR effects from a local store, passing reads and fetches straight through, and refills
 * that store from bundled assets. prepareInitialEffects loads masks and LUTs at the same time on
 * the IO dispatcher, then clears the store and saves both lists in one call.
 */
package app.effects

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.data.Resource
import app.effects.assets.AssetEffectsProvider
import com.fenriro.sdk.alvevo.data.source.model.ArEffect
import app.alvevo.dao.LocalEffectsDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class InternalArEffectsRepository(
    private val localDataSource: LocalEffectsDataSource,
    private val assetEffectsProvider: AssetEffectsProvider,
    private val ioDispatcher: CoroutineDispatcher,
) : ArEffectsRepository {
    override fun getEffects(): LiveData<Resource<List<ArEffect>>> =
        localDataSource.getEffects().map { Resource.Success(it) }

    override suspend fun fetchEffects() = localDataSource.fetchEffects()

    override suspend fun fetchEffectByName(effect: ArEffect) =
        localDataSource.fetchEffectByName(effect.name)

    override suspend fun prepareInitialEffects() {
        withContext(ioDispatcher) {
            val assetMasks = async { assetEffectsProvider.fetchMasks() }
            val assetLuts = async { assetEffectsProvider.fetchLuts() }

            // The saved list holds all masks first, then all LUTs.
            val effects = assetMasks.await() + assetLuts.await()
            localDataSource.clear()
            localDataSource.saveEffects(effects)
        }
    }
}

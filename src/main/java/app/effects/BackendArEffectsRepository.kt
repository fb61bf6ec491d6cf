/*
 * Effects from the effects cloud on top of the bundled ones: the store is first filled from the
 * assets, loadEffects adds the cloud's list (entries not stored yet, still remote), and
 * downloadEffect fetches and unpacks one remote effect and stores it with its local folder and
 * preview in place of the URLs.
 */
package app.effects

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.alvevo.dao.LocalEffectsDataSource
import app.data.Resource
import app.effects.api.EffectsRemoteDataSource
import app.effects.assets.AssetEffectsProvider
import ar.quabetra.ArPreviewPaths
import com.fenriro.sdk.alvevo.data.source.model.ArEffect
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class BackendArEffectsRepository internal constructor(
    private val remoteDataSource: EffectsRemoteDataSource,
    private val localCache: LocalEffectsDataSource,
    private val assetProvider: AssetEffectsProvider,
    private val remoteDataPaths: ArPreviewPaths,
    private val ioDispatcher: CoroutineDispatcher,
) : ArEffectsRepository {

    override fun getEffects(): LiveData<Resource<List<ArEffect>>> =
        localCache.getEffects().map { Resource.Success(it) }

    override suspend fun fetchEffects() = localCache.fetchEffects()

    override suspend fun fetchEffectByName(effect: ArEffect) = localCache.fetchEffectByName(effect.name)

    override suspend fun prepareInitialEffects() {
        withContext(ioDispatcher) {
            val masks = async { assetProvider.fetchMasks() }
            val luts = async { assetProvider.fetchLuts() }
            val effects = masks.await() + luts.await()
            localCache.clear()
            localCache.saveEffects(effects)
        }
    }

    override suspend fun loadEffects() {
        val remote = remoteDataSource.getEffectsList()
        if (remote is Resource.Success) {
            val stored = localCache.fetchEffects().map { it.name }.toSet()
            localCache.saveEffects(remote.data.filter { it.name !in stored })
        }
    }

    override suspend fun downloadEffect(effect: ArEffect): Resource<ArEffect> {
        val url = effect.uri ?: return Resource.Error(IllegalArgumentException("Effect ${effect.name} has no URL"))
        return when (val result = remoteDataSource.getEffectData(url)) {
            is Resource.Success -> {
                val downloaded = effect.copy(uri = result.data, preview = remoteDataPaths.previewPath(result.data))
                localCache.saveEffects(listOf(downloaded))
                Resource.Success(downloaded)
            }
            is Resource.Error -> Resource.Error(result.exception)
        }
    }
}

/*
 * Wraps another effects repository: on creation (the app's start) it fills the effect store from
 * the bundled assets on the IO dispatcher, and it keeps the last fetched list in memory until the
 * store is filled again.
 */
package app.effects

import androidx.lifecycle.LiveData
import app.data.Resource
import com.fenriro.sdk.alvevo.data.source.model.ArEffect
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CachedArEffectsRepository(
    private val delegate: ArEffectsRepository,
    ioDispatcher: CoroutineDispatcher,
) : ArEffectsRepository {

    @Volatile
    private var cached: List<ArEffect>? = null

    private val initialFill: Job

    init {
        initialFill = CoroutineScope(SupervisorJob() + ioDispatcher).launch { prepareInitialEffects() }
    }

    override fun getEffects(): LiveData<Resource<List<ArEffect>>> = delegate.getEffects()

    override suspend fun fetchEffects(): List<ArEffect> {
        initialFill.join()
        return cached ?: delegate.fetchEffects().also { cached = it }
    }

    override suspend fun fetchEffectByName(effect: ArEffect): ArEffect? = delegate.fetchEffectByName(effect)

    override suspend fun prepareInitialEffects() {
        cached = null
        delegate.prepareInitialEffects()
    }

    override suspend fun downloadEffect(effect: ArEffect): Resource<ArEffect> {
        cached = null
        return delegate.downloadEffect(effect)
    }

    override suspend fun loadEffects() {
        cached = null
        delegate.loadEffects()
    }
}

/*
 * Source of the AR effects the broadcaster can pick: the live list for the picker, one-off reads,
 * the first fill from bundled assets, a refresh of the list and the download of one effect. A
 * repository with only local effects has nothing to download or refresh beyond its assets.
 */
package app.effects

import androidx.lifecycle.LiveData
import app.data.Resource
import com.fenriro.sdk.alvevo.data.source.model.ArEffect

interface ArEffectsRepository {

    fun getEffects(): LiveData<Resource<List<ArEffect>>>

    suspend fun fetchEffects(): List<ArEffect>

    suspend fun fetchEffectByName(effect: ArEffect): ArEffect?

    suspend fun prepareInitialEffects()

    /** A local effect is ready as it is. */
    suspend fun downloadEffect(effect: ArEffect): Resource<ArEffect> = Resource.Success(effect)

    /** Refills the list from the bundled assets. */
    suspend fun loadEffects() = prepareInitialEffects()
}

/*
 * Turns the repository's effects into list items that carry a downloading state, and starts
 * downloads. downloadingNames links the two: a name is added before a download and removed after
 * it, which flips the item's flag. The last selected effect decides whether a finished download
 * appears in selectedWrapper.
 */
package app.effects2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.Resource
import app.effects.ArEffectsRepository
import com.fenriro.sdk.alvevo.data.source.model.ArEffect
import kotlinx.coroutines.launch

class EffectsViewModel(private val mRepo: ArEffectsRepository) : ViewModel() {

    private var mSelectedEffect: ArEffect? = null
    private val _selectedWrapper = MutableLiveData<EffectWrapper>()
    val selectedWrapper: LiveData<EffectWrapper>
        get() = _selectedWrapper
    val effectWrappers = MediatorLiveData<List<EffectWrapper>>()
    private val downloadingNames = mutableListOf<String>()
    private val effects = mutableListOf<ArEffect>()

    init {
        val liveData = mRepo.getEffects()
        // The list is rebuilt only on Success emissions. Other Resource states leave the previous
        // list in place.
        effectWrappers.addSource(liveData) {
            if (it is Resource.Success) {
                effects.clear()
                // Empty effect entry placed ahead of the sorted effects
                effects.add(ArEffect())
                effects.addAll(it.data.sortedBy { it.name })
                // Only effects with typeId 1001 are shown. A name still in downloadingNames keeps
                // its downloading flag across a refresh.
                effectWrappers.value = effects.filter { it.typeId == 1001 }
                    .map { EffectWrapper(it, downloadingNames.contains(it.name)) }
            }
        }
    }

    fun downloadEffect(effectWrapper: EffectWrapper) {
        mSelectedEffect = effectWrapper.effect
        // Tapping an effect that is already downloading only changes the selection, so no second
        // download starts.
        if (downloadingNames.contains(effectWrapper.effect.name)) {
            return
        }

        downloadingNames.add(effectWrapper.effect.name)
        // The list is published before the coroutine runs, so the item shows as downloading at
        // once.
        publishEffects()
        viewModelScope.launch {
            when (val resource = mRepo.downloadEffect(effectWrapper.effect)) {
                is Resource.Success -> {
                    downloadingNames.remove(effectWrapper.effect.name)
                    publishEffects()
                    // The selection may move while a download runs. For example, if A is tapped
                    // and then B, A's result is not emitted.
                    if (mSelectedEffect?.name == effectWrapper.effect.name) {
                        _selectedWrapper.value = EffectWrapper(resource.data, false)
                    }
                }
                else -> {
                    downloadingNames.remove(effectWrapper.effect.name)
                    publishEffects()
                }
            }
        }
    }

    fun loadEffects() {
        viewModelScope.launch { mRepo.loadEffects() }
    }

    fun setSelectedEffect(effectWrapper: EffectWrapper) {
        mSelectedEffect = effectWrapper.effect
    }

    private fun publishEffects() {
        // postValue takes each flag from downloadingNames as it is at the moment of the call.
        effectWrappers.postValue(effects.filter { it.typeId == 1001 }
            .map { EffectWrapper(it, downloadingNames.contains(it.name)) })
    }
}

package app.effects2

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.data.Resource
import app.effects.ArEffectsRepository
import com.fenriro.sdk.alvevo.data.source.model.ArEffect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EffectsViewModelTest {
    @Test
    fun aDownloadedMaskStopsShowingAsDownloadingAndTheLutsStayOutOfTheMasks() {
        val mask = ArEffect(id = 1, name = "cat", uri = "https://cloud.example/cat", typeId = 1001)
        val lut = ArEffect(id = 2, name = "warm", uri = "file:///android_asset/warm.png", typeId = 1000)
        val model = EffectsViewModel(object : ArEffectsRepository {
            override fun getEffects() = MutableLiveData<Resource<List<ArEffect>>>(Resource.Success(listOf(mask, lut)))
            override suspend fun fetchEffects() = listOf(mask, lut)
            override suspend fun fetchEffectByName(effect: ArEffect) = effect
            override suspend fun prepareInitialEffects() {}
        })
        model.effectWrappers.observeForever {}
        val shown = { model.effectWrappers.value!!.filter { it.effect.name.isNotEmpty() } }
        assertEquals(listOf(EffectWrapper(mask, false)), shown())

        model.downloadEffect(shown().single())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(EffectWrapper(mask, false)), shown())
    }
}

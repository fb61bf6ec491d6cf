/*
 * Tests the effects lists under Robolectric with a plain Application, so the app's own application
 * class does not start. EffectsViewModel is fed by an in-memory repository holding a mask (typeId
 * 1001) and a LUT (typeId 1000), and only the mask must appear among its named wrappers, both
 * before and after downloadEffect. The camera overlay's EffectsAdapter is bound in a RecyclerView
 * of a running Activity to check that a tile loads its preview from a real PNG file and that a tap
 * on a row reaches onEffectSelected.
 */
package app.effects2

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import app.data.Resource
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.effects.ArEffectsRepository
import app.effects.model.CheckableArEffect
import app.effects.ui.EffectsAdapter as CameraEffectsAdapter
import com.galvivan.live.R
import com.fenriro.sdk.alvevo.data.source.model.ArEffect
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
            // Both effects are served at once as an already loaded Success.
            override fun getEffects() = MutableLiveData<Resource<List<ArEffect>>>(Resource.Success(listOf(mask, lut)))
            override suspend fun fetchEffects() = listOf(mask, lut)
            override suspend fun fetchEffectByName(effect: ArEffect) = effect
            override suspend fun prepareInitialEffects() {}
        })
        // An empty observer keeps effectWrappers active, so its value is filled in and follows
        // later changes.
        model.effectWrappers.observeForever {}
        // Wrappers with an empty effect name are dropped before comparing, so the lists hold only
        // named effects.
        val shown = { model.effectWrappers.value!!.filter { it.effect.name.isNotEmpty() } }
        assertEquals(listOf(EffectWrapper(mask, false)), shown())

        // single() throws if more than one named wrapper is shown, so this also checks that the
        // LUT stayed out.
        model.downloadEffect(shown().single())
        // Runs the main-looper work that downloadEffect posted before the list is read again.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(EffectWrapper(mask, false)), shown())
    }

    /** The camera overlay's effect list in a running screen, showing one downloaded effect. */
    private fun cameraEffects(effect: ArEffect, listener: CameraEffectsAdapter.EffectClickListener? = null): RecyclerView {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Uses the real item layout, so the lookup of effectImageView below finds the view the
        // adapter binds.
        val adapter = CameraEffectsAdapter(R.layout.item_camera_effect)
        adapter.setClickListener(listener)
        val list = RecyclerView(screen).apply { layoutManager = LinearLayoutManager(screen); this.adapter = adapter }
        screen.setContentView(list)
        adapter.submitList(listOf(CheckableArEffect(effect)))
        // Lets the submitted list reach the RecyclerView and lay out its row before the caller
        // looks for child 0.
        shadowOf(Looper.getMainLooper()).idle()
        return list
    }

    @Test
    fun aCameraEffectTileShowsItsPreview() {
        val png = File(RuntimeEnvironment.getApplication().cacheDir, "cat.png")
        // Writes an 8x8 red PNG into the cache dir, and its path serves as both the effect's uri
        // and its preview.
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val list = cameraEffects(ArEffect(id = 3, name = "cat", uri = png.path, preview = png.path, typeId = 1001))
        val preview = { list.getChildAt(0)?.findViewById<ImageView>(R.id.effectImageView)?.drawable }
        // Advances the main looper 50 ms per step for up to ten seconds of real time until the
        // preview is a BitmapDrawable. The assert message prints whatever drawable was there at
        // the end.
        val until = System.currentTimeMillis() + 10_000
        while (preview() !is BitmapDrawable && System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        assertTrue("${preview()}", preview() is BitmapDrawable)
    }

    @Test
    fun aTapOnADownloadedCameraEffectSelectsIt() {
        val selected = ArrayList<String>()
        val list = cameraEffects(ArEffect(id = 4, name = "dog", uri = "/effects/dog", typeId = 1001), object : CameraEffectsAdapter.EffectClickListener {
            override fun onEffectDownloadRequested(checkableArEffect: CheckableArEffect, position: Int) {}
            override fun onEffectSelected(checkableArEffect: CheckableArEffect) { selected.add(checkableArEffect.effect.name) }
        })
        // Clicks the whole row view, and the listener must receive exactly one selection of the
        // named effect.
        list.getChildAt(0).performClick()
        assertEquals(listOf("dog"), selected)
    }
}

/*
 * Lists the effects bundled in the app's assets: masks (type 1001) under bnb-resources/effects,
 * copied into the effects folder and previewed from their preview.png, and colour LUTs (type 1000)
 * under bnb-resources/luts, used straight from the assets. Runs on the IO dispatcher.
 */
package app.effects.assets

import android.app.Application
import ar.quabetra.ArPreviewPaths
import ar.quabetra.ArResourceManager
import ar.quabetra.ArResourcePaths
import com.fenriro.sdk.alvevo.data.source.model.ArEffect
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Builds the bundled effects from two asset folders, each listed and mapped in listing order on
 * the IO dispatcher. Masks are copied out of the assets before their entry is made, while LUT
 * entries point into the assets. The ids are offset so that masks and LUTs do not collide.
 */
class AssetEffectsProvider internal constructor(
    private val app: Application,
    private val resourceManager: ArResourceManager,
    private val resourcePaths: ArResourcePaths,
    private val ioDispatcher: CoroutineDispatcher,
) {
    private val previewPaths = ArPreviewPaths()

    suspend fun fetchMasks(): List<ArEffect> = withContext(ioDispatcher) {
        // effectPath of an empty name gives the masks folder; any trailing '/' is dropped before
        // the folder is listed.
        val dir = resourcePaths.effectPath("").trimEnd('/')
        resourceManager.listAssets(dir).mapIndexed { index, name ->
            val copy = resourceManager.copyAssetEffect(resourcePaths.effectPath(name), name)
            ArEffect(
                id = MASK_ID_BASE + index,
                name = name,
                uri = copy.path,
                preview = previewPaths.previewPath(copy.path),
                typeId = TYPE_MASK,
            )
        }
    }

    suspend fun fetchLuts(): List<ArEffect> = withContext(ioDispatcher) {
        val dir = resourcePaths.lutPath("").trimEnd('/')
        resourceManager.listAssets(dir).mapIndexed { index, name ->
            val assetUri = ASSET_URI_PREFIX + resourcePaths.lutPath(name)
            ArEffect(
                id = LUT_ID_BASE + index,
                name = name.substringBeforeLast('.'),
                uri = assetUri,
                preview = assetUri,
                typeId = TYPE_LUT,
            )
        }
    }

    companion object {
        private const val TYPE_MASK = 1001
        private const val TYPE_LUT = 1000
        private const val MASK_ID_BASE = 1_000_000
        private const val LUT_ID_BASE = 2_000_000
        private const val ASSET_URI_PREFIX = "file:///android_asset/"
    }
}

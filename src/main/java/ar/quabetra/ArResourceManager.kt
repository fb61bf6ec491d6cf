/*
 * Where the effects SDK keeps effect files: downloaded effects live in filesDir/effects, and a
 * bundled effect is copied once from the app's assets into that folder, because the effect player
 * loads effects from files.
 */
package ar.quabetra

import android.content.res.AssetManager
import java.io.File

class ArResourceManager(private val assets: AssetManager, private val filesDir: File) {

    fun getEffectsDir(): File = File(filesDir, EFFECTS_DIR).apply { mkdirs() }

    /** The names inside an asset folder, none when it is missing. */
    fun listAssets(assetPath: String): List<String> =
        if (hasAssets(assets, assetPath)) assets.list(assetPath)!!.toList() else emptyList()

    /**
     * Copies the asset folder assetPath (recursively) into the effects folder under name, unless
     * it is there already, and returns the copy.
     */
    fun copyAssetEffect(assetPath: String, name: String): File {
        val target = File(getEffectsDir(), name)
        if (!target.exists()) {
            val temp = File(File(filesDir, "$EFFECTS_DIR-tmp"), name)
            temp.deleteRecursively()
            copyAsset(assetPath, temp)
            temp.renameTo(target)
        }
        return target
    }

    private fun copyAsset(assetPath: String, target: File) {
        val children = assets.list(assetPath)
        if (children.isNullOrEmpty()) {
            target.parentFile?.mkdirs()
            assets.open(assetPath).use { input -> target.outputStream().use { input.copyTo(it) } }
        } else {
            target.mkdirs()
            children.forEach { copyAsset("$assetPath/$it", File(target, it)) }
        }
    }

    companion object {
        private const val EFFECTS_DIR = "effects"
    }
}

/*
 * Reports whether an asset folder has any entries, treating a null listing, an empty listing or an
 * IOException, logged as a warning, as false.
 */
package ar.quabetra

import android.content.res.AssetManager
import android.util.Log
import java.io.IOException

/**
 * Checks whether the given asset folder has any entries
 */
internal fun hasAssets(manager: AssetManager, path: String): Boolean = hasAssetsAt(manager, path)

private fun hasAssetsAt(manager: AssetManager, path: String): Boolean {
    try {
        val files = manager.list(path)
        if (files != null && files.size != 0) {
            return true
        }
    } catch (e: IOException) {
        Log.w("ArResourceManager", e)
    }

    return false
}

/*
 * Builds a preview image path by appending preview.png to the directory.
 */
package ar.quabetra

internal class ArPreviewPaths {

    fun previewPath(parentDir: String) = "$parentDir/preview.png"

    companion object
}

/*
 * Names a downloaded effect after its archive: the last path segment of the URL without query or
 * extension, so ".../masks/Bunny.zip?v=2" gives "Bunny".
 */
package app.effects.util

object ResIds {

    fun getName(url: String): String =
        url.substringBefore('?').trimEnd('/').substringAfterLast('/').substringBeforeLast('.')
}

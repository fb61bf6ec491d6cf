/*
 * Image addresses of the media server for a given display width: the server scales an image to
 * the width given in its "w" query parameter.
 */
package images

object ImageUrlUtil {
    /** The address with the width parameter added; without a width it stays as it is. */
    @JvmStatic
    fun withWidth(url: String, width: Int?): String {
        if (width == null) return url
        return url + (if (url.contains("?")) "&" else "?") + "w=" + width
    }
}

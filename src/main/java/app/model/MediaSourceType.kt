/*
 * Maps integer media-source codes to constants; fromValue(2) or fromValue(5) returns null.
 */
package app.model

enum class MediaSourceType(val value: Int) {
    None(0),
    Live(1),
    Upload(3),
    Remote(4),
    ContentEditing(6);

    companion object {
        private val map = values().associateBy { it.value }
        fun fromValue(type: Int): MediaSourceType? = map[type]
    }
}

/*
 * What an image shown in the single image viewer is: a plain image, the user's profile picture or
 * the broadcast cover. The value travels as the viewer's "image_type" extra.
 */
package media

enum class ImageSource(val value: Int) {
    NONE(0),
    PROFILE_IMAGE(1),
    BROADCAST_IMAGE(2)
}

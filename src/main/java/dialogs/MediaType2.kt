/*
 * Pairs the video and image media kinds with integer codes 0 and 1.
 */
package dialogs

enum class MediaType2(val value: Int) {
  VIDEO(0),
  IMAGE(1);
}

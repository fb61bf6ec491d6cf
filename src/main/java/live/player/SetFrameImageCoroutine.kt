/*
 * Passes the bitmap and the binding's frameImage view to Blurry with the fragment's context. It does
 * this only while the fragment is added, because requireContext throws otherwise.
 */
package live.player

import android.graphics.Bitmap
import jp.wasabeef.blurry.Blurry

class SetFrameImageCoroutine(
    private val fragment: LiveBroadcastPlayerFragment,
    private val bitmap: Bitmap
) {
    public fun run() {
        if (fragment.isAdded()) {
            Blurry.with(fragment.requireContext())
                .from(bitmap)
                .into(fragment.binding.frameImage)
        }
    }
}

/*
 * Passes the bitmap and the binding's frameImage view to d_2 with the fragment's context. It does
 * this only while the fragment is added, because requireContext throws otherwise.
 */
package live.player

import android.graphics.Bitmap
import app.imageloader.d_2

class SetFrameImageCoroutine(
    private val fragment: LiveBroadcastPlayerFragment,
    private val bitmap: Bitmap
) {
    public fun run() {
        if (fragment.isAdded()) {
            d_2.b(fragment.requireContext())
                .a(bitmap)
                .b(fragment.getBinding().frameImage)
        }
    }
}

/*
 * Applies an uploaded image path to the fragment's broadcast settings. Outside theme mode, the
 * path becomes the broadcast image, the asterisk is hidden and the bitmap is written to the
 * default broadcast image path. In theme mode, it becomes the theme image and the theme image is
 * refreshed. In both modes, the go-live state is refreshed and the loader is hidden.
 */
package app.profile

import android.graphics.Bitmap
import android.view.View
import app.live.broadcast.SdCardManager
import app.resources2.ViewIds
import com.galvivan.live.customviews.TextViewFontNunitoLightItalic
import com.galvivan.live.live_elements.customviews.WaveLoader

class UploadSuccessCoroutine(
    private val fragment: BroadcastSettingsFragment,
    private val path: String,
    private val bitmap: Bitmap
) {
    fun run() {
        if (!fragment.isThemeMode) {
            // With null settings, only this assignment is skipped.
            fragment.broadcastSettings?.image = path
            (fragment.requireView().findViewById<View>(ViewIds.imgAsterisk) as TextViewFontNunitoLightItalic).visibility = View.GONE
            SdCardManager.Companion.getInstance(fragment.requireContext()).saveBitmapToPath(
                bitmap,
                SdCardManager.Companion.getInstance(fragment.requireContext()).getDefaultBroadcastImagePath()
            )
        } else {
            fragment.broadcastSettings?.themeImage = path
            fragment.updateThemeImageView()
        }
        fragment.updateGoLiveState()
        (fragment.requireView().findViewById<View>(ViewIds.imgLoader) as WaveLoader).visibility = View.GONE
    }
}

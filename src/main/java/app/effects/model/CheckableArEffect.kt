/*
 * One entry of the effect picker: the effect, whether it is the checked one, whether it can be
 * checked at all and whether its download is running. The tile (CheckableArEffectView) reads the
 * same state as item, isActive (checked) and isDownloaded (its files are on the device).
 */
package app.effects.model

import android.webkit.URLUtil
import com.fenriro.sdk.alvevo.data.source.model.ArEffect

data class CheckableArEffect(
    val effect: ArEffect,
    val isChecked: Boolean = false,
    val isCheckable: Boolean = true,
    val isDownloading: Boolean = false,
) {
    val item: ArEffect
        get() = effect

    val isActive: Boolean
        get() = isChecked

    val isDownloaded: Boolean
        get() = !URLUtil.isNetworkUrl(effect.uri)
}

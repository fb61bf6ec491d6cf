/*
 * One picture offered as a camera background: its location and whether it is the chosen one.
 */
package gallery

import android.net.Uri

data class BgEffectThumb(val uri: Uri, val isChecked: Boolean = false)

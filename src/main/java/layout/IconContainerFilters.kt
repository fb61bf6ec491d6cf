/*
 * Picks the children of the camera overlay's icon column: MarginTargetFilter the lone icons
 * (TitledImageView children), centred in the label column; PickerGroupFilter the rows that pair a
 * picker with its icon.
 */
package layout

import android.view.View
import android.view.ViewGroup
import com.fenriro.sdk.core.ui.widget.TitledImageView

object MarginTargetFilter : (View) -> Boolean {
    override fun invoke(view: View): Boolean = view is TitledImageView
}

object PickerGroupFilter : (View) -> Boolean {
    override fun invoke(view: View): Boolean = view is ViewGroup && view !is TitledImageView
}

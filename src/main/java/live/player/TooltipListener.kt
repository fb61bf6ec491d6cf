/*
 * Shows a single tooltip when the goal fragment asks for one. The onBoost and onClose events are
 * ignored.
 */
package live.player

import android.view.View
import com.galvivan.live.R
import com.galvivan.live.live_elements.fragments.GoalFragment
import com.galvivan.live.util.ToolTipDisplayer

internal class TooltipListener(val fragment: LiveBroadcastPlayerFragment):
    GoalFragment.GoalFragmentListener {
    override fun onBoost() {

    }

    override fun showTooltip(anchorForTooltip: View, keyForTooltip: String) {

        // requireActivity throws if the fragment is not attached, so the isAdded check must come
        // first.
        if (fragment.isAdded) {
            val toolTipDisplayer = ToolTipDisplayer(
                fragment.requireActivity(),
                null,
                R.layout.popup,
                false
            )
            // Only one tooltip is queued, anchored on the given view and keyed by keyForTooltip,
            // so startDisplayingTooltips shows just that one.
            toolTipDisplayer.addTooltip(
                anchorForTooltip,
                keyForTooltip, "",
                null,
                false,
                -1,
                false,
                null,
                null, null,
                true
            )
            toolTipDisplayer.startDisplayingTooltips()
        }
    }
    override fun onClose() {

    }
}

/*
 * Extension that hands the fragment's playerLayout to constraintSet.i.
 */
package live.player

import androidx.constraintlayout.widget.ConstraintSet

internal fun LiveBroadcastPlayerFragment.fixPortraitViews(constraintSet: ConstraintSet)
{
    binding.run {
        constraintSet.applyTo(binding.root)
    }
}

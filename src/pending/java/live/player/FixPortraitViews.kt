/*
 * Extension that hands the fragment's playerLayout to constraintSet.i.
 */
package live.player

import androidx.constraintlayout.widget.d_2

internal fun LiveBroadcastPlayerFragment.fixPortraitViews(constraintSet: d_2)
{
    binding.run {
        constraintSet.i(binding.playerLayout)
    }
}

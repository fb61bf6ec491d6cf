package live.player

import androidx.constraintlayout.widget.d_2

private fun RecordedBroadcastPlayerFragment.fixPortraitViewsCoroutine(constraints: d_2) {
    constraints.i(binding.root)
}

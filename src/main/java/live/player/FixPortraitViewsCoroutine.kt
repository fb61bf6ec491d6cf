package live.player

import androidx.constraintlayout.widget.ConstraintSet

private fun RecordedBroadcastPlayerFragment.fixPortraitViewsCoroutine(constraints: ConstraintSet) {
    constraints.applyTo(binding.root)
}

package live.player

import androidx.constraintlayout.widget.ConstraintSet

private fun RecordedBroadcastPlayerFragment.fixLandscapeViewsCoroutine(constraints: ConstraintSet) {
    constraints.applyTo(binding.root)
}

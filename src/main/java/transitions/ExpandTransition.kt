/*
 * The transition a row runs while it expands or collapses: its bounds change together with a fade
 * of the content that appears or goes.
 */
package transitions

import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet

class ExpandTransition : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
        addTransition(Fade())
    }
}

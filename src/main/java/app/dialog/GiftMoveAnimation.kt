/*
 * Moves a view from (fromX, fromY) to (toX, toY), in pixels relative to where it is laid out,
 * along a curve: a quadratic path whose middle point is lifted by arcHeight pixels (a negative
 * height bends it down). With no arc height the move is a straight line, like a translation.
 */
package app.dialog

import android.view.animation.Animation
import android.view.animation.Transformation

class GiftMoveAnimation(
    private val fromX: Float,
    private val toX: Float,
    private val fromY: Float,
    private val toY: Float,
    private val arcHeight: Float = 0f
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val rest = 1f - interpolatedTime
        val controlX = (fromX + toX) / 2f
        val controlY = (fromY + toY) / 2f - arcHeight
        val x = rest * rest * fromX + 2f * rest * interpolatedTime * controlX + interpolatedTime * interpolatedTime * toX
        val y = rest * rest * fromY + 2f * rest * interpolatedTime * controlY + interpolatedTime * interpolatedTime * toY
        t.matrix.setTranslate(x, y)
    }
}

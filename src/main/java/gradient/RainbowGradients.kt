/*
 * Builds a drawable that paints a rounded rectangle with hard-edged color bands taken from a list
 * of color resources. createDrawable turns each resource into a pair of identical color stops that
 * bound one band, then passes the color and offset arrays to the private drawable. The drawable's
 * init derives a short diagonal gradient vector from the density-scaled stroke width and sets a
 * repeating LinearGradient shader on its paint. draw fills the bounds with that paint, so the band
 * sequence repeats as thin diagonal stripes across the whole shape.
 */
package gradient

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import utils.MathUtils

class RainbowGradients {

    /**
     * A drawable that fills a rounded rectangle with a rainbow gradient.
     */
    private class GradientStrokeDrawable(context: Context, colors: IntArray, offsets: FloatArray) :
        Drawable() {
        /**
         * Set only in init, with a shader and the default fill style, so the whole rounded
         * rectangle is painted rather than an outline.
         */
        private val strokePaint: Paint
        override fun draw(canvas: Canvas) {
            // The corner radius is used as raw pixels, while the stroke width is scaled by density
            // in init.
            canvas.drawRoundRect(RectF(getBounds()), ADVERTISEMENT_CORNER_RADIUS, ADVERTISEMENT_CORNER_RADIUS, strokePaint)
        }

        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(colorFilter: ColorFilter?) {}
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }

        private companion object {
            /**
             * Used only to size the gradient vector, never as a paint stroke width.
             */
            private const val ADVERTISEMENT_STROKE_WIDTH_DP = 3f
            private const val ADVERTISEMENT_CORNER_RADIUS = 50f
        }

        init {
            // Converts dp to pixels; at density 2 this gives 6 px.
            val ADVERTISEMENT_STROKE_WIDTH =
                ADVERTISEMENT_STROKE_WIDTH_DP * context.resources.displayMetrics.density

            // Compute the vector to which the gradient is aligned.
            val ADVERTISEMENT_GRADIENT_FACTOR =
                Math.sin(Math.PI / 3) / 2
            // With a 6 px width: sin(60°)/2 ≈ 0.433, so y ≈ 2.60; then x = 6 − tan(30°)·2.60 ≈
            // 4.5, a vector about 5.2 px long at 30°, which is one full repeat of all bands.
            val y = (ADVERTISEMENT_GRADIENT_FACTOR * ADVERTISEMENT_STROKE_WIDTH).toFloat()
            val x = (ADVERTISEMENT_STROKE_WIDTH - Math.tan(Math.PI / 6) * y).toFloat()

            this.strokePaint = Paint()
            this.strokePaint.shader = LinearGradient(
                0f,
                0f,
                x,
                y,
                colors,
                offsets,
                Shader.TileMode.REPEAT
            )
        }
    }

    companion object {

        fun createDrawable(
            context: Context,
            rainbowColors: ArrayList<Int>
        ): Drawable {

            val numGradients: Int = rainbowColors.size

            var colors: IntArray = IntArray(numGradients * 2)
            var offsets: FloatArray = FloatArray(numGradients * 2)

            // Each color fills its own band, with stops slightly inset from the band edges.
            for (i in 0 until numGradients) {
                val color: Int = ContextCompat.getColor(context, rainbowColors[i])
                colors[i * 2] = color
                colors[i * 2 + 1] = color

                // Stops sit 0.01 inside each band edge, so neighbouring colors blend over only
                // 0.02; for three colors the bands run 0.01–0.323, 0.343–0.657 and 0.677–0.99,
                // already within 0 to 1.
                offsets[i * 2] = MathUtils.clampMin(i / numGradients.toFloat() + 0.010f, 0f)
                offsets[i * 2 + 1] =
                    MathUtils.clampMax((i + 1) / numGradients.toFloat() - 0.010f, 1f)
            }

            return GradientStrokeDrawable(context, colors, offsets)
        }
    }
}

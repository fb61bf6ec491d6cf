/*
 * Zoom factors, each paired with its inverse by opposite; for example X2 (2.0) pairs with X05
 * (0.5), and X1 maps to itself.
 */
package app.effects.ui

enum class ScaleRatio(val value: Float) {
    X03(0.3333333f),
    X05(0.5f),
    X1(1.0f),
    X2(2.0f),
    X3(3.0f);

    val opposite: ScaleRatio
        get() {
            return when (this) {
                X05 -> X2
                X2 -> X05
                X03 -> X3
                X3 -> X03
                X1 -> X1
            }
        }
}

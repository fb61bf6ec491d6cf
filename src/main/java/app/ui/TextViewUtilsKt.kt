/*
 * Applies a text appearance style resource to a TextView.
 */
package app.ui

import android.widget.TextView

fun TextView.applyTextAppearance(style: Int) {
    setTextAppearance(style)
}

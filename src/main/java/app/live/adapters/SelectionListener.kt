/*
 * Declares a single callback that reports whether something became selected or deselected.
 */
package app.live.adapters

interface SelectionListener {
    fun onSelectionChanged(isSelected: Boolean)
}

/*
 * Implemented by tip dialogs so that the screen closing them can cancel a tip in progress.
 */
package app.listeners

interface TipActions {
    fun onTipCancelled()

    /** Called before the dialog is dismissed from outside; cancels the pending tip. */
    fun clear() = onTipCancelled()
}

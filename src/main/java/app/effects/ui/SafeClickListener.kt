/*
 * Ignores clicks that arrive less than intervalMillis after the last accepted click and passes the
 * others on to clickAction.
 */
package app.effects.ui

import android.os.SystemClock
import android.view.View

class SafeClickListener constructor(
    private var intervalMillis: Int,
    private val clickAction: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(view: View) {
        // elapsedRealtime does not follow wall-clock changes, so setting the clock cannot block
        // clicks or let them through.
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMillis) return
        lastClickTime = SystemClock.elapsedRealtime()
        clickAction(view)
    }
}

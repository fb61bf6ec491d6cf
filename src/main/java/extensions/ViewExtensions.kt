/*
 * Small helpers of the camera overlay: a flag as an array index (false 0, true 1), a view's bounds
 * on screen, and running code once the view's lifecycle owner has reached a state.
 */
package extensions

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.findViewTreeLifecycleOwner

val Boolean.index: Int
    get() = if (this) 1 else 0

fun View.getLocationRect(): Rect {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Rect(location[0], location[1], location[0] + width, location[1] + height)
}

/**
 * Runs action now when the view's lifecycle is at least state, else once it gets there; a view
 * without a lifecycle owner, or one destroyed first, never runs it.
 */
fun View.runWhenLifecycleAtLeast(state: Lifecycle.State, action: () -> Unit) {
    val lifecycle = findViewTreeLifecycleOwner()?.lifecycle ?: return
    if (lifecycle.currentState.isAtLeast(state)) {
        action()
        return
    }
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
            if (source.lifecycle.currentState.isAtLeast(state)) {
                source.lifecycle.removeObserver(this)
                action()
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
            }
        }
    })
}

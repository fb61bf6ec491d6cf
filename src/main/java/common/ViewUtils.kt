/*
 * Lets a closing screen drop what its views still hold of it: release removes the view's click
 * listener, which usually captures the activity.
 */
package common

import android.view.View

object ViewUtils {
    @JvmStatic
    fun release(view: View?) {
        view?.setOnClickListener(null)
    }
}

/*
 * Forwards each log entry to Android's Log under the tag AndroidLog, choosing debug, error or
 * warning by its level and dropping other levels.
 */
package app.analytics2

import android.util.Log
import ej.b_2
import ej.c_2
import ej.d_2

class AndroidLogSink : d_2 {

    override fun a(log: c_2) {

        when (log.a()) {

            b_2.DEBUG -> Log.d("AndroidLog","message=" + log.b())
            b_2.ERROR -> Log.e("AndroidLog","message=" + log.b())
            b_2.WARNING -> Log.w("AndroidLog","message=" + log.b())
            else -> Unit
        }
    }
}

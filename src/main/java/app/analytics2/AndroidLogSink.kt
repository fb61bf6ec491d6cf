/*
 * Forwards each log entry to Android's Log under the tag AndroidLog, choosing debug, error or
 * warning by its level and dropping other levels.
 */
package app.analytics2

import android.util.Log
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogKind
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogMessage
import com.segment.analytics.kotlin.core.platform.plugins.logger.Logger

class AndroidLogSink : Logger {

    override fun parseLog(log: LogMessage) {

        when (log.kind) {

            LogKind.DEBUG -> Log.d("AndroidLog","message=" + log.message)
            LogKind.ERROR -> Log.e("AndroidLog","message=" + log.message)
            LogKind.WARNING -> Log.w("AndroidLog","message=" + log.message)
            else -> Unit
        }
    }
}

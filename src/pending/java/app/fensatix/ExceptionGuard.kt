/*
 * Records throwables passed to report once enable has been called. Each call adds the given object
 * to a weak-keyed set that isReported queries. When FacebookSdk.getAutoLogAppEventsEnabled() returns true, the throwable is also
 * logged and sent as a crash event tagged FensaTix. The throwable is then passed to
 * reportOnMainThread.
 */
package app.fensatix

import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import com.facebook.FacebookSdk
import crashreport.CrashEvents
import crashreport.CrashLog
import java.util.Collections
import java.util.WeakHashMap

object ExceptionGuard {

    private var enabled = false

    /**
     * Keys are held weakly, so a recorded object drops out of the set once nothing else references
     * it.
     */
    private val reportedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    @Keep
    fun enable() {
        enabled = true
    }

    @JvmStatic
    @Keep
    fun report(e: Throwable?, o: Any) {
        // Until enable runs, calls do nothing and no object is recorded.
        if (!enabled) return

        reportedObjects.add(o)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            CrashLog.log(e)
            CrashEvents.Reporter
                .report(e, CrashEvents.Source.FensaTix)
                .send()
        }
        reportOnMainThread(e)
    }

    @JvmStatic
    @Keep
    fun isEnabled(): Boolean {
        return false
    }

    @JvmStatic
    @Keep
    fun isReported(o: Any): Boolean {
        return reportedObjects.contains(o)
    }

    @JvmStatic
    @Keep
    fun reportOnMainThread(throwable: Throwable?) {
        if (!isEnabled()) return

        // Rethrow on the main thread so the failure surfaces there
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                // The runnable checks itself against the recorded set, so a runnable already
                // passed to report does not throw again.
                if (isReported(this)) {
                    return
                }

                try {
                    if (isReported(this)) return
                    // The wrapper is caught at once and passed back to report, with this runnable
                    // as the recorded object.
                    throw RuntimeException(throwable)
                } catch (e: Throwable) {
                    report(e, this)
                }
            }
        })
    }

}

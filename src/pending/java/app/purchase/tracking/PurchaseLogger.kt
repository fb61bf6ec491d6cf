/*
 * Sends cached in-app purchase events for upload when the billing library is present and flushing
 * is enabled. trackInAppPurchases chooses an immediate or a deferred send, depending on whether
 * the uploader is ready. Both paths end in flushEventCache, which uploads the shared event list
 * together with the app id and then clears it. Every entry point returns early once ExceptionGuard
 * reports a failure for this object, and each one catches any Throwable and hands it to
 * ExceptionGuard.
 */
package app.purchase.tracking

import android.content.Context
import androidx.annotation.Keep
import app.fensatix.ExceptionGuard

object PurchaseLogger {
    @Keep
    @JvmStatic
    fun trackInAppPurchases(context: Context) {
        if (ExceptionGuard.isReported(PurchaseLogger::class.java)) return
        try {
            val billingClass: String = "com.android.billingclient.api.Purchase"
            // Returns without doing anything when the billing Purchase class cannot be loaded.
            if (ReflectionHelper.forName(billingClass) == null) return
            val state = EventLogger.state
            val preLogger = state.getLogger(context) ?: return
            if (state.flushEnabled.get()) {
                if (EventUploader.isReady()) {
                    preLogger.sendEvents("inapp") { PurchaseLogger.flushInAppEvents() }
                } else {
                    preLogger.sendEventsDeferred("inapp") { PurchaseLogger.flushInAppEventsDeferred() }
                }
            }
        } catch (e: Throwable) {
            ExceptionGuard.report(e, PurchaseLogger::class.java)
        }
    }

    private fun flushInAppEvents() {
        if (ExceptionGuard.isReported(PurchaseLogger::class.java)) return
        try {
            flushEventCache()
        } catch (e: Throwable) {
            ExceptionGuard.report(e, PurchaseLogger::class.java)
        }
    }

    private fun flushInAppEventsDeferred() {
        if (ExceptionGuard.isReported(PurchaseLogger::class.java)) return
        try {
            flushEventCache()
        } catch (e: Throwable) {
            ExceptionGuard.report(e, PurchaseLogger::class.java)
        }
    }

    private fun flushEventCache() {
        if (ExceptionGuard.isReported(this)) return
        try {
            val state = EventLogger.state
            EventUploader.upload(state.events, state.appId)
            // The events are cleared only after the upload returns without throwing, so a failed
            // upload leaves them cached.
            state.events.clear()
        } catch (e: Throwable) {
            ExceptionGuard.report(e, this)
        }
    }
}

/*
 * Chooses and starts one in-app purchase tracking path. start sets the shared initialized flag and
 * runs initIfEnabled, which returns early until that flag is set. initIfEnabled hands off to
 * PurchaseLogger only when the manifest's billing library major version is at least 2 and the
 * feature flag is on, and otherwise to FallbackPurchaseTracker. Each entry point skips its work
 * while ExceptionGuard flags it as crashing, and reports errors instead of rethrowing.
 */
package app.purchase.tracking

import android.content.pm.PackageManager
import androidx.annotation.Keep
import app.fensatix.ExceptionGuard
import com.facebook.FacebookSdk
import features.FeatureManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Starts in-app purchase logging: [PurchaseLogger] is used when the Play Billing
 * library is version 2 or later and the feature is enabled, [FallbackPurchaseTracker] otherwise.
 */
object IapLoggingInitializer {

    private val initialized = AtomicBoolean(false)

    @Keep
    @JvmStatic
    fun start() {
        if (ExceptionGuard.isCrashing(IapLoggingInitializer::class.java)) return
        try {
            initialized.set(true)
            initIfEnabled()
        } catch (t: Throwable) {
            ExceptionGuard.report(t, IapLoggingInitializer::class.java)
        }
    }

    @Keep
    @JvmStatic
    fun initIfEnabled() {
        if (ExceptionGuard.isCrashing(IapLoggingInitializer::class.java)) return
        try {
            if (!initialized.get()) return
            val useV2 = isBillingV2Available()
            if (useV2 && FeatureManager.isFeatureEnabled(FeatureManager.IapFeature.IapLoggingLib2)) {
                PurchaseLogger.trackInAppPurchases(FacebookSdk.getApplicationContext())
            } else {
                FallbackPurchaseTracker.startTracking()
            }
        } catch (t: Throwable) {
            ExceptionGuard.report(t, IapLoggingInitializer::class.java)
        }
    }

    private fun isBillingV2Available(): Boolean {
        if (ExceptionGuard.isCrashing(this)) return false
        return try {
            val ctx = FacebookSdk.getApplicationContext()
            val pm: PackageManager = ctx.packageManager
            val appInfo = pm.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
            val version = appInfo.metaData.getString("com.google.android.play.billingclient.version")
            // Only the part before the first dot counts: "3.0.1" gives 3, so true, and "1.2" gives
            // false. A missing key also gives false.
            version?.split(".", limit = 3)?.get(0)?.toInt()?.let { major -> major >= 2 } ?: false
        } catch (t: Exception) {
            // Missing metadata or a non-numeric major version ends here as false, without a
            // report.
            false
        } catch (t: Throwable) {
            ExceptionGuard.report(t, this)
            false
        }
    }
}

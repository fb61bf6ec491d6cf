/*
 * Builds an Analytics instance: installs the Android log sink, rejects a blank write key, lets the
 * caller adjust a b_2 configuration made with the shared platform factory, then adds two plugins.
 */
package app.analytics2

import android.content.Context
import app.identity.Analytics
import app.identity.b_2
import com.segment.analytics.kotlin.android.plugins.AndroidLifecyclePlugin
import app.activity2.a_2

fun createAnalytics(
    writeKey: String,
    context: Context,
    configs: b_2.() -> Unit
): Analytics {
    Analytics.c(AndroidLogSink())
    require(writeKey.isNotBlank()) {
        "writeKey cannot be blank "
    }
    val config = b_2(writeKey, context, AnalyticsPlatformFactory.instance)
    // The caller's block runs before Analytics is built, so its changes reach the constructor.
    configs(config)
    val analytics = Analytics(config)
    installPlugins(analytics)

    return analytics
}

private fun installPlugins(analytics: Analytics) {
    analytics.i(a_2())
    analytics.i(AndroidLifecyclePlugin())
}

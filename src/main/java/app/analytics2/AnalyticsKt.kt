/*
 * Builds an Analytics instance: installs the Android log sink, rejects a blank write key, lets the
 * caller adjust a Configuration made with the shared platform factory, then adds two plugins.
 */
package app.analytics2

import android.content.Context
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.Configuration
import com.segment.analytics.kotlin.android.plugins.AndroidLifecyclePlugin
import com.segment.analytics.kotlin.android.plugins.AndroidContextPlugin

fun createAnalytics(
    writeKey: String,
    context: Context,
    configs: Configuration.() -> Unit
): Analytics {
    Analytics.setLogger(AndroidLogSink())
    require(writeKey.isNotBlank()) {
        "writeKey cannot be blank "
    }
    val config = Configuration(writeKey, context, AnalyticsPlatformFactory.instance)
    // The caller's block runs before Analytics is built, so its changes reach the constructor.
    configs(config)
    val analytics = Analytics(config)
    installPlugins(analytics)

    return analytics
}

private fun installPlugins(analytics: Analytics) {
    analytics.add(AndroidContextPlugin())
    analytics.add(AndroidLifecyclePlugin())
}

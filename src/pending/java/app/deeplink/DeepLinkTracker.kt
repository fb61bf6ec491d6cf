/*
 * Reports a "Deep Link Opened" analytics event for an intent that carries a URI. The event holds
 * the source application under "referrer", every non-blank query parameter under its own name, and
 * the full URI under "url", added in that order.
 */
package app.deeplink

import android.content.Intent
import app.identity.Analytics
import kotlinx.serialization.json.JsonObject
import zr.i_2
import zr.t_2

class DeepLinkTracker(private val analytics: Analytics) {

    fun trackDeepLink(sourceApplication: String?, intent: Intent?) {
        if (intent?.data == null) return

        val builder = t_2()
        sourceApplication?.let { i_2.d(builder, "referrer", it) }

        val uri = intent.data
        uri?.queryParameterNames?.forEach { key ->
            val value = uri.getQueryParameter(key)
            if (!value.isNullOrBlank()) {
                i_2.d(builder, key, value)
            }
        }
        uri?.let { i_2.d(builder, "url", it.toString()) }
        val properties: JsonObject = builder.a()

        analytics.track("Deep Link Opened", properties)
    }
}

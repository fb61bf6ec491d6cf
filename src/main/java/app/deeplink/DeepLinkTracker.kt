/*
 * Reports a "Deep Link Opened" analytics event for an intent that carries a URI. The event holds
 * the source application under "referrer", every non-blank query parameter under its own name, and
 * the full URI under "url", added in that order.
 */
package app.deeplink

import android.content.Intent
import com.segment.analytics.kotlin.core.Analytics
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class DeepLinkTracker(private val analytics: Analytics) {

    fun trackDeepLink(sourceApplication: String?, intent: Intent?) {
        if (intent?.data == null) return

        val properties: JsonObject = buildJsonObject {
            sourceApplication?.let { put("referrer", it) }

            val uri = intent.data
            uri?.queryParameterNames?.forEach { key ->
                val value = uri.getQueryParameter(key)
                if (!value.isNullOrBlank()) {
                    put(key, value)
                }
            }
            uri?.let { put("url", it.toString()) }
        }

        analytics.track("Deep Link Opened", properties)
    }
}

/*
 * Routes event and screen tracking to the application's analytics object (while it has one), using
 * one call when event properties are given and another when properties is null.
 */
package app.feed

import android.util.Log
import com.segment.analytics.kotlin.core.Analytics
import com.galvivan.live.MyApplication
import kotlinx.serialization.json.JsonObject

object TrackingHelper {
    fun trackEvent(eventName: String, properties: JsonObject?) {
        if (properties != null) {
            MyApplication.analytics()?.track(eventName, properties)
        } else {
            MyApplication.analytics()?.track(eventName)
        }
    }

    fun trackScreen(screenName: String) {
        Log.d("TrackingHelper", "trackScreen: $screenName")
        MyApplication.analytics()?.screen(screenName)
    }
}

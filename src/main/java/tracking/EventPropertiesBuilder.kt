/*
 * Collects the properties of one analytics event, in the order they are written, into the JSON
 * object that TrackingHelper.trackEvent sends.
 */
package tracking

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class EventPropertiesBuilder {
    internal val properties = LinkedHashMap<String, JsonElement>()

    fun build(): JsonObject = JsonObject(properties)
}

fun EventPropertiesBuilder.writeProperty(key: String, value: Number?) {
    properties[key] = JsonPrimitive(value)
}

fun EventPropertiesBuilder.writeProperty(key: String, value: String?) {
    properties[key] = JsonPrimitive(value)
}

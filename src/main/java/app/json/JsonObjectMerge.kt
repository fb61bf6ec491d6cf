/*
 * Adds every key of a finished JSON object to the object being built, so that a user's or a
 * chat's tracking properties join an event's own; a key already set is replaced.
 */
package app.json

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder

fun JsonObjectBuilder.merge(other: JsonObject) {
    other.forEach { (key, value) -> put(key, value) }
}

/*
 * An item the share lists offer (a chat, a person): it describes itself for the share tracking
 * event.
 */
package app.chat

import kotlinx.serialization.json.JsonObject

interface Sharable {

    fun generateTrackingObjectForShare(): JsonObject

}

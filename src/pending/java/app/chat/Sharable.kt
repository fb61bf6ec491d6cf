/*
 * Something a share sheet can list and send to (a chat, a group, a user): it travels in parcels
 * between the share screens and reports itself to tracking when shared.
 */
package app.chat

import android.os.Parcelable
import kotlinx.serialization.json.JsonObject

interface Sharable : Parcelable {
    fun generateTrackingObjectForShare(): JsonObject
}

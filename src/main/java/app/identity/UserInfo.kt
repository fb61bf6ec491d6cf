/*
 * Keeps the user's anonymous id, optional user id and traits as a State that is loaded from
 * Storage and changed only by Action reducers, which return new values.
 */
package app.identity

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import com.segment.analytics.kotlin.core.Storage
import sovran.kotlin.Action
import sovran.kotlin.State
import java.util.UUID

// State definition representing known information about the current user
data class UserInfo(
    var anonymousId: String,
    var userId: String?,
    var traits: JsonObject?,
) : State {

    companion object {
        // Creates a new UserInfo object set to the values stored in our Storage instance
        fun fromStorage(storage: Storage): UserInfo {
            val userId = storage.read(Storage.Constants.UserId)
            // A missing traits entry becomes "{}", so decoding yields an empty JsonObject rather
            // than null.
            val traitsString = storage.read(Storage.Constants.Traits) ?: "{}"
            val traits = Json.decodeFromString<JsonObject>(traitsString)
            // When no anonymous id is stored, a new random UUID is generated on every call.
            val anonymousId = storage.read(Storage.Constants.AnonymousId) ?: UUID.randomUUID().toString()
            return UserInfo(anonymousId, userId, traits)
        }

    }

    // Identify the current user with a userId string and traits
    class IdentifyAction(private val userId: String, private val traits: JsonObject) : Action<UserInfo> {
        /**
         * The new traits replace the earlier ones rather than merging with them, and copy keeps
         * the existing anonymousId.
         */
        override fun reduce(state: UserInfo): UserInfo = state.copy(userId = userId, traits = traits)
    }

    // Reset the current user removing all identifying and trait information from the state
    class ResetAction(private val anonymousId: String) : Action<UserInfo> {
        /**
         * The incoming state is ignored, so userId and traits always become null.
         */
        override fun reduce(state: UserInfo): UserInfo = UserInfo(anonymousId, null, null)
    }
}

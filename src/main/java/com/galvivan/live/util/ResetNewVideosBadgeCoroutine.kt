/*
 * Asks the server to reset the new-videos badge by sending a ResetBadgeInput of that type.
 */
package com.galvivan.live.util

import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService
import app.repositories.UserRepository
import retrofit2.await

suspend fun resetNewVideosBadge() {
    UserRemoteAPIService.ResetBadgeInput().let { input ->
        input.Type = UserRemoteAPIService.BadgeResetType.NewVideosBadge
        // Retrofit's await suspends until the call ends and throws on failure or a non-success
        // response.
        UserRepository().userRemoteAPIService.resetBadge(request = input).await()
    }
}

/*
 * Sends the user's want-to-be-agent choice to the server through a newly created Retrofit service.
 */
package com.galvivan.live.util

import app.api.ServiceFactory.retrofitProvider
import com.galvivan.live.connectivity.apiservices.BaseServices

fun updateWantToBeAgent(wantToBeAgent: Boolean) {
    val service = retrofitProvider().create(BaseServices::class.java)
    service.updateAgentSettings(request = BaseServices.UpdateAgentSettingsRequest(isAgent = wantToBeAgent))
}

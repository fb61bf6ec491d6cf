/*
 * Fetches groups shared with another phone number by building a request from the two arguments and
 * returning the injected groups service's result directly, without switching dispatchers.
 */
package app.repositories

import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.GroupsApiService
import javax.inject.Inject

class GroupsRepository {
    @Inject
    lateinit var groupsApiService: GroupsApiService

    init {
        AppComponentHolder.instance.getComponent().inject(this)
    }

    fun getGroupsInCommon(otherPhone: String, getGroupsOwnedByOtherPhone: Boolean) = groupsApiService.getGroupsInCommon(
        request = GroupsApiService.GroupsInCommonRequest(
            otherPhone = otherPhone,
            getGroupsOwnedByOtherPhone = getGroupsOwnedByOtherPhone
        )
    )

}

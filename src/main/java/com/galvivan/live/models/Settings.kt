/*
 * Holds a user's profile, privacy and notification preferences; every field has a default, so
 * Settings() builds a full instance and equality compares all fields, lists included.
 */
package com.galvivan.live.models

import java.util.ArrayList

/**
 * Default lists are new ArrayList instances for each object, so no two settings share a default
 * list.
 */
data class Settings(
    var phone: String="",
    var imagePath: String="",
    var status: String="",
    var contactNotificationTone: String = "",
    var groupNotificationTone: String = "",
    var antiStalker: Int=0,
    var showMeOnline:Boolean=true,
    var showLastSeen:Boolean=true,
    var showMessageRead:Boolean=true,
    var incomingCallsPrivacy:Int=1,
    var profileVisibility:Int=0,
    var locationVisibility:Int=1,
    var showMyViewerLevel: Boolean = true,
    var acceptIncomingCalls: Boolean = false,
    var ignoreCountries: ArrayList<String> = ArrayList(),
    var newMessagesAlert: Int=1,
    var groupMessagesAlert:Int=1,
    var incomingCallsAlert:Int=1,
    var newActivitiesAlert:Int=1,
    var joinRequestsAlert:Int=1,
    var callRequestAlert:Int=1,
    var activityReminder:Int=1,
    var notifyWhenLive:Int=1,
    var wantToGetnotifedWhenLive:ArrayList<String> = ArrayList(),
    var isAgent:Int=1,

    ) {
}

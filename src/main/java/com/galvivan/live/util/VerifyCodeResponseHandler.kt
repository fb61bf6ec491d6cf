/*
 * Handles the server's reply to a verification code request. On success it stores the auth secret
 * and token in preferences; when the verify type is 3 it then closes the activity. Otherwise it
 * parses the returned user, makes it the current user and copies its privacy and notification
 * flags into the stored settings row. It then hands off to a database existence check, or to a
 * number-change check when no user object came back. An HTTP failure or a false isSuccess calls
 * onFailed.
 */
package com.galvivan.live.util

import app.api.JsonResponseHandler
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.User
import cz.msebera.android.httpclient.Header
import org.json.JSONArray
import org.json.JSONObject
import app.live.broadcast.AppPreferences

/**
 * onFailed is the caller's shared failure hook for transport errors, a false isSuccess and a
 * missing secret or token. userId is passed on to the follow-up checks.
 */
class VerifyCodeResponseHandler(private val activity: BaseActivity,
                                private val verifyCodeType: Int,
                                private val onFailed: () -> Unit,
                                private val userId: String) : JsonResponseHandler(activity, true) {

    override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONArray?) {
        super.onFailure(statusCode, headers, throwable, errorResponse)
        onFailed.invoke()
    }

    override fun onSuccess(statusCode: Int, headers: Array<Header>, jsonObject: JSONObject) {
        super.onSuccess(statusCode, headers, jsonObject)
        // The secret and token in additionalData are kept out of the log
        val loggedResponse = JSONObject(jsonObject.toString())
        loggedResponse.remove("additionalData")
        mLogger.printHttpRequest("VERIFYCODE2 SingUp3Verify \n$loggedResponse")
        // optBoolean gives false when the key is absent, so a reply without isSuccess takes the
        // failure branch.
        val isSuccess = jsonObject.optBoolean("isSuccess")
        val errorCode = jsonObject.optString("errorCode")
        if (isSuccess) {
            if (jsonObject.has("additionalData")) {
                val jObjAdditionalData = jsonObject.optJSONObject("additionalData")

                try {
                    // getString throws when a key is absent, so a missing secret or token jumps
                    // straight to the catch before either preference is written.
                    val secret = jObjAdditionalData.getString("secret")
                    val token = jObjAdditionalData.getString("token")
                    AppPreferences.getInstance().authSecret = secret
                    AppPreferences.getInstance().authToken = token

                    // For type 3 the handler returns here, so the user and settings code below
                    // never runs.
                    if (verifyCodeType == 3) {
                        activity.finish()
                        return
                    }
                } catch (none: Exception) {
                    onFailed.invoke()
                    return
                }


            }
            val jObj = jsonObject.optJSONObject("value")
            if (jObj != null) {
                val dateActivated = jObj.optString("dateActivated")
                val prettyGson = GsonHelper.getFullGsonSerializer()
                val user = prettyGson.fromJson(jObj.toString(), User::class.java)

                user.newRegister = false
                // Only status 3 sets the persisted blocked flag; any other status leaves an
                // earlier value as it is.
                if (user.status == 3) {
                    AppPreferences.getInstance().setBoolean("blocked", true)
                }
                Util.setMyUser(user)
                // The existing settings row is read and changed in place, so fields are
                // overwritten only when their JSON section is present.
                val settings = AppDatabase.requireDatabase().getPaymentDao().getSettings()!!
                val jObjPrivacy = jObj.optJSONObject("privacy")
                if (jObjPrivacy != null) {
                    settings.locationVisibility = jObjPrivacy.optInt("locationExposure")
                    settings.profileVisibility = jObjPrivacy.optInt("profileExposure")
                    // Missing privacy keys default to visible, e.g. no showMeOnline key gives
                    // true.
                    settings.showMeOnline = jObjPrivacy.optBoolean("showMeOnline", true)
                    settings.showLastSeen = jObjPrivacy.optBoolean("showLastSeen", true)
                    settings.showMessageRead = jObjPrivacy.optBoolean("showMessageRead", true)
                    // Booleans are stored as 1 or 0, so acceptIncomingCalls false gives
                    // incomingCallsPrivacy 0.
                    settings.incomingCallsPrivacy = if (jObjPrivacy.optBoolean("acceptIncomingCalls", true)) 1 else 0
                }

                val jObjSettings = jObj.optJSONObject("settings")
                if (jObjSettings != null) {
                    // isAgent defaults to false, so a missing key stores 0, while the notification
                    // flags below default to 1.
                    settings.isAgent = if (jObjSettings.optBoolean("isAgent", false)) 1 else 0
                    val jObjNotifications = jObjSettings.optJSONObject("notifications")
                    if (jObjNotifications != null) {
                        settings.newMessagesAlert = if (jObjNotifications.optBoolean("newMessage", true)) 1 else 0
                        settings.groupMessagesAlert = if (jObjNotifications.optBoolean("groupMessage", true)) 1 else 0
                        settings.callRequestAlert = if (jObjNotifications.optBoolean("callRequest", true)) 1 else 0
                        settings.incomingCallsAlert = if (jObjNotifications.optBoolean("incomingCalls", true)) 1 else 0
                        settings.notifyWhenLive = if (jObjNotifications.optBoolean("notifyWhenLive", true)) 1 else 0
                    }
                }

                // The row is written back even when neither section was present, in which case it
                // is saved unchanged.
                AppDatabase.requireDatabase().getPaymentDao().updateSettings(settings)

                with(UtilsV2) { activity.checkDBExistence(userId, dateActivated) }
            } else {
                with(UtilsV2) { activity.checkIfNumberChanged(userId) }
            }

        } else {
            onFailed.invoke()
        }
    }
}

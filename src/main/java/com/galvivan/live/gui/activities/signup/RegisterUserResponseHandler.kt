/*
 * Handles the server reply to the registration request sent by SubmitClickListener. A successful
 * reply fills the activity's user, settings and privacy data, copies privacy into the stored
 * settings, saves the auth secret and token, makes the user current and loads its profile. It then
 * opens the backup code screen or runs the profile-name bad-word check.
 */
package com.galvivan.live.gui.activities.signup

import gui.chat.actions.ActivityNavigator
import app.api.JsonResponseHandler
import app.live.broadcast.AppPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.galvivan.live.MyApplication
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.models.User
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.mLogger
import cz.msebera.android.httpclient.Header
import dialogs2.AlertDialogFragment
import com.facebook.appevents.AppEventsLogger
import com.segment.analytics.kotlin.core.Analytics
import app.model.TextFieldType
import org.json.JSONException
import org.json.JSONObject
import app.resources2.ViewIds

class RegisterUserResponseHandler internal constructor(private val activity: RegistrationActivity) :
    JsonResponseHandler(activity, true) {

    /**
     * Adds nothing to the base handler's failure handling.
     */
    override fun onFailure(statusCode: Int, headers: Array<Header>, responseString: String, throwable: Throwable) {
        super.onFailure(statusCode, headers, responseString, throwable)
    }

    override fun onSuccess(statusCode: Int, headers: Array<Header>, jsonObject: JSONObject) {
        super.onSuccess(statusCode, headers, jsonObject)
        // A JSONException anywhere below skips the remaining steps and hides the loading layer.
        try {
            // The auth secret and token in "additionalData" stay out of the log
            val loggedResponse = JSONObject(
                jsonObject,
                jsonObject.keys().asSequence().filter { it != "additionalData" }.toList().toTypedArray()
            )
            mLogger.printResonce("registerUser SignUp4CreateProfileActivity \n$loggedResponse")
            val success: Boolean = jsonObject.optBoolean("isSuccess")
            jsonObject.optString("errorCode")
            // When isSuccess is false or missing, a network error dialog is shown and nothing from
            // the reply is stored.
            if (!success) {
                AlertDialogFragment.showNetworkError(activity.supportFragmentManager)
                return
            }

            // Registration completion events are reported only outside debug builds.
            if (!Util.isDebug()) {
                AppEventsLogger.newLogger(activity.applicationContext).logEvent("fb_mobile_complete_registration")
                FirebaseAnalytics.getInstance(activity.applicationContext).logEvent("sign_up", null)
            }

            if (jsonObject.has("value")) {
                val value = jsonObject.getJSONObject("value")
                activity.user = GsonHelper.getFullGsonSerializer().fromJson(value.toString(), User::class.java)
                // The token keeps the ArrayList<String?> element type, which a plain class literal
                // would lose to erasure.
                val type = ArrayListStringTypeToken().type
                activity.settingsJson = value.optJSONObject("settings")
                activity.profileJson = value.optJSONObject("privacy")
                val privacy: JSONObject? = activity.profileJson
                // A missing exposure field becomes 0 and a missing flag becomes true;
                // acceptIncomingCalls that is true or absent stores calls privacy 1, and false
                // stores 0.
                if (privacy != null) {
                    val settings = AppDatabase.requireDatabase().paymentDao.orCreateSettings
                    settings.locationVisibility = privacy.optInt("locationExposure")
                    settings.profileVisibility = privacy.optInt("profileExposure")
                    settings.showMeOnline = privacy.optBoolean("showMeOnline", true)
                    settings.showLastSeen = privacy.optBoolean("showLastSeen", true)
                    settings.showMessageRead = privacy.optBoolean("showMessageRead", true)
                    settings.incomingCallsPrivacy = if (privacy.optBoolean("acceptIncomingCalls", true)) 1 else 0
                    AppDatabase.requireDatabase().paymentDao.updateSettings(settings)
                }

                value.optString("myBlocks")
                // optString returns an empty string for an absent key, so the length check is what
                // skips parsing when the list is missing.
                val wantToGetNotified: String? = value.optString("wantToGetnotifedWhenLive")
                if (wantToGetNotified != null && wantToGetNotified.length != 0) {
                    activity.wantToGetNotifiedWhenLive =
                        GsonHelper.getBasicGson().fromJson<ArrayList<String>>(wantToGetNotified, type)
                }
            }

            if (jsonObject.has("additionalData")) {
                val additionalData = jsonObject.getJSONObject("additionalData")

                // getString throws if secret or token is absent; the catch then hides the loading
                // layer and neither value is saved, because both are set only after both reads,
                // but the user setup below still runs.
                try {
                    val secret: String = additionalData.getString("secret")
                    val token: String = additionalData.getString("token")
                    AppPreferences.getInstance().setAuthSecret(secret)
                    AppPreferences.getInstance().setAuthToken(token)
                } catch (e: Exception) {
                    activity.binding.loadingLayer.setVisibility(8)
                }
            }

            // Gender and username come from the form and override those in the reply before the
            // user becomes the current one and its phone number becomes the shared userId.
            val user: User? = activity.user
            if (user != null) {
                user.setGender(activity.gender)
                user.setUserName(activity.binding.usernameEditText.selectedUsername)
                Util.setMyUser(user)
                RegistrationActivity.userId = user.getPhoneNumber()

                MyApplication.analytics()?.identify(RegistrationActivity.userId.toString())

                activity.fetchUserProfile(RegistrationActivity.userId.toString())
                // When this extra flag is present, the backup code screen opens with 1 and the
                // name check below is skipped.
                if (user.getExtraFlags().get("hasrecoverypassowrd") != null) {
                    ActivityNavigator.getInstance().openBackupSetCode(activity, 1)
                    return
                }

                // The name field's text is checked as a profile name, with empty strings for the
                // three screen-name arguments; ActivityReloadCallback is handed over so the check
                // can trigger a refresh of the activity.
                if (activity.shouldCheckProfileName()) {
                    val callback = ActivityReloadCallback(activity)
                    val list = ArrayList<BadWordEditTextContainer>()
                    val editText = activity.binding.nameEditText
                        .findViewById<CounterEditText>(ViewIds.counterEditText).editText
                    list.add(BadWordEditTextContainer(editText, "PROFILE_NAME", true))
                    val screenName = ""

                    UtilsV2.checkBadWords(callback, list, activity, TextFieldType.PROFILE_NAME.value, screenName, screenName, screenName, true)
                }
            }
        } catch (var32: JSONException) {
            activity.binding.loadingLayer.setVisibility(8)
            var32.printStackTrace()
        }
    }
}

/*
 * Response handler for an unblock request. After the base success handling, it removes the phone
 * number from the cached current user's blocked list. This happens only when the reply reports
 * isSuccess.
 */
package com.galvivan.live.util

import androidx.fragment.app.FragmentActivity
import app.api.JsonResponseHandler
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

class RemoveBlockedUserHandler(activity: FragmentActivity?, private val phoneNumber: String) :
    JsonResponseHandler(activity, true) {
    override fun onSuccess(statusCode: Int, headers: Array<Header>, json: JSONObject) {
        super.onSuccess(statusCode, headers, json)
        if (json.optBoolean("isSuccess")) Util.getMyUser().removeBlockedUser(phoneNumber)
    }
}

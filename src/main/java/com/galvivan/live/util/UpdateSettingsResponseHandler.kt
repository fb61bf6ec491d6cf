/*
 * Handles the JSON response of a settings update: after the base JsonResponseHandler's success
 * handling, it logs the returned object.
 */
package com.galvivan.live.util

import android.app.Activity
import app.api.JsonResponseHandler
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

class UpdateSettingsResponseHandler(activity: Activity) : JsonResponseHandler(
    activity, true
) {
    override fun onSuccess(statusCode: Int, headers: Array<Header>, jsonObject: JSONObject) {
        // Calling super first keeps the base success handling ahead of the extra log line.
        super.onSuccess(statusCode, headers, jsonObject)
        mLogger.printResonce("UPDATEPRIVACY $jsonObject")
    }
}

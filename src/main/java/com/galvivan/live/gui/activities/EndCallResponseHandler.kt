/*
 * Handles the server's reply to ending a call. The base handler runs first, and then the
 * activity's call cleanup runs, whether the request failed or succeeded.
 */
package com.galvivan.live.gui.activities

import com.galvivan.live.util.Util
import cz.msebera.android.httpclient.Header
import app.api.JsonResponseHandler
import org.json.JSONObject

class EndCallResponseHandler(private val activity: VideoChatActivity) : JsonResponseHandler(activity,false){

    override fun onFailure(
        statusCode: Int,
        headers: Array<out Header>?,
        throwable: Throwable?,
        errorResponse: JSONObject?,
    ) {
        super.onFailure(statusCode, headers, throwable, errorResponse)
        activity.cleanUpCall()
    }

    override fun onSuccess(statusCode: Int, headers: Array<out Header>, json: JSONObject) {
        super.onSuccess(statusCode, headers, json)
        // On success, exceptions from cleanup are caught and printed only in debug builds; on
        // failure they are not caught here.
        try {
            activity.cleanUpCall()
        } catch (e: Exception) {
            if (Util.isDebug()) {
                e.printStackTrace()
            }
        }
    }

}

/*
 * Reply handler for a report sent with UtilsV2.sendReport: a progress dialog on the activity while
 * the request runs, and the reply written to the log.
 */
package com.galvivan.live.util

import android.app.Activity
import app.api.JsonResponseHandler
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

class SendReportHandler(activity: Activity) : JsonResponseHandler(activity, true) {
    override fun onSuccess(statusCode: Int, headers: Array<Header>, jsonObject: JSONObject) {
        super.onSuccess(statusCode, headers, jsonObject)
        mLogger.printResonce("ADDREPORT $jsonObject")
    }
}

/*
 * A response handler for backend calls whose callers only need the parsed reply: a success hands
 * the body, parsed as JSON (null when empty or not JSON), to onSuccess(statusCode, response);
 * failures are logged.
 */
package api

import android.util.Log
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.loopj.android.http.AsyncHttpResponseHandler
import cz.msebera.android.httpclient.Header

open class DefaultHandler : AsyncHttpResponseHandler() {

    override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {
        val response = try {
            responseBody?.let { JsonParser.parseString(String(it)) }?.takeUnless { it.isJsonNull }
        } catch (e: Exception) {
            null
        }
        onSuccess(statusCode, response)
    }

    override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable?) {
        Log.w("DefaultHandler", "request failed with $statusCode", error)
    }

    open fun onSuccess(statusCode: Int, response: JsonElement?) {}
}

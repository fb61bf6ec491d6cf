/*
 * The backend's reply with one typed value: isSuccess and errorCode as in every reply, plus
 * "value".
 */
package com.galvivan.live.connectivity.apiservices

open class ResponseBody<T> : BaseApiResponse() {
    var value: T? = null
}

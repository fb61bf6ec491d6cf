/*
 * The backend's reply whose "value" is a list of items.
 */
package com.galvivan.live.connectivity.apiservices

open class ResponseBodyArray<T> : BaseApiResponse() {
    var value: ArrayList<T>? = null
}

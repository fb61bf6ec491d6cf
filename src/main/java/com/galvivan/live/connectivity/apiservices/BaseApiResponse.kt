/*
 * Every response inherits isSuccess, which starts false, and errorCode, which starts at 0.
 */
package com.galvivan.live.connectivity.apiservices

open class BaseApiResponse {
    var isSuccess: Boolean = false
    var errorCode: Int = 0
}

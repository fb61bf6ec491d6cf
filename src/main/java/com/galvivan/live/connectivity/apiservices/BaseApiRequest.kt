/*
 * Supplies the fields every request inherits; phone is read from Util.getMyPhoneNumber() each time
 * a request is constructed.
 */
package com.galvivan.live.connectivity.apiservices

import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.Util

open class BaseApiRequest {
    val appId: String = Consts.APP_ID
    var phone: String = Util.getMyPhoneNumber()
    var osName: String = "Android"
}

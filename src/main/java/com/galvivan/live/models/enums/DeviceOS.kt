/*
 * Device operating system constants keyed by integer code, with a reverse lookup.
 */
package com.galvivan.live.models.enums

import com.google.gson.annotations.SerializedName

enum class DeviceOS(val value:Int) {
    @SerializedName("0")
    None(0),
    @SerializedName("1")
    iOS(1),
    @SerializedName("2")
    Android(2);

    companion object {
        private val map = DeviceOS.values().associateBy(DeviceOS::value)
        /**
         * Codes with no match, such as 3, give null.
         */
        fun fromInt(type: Int) = map[type]
    }
}

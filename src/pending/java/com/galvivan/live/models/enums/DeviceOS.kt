/*
 * Device operating system constants keyed by integer code, with a reverse lookup.
 */
package com.galvivan.live.models.enums

import tg.c_2

enum class DeviceOS(val value:Int) {
    @c_2("0")
    None(0),
    @c_2("1")
    iOS(1),
    @c_2("2")
    Android(2);

    companion object {
        private val map = DeviceOS.values().associateBy(DeviceOS::value)
        /**
         * Codes with no match, such as 3, give null.
         */
        fun fromInt(type: Int) = map[type]
    }
}

/*
 * Wheel screen roles, talent 1 and viewer 2, looked up by number.
 */
package com.galvivan.live.models.enums

import com.google.gson.annotations.SerializedName

enum class WheelScreenType(val value: Int) {
    @SerializedName("1")
    TALENT(1),
    @SerializedName("2")
    VIEWER(2)
    ;

    companion object {
        private val map = WheelScreenType.values().associateBy(WheelScreenType::value)
        /**
         * Any other number gives null.
         */
        fun fromInt(type: Int) = map[type]
    }
}

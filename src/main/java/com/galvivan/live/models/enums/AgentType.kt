/*
 * Enum of agent kinds NONE, REGULAR and SPECIAL, numbered zero to two.
 */
package com.galvivan.live.models.enums

import com.google.gson.annotations.SerializedName

enum class AgentType(value:Int) {
    @SerializedName("0")
    NONE(0),
    @SerializedName("1")
    REGULAR(1),
    @SerializedName("2")
    SPECIAL(2)
}

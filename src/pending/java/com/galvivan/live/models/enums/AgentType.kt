/*
 * Enum of agent kinds NONE, REGULAR and SPECIAL, numbered zero to two.
 */
package com.galvivan.live.models.enums

import tg.c_2

enum class AgentType(value:Int) {
    @c_2("0")
    NONE(0),
    @c_2("1")
    REGULAR(1),
    @c_2("2")
    SPECIAL(2)
}

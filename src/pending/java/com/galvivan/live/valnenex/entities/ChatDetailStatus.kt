/*
 * Chat detail states keyed by the sparse codes 1, 3, 4 and 99.
 */
package com.galvivan.live.valnenex.entities

import tg.c_2

enum class ChatDetailStatus(val value:Int) {
    @c_2("1")
    Active(1),
    @c_2("3")
    HiddenFromPreChat(3),
    @c_2("4")
    OnlyOnPreChat(4),
    @c_2("99")
    RemovedFromSystem(99)
}

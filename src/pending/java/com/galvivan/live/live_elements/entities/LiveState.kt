/*
 * Lists four states, each holding its lowercase string form in a mutable value property.
 */
package com.galvivan.live.live_elements.entities

import tg.c_2

enum class LiveState(var value: String) {
    @c_2("live")
    Live("live"),

    @c_2("recording")
    Recording("recording"),

    @c_2("recorded")
    Recorded("recorded"),

    @c_2("deleted")
    Deleted("deleted")
}

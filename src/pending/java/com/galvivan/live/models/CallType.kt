/*
 * Lists the call types, each tied to a fixed integer value.
 */
package com.galvivan.live.models

import tg.c_2

enum class CallType(val value: Int) {
    @c_2("1")
    Audio(1),
    @c_2("2")
    AudioAndVideo(2),
    @c_2("99")
    None(99);
}

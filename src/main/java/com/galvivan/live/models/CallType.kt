/*
 * Lists the call types, each tied to a fixed integer value.
 */
package com.galvivan.live.models

import com.google.gson.annotations.SerializedName

enum class CallType(val value: Int) {
    @SerializedName("1")
    Audio(1),
    @SerializedName("2")
    AudioAndVideo(2),
    @SerializedName("99")
    None(99);
}

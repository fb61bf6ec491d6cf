/*
 * Lists four states, each holding its lowercase string form in a mutable value property.
 */
package com.galvivan.live.live_elements.entities

import com.google.gson.annotations.SerializedName

enum class LiveState(var value: String) {
    @SerializedName("live")
    Live("live"),

    @SerializedName("recording")
    Recording("recording"),

    @SerializedName("recorded")
    Recorded("recorded"),

    @SerializedName("deleted")
    Deleted("deleted")
}

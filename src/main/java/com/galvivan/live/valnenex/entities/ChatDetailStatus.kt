/*
 * Chat detail states keyed by the sparse codes 1, 3, 4 and 99.
 */
package com.galvivan.live.valnenex.entities

import com.google.gson.annotations.SerializedName

enum class ChatDetailStatus(val value:Int) {
    @SerializedName("1")
    Active(1),
    @SerializedName("3")
    HiddenFromPreChat(3),
    @SerializedName("4")
    OnlyOnPreChat(4),
    @SerializedName("99")
    RemovedFromSystem(99)
}

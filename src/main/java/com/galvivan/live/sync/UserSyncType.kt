/*
 * Lists the record kinds a sync request asks for; Gson reads and writes each one by its numeric
 * string.
 */
package com.galvivan.live.sync

import com.google.gson.annotations.SerializedName

enum class UserSyncType(val value: Int) {
    @SerializedName("0")
    USER(0),

    @SerializedName("1")
    CHAT(1),

    @SerializedName("2")
    MASSAGE(2);

    companion object {
        private val map = values().associateBy(UserSyncType::value)
    }
}

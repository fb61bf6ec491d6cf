/*
 * Video search categories with integer codes, where NONE is -1 and the rest run from 1 to 13
 * without gaps; fromInt turns a code back into its constant.
 */
package com.galvivan.live.models.enums

import com.google.gson.annotations.SerializedName

enum class VideoSearchType(val value:Int) {
    @SerializedName("-1")
    NONE(-1),
    @SerializedName("1")
    FOLLOWING(1),
    @SerializedName("2")
    EXPLORE(2),
    @SerializedName("3")
    WATCHED(3),
    @SerializedName("4")
    RECORDED(4),
    @SerializedName("5")
    LIVE(5),
    @SerializedName("6")
    CLIPS(6),
    @SerializedName("7")
    FRESH(7),
    @SerializedName("8")
    ALL(8),
    @SerializedName("9")
    UNPUBLISHED(9),
    @SerializedName("10")
    HIDDEN(10),
    @SerializedName("11")
    HALL_OF_FAME(11),
    @SerializedName("12")
    PAID_VIDEOS(12),
    @SerializedName("13")
    MATCH_ME(13);

    companion object {
        /**
         * Built once from values(), and every code is unique, so no entry replaces another.
         */
        private val map = VideoSearchType.values().associateBy(VideoSearchType::value)
        /**
         * Codes such as 0 or 14 give null.
         */
        fun fromInt(type: Int) = map[type]
    }
}

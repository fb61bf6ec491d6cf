/*
 * Video search categories with integer codes, where NONE is -1 and the rest run from 1 to 13
 * without gaps; fromInt turns a code back into its constant.
 */
package com.galvivan.live.models.enums

import tg.c_2

enum class VideoSearchType(val value:Int) {
    @c_2("-1")
    NONE(-1),
    @c_2("1")
    FOLLOWING(1),
    @c_2("2")
    EXPLORE(2),
    @c_2("3")
    WATCHED(3),
    @c_2("4")
    RECORDED(4),
    @c_2("5")
    LIVE(5),
    @c_2("6")
    CLIPS(6),
    @c_2("7")
    FRESH(7),
    @c_2("8")
    ALL(8),
    @c_2("9")
    UNPUBLISHED(9),
    @c_2("10")
    HIDDEN(10),
    @c_2("11")
    HALL_OF_FAME(11),
    @c_2("12")
    PAID_VIDEOS(12),
    @c_2("13")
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

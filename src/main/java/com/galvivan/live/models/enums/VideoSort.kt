/*
 * Video sort keys, each backed by a lowercase string, with a reverse lookup from that string.
 */
package com.galvivan.live.models.enums

enum class VideoSort(val value:String) {
    VIEWS("views"),
    VIEWING("viewing"),
    STATUS("status"),
    CREDITS("credits"),
    CREATED("created"),
    LOCATION("location"),
    RECOMMENDATION("recommendation");

    companion object {
        private val map = VideoSort.values().associateBy(VideoSort::value)
        /**
         * The match is exact and case-sensitive, so "Views" gives null.
         */
        fun fromString(type: String) = map[type]
    }
}

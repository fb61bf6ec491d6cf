/*
 * Tag counter categories numbered 1 to 12, covering users, groups, recordings, images, live and
 * feeds; fromInt turns a number back into its constant.
 */
package com.galvivan.live.models.enums

import tg.c_2

enum class TagCounterType(val value: Int) {
    @c_2("1")
    User(1),
    @c_2("2")
    PublicGroup(2),
    @c_2("3")
    PrivateGroup(3),
    @c_2("4")
    Record(4),
    @c_2("5")
    PaidRecord(5),
    @c_2("6")
    Image(6),
    @c_2("7")
    PaidImage(7),
    @c_2("8")
    Live(8),
    @c_2("9")
    AllImages(9),
    @c_2("10")
    AllFeed(10),
    @c_2("11")
    AllRecordings(11),
    @c_2("12")
    RecommendedProfileTags(12);

    companion object {
        private val map = TagCounterType.values().associateBy(TagCounterType::value)
        /**
         * Numbers outside the range, such as 0 or 13, give null.
         */
        fun fromInt(type: Int) = map[type]
    }
}

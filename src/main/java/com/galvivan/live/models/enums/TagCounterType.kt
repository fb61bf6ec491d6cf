/*
 * Tag counter categories numbered 1 to 12, covering users, groups, recordings, images, live and
 * feeds; fromInt turns a number back into its constant.
 */
package com.galvivan.live.models.enums

import com.google.gson.annotations.SerializedName

enum class TagCounterType(val value: Int) {
    @SerializedName("1")
    User(1),
    @SerializedName("2")
    PublicGroup(2),
    @SerializedName("3")
    PrivateGroup(3),
    @SerializedName("4")
    Record(4),
    @SerializedName("5")
    PaidRecord(5),
    @SerializedName("6")
    Image(6),
    @SerializedName("7")
    PaidImage(7),
    @SerializedName("8")
    Live(8),
    @SerializedName("9")
    AllImages(9),
    @SerializedName("10")
    AllFeed(10),
    @SerializedName("11")
    AllRecordings(11),
    @SerializedName("12")
    RecommendedProfileTags(12);

    companion object {
        private val map = TagCounterType.values().associateBy(TagCounterType::value)
        /**
         * Numbers outside the range, such as 0 or 13, give null.
         */
        fun fromInt(type: Int) = map[type]
    }
}

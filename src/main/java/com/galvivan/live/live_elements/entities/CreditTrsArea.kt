/*
 * Names the numeric area codes of credit transactions; fromInt maps a code back to its constant
 * through a lookup built once from all the constants.
 */
package com.galvivan.live.live_elements.entities

import com.google.gson.annotations.SerializedName

enum class CreditTrsArea(val value : Int) {

    /**
     * Each annotation repeats its constant's value as a string; the values skip 7 to 9 and 12.
     */
    @SerializedName("-4") REDEEM_REQUEST(-4),
    @SerializedName("-3") MESSAGE_IN_GROUP(-3),
    @SerializedName("-2") REACTION(-2),
    @SerializedName("-1") COMMENT(-1),
    @SerializedName("0") NONE(0),
    @SerializedName("1") LIVE(1),
    @SerializedName("2") RECORDED(2),
    @SerializedName("3") PROFILE(3),
    @SerializedName("4") CHAT(4),
    @SerializedName("5") GROUP(5),
    @SerializedName("6") BONUS_WHEEL(6),
    @SerializedName("10") VIDEO_CHAT(10),
    @SerializedName("11") AUDIO_CHAT(11),
    @SerializedName("13") UNCOVER_IMAGE(13),
    @SerializedName("14") UNCOVER_VIDEO(14),
    @SerializedName("15") UNCOVER_AUDIO(15),
    @SerializedName("16") CHAT_PACKAGE(16),
    @SerializedName("17") PPM(17),
    @SerializedName("18") BALANCE_AND_REDEMPTION(18),
    @SerializedName("19") ADMIN(19),
    @SerializedName("20") TRUFFLE_CASH(20),
    @SerializedName("21") PAY_PER_MINUTE(21),
    @SerializedName("22") PAY_PER_MINUTE_SESSION(22),
    @SerializedName("23") PAY_FOR_VIDEO_FEED(23),
    @SerializedName("24") SPECIAL_AGENT_COMMISSION(24),
    @SerializedName("25") PAY_FOR_IMAGE_FEED(25),
    @SerializedName("26") IMAGE(26),
    @SerializedName("27") CONTENT_PACK(27)
    ;

    companion object {
        private val map = values().associateBy(CreditTrsArea::value)
        /**
         * Returns null for an unmapped code such as 7, while fromInt(-2) returns REACTION.
         */
        fun fromInt(type: Int) = map[type]
    }

}

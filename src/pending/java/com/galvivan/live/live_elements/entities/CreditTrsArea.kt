/*
 * Names the numeric area codes of credit transactions; fromInt maps a code back to its constant
 * through a lookup built once from all the constants.
 */
package com.galvivan.live.live_elements.entities

import tg.c_2

enum class CreditTrsArea(val value : Int) {

    /**
     * Each annotation repeats its constant's value as a string; the values skip 7 to 9 and 12.
     */
    @c_2("-4") REDEEM_REQUEST(-4),
    @c_2("-3") MESSAGE_IN_GROUP(-3),
    @c_2("-2") REACTION(-2),
    @c_2("-1") COMMENT(-1),
    @c_2("0") NONE(0),
    @c_2("1") LIVE(1),
    @c_2("2") RECORDED(2),
    @c_2("3") PROFILE(3),
    @c_2("4") CHAT(4),
    @c_2("5") GROUP(5),
    @c_2("6") BONUS_WHEEL(6),
    @c_2("10") VIDEO_CHAT(10),
    @c_2("11") AUDIO_CHAT(11),
    @c_2("13") UNCOVER_IMAGE(13),
    @c_2("14") UNCOVER_VIDEO(14),
    @c_2("15") UNCOVER_AUDIO(15),
    @c_2("16") CHAT_PACKAGE(16),
    @c_2("17") PPM(17),
    @c_2("18") BALANCE_AND_REDEMPTION(18),
    @c_2("19") ADMIN(19),
    @c_2("20") TRUFFLE_CASH(20),
    @c_2("21") PAY_PER_MINUTE(21),
    @c_2("22") PAY_PER_MINUTE_SESSION(22),
    @c_2("23") PAY_FOR_VIDEO_FEED(23),
    @c_2("24") SPECIAL_AGENT_COMMISSION(24),
    @c_2("25") PAY_FOR_IMAGE_FEED(25),
    @c_2("26") IMAGE(26),
    @c_2("27") CONTENT_PACK(27)
    ;

    companion object {
        private val map = values().associateBy(CreditTrsArea::value)
        /**
         * Returns null for an unmapped code such as 7, while fromInt(-2) returns REACTION.
         */
        fun fromInt(type: Int) = map[type]
    }

}

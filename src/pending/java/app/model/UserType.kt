/*
 * Maps integer user-type codes to constants through fromValue, which returns null for unassigned
 * codes such as 3.
 */
package app.model

import tg.c_2

enum class UserType(val value: Int) {
    @c_2("0")
    USER_TYPE_PRIVATE(0),
    @c_2("1")
    USER_TYPE_ADMIN(1),
    @c_2("2")
    USER_TYPE_COMPANY(2),
    @c_2("4")
    USER_TYPE_REP(4),
    @c_2("6")
    USER_TYPE_CHARITY(6),
    @c_2("5")
    USER_TYPE_CHARITY_CONTROL(5);

    companion object {
        private val map = values().associateBy { it.value }
        fun fromValue(type: Int): UserType? = map[type]
    }
}

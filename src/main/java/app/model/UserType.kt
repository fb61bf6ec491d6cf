/*
 * Maps integer user-type codes to constants through fromValue, which returns null for unassigned
 * codes such as 3.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class UserType(val value: Int) {
    @SerializedName("0")
    USER_TYPE_PRIVATE(0),
    @SerializedName("1")
    USER_TYPE_ADMIN(1),
    @SerializedName("2")
    USER_TYPE_COMPANY(2),
    @SerializedName("4")
    USER_TYPE_REP(4),
    @SerializedName("6")
    USER_TYPE_CHARITY(6),
    @SerializedName("5")
    USER_TYPE_CHARITY_CONTROL(5);

    companion object {
        private val map = values().associateBy { it.value }
        fun fromValue(type: Int): UserType? = map[type]
    }
}

/*
 * Turns sign-up method codes 1 to 5 into labels; any other code gives "UNDEFINED".
 */
package com.galvivan.live.models.signup

fun typeToString(type: Int) = when (type) {
    1 -> "Phone"
    2 -> "Email"
    3 -> "Facebook"
    4 -> "Gmail"
    5 -> "Apple"
    else -> "UNDEFINED"
}

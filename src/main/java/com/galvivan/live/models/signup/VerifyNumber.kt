/*
 * Turns sign-up method codes 1 to 5 into labels; any other code gives "UNDEFINED". VerifyNumber is
 * the value of the server's VERIFYNUMBER answer: the account's id and the names it already has.
 */
package com.galvivan.live.models.signup

class VerifyNumber(var id: String? = null, var name: String? = null, var lastName: String? = null)

fun typeToString(type: Int) = when (type) {
    1 -> "Phone"
    2 -> "Email"
    3 -> "Facebook"
    4 -> "Gmail"
    5 -> "Apple"
    else -> "UNDEFINED"
}

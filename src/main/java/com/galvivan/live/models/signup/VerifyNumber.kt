/*
 * Turns sign-up method codes 1 to 5 into labels; any other code gives "UNDEFINED". VerifyNumber is
 * the user a verify-number reply names.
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

/**
 * The user the server matched: its id and the name on record, each of which may be missing.
 */
class VerifyNumber(
    var id: String? = null,
    var name: String? = null,
    var lastName: String? = null
)

/*
 * Maps each user through makeSmallUserToPass into a new list, keeping order; the receiver list is
 * not modified.
 */
package com.galvivan.live.util.extensions

import com.galvivan.live.models.User

import java.util.ArrayList

fun ArrayList<User>.toSmallUsersArrayList(): ArrayList<User> {
    val smallUsers = ArrayList<User>()
    for (user in this) {
        smallUsers.add(user.makeSmallUserToPass())
    }
    return smallUsers
}

/*
 * Stores the picked gender index as code 1, 2 or 4 on the user from Util.getMyUser, ignoring other
 * indexes, then hands that user to the profile fragment's updateUser.
 */
package com.galvivan.live.customviews

import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.util.Util

internal object GenderSelectedHandler: Function1<Int, Unit> {
    private fun applyGender(i: Int) {
        val myUser = Util.getMyUser()
        when (i) {
            0 -> myUser.gender = 1
            1 -> myUser.gender = 2
            2 -> myUser.gender = 4
        }
        MainActivity.instance?.profileFragment?.updateUser(myUser);
    }

    override fun invoke(p1: Int) {
        applyGender(p1)
    }
}

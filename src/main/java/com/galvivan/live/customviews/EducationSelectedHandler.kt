/*
 * Stores the picked education index unchanged, with 0 meaning leave_empty, on the user from
 * Util.getMyUser and hands that user to the profile fragment's updateUser.
 */
package com.galvivan.live.customviews

import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.util.Util

internal object EducationSelectedHandler: Function1<Int, Unit> {
    private fun applyEducation(i: Int) {
        val myUser = Util.getMyUser()
        myUser.education = i
        MainActivity.instance?.profileFragment?.updateUser(myUser);
    }

    override fun invoke(p1: Int) {
        applyEducation(p1)
    }
}

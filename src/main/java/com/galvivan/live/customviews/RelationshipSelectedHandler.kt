/*
 * Stores the picked relationship index plus one, so single becomes 1 and widowed 5, on the user
 * from Util.getMyUser, then hands that user to the profile fragment's updateUser.
 */
package com.galvivan.live.customviews

import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.util.Util

internal object RelationshipSelectedHandler: Function1<Int, Unit> {
    private fun applyRelationship(i: Int) {
        val myUser = Util.getMyUser()
        myUser.relationship = i+1
        MainActivity.instance?.profileFragment?.updateUser(myUser);
    }

    override fun invoke(p1: Int) {
        applyRelationship(p1)
    }
}

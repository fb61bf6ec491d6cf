/*
 * Passes the activity's current user to Util.setMyUser.
 */
package com.galvivan.live.gui.activities.broadcast

import com.galvivan.live.util.Util

internal fun SetMyUserCoroutine(activity: ManageVideoActivity) {
    Util.setMyUser(activity.getCurrentUser())
}

/*
 * Saves the activity's chat through userDao, then inserts the users through notificationDao. A
 * null activity.chat throws before either write.
 */
package com.galvivan.live.gui.activities.group

import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.User

fun addUsersToGroupCoroutine(activity: GroupInfoActivity, users: ArrayList<User>) {
    AppDatabase.requireDatabase().userDao.updateChat(activity.chat!!)
    AppDatabase.requireDatabase().notificationDao.updateUsers(users)
}

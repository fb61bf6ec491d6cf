/*
 * Runs after the server confirms the profile photo was removed. It clears the cached user's
 * picture, saves the user to the database, and stores it again as the current user. It then
 * refreshes the screen that made the request: a ProfilePagerActivity reloads its profile, while
 * MainActivity rebinds its profile fragment and loads an initials image into the header.
 */
package com.galvivan.live.util

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.api.JsonResponseHandler
import app.api.ServerApi
import com.bumptech.glide.Glide
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.ProfilePagerActivity
import cz.msebera.android.httpclient.Header
import java.util.Locale
import org.json.JSONObject

class RemovePhotoHandler(val activity: AppCompatActivity) :
    JsonResponseHandler(activity, true) {
    override fun onSuccess(statusCode: Int, headers: Array<Header>, json: JSONObject) {
        super.onSuccess(statusCode, headers, json)
        val user = Util.getMyUser()
        user.picture = ""

        // The user record is saved through the database's notificationDao.
        val userDao = AppDatabase.getDatabase().notificationDao
        userDao.saveUser(user)

        // The cached user is set after the database save, so later getMyUser calls see the cleared
        // picture.
        Util.setMyUser(user)

        if (activity is ProfilePagerActivity) {
            activity.refreshCurrentProfile()
        } else if (activity is MainActivity) {
            MainActivity.instance?.profileFragment?.updateProfileUser(user)
            var initials = ""
            run {
                // Tildes are removed before taking the first letter; e.g. "~ana" gives "A", and
                // the URL becomes webUrl + altPicture + "A". A name that is empty after this
                // leaves `initials` empty.
                val name = user.name.replace("~", "")
                if (name != "") {
                    initials =
                        name.substring(0, 1).uppercase(Locale.getDefault())
                    initials = ServerApi.webUrl + user.altPicture + initials
                }
            }
            // The view is found through MainActivity.instance, not through the handler's activity,
            // and the load is skipped if that view is not found.
            MainActivity.instance?.findViewById<ImageView>(R.id.profileImage)
                ?.let { profileImage ->
                    Glide.with(activity).load(initials).into(profileImage)
                }
            MainActivity.instance?.profileFragment?.refreshAll()
        }
    }
}

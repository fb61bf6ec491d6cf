/*
 * Reads an installed package's version code on any API level and exposes the Uri of the app that
 * started an activity.
 */
package app.activity2

import android.app.Activity
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build

fun getVersionCode(info: PackageInfo): Number {
    return info.versionCodeCompat()
}

@Suppress("DEPRECATION")
private fun PackageInfo.versionCodeCompat(): Number {
    // From API 28 the long version code is returned, and older levels fall back to the deprecated
    // int field.
    return if (Build.VERSION.SDK_INT >= 28)
        longVersionCode
    else
        versionCode
}

fun referrerUri(activity: Activity): Uri? = activity.referrer

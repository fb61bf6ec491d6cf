/*
 * Opens this app's own store listing, trying the market scheme first and, only if no activity
 * handles it, the same listing as a web address.
 */
package com.galvivan.live.util.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

class ActivityExtentions {
    companion object {
        @JvmStatic
        fun Activity.openPlayStore() {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // If no activity handles this web intent either, its ActivityNotFoundException is
                // not caught here and reaches the caller.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }
    }
}

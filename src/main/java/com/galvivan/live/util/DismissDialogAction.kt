/*
 * A function object that, when invoked, asks LiveUtils to dismiss the dialog of the held activity.
 */
package com.galvivan.live.util

import androidx.appcompat.app.AppCompatActivity
import app.ads.LiveUtils

internal class DismissDialogAction(
    private val activity: AppCompatActivity,
) : () -> Unit {
    override fun invoke() {
        LiveUtils.dismissDialog(activity)
    }
}

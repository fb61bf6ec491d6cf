/*
 * Action callback that asks the registration activity to refresh itself on the UI thread.
 */
package com.galvivan.live.gui.activities.signup

import callbacks.ActionCallback

class ActivityReloadCallback internal constructor(private val activity: RegistrationActivity) : ActionCallback {

    override fun onAction() {
        activity.refreshOnUiThread()
    }
}

/*
 * After a successful upload the stored liveLogFile key is cleared; on error it is kept.
 */
package com.galvivan.live.util

import app.live.broadcast.AppPreferences

class LiveLogUploadListener : FileUploadUtil.FileUploadSuccessListener {
    override fun onUploadSuccess(uploadLink: String) {
        AppPreferences.getInstance().removeKey("liveLogFile")
    }

    override fun onUploadError() {
    }
}

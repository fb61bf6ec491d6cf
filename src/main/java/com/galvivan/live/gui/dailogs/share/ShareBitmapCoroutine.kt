/*
 * Shows an already decoded bitmap in messageImageView, so it must run on the main thread.
 */
package com.galvivan.live.gui.dailogs.share

import android.graphics.Bitmap
import android.widget.ImageView
import app.resources2.ViewIds

fun SharePreviewActivity.setShareBitmap(bitmap: Bitmap) {
    findViewById<ImageView>(ViewIds.messageImageView).setImageBitmap(bitmap);
}

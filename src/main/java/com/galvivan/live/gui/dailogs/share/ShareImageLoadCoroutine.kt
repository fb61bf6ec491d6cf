/*
 * Loads the shared image from a URL into messageImageView asynchronously through Picasso.
 */
package com.galvivan.live.gui.dailogs.share

import android.widget.ImageView
import com.squareup.picasso.Picasso
import app.resources2.ViewIds

fun SharePreviewActivity.loadShareImage(url: String) {

    Picasso.get().load(url).into(findViewById<ImageView>(ViewIds.messageImageView))

}

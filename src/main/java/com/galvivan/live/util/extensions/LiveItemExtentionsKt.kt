/*
 * Rewrites a LiveItem's three image fields in place. Each non-empty value that does not start with
 * "http" gets ServerApi.webUrl put in front of it. Null and empty values are left untouched.
 */
package com.galvivan.live.util.extensions

import app.api.ServerApi
import com.galvivan.live.live_elements.entities.LiveItem

fun LiveItem.fixImagesPaths() {
    this.liveImg?.let{
            if (it.isNotEmpty() && !it.startsWith("http")) {
                this.liveImg = "${ServerApi.webUrl}$it"
            }
    }

    this.themeImg?.let{
        if (it.isNotEmpty() && !it.startsWith("http")) {
            this.themeImg = "${ServerApi.webUrl}$it"
        }
    }

    this.frameImg?.let{
        if (it.isNotEmpty() && !it.startsWith("http")) {
            this.frameImg = "${ServerApi.webUrl}$it"
        }
    }
}

/*
 * Rewrites image, themeImage and frameImage in place into absolute addresses by prefixing
 * ServerApi.webUrl; null, empty and values already starting with "http", which includes https, are
 * left as they are.
 */
package com.galvivan.live.util.extensions

import com.galvivan.live.live_elements.settings.BroadcastSettings

import app.api.ServerApi

fun BroadcastSettings.fixImagesPaths() {
    if (!this.image.isNullOrEmpty() && !this.image!!.startsWith("http"))
        this.image = ServerApi.webUrl + this.image

    if (!this.themeImage.isNullOrEmpty() && !this.themeImage!!.startsWith("http"))
        this.themeImage = ServerApi.webUrl + this.themeImage

    if (!this.frameImage.isNullOrEmpty() && !this.frameImage!!.startsWith("http"))
        this.frameImage = ServerApi.webUrl + this.frameImage
}

/*
 * Turns relative media paths into absolute URLs by putting ServerApi.webUrl in front, or
 * ServerApi.socketUrl for static-server paths. Strings that already start with "http" pass through
 * unchanged.
 */
package com.galvivan.live.util.extensions

import app.api.ServerApi
import images.ImageUrlUtil

fun String.fixMediaPath(): String? {
    val path =  if (!this.startsWith("http"))  "${ServerApi.webUrl}${this}" else this
    return path
}

fun String.fixMediaPath(width: Int?): String? {
    var path =  if (!this.startsWith("http"))  "${ServerApi.webUrl}${this}" else this
    // The width is applied by ImageUrlUtil to the URL after the prefix is added.
    path = ImageUrlUtil.withWidth(path, width)
    return path
}

fun String.fixStaticServerPath(): String {
    val path =  if (!this.startsWith("http"))  "${ServerApi.socketUrl}${this}" else this
    return path
}

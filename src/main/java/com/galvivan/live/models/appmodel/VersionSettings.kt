/*
 * Holds minimum app and Android version numbers as Long values.
 */
package com.galvivan.live.models.appmodel

class VersionSettings(
        var minAppVersion: Long,
        var minAndroidVersion: Long)

/*
 * Guesses whether the app runs on an emulator from Build fields.
 */
package com.galvivan.live.util

import android.os.Build

private object IsEmulatorCheck : () -> Boolean {
    override fun invoke(): Boolean {
        val fingerprint = Build.FINGERPRINT
        // A newer emulator image must match every test in the first group; otherwise any single
        // match below is enough, so a fingerprint starting with "generic" gives true. Because &&
        // binds tighter than ||, the QC_Reference_Phone test counts only when the maker is not
        // Xiaomi.
        return if (fingerprint.startsWith("google/sdk_gphone_")
            && fingerprint.endsWith(":user/release-keys")
            && Build.MANUFACTURER == "Google" && Build.PRODUCT.startsWith(
                "sdk_gphone_",
            ) && Build.BRAND == "google"
            && Build.MODEL.startsWith("sdk_gphone_")
        ) {
            true
        } else fingerprint.startsWith("generic")
            || fingerprint.startsWith("unknown")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || "QC_Reference_Phone" == Build.BOARD && !"Xiaomi".equals(
                Build.MANUFACTURER,
                ignoreCase = true,
            )
            || Build.MANUFACTURER.contains("Genymotion")
            || Build.HOST.startsWith("Build")
            || (Build.BRAND.startsWith("generic")
            && Build.DEVICE.startsWith("generic"))
            || "google_sdk" == Build.PRODUCT
    }
}

/*
 * Parcelable popup button settings; only textKey is required, and the rest default to black,
 * enabled, size 20 and not bold.
 */
package com.galvivan.live.util

import android.os.Parcelable
import com.galvivan.live.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class GeneralPopupButton(
    var textKey: String,
    var color: Int = R.color.black,
    var isEnabled: Boolean = true,
    var textSize: Int = 20,
    var isBold: Boolean = false
) : Parcelable

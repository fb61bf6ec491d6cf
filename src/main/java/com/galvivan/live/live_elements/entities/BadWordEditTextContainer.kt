/*
 * Pairs an EditText with a report reason and an optional extended flag.
 */
package com.galvivan.live.live_elements.entities

import android.widget.EditText

data class BadWordEditTextContainer(val editText: EditText , val reportReason : String ,val isExtended : Boolean? = false)

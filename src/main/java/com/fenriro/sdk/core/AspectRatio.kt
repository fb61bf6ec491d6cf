/*
 * Wraps a single Double aspect value; @Keep guards it from code shrinking.
 */
package com.fenriro.sdk.core

import androidx.annotation.Keep

@Keep
data class AspectRatio(val aspect: Double)

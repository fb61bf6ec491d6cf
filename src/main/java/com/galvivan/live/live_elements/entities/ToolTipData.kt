/*
 * Bundles a target View, text keys, an image resource and button listeners for one tooltip; the
 * left button defaults to absent and isClickableOutside to true.
 */
package com.galvivan.live.live_elements.entities

import android.view.View

class ToolTipData(
    var view: View,
    var textKey:String,
    var nextButtonTextKey:String,
    var textReplacement:String?,
    var highlightAnchor: Boolean,
    var imageResourse: Int,
    var checkSharedPrefs:Boolean,
    var onRightButtonClick:View.OnClickListener?,
    var leftButtonText: String? = null,
    var onLeftButtonClick:View.OnClickListener? = null,
    var isClickableOutside:Boolean?=true)

/*
 * Focus listener for form fields that does nothing when focus changes.
 */
package com.galvivan.live.gui.activities.signup

import com.galvivan.live.customviews.GeneralFormFieldV2

class FormFieldFocusListener internal constructor() : GeneralFormFieldV2.FocusChangeListener {
    override fun onFocusChange(hasFocus: Boolean) {
    }
}

/*
 * Watches one digit field. Once the field holds text, focus moves to the next field and the
 * activity's currentDigitIndex grows. On the last field the activity shows its loader and submits
 * the code. watchDigitField attaches one instance per field with index 1 to codeLength.
 */
package com.galvivan.live.gui.activities.signup

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class CodeDigitWatcher(et: EditText, index: Int, activity: SignUp3VerifyCodeActivity) :
    TextWatcher {
    private val editText: EditText
    private val index: Int
    private val activity: SignUp3VerifyCodeActivity

    init {
        editText = et
        this.index = index
        this.activity = activity
    }

    override fun afterTextChanged(editable: Editable) {
        // Empty text, for example after onKeyUp clears a field, does nothing, so deleting never
        // advances focus.
        if (!editText.getText().toString().isEmpty()) {
            if (index < activity.codeLength) {
                activity.findViewById<EditText>(
                    activity.getResources().getIdentifier(
                        "et" + (index + 1),
                        "id",
                        activity.getPackageName()
                    )
                ).requestFocus()
                activity.currentDigitIndex++
            } else {
                // Submission is skipped once the activity is destroyed, for example when a late
                // SMS fill reaches a closed screen.
                if (!activity.isDestroyed) {
                    activity.showLoader()
                    activity.submitCode()
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}

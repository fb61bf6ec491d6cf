/*
 * Text-field helpers of the comments sheet: a field that lost its focus gives up the cursor and
 * the soft keyboard goes away.
 */
package common

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object EditTextHelper {
    fun onFocusLost(editText: EditText) {
        editText.clearFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}

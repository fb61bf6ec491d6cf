/*
 * Moves an EditText's cursor to just after its last character.
 */
package com.galvivan.live.util.extensions

import android.widget.EditText

fun EditText.putCursorAtEnd() {
    this.setSelection(this.text.length)
}

/*
 * Keeps a counter label of the remaining allowed characters in sync with a CounterEditText after
 * each edit.
 */
package com.galvivan.live.customviews

import android.text.Editable
import android.text.TextWatcher

/**
 * Shows how many characters are still allowed in a [CounterEditText].
 */
internal class CounterTextWatcher(private val counterEditText: CounterEditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val counterEditTextCounter = counterEditText.charCounter
        if (counterEditTextCounter != null) {
            // The remaining count is maxChars minus the current length; for example, maxChars 140
            // with 25 characters typed shows "115".
            counterEditTextCounter.text = String.format("%d", counterEditText.maxChars - counterEditText.editText.text.toString().length)
        }
    }
}

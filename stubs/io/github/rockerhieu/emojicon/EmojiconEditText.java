/*
 * Stand-in for io.github.rockerhieu.emojicon.EmojiconEditText. The served emojicon 1.4.1 is built
 * on the old support library, whose resources clash with AndroidX appcompat's (see
 * EmojiconTextView), so this stand-in is an AndroidX AppCompatEditText that edits text as an edit
 * text does: emoji show as the system font draws them.
 */
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiconEditText extends AppCompatEditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

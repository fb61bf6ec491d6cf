/*
 * Stand-in for io.github.rockerhieu.emojicon.EmojiconTextView. The served emojicon 1.4.1 is built
 * on the old support library (android.support.v7.widget.AppCompatTextView); loading it would need
 * com.android.support:appcompat-v7 28.0.0 next to AndroidX appcompat, and the two define most of
 * the same resources (1,399 of appcompat-v7's 1,577 resource names), which clash when linked into
 * one app. So this stand-in is an AndroidX AppCompatTextView that shows its text as a text view
 * does: emoji show as the system font draws them, not as the library's bitmaps.
 */
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiconTextView extends AppCompatTextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A Lato Regular EditText whose text starts at the left and that draws no background of its own,
 * for fields placed on a card or a custom frame.
 */
package com.galvivan.live.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

public class EditTextLatoRegularLeftGravNoBack extends EditTextFontLatoRegular {

    public EditTextLatoRegularLeftGravNoBack(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setBackground(null);
    }
}

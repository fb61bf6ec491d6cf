/*
 * A TextureView with only the single-argument Context constructor.
 */
package com.galvivan.live.live_elements.customviews;

import android.content.Context;
import android.view.TextureView;

public class PlainTextureView extends TextureView {
    public PlainTextureView(Context context) {
        super(context);
    }
}

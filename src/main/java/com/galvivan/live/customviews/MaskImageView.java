/*
 * An ImageView that shows its image through a round mask, as profile pictures are shown.
 */
package com.galvivan.live.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Clips its drawing to an oval that fills the view, rebuilt on each size change and reused on
 * every draw.
 */
public class MaskImageView extends AppCompatImageView {
    private final Path mask = new Path();

    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mask.reset();
        // The oval spans the whole view, so a 100×100 view gives a circle and a 200×100 view gives
        // an ellipse.
        mask.addOval(0, 0, w, h, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the clip from cutting whatever is drawn after this view's
        // content.
        int save = canvas.save();
        canvas.clipPath(mask);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

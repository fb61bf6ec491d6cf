/*
 * Stand-in for eightbitlab.com.blurview.BlurView (library not served here), written from the app's
 * callers. It is a FrameLayout that holds its children and takes the blur settings in the same
 * chain (setupWith, then the setters, each returning the view). The blur itself, a drawing engine
 * that renders what lies behind the view, is left out: the algorithm, radius and auto-update are
 * kept but not used, and while blurring is enabled the view only paints its overlay colour under
 * its children.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    private View root;
    private Drawable frameClearDrawable;
    private Object blurAlgorithm;
    private int overlayColor;
    private float blurRadius;
    private boolean blurAutoUpdate;
    private boolean blurEnabled = true;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param root the view whose content would be blurred behind this one
     */
    public BlurView setupWith(View root) {
        this.root = root;
        setWillNotDraw(false);
        return this;
    }

    public BlurView setFrameClearDrawable(Drawable frameClearDrawable) {
        this.frameClearDrawable = frameClearDrawable;
        return this;
    }

    /**
     * @param algorithm the blur algorithm; kept only, since the blur is left out
     */
    public BlurView setBlurAlgorithm(Object algorithm) {
        this.blurAlgorithm = algorithm;
        return this;
    }

    public BlurView setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        invalidate();
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        this.blurRadius = radius;
        return this;
    }

    public BlurView setBlurAutoUpdate(boolean autoUpdate) {
        this.blurAutoUpdate = autoUpdate;
        return this;
    }

    public BlurView setBlurEnabled(boolean enabled) {
        this.blurEnabled = enabled;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurEnabled && root != null && overlayColor != 0) {
            canvas.drawColor(overlayColor);
        }
    }
}

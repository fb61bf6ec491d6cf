/*
 * Detects dragging for MaskCropActivity: fed every touch event, it follows the focus point of the
 * fingers on the screen (the average of their positions) and reports each move to the listener,
 * which reads how far the focus went since the previous event from getDelta. When a finger goes
 * down or up the focus is taken again, so changing fingers does not make the image jump.
 */
package gestures;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class PanGestureDetector {

    /** Told of each move of the focus point; returns whether it used it. */
    public abstract static class PanGestureListener {
        public boolean onPan(PanGestureDetector detector) {
            return false;
        }
    }

    private final PanGestureListener listener;
    private final PointF delta = new PointF();
    private final PointF lastFocus = new PointF();
    private boolean tracking;

    public PanGestureDetector(Context context, PanGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                focus(event, lastFocus);
                tracking = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                PointF focus = new PointF();
                focus(event, focus);
                delta.set(focus.x - lastFocus.x, focus.y - lastFocus.y);
                lastFocus.set(focus);
                return listener.onPan(this);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                return true;
            default:
                return false;
        }
    }

    /** How far the focus point moved with the last move event, in pixels. */
    public PointF getDelta() {
        return delta;
    }

    /** Average position of the fingers still down (a lifting finger is left out). */
    private static void focus(MotionEvent event, PointF out) {
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0;
        float y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) {
                continue;
            }
            x += event.getX(i);
            y += event.getY(i);
            count++;
        }
        if (count > 0) {
            out.set(x / count, y / count);
        }
    }
}

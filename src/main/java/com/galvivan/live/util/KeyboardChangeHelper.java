/*
 * Detects the soft keyboard opening and closing by measuring, on every global layout pass, how
 * much of the window is hidden. Only changes of state are reported to the listener, and
 * wasKeyboardVisible filters out the repeated layout passes. setKeyboardChangeListener attaches
 * the one shared layout listener to the given view, and clearKeyboardChangedListener detaches it
 * and drops the callback.
 */
package com.galvivan.live.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class KeyboardChangeHelper {
    KeyboardChangedListener keyboardChangedListener;
    ViewGroup root_view;
    protected boolean isKeyboardShowing = false;
    private boolean wasKeyboardVisible = false;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * The layout listener is created once so that the same instance can later be removed from the
     * view tree observer.
     */
    public KeyboardChangeHelper(){
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measurement uses the root view's parent, so nothing happens before a view is set
                // or while it is detached.
                if (root_view == null || root_view.getParent() == null)
                    return;

                Rect r = new Rect();
                ((View)root_view.getParent()).getWindowVisibleDisplayFrame(r);
                int screenHeight = ((View)root_view.getParent()).getRootView().getHeight();
                // Example: screen height 2000 and visible frame height 1100 give 900, which is
                // more than 666, so the keyboard counts as shown. A visible frame of 1800 gives
                // 200, so it counts as hidden.
                int keypadHeight = screenHeight - (r.bottom - r.top);

                // the keyboard is treated as shown when it covers more than a third of the screen
                if (keypadHeight > screenHeight / 3) {
                    // Later layout passes while the keyboard stays open return early, so the
                    // listener gets only one true per opening.
                    if (wasKeyboardVisible)
                        return;
                    wasKeyboardVisible = true;
                    isKeyboardShowing = true;
                    if (keyboardChangedListener != null)
                        keyboardChangedListener.onKeyboardChanged(true);
                } else {
                    // A false is sent only after an earlier true, so the first layout pass with
                    // the keyboard hidden stays silent.
                    if (wasKeyboardVisible) {
                        isKeyboardShowing = false;
                        if (keyboardChangedListener != null)
                            keyboardChangedListener.onKeyboardChanged(false);
                    }
                    wasKeyboardVisible = false;
                }
            }
        };
    }

    public void clearKeyboardChangedListener() {
        if (root_view != null)
            root_view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        keyboardChangedListener = null;
    }

    public boolean isKeyboardShowing() {
        return isKeyboardShowing;
    }

    /**
     * The view must be non-null, since its observer is used right away. Detection starts with the
     * next layout pass.
     */
    public void setKeyboardChangeListener(ViewGroup view, KeyboardChangedListener listener) {
        this.root_view = view;
        keyboardChangedListener = listener;
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    public interface KeyboardChangedListener {
        void onKeyboardChanged(boolean isOpened);
    }
}

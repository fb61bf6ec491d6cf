/*
 * Keeps one framebuffer object and reuses it across calls. It is recreated only when the requested
 * width or height changes, and release frees it.
 */
package com.fenriro.sdk.offscreen;

import androidx.annotation.NonNull;

import app.credits.inject.FramebufferObject;

public class FramebufferHolder {
    private FramebufferObject framebuffer;

    void release() {
        if (framebuffer != null) {
            framebuffer.release();
            framebuffer = null;
        }
    }

    @NonNull
    FramebufferObject acquire(int width, int height) {
        // Example: a holder at 720x1280 asked for 720x1280 returns the same object, while 1280x720
        // frees it and allocates a new one.
        if (framebuffer != null) {
            if (framebuffer.getWidth() != width || framebuffer.getHeight() != height) {
                framebuffer.release();
                framebuffer = FramebufferObject.create(width, height);
            }
        } else {
            framebuffer = FramebufferObject.create(width, height);
        }
        return framebuffer;
    }
}

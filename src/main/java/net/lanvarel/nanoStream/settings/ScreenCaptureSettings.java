/*
 * Wraps an optional Android MediaProjection for screen capture, and isValied reports whether one
 * is set.
 */
package net.lanvarel.nanoStream.settings;

import android.media.projection.MediaProjection;

public class ScreenCaptureSettings {

    private MediaProjection mediaProjection;

    public ScreenCaptureSettings() {
        mediaProjection = null;
    }

    public ScreenCaptureSettings(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }

    public MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    /**
     * VideoSettings copies this result into its own flag at the moment the settings are attached.
     * Setting a projection afterwards does not update that flag.
     */
    public boolean isValied() {
        return this.mediaProjection != null;
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }
}

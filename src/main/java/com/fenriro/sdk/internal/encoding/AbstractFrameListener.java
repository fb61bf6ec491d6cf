/*
 * Implements every FrameListener callback except onError as an empty method, so a subclass
 * overrides only the events it needs. Because onError has no body here, the class stays abstract
 * and each concrete subclass must handle errors itself.
 */
package com.fenriro.sdk.internal.encoding;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.fenriro.sdk.types.Data;

public abstract class AbstractFrameListener implements FrameListener {

    /**
     * Notify about available input bitmap.
     *
     * @param bitmap Input bitmap
     */
    @Override
    public void onInputBitmap(@NonNull Bitmap bitmap) {
    }

    /**
     * Notify about available output bitmap.
     *
     * @param bitmap Resulting bitmap
     */
    @Override
    public void onOutputBitmap(@NonNull Bitmap bitmap) {
    }

    @Override
    public void onRecordingChanged(boolean active) {
    }

    /**
     * Frame metadata, including the transform matrix, is discarded by default and the array is
     * never read.
     */
    @Override
    public void onFrame(int width, int height, int screenOrientationFlags, long timestampMcs, float[] transformMatrix) {
    }

    @Override
    public void onThumbnail(@NonNull Bitmap bitmap) {
    }

    @Override
    public void onData(@NonNull Data data, int begin, int end) {
    }

    @Override
    public void onSnapshot(@NonNull Bitmap bitmap) {
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
    }
}

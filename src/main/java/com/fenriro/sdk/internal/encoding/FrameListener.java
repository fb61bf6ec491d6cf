/*
 * Declares the callbacks that report input and output bitmaps, per-frame metadata, ranges of
 * received data, recording and enabled state changes, snapshots, thumbnails and encoder errors.
 * CompositeFrameListener forwards each call to many listeners, and AbstractFrameListener gives
 * empty defaults for all but onError. FrameListenerHandler queues most calls onto a Looper thread
 * but invokes onFrame directly on the caller's thread.
 */
package com.fenriro.sdk.internal.encoding;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.fenriro.sdk.types.Data;

public interface FrameListener {

    /**
     * Notify about available input bitmap.
     *
     * @param bitmap Input bitmap
     */
    void onInputBitmap(@NonNull Bitmap bitmap);

    /**
     * Notify about available output bitmap.
     *
     * @param bitmap Resulting bitmap
     */
    void onOutputBitmap(@NonNull Bitmap bitmap);

    /**
     * Notify about recording started / stopped
     *
     * @param active Recording status flag
     */
    void onRecordingChanged(boolean active);

    /**
     * Notify about frame metadata
     *
     * @param videoFrameWidth Video frame width
     * @param videoFrameHeight Video frame height
     * @param screenOrientationFlags Screen orientation flags
     * @param timestampMcs Timestamp of frame
     * @param frameTransform Frame transform matrix
     */
    void onFrame(int videoFrameWidth, int videoFrameHeight, int screenOrientationFlags, long timestampMcs, float[] frameTransform);

    /**
     * Notify about thumbnail preview created.
     *
     * @param bitmap frame content bitmap
     */
    void onThumbnail(@NonNull Bitmap bitmap);

    /**
     * Notify about receiving new data
     *
     * @param data Received data
     * @param begin Start position
     * @param end End position
     */
    void onData(@NonNull Data data, int begin, int end);

    /**
     * Notify error occurred during recording process
     *
     * @param ex Encoder exception occurred
     */
    void onError(@NonNull EncoderErrors.EncoderException ex);

    /**
     * Notify about requested snapshot done
     *
     * @param bitmap Snapshot frame
     */
    void onSnapshot(@NonNull Bitmap bitmap);

    /**
     * Notify about Encoder enabled/disabled
     *
     * @param isEnabled flag of enabled status
     */
    void onEnabledChanged(boolean isEnabled);

}

/*
 * Fans each FrameListener callback out to every registered listener, in the order they were added,
 * synchronously on the caller's thread. All nine callbacks use the same loop: null entries are
 * skipped, and the same argument objects are handed to each listener in turn.
 */
package com.fenriro.sdk.internal.encoding;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.fenriro.sdk.types.Data;

import java.util.LinkedList;

public class CompositeFrameListener implements FrameListener {

    /**
     * Only addListener changes this list and nothing removes from it, so entries stay for the
     * composite's lifetime. A listener added twice is called twice per event.
     */
    private LinkedList<FrameListener> listeners = new LinkedList<>();

    @Override
    public void onInputBitmap(@NonNull Bitmap bitmap) {
        // An exception thrown by one listener leaves the loop, so listeners after it in the list
        // miss that event; the same holds for every callback below.
        for (FrameListener item : listeners) {
            // addListener does not reject null, so a null entry can be present; skipping it keeps
            // delivery going to the remaining listeners.
            if (item != null) {
                item.onInputBitmap(bitmap);
            }
        }
    }

    @Override
    public void onOutputBitmap(@NonNull Bitmap bitmap) {
        for (FrameListener item : listeners) {
            if (item != null) {
                item.onOutputBitmap(bitmap);
            }
        }
    }

    public void addListener(FrameListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onRecordingChanged(boolean active) {
        for (FrameListener item : listeners) {
            if (item != null) {
                item.onRecordingChanged(active);
            }
        }
    }

    @Override
    public void onFrame(int width, int height, int screenOrientationFlags, long timestampMcs, float[] transformMatrix) {
        // The same transformMatrix array goes to every listener, so a listener that writes into it
        // changes what later listeners receive.
        for (FrameListener item : listeners) {
            if (item != null) {
                item.onFrame(width, height, screenOrientationFlags, timestampMcs, transformMatrix);
            }
        }
    }

    @Override
    public void onThumbnail(@NonNull Bitmap bitmap) {
        for (FrameListener item : listeners) {
            if (item != null) {
                item.onThumbnail(bitmap);
            }
        }
    }

    @Override
    public void onData(@NonNull Data data, int begin, int end) {
        for (FrameListener item : listeners) {
            if (item != null) {
                // begin and end are passed through unchecked; each listener interprets the range
                // within data itself.
                item.onData(data, begin, end);
            }
        }
    }

    @Override
    public void onError(@NonNull EncoderErrors.EncoderException ex) {
        for (FrameListener item : listeners) {
            if (item != null) {
                item.onError(ex);
            }
        }
    }

    @Override
    public void onSnapshot(@NonNull Bitmap bitmap) {
        for (FrameListener item : listeners) {
            if (item != null) {
                item.onSnapshot(bitmap);
            }
        }
    }

    @Override
    public void onEnabledChanged(boolean isEnabled) {
        for (FrameListener item : listeners) {
            if (item != null) {
                item.onEnabledChanged(isEnabled);
            }
        }
    }
}

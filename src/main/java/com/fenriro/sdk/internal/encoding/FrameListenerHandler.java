/*
 * Wraps a FrameListener in an Android Handler so that producer threads can call the send methods,
 * which pack each event into a Message, and handleMessage then unpacks what, obj, arg1 and arg2 on
 * the Looper thread and calls the matching listener method. The listener is held weakly, so once
 * nothing else references it, pending and later messages are silently dropped. Errors are posted
 * ahead of everything already queued, and dispatchFrame skips the queue entirely and runs on the
 * caller's thread. Each send method and its handleMessage branch must agree on the message code
 * and on the type stored in obj.
 */
package com.fenriro.sdk.internal.encoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.fenriro.sdk.types.Data;

import java.lang.ref.WeakReference;

public final class FrameListenerHandler extends Handler {

    /**
     * Raw WeakReference, so every read casts to FrameListener. The handler never keeps the
     * listener alive: the owner must hold a strong reference for callbacks to keep arriving.
     */
    private final WeakReference listenerRef;

    /**
     * Create a FrameListenerHandler with a weak reference to the listener.
     *
     * @param listener The listener that is being decorated by this handler
     */
    public FrameListenerHandler(@NonNull FrameListener listener) {
        // Handler's no-argument constructor binds to the constructing thread's Looper and throws
        // if that thread has none, so this form must be created on a Looper thread.
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Create a FrameListenerHandler with a weak reference to the listener,
     * handling messages on the given looper.
     *
     * @param listener The listener that is being decorated by this handler
     * @param looper   The Looper describing the handler thread
     */
    public FrameListenerHandler(@NonNull FrameListener listener, @NonNull Looper looper) {
        // All queued callbacks run on the thread that owns the given looper.
        super(looper);
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Notify about available output bitmap.
     *
     * @param bitmap Resulting bitmap
     * @return true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.
     */
    public final boolean sendOutputBitmap(@NonNull Bitmap bitmap) {
        // Only the Bitmap reference is queued and delivery happens later, so the sender must leave
        // the bitmap intact until onOutputBitmap has run.
        return sendMessage(obtainMessage(MESSAGE_OUTPUT_BITMAP, bitmap));
    }

    /**
     * Notify about recording started / stopped
     *
     * @param recording changed
     * @return true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.
     */
    public final boolean sendRecordingChanged(boolean recording) {
        // The boolean is boxed into Message.obj and unboxed again by the Boolean cast in
        // handleMessage.
        return sendMessage(obtainMessage(MESSAGE_RECORDING_CHANGED, recording));
    }

    /**
     * Notify about available input bitmap.
     *
     * @param bitmap Input bitmap
     * @return true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.
     */
    public final boolean sendInputBitmap(@NonNull Bitmap bitmap) {
        return sendMessage(obtainMessage(MESSAGE_INPUT_BITMAP, bitmap));
    }

    /**
     * Notify about receiving new data
     *
     * @param data  Received data
     * @param begin Start position
     * @param end   End position
     * @return true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.
     */
    public final boolean sendData(Data data, int begin, int end) {
        // begin and end ride in arg1 and arg2 and data in obj; for example, sendData(d, 0, 4096)
        // later becomes onData(d, 0, 4096).
        return sendMessage(obtainMessage(MESSAGE_DATA, begin, end, data));
    }

    /**
     * Notify about frame metadata directly on the calling thread
     *
     * @param videoFrameWidth            Video frame width
     * @param videoFrameHeight           Video frame height
     * @param screenOrientationFlags     Screen orientation flags
     * @param timestampMcs               Timestamp of frame
     * @param videoRecordingTransformMtx Frame transform matrix
     */
    public void dispatchFrame(int videoFrameWidth, int videoFrameHeight, int screenOrientationFlags, long timestampMcs, float[] videoRecordingTransformMtx) {
        // Runs synchronously and is not ordered with queued messages, so a frame dispatched after
        // sendOutputBitmap can reach the listener before that bitmap does.
        FrameListener listener = (FrameListener) listenerRef.get();
        if (listener != null) {
            listener.onFrame(videoFrameWidth, videoFrameHeight, screenOrientationFlags, timestampMcs, videoRecordingTransformMtx);
        }
    }

    /**
     * Notify about requested snapshot done
     *
     * @param bitmap Snapshot frame
     * @return true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.
     */
    public final boolean sendSnapshot(@NonNull Bitmap bitmap) {
        return sendMessage(obtainMessage(MESSAGE_SNAPSHOT, bitmap));
    }

    /**
     * Notify about thumbnail preview created.
     *
     * @param bitmap frame content bitmap
     * @return true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.
     */
    public final boolean sendThumbnail(@NonNull Bitmap bitmap) {
        return sendMessage(obtainMessage(MESSAGE_THUMBNAIL, bitmap));
    }

    /**
     * Notify error occurred during recording process
     *
     * @param ex Encoder exception occurred
     * @return true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.
     */
    public final boolean sendError(@NonNull EncoderErrors.EncoderException ex) {
        // Front-of-queue posting means onError can arrive before bitmaps, data or state changes
        // that were sent earlier but are still pending.
        return sendMessageAtFrontOfQueue(obtainMessage(MESSAGE_ERROR, ex));
    }

    @Override
    public void handleMessage(@NonNull Message inputMessage) {
        int what = inputMessage.what;

        // A collected listener drops the message, and in that case even an unknown code is ignored
        // rather than throwing.
        FrameListener listener = (FrameListener) listenerRef.get();
        if (listener != null) {

            switch (what) {
                case MESSAGE_INPUT_BITMAP:
                    listener.onInputBitmap((Bitmap) inputMessage.obj);
                    break;
                case MESSAGE_OUTPUT_BITMAP:
                    listener.onOutputBitmap((Bitmap) inputMessage.obj);
                    break;
                case MESSAGE_ERROR:
                    listener.onError((EncoderErrors.EncoderException) inputMessage.obj);
                    break;
                case MESSAGE_RECORDING_CHANGED:
                    // Relies on the send method having stored a Boolean; any other obj type fails
                    // this cast on the looper thread.
                    listener.onRecordingChanged((Boolean) inputMessage.obj);
                    break;
                case MESSAGE_THUMBNAIL:
                    listener.onThumbnail((Bitmap) inputMessage.obj);
                    break;
                case MESSAGE_SNAPSHOT:
                    listener.onSnapshot((Bitmap) inputMessage.obj);
                    break;
                case MESSAGE_DATA:
                    listener.onData((Data) inputMessage.obj,
                                    inputMessage.arg1,
                                    inputMessage.arg2);
                    break;
                case MESSAGE_ENABLED_CHANGED:
                    listener.onEnabledChanged((Boolean) inputMessage.obj);
                    break;
                default:
                    // Reached only by codes not listed above, which the send methods never
                    // produce; the exception is raised on the looper thread, not on the sender's
                    // thread.
                    throw new IllegalStateException("Unknown msg: " + what);
            }
        }
    }

    /**
     * Notify about Encoder enabled/disabled
     *
     * @param isEnabled flag of enabled status
     * @return true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.
     */
    public final boolean sendEnabledChanged(boolean isEnabled) {
        return sendMessage(obtainMessage(MESSAGE_ENABLED_CHANGED, isEnabled));
    }

    /**
     * Message codes need only be distinct from each other, since handleMessage switches on them
     * and nothing outside this class reads them.
     */
    private static final int MESSAGE_OUTPUT_BITMAP = 0x7;
    private static final int MESSAGE_RECORDING_CHANGED = 0x8;
    private static final int MESSAGE_INPUT_BITMAP = 0x6;
    private static final int MESSAGE_DATA = 0x9;
    private static final int MESSAGE_SNAPSHOT = 0x5;
    private static final int MESSAGE_THUMBNAIL = 0x3;
    private static final int MESSAGE_ERROR = 0x2;
    private static final int MESSAGE_ENABLED_CHANGED = 0x1;
}

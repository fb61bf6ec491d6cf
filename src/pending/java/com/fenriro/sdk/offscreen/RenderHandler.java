/*
 * Queues requests for an OffscreenRenderThread as Handler messages and, in handleMessage, calls
 * the matching thread method on the handler's looper. Each post method packs its arguments into a
 * message object: a Pair, a request holder class or a raw value. Frame and image pushes can be
 * dropped when an earlier push of the same kind is still queued, so the render thread does not
 * fall behind the input. postRelease clears the queue before it asks the thread to quit.
 */
package com.fenriro.sdk.offscreen;

import android.graphics.SurfaceTexture;
import android.media.Image;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import androidx.annotation.NonNull;

import com.fenriro.sdk.effect_player.JsCallback;
import com.fenriro.sdk.types.FullImageData;

import threading.WeakHandler;
import app.util.Logger;

public class RenderHandler extends WeakHandler<OffscreenRenderThread> {

    private final Set<Object> mPendingRequests = Collections.synchronizedSet(new HashSet<>());

    RenderHandler(@NonNull OffscreenRenderThread target) {
        super(target);
    }

    /**
     * Like the other post methods, this only enqueues the request. The work happens later, in
     * order, on the handler's thread.
     */
    void postUnloadEffect() {
        Message message = obtainMessage(MSG_UNLOAD_EFFECT);
        sendMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // When get() yields null, the message is logged and dropped rather than handled.
        OffscreenRenderThread renderThread = get();
        if (renderThread != null) {
            switch (msg.what) {
                case MSG_CALL_JS_METHOD:
                    // The raw Pair cast matches postCallJsMethod, which always stores method name
                    // first and parameters second.
                    Pair<String, String> jsCommand = (Pair) msg.obj;
                    renderThread.callJsMethod(jsCommand.first, jsCommand.second);
                    break;
                case MSG_EVAL_JS:
                    Pair<String, JsCallback> jsQuery = (Pair) msg.obj;
                    renderThread.evalJsWithCallback(jsQuery.first, jsQuery.second);
                    break;
                case MSG_LOAD_EFFECT:
                    renderThread.loadEffect((String) msg.obj);
                    break;
                case MSG_PAUSE:
                    renderThread.pausePlayback();
                    break;
                case MSG_PLAY:
                    renderThread.resumePlayback();
                    break;
                case MSG_STOP:
                    renderThread.stopPlayback();
                    break;
                case MSG_PUSH_IMAGE:
                    ImageRequest imageRequest = (ImageRequest) msg.obj;
                    if (mPendingRequests.remove(imageRequest)) {
                        renderThread.pushImage(imageRequest.image, imageRequest.orientation, imageRequest.pixelLayout, imageRequest.timestamp);
                    }
                    break;
                case MSG_PUSH_FRAME:
                    FrameRequest frameRequest = (FrameRequest) msg.obj;
                    if (!mPendingRequests.remove(frameRequest)) {
                        break;
                    }
                    // hasMessages checks for frames still waiting behind this one. A frame marked
                    // skipIfBusy is dropped when a newer one is queued, and its release callback
                    // is still called so the caller can reuse the buffer. A frame that is not
                    // marked is always rendered.
                    if (!hasMessages(MSG_PUSH_FRAME) || !frameRequest.skipIfBusy) {
                        renderThread.pushFullImage(frameRequest.data, frameRequest.releaseCallback, frameRequest.pixelLayout, frameRequest.timestamp);
                    } else if (frameRequest.releaseCallback != null) {
                        frameRequest.releaseCallback.onRelease();
                    }
                    break;
                case MSG_QUIT:
                    renderThread.quit();
                    break;
                case MSG_PUT_SURFACE:
                    renderThread.setOutputSurface((SurfaceTexture) msg.obj);
                    break;
                case MSG_SET_IMAGE_LISTENER:
                    ImageListenerRequest listenerRequest = (ImageListenerRequest) msg.obj;
                    renderThread.setImageListener(listenerRequest.listener, listenerRequest.handler);
                    break;
                case MSG_UNLOAD_EFFECT:
                    renderThread.unloadEffect();
                    break;
                default:
                    // Only the MSG_ codes defined below are ever posted, so any other code is
                    // treated as an error.
                    throw new RuntimeException("unknown message " + msg.what);
            }
        } else {
            Logger.error("No render thread");
        }
    }

    void postRelease() {
        // Passing null removes every pending callback and message, so frames and effect loads
        // still queued are discarded and quit runs next.
        removeCallbacksAndMessages(null);
        releasePendingRequests();
        Message message = obtainMessage(MSG_QUIT);
        sendMessage(message);
    }

    private void releasePendingRequests() {
        Object[] requests;
        synchronized (mPendingRequests) {
            requests = mPendingRequests.toArray();
            mPendingRequests.clear();
        }
        for (Object request : requests) {
            if (request instanceof ImageRequest) {
                ((ImageRequest) request).image.close();
            } else if (request instanceof FrameRequest) {
                ReleaseCallback callback = ((FrameRequest) request).releaseCallback;
                if (callback != null) {
                    callback.onRelease();
                }
            }
        }
    }

    void postCallJsMethod(@NonNull String method, @NonNull String params) {
        Message message = obtainMessage(MSG_CALL_JS_METHOD, new Pair<>(method, params));
        sendMessage(message);
    }

    /**
     * The callback may be null. It is passed through to evalJsWithCallback as given.
     */
    void postEvalJs(@NonNull String script, JsCallback callback) {
        Message message = obtainMessage(MSG_EVAL_JS, new Pair<>(script, callback));
        sendMessage(message);
    }

    /**
     * The frame is always queued. Dropping it when busy is decided later in handleMessage, using
     * skipIfBusy.
     */
    void postFrame(@NonNull FullImageData data,
                   ReleaseCallback releaseCallback,
                   @NonNull PixelLayout pixelLayout,
                   long timestamp,
                   boolean skipIfBusy) {
        final FrameRequest request = new FrameRequest(data, releaseCallback, pixelLayout, timestamp, skipIfBusy);
        mPendingRequests.add(request);
        final Message msg = obtainMessage(MSG_PUSH_FRAME, request);
        sendMessage(msg);
    }

    void postImage(@NonNull Image image,
                   @NonNull ImageOrientation orientation,
                   @NonNull PixelLayout pixelLayout,
                   long timestamp) {
        // At most one image waits in the queue at a time. A new image arriving while one is
        // pending is closed at once, which returns it to its source, instead of being rendered.
        if (!hasMessages(MSG_PUSH_IMAGE)) {
            final ImageRequest request = new ImageRequest(image, orientation, pixelLayout, timestamp);
            mPendingRequests.add(request);
            final Message msg = obtainMessage(MSG_PUSH_IMAGE, request);
            sendMessage(msg);
        } else {
            image.close();
        }
    }

    void postImageListener(ImageProcessedListener listener, Handler handler) {
        Message message = obtainMessage(MSG_SET_IMAGE_LISTENER, new ImageListenerRequest(listener, handler));
        sendMessage(message);
    }

    void postLoadEffect(@NonNull String path) {
        Message message = obtainMessage(MSG_LOAD_EFFECT, path);
        sendMessage(message);
    }

    void postPause() {
        Message message = obtainMessage(MSG_PAUSE);
        sendMessage(message);
    }

    void postPlay() {
        Message message = obtainMessage(MSG_PLAY);
        sendMessage(message);
    }

    void postStop() {
        Message message = obtainMessage(MSG_STOP);
        sendMessage(message);
    }

    void postSurfaceTexture(SurfaceTexture st) {
        Message message = obtainMessage(MSG_PUT_SURFACE, st);
        sendMessage(message);
    }

    /**
     * Message codes for handleMessage. They only need to be distinct within this handler.
     */
    private static final int MSG_PUSH_FRAME = 4;
    private static final int MSG_PUSH_IMAGE = 3;
    private static final int MSG_LOAD_EFFECT = 1;
    private static final int MSG_UNLOAD_EFFECT = 2;
    private static final int MSG_CALL_JS_METHOD = 5;
    private static final int MSG_EVAL_JS = 8;
    private static final int MSG_SET_IMAGE_LISTENER = 6;
    private static final int MSG_QUIT = 0;
    private static final int MSG_PUT_SURFACE = 7;
    private static final int MSG_PLAY = 9;
    private static final int MSG_PAUSE = 10;
    private static final int MSG_STOP = 11;

    /**
     * Immutable carrier for pushFullImage arguments. skipIfBusy controls whether handleMessage may
     * drop the frame when another is queued.
     */
    private static class FrameRequest {
        @NonNull
        private final FullImageData data;
        /**
         * May be null. When it is set, it is called either by the render path or when the frame is
         * skipped.
         */
        private final ReleaseCallback releaseCallback;
        @NonNull
        private final PixelLayout pixelLayout;
        private final long timestamp;
        private final boolean skipIfBusy;

        public FrameRequest(@NonNull FullImageData data,
                            ReleaseCallback releaseCallback,
                            PixelLayout pixelLayout,
                            long timestamp,
                            boolean skipIfBusy) {
            this.data = data;
            this.releaseCallback = releaseCallback;
            this.pixelLayout = pixelLayout;
            this.timestamp = timestamp;
            this.skipIfBusy = skipIfBusy;
        }
    }

    /**
     * Immutable carrier for pushImage arguments. The image stays open until the render thread
     * closes it after pushing it to the player.
     */
    private static class ImageRequest {
        private final Image image;
        private final ImageOrientation orientation;
        private final PixelLayout pixelLayout;
        private final long timestamp;

        public ImageRequest(@NonNull Image image,
                            @NonNull ImageOrientation orientation,
                            @NonNull PixelLayout pixelLayout,
                            long timestamp) {
            this.image = image;
            this.orientation = orientation;
            this.pixelLayout = pixelLayout;
            this.timestamp = timestamp;
        }
    }

    /**
     * Pairs the listener with the handler whose thread will receive its results. Both are stored
     * as given, nulls included.
     */
    private static class ImageListenerRequest {
        private final ImageProcessedListener listener;
        private final Handler handler;

        public ImageListenerRequest(ImageProcessedListener listener, Handler listenerHandler) {
            this.listener = listener;
            handler = listenerHandler;
        }
    }
}

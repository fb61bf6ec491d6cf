/*
 * Worker thread that owns the CameraDevice and forwards each command from its CameraHandler to it.
 * The device is built in onLooperPrepared, using an ImageHandler that wraps the image listener and
 * the system CameraManager, and it is released in onLooperQuit. Every forwarding method therefore
 * relies on onLooperPrepared having run first.
 */
package camera;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import androidx.annotation.NonNull;

import com.fenriro.sdk.effect_player.EffectPlayer;

import events.CameraListener;

import options.CameraOptions;

import params.CameraConfig;
import params.CameraSource;

import threading.WorkerThread;

public class CameraThread extends WorkerThread<CameraHandler> {
    /**
     * Null until onLooperPrepared; every forwarding method dereferences it.
     */
    private CameraDevice controller;
    private final Context context;
    private final EffectPlayer effectPlayer;
    private final ImageListener listener;
    @NonNull
    private final Size previewSize;
    private final CameraOptions options;

    public CameraThread(@NonNull final Context context,
                        @NonNull final EffectPlayer effectPlayer,
                        @NonNull final ImageListener listener,
                        @NonNull final Size previewSize,
                        final CameraOptions options) {
        super("CameraThread");
        this.context = context;
        this.effectPlayer = effectPlayer;
        this.listener = listener;
        this.previewSize = previewSize;
        this.options = options;
    }

    @Override
    protected void onLooperQuit() {
        // The device is released only here, when the looper quits.
        this.controller.release();
    }

    @Override
    protected void onLooperPrepared() {
        // The string "camera" is the value of Context.CAMERA_SERVICE, so the cast to CameraManager
        // holds.
        this.controller = new CameraDeviceImpl(this.effectPlayer, new ImageHandler(this.listener), (CameraManager) this.context.getSystemService("camera"), this.previewSize, this.options);
    }

    @Override
    @NonNull
    protected CameraHandler createHandler() {
        return new CameraHandler(this);
    }

    public void setZoom(final float factor) {
        this.controller.setZoom(factor);
    }

    /**
     * Surface size changes are accepted but ignored, so message 3 has no effect.
     */
    public void onSurfaceChanged(final int width, final int height) {
    }

    public void open(CameraSource source, Float scale, int rotation, boolean mirror) {
        // scale is a boxed Float that is unboxed for the device's float parameter; a null would
        // throw NullPointerException.
        this.controller.open(source, scale, rotation, mirror);
    }

    public void setListener(CameraListener listener) {
        this.controller.setListener(listener);
    }

    public void stop() {
        this.controller.stop();
    }

    public void startCamera() {
        this.controller.start();
    }

    public void setRotation(final int rotation) {
        this.controller.setRotation(rotation);
    }

    public void setConfig(@NonNull final CameraConfig config) {
        this.controller.setConfig(config);
    }

    public void setBusy(boolean on) {
        this.controller.setBusy(on);
    }

    public void setFlipped(boolean flipped) {
        this.controller.setFlipped(flipped);
    }

    public void setFormat(final int format) {
        this.controller.setFormat(format);
    }
}

/*
 * Turns camera commands into numbered messages, and handleMessage dispatches each one to the
 * target CameraThread, so commands are applied one at a time in queue order. Open arguments travel
 * in an OpenParams object, small values in arg1 and arg2, and other objects in obj. close, stop
 * and open change the busy flag directly on the caller's thread before posting, while start (code
 * 7) sets it only when its message is processed.
 */
package camera;

import android.os.Message;

import androidx.annotation.NonNull;

import events.CameraListener;

import app.util.Logger;

import params.CameraConfig;
import params.CameraSource;

import threading.WeakHandler;

public class CameraHandler extends WeakHandler<CameraThread> {

    /**
     * Bundles the four open arguments because a Message carries only one object.
     */
    private static class OpenParams {
        @NonNull
        CameraSource source;
        float scale;
        int rotation;
        boolean mirrored;

        OpenParams(@NonNull final CameraSource source,
                          final float scale,
                          final int rotation,
                          final boolean mirrored) {
            this.source = source;
            this.scale = scale;
            this.rotation = rotation;
            this.mirrored = mirrored;
        }
    }

    public CameraHandler(final CameraThread thread) {
        super(thread);
    }

    @Override
    public void handleMessage(final Message msg) {
        final CameraThread thread = getTarget();
        // A null target means the thread is gone; the message is logged and dropped.
        if (thread == null) {
            Logger.print("Empty camera thread");
            return;
        }

        switch (msg.what) {
            case 0: {
                thread.close();
                break;
            }
            case 1: {
                final OpenParams cfg = (OpenParams) msg.obj;
                thread.open(cfg.source, cfg.scale, cfg.rotation, cfg.mirrored);
                break;
            }
            case 2: {
                thread.stop();
                break;
            }
            case 3: {
                thread.onSurfaceChanged(msg.arg1, msg.arg2);
                break;
            }
            case 4: {
                thread.setRotation(msg.arg1);
                break;
            }
            case 6: {
                // obj must hold a boxed Float; it is unboxed here.
                thread.setZoom((Float) msg.obj);
                break;
            }
            case 7: {
                // Busy is set before starting so the flag is already on when start runs.
                thread.setBusy(true);
                thread.startCamera();
                break;
            }
            case 8: {
                thread.setConfig((CameraConfig) msg.obj);
                break;
            }
            case 9: {
                thread.setFormat(msg.arg1);
                break;
            }
            case 10: {
                thread.setFlipped(msg.arg1 != 0);
                break;
            }
            case 11: {
                thread.setListener((CameraListener) msg.obj);
                break;
            }
            default: {
                // Codes without a case, 5 included, throw instead of being ignored.
                throw new RuntimeException("unknown message " + msg.what);
            }
        }
    }

    public void close() {
        // Busy is cleared immediately, before the queued close runs.
        final CameraThread thread = getTarget();
        if (thread != null) {
            thread.setBusy(false);
        }
        this.sendMessage(this.obtainMessage(0));
    }

    public void stop() {
        final CameraThread thread = getTarget();
        if (thread != null) {
            thread.setBusy(false);
        }
        this.sendMessage(this.obtainMessage(2));
    }

    public void setRotation(final int rotation) {
        // Posted at the front so the new rotation is applied ahead of messages already waiting.
        this.sendMessageAtFrontOfQueue(this.obtainMessage(4, rotation, 0));
    }

    public void setConfig(@NonNull final CameraConfig config) {
        this.sendMessage(this.obtainMessage(8, config));
    }

    public void open(@NonNull final CameraSource source, final float scale, final int rotation, final boolean mirrored) {
        CameraThread src = getTarget();
        // Busy is set only when the target exists, but the open message is posted either way.
        if (src != null) {
            src.setBusy(true);
        }
        sendMessage(obtainMessage(1, new OpenParams(source, scale, rotation, mirrored)));
    }

    public void setFlipped(final boolean fl) {
        // The flag travels as arg1, 1 or 0, and is read back as arg1 != 0.
        sendMessage(obtainMessage(10, fl ? 1 : 0, 0));
    }
}

/*
 * Implements ImageSink by posting each call as a message (1 error, 2 processing state, 3 image),
 * and handleMessage passes each one to an ImageListener. The listener is held weakly, so once it
 * has been collected, pending and later messages are dropped without notice.
 */
package camera;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.fenriro.sdk.types.FullImageData;

import java.lang.ref.WeakReference;

import app.util.Logger;

public final class ImageHandler extends Handler implements ImageSink {
    /**
     * Raw WeakReference; handleMessage casts its referent back to ImageListener.
     */
    private final WeakReference listener;

    public ImageHandler(@NonNull final ImageListener listener) {
        this.listener = new WeakReference(listener);
    }

    @Override
    public void setProcessing(final boolean active) {
        Message msg = new Message();
        // The boolean is boxed to Boolean here and unboxed in case 2.
        msg.obj = active;
        msg.what = 2;
        this.sendMessage(msg);
    }

    @Override
    public void sendImage(@NonNull final FullImageData image) {
        Message msg = new Message();
        msg.obj = image;
        msg.what = 3;
        this.sendMessage(msg);
    }

    @Override
    public void sendError(final Throwable throwable) {
        this.sendMessage(this.obtainMessage(1, throwable));
    }

    @Override
    public void handleMessage(@NonNull final Message msg) {
        ImageListener listener = (ImageListener) this.listener.get();
        if (listener != null) {
            switch (msg.what) {
                case 1: {
                    listener.onError((Throwable) msg.obj);
                    break;
                }
                case 2: {
                    listener.onProcessing((Boolean) msg.obj);
                    break;
                }
                case 3: {
                    listener.onImage((FullImageData) msg.obj);
                    break;
                }
                default: {
                    // Unknown codes are only logged here, while CameraHandler throws on them.
                    Logger.printf("Unknown msg: %d", msg.what);
                }
            }
        }
    }
}

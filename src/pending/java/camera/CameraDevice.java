/*
 * Camera control contract that CameraThread calls, one method per handler command; open takes a
 * source, resize factor, display rotation and flip, and release comes when the looper quits.
 */
package camera;

import androidx.annotation.NonNull;

import events.CameraListener;

import params.CameraConfig;
import params.CameraSource;

public interface CameraDevice {
    void start();

    void stop();

    void open(@NonNull CameraSource mode, float resizeFactor, int displayRotation, boolean flipped);

    void setFormat(final int imageFmt);

    void setConfig(@NonNull CameraConfig config);

    void setBusy(boolean flag);

    void setListener(CameraListener listener);

    void setFlipped(boolean flip);

    void setRotation(final int orientation);

    void setZoom(final float factor);

    void release();
}

/*
 * Producer side of image delivery; ImageHandler implements each call by posting a message for an
 * ImageListener.
 */
package camera;

import androidx.annotation.NonNull;

import com.fenriro.sdk.types.FullImageData;

public interface ImageSink {
    void setProcessing(final boolean active);

    void sendImage(@NonNull final FullImageData image);

    void sendError(final Throwable throwable);
}

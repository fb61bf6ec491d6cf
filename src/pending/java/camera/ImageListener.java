/*
 * Receives processing state, errors and frames, delivered by ImageHandler when it handles the
 * matching messages.
 */
package camera;

import androidx.annotation.NonNull;

import com.fenriro.sdk.types.FullImageData;

public interface ImageListener {
    void onProcessing(final boolean active);

    void onError(final Throwable throwable);

    void onImage(@NonNull final FullImageData data);
}

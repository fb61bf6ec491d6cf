/*
 * Told the outcome of a camera autofocus run: success (and the tapped area with the lock flag),
 * or failure.
 */
package net.lanvarel.nanoStream.streamer.util;

import android.graphics.Rect;

public interface IFocusCallback {
    void onSuccess();

    void onSuccess(Rect area, boolean locked);

    void onFailure();
}

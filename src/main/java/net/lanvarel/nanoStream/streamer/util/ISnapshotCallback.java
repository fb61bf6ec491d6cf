/*
 * Receiver of a still image of the composed video (takeSnapshot).
 */
package net.lanvarel.nanoStream.streamer.util;

import android.graphics.Bitmap;

public interface ISnapshotCallback {
    void onSnapshot(Bitmap snapshot);
}

/*
 * A surface-texture listener that passes its callbacks on to several others.
 */
package net.lanvarel.nanoStream.streamer.util;

import android.view.TextureView;

public interface IMultiSurfaceTextureListener {
    void addListener(TextureView.SurfaceTextureListener listener);

    void removeListener(TextureView.SurfaceTextureListener listener);
}

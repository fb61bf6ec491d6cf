/*
 * Abstract EGL output target for OpenGL ES 2 drawing. A caller binds it with makeCurrent(true),
 * draws, sets a timestamp when canPresentationTime allows, swaps buffers and finally releases it.
 * All three static factories build a GLOutputSurface14, whatever target type is passed in.
 */
package net.lanvarel.nanoStream.streamer.renderer;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import net.lanvarel.nanoStream.streamer.util.RenderContext;

public abstract class GLOutputSurface {

    public static GLOutputSurface createGLOutputSurface(Surface surface) {
        return new GLOutputSurface14(surface);
    }

    public static GLOutputSurface createGLOutputSurface(SurfaceTexture surfaceTexture) {
        return new GLOutputSurface14(surfaceTexture);
    }

    public static GLOutputSurface createGLOutputSurface(SurfaceHolder surfaceHolder) {
        return new GLOutputSurface14(surfaceHolder);
    }

    /**
     * Passing true binds this surface on the calling thread, and passing false unbinds it.
     */
    public abstract void makeCurrent(boolean bind);

    public abstract void release();

    public abstract boolean swapBuffers();

    public abstract void setPresentationTime(long nsecs);

    public abstract boolean canPresentationTime();

    public abstract RenderContext getRenderContext();

    public abstract void setRenderContext(RenderContext renderContext);

}

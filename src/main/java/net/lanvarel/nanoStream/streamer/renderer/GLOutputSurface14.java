/*
 * Binds an Android output target (Surface, SurfaceHolder or SurfaceTexture) to an OpenGL ES 2
 * context through the EGL14 and EGLExt classes, or to a 64x64 pbuffer when no target is given. The
 * config also requests EGL_RECORDABLE_ANDROID, so surfaces on it can feed recording targets such
 * as a MediaCodec input Surface. Display, config and context are static and created once, and each
 * instance adds only its own surface. Per frame a caller binds with makeCurrent(true), draws, may
 * call setPresentationTime, then swapBuffers; release destroys the surface, and the shared context
 * once the last instance is released.
 */
package net.lanvarel.nanoStream.streamer.renderer;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;
import android.view.SurfaceHolder;

import net.lanvarel.nanoStream.streamer.util.RenderContext;

public class GLOutputSurface14 extends GLOutputSurface {

    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    /**
     * Static, so every instance renders through the same display and context; EGL_NO_DISPLAY means
     * eglSetup has not run yet, or the last instance has been released since.
     */
    private static EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;
    private static EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;
    private static int sRefCount = 0;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    /**
     * Only index 0 is ever filled or read, and the same config backs the context and all window
     * and pbuffer surfaces.
     */
    private static EGLConfig[] mConfigs = new EGLConfig[1];
    private Surface mSurface;
    private SurfaceHolder mSurfaceHolder = null;
    private SurfaceTexture mSurfaceTexture = null;

    private RenderContext mRenderContext;

    private int mWidth = 0;
    private int mHeight = 0;

    public GLOutputSurface14(Surface surface) {
        mSurface = surface;
        mRenderContext = null;
        eglSetup();
    }

    public GLOutputSurface14(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
        mRenderContext = null;
        eglSetup();
    }

    public GLOutputSurface14(final SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
        mRenderContext = null;
        eglSetup();
    }

    /**
     * Must follow the checked call directly, because eglGetError returns and clears only the
     * thread's most recent error; a failure becomes a RuntimeException carrying the hex code.
     */
    private void checkEglError(final String msg) {
        int error;
        if ((error = EGL14.eglGetError()) != EGL14.EGL_SUCCESS) {
            throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
        }
    }

    private void eglSetup() {
        // display and context are shared between all instances
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY) {
            mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            if (mEGLDisplay == EGL14.EGL_NO_DISPLAY) {
                throw new RuntimeException("Failed to get EGL14 display");
            }
            int[] version = new int[2];
            // Writes the major version into version[0] and the minor version into version[1] via
            // the two offsets.
            if (!EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1)) {
                throw new RuntimeException("Failed to initialize EGL14");
            }

            // RGBA8888 and ES 2 renderable, plus the recordable flag so encoder input surfaces can
            // be created from this config.
            int[] configAttribs = {
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL_RECORDABLE_ANDROID, 1,
                    EGL14.EGL_NONE};
            int[] numConfigs = new int[1];
            // Array offsets of 0 read and write each array from its start; with a capacity of 1,
            // only the first match is kept.
            EGL14.eglChooseConfig(mEGLDisplay, configAttribs, 0, mConfigs, 0, mConfigs.length, numConfigs, 0);
            checkEglError("eglChooseConfig");

            int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            mEGLContext = EGL14.eglCreateContext(mEGLDisplay, mConfigs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
            checkEglError("eglCreateContext");
        }

        // Exactly one target field can be set by the constructors; a null argument leaves all
        // three null and falls through to the 64x64 pbuffer.
        if (mSurface != null) {
            int[] surfaceAttribs = {EGL14.EGL_NONE};
            mEGLSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, mConfigs[0], mSurface, surfaceAttribs, 0);
            checkEglError("eglCreateWindowSurface");
        } else if (mSurfaceHolder != null) {
            int[] surfaceAttribs = {EGL14.EGL_NONE};
            mEGLSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, mConfigs[0], mSurfaceHolder, surfaceAttribs, 0);
            checkEglError("eglCreateWindowSurface");
        } else if (mSurfaceTexture != null) {
            int[] surfaceAttribs = {EGL14.EGL_NONE};
            mEGLSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, mConfigs[0], mSurfaceTexture, surfaceAttribs, 0);
            checkEglError("eglCreateWindowSurface");
        } else {
            // no output target given: use a small offscreen surface
            mEGLSurface = EGL14.eglCreatePbufferSurface(mEGLDisplay, mConfigs[0], new int[]{
                    EGL14.EGL_WIDTH, 64,
                    EGL14.EGL_HEIGHT, 64,
                    EGL14.EGL_NONE}, 0);
            checkEglError("eglCreateWindowSurface");
        }
        sRefCount++;
    }

    /**
     * True because setPresentationTime forwards to eglPresentationTimeANDROID.
     */
    public boolean canPresentationTime() {
        return true;
    }

    /**
     * Reports the size from the last bind with positive dimensions, or 0x0 before any; returns
     * null if setRenderContext was never called.
     */
    public RenderContext getRenderContext() {
        if (mRenderContext != null) {
            mRenderContext.setResizeWidth(mWidth);
            mRenderContext.setResizeHeight(mHeight);
        }
        return mRenderContext;
    }

    public void makeCurrent(final boolean bind) {
        if (bind) {
            EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext);
            checkEglError("eglMakeCurrent bind");

            int[] w = new int[1];
            int[] h = new int[1];
            w[0] = 0;
            h[0] = 0;
            EGL14.eglQuerySurface(mEGLDisplay, mEGLSurface, EGL14.EGL_WIDTH, w, 0);
            EGL14.eglQuerySurface(mEGLDisplay, mEGLSurface, EGL14.EGL_HEIGHT, h, 0);
            // A non-positive query result leaves the viewport and cached size unchanged; a
            // 1920x1080 surface sets the viewport to 0,0,1920,1080.
            if (w[0] > 0 && h[0] > 0) {
                GLES20.glViewport(0, 0, w[0], h[0]);
                mWidth = w[0];
                mHeight = h[0];
            }

        } else {
            // Leaves the thread with no current context, so another thread can then bind this
            // surface.
            EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            checkEglError("eglMakeCurrent unbind");
        }
    }

    public void release() {
        // Unbinds first so the surface and context are not current while being destroyed;
        // eglReleaseThread then drops the calling thread's EGL state before the display is
        // terminated.
        if (mEGLDisplay != EGL14.EGL_NO_DISPLAY && mEGLSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface);
            if (--sRefCount == 0) {
                EGL14.eglDestroyContext(mEGLDisplay, mEGLContext);
                EGL14.eglReleaseThread();
                EGL14.eglTerminate(mEGLDisplay);
            }
        }
        // Only a Surface passed in is released; a SurfaceHolder or SurfaceTexture is never
        // released by this class.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        // Resetting the statics makes the next constructor rerun display, config and context
        // setup.
        if (sRefCount == 0) {
            mEGLDisplay = EGL14.EGL_NO_DISPLAY;
            mEGLContext = EGL14.EGL_NO_CONTEXT;
        }
        mEGLSurface = EGL14.EGL_NO_SURFACE;
    }

    public boolean swapBuffers() {
        // An error raised by the swap is thrown by checkEglError rather than being seen only as a
        // false return.
        boolean result = EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface);
        checkEglError("eglSwapBuffers");
        return result;
    }

    /**
     * Stamps the frame that the next swapBuffers submits with nsecs nanoseconds, so it must be
     * called before that swap; e.g. the second frame at 30 fps gets 33,333,333.
     */
    public void setPresentationTime(final long nsecs) {
        EGLExt.eglPresentationTimeANDROID(mEGLDisplay, mEGLSurface, nsecs);
        checkEglError("eglPresentationTimeANDROID");
    }

    public void setRenderContext(RenderContext renderContext) {
        mRenderContext = renderContext;
    }
}

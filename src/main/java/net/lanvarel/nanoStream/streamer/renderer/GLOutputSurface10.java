/*
 * Binds an Android output target (Surface, SurfaceHolder or SurfaceTexture) to an OpenGL ES 2
 * context through the EGL10 interface, or to a 64x64 pbuffer when no target is given. The display,
 * chosen config and context are static, so the first instance creates them and later instances
 * only add their own window surface on that shared context. makeCurrent(true) binds and records
 * the surface size, which getRenderContext then copies into the attached RenderContext.
 * swapBuffers presents the frame, and release tears down the surface, and the shared state once
 * the last instance is released.
 */
package net.lanvarel.nanoStream.streamer.renderer;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import net.lanvarel.nanoStream.streamer.util.RenderContext;

public class GLOutputSurface10  extends GLOutputSurface {


    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    /**
     * Shared by all instances; while this is EGL_NO_DISPLAY, eglSetup runs the one-time display,
     * config and context setup.
     */
    private static EGLDisplay mEGLDisplay = EGL10.EGL_NO_DISPLAY;
    private static EGLContext mEGLContext = EGL10.EGL_NO_CONTEXT;
    private static int sInstanceCount = 0;
    private EGLSurface mEGLSurface = EGL10.EGL_NO_SURFACE;
    /**
     * Has length 1, so eglChooseConfig keeps only the first matching config, which is then used
     * for the context and every surface.
     */
    private static EGLConfig[] mConfigs = new EGLConfig[1];
    private Surface mSurface;
    private SurfaceHolder mSurfaceHolder = null;
    private SurfaceTexture mSurfaceTexture = null;
    private RenderContext mRenderContext;
    private int mWidth = 0;
    private int mHeight = 0;

    private final EGL10 mEgl;

    public GLOutputSurface10(Surface surface) {
        mEgl = (EGL10) EGLContext.getEGL();
        mSurface = surface;
        mRenderContext = null;
        eglSetup();
    }

    public GLOutputSurface10(SurfaceHolder surfaceHolder) {
        mEgl = (EGL10) EGLContext.getEGL();
        mSurfaceHolder = surfaceHolder;
        mRenderContext = null;
        eglSetup();
    }

    public GLOutputSurface10(SurfaceTexture surfaceTexture) {
        mEgl = (EGL10) EGLContext.getEGL();
        mSurfaceTexture = surfaceTexture;
        mRenderContext = null;
        eglSetup();
    }

    /**
     * eglGetError reports and clears the calling thread's last EGL error, so this must run right
     * after the call it checks; any code other than EGL_SUCCESS becomes a RuntimeException with
     * the code in hex.
     */
    private void checkEglError(final String msg) {
        int error;
        if ((error = mEgl.eglGetError()) != EGL10.EGL_SUCCESS) {
            throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
        }
    }

    private void eglSetup() {
        // display and context are shared between all instances
        if (mEGLDisplay == EGL10.EGL_NO_DISPLAY) {
            mEGLDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (mEGLDisplay == EGL10.EGL_NO_DISPLAY) {
                throw new RuntimeException("Failed to get EGL10 display");
            }
            int[] version = new int[2];
            if (!mEgl.eglInitialize(mEGLDisplay, version)) {
                throw new RuntimeException("Failed to initialize EGL10");
            }

            int[] configAttribs = {
                    EGL10.EGL_RED_SIZE, 8,
                    EGL10.EGL_GREEN_SIZE, 8,
                    EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_ALPHA_SIZE, 8,
                    EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                    EGL10.EGL_NONE};
            int[] numConfigs = new int[1];
            mEgl.eglChooseConfig(mEGLDisplay, configAttribs, mConfigs, mConfigs.length, numConfigs);
            checkEglError("eglChooseConfig");

            int[] contextAttribs = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            mEGLContext = mEgl.eglCreateContext(mEGLDisplay, mConfigs[0], EGL10.EGL_NO_CONTEXT, contextAttribs);
            checkEglError("eglCreateContext");
        }

        // Only the field set by the constructor used can be non-null; if that argument was null,
        // the pbuffer branch runs, e.g. new GLOutputSurface10((Surface) null) renders into a 64x64
        // offscreen surface.
        if (mSurface != null) {
            int[] surfaceAttribs = {EGL10.EGL_NONE};
            mEGLSurface = mEgl.eglCreateWindowSurface(mEGLDisplay, mConfigs[0], mSurface, surfaceAttribs);
            checkEglError("eglCreateWindowSurface");
        } else if (mSurfaceHolder != null) {
            int[] surfaceAttribs = {EGL10.EGL_NONE};
            mEGLSurface = mEgl.eglCreateWindowSurface(mEGLDisplay, mConfigs[0], mSurfaceHolder, surfaceAttribs);
            checkEglError("eglCreateWindowSurface");
        } else if (mSurfaceTexture != null) {
            int[] surfaceAttribs = {EGL10.EGL_NONE};
            mEGLSurface = mEgl.eglCreateWindowSurface(mEGLDisplay, mConfigs[0], mSurfaceTexture, surfaceAttribs);
            checkEglError("eglCreateWindowSurface");
        } else {
            // no output target given: use a small offscreen surface
            mEGLSurface = mEgl.eglCreatePbufferSurface(mEGLDisplay, mConfigs[0], new int[]{
                    EGL10.EGL_WIDTH, 64,
                    EGL10.EGL_HEIGHT, 64,
                    EGL10.EGL_NONE});
            checkEglError("eglCreatePbufferSurface");
        }
        sInstanceCount++;
    }

    public boolean canPresentationTime() {
        return false;
    }

    /**
     * Copies the size cached by the last successful makeCurrent(true) into the render context;
     * both values stay 0 until then, and null is returned when no context was set.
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
            mEgl.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext);
            checkEglError("eglMakeCurrent bind");

            int[] w = new int[1];
            int[] h = new int[1];
            w[0] = 0;
            h[0] = 0;
            mEgl.eglQuerySurface(mEGLDisplay, mEGLSurface, EGL10.EGL_WIDTH, w);
            mEgl.eglQuerySurface(mEGLDisplay, mEGLSurface, EGL10.EGL_HEIGHT, h);
            // The size is cached only when both dimensions are positive, so a failed query keeps
            // the previous values; e.g. a 1280x720 window gives a viewport of 0,0,1280,720, and
            // getRenderContext later reports 1280x720.
            if (w[0] > 0 && h[0] > 0) {
                GLES20.glViewport(0, 0, w[0], h[0]);
                mWidth = w[0];
                mHeight = h[0];
            }

        } else {
            mEgl.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            checkEglError("eglMakeCurrent unbind");
        }
    }

    public void release() {
        // Unbinds before destroying; the last instance released also terminates the shared
        // display and resets the statics so the next new instance runs full setup again.
        if (mEGLDisplay != EGL10.EGL_NO_DISPLAY && mEGLSurface != EGL10.EGL_NO_SURFACE) {
            mEgl.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroySurface(mEGLDisplay, mEGLSurface);
            if (--sInstanceCount <= 0) {
                sInstanceCount = 0;
                mEgl.eglDestroyContext(mEGLDisplay, mEGLContext);
                mEgl.eglTerminate(mEGLDisplay);
                mEGLDisplay = EGL10.EGL_NO_DISPLAY;
                mEGLContext = EGL10.EGL_NO_CONTEXT;
            }
        }
        // Only a Surface target is released here; a SurfaceHolder or SurfaceTexture is left
        // untouched.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        mEGLSurface = EGL10.EGL_NO_SURFACE;
    }

    public boolean swapBuffers() {
        // checkEglError throws when the swap recorded an error, so the returned flag reaches the
        // caller only when no error code was pending.
        boolean result = mEgl.eglSwapBuffers(mEGLDisplay, mEGLSurface);
        checkEglError("eglSwapBuffers");
        return result;
    }

    /**
     * Does nothing; canPresentationTime returns false, so callers can skip this call.
     */
    public void setPresentationTime(final long nsecs) {
    }

    public void setRenderContext(RenderContext renderContext) {
        mRenderContext = renderContext;
    }

}

/*
 * Captures the device screen through a MediaProjection virtual display that mirrors into a Surface
 * built from the sink's SurfaceTexture. startVideoSource acts only once a projection and a sink
 * are set and no display exists. It sizes the display and the texture's buffers from the current
 * display metrics and records a 30 fps surface VideoFormat. Each getVideoFormat call compares the
 * metrics with the recorded size and, when they differ, stops and restarts capture so that it
 * follows rotation or resizing. stopVideoSource only drops the display, so capture can restart
 * with the same projection; release ends the projection.
 */
package net.lanvarel.nanoStream.streamer.videoSource;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;

import net.lanvarel.nanoStream.streamer.Logging;
import net.lanvarel.nanoStream.streamer.util.Resolution;

/**
 * Video source using MediaProjection to capture screen.
 *
 * Usage:
 *  1. Create object
 *  2. Set MediaProjection object by call setMediaProjection()
 *  3. Set video sink by calling setSurfaceTextureSink()
 *  4. Start video with startVideoSource()  <br>
 *
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NsxScreenCapture implements INsxVideoSource.ISurfaceTextureSource, INsxVideoSource {
    private static final String TAG = "NsxScreenCapture";

    // Use this setting to intially use the applications screen size
    private static final boolean USE_SCREEN_SIZE = true;
    // If this setting is enabled screen capture is stopped an started if the size screen size change
    private static final boolean USE_STOP_START_ON_RESIZE = true;

    /** MediaProjection object can by used by other applications, too.
     * Outgoing captured video frames depends on orientation of android display*/
    private MediaProjection mMediaProjection;

    /** Reference to application context, Media Projection need it currently for retrieving the display metrics*/
    private Context mContext;

    /** Input surface to render into by internal VirtualDisplay instance*/
    private Surface mInputSurface;

    /** INsxVideoSource.ISurfaceTextureSink interface reference, set in setSurfaceTextureSink.<br>
     * The video source will draw it's date onto this surface texture.*/
    private ISurfaceTextureSink surfaceTextureSink = null;
    /** Virtual display object controlling the media proejction */
    private VirtualDisplay    mVirtualDisplay = null;

    /**
     * The size of the current capture. The Resolution constructor sets it, but startVideoSource
     * replaces it with the screen size because USE_SCREEN_SIZE is true, and checkVideoFormat
     * compares the metrics against it.
     */
    private int mWidth = 640;
    private int mHeigth = 480;

    private VideoFormat mVideoFormat = null;


    public NsxScreenCapture(Context cxt) {
        mContext = cxt;
    }

    public NsxScreenCapture(Context cxt, Resolution resolution) {
        mContext = cxt;
        mWidth = resolution.w;
        mHeigth = resolution.h;
    }

    /**
     * Checks if the internal video format object differs with the current screen size of the android screen size device.<br>
     * It restarts the media projection if a difference is detected.<br>
     * The startstop behavior can be changed by setting, see also {@link #USE_STOP_START_ON_RESIZE USE_STOP_START_ON_RESIZE} default = true<br>
     *
     * Caution: Changing screen sizes need to present screen contents in case of screen width and height changes in opposite direction.
     */
    void checkVideoFormat()
    {
        // Acts only while capture is running, since without a virtual display there is nothing to
        // resize.
        if(USE_SCREEN_SIZE && (mVirtualDisplay!= null) && (mContext != null)) {
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();

            if( displayMetrics != null ) {

                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;
                int screenDensity = displayMetrics.densityDpi;

                // Zero or missing metrics are ignored rather than triggering a restart.
                if( screenWidth > 0 && screenHeight > 0 && screenDensity > 0) {

                    // update resolution info
                    if( screenWidth != mWidth || screenHeight != mHeigth) {
                        // For example, capture started in portrait at 1080x1920; after rotation
                        // the metrics read 1920x1080, so capture restarts and the new display and
                        // buffers use 1920x1080.
                        if( USE_STOP_START_ON_RESIZE)
                        {
                            // Stop must come first, because startVideoSource does nothing while a
                            // virtual display exists.
                            stopVideoSource();
                            startVideoSource();
                        }
                    }
                }

            }
        }
    }

    public VideoFormat getVideoFormat() {
        // So reading the format can itself restart capture when the screen size has changed.
        checkVideoFormat();

        return mVideoFormat;
    }

    /**
     * A stopped MediaProjection cannot be reused, so a new one must be set with setMediaProjection
     * before starting again.
     */
    public void release() {
        stopVideoSource();
        if(mInputSurface != null)
        {
            mInputSurface.release();
            mInputSurface = null;
        }
        if(mMediaProjection != null)
        {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
    }

    @Override
    public void removeSurfaceTextureSink() {
        surfaceTextureSink = null;
        // Without a surface, startVideoSource does nothing until a new sink is set.
        if(mInputSurface != null)
        {
            mInputSurface.release();
        }
        mInputSurface = null;
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mMediaProjection = mediaProjection;
    }

    @Override
    public void setSurfaceTextureSink(ISurfaceTextureSink surfaceTextureSink) {
        this.surfaceTextureSink = surfaceTextureSink;
        if(mInputSurface != null)
        {
            mInputSurface.release();
        }
        mInputSurface = new Surface(surfaceTextureSink.getSurfaceTexture());
    }

    /**
     * Starts the screen recording.
     * The used screen size depends on the current android screen resolution
     */
    public void startVideoSource() {
        int width = 640;
        int height = 480;

        // If any precondition is missing, this returns silently and leaves mVideoFormat unchanged.
        if (mMediaProjection != null && mInputSurface != null && mVirtualDisplay == null) {
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();

            int screenWidth = width;
            int screenHeight = height;
            int screenDensity = 1;

            if(USE_SCREEN_SIZE) {
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
                screenDensity = displayMetrics.densityDpi;

                width = screenWidth;
                height = screenHeight;
                mWidth = screenWidth;
                mHeigth = screenHeight;

                if (surfaceTextureSink != null) {
                    SurfaceTexture surfaceTexture = surfaceTextureSink.getSurfaceTexture();
                    if (surfaceTexture != null) {
                        // Matching the texture's buffer size to the display keeps captured frames
                        // at screen resolution rather than the texture's default size.
                        surfaceTexture.setDefaultBufferSize(width, height);
                        Logging.log(Logging.LogLevel.INFO, TAG, "Resolution: " + width + "x" + height );
                    }
                } else {
                    Logging.log(Logging.LogLevel.ERROR, TAG, "No surfaceTextureSink");
                }
            }

            // AUTO_MIRROR makes the virtual display show the contents of the default display; no
            // callback or handler is registered.
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("Recording Display", screenWidth, screenHeight, screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mInputSurface, null, null);

            // The frame rate is recorded as a fixed 30; nothing here measures the real rate.
            mVideoFormat = new VideoFormat(VideoEncoding.VIDEO_ENCODING_SURFACE, mWidth, mHeigth, 30);

            Logging.log(Logging.LogLevel.DEBUG, TAG, "startVideoSource");
        }
    }

    /**
     * Stops the recording of the screen
     */
    public void stopVideoSource() {

        if(mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        // The projection is kept, so a later startVideoSource can create a new display with it.
        mVideoFormat = null;
    }

}

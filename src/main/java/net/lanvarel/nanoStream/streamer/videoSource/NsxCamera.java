/*
 * Wraps one Android camera device as a video source. It opens the camera selected by the shared
 * currentCam field and configures preview size, frame rate, focus, video size and zoom. It then
 * starts a preview into a SurfaceHolder or a sink's SurfaceTexture and publishes the resulting raw
 * format through a VideoFormat. The first constructor probes the back and front cameras and caches
 * their filtered resolutions and frame rates in static fields that all instances share. The usual
 * path is startVideoSource, then startVideoSourceInternal, createCamera, setupCamera and
 * startCamera; SurfaceHolder events repeat that path or call closeCamera, and tap-to-focus results
 * come back through onAutoFocus to the registered focus callbacks.
 */
package net.lanvarel.nanoStream.streamer.videoSource;

import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.lanvarel.nanoStream.streamer.INanoStream;
import net.lanvarel.nanoStream.streamer.Logging;
import net.lanvarel.nanoStream.streamer.util.CameraAlreadyInUseException;
import net.lanvarel.nanoStream.streamer.util.IFocusCallback;
import net.lanvarel.nanoStream.streamer.util.Resolution;
import net.lanvarel.nanoStream.util.NsxException;
import net.lanvarel.nanoStream.util.NsxResults;

/**
 * This class represents the device camera.
 * It controls various camera parameters, such as the preview and the actual preview size.
 */
public class NsxCamera
        implements Camera.AutoFocusCallback, INsxVideoSource.ISurfaceTextureSource, INsxCameraVideoSource
{
    /**
     * Loads the focus-complete sound once at construction, before any play call asks for it.
     */
    private static class FocusSound
    {
        private final MediaActionSound media;

        private FocusSound()
        {
            media = new MediaActionSound();
            media.load( MediaActionSound.FOCUS_COMPLETE );
        }

        public void play()
        {
            if ( null != media )
            {
                media.play( MediaActionSound.FOCUS_COMPLETE );
            }
        }
    }

    /**
     * Ties the camera's lifetime to the preview surface: creation opens the device unless one is
     * open, a change reapplies parameters and restarts the preview, and destruction closes it.
     * Because closeCamera unregisters this callback, surface events stop driving the camera after a
     * close until startVideoSourceInternal or rotateCamera registers a new instance.
     */
    private class HolderCallback
            implements SurfaceHolder.Callback
    {
        @Override
        public void surfaceChanged( SurfaceHolder holder, int format, int width, int height )
        {
            Logging.log( Logging.LogLevel.INFO, TAG, "surfaceChanged" );
            // surfaceChanged can arrive while opening has failed, so nothing is configured while
            // cam is null; exceptions from setup or start are printed and not passed back to the
            // surface.
            if ( cam != null )
            {
                try
                {
                    setupCamera();
                    startCamera( cameraErrorCallback );
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void surfaceCreated( SurfaceHolder holder )
        {
            Logging.log( Logging.LogLevel.INFO, TAG, "surfaceCreated" );
            if ( cam == null )
            {
                createCamera();
            }
        }

        @Override
        public void surfaceDestroyed( SurfaceHolder holder )
        {
            Logging.log( Logging.LogLevel.INFO, TAG, "surfaceDestroyed" );
            closeCamera();
        }
    }

    /**
     * Passed to Camera.setErrorCallback by every startCamera call; errors reported by the camera
     * arrive in onError and nothing is done with them.
     */
    private class CameraErrorCallback
            implements Camera.ErrorCallback
    {
        @Override
        public void onError( int error, Camera camera )
        {
        }
    }

    /**
     * This constant determines the rounding of (script controlled) video-resolution
     */
    static public final int ENCODING_HEIGHT_ALIGNMENT = 8;

    /**
     * Camera Video buffer optimization
     */
    static public final boolean BUFFER_OPTIMIZATION = true;

    /**
     * Camera framerate optimization
     */
    static public final boolean FRAMERATE_OPTIMIZATION = true;

    /**
     * Enable Focus capabilities
     */
    static public final boolean ENABLE_FOCUS = true;

    /**
     * Zoom on touch
     */
    static public final boolean ENABLE_ZOOM = true;

    /**
     * Enable camera rotation When opening the camera (if was rotated with a previous activity instance)
     */
    static public final boolean ENABLE_CAMERA_ORIENTATION = true;

    /**
     * that's just for debugging purposes
     */
    static public final boolean ENABLE_ROTATION90 = false;

    /**
     * Enable flapping between cameras. NOTE: Some devices can not switch the camera on the fly! Fix: Force restart of stream
     */
    static public final boolean ALLOW_CAMSWITCH_ONTHEFLY = true;

    /**
     * The name of this class for the log class
     */
    static private final String TAG                  = "InternalCamera";

    /**
     * String to parse parameters string for supported width/height
     */
    static private final String KEY_VIDEO_SIZE       = "video-size";

    /**
     * From Android documentation.
     */
    static private final int    COLOR_FormatSurface  = 0x7F000789;

    /**
     * Shared by every instance and changed by the constructor and rotateCamera; it holds a
     * CameraInfo facing constant that is also passed to Camera.open and Camera.getCameraInfo as
     * the camera index.
     */
    static private int          currentCam;

    /**
     * Supported resolutions of the back and the front camera.
     */
    static private List<Resolution> camBack, camFront;

    /**
     * Preview frame rates of the back camera, cached by the constructor's probe and returned by
     * getSupportedFramerates while no camera is open.
     */
    static private List<Integer> framerates;

    /**
     * Non-null only while registered on holder; startVideoSourceInternal and closeCamera keep at
     * most one instance registered at a time.
     */
    private HolderCallback holderCallback;

    /**
     * The camera object.
     */
    private Camera   cam;

    /**
     * Assigned only by createCamera, so getCameraMountOrientation needs a createCamera call before
     * it can read the orientation.
     */
    Camera.CameraInfo info;

    /**
     * Whether the output of the video source is active
     */
    private Boolean isOutputActive;

    /**
     * Set to true for this stream to use auto focus if no focus is set.
     */
    private boolean  useAutoFocus    = false;

    public int[] checkPreviewSize( int desiredWidth, int desiredHeight )
    {
        // Returns an empty array while no camera is open, so callers must check the length before
        // reading a width and height; otherwise it delegates to the overload that takes
        // parameters, using the live parameters.
        if ( this.cam == null )
        {
            return new int[0];
        }
        Logging.log( Logging.LogLevel.INFO, TAG, "Looking for suitable preview size" );
        return checkPreviewSize( this.cam.getParameters(), desiredWidth, desiredHeight );
    }

    /**
     * Returns current supported framerates
     */
    @Override
    public List<Integer> getSupportedFramerates()
    {
        // Prefers the open camera's live list, then the back-camera list cached by the
        // constructor, and finally an empty list when probing never succeeded.
        if ( this.cam != null )
        {
            return this.cam.getParameters().getSupportedPreviewFrameRates();
        }

        if ( NsxCamera.framerates != null )
        {
            return NsxCamera.framerates;
        }

        return new ArrayList<Integer>();
    }

    /**
     * With no open camera this returns the cached back-camera list whichever camera currentCam
     * selects; with an open camera it filters the live preview sizes the same way
     * getSupportedResolutions(Camera) does.
     */
    @Override
    public Resolution[] getSupportedResolutions()
    {
        if ( this.cam == null )
        {
            if ( NsxCamera.camBack != null )
            {
                return NsxCamera.camBack.toArray( new Resolution[NsxCamera.camBack.size()] );
            }

            return new Resolution[0];
        }

        List<Resolution> resolutions = new ArrayList<Resolution>();

        Camera.Size minResolution = null;
        int minResolutionIndex = 0;
        int j = 0;

        // Only sizes whose width is a multiple of 16 and height a multiple of 8, and at most
        // 1920x1088, are kept; 1920x1080 passes because 1080 is 135 times 8, while 1366x768 is
        // dropped because 1366 leaves a remainder of 6 when divided by 16.
        for ( Camera.Size size : this.cam.getParameters().getSupportedPreviewSizes() )
        {
            /**
             * Supported resolution support only
             */
            if ( size.width % 16 != 0 || size.height % 8 != 0 )
            {
                continue;
            }
            // NOTE: Skip too large resolutions
            if ( size.width > 1920 || size.height > 1088 )
            {
                continue;
            }

            resolutions.add( new Resolution( size.width, size.height ) );

            // j counts only kept sizes, so minResolutionIndex ends as the position, within the
            // filtered list, of the last size narrower or shorter than the running minimum.
            if ( minResolution == null || minResolution.height > size.height || minResolution.width > size.width )
            {
                minResolution = size;
                minResolutionIndex = j;
            }

            j++;
        }

        // The list is reversed only when that position is above 0; for example kept sizes
        // [1280x720, 640x480] give position 1 and become [640x480, 1280x720], while [640x480,
        // 1280x720] stays in place.
        if ( minResolutionIndex > 0 )
        {
            /**
             * Resolutions are given in ascending order, reverse them
             */
            Collections.reverse( resolutions );
        }

        return resolutions.toArray( new Resolution[resolutions.size()] );
    }

    /**
     * Finds the supported preview size that matches or is closest to the desired size.
     *
     * @param cp
     * @param desiredWidth
     * @param desiredHeight
     * @return the preview width and height
     */
    public int[] checkPreviewSize( Camera.Parameters cp, int desiredWidth, int desiredHeight )
    {
        Logging.log( Logging.LogLevel.INFO, TAG, "Looking for suitable preview size" );
        // Starts from the desired size, which is returned unchanged when it is supported exactly,
        // when the parameters report no sizes, or when every reported size has a zero or negative
        // dimension.
        int[] rt = { desiredWidth, desiredHeight };

        List<Camera.Size> supportedSizes = cp.getSupportedPreviewSizes();
        if ( supportedSizes != null )
        {
            boolean match = false;
            for ( int j = 0; j < supportedSizes.size(); j++ )
            {
                Camera.Size size = supportedSizes.get( j );
                if ( size != null && size.width > 0 && size.height > 0 && size.width == desiredWidth && size.height == desiredHeight )
                {
                    match = true;
                    break;
                }
            }

            if ( !match )
            {
                /**
                 * Find closest dimensions.
                 */
                long delta, dist = -1L;

                // Picks the size with the smallest squared distance dw*dw + dh*dh; equal distances
                // are skipped, so the first size reaching a distance wins. Example: desired
                // 800x600 against 640x480 (distance 40000) and 1280x720 (distance 244800) yields
                // 640x480.
                for ( int j = 0; j < supportedSizes.size(); j++ )
                {
                    Camera.Size size = supportedSizes.get( j );
                    if ( size == null || size.width <= 0 || size.height <= 0 )
                    {
                        continue;
                    }

                    // The cast makes each product a long multiplication, so large differences
                    // cannot overflow int arithmetic.
                    delta = (long) ( size.width - desiredWidth ) * ( size.width - desiredWidth ) + (long) ( size.height - desiredHeight ) * ( size.height - desiredHeight );

                    // dist stays -1 until the first valid size, which is therefore always taken as
                    // the first candidate.
                    if ( dist >= 0L && delta >= dist )
                    {
                        continue;
                    }

                    rt[0] = size.width;
                    rt[1] = size.height;

                    dist = delta;
                }
            }
        }

        return rt;
    }

    /**
     * Returns the supported preview resolutions of the given camera.
     */
    public Resolution[] getSupportedResolutions( Camera localCam )
    {
        // Used by the constructor on temporarily opened cameras; filtering and ordering match the
        // overload without arguments, and a null camera yields an empty array.
        if ( localCam == null )
        {
            return new Resolution[0];
        }

        List<Resolution> resolutions = new ArrayList<Resolution>();

        Camera.Size minResolution = null;
        int minResolutionIndex = 0;
        int j = 0;

        for ( Camera.Size size : localCam.getParameters().getSupportedPreviewSizes() )
        {
            /**
             * Supported resolution support only
             */
            if ( size.width % 16 != 0 || size.height % 8 != 0 )
            {
                continue;
            }
            // NOTE: Skip too large resolutions
            if ( size.width > 1920 || size.height > 1088 )
            {
                continue;
            }

            resolutions.add( new Resolution( size.width, size.height ) );

            if ( minResolution == null || minResolution.height > size.height || minResolution.width > size.width )
            {
                minResolution = size;
                minResolutionIndex = j;
            }

            j++;
        }

        if ( minResolutionIndex > 0 )
        {
            /**
             * Resolutions are given in ascending order, reverse them
             */
            Collections.reverse( resolutions );
        }

        return resolutions.toArray( new Resolution[resolutions.size()] );
    }

    ///////////////////////////////////////////////////////////////////
    // Camera params
    ///////////////////////////////////////////////////////////////////

    private List<Integer> getSupportedFramerates( Camera localCam )
    {
        // A null camera yields an empty list instead of a parameter query.
        if ( localCam == null )
        {
            return new ArrayList<Integer>();
        }

        return localCam.getParameters().getSupportedPreviewFrameRates();
    }

    protected int              BIT_RATE             = 300 * 1000;

    /**
     * Replaced by the constructor's frameRate argument and later handed to setClosestFramerate by
     * setupCamera.
     */
    protected int              FRAME_RATE           = 15;

    // Preview and zoom related attributes

    /**
     * The configured width and height in px.
     */
    private int                configWidth          = 320, configHeight = 240;

    /**
     * Actual preview size, which can differ from configWidth and configHeight once the device's
     * supported sizes are known; updated by the constructor, setupCamera and startCamera, and
     * compared against the cached lists in isOnTheFlyCameraSwitchingAllowed.
     */
    private int                currentWidth         = 0, currentHeight = 0;

    /**
     * Current zoom level
     */
    private int                currentZoom          = 0;

    /**
     * Length in bytes of each row of frameBuffer, set only after allocateFreeMemory succeeds.
     */
    private int                frameBufferSize;

    /**
     * Filled by allocateFreeMemory with frameCount rows of frameBufferSize bytes each.
     */
    private byte[][]           frameBuffer;

    // Focus related attributes

    private List<IFocusCallback> focusCallbacks;

    /**
     * True at moment of focus to set focus and exposure metering area
     */
    private Boolean            focusLock            = false;

    /**
     * Tap rectangle in view coordinates recorded by setFocusArea and handed to focus callbacks by
     * onAutoFocus, which then clears it.
     */
    private Rect               lockArea             = null;

    /**
     * The maximum number of focus areas supported by the camera
     */
    private int                numOfFocusAreas      = 0;

    /**
     * Upper bound checked by zoomTo and zoomIn; refreshed from the device by the constructor and
     * by setupCamera.
     */
    private int                maxZoomFactor        = 0;

    /**
     * The surface holder of the camera preview.
     */
    private SurfaceHolder      holder;

    /**
     * Cached by the constructor and setupCamera; setupCamera treats a null or unparsable list as
     * no zoom support.
     */
    private List<Integer>      zoomRatios           = null;

    /**
     * One instance created by the constructor and installed by every startCamera call.
     */
    private CameraErrorCallback cameraErrorCallback;

    /**
     * 0 means no preview format has been chosen yet; setColorFormat sets it to ImageFormat.NV21,
     * and startCamera maps NV21 or YV12 onto the published encoding.
     */
    private int                cameraColorFormat;

    /**
     * Set from the probed camera in the constructor and refreshed by setupCamera; zoomTo changes
     * nothing while it is false.
     */
    private boolean            hasZoom              = false;

    private boolean            torchEnabled;

    /**
     * Last orientation given to setCameraOrientation; startCamera and setupCamera reuse it so a
     * reopened camera keeps the orientation and the swapped format dimensions.
     */
    private int                camDegrees           = 0;

    /**
     * Created with the requested size and NV21, then resized by startCamera and
     * setCameraOrientation to match the real preview and orientation.
     */
    private INsxVideoSource.VideoFormat mVideoFormat = null;

    /**
     * Holds the view-to-driver mapping that calculateTapArea rebuilds on every tap.
     */
    private Matrix             mMatrix;

    ///////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////

    private INsxVideoSource.ISurfaceTextureSink surfaceTextureSink = null;

    public NsxCamera( INanoStream.VideoSourceType videoSourceType,
                      int width,
                      int height,
                      int frameRate,
                      SurfaceHolder cameraPreview,
                      boolean useAutoFocus,
                      boolean enableTorch
    )
    {
        Logging.log( Logging.LogLevel.INFO, TAG, "constructor" );

        // Defaults to the back camera for every source type except INTERNAL_FRONT; since the field
        // is static, this also changes the camera any existing instance opens next.
        NsxCamera.currentCam = Camera.CameraInfo.CAMERA_FACING_BACK;

        if ( videoSourceType == INanoStream.VideoSourceType.INTERNAL_FRONT )
        {
            NsxCamera.currentCam = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }

        this.frameBuffer = null;
        this.frameBufferSize = 0;
        setOutputActive( false );

        FRAME_RATE = frameRate;

        // Current and configured sizes both start at the request; the current size may be replaced
        // below by the closest supported preview size, while the configured size keeps the request
        // for setupCamera.
        this.currentWidth = width;
        this.configWidth = width;
        this.currentHeight = height;
        this.configHeight = height;

        this.holder = cameraPreview;

        this.cameraErrorCallback = new CameraErrorCallback();

        this.cameraColorFormat = 0;

        enableTorch( enableTorch );
        // No camera is open yet, so the request is kept; setupCamera applies it once one is.
        this.torchEnabled = enableTorch;

        this.mMatrix = new Matrix();

        // The probe runs only while either static list is null, so normally once; a failed probe
        // sets both back to null so a later constructor tries again.
        if ( NsxCamera.camBack == null || NsxCamera.camFront == null )
        {
            /**
             * Looking for supported resolutions
             * NOTE: Applicable preview size may vary depending on codec/encoding choice.
             */
            NsxCamera.camBack = new ArrayList<Resolution>();
            NsxCamera.camFront = new ArrayList<Resolution>();

            Camera localCam = null;
            try
            {
                // Each camera is opened only long enough to read its parameters and is released
                // before the next one is opened.
                localCam = Camera.open( Camera.CameraInfo.CAMERA_FACING_BACK );
                if ( localCam != null )
                {
                    Resolution[] resolutions = getSupportedResolutions( localCam );
                    Collections.addAll( NsxCamera.camBack, resolutions );

                    // Only the camera that will actually be used adjusts the current size and zoom
                    // capabilities; requesting 800x600 on a back camera offering 640x480 and
                    // 1280x720 sets the current size to 640x480.
                    if ( NsxCamera.currentCam == Camera.CameraInfo.CAMERA_FACING_BACK )
                    {
                        /**
                         * Preview size check against the sizes supported by the device
                         */
                        int[] prevWidthHeight = checkPreviewSize( localCam.getParameters(), width, height );

                        /**
                         * Update preview width/height according to camera capabilities.
                         */
                        this.currentWidth = prevWidthHeight[0];
                        this.currentHeight = prevWidthHeight[1];

                        this.hasZoom = localCam.getParameters().isZoomSupported();
                        this.maxZoomFactor = localCam.getParameters().getMaxZoom();
                        this.zoomRatios = localCam.getParameters().getZoomRatios();
                    }

                    // The cached frame-rate list always comes from the back camera, even when the
                    // front camera is selected.
                    NsxCamera.framerates = getSupportedFramerates( localCam );
                }

                localCam.release();

                // A single-camera device gets a 0x0 placeholder as its front list, which keeps
                // camFront non-null but makes isOnTheFlyCameraSwitchingAllowed return false for
                // any real size.
                if ( Camera.getNumberOfCameras() > 1 )
                {
                    localCam = Camera.open( Camera.CameraInfo.CAMERA_FACING_FRONT );
                    if ( localCam != null )
                    {
                        Collections.addAll( NsxCamera.camFront, getSupportedResolutions( localCam ) );

                        if ( NsxCamera.currentCam == Camera.CameraInfo.CAMERA_FACING_FRONT )
                        {
                            int[] prevWidthHeight = checkPreviewSize( localCam.getParameters(), width, height );

                            this.currentWidth = prevWidthHeight[0];
                            this.currentHeight = prevWidthHeight[1];

                            this.hasZoom = localCam.getParameters().isZoomSupported();
                            this.maxZoomFactor = localCam.getParameters().getMaxZoom();
                            this.zoomRatios = localCam.getParameters().getZoomRatios();
                        }
                    }

                    localCam.release();
                }
                else
                {
                    NsxCamera.camFront.add( new Resolution( 0, 0 ) );
                }
            }
            catch ( RuntimeException ex )
            {
                Logging.log( Logging.LogLevel.WARN, TAG, "Constructor: Failed to open camera to check available resolutions" );
                Logging.log( Logging.LogLevel.WARN, TAG, "Disable On the fly camera switching", ex );

                // Resetting both caches to null makes isOnTheFlyCameraSwitchingAllowed return
                // false and makes getSupportedResolutions return an empty array while no camera is
                // open.
                NsxCamera.camBack = null;
                NsxCamera.camFront = null;

                if ( localCam != null )
                {
                    localCam.release();
                }
            }
        }

        this.useAutoFocus = useAutoFocus;

        // Created here, so the list exists for the whole lifetime of the instance and release only
        // empties it.
        this.focusCallbacks = new ArrayList<IFocusCallback>();

        // The format carries the requested width and height until startCamera replaces them with
        // the size the device actually delivers.
        this.mVideoFormat = new INsxVideoSource.VideoFormat( INsxVideoSource.VideoEncoding.VIDEO_ENCODING_RAW_NV21,
                                                             width,
                                                             height,
                                                             frameRate );
    }

    /**
     * Frame buffer allocation. Halves the frame count when running out of memory.
     *
     * @param frameCount
     * @param bufferSize
     */
    private void allocateFreeMemory( int frameCount, int bufferSize )
    {
        // Each OutOfMemoryError retries with half as many frames, Math.round rounding a half up,
        // and the error is rethrown once the count tried is below 5; starting at 16, the counts
        // 16, 8 and 4 are tried and a failure at 4 propagates, while 9 halves to 5.
        try
        {
            this.frameBuffer = new byte[frameCount][bufferSize];
            if ( this.frameBuffer != null )
            {
                this.frameBufferSize = bufferSize;
            }
        }
        catch ( OutOfMemoryError ex )
        {
            if ( frameCount < 5 )
            {
                throw ex;
            }

            Logging.log( Logging.LogLevel.INFO, TAG, "Out of memory at " + frameCount + " with " + bufferSize + " byte.", ex );
            allocateFreeMemory( (int) Math.round( frameCount / 2.0 ), bufferSize );
        }
    }

    /**
     * Calculates the buffer size of a 16x8 aligned YUV420 frame
     *
     * @return the buffer size in bytes
     */
    private int calculateBufferSize( int bufferAlignStride, int previewWidth, int previewHeight )
    {
        // Width is rounded up to a multiple of 16 and height to a multiple of 8, then multiplied
        // by 1.5 bytes per pixel for YUV 4:2:0 (a full luma plane plus two quarter-size chroma
        // planes). Example: 100x100 becomes 112x104, giving 112*104*3/2 = 17472 bytes; 1280x720 is
        // already aligned and gives 1382400.
        previewWidth =
                      ( ( previewWidth % 16 ) != 0 ) ? ( ( previewWidth / 16 + 1 ) * 16 ) : previewWidth;
        previewHeight =
                        ( ( previewHeight % 8 ) != 0 ) ? ( ( previewHeight / 8 + 1 ) * 8 ) : previewHeight;

        int size = previewWidth * previewHeight * 3 / 2;
        // The buffer is aligned to single bytes
        if ( ( size % 1 ) != 0 )
        {
            size = ( size / 1 + 1 ) * 1;
        }

        return size;
    }

    /**
     * Convert touch position x,y to {@link Camera.Area} position -1000,-1000 to 1000,1000.
     * Rotate, mirror and resize the touch rectangle.
     */
    private void calculateTapArea( int areaWidth, int areaHeight, float areaMultiplier, int x, int y, int previewWidth, int previewHeight, Rect rect )
    {

        // The view-to-driver mapping is the inverse of prepareMatrix's driver-to-view mapping,
        // built with the stored display orientation and mirrored for the front camera; mMatrix is
        // assigned in the constructor, so this runs on every tap.
        if ( this.mMatrix != null )
        {
            Matrix matrix = new Matrix();
            boolean mirror = NsxCamera.currentCam == Camera.CameraInfo.CAMERA_FACING_FRONT;
            prepareMatrix( matrix, mirror, this.camDegrees, previewWidth, previewHeight );
            matrix.invert( this.mMatrix );
        }

        // Multiplying an int by a float truncates toward zero: 100 times 1.5 gives 150, and 75
        // times 1.5 gives 112.
        areaWidth *= areaMultiplier;
        areaHeight *= areaMultiplier;

        // Clamping keeps the rectangle inside the view before mapping; with areaWidth = 100 and
        // x = 30 on a 1000-wide view, clamp(-20, 0, 900) gives 0, so the area spans 0..100
        // instead of starting off-screen.
        int left = clamp( x - areaWidth / 2, 0, previewWidth - areaWidth );
        int top = clamp( y - areaHeight / 2, 0, previewHeight - areaHeight );

        RectF rectF = new RectF( left, top, left + areaWidth, top + areaHeight );
        this.mMatrix.mapRect( rectF );

        rectFToRect( rectF, rect );
    }

    /**
     * The max check runs first, so when min exceeds max the result is max; clamp(5, 0, -10)
     * returns -10, which happens when the tap area is wider than the view.
     */
    public static int clamp( int x, int min, int max )
    {
        if ( x > max )
        {
            return max;
        }
        if ( x < min )
        {
            return min;
        }
        return x;
    }

    /**
     * Prepares a matrix mapping camera driver coordinates (-1000..1000) to view coordinates
     */
    public static void prepareMatrix( Matrix matrix, boolean mirror, int displayOrientation, int viewWidth, int viewHeight )
    {
        // Steps run in order: mirror, rotate, scale 2000 driver units to the view size, then move
        // the origin to the view centre. With no mirror or rotation on an 800-wide view, driver x
        // -1000 maps to -1000*800/2000 + 400 = 0, and driver x 1000 maps to 800.
        matrix.setScale( mirror ? -1.0f : 1.0f, 1.0f );
        matrix.postRotate( displayOrientation );
        float width = viewWidth;
        float height = viewHeight;
        matrix.postScale( width / 2000.0f, height / 2000.0f );
        matrix.postTranslate( width / 2.0f, height / 2.0f );
    }

    public static void rectFToRect( RectF rectF, Rect rect )
    {
        // Each edge is rounded to the nearest integer on its own, so a rectangle from 0.5 to 10.4
        // becomes 1 to 10.
        rect.left = Math.round( rectF.left );
        rect.top = Math.round( rectF.top );
        rect.right = Math.round( rectF.right );
        rect.bottom = Math.round( rectF.bottom );
    }

    /**
     * Close the camera safely
     */
    private void closeCamera()
    {
        Logging.log( Logging.LogLevel.INFO, TAG, "closeCamera" );

        // The holder callback is unregistered first so surface events cannot reopen the camera
        // while it is being released.
        if ( this.holder != null && this.holderCallback != null )
        {
            this.holder.removeCallback( this.holderCallback );
            this.holderCallback = null;
        }

        if ( this.cam != null )
        {
            try
            {
                // The zoom level is captured before release so startCamera and setupCamera can
                // restore it on the next open; a failing query resets it to 0.
                this.currentZoom = this.cam.getParameters().getZoom();
            }
            catch ( RuntimeException e )
            {
                e.printStackTrace();
                this.currentZoom = 0;
            }

            // Preview and callbacks are detached before release so no frame or error callback
            // reaches a released device.
            this.cam.stopPreview();
            this.cam.setPreviewCallback( null );
            this.cam.setErrorCallback( null );

            try
            {
                this.cam.setPreviewDisplay( null );
            }
            catch ( IOException e )
            {
                e.printStackTrace();
            }
            Logging.log( Logging.LogLevel.ERROR, TAG, "RELEASING CAMERA" );
            this.cam.release();
            this.cam = null;
        }
    }

    /**
     * Open the camera
     */
    private void createCamera()
    {
        // Any device this instance holds is closed first, so Camera.open is never called while the
        // previous device is still owned here.
        if ( this.cam != null )
        {
            closeCamera();
        }

        Logging.log( Logging.LogLevel.INFO, TAG, "createCamera" );

        try
        {
            // A failed open is printed and not rethrown, leaving cam null; callers such as
            // startVideoSourceInternal and rotateCamera reach setupCamera and startCamera, which
            // both return early on null.
            if ( this.cam == null )
            {
                this.cam = Camera.open( NsxCamera.currentCam );
            }
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }

        // info is refreshed for the selected index even when opening failed.
        info = new Camera.CameraInfo();
        Camera.getCameraInfo( NsxCamera.currentCam, info );
    }

    public void deallocate()
    {
        // Only closes the device; unlike release, the registered focus callbacks stay in place.
        closeCamera();
    }

    @Override
    public void enableTorch( boolean enableTorch )
    {
        // Acts only on an open camera; torchEnabled changes here only after setParameters accepts
        // the flash mode (the constructor records its request), and a refused mode is logged at
        // debug level.
        if ( this.cam != null )
        {
            Camera.Parameters parameters = this.cam.getParameters();
            if ( enableTorch )
            {
                parameters.setFlashMode( Camera.Parameters.FLASH_MODE_TORCH );
            }
            else
            {
                parameters.setFlashMode( Camera.Parameters.FLASH_MODE_OFF );
            }

            try
            {
                this.cam.setParameters( parameters );
                this.torchEnabled = enableTorch;
            }
            catch ( Exception ex )
            {
                Logging.log( Logging.LogLevel.DEBUG, TAG, "Not able to enable torch", ex );
            }
        }
    }

    @Override
    public int getCameraMountOrientation()
    {
        // Reads the mount orientation recorded by the last createCamera.
        return this.info.orientation;
    }

    public String getColorEffect()
    {
        if ( this.cam != null )
        {
            return this.cam.getParameters().getColorEffect();
        }
        return null;
    }

    ///////////////////////////////////////////////////////////////////
    // Getter/Setter
    ///////////////////////////////////////////////////////////////////

    public int getCurrentCamera()
    {
        return currentCam;
    }

    protected Camera.Parameters getCurrentCameraParameters()
    {
        // Throws IllegalStateException wrapping a NullPointerException while no camera is open,
        // instead of returning null.
        if ( this.cam == null )
        {
            throw new IllegalStateException( new NullPointerException( "There is no camera, yet." ) );
        }
        return this.cam.getParameters();
    }

    /**
     * Get the maximum number of focus regions supported
     */
    public int getMaxNumFocusAreas()
    {
        // Cached by setupCamera and 0 before the first setup, whereas getMaxNumberOfFocusAreas
        // queries the open device each time.
        return this.numOfFocusAreas;
    }

    @Override
    public int getMaxNumberOfFocusAreas()
    {
        if ( this.cam != null )
        {
            return this.cam.getParameters().getMaxNumFocusAreas();
        }
        return 0;
    }

    @Override
    public int getMaxZoomFactor()
    {
        return this.maxZoomFactor;
    }

    @Override
    public int getNumberOfCameras()
    {
        return Camera.getNumberOfCameras();
    }

    public List<String> getSupportedColorEffects()
    {
        if ( this.cam != null )
        {
            return this.cam.getParameters().getSupportedColorEffects();
        }
        return new ArrayList<String>();
    }

    @Override
    public INsxVideoSource.VideoFormat getVideoFormat()
    {
        return this.mVideoFormat;
    }

    @Override
    public int getZoom()
    {
        // Returns 0 when no camera is open or zoom is unsupported, so callers cannot tell those
        // cases apart from zoom level 0.
        if ( this.cam != null && this.cam.getParameters().isZoomSupported() )
        {
            return this.cam.getParameters().getZoom();
        }
        return 0;
    }

    @Override
    public List<Integer> getZoomRatios()
    {
        // Returns the cached list, which stays null if no probe or setup has read ratios yet.
        return this.zoomRatios;
    }

    private Boolean getOutputActive()
    {
        return this.isOutputActive;
    }

    private void setOutputActive( Boolean isOutputActive )
    {
        if ( isOutputActive )
        {
            this.isOutputActive = isOutputActive;
        }
        else
        {
            this.isOutputActive = isOutputActive;
        }
    }

    /**
     * Stores the supported resolutions and framerates of all cameras in the preferences,
     * using the given key prefixes followed by the camera index.
     */
    public static void loadCameraCapabilities( SharedPreferences preferences, String framerateKey, String resolutionKey )
    {
        try
        {
            SharedPreferences.Editor editor = preferences.edit();
            // An index is opened only when neither its resolution key nor its frame-rate key
            // exists, so each index is probed at most once across calls; an index with just one of
            // the keys is left untouched.
            for ( int i = 0; i < Camera.getNumberOfCameras(); i++ )
            {
                if ( !preferences.contains( resolutionKey + i ) && !preferences.contains( framerateKey + i ) )
                {
                    Camera localCam = Camera.open( i );

                    if ( !preferences.contains( resolutionKey + i ) )
                    {
                        List<Camera.Size> supportedSizes = localCam.getParameters().getSupportedPreviewSizes();
                        // Resolutions are stored as WxH strings in a TreeSet, sorted as text
                        // rather than numerically, so 1280x720 comes before 640x480; only the
                        // 1920x1088 upper bound is applied, not the 16 and 8 alignment used by
                        // getSupportedResolutions.
                        Set<String> resolutions = new TreeSet<String>();
                        for ( Camera.Size size : supportedSizes )
                        {
                            if ( size.width <= 1920 && size.height <= 1088 )
                            {
                                resolutions.add( size.width + "x" + size.height );
                            }
                        }
                        editor.putStringSet( resolutionKey + i, resolutions );
                        editor.commit();
                    }

                    if ( !preferences.contains( framerateKey + i ) )
                    {
                        List<Integer> supportedFramerates = localCam.getParameters().getSupportedPreviewFrameRates();
                        // Frame rates are also stored as text and sorted that way, for example 15,
                        // 30, 7.
                        Set<String> rates = new TreeSet<String>();
                        for ( Integer rate : supportedFramerates )
                        {
                            rates.add( rate.toString() );
                        }
                        editor.putStringSet( framerateKey + i, rates );
                        editor.commit();
                    }

                    localCam.release();
                }
            }
        }
        catch ( IllegalStateException e )
        {
            // Both handlers rethrow the same way, so any runtime failure while opening or querying
            // a camera surfaces as CameraAlreadyInUseException.
            throw new CameraAlreadyInUseException( e );
        }
        catch ( RuntimeException e )
        {
            throw new CameraAlreadyInUseException( e );
        }
    }

    public boolean hasZoom()
    {
        return this.hasZoom;
    }

    @Override
    public boolean isFocusSupported()
    {
        // Based on the count cached by setupCamera, so it stays false until setupCamera has run on
        // an open camera.
        return this.numOfFocusAreas > 0;
    }

    /**
     * Tells if the camera can be switched on the fly, i.e. the current resolution is supported by the back and the front camera
     */
    public boolean isOnTheFlyCameraSwitchingAllowed()
    {
        // Requires the current preview size in both cached lists; 1280x720 present for the back
        // camera but missing from the front list gives false, and so does a failed probe that left
        // the caches null.
        if ( NsxCamera.camBack == null || NsxCamera.camFront == null )
        {
            return false;
        }

        boolean back = false, front = false;

        int i = 0;
        for ( i = 0; i < NsxCamera.camBack.size(); i++ )
        {
            if ( NsxCamera.camBack.get( i ).h == this.currentHeight
                 && NsxCamera.camBack.get( i ).w == this.currentWidth )
            {
                back = true;
                break;
            }
        }

        for ( i = 0; i < NsxCamera.camFront.size(); i++ )
        {
            if ( NsxCamera.camFront.get( i ).h == this.currentHeight
                 && NsxCamera.camFront.get( i ).w == this.currentWidth )
            {
                front = true;
                break;
            }
        }

        return ( back && front );
    }

    @Override
    public boolean isTorchEnabled()
    {
        return this.torchEnabled;
    }

    @Override
    public boolean isZoomSupported()
    {
        return this.hasZoom;
    }

    /**
     * Automatically called when a autofocus finishes
     */
    @Override
    public void onAutoFocus( boolean success, Camera camera )
    {
        // Success only counts while a camera is still open; a success that arrives after closing
        // takes the failure path.
        if ( success && this.cam != null )
        {
            Logging.log( Logging.LogLevel.INFO, TAG, "Focus: success!" );
            /**
             * Unless the focus is locked, return to continuous or auto focus when done
             */
            if ( !this.focusLock )
            {
                /**
                 * Reset focus and metering areas
                 */
                Camera.Parameters cp = this.cam.getParameters();
                cp.setFocusAreas( null );
                cp.setMeteringAreas( null );

                List<String> camModes = cp.getSupportedFocusModes();

                if ( camModes.contains( Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO ) )
                {
                    Logging.log( Logging.LogLevel.DEBUG, TAG, "set Focus Mode to FOCUS_MODE_CONTINUOS_VIDEO" );
                    cp.setFocusMode( Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO );
                }
                else if ( camModes.contains( Camera.Parameters.FOCUS_MODE_AUTO ) )
                {
                    Logging.log( Logging.LogLevel.DEBUG, TAG, "set Focus Mode to FOCUS_MODE_AUTO" );
                    cp.setFocusMode( Camera.Parameters.FOCUS_MODE_AUTO );
                }

                try
                {
                    this.cam.setParameters( cp );
                }
                catch ( RuntimeException e )
                {
                    Logging.log( Logging.LogLevel.DEBUG, TAG, "Failed to set Camera Parameters onAutoFocus callback", e );
                }
            }

            if ( this.focusCallbacks != null )
            {
                // Each callback receives both onSuccess overloads with the same tap rectangle and
                // lock flag; lockArea and focusLock are cleared after the loop.
                for ( IFocusCallback callback : this.focusCallbacks )
                {
                    callback.onSuccess();
                    callback.onSuccess( this.lockArea, this.focusLock );
                }
                this.lockArea = null;
                this.focusLock = false;
            }
        }
        else
        {
            Logging.log( Logging.LogLevel.INFO, TAG, "Focus: failed!" );

            // Autofocus failed. Call Error Callbacks
            for ( IFocusCallback fc : this.focusCallbacks )
            {
                fc.onFailure();
            }
        }

        // The lock is cleared on every outcome, so it lasts for a single autofocus cycle.
        this.focusLock = false;
    }

    ///////////////////////////////////////////////////////////////////
    // Others
    ///////////////////////////////////////////////////////////////////

    public void prepareVideoSource()
    {
        // Marks the output active and runs the same start path as startVideoSource.
        setOutputActive( true );
        startVideoSourceInternal();
    }

    /**
     * Release the camera
     */
    public void release()
    {
        Logging.log( Logging.LogLevel.INFO, TAG, "Releasing" );

        closeCamera();

        // Unlike deallocate and stopVideoSource, release also drops every focus callback.
        this.focusCallbacks.clear();

        Logging.log( Logging.LogLevel.INFO, TAG, "Released" );
    }

    public void removeFocusCallback( IFocusCallback fc )
    {
        if ( this.focusCallbacks != null )
        {
            // Removes the first matching entry only, so a callback added twice needs two removals.
            this.focusCallbacks.remove( fc );
        }
    }

    @Override
    public void removeSurfaceTextureSink()
    {
        this.surfaceTextureSink = null;
    }

    public void resumeContinuousAutofocus()
    {
        // Cancels any running autofocus and clears the focus areas, then prefers continuous video
        // over continuous picture; when neither mode is offered the parameters are not applied and
        // the camera keeps its current mode.
        if ( this.cam != null && this.isFocusSupported() )
        {
            this.cam.cancelAutoFocus();

            Camera.Parameters cp = this.cam.getParameters();
            cp.setFocusAreas( null );

            List<String> camModes = cp.getSupportedFocusModes();
            String focusMode = null;

            if ( camModes.contains( Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO ) )
            {
                focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            }
            else if ( camModes.contains( Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE ) )
            {
                focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            }

            if ( null != focusMode )
            {
                cp.setFocusMode( focusMode );
                this.cam.setParameters( cp );
            }
        }
    }

    /**
     * Rotate the camera (Front/Back) depending on available device cameras
     *
     * @throws net.lanvarel.nanoStream.util.NsxException if device has less than 2 cameras
     */
    public void rotateCamera() throws NsxException
    {
        if ( Camera.getNumberOfCameras() < 2 )
        {
            // Error code 20 is raised for devices with fewer than two cameras, before any camera
            // is closed.
            throw new NsxException( 20, NsxResults.GetDescription( 20 ) );
        }

        Logging.log( Logging.LogLevel.INFO, TAG, "Flipping cam" );

        // The old device is closed before the static selection toggles, then createCamera opens
        // the other index and setupCamera and startCamera reapply size, frame rate, zoom and
        // orientation; since currentCam is static, every instance sees the new selection.
        closeCamera();

        if ( NsxCamera.currentCam == Camera.CameraInfo.CAMERA_FACING_BACK )
        {
            NsxCamera.currentCam = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        else
        {
            NsxCamera.currentCam = Camera.CameraInfo.CAMERA_FACING_BACK;
        }

        if ( this.holder != null )
        {
            this.holderCallback = new HolderCallback();
            this.holder.addCallback( this.holderCallback );
        }

        createCamera();
        setupCamera();
        startCamera( this.cameraErrorCallback );
    }

    /**
     * Sets the display orientation and swaps the video format dimensions for portrait orientations.
     *
     * @param degrees
     */
    @Override
    public void setCameraOrientation( int degrees )
    {
        Logging.log( Logging.LogLevel.INFO, TAG, "degrees = " + degrees );

        // Stored even with no open camera so the next setupCamera or startCamera applies it.
        this.camDegrees = degrees;

        if ( this.cam != null )
        {
            this.cam.setDisplayOrientation( degrees );
            // Any value other than 0 or 180 swaps the dimensions; a 1280x720 preview at 90 degrees
            // is published as 720x1280.
            if ( degrees == 0 || 180 == degrees )
            {
                this.mVideoFormat.setWidth( this.currentWidth );
                this.mVideoFormat.setHeight( this.currentHeight );
            }
            else
            {
                this.mVideoFormat.setWidth( this.currentHeight );
                this.mVideoFormat.setHeight( this.currentWidth );
            }
        }
    }

    /**
     * Sets the surface holder used for the camera preview
     */
    public void setCameraPreview( SurfaceHolder surfaceHolder )
    {
        Logging.log( Logging.LogLevel.INFO, TAG, "camera preview set" );

        // The new holder is used at the next startVideoSourceInternal, which registers a
        // HolderCallback on it.
        this.holder = surfaceHolder;
    }

    /**
     * Trying to set the best fps range for the given framerate.
     *
     * @param cp
     *
     * @return true if a preview fps range was set
     */
    public boolean setClosestFramerate( Camera.Parameters cp, int theFramerate )
    {
        // Android fps ranges are scaled by 1000, so 30 fps becomes 30000.
        theFramerate *= 1000; // Android api uses fps*1000
        // Find the proper framerate
        boolean changed = false;

        try
        {
            int min = Integer.MAX_VALUE, max = 0, delta, minmin = 0, minmax = 0, minminDelta = Integer.MAX_VALUE, minRangeWidth = Integer.MAX_VALUE;

            for ( int[] fpsRange : cp.getSupportedPreviewFpsRange() )
            {
                min = fpsRange[0];
                max = fpsRange[1];

                // A range containing the target beats every range outside it: choosing one sets
                // minminDelta to 0, which no outside range can undercut because its distance is
                // positive. Among containing ranges the narrowest wins, so a target of 30 with
                // [15000,30000], [30000,30000] and [7000,60000] selects [30000,30000].
                if ( theFramerate >= min && theFramerate <= max )
                {
                    // Prefer the narrowest range containing the framerate
                    delta = Math.abs( max - min );
                    if ( minRangeWidth > delta )
                    {
                        minminDelta = 0;
                        minmin = min;
                        minmax = max;
                        minRangeWidth = delta;
                    }
                }
                else if ( theFramerate > max )
                {
                    // For a target above the range, the distance is to its upper bound; a target
                    // of 60 with only [15000,30000] and [7500,24000] chooses [15000,30000] at
                    // distance 30000.
                    delta = theFramerate - max;
                    if ( minminDelta > delta )
                    {
                        minmin = min;
                        minmax = max;
                        minminDelta = delta;
                    }
                }
                else if ( theFramerate < min )
                {
                    // For a target below the range, the distance is to its lower bound, so the
                    // range starting closest above the target is preferred.
                    delta = min - theFramerate;
                    if ( minminDelta > delta )
                    {
                        minminDelta = delta;
                        minmin = min;
                        minmax = max;
                    }
                }
            }

            // minmax stays 0 only when no range was examined, so an empty list leaves the
            // parameters unchanged and returns false; exceptions while reading the ranges are
            // logged and also return false.
            if ( minmin >= 0 && minmax > 0 )
            {
                cp.setPreviewFpsRange( minmin, minmax );
                changed = true;
            }
        }
        catch ( Exception e )
        {
            Logging.log( Logging.LogLevel.ERROR, TAG, "Get supported framerates threw exception", e );
        }

        return changed;
    }

    public void setColorEffect( String effect )
    {
        // Applied only with an open camera; a rejected effect is printed and the device keeps its
        // previous effect.
        if ( this.cam != null )
        {
            Camera.Parameters cp = this.cam.getParameters();
            cp.setColorEffect( effect );

            try
            {
                this.cam.setParameters( cp );
            }
            catch ( RuntimeException e )
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets NV21 as preview format
     *
     * @param cp
     */
    public boolean setColorFormat( Camera.Parameters cp )
    {
        boolean success = false;

        try
        {
            // Only the given parameter object changes here, and the device sees NV21 when
            // setupCamera applies it; cameraColorFormat is recorded at once so startCamera
            // publishes the matching encoding.
            cp.setPreviewFormat( ImageFormat.NV21 );
            this.cameraColorFormat = ImageFormat.NV21;
            success = true;
        }
        catch ( Exception e )
        {
            Logging.log( Logging.LogLevel.ERROR, TAG, "Camera.Parameters.setPreviewFormat threw exception", e );
        }

        return success;
    }

    @Override
    public void setDisplayOrientation( int degrees )
    {
        // Needs an open camera; unlike setCameraOrientation, it neither stores the degrees nor
        // updates mVideoFormat.
        this.cam.setDisplayOrientation( degrees );
    }

    /**
     * Tell the android API to unset the current focus area. AndroidAPI will then "take what(where) it needs"
     */
    public void setDriverIsFreeToSelectFocusTagets()
    {
        if ( this.numOfFocusAreas > 0 && null != this.cam )
        {
            Camera.Parameters p = this.cam.getParameters();
            p.setFocusAreas( null );
            this.cam.setParameters( p );
        }
    }

    @Override
    public void setFocusArea( int areaWidth, int areaHeight, float multiplier, int x, int y, int viewWidth, int viewHeight, int weight )
    {
        // Returns without change when no camera is open or the cached focus-area count is 0.
        if ( this.cam == null || !isFocusSupported() )
        {
            return;
        }

        // Any autofocus still running is cancelled before new areas are set.
        this.cam.cancelAutoFocus();

        // Kept in view coordinates for the callbacks: x = 500, y = 300 with a 100x100 area gives
        // the rectangle (450, 250, 550, 350).
        this.lockArea = new Rect( x - areaWidth / 2, y - areaHeight / 2, x + areaWidth / 2, y + areaHeight / 2 );

        Rect areaRect = new Rect();
        Rect areaRectMetering = new Rect();

        calculateTapArea( areaWidth, areaHeight, multiplier, x, y, viewWidth, viewHeight, areaRect );
        // The metering rectangle uses 1.5 times the multiplier, so exposure is measured over a
        // larger area than the focus point.
        calculateTapArea( areaWidth, areaHeight, multiplier * 1.5f, x, y, viewWidth, viewHeight, areaRectMetering );

        Camera.Parameters cp = null;
        try
        {
            cp = this.cam.getParameters();
        }
        catch ( Exception e )
        {
            Logging.log( Logging.LogLevel.ERROR, TAG, e.getMessage() );
        }
        if ( cp == null )
        {
            return;
        }

        // Auto mode is set before the single autoFocus run started below; onAutoFocus restores
        // continuous focus afterwards unless the area is locked.
        cp.setFocusMode( Camera.Parameters.FOCUS_MODE_AUTO );

        if ( !( cp.getFocusMode().equals( Camera.Parameters.FOCUS_MODE_AUTO ) || cp.getFocusMode().equals( Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE )
               || cp.getFocusMode().equals( Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO ) ) )
        {
            return;
        }

        if ( cp.getMaxNumDetectedFaces() < 1 )
        {
            // Pause for Face detection
            try
            {
                this.cam.stopFaceDetection();
            }
            catch ( Exception e )
            {
                Logging.log( Logging.LogLevel.DEBUG, TAG, e.getMessage(), e );
            }
        }

        List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
        Camera.Area area;
        area = new Camera.Area( areaRect, weight );
        focusAreas.add( area );
        cp.setFocusAreas( focusAreas );

        // Metering areas are set only when the device supports at least one.
        if ( cp.getMaxNumMeteringAreas() > 0 )
        {
            List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
            area = new Camera.Area( areaRectMetering, weight );
            meteringAreas.add( area );
            cp.setMeteringAreas( meteringAreas );
        }

        try
        {
            // The parameters must be accepted before autoFocus runs; this instance is the
            // callback, so the result arrives in onAutoFocus, and an exception from either call is
            // logged with no callback fired.
            this.cam.setParameters( cp );
            this.cam.autoFocus( this );
        }
        catch ( Exception e )
        {
            Logging.log( Logging.LogLevel.ERROR, TAG, e.getMessage() );
        }
    }

    @Override
    public void setFocusLockArea( int areaWidth, int areaHeight, float multiplier, int x, int y, int viewWidth, int viewHeight, int weight )
    {
        // The flag is set before setFocusArea so onAutoFocus sees it; if setFocusArea returns
        // early, the flag stays set until the next onAutoFocus clears it.
        this.focusLock = true;
        setFocusArea( areaWidth, areaHeight, multiplier, x, y, viewWidth, viewHeight, weight );
    }

    @Override
    public void setSurfaceTextureSink( INsxVideoSource.ISurfaceTextureSink surfaceTextureSink )
    {
        // The sink's texture is picked up only by the next startCamera call.
        this.surfaceTextureSink = surfaceTextureSink;
    }

    @Override
    public int setZoom( int zoomFactor )
    {
        // Passes on zoomTo's result: -1 for a negative level, -2 above the maximum, 0 with no
        // camera, otherwise the level read back from the device.
        return zoomTo( zoomFactor );
    }

    /**
     * Start video capture
     */
    @Override
    public void startVideoSource()
    {
        // Marks the output active, then registers surface callbacks and opens, configures and
        // starts the camera.
        setOutputActive( true );
        startVideoSourceInternal();
    }

    /**
     * Start the camera
     */
    private void startCamera( CameraErrorCallback cecb )
    {
        // Logs and returns when no camera is open, leaving the published format unchanged.
        if ( this.cam == null )
        {
            Logging.log( Logging.LogLevel.INFO, TAG, "startCamera failed!" );
            return;
        }

        Logging.log( Logging.LogLevel.INFO, TAG, "startCamera" );

        Camera.Parameters cp = null;

        try
        {
            // A failure to read parameters is reported as CameraAlreadyInUseException; cp is a
            // snapshot taken before the preview starts and later supplies the preview size and the
            // logged parameter string.
            cp = this.cam.getParameters();
            cp.setZoom( this.currentZoom );
        }
        catch ( RuntimeException e )
        {
            throw new CameraAlreadyInUseException( e );
        }

        // With a sink, the preview is routed to its SurfaceTexture before startPreview; a failure
        // to attach the texture is rethrown as RuntimeException and the preview is not started.
        if ( null != this.surfaceTextureSink )
        {
            SurfaceTexture surfaceTexture = this.surfaceTextureSink.getSurfaceTexture();

            try
            {
                this.cam.setPreviewTexture( surfaceTexture );
            }
            catch ( IOException e )
            {
                throw new RuntimeException( "setPreviewTexture failed", e );
            }
        }
        else if ( null != this.holder )
        {
            try
            {
                this.cam.setPreviewDisplay( this.holder );
            }
            catch ( IOException e )
            {
                Logging.log( Logging.LogLevel.ERROR, TAG, "setPreviewDisplay failed", e );
            }
        }

        this.cam.setErrorCallback( cecb );
        this.cam.startPreview();

        Camera.Size chkCurrentPreviewSize = cp.getPreviewSize();

        // A snapshot with zero dimensions keeps the previous current size.
        if ( chkCurrentPreviewSize.width > 0 && chkCurrentPreviewSize.height > 0 )
        {
            this.currentWidth = chkCurrentPreviewSize.width;
            this.currentHeight = chkCurrentPreviewSize.height;
        }

        if ( this.camDegrees == 0 || 180 == this.camDegrees )
        {
            this.mVideoFormat.setWidth( this.currentWidth );
            this.mVideoFormat.setHeight( this.currentHeight );
        }
        else
        {
            this.mVideoFormat.setWidth( this.currentHeight );
            this.mVideoFormat.setHeight( this.currentWidth );
        }

        // Any other color format, such as 0 after a failed setColorFormat, leaves the published
        // encoding unchanged.
        if ( ImageFormat.NV21 == this.cameraColorFormat )
        {
            this.mVideoFormat.setEncoding( INsxVideoSource.VideoEncoding.VIDEO_ENCODING_RAW_NV21 );
        }
        else if ( ImageFormat.YV12 == this.cameraColorFormat )
        {
            this.mVideoFormat.setEncoding( INsxVideoSource.VideoEncoding.VIDEO_ENCODING_RAW_YV12 );
        }

        Logging.log( Logging.LogLevel.INFO, TAG, "Camera.Parameters: " + cp.flatten() );
    }

    private void startVideoSourceInternal()
    {
        if ( this.holder != null )
        {
            // An existing callback is removed before a new one is added, so exactly one
            // HolderCallback is registered on the holder.
            if ( this.holderCallback != null )
            {
                this.holder.removeCallback( this.holderCallback );
                this.holderCallback = null;
            }

            this.holderCallback = new HolderCallback();
            this.holder.addCallback( this.holderCallback );

            /**
             * 3 is SURFACE_TYPE_PUSH_BUFFERS
             */
            this.holder.setType( 3 );
        }

        Logging.log( Logging.LogLevel.INFO, TAG, "starting" );

        // Without an open camera, the device is opened and configured now, and failures are
        // logged; when a holder is set, its surfaceChanged will later repeat setupCamera and
        // startCamera.
        if ( this.cam == null )
        {
            try
            {
                createCamera();
                setupCamera();
            }
            catch ( Exception ex )
            {
                Logging.log( Logging.LogLevel.ERROR, TAG, "start: Failed to get camera device", ex );
            }
        }

        // startCamera is skipped when opening failed and cam is still null.
        if ( this.cam != null )
        {
            startCamera( this.cameraErrorCallback );
        }

        Logging.log( Logging.LogLevel.INFO, TAG, "started" );
    }

    /**
     * Stop video capture and close the camera.
     */
    @Override
    public void stopVideoSource()
    {
        Logging.log( Logging.LogLevel.INFO, TAG, "Stopping" );

        // The output flag is cleared before closing; closeCamera also removes the holder callback,
        // so surface events no longer restart the camera.
        setOutputActive( false );
        closeCamera();

        Logging.log( Logging.LogLevel.INFO, TAG, "Stopped" );
    }

    /**
     * Zooms in by one step
     */
    public void zoomIn()
    {
        if ( this.cam != null )
        {
            // Steps up by one level, doing nothing with no camera or at maxZoomFactor.
            int curZoom = this.cam.getParameters().getZoom();
            if ( curZoom < this.maxZoomFactor )
            {
                zoomTo( curZoom + 1 );
            }
        }
    }

    /**
     * Zooms out by one step
     */
    public void zoomOut()
    {
        // Steps down by one level, doing nothing with no camera or at level 0.
        if ( this.cam != null && this.cam.getParameters().getZoom() > 0 )
        {
            zoomTo( this.cam.getParameters().getZoom() - 1 );
        }
    }

    private int zoomTo( int newZoom )
    {
        // Range checks come before the camera check, so -1 and -2 are returned even with no camera
        // open.
        if ( newZoom < 0 )
        {
            return -1;
        }

        if ( newZoom > this.maxZoomFactor )
        {
            return -2;
        }

        if ( this.cam != null )
        {
            // Check current zoom and only change when necessary
            Logging.log( Logging.LogLevel.INFO, TAG, "newZoom: " + newZoom + " oldZoom: " + this.cam.getParameters().getZoom() );

            // Parameters change only when the level differs from the device's and hasZoom is true.
            if ( newZoom != this.cam.getParameters().getZoom() && this.cam != null && this.hasZoom )
            {
                Camera.Parameters cp = this.cam.getParameters();
                cp.setZoom( newZoom );

                try
                {
                    this.cam.setParameters( cp );
                    this.currentZoom = newZoom;
                }
                catch ( RuntimeException e )
                {
                    e.printStackTrace();
                }
            }

            // Returns the level read back from the device, so a rejected setParameters reports the
            // unchanged level.
            return this.cam.getParameters().getZoom();
        }

        return 0;
    }

    /**
     * Adds a Focus Callback, to get notified when Autofocus succeeds or fails
     *
     * @param fc
     */
    public void addFocusCallback( IFocusCallback fc )
    {
        // Duplicates are allowed, and a callback added twice is notified twice.
        if ( this.focusCallbacks != null )
        {
            this.focusCallbacks.add( fc );
        }
    }

    /**
     * Finds a supported video size that matches the requested size, or the closest aspect ratio
     * with at least the requested width.
     *
     * @param cp
     * @param width
     * @param height
     *
     * @return the video width and height, or 0,0 if none is suitable
     */
    public int[] checkVideoSize( Camera.Parameters cp, int width, int height )
    {
        Logging.log( Logging.LogLevel.INFO, TAG, "Looking for suitable video size" );

        // 0,0 is returned when no size qualifies, and setupCamera then leaves the video size
        // alone.
        int[] rt = { 0, 0 };

        List<Camera.Size> supportedSizes = cp.getSupportedVideoSizes();
        // A null list or a non-positive requested size skips both searches and yields 0,0.
        if ( supportedSizes != null && width > 0 && height > 0 )
        {
            boolean match = false;

            for ( int j = 0; j < supportedSizes.size(); j++ )
            {
                Camera.Size size = supportedSizes.get( j );
                if ( size != null && size.width > 0 && size.height > 0 )
                {
                    if ( size.height == height && size.width == width )
                    {
                        rt[0] = width;
                        rt[1] = height;
                        match = true;
                        break;
                    }
                }
            }

            if ( !match )
            {
                /**
                 * Closest aspect ratio
                 */
                double w_h_ratio = ( (double) width / (double) height );
                // Without an exact match, the size with the closest aspect ratio within 0.2 among
                // sizes at least as wide as the request is chosen, and the first of equal ratios
                // is kept. For a request of 800x600 (1.333), 640x480 is skipped as too narrow,
                // 1280x720 (1.778, off by 0.444) is rejected, and 1024x768 (off by 0) wins.
                double delta = 0.2d;
                double delta2;

                for ( int j = 0; j < supportedSizes.size(); j++ )
                {
                    Camera.Size size = supportedSizes.get( j );
                    if ( size == null || size.width <= 0 || size.height <= 0 )
                    {
                        continue;
                    }

                    if ( size.width < width ) // Skip too small resolutions
                    {
                        continue;
                    }

                    delta2 = Math.abs( w_h_ratio - ( (double) size.width / (double) size.height ) );

                    if ( delta2 < delta )
                    {
                        delta = delta2;
                        rt[0] = size.width;
                        rt[1] = size.height;
                    }
                }
            }
        }

        return rt;
    }

    /**
     * Prepare the camera device with the right parameters (called by surfaceChanged()
     */
    private void setupCamera()
    {
        int[] rt;

        if ( this.cam == null )
        {
            Logging.log( Logging.LogLevel.INFO, TAG, "setupCamera failed!" );
            return;
        }

        Logging.log( Logging.LogLevel.INFO, TAG, "setupCamera" );

        // Reset so that a failed setColorFormat leaves 0 and startCamera does not publish NV21.
        this.cameraColorFormat = 0;

        /**
         * Grab camera parameters
         */
        Camera.Parameters cp = this.cam.getParameters();
        setColorFormat( cp );

        /**
         * Preview size check against the sizes supported by the device
         */
        rt = checkPreviewSize( cp, configWidth, configHeight );

        /**
         * Update preview width/height according to camera capabilities.
         */
        if ( rt[0] > 0 && rt[1] > 0 )
        {
            this.currentWidth = rt[0];
            this.currentHeight = rt[1];
        }
        else
        {
            this.currentWidth = configWidth;
            this.currentHeight = configHeight;
        }

        // The chosen preview size is applied to the parameter object, not yet to the device.
        cp.setPreviewSize( this.currentWidth, this.currentHeight );

        /**
         * Store current video-size for recovery
         */
        String currentVideoSize = cp.get( NsxCamera.KEY_VIDEO_SIZE );

        // The result is ignored; when no range is chosen the device keeps its own fps range.
        setClosestFramerate( cp, this.FRAME_RATE );

        cp.setRecordingHint( true );
        List<String> supportedFocusModes = cp.getSupportedFocusModes();
        // Without autofocus the order is fixed, then infinity, then auto; with autofocus it is
        // continuous video, then auto. When none of these is offered the focus mode is left
        // unchanged.
        if ( !this.useAutoFocus )
        {
            if ( supportedFocusModes.contains( Camera.Parameters.FOCUS_MODE_FIXED ) )
            {
                Logging.log( Logging.LogLevel.DEBUG, TAG, "set Focus Mode to FOCUS_MODE_FIXED" );
                cp.setFocusMode( Camera.Parameters.FOCUS_MODE_FIXED );
            }
            else if ( supportedFocusModes.contains( Camera.Parameters.FOCUS_MODE_INFINITY ) )
            {
                Logging.log( Logging.LogLevel.DEBUG, TAG, "set Focus Mode to FOCUS_MODE_INFINITY" );
                cp.setFocusMode( Camera.Parameters.FOCUS_MODE_INFINITY );
            }
            else if ( supportedFocusModes.contains( Camera.Parameters.FOCUS_MODE_AUTO ) )
            {
                Logging.log( Logging.LogLevel.DEBUG, TAG, "Failed to disable autofocus set FocusMode to FOCUS_MODE_AUTO" );
                // disabling it failed. Use autofocus anyway
                cp.setFocusMode( Camera.Parameters.FOCUS_MODE_AUTO );
            }
        }
        else
        {
            if ( supportedFocusModes.contains( Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO ) )
            {
                Logging.log( Logging.LogLevel.DEBUG, TAG, "set Focus Mode to FOCUS_MODE_CONTINUOS_VIDEO" );
                cp.setFocusMode( Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO );
            }
            else if ( supportedFocusModes.contains( Camera.Parameters.FOCUS_MODE_AUTO ) )
            {
                Logging.log( Logging.LogLevel.DEBUG, TAG, "set Focus Mode to FOCUS_MODE_AUTO" );
                cp.setFocusMode( Camera.Parameters.FOCUS_MODE_AUTO );
            }
        }

        /**
         * If a suitable video size is supported, set it
         */
        int[] videoSize = checkVideoSize( cp, this.currentWidth, this.currentHeight );

        // A video size is written only when checkVideoSize found one; a 1280x720 preview on a
        // device offering 1920x1080 video writes 1920x1080.
        if ( videoSize[0] > 0 && videoSize[1] > 0 )
        {
            cp.set( NsxCamera.KEY_VIDEO_SIZE, Integer.toString( videoSize[0] ) + "x" + Integer.toString( videoSize[1] ) );
        }

        // Restore last zoom level
        cp.setZoom( this.currentZoom );

        boolean paramSetSuccess = false;
        try
        {
            /**
             * Apply parameters, but not restart camera (will be restarted by surfaceChanged() method.
             */
            this.cam.setParameters( cp );
            paramSetSuccess = true;
        }
        catch ( Exception e )
        {
            Logging.log( Logging.LogLevel.ERROR, TAG, "Setting camera parameters failed", e );
        }

        // The retry runs only when the first apply failed and the device had a video-size value; a
        // second failure is logged and the camera keeps the parameters it already had.
        if ( !paramSetSuccess && currentVideoSize != null )
        {
            cp.set( NsxCamera.KEY_VIDEO_SIZE, currentVideoSize );

            try
            {
                this.cam.setParameters( cp );
            }
            catch ( Exception e )
            {
                Logging.log( Logging.LogLevel.ERROR, TAG, "Setting camera parameters failed", e );
            }
        }

        // Zoom capabilities are refreshed from the parameter object just prepared, whether or not
        // the device accepted it.
        this.hasZoom = cp.isZoomSupported();
        if ( this.hasZoom )
        {
            this.maxZoomFactor = cp.getMaxZoom();
            try
            {
                this.zoomRatios = cp.getZoomRatios();
            }
            catch ( NumberFormatException e )
            {
                e.printStackTrace();
                this.hasZoom = false;
            }
            if ( this.zoomRatios == null )
            {
                this.hasZoom = false;
            }
        }

        // Cached here and used by isFocusSupported and setFocusArea to decide whether taps can
        // focus.
        this.numOfFocusAreas = cp.getMaxNumFocusAreas();

        // A torch that was asked for goes on with each opened camera.
        if ( this.torchEnabled )
        {
            enableTorch( true );
        }

        // Runs last so the display orientation and the published format dimensions reflect the
        // newly chosen preview size.
        setCameraOrientation( this.camDegrees );
    }
}

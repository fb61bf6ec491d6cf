/*
 * Owns the video side of a stream: from the settings it builds a VideoComposer plus one optional
 * source of each kind (file, screen capture, camera) and routes exactly one of them, or a
 * caller-supplied external source, into the composer. The constructor does all setup and starts
 * the composer and the configured source at once when video is enabled. Every source change
 * follows the same three steps, stopSource, makeVideoSourceCurrent, startSource, because the stop
 * and start helpers act on whatever mCurrentVideoSource holds at that moment. Preview and output
 * are toggled separately on the shared composer, and release tears everything down.
 */
package net.lanvarel.nanoStream.streamer.util;

import android.content.Context;
import android.hardware.Camera;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

import net.lanvarel.nanoStream.settings.NsxSettings;
import net.lanvarel.nanoStream.streamer.INanoStream;
import net.lanvarel.nanoStream.streamer.renderer.VideoComposer;
import net.lanvarel.nanoStream.streamer.videoSource.INsxVideoSource;
import net.lanvarel.nanoStream.streamer.videoSource.NsxCamera;
import net.lanvarel.nanoStream.streamer.videoSource.NsxFileSource;
import net.lanvarel.nanoStream.streamer.videoSource.NsxScreenCapture;
import net.lanvarel.nanoStream.util.NsxException;
import net.lanvarel.nanoStream.util.NsxResults;

public class NsxMediaController implements INsxMediaController
{
    /**
     * The source currently feeding the composer; null until makeVideoSourceCurrent runs, and all
     * stop and start calls go through it.
     */
    private INsxVideoSource mCurrentVideoSource = null;

    private NsxFileSource mFileSource = null;
    private NsxScreenCapture mScreenCapture = null;
    private NsxCamera mNanoCamera = null;
    private INsxVideoSource mExternalVideoSource = null;

    private VideoComposer mVideoComposer = null;

    private MediaProjection mMediaProjection = null;

    private boolean mHasCameraSrc = false;
    private boolean mHasScreenCap = false;

    private NsxSettings mNanoSettings = null;

    private boolean mHasFileSrc = false;
    /**
     * Candidate file inputs from the settings; switchFileInput picks one by index, and the file
     * source is first built from entry 0.
     */
    private List<Uri> mVideoUri = null;
    private int mLoopCount = 0;

    private Resolution mResolution = null;
    private int mFramerate = 0;

    private Context mCxt = null;
    /**
     * Requested source type; initVideo overwrites it from the settings, and makeVideoSourceCurrent
     * sets it to whatever type it was last given.
     */
    private INanoStream.VideoSourceType mVidSrcType = INanoStream.VideoSourceType.INTERNAL_BACK;

    private boolean isPrviewActive = false;
    private boolean isOutputActive = false;
    private SurfaceHolder mPreviewHolder = null;
    private TextureView mPreviewSurface = null;
    private Rotation mPreviewRotation = Rotation.ROTATION_0;

    public NsxMediaController(NsxSettings settings, Context cxt) throws NsxException
    {
        this.mNanoSettings = settings;
        this.mCxt = cxt;
        this.initVideo();
        this.initAudio();
    }

    /**
     * Decides if a target type has the object it needs. FILE needs the URI list and SCREEN_CAPTURE
     * a projection, otherwise control reaches the final return false. Both camera cases return
     * true only when a camera exists. Once the current type is EXTERNAL, every target is refused.
     */
    private boolean canSwitch(INanoStream.VideoSourceType targetVidSrcType)
    {
        if (this.mVidSrcType == INanoStream.VideoSourceType.EXTERNAL)
        {
            return false;
        }
        switch (targetVidSrcType)
        {
            case FILE:
                if (this.mVideoUri != null)
                {
                    return true;
                }
                break;
            case SCREEN_CAPTURE:
                if (this.mMediaProjection != null)
                {
                    return true;
                }
                break;

            case INTERNAL_BACK:
                if (this.mNanoCamera != null)
                {
                    return true;
                }

            case INTERNAL_FRONT:
                if (this.mNanoCamera != null)
                {
                    return true;
                }
            default:
                return false;

        }
        return false;
    }

    private void initAudio()
    {

    }

    /**
     * Reads resolution, frame rate and source type, then builds the composer and only those
     * sources the settings enable. Nothing is built or started when the settings have no video,
     * which leaves mVideoComposer null.
     */
    private void initVideo() throws NsxException
    {
        Object previewSurface = this.mNanoSettings.getPreviewSurface();
        if (this.mNanoSettings.isHaveVideo())
        {
            this.mResolution = mNanoSettings.getVideoSettings().getInputResolution();
            this.mFramerate = mNanoSettings.getVideoSettings().getFrameRate();
            this.mVidSrcType = this.mNanoSettings.getVideoSettings().getVideoSourceType();

            this.mVideoComposer = new VideoComposer(this.mNanoSettings);

            // The preview target is either a TextureView or a SurfaceHolder, and exactly one
            // matching preview field gets set. Any other object type is ignored.
            if (previewSurface != null)
            {
                if (previewSurface instanceof TextureView)
                {
                    this.mPreviewSurface = (TextureView) previewSurface;
                    this.mVideoComposer.setPreviewSurfaceTexture(this.mPreviewSurface);
                } else if (previewSurface instanceof SurfaceHolder)
                {
                    this.mPreviewHolder = (SurfaceHolder) previewSurface;
                    this.mVideoComposer.setPreviewSurfaceHolder(this.mPreviewHolder);
                }
            }

            if (this.mNanoSettings.getVideoSettings().hasScreenCaptureSettings())
            {
                this.mHasScreenCap = true;
                this.mMediaProjection = this.mNanoSettings.getVideoSettings().getScreenCaptureSettings().getMediaProjection();


                //Create a video source bound to the MediaProjection
                this.mScreenCapture = new NsxScreenCapture(this.mCxt, this.mResolution);
                this.mScreenCapture.setMediaProjection(this.mMediaProjection);
            }

            if (this.mNanoSettings.getVideoSettings().hasFileSource())
            {
                this.mHasFileSrc = true;
                this.mVideoUri = this.mNanoSettings.getVideoSettings().getFileSourceSettings().getVideoUriList();
                this.mLoopCount = this.mNanoSettings.getVideoSettings().getFileSourceSettings().getLoopCount();
                // Only the first URI is loaded here; the other entries become reachable through
                // switchFileInput.
                this.mFileSource = new NsxFileSource(this.mCxt, this.mVideoUri.get(0), this.mLoopCount);
            }

            if (this.mNanoSettings.getVideoSettings().hasInternalCameraSource())
            {
                this.mHasCameraSrc = true;
                // The camera always starts out back-facing. A front-facing request is met later,
                // when makeVideoSourceCurrent calls rotateCamera.
                this.mNanoCamera = new NsxCamera(INanoStream.VideoSourceType.INTERNAL_BACK, this.mResolution.w, this.mResolution.h, this.mFramerate, null, this.mNanoSettings.getVideoSettings().isUseAutoFocus(), this.mNanoSettings.getVideoSettings().isUseTorch());
            }

            // Runs only after every enabled source exists, because start makes the configured type
            // current right away.
            this.start();
        }
    }

    /**
     * Hands the source object for the given type to the composer and records it as current.
     * SCREEN_CAPTURE without a projection throws error 25 before anything changes. For camera
     * types the camera is flipped only when its facing differs, e.g. asking for INTERNAL_FRONT
     * while it faces back calls rotateCamera once.
     */
    private void makeVideoSourceCurrent(INanoStream.VideoSourceType targetVidSrcType) throws NsxException
    {

        switch (targetVidSrcType)
        {
            case FILE:
                this.mVideoComposer.setVideoSource(this.mFileSource);
                this.mCurrentVideoSource = this.mFileSource;
                break;
            case SCREEN_CAPTURE:
                if (this.mMediaProjection == null)
                {
                    throw new NsxException(25, NsxResults.GetDescription(25));
                } else
                {
                    this.mVideoComposer.setVideoSource(this.mScreenCapture);
                    this.mCurrentVideoSource = this.mScreenCapture;
                }
                break;
            case INTERNAL_BACK:
                if (this.mNanoCamera.getCurrentCamera() != Camera.CameraInfo.CAMERA_FACING_BACK)
                {
                    this.mNanoCamera.rotateCamera();
                }
                this.mVideoComposer.setVideoSource(this.mNanoCamera);
                this.mCurrentVideoSource = this.mNanoCamera;
                break;
            case INTERNAL_FRONT:
                if (this.mNanoCamera.getCurrentCamera() != Camera.CameraInfo.CAMERA_FACING_FRONT)
                {
                    this.mNanoCamera.rotateCamera();
                }
                this.mVideoComposer.setVideoSource(this.mNanoCamera);
                this.mCurrentVideoSource = this.mNanoCamera;
                break;
            case EXTERNAL:
                this.mVideoComposer.setVideoSource(this.mExternalVideoSource);
                this.mCurrentVideoSource = this.mExternalVideoSource;
                break;
            default:
                break;
        }
        // Reached for every type except a failed screen capture, so the recorded type follows the
        // last successful call.
        this.mVidSrcType = targetVidSrcType;
    }

    /**
     * Starts the composer first and, if output was already active, turns it back on, so the source
     * is attached only when the composer can take frames.
     */
    private void start() throws NsxException
    {
        this.mVideoComposer.start();
        if (this.isOutputActive)
        {
            this.startOutput();
        }
        try
        {
            this.makeVideoSourceCurrent(this.mVidSrcType);
        } catch (NsxException e)
        {
            this.release();
            throw e;
        }
        this.startSource();
    }

    private void startSource() throws NsxException
    {
        if (this.mCurrentVideoSource != null)
        {
            this.mCurrentVideoSource.startVideoSource();
        }
    }

    private void stop()
    {
        this.mVideoComposer.setOutputActive(false);
        this.mVideoComposer.stop();
        if (this.mCurrentVideoSource != null)
            this.mCurrentVideoSource.stopVideoSource();
    }

    /**
     * Besides stopping the current source, detaches its surface-texture sink when it provides one,
     * so the next source can be bound to the composer.
     */
    private void stopSource()
    {
        if (this.mCurrentVideoSource != null)
        {
            this.mCurrentVideoSource.stopVideoSource();
            if (this.mCurrentVideoSource instanceof INsxVideoSource.ISurfaceTextureSource)
            {
                ((INsxVideoSource.ISurfaceTextureSource) this.mCurrentVideoSource).removeSurfaceTextureSink();
            }
        }
    }

    public List<Integer> getCameraFramerate()
    {
        if (this.mNanoCamera != null)
        {
            return this.mNanoCamera.getSupportedFramerates();
        } else
        {
            return new ArrayList<Integer>();
        }
    }

    /**
     * With no camera this returns a one-element array holding 0x0, never an empty array, so
     * callers can always read index 0.
     */
    @Override
    public Resolution[] getCameraResolutions()
    {
        if (this.mNanoCamera != null)
        {
            return this.mNanoCamera.getSupportedResolutions();
        }
        return new Resolution[]{new Resolution(0, 0)};
    }

    @Override
    public INsxVideoSource getCurrentVideoSource()
    {
        return this.mCurrentVideoSource;
    }

    @Override
    public INanoStream.VideoSourceType getCurrentVsType()
    {
        return this.mVidSrcType;
    }

    @Override
    public VideoComposer getVideoComposer()
    {
        return this.mVideoComposer;
    }

    /**
     * Each owned source is handled in the same order: sink removed, capture stopped, then released
     * and nulled. The composer goes last, once nothing feeds it, with output and preview turned
     * off before stop and release.
     */
    public void release()
    {
        if (this.mNanoCamera != null)
        {
            this.mNanoCamera.removeSurfaceTextureSink();
            this.mNanoCamera.stopVideoSource();
            this.mNanoCamera.release();
            this.mNanoCamera = null;
        }

        if (this.mScreenCapture != null)
        {
            this.mScreenCapture.removeSurfaceTextureSink();
            this.mScreenCapture.stopVideoSource();
            this.mScreenCapture.release();
            this.mScreenCapture = null;
        }

        if (this.mFileSource != null)
        {
            this.mFileSource.removeSurfaceTextureSink();
            this.mFileSource.stopVideoSource();
            this.mFileSource.release();
            this.mFileSource = null;
        }

        // The external source is only stopped and dropped, never released here, because the caller
        // supplied it.
        if (this.mExternalVideoSource != null)
        {
            if (INsxVideoSource.ISurfaceTextureSource.class.isInstance(this.mExternalVideoSource))
            {
                ((INsxVideoSource.ISurfaceTextureSource) this.mExternalVideoSource).removeSurfaceTextureSink();
            }
            this.mExternalVideoSource.stopVideoSource();
            this.mExternalVideoSource = null;
        }

        if (this.mVideoComposer != null)
        {
            this.mVideoComposer.setOutputActive(false);
            this.mVideoComposer.setPreviewActive(false);
            this.mVideoComposer.removePreviewSurfaceHolder();
            this.mVideoComposer.stop();
            this.mVideoComposer.release();
            this.mVideoComposer = null;
        }
    }

    /**
     * Asks the composer to detach the source only when EXTERNAL is the current type. The sink is
     * removed by hand only when the composer did not report a removal, so it is not detached
     * twice.
     */
    @Override
    public void removeExternalVideoSource()
    {

        boolean externalSourceRemoved = false;
        if (INanoStream.VideoSourceType.EXTERNAL == this.mVidSrcType && this.mVideoComposer != null)
        {
            externalSourceRemoved = this.mVideoComposer.removeVideoSource();
        }

        if (this.mExternalVideoSource != null)
        {
            if (!externalSourceRemoved && INsxVideoSource.ISurfaceTextureSource.class.isInstance(this.mExternalVideoSource))
            {
                ((INsxVideoSource.ISurfaceTextureSource) this.mExternalVideoSource).removeSurfaceTextureSink();
            }
            this.mExternalVideoSource.stopVideoSource();
            if (this.mCurrentVideoSource == this.mExternalVideoSource)
            {
                this.mCurrentVideoSource = null;
            }
            this.mExternalVideoSource = null;
        }


    }

    /**
     * Accepts only a non-null source that is a surface-texture source (else error 7), and only
     * when the configured type is already EXTERNAL (else error 10). It then swaps sources with the
     * usual stop, make-current, start sequence.
     */
    @Override
    public void setExternalVideoSource(INsxVideoSource externalSrc) throws NsxException
    {
        if (externalSrc == null || !INsxVideoSource.ISurfaceTextureSource.class.isInstance(externalSrc))
        {
            throw new NsxException(7, NsxResults.GetDescription(7));
        }

        if (INanoStream.VideoSourceType.EXTERNAL != this.mVidSrcType)
        {
            throw new NsxException(10, NsxResults.GetDescription(10));
        }

        this.mExternalVideoSource = externalSrc;
        this.stopSource();
        this.makeVideoSourceCurrent(INanoStream.VideoSourceType.EXTERNAL);
        this.startSource();
    }

    /**
     * The flag is stored so that start can turn output back on after a restart.
     */
    @Override
    public void startOutput()
    {
        this.mVideoComposer.setOutputActive(true);
        this.isOutputActive = true;
    }

    @Override
    public void startPreview()
    {
        // The composer is started before preview is turned on, so the preview has a running
        // renderer.
        this.mVideoComposer.start();
        this.mVideoComposer.setPreviewActive(true);
        this.isPrviewActive = true;
    }

    @Override
    public void stopOutput()
    {
        this.mVideoComposer.setOutputActive(false);
        this.isOutputActive = false;
    }

    @Override
    public void stopPreview()
    {
        if (!this.isOutputActive)
        {
            this.mVideoComposer.stop();
        }
        this.mVideoComposer.setPreviewActive(false);
        this.isPrviewActive = false;

    }

    /**
     * Index must be below the list size. With three URIs, num 2 swaps in the third file and
     * returns true, while num 3 returns false and changes nothing.
     */
    @Override
    public boolean switchFileInput(int num) throws NsxException
    {
        if (this.canSwitch(INanoStream.VideoSourceType.FILE) && this.mVideoUri.size() > num)
        {
            this.stopSource();
            // The URI is set while the old source is stopped, then FILE is made current again,
            // even if it already was.
            this.mFileSource.setVideoUri(this.mVideoUri.get(num));
            this.makeVideoSourceCurrent(INanoStream.VideoSourceType.FILE);
            this.startSource();
            return true;
        }
        return false;
    }

    /**
     * Returns false when the target already matches the current type. The swap itself happens only
     * when canSwitch finds the needed source.
     */
    @Override
    public boolean switchInput(INanoStream.VideoSourceType targetVideosource) throws NsxException
    {
        if (this.mVidSrcType == targetVideosource)
        {
            return false;
        }
        if (this.canSwitch(targetVideosource))
        {
            this.stopSource();
            this.makeVideoSourceCurrent(targetVideosource);
            this.startSource();
            return true;
        }
        return false;
    }

    @Override
    public void takeSnapshot(ISnapshotCallback callback, Resolution outRes)
    {
        this.mVideoComposer.takeSnapshot(callback, outRes);
    }
}

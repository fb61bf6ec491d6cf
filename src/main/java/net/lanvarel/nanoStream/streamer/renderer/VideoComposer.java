/*
 * Routes frames from a video source's SurfaceTexture into a GL preview surface and into any number
 * of texture frame sinks. setVideoSource registers the composer as the source's surface texture
 * sink, and the source then draws into the SurfaceTexture owned by the surface texture manager,
 * which is built at construction while an offscreen default surface is current. start() launches a
 * background thread that waits for each new image, refreshes the input format, and renders the
 * image first to the preview surface when preview is active, then to every sink when output is
 * active. Preview surfaces are created and dropped from SurfaceHolder and TextureView callbacks,
 * and release() ends the thread before freeing the GL objects.
 */
package net.lanvarel.nanoStream.streamer.renderer;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lanvarel.nanoStream.settings.NsxSettings;
import net.lanvarel.nanoStream.streamer.Logging;
import net.lanvarel.nanoStream.streamer.util.ISnapshotCallback;
import net.lanvarel.nanoStream.streamer.util.MultiSurfaceTextureListener;
import net.lanvarel.nanoStream.streamer.util.RenderContext;
import net.lanvarel.nanoStream.streamer.util.Resolution;
import net.lanvarel.nanoStream.streamer.videoSource.INsxVideoSource;

/**
 Composes the video source input and outputs it to the preview surface as well as to all
 registered ITextureFrameSinks.
 Also takes care of the preview surface life cycle.
 */
public class VideoComposer implements INsxVideoSource.ISurfaceTextureSink, INsxVideoSource.ITextureFrameSource
{
    private static final String TAG = "VideoComposer";

    /**
     * Holder passed to setPreviewSurfaceHolder; holderCallback is added to it there and removed
     * again in removePreviewSurfaceHolder.
     */
    private SurfaceHolder surfaceHolder = null;
    private VideoComposer.HolderCallback holderCallback = null;

    /**
     * Alternative preview target; surfaceTextureCallback is attached to it through a
     * MultiSurfaceTextureListener, so other listeners on the same view keep working.
     */
    private TextureView surfaceTexture = null;
    private SurfaceTextureCallback surfaceTextureCallback = null;

    /**
     * Owns the input SurfaceTexture the source draws into; the render thread uses it for
     * waitForImage and renderFrame, and takeSnapshot delegates to it.
     */
    private GLRenderer.SurfaceTextureManager mStManager = null;
    /**
     * Written by the surface callbacks and by checkCreatePreviewSurface, and set to null when the
     * surface is destroyed; the render thread reads it on every pass.
     */
    private GLOutputSurface previewOutputSurface = null;
    /**
     * Created with a null Surface and used only as the current context while mStManager is built;
     * released in cleanup.
     */
    private GLOutputSurface defaultSurface = null;
    private VideoComposer.RenderRunnable renderRunnable = null;
    private Thread renderThread = null;
    /**
     * Rendered to in insertion order on every pass of the render loop while output is active.
     */
    private List<INsxVideoSource.ITextureFrameSink> textureFrameSinks = null;
    /**
     * Both flags are read by the render thread on each pass; they choose where frames go and never
     * start or stop the thread.
     */
    private boolean previewActive = false;
    private boolean outputActive = false;
	
    private INsxVideoSource mVideoSource = null;
    /**
     * Last non-null format reported by the source; it keeps its value when the source later
     * returns null.
     */
    private INsxVideoSource.VideoFormat mVideoFormat = null;

    private NsxSettings mNanoStreamSettings;

    public VideoComposer(NsxSettings nanoStreamSettings)
    {
        super();
        textureFrameSinks = new CopyOnWriteArrayList<INsxVideoSource.ITextureFrameSink>();
        holderCallback = new HolderCallback();
        surfaceTextureCallback = new SurfaceTextureCallback();
        this.mNanoStreamSettings = nanoStreamSettings;
        // Runs last so that getSurfaceTexture can return the manager's texture as soon as
        // construction ends; if the default surface cannot be created, mStManager stays null and
        // getSurfaceTexture returns null.
        initRenderer();
    }

    /**
     creates and sets previewOutputSurface from surface texture
     */
    private void createPreviewSurface(SurfaceTexture surfTexture)
    {
        if ( surfTexture == null )
        {
            return;
        }
        // On a null result previewOutputSurface keeps its previous value. Each new surface gets a
        // fresh RenderContext, whose width and height the render loop overwrites from the video
        // format.
        GLOutputSurface outSurface = GLOutputSurface.createGLOutputSurface(surfTexture);
        if ( outSurface != null )
        {
            outSurface.setRenderContext(new RenderContext());
            previewOutputSurface = outSurface;
        }
    }

    /**
     creates and sets previewOutputSurface from surface holder
     */
    private void createPreviewSurface(SurfaceHolder holder)
    {
        if (holder == null)
        {
            return;
        }
        // Same steps as the SurfaceTexture variant, starting from a SurfaceHolder.
        GLOutputSurface outSurface = GLOutputSurface.createGLOutputSurface(holder);
        if ( outSurface != null )
        {
            outSurface.setRenderContext(new RenderContext());
            previewOutputSurface = outSurface;
        }
    }

    /**
     callback for preview surfaces
     */
    private class HolderCallback implements SurfaceHolder.Callback
    {
        public void surfaceCreated(SurfaceHolder holder)
        {
            Logging.log(Logging.LogLevel.INFO, TAG, "surfaceCreated");
            createPreviewSurface(holder);
        }

        /**
         * Size changes are ignored because the render context takes its dimensions from the video
         * format, not from the surface.
         */
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
        }

        public void surfaceDestroyed(SurfaceHolder holder)
        {
            Logging.log(Logging.LogLevel.INFO, TAG, "surfaceDestroyed");
            // The reference is cleared and the surface released; the render loop sees null on its
            // next pass and skips preview drawing.
            GLOutputSurface outSurface = previewOutputSurface;
            previewOutputSurface = null;
            if (outSurface != null)
            {
                outSurface.release();
            }
        }
    }

    /**
     callback for preview surfaces
     */
    private class SurfaceTextureCallback implements TextureView.SurfaceTextureListener
    {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
        {
            Logging.log(Logging.LogLevel.INFO, TAG, "surfaceCreated");
            createPreviewSurface(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
        {
            Logging.log(Logging.LogLevel.INFO, TAG, "surfaceChanged");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
        {
            Logging.log(Logging.LogLevel.INFO, TAG, "surfaceDestroyed");
            GLOutputSurface outSurface = previewOutputSurface;
            previewOutputSurface = null;
            if (outSurface != null)
            {
                outSurface.release();
            }
            // Returning true tells the TextureView that it may release the SurfaceTexture itself
            // once this callback returns.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface)
        {
            // TextureView calls this each time its content updates, so it logs once per displayed
            // frame.
            Logging.log(Logging.LogLevel.INFO, TAG, "surfaceChanged");

        }
    }

    /**
     checks and creates preview Output surface
     */
    private void checkCreatePreviewSurface()
    {
        try
        {
            // Covers a holder whose Surface was already valid before the callback was added, when
            // surfaceCreated is not delivered again; it runs only while preview is active and no
            // preview surface exists yet.
            if ( (surfaceHolder != null) && isPreviewActive() && (previewOutputSurface == null) )
            {
                Surface frame = surfaceHolder.getSurface();
                if ((frame != null) && frame.isValid())
                {
                    createPreviewSurface(surfaceHolder);
                }
            }
        }
        catch (Exception e)
        {
            // Failures are printed and not rethrown, so setPreviewActive still completes.
            e.printStackTrace();
        }
    }

    /**
     releases the surface texture manager, the default and the preview output surface
     and removes the preview surface holder
     */
    private void cleanup()
    {
        // Each stage has its own try block, so a failure in one stage still lets later stages run,
        // and the field is set to null whether or not release succeeded.
        if (mStManager != null)
        {
            try
            {
                mStManager.release();
            }
            catch (Exception e)
            {
                Logging.log(Logging.LogLevel.ERROR, TAG, "Error during cleanup at stage 1: ", e);
            }
            mStManager = null;
        }

        if (defaultSurface != null)
        {
            try
            {
                defaultSurface.release();
            }
            catch (Exception e)
            {
                Logging.log(Logging.LogLevel.ERROR, TAG, "Error during cleanup at stage 2: ", e);
            }
            defaultSurface = null;
        }

        if ( previewOutputSurface != null)
        {
            try
            {
                previewOutputSurface.release();
            }
            catch (Exception e)
            {
                Logging.log(Logging.LogLevel.ERROR, TAG, "Error during cleanup at stage 3: ", e);
            }
            previewOutputSurface = null;
        }

        // Done last so that no later surfaceCreated callback creates a new preview surface after
        // the GL objects are gone.
        removePreviewSurfaceHolder();
    }

    /**
     initializes the internal renderer. Creates the default output surface and the surface texture manager
     */
    private void initRenderer()
    {
		Logging.log(Logging.LogLevel.DEBUG, TAG, "Init Renderer");
        // The null checks make repeated calls leave existing objects in place.
        if ( defaultSurface == null)
        {
            defaultSurface = GLOutputSurface.createGLOutputSurface((Surface)null);
        }
        if ( (defaultSurface != null) && (mStManager == null) )
        {
            // The manager's GL objects are created against the current context; the finally block
            // unbinds the default surface even if the constructor throws, so the calling thread
            // does not keep it bound.
            defaultSurface.makeCurrent(true);
            try
            {
                mStManager = new GLRenderer.SurfaceTextureManager();
            }
            finally
            {
                defaultSurface.makeCurrent(false);
            }
        }
    }

    /**
     Starts render runnable. If restart is set to true, the render runnable will be stopped before
     starting it. If render runnable has never been started, it will be started anyway.
     @param restart set to true, to force restart of render runnable if it was already started
     */
    private void startRenderRunnable(boolean restart)
    {
        Logging.log(Logging.LogLevel.DEBUG, TAG, "startRenderRunnable (restart) : "+restart);
        // A restart flags the old runnable to stop and drops the reference, so the null check
        // below then creates a new thread.
        if (restart)
        {
            stopRenderRunnable();
        }

        // Without restart, a call made while a runnable exists does nothing, so repeated start()
        // calls launch only one thread.
        if (renderRunnable == null)
        {
            renderRunnable = new VideoComposer.RenderRunnable();

            // create render thread
            Thread thread = new Thread(renderRunnable);
            renderThread = thread;

            // start render thread
            thread.start();
        }
    }

    /**
     Stops the render loop.
     */
    private void stopRenderRunnable()
    {
        Logging.log(Logging.LogLevel.DEBUG,TAG,"stopRenderRunnable");
        if (renderRunnable != null)
        {
            // Only sets the flag; run() leaves its loop after finishing the current pass and then
            // unbinds its surfaces.
            renderRunnable.stop();
            renderRunnable = null;
        }
    }

    /**
     Gets VideoFormat from the VideoSource and applies it to mVideoFormat
     */
    private void updateInputFormat()
    {
        if ( null != mVideoSource )
        {
            // Called on the render thread after each successful wait; a null format leaves
            // mVideoFormat as it was.
            INsxVideoSource.VideoFormat fmt = mVideoSource.getVideoFormat();
            if ( null != fmt)
            {
                mVideoFormat = fmt;
            }
        }
    }

    /**
     Render loop for input video updates
     */
    private class RenderRunnable implements Runnable
    {
        /**
         * Written by stop() from another thread and checked at the top of every pass of the loop.
         */
        private volatile Boolean stopped = false;

        public Boolean isStopped()
        {
            return stopped;
        }

		@Override
        public void run()
        {
            try
            {
                // initial delay before rendering starts
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                // An interrupt only cuts the initial delay short; rendering then starts as normal.
                e.printStackTrace();
            }

            // set once the first image has been received, frames are rendered from then on
            boolean imageReceived = false;

            while (!isStopped())
            {
                // Marks whether this pass already waited for an image, so the preview section and
                // the sink section wait at most once between them. Example: preview active and its
                // wait succeeds, so the sinks draw the same frame without waiting; preview
                // inactive, so the first sink waits and later sinks reuse the result.
                boolean bWaitForImageSuccess = false;
                // update preview
                try
                {
                    if ((isPreviewActive()) && (previewOutputSurface != null))
                    {
                        previewOutputSurface.makeCurrent(true);
                        try
                        {
                            // Runs while the preview surface is current. If the call throws, the
                            // flags keep their old values; once any image has arrived,
                            // imageReceived stays true and the latest texture content is drawn
                            // again.
                            mStManager.waitForImage(66);
                            bWaitForImageSuccess = true;
                            imageReceived = true;
                            updateInputFormat();
                        }
                        catch (Exception e)
                        {
                        }
                        if ( imageReceived )
                        {
                            // Checked again because a destroy callback on another thread can set
                            // the field to null after the check above.
                            if ( previewOutputSurface != null )
                            {
                                RenderContext renderContext = previewOutputSurface.getRenderContext();
                                // Dimensions come from the input format, not the surface; without
                                // a format the context keeps whatever values it held before.
                                if (mVideoFormat != null)
                                {
                                    renderContext.setWidth(mVideoFormat.getWidth());
                                    renderContext.setHeight(mVideoFormat.getHeight());
                                }
                                // The resize mode is read from the settings on every frame, so
                                // changes apply from the next frame on.
                                mStManager.renderFrame(renderContext, true, mNanoStreamSettings.getVideoSettings().getResizeMode());
                                previewOutputSurface.swapBuffers();
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    Logging.log(Logging.LogLevel.ERROR, TAG, "ERROR", e);
                }

                // update output surface
                try
                {
                    if (isOutputActive())
                    {
                        for (INsxVideoSource.ITextureFrameSink surf : textureFrameSinks)
                        {
                            // Each sink is made current before drawing because each draws through
                            // its own surface; when preview did not wait, the wait below happens
                            // with the first sink current.
                            surf.makeCurrent(true);
                            if ( bWaitForImageSuccess == false )
                            {
                                try
                                {
                                    mStManager.waitForImage(66);
                                    bWaitForImageSuccess = true;
                                    imageReceived = true;
                                    updateInputFormat();
                                }
                                catch (Exception e)
                                {
                                }
                            }
                            if ( imageReceived )
                            {
                                RenderContext renderContext = surf.getRenderContext();
                                if (mVideoFormat != null)
                                {
                                    renderContext.setWidth(mVideoFormat.getWidth());
                                    renderContext.setHeight(mVideoFormat.getHeight());
                                }
                                mStManager.renderFrame(renderContext, true, mNanoStreamSettings.getVideoSettings().getResizeMode());
                                // The timestamp is taken just before the swap, so each sink gets
                                // its own time even for the same input frame.
                                surf.setPresentationTime(System.nanoTime());
                                surf.swapBuffers();
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    Logging.log(Logging.LogLevel.ERROR, TAG, "ERROR", e);
                }
            }

            // unset context from previewSurface
            try
            {
                // The preview surface may already be null if it was destroyed while the loop ran;
                // then there is nothing to unbind.
                if (previewOutputSurface != null)
                {
                    previewOutputSurface.makeCurrent(false);
                }
            }
            catch (Exception e)
            {
                Logging.log(Logging.LogLevel.ERROR, TAG, "ERROR", e);
            }

            // unset context from offscreen surfaces
            try
            {
                // Unbinds every sink still in the list, including any that were never drawn to.
                for (INsxVideoSource.ITextureFrameSink surf : textureFrameSinks)
                {
                    surf.makeCurrent(false);
                }
            }
            catch (Exception e)
            {
                Logging.log(Logging.LogLevel.ERROR, TAG, "ERROR", e);
            }
        }

        public void stop()
        {
            // Takes effect only at the next check at the top of the loop.
            stopped = true;
        }
    }

    @Override
    public void addTextureFrameSink(INsxVideoSource.ITextureFrameSink sink)
    {
		Logging.log(Logging.LogLevel.DEBUG, TAG, "Adding ITextureFrameSink");
        try
        {
            // The list accepts duplicates: a sink added twice is rendered twice per pass and
            // needs two removals.
            textureFrameSinks.add(sink);
        }
        catch (IllegalArgumentException e)
        {
            Logging.log(Logging.LogLevel.ERROR, TAG, "Failed to add ITextureFrameSink", e);
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture()
    {
		Logging.log(Logging.LogLevel.DEBUG, TAG, "get Surface Texture");
        // Returns null when initRenderer could not create the manager; a source draws its frames
        // into the returned texture.
        return (mStManager != null) ? mStManager.getSurfaceTexture() : null;
    }

    /**
     gets the outputActive value
     @return true if output will be composed to the texture frame sinks. see setOutputActive()
     */
    public boolean isOutputActive()
    {
        return outputActive;
    }

    /**
     gets the previewActive value
     @return true if preview will be output to the preview surface. see setPreviewActive()
     */
    public boolean isPreviewActive()
    {
        return previewActive;
    }

    /**
     cleans up internal renderer resources.
     */
    public void release()
    {
        Logging.log(Logging.LogLevel.DEBUG, TAG, "Release");
        // Flags the render thread to end and waits for it first, then frees the GL objects and
        // detaches the holder callback.
        Thread thread = renderThread;
        stop();
        if ((thread != null) && (thread != Thread.currentThread()))
        {
            try
            {
                thread.join();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
        renderThread = null;
        cleanup();
    }

    /**
     removes the previously set up preview surface holder
     */
    public void removePreviewSurfaceHolder()
    {
		Logging.log(Logging.LogLevel.DEBUG, TAG, "Remove Preview Surface Holder");
        if ((surfaceHolder != null) && (holderCallback != null))
        {
            surfaceHolder.removeCallback(holderCallback);
        }
        surfaceHolder = null;
    }

    @Override
    public void removeTextureFrameSink(INsxVideoSource.ITextureFrameSink sink)
    {
        // Removes only the first matching entry, and logs only when a sink was actually found.
        if (textureFrameSinks.remove(sink))
        {
			Logging.log(Logging.LogLevel.DEBUG, TAG, "Removing ITextureFrameSink");
        }
    }

    /**
     removes a previously set up video source.
     See setVideoSource()
     @return true if operation was successful
     */
    public boolean removeVideoSource()
    {
        boolean ret = false;
        try
        {
            // Only ISurfaceTextureSource sources had the composer registered as their sink; other
            // sources are simply forgotten.
            if ((mVideoSource != null) && (INsxVideoSource.ISurfaceTextureSource.class.isInstance(mVideoSource)))
            {
				Logging.log(Logging.LogLevel.DEBUG, TAG, "Removing Video Source");
                ((INsxVideoSource.ISurfaceTextureSource)mVideoSource).removeSurfaceTextureSink();
            }
            // The result is false only when removeSurfaceTextureSink throws; mVideoSource is
            // cleared in both cases.
            ret = true;
        }
        catch (Exception e)
        {
        }
        mVideoSource = null;

        return ret;
    }

    /**
     activates / deactivates output composing. If set to false, only preview will be output to the preview
     surface. Needs to be set to true, to activate output composing over multiple textureFrameSinks.
     */
    public void setOutputActive(boolean active)
    {
		Logging.log(Logging.LogLevel.DEBUG, TAG, "set Output Active : " + active);
        outputActive = active;
    }

    /**
     Activates preview. See removePreviewSurfaceHolder() and setPreviewSurfaceHolder().
     @param active denotes whether preview should be active or not
     */
    public void setPreviewActive(boolean active)
    {
		Logging.log(Logging.LogLevel.DEBUG, TAG, "set Preview Active : " + active);
        previewActive = active;
        // Turning preview on may create the holder-based surface right away; turning it off keeps
        // the preview surface, and the render loop just stops drawing to it.
        checkCreatePreviewSurface();
    }

    /**
     sets the preview surface holder
     @param surfaceHolder contains the surface holder for the preview.

     @see #removePreviewSurfaceHolder()
     */
    public void setPreviewSurfaceHolder(SurfaceHolder surfaceHolder)
    {
		Logging.log(Logging.LogLevel.DEBUG, TAG, "Set Preview Surface Holder");
        this.surfaceHolder = surfaceHolder;
        // A null holder only clears the stored reference, and no callback is added.
        if (this.surfaceHolder != null)
        {
            this.surfaceHolder.addCallback(holderCallback);
        }
    }

    /**
     sets the preview surface texture
     @param surfaceTexture contains the texture view for the preview.
     */
    public void setPreviewSurfaceTexture(TextureView surfaceTexture)
    {
		Logging.log(Logging.LogLevel.DEBUG, TAG, "Set Preview Surface Texture");
        this.surfaceTexture = surfaceTexture;
        if (this.surfaceTexture != null)
        {
            // Add SurfaceTextureListener.
            if (surfaceTexture != null)
            {
                if (this.surfaceTextureCallback == null)
                {
                    this.surfaceTextureCallback = new SurfaceTextureCallback();
                }

                // An existing listener receives our callback only if it is a
                // MultiSurfaceTextureListener; any other listener stays in place and no callback
                // is added.
                if (this.surfaceTexture.getSurfaceTextureListener() != null) {
                    if (this.surfaceTexture.getSurfaceTextureListener() instanceof MultiSurfaceTextureListener) {
                        ((MultiSurfaceTextureListener) this.surfaceTexture.getSurfaceTextureListener()).addListener(this.surfaceTextureCallback);
                    }
                } else {
                    // With no listener set yet, a MultiSurfaceTextureListener is installed first
                    // so that this callback and later ones can share the view.
                    surfaceTexture.setSurfaceTextureListener(new MultiSurfaceTextureListener());
                    if (this.surfaceTexture.getSurfaceTextureListener() instanceof MultiSurfaceTextureListener) {
                        ((MultiSurfaceTextureListener) this.surfaceTexture.getSurfaceTextureListener()).addListener(this.surfaceTextureCallback);
                    }
                }
            }
        }
    }

    /**
     Sets a video source to use as input on input surface level.
     The source must implement the ISurfaceTextureSource interface, so it can give access to a surface texture.
     @param videoSource the video source to use as input
     */
    public void setVideoSource(INsxVideoSource videoSource)
    {
        try
        {
            // Detaches the previous source first; if the new one is null or not an
            // ISurfaceTextureSource, mVideoSource stays null and an error is logged.
            removeVideoSource();
            if ((videoSource != null) && (INsxVideoSource.ISurfaceTextureSource.class.isInstance(videoSource)))
            {
				Logging.log(Logging.LogLevel.DEBUG, TAG, "Setting Video Source");
                mVideoSource = videoSource;
                ((INsxVideoSource.ISurfaceTextureSource)mVideoSource).setSurfaceTextureSink(this);
            }
			else
			{
				Logging.log(Logging.LogLevel.ERROR, TAG, "Failed to set Video Source");
			}
        }
        catch (Exception e)
        {
			Logging.log(Logging.LogLevel.ERROR, TAG, "Failed to set Video Source", e);
        }
    }

    /**
     starts composer
     */
    public void start()
    {
        // Passing false means a call while the render thread already runs has no effect.
        startRenderRunnable(false);
    }

    /**
     stops composer
     */
    public void stop()
    {
		Logging.log(Logging.LogLevel.DEBUG,TAG,"stop");
        stopRenderRunnable();
    }

    /**
     captures a still image of the composed video.
     @param callback passes the snapshot
     @param resolution defines the size of returned image
     */
    public void takeSnapshot(ISnapshotCallback callback, Resolution resolution)
    {
        // Needs initRenderer to have created mStManager; the manager captures the image at the
        // requested resolution and hands it to the callback.
        mStManager.takeSnapshot(callback,resolution);
    }
}

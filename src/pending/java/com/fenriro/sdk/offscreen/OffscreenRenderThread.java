/*
 * Runs an effect player on a worker thread that owns an EGL context and turns pushed camera frames
 * into processed frames. RenderHandler messages call the public methods here. onStart must first
 * create the EGL core, a small offscreen surface and the texture drawer. Each push resizes the
 * player surface when the frame geometry changes and hands the frame to the player. renderFrame
 * then draws into a reused framebuffer, mirrors it to an optional window surface, and reads it
 * back as I420 or RGBA for the listener, delivering the result through the listener's handler.
 */
package com.fenriro.sdk.offscreen;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.opengl.GLES20;
import android.os.Handler;
import android.util.Size;

import androidx.annotation.NonNull;

import com.fenriro.sdk.Recycler;
import com.fenriro.sdk.effect_player.CameraOrientation;
import com.fenriro.sdk.effect_player.ConsistencyMode;
import com.fenriro.sdk.effect_player.Effect;
import com.fenriro.sdk.effect_player.EffectManager;
import com.fenriro.sdk.effect_player.EffectPlayer;
import com.fenriro.sdk.effect_player.JsCallback;
import com.fenriro.sdk.types.FullImageData;

import threading.WorkerThread;
import app.credits.inject.EglCore;
import app.credits.inject.EglOffscreenSurface;
import app.credits.inject.EglSurface;
import app.credits.inject.EglWindowSurface;
import app.credits.inject.FramebufferObject;
import app.credits.inject.TextureDrawer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Objects;

import util.OrientationMapper;
import setup.SdkInitializer;

public class OffscreenRenderThread extends WorkerThread<RenderHandler> {

    /**
     * Holds the framebuffer the player draws into. Despite the name, it is used for both output
     * layouts.
     */
    private final FramebufferHolder yuvFramebuffer = new FramebufferHolder();
    private final FramebufferHolder rgbaFramebuffer = new FramebufferHolder();
    /**
     * Created lazily by ensureReadbackBuffer for I420 output, and recreated when the image size
     * changes.
     */
    private YuvConverter readbackBuffer;

    private EglOffscreenSurface offscreenSurface;
    private EglWindowSurface windowSurface;

    @NonNull
    private final OffscreenSimpleConfig simpleConfig;
    private final BufferAllocator bufferAllocator;

    private EffectPlayer effectPlayer;
    private Effect effect;
    private EglCore eglCore;

    private TextureDrawer textureDrawer;
    /**
     * Column-major matrix that maps texture v to 1 - v and leaves u as is, so the window preview
     * is drawn flipped vertically.
     */
    private static final float[] FLIP_Y_MATRIX = new float[]{
            1f, 0f, 0f, 0f,
            0f, -1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 1f, 0f, 1f
    };

    /**
     * -1 matches no real angle, so the first pushImage always configures the surface size.
     */
    private int lastOrientationAngle = -1;
    private final int minDimension;
    private final int maxDimension;
    private final int outputWidth;
    private final int outputHeight;
    /**
     * Start at 0, so the first pushFullImage always calls surfaceChanged.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    private final Context context;

    private static void deliverResult(ImageProcessedListener listener,
                                      int renderWidth,
                                      int renderHeight,
                                      PixelLayout pixelLayout,
                                      long timestampUs,
                                      ImageOrientation imageOrientation,
                                      ByteBuffer data) {
        final ImageProcessResult result = new ImageProcessResult(
                renderWidth, renderHeight,
                pixelLayout, timestampUs,
                imageOrientation, data);
        listener.onImageProcessed(result);
    }

    private ImageProcessedListener imageListener;
    private Handler listenerHandler;
    /**
     * Increments after every rendered frame. simpleConfig.isSaveFrame uses it to decide which
     * frames get dumped.
     */
    private int frameCounter;

    @SuppressWarnings("WeakerAccess")
    public OffscreenRenderThread(@NonNull Context context,
                                 @NonNull EffectPlayer effectPlayer,
                                 @NonNull Size verticalPictureSize,
                                 @NonNull OffscreenSimpleConfig simpleConfig) {
        super("OffscreenEffectPlayerThread");
        this.context = context;
        this.effectPlayer = effectPlayer;
        this.effectPlayer.setRecognizerUseFutureFilter(false);
        this.effectPlayer.setRenderConsistencyMode(
                ConsistencyMode.ASYNCHRONOUS_CONSISTENT_WHEN_EFFECT_LOADED
        );

        this.simpleConfig = simpleConfig;
        this.bufferAllocator = simpleConfig.getBufferAllocator();

        // Normalises any given size to portrait. Example: 1280x720 gives outputWidth 720 and
        // outputHeight 1280, which also become the min and max dimensions.
        outputWidth = Math.min(verticalPictureSize.getWidth(), verticalPictureSize.getHeight());
        outputHeight = Math.max(verticalPictureSize.getWidth(), verticalPictureSize.getHeight());
        minDimension = outputWidth;
        maxDimension = outputHeight;
    }

    @SuppressWarnings("WeakerAccess")
    public OffscreenRenderThread(@NonNull Context context,
                                 @NonNull OffscreenEffectPlayerConfig config,
                                 @NonNull String basePath) {

        super("OffscreenEffectPlayerThread");
        this.context = context;
        this.simpleConfig = config.getSimpleConfig();
        this.bufferAllocator = config.getSimpleConfig().getBufferAllocator();

        outputWidth = config.getVerticalPictureWidth();
        outputHeight = config.getVerticalPictureHeight();
        minDimension = config.getMinDimension();
        maxDimension = config.getMaxDimension();

        // The SDK must be initialised with the base path before EffectPlayer.create is called. A
        // null player fails here rather than on the first frame.
        SdkInitializer.initialize(context, basePath);
        effectPlayer = EffectPlayer.create(config.getEffectPlayerConfig());
        Objects.requireNonNull(effectPlayer);
        effectPlayer.setRecognizerUseFutureFilter(false);
        effectPlayer.setRenderConsistencyMode(
                ConsistencyMode.ASYNCHRONOUS_CONSISTENT_WHEN_EFFECT_LOADED
        );
    }

    private int toDegrees(@NonNull CameraOrientation orientation) {
        switch (orientation) {
            case DEG_90:
                return 90;
            case DEG_180:
                return 180;
            case DEG_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * renderWidth and renderHeight size the player's framebuffer, while imageWidth and imageHeight
     * size the listener output. The method leaves the default framebuffer bound when it returns.
     */
    private void renderFrame(@NonNull EffectPlayer effectPlayer,
                             int renderWidth,
                             int renderHeight,
                             int imageWidth,
                             int imageHeight,
                             @NonNull PixelLayout pixelLayout,
                             long timestampUs,
                             @NonNull ImageOrientation imageOrientation) {
        offscreenSurface.makeCurrent();
        final FramebufferObject fbo = yuvFramebuffer.acquire(renderWidth, renderHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.getId());
        GLES20.glViewport(0, 0, renderWidth, renderHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // A negative result means no frame was drawn, so draw is called again until it returns a
        // non-negative value. The thread blocks here until then.
        long result = effectPlayer.draw();
        while (result < 0) {
            result = effectPlayer.draw();
        }
        // Runs while the player framebuffer is still bound, so a dump reads the player output.
        dumpPlayerFrame(imageOrientation, renderWidth, renderHeight);
        final EglSurface _windowSurface = this.windowSurface;
        if (_windowSurface != null) {
            _windowSurface.makeCurrent();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // The viewport is square with side max(renderWidth, renderHeight), matching the square
            // buffer that setOutputSurface sets.
            final int viewport = Math.max(renderWidth, renderHeight);
            GLES20.glViewport(0, 0, viewport, viewport);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            textureDrawer.draw(fbo.getTexture(), FLIP_Y_MATRIX);
            // Clears the low two bits of the timestamp and ORs in the rotation index. Example:
            // timestamp 1005 with index 2 gives 1004 | 2 = 1006.
            long ts = (timestampUs & ~3L) | imageOrientation.getRotationIndex();
            windowSurface.setPresentationTime(ts);
            windowSurface.swapBuffers();
        }

        // Local copies are captured so the posted lambda uses the listener and handler in effect
        // at render time, even if setImageListener changes them afterwards.
        final Handler listenerHandler = this.listenerHandler;
        final ImageProcessedListener imageListener = this.imageListener;
        if (listenerHandler != null && imageListener != null) {
            if (pixelLayout.isI420()) {
                // Allocates two bytes per pixel. Example: 640x480 gives 614400 bytes, taken from
                // bufferAllocator when one is configured.
                final int frameSize = imageWidth * 2 * imageHeight;
                final ByteBuffer i420buffer = bufferAllocator != null
                        ? bufferAllocator.allocateBuffer(frameSize)
                        : ByteBuffer.allocateDirect(frameSize);
                // The converter reads the rendered texture and writes the I420 planes into
                // i420buffer, applying the orientation's texture matrix and orientation index.
                ensureReadbackBuffer(imageWidth, imageHeight).convert(
                        fbo.getTexture(), i420buffer, imageOrientation.getTextureMatrix(),
                        imageOrientation.getOrientationIndex(), pixelLayout);
                dumpResultFrame(imageOrientation, pixelLayout, imageWidth, imageHeight, i420buffer);
                listenerHandler.post(() -> deliverResultLater(imageListener,
                        imageWidth, imageHeight,
                        pixelLayout,
                        timestampUs, imageOrientation,
                        i420buffer)
                );
            } else if (pixelLayout.isRGBA()) {
                final int frameSize = imageWidth * 4 * imageHeight;
                final ByteBuffer rgbaBuffer = bufferAllocator != null
                        ? bufferAllocator.allocateBuffer(frameSize)
                        : ByteBuffer.allocateDirect(frameSize);
                // A second framebuffer at the final image size receives the player texture redrawn
                // through the orientation matrix, so the readback comes out correctly oriented.
                final FramebufferObject rgbaFbo = rgbaFramebuffer.acquire(imageWidth, imageHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, rgbaFbo.getId());
                GLES20.glViewport(0, 0, imageWidth, imageHeight);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                textureDrawer.draw(fbo.getTexture(), imageOrientation.getTextureMatrix());
                dumpResultFrame(imageOrientation, pixelLayout, imageWidth, imageHeight, rgbaBuffer);
                // Reads from rgbaFbo, which is still bound, into rgbaBuffer. rewind then resets
                // the position to 0 so the listener reads from the start.
                GLES20.glReadPixels(0, 0, imageWidth, imageHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgbaBuffer);
                rgbaBuffer.rewind();
                listenerHandler.post(() -> deliverResult(imageListener,
                        imageWidth, imageHeight,
                        pixelLayout,
                        timestampUs, imageOrientation,
                        rgbaBuffer)
                );
            }
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void dumpPlayerFrame(@NonNull ImageOrientation imageOrientation,
                                 int renderWidth,
                                 int renderHeight) {
        // Only frames chosen by isSaveFrame(frameCounter) pay for the extra readback and copy.
        if (simpleConfig.isSaveFrame(frameCounter)) {
            final ByteBuffer buffer = ByteBuffer.allocateDirect(renderWidth * renderHeight * 4);
            final ByteBuffer bufferFlip = ByteBuffer.allocateDirect(renderWidth * renderHeight * 4);

            GLES20.glReadPixels(0, 0, renderWidth, renderHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

            IntBuffer b = buffer.order(ByteOrder.nativeOrder()).asIntBuffer();
            IntBuffer bf = bufferFlip.order(ByteOrder.nativeOrder()).asIntBuffer();
            // copy the rows in reverse order to flip the image vertically
            for (int t1 = renderHeight - 1; t1 >= 0; --t1) {
                b.position(renderWidth * t1);
                for (int t2 = 0; t2 < renderWidth; ++t2) {
                    bf.put(b.get());
                }
            }
            bufferFlip.rewind();
            FrameDumper.saveFrame(context, PixelLayout.RGBA, bufferFlip, renderWidth, renderHeight, renderWidth,
                    "player.jpg", frameCounter, imageOrientation);
        }
    }

    private void dumpResultFrame(@NonNull ImageOrientation imageOrientation, PixelLayout pixelLayout, int imageWidth, int imageHeight, ByteBuffer buffer) {
        if (simpleConfig.isSaveFrame(frameCounter)) {
            FrameDumper.saveFrame(context, pixelLayout, buffer, imageWidth, imageHeight, imageWidth,
                    "result.jpg", frameCounter, imageOrientation);
        }
    }

    /**
     * Returns a converter matching frameWidth by frameHeight. A converter with another size is
     * released before it is replaced.
     */
    @NonNull
    private YuvConverter ensureReadbackBuffer(int frameWidth, int frameHeight) {
        final YuvConverter buffer = readbackBuffer;
        if (buffer == null) {
            readbackBuffer = new YuvConverter(frameWidth, frameHeight);
        } else if (buffer.getWidth() != frameWidth || buffer.getHeight() != frameHeight) {
            buffer.release();
            readbackBuffer = new YuvConverter(frameWidth, frameHeight);
        }
        return readbackBuffer;
    }

    private static void deliverResultLater(ImageProcessedListener listener,
                                           int frameWidth,
                                           int frameHeight,
                                           PixelLayout pixelLayout,
                                           long timestampUs,
                                           ImageOrientation imageOrientation,
                                           ByteBuffer data) {
        final ImageProcessResult result = new ImageProcessResult(
                frameWidth, frameHeight,
                pixelLayout, timestampUs,
                imageOrientation, data);
        listener.onImageProcessed(result);
    }

    @Override
    protected void onQuit() {
        // destroy the surface and recycle the player
        if (effectPlayer != null) {
            effectPlayer.surfaceDestroyed();
        }
        // surfaceDestroyed runs before the player is recycled. The framebuffers and converter are
        // freed while the EGL context still exists, and the core is released last.
        effectPlayer = Recycler.recycle(effectPlayer);
        rgbaFramebuffer.release();
        yuvFramebuffer.release();

        if (readbackBuffer != null) {
            readbackBuffer.release();
        }
        eglCore.release();
        eglCore.releaseThread();
    }

    @Override
    protected void onStart() {
        // The offscreen surface is only 16x16 because drawing goes into framebuffer objects. It
        // exists only so the context can be made current.
        eglCore = new EglCore(null, 2);
        offscreenSurface = new EglOffscreenSurface(eglCore, 16, 16);
        offscreenSurface.makeCurrent();
        // The player starts at the portrait output size, and later pushes resize it when the frame
        // geometry changes.
        effectPlayer.surfaceCreated(outputWidth, outputHeight);
        effectPlayer.playbackPlay();
        textureDrawer = new TextureDrawer(false);
    }

    @Override
    @NonNull
    protected RenderHandler createHandler() {
        return new RenderHandler(this);
    }

    /**
     * Ignored until loadEffect has produced an effect.
     */
    public void callJsMethod(@NonNull String method, @NonNull String params) {
        if (effect != null) {
            effect.callJsMethod(method, params);
        }
    }

    public void evalJsWithCallback(@NonNull String script, JsCallback callback) {
        if (effect != null) {
            effect.evalJs(script, callback);
        }
    }

    public void pushFullImage(@NonNull FullImageData data,
                              ReleaseCallback releaseCallback,
                              @NonNull PixelLayout pixelLayout,
                              long timestampUs) {
        final EffectPlayer _effectPlayer = this.effectPlayer;
        if (_effectPlayer != null) {
            // A 90 or 270 degree camera orientation swaps width and height. Example: a 1280x720
            // frame at DEG_90 gives _outputHeight 720 and _outputWidth 1280, which are passed on
            // as the render width and height.
            final boolean swapDims = (data.getOrientation().getCameraOrientation() == CameraOrientation.DEG_90)
                    || (data.getOrientation().getCameraOrientation() == CameraOrientation.DEG_270);
            final int degrees = toDegrees(data.getOrientation().getCameraOrientation());
            final Size size = data.getSize();
            final int _outputHeight = swapDims ? size.getHeight() : size.getWidth();
            final int _outputWidth = swapDims ? size.getWidth() : size.getHeight();
            // The surface, effect size and playback are reset only when the rotated size differs
            // from the last one, so same-sized frames skip it.
            if (surfaceHeight != _outputHeight || surfaceWidth != _outputWidth) {
                final EffectManager manager = _effectPlayer.effectManager();
                if (manager != null) {
                    manager.setEffectSize(_outputHeight, _outputWidth);
                }
                surfaceHeight = _outputHeight;
                surfaceWidth = _outputWidth;
                _effectPlayer.surfaceChanged(_outputHeight, _outputWidth);
                _effectPlayer.playbackPlay();
            }
            if (releaseCallback != null) {
                // The caller's callback becomes the frame's image releaser.
                data.setImageReleaser(new CallbackReleaser(releaseCallback));
            }
            _effectPlayer.pushFrameWithNumber(data, timestampUs);

            final ImageOrientation imageOrientation = ImageOrientation.getForBufferFrame(degrees);

            renderFrame(_effectPlayer, _outputHeight, _outputWidth,
                    size.getWidth(), size.getHeight(),
                    pixelLayout, timestampUs, imageOrientation);
            frameCounter++;
        }
    }

    public void pushImage(@NonNull Image image,
                          @NonNull ImageOrientation imageOrientation,
                          @NonNull PixelLayout pixelLayout,
                          long timestampUs) {
        final EffectPlayer _effectPlayer = this.effectPlayer;
        if (_effectPlayer == null) {
            return;
        }

        final int imageWidth = image.getWidth();
        final int imageHeight = image.getHeight();
        final int w, h;
        // Angles 0 and 180 give a landscape surface and 90 and 270 a portrait one. Example: min
        // 720 and max 1280 at angle 90 gives 720x1280.
        if (imageOrientation.getImageOrientationAngle() % 180 == 0) {
            w = maxDimension;
            h = minDimension;
        } else {
            w = minDimension;
            h = maxDimension;
        }

        // The surface is reconfigured only when the angle changes, not for every image.
        if (lastOrientationAngle != imageOrientation.getImageOrientationAngle()) {
            _effectPlayer.surfaceChanged(w, h);
            final EffectManager manager = _effectPlayer.effectManager();
            if (manager != null) {
                manager.setEffectSize(w, h);
            }
            _effectPlayer.playbackPlay();
            lastOrientationAngle = imageOrientation.getImageOrientationAngle();
        }

        final FullImageData.Orientation fullImageOrientation =
                OrientationMapper.map(imageOrientation.getImageOrientationAngle(),
                        imageOrientation.getAccelerometerDeviceOrientation(),
                        imageOrientation.isRequireMirroring());

        @SuppressWarnings("unused")
        final int pixelFormat = image.getFormat();

        final Image.Plane[] planes = image.getPlanes();
        // Reads three planes, with their row and pixel strides, and wraps them in a FullImageData
        // of the image's own size.
        _effectPlayer.pushFrameWithNumber(new FullImageData(
                new Size(imageWidth, imageHeight),
                planes[0].getBuffer(), planes[1].getBuffer(), planes[2].getBuffer(),
                planes[0].getRowStride(), planes[1].getRowStride(), planes[2].getRowStride(),
                planes[0].getPixelStride(), planes[1].getPixelStride(), planes[2].getPixelStride(), fullImageOrientation),
                timestampUs);
        // The image is closed after the push and before rendering.
        image.close();

        renderFrame(_effectPlayer, w, h, imageWidth, imageHeight, pixelLayout, timestampUs, imageOrientation);
        frameCounter++;
    }

    public void loadEffect(@NonNull String effectPath) {
        final EffectManager manager;
        final EffectPlayer _effectPlayer = this.effectPlayer;
        if (_effectPlayer != null && (manager = _effectPlayer.effectManager()) != null) {
            // loadAsync returns at once. The returned effect is kept for JS calls and
            // unloadEffect.
            effect = manager.loadAsync(effectPath);
        }
    }

    public void pausePlayback() {
        effectPlayer.playbackPause();
    }

    public void resumePlayback() {
        effectPlayer.playbackPlay();
    }

    public void stopPlayback() {
        effectPlayer.playbackStop();
    }

    public void setImageListener(final ImageProcessedListener imageListener, Handler listenerHandler) {
        this.imageListener = imageListener;
        this.listenerHandler = listenerHandler;
    }

    public void setOutputSurface(SurfaceTexture surfaceTexture) {
        if (surfaceTexture != null) {
            // The output buffer is square with side maxDimension, so it fits either orientation. A
            // null surface instead releases the current window surface.
            surfaceTexture.setDefaultBufferSize(maxDimension, maxDimension);
            windowSurface = new EglWindowSurface(eglCore, surfaceTexture);
        } else if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }
    }

    public void unloadEffect() {
        // Does nothing when no effect has been loaded. The effect field itself is left unchanged.
        if (effectPlayer != null && effect != null) {
            final EffectManager manager = effectPlayer.effectManager();
            if (manager != null) {
                manager.unload(effect);
            }
        }
    }
}

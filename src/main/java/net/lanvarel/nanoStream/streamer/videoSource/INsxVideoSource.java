/*
 * Declares what every video source offers: report its VideoFormat, start and stop. The nested
 * types describe a frame format and two ways a source can hand frames over. In the first, the
 * source draws onto a SurfaceTexture that a sink exposes (ISurfaceTextureSource with
 * ISurfaceTextureSink). In the second, the source pushes frames to one or more EGL-backed sinks
 * that are made current, stamped with a presentation time and swapped (ITextureFrameSource with
 * ITextureFrameSink). NO_TIME is the value a caller passes instead of a real timestamp.
 */
package net.lanvarel.nanoStream.streamer.videoSource;

import android.graphics.SurfaceTexture;

import net.lanvarel.nanoStream.streamer.util.RenderContext;
import net.lanvarel.nanoStream.util.NsxException;

public interface INsxVideoSource {
    /**
     * Long.MIN_VALUE lies far below any timestamp a running clock yields, so it can mean "no time"
     * without colliding with a real nanosecond value.
     */
    long NO_TIME = Long.MIN_VALUE;

    /**
     * Encoding format type for video data
     */
    enum VideoEncoding {
        /**
         * The int values are what toInt returns and what toString switches on. NV21 and YV12 name
         * raw byte layouts, while SURFACE means frames travel through a Surface instead of byte
         * buffers.
         */
        VIDEO_ENCODING_RAW_NV21(0),
        VIDEO_ENCODING_RAW_YV12(1),
        VIDEO_ENCODING_SURFACE(2);

        private int value;

        VideoEncoding(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }

        @Override
        public String toString() {
            // Matches on the int value rather than the constant, so a constant added with an
            // unlisted value prints as unknown.
            switch(value) {
                case 0:
                    return "NV21";
                case 1:
                    return "YV12";
                case 2:
                    return "Surface";
                default:
                    return "unknown";
            }
        }
    }

    /**
     * Format descriptor of all audio/video streams
     * This format descriptor specifies the streaming width, height, framerate and encoding
     */
    class VideoFormat {

        /** Frame encoding, see {@link VideoEncoding} */
        private VideoEncoding encoding;

        /** Framerate in frames per second. */
        private float             framerate;

        /** Frame height in pixels */
        private int height;

        /**
         * Frame width in pixels
         */
        private int width;

        /**
         * Width comes before height in the argument list; an int frame rate such as 30 widens to
         * 30.0f.
         */
        public VideoFormat(VideoEncoding encoding, int width, int height, float framerate) {
            this.encoding = encoding;
            this.width = width;
            this.height = height;
            this.framerate = framerate;
        }

        public VideoEncoding getEncoding() {
            return encoding;
        }

        public float getFramerate() {
            return framerate;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void setEncoding(VideoEncoding encoding) {
            this.encoding = encoding;
        }

        /**
         * Sets framerate in frames per seconds. Application needs to restart the source to activate the changes.
         * @param framerate framerate in frames per second
         */
        public void setFramerate(float framerate) {
            // Only stores the value; nothing here tells a running source about the change.
            this.framerate = framerate;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public String toString() {
            // The encoding is dereferenced directly, so a VideoFormat built with a null encoding
            // throws here. For example, 1280x720 at 30 fps with SURFACE prints "Resolution:
            // 1280x720 framerate: 30.0 encoding: Surface".
            return "Resolution: " + width + "x" + height + " framerate: " + framerate + " encoding: " + encoding.toString();
        }
    }

    /**
     * As the method docs describe, a producer makes the context current, draws, sets the
     * presentation time, then calls swapBuffers, which consumes that time.
     */
    interface ITextureFrameSink {

        /**
         * Makes the EGLContext current
         *
         * @param current True for making current, false for releasing
         */
        void makeCurrent(boolean current);

        /**
         * Sets a presentation time for the next frame.
         * The next call to {@link #swapBuffers()} renders the frame at this presentation time.
         * @param presentationTimeNs a presentation time.
         * Pass {@link INsxVideoSource#NO_TIME INsxVideoSource.NO_TIME} to show frame at next possible time.
         */
        void setPresentationTime(long presentationTimeNs);

        /**
         * Swap the buffers to present the current frame with the presentation time that was last set in {@link #setPresentationTime(long)}.
         */
        void swapBuffers();

        /**
         * Gets the render context of this frame sink.
         * The render context can be used to create an OpenGL context which shares its data with this context.<br>
         * Warning: This object will be created after onPreviewStarted.
         * If invoked prior onPreviewStarted, this is object is <code>null</code>
         *
         * Calling eglGetCurrentSurface for EGL_DRAW yields the surface where the last nsxGetNextFrame() rendered too.
         * Calling eglGetCurrentSurface for EGL_READ yields the surface where nsxGetNextFrame() is about to render too.
         *
         * @return The render context of this frame sink
         */
        RenderContext getRenderContext();
    }

    /**
     * A source of this kind draws into whatever SurfaceTexture the attached sink hands out. The
     * implementations below read that texture when the sink is set.
     */
    interface ISurfaceTextureSource {

        /**
         * Sets the surface texture sink to this video source.
         * The video source displays it's data there.
         *
         * @param surfaceTextureSink Surface texture on which the source will draw the video frames.
         */
        void setSurfaceTextureSink(ISurfaceTextureSink surfaceTextureSink);

        /**
         * Removes the surface texture sink connected to this video source.
         */
        void removeSurfaceTextureSink();
    }

    interface ISurfaceTextureSink {

        /**
         * Gets the surface texture from the sink.
         * The video source will draw it's data on this surface.
         */
        SurfaceTexture getSurfaceTexture();
    }

    /**
     * Unlike the surface variant, this kind of source feeds any number of sinks at once.
     */
    interface ITextureFrameSource {
        /**
         * Adds the textureFrameSink to this source.
         * Multiple sinks are allowed.
         * @param textureFrameSink
         */
        void addTextureFrameSink(ITextureFrameSink textureFrameSink);

        /**
         * Removes the textureFrameSink from this source.
         * Unknown textureFrameSinks will be ignored.
         * @param textureFrameSink
         */
        void removeTextureFrameSink(ITextureFrameSink textureFrameSink);
    }

    /**
     * Both implementations below return null while stopped, so callers need to check the result.
     */
    VideoFormat getVideoFormat();

    void startVideoSource() throws NsxException;

    void stopVideoSource();
}

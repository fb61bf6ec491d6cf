/*
 * GL side of the video composer. SurfaceTextureManager owns the external (OES) texture that the
 * camera or file source draws into through its SurfaceTexture: waitForImage waits for the next
 * frame and latches it, renderFrame draws the latched frame into the current surface (cropped to
 * fill it or letterboxed, turned by the context's rotation), and takeSnapshot reads the current
 * surface back as a bitmap. All calls need the GL context the manager was created in.
 */
package net.lanvarel.nanoStream.streamer.renderer;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import net.lanvarel.nanoStream.settings.VideoSettings;
import net.lanvarel.nanoStream.streamer.util.ISnapshotCallback;
import net.lanvarel.nanoStream.streamer.util.RenderContext;
import net.lanvarel.nanoStream.streamer.util.Resolution;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GLRenderer {

    /**
     * uMVPMatrix holds the scale and rotation built in renderFrame; uSTMatrix is the
     * SurfaceTexture transform, which maps the quad's 0..1 coordinates onto the producer's buffer.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uSTMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "  gl_Position = uMVPMatrix * aPosition;\n" +
            "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
            "}\n";

    /**
     * Frames from a SurfaceTexture can only be sampled as an external OES texture, hence the
     * extension and samplerExternalOES instead of sampler2D.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    // x, y, z, u, v of a full-screen quad drawn as a triangle strip
    private static final float[] QUAD = {
            -1f, -1f, 0f, 0f, 0f,
             1f, -1f, 0f, 1f, 0f,
            -1f,  1f, 0f, 0f, 1f,
             1f,  1f, 0f, 1f, 1f,
    };

    /**
     * Create, use and release it on the thread whose GL context is current. frameLock and
     * frameAvailable are the only state shared with onFrameAvailable, which may run on another
     * thread.
     */
    public static class SurfaceTextureManager implements SurfaceTexture.OnFrameAvailableListener {
        private final Object frameLock = new Object();
        /**
         * Set by onFrameAvailable and cleared by waitForImage. Several frames arriving before one
         * wait collapse into one flag; updateTexImage then latches the newest.
         */
        private boolean frameAvailable = false;
        private final int textureId;
        private SurfaceTexture surfaceTexture;
        private final int program;
        private final FloatBuffer quad;
        private final float[] mvpMatrix = new float[16];
        private final float[] stMatrix = new float[16];

        public SurfaceTextureManager() {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(this);

            program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
            // 4 vertices × 5 floats × 4 bytes = 80 bytes. The buffer is direct and in native order
            // because GL reads it in place.
            quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            quad.put(QUAD).position(0);
            // Identity until the first waitForImage, so a render before any frame still has a
            // valid texture transform.
            Matrix.setIdentityM(stMatrix, 0);
        }

        public SurfaceTexture getSurfaceTexture() {
            return surfaceTexture;
        }

        @Override
        public void onFrameAvailable(SurfaceTexture st) {
            synchronized (frameLock) {
                frameAvailable = true;
                // notifyAll wakes a waitForImage blocked on this lock.
                frameLock.notifyAll();
            }
        }

        /**
         * Waits up to timeoutMs for a new frame and latches it into the texture; throws when none
         * came in time.
         */
        public void waitForImage(int timeoutMs) {
            synchronized (frameLock) {
                // The deadline is fixed once, so wakeups without a frame do not extend the total
                // wait. Example: timeoutMs 100, spurious wake after 30 ms, left ≈ 70. With
                // timeoutMs ≤ 0 and no pending frame it throws at once.
                long deadline = System.currentTimeMillis() + timeoutMs;
                while (!frameAvailable) {
                    long left = deadline - System.currentTimeMillis();
                    if (left <= 0) {
                        throw new RuntimeException("no frame within " + timeoutMs + " ms");
                    }
                    try {
                        frameLock.wait(left);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that catching InterruptedException cleared.
                        Thread.currentThread().interrupt();
                        throw new RuntimeException(e);
                    }
                }
                frameAvailable = false;
            }
            // Runs outside the lock so onFrameAvailable is not blocked. It must run on the GL
            // thread.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(stMatrix);
        }

        /**
         * Draws the latched frame into the current surface of context.getResizeWidth() x
         * getResizeHeight(): CROP fills the surface and cuts the overhang, LETTERBOX fits the
         * frame and leaves bars.
         */
        public void renderFrame(RenderContext context, boolean clear, VideoSettings.ResizeMode resizeMode) {
            int outW = context.getResizeWidth();
            int outH = context.getResizeHeight();
            int inW = context.getWidth();
            int inH = context.getHeight();
            // 90 or 270 (also -90) swaps the source size. Example: 1280x720 turned 90 is treated
            // as 720x1280.
            if ((context.getRotation() / 90) % 2 != 0) {
                int t = inW;
                inW = inH;
                inH = t;
            }
            GLES20.glViewport(0, 0, outW, outH);
            if (clear) {
                GLES20.glClearColor(0f, 0f, 0f, 1f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            float scaleX = 1f;
            float scaleY = 1f;
            // With any zero size both scales stay 1, which stretches the frame, and no division by
            // zero occurs.
            if (inW > 0 && inH > 0 && outW > 0 && outH > 0) {
                float inAspect = (float) inW / inH;
                float outAspect = (float) outW / outH;
                boolean crop = resizeMode == VideoSettings.ResizeMode.CROP;
                // Example with a 16:9 source (1.778) on a square output (1.0). CROP makes the
                // condition true, so scaleX = 1.778 and the sides are cut. LETTERBOX gives scaleY
                // = 1/1.778 = 0.5625, leaving bars above and below.
                if ((inAspect > outAspect) == crop) {
                    scaleX = inAspect / outAspect;
                } else {
                    scaleY = outAspect / inAspect;
                }
            }
            Matrix.setIdentityM(mvpMatrix, 0);
            // scaleM and rotateM both post-multiply, so each vertex is rotated first and then
            // scaled along the output axes. That is why the source size was swapped before the
            // aspect math.
            Matrix.scaleM(mvpMatrix, 0, scaleX, scaleY, 1f);
            Matrix.rotateM(mvpMatrix, 0, -context.getRotation(), 0f, 0f, 1f);

            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            int position = GLES20.glGetAttribLocation(program, "aPosition");
            int texCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
            quad.position(0);
            // The stride is 20 bytes per vertex: positions start at float 0 and texture
            // coordinates at float 3 of the same buffer.
            GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 5 * 4, quad);
            GLES20.glEnableVertexAttribArray(position);
            quad.position(3);
            GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 5 * 4, quad);
            GLES20.glEnableVertexAttribArray(texCoord);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uSTMatrix"), 1, false, stMatrix, 0);
            // Four strip vertices form the two triangles of the quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(position);
            GLES20.glDisableVertexAttribArray(texCoord);
            // Counts one rendered frame in the shared context.
            context.incFrameCount();
        }

        /**
         * Reads the current surface's lower-left resolution.w x resolution.h pixels and hands them
         * to the callback as a bitmap.
         */
        public void takeSnapshot(ISnapshotCallback callback, Resolution resolution) {
            int w = resolution.getWidth();
            int h = resolution.getHeight();
            // RGBA needs 4 bytes per pixel. Example: 1280x720 needs 3,686,400 bytes.
            ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // copyPixelsFromBuffer reads from the buffer position, so it is set back to 0 first.
            // GL's RGBA byte order matches ARGB_8888's in-memory layout.
            pixels.rewind();
            bitmap.copyPixelsFromBuffer(pixels);
            android.graphics.Matrix flip = new android.graphics.Matrix();
            // glReadPixels returns rows bottom-up; the vertical flip makes the bitmap top-down
            // before the callback gets it.
            flip.preScale(1f, -1f);
            callback.onSnapshot(Bitmap.createBitmap(bitmap, 0, 0, w, h, flip, false));
        }

        /**
         * Needs the GL context current. Afterwards getSurfaceTexture returns null.
         */
        public void release() {
            GLES20.glDeleteProgram(program);
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
        }

        /**
         * Links the two compiled shaders into the program that renderFrame uses.
         */
        private static int createProgram(String vertexSource, String fragmentSource) {
            int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
            int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
            int program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, vertex);
            GLES20.glAttachShader(program, fragment);
            GLES20.glLinkProgram(program);
            return program;
        }

        /**
         * Creates a shader of the given type and compiles the source into it.
         */
        private static int loadShader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }
    }
}

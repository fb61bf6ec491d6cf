/*
 * Converts an RGB GL texture into I420 planar data on the GPU and reads it back into a
 * caller-supplied ByteBuffer. The constructor builds a framebuffer, a full-screen quad and a
 * shader program once for a fixed input size. Each convert call draws the quad three times into
 * different viewports of that framebuffer: Y on the bottom rows, then U, then V. Every output RGBA
 * pixel carries four consecutive 8-bit samples. Construction, convert and release all issue GLES20
 * calls, so they need the same current GL context, and release must come last.
 */
package com.fenriro.sdk.offscreen;

import android.opengl.GLES20;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.credits.inject.FramebufferObject;
import app.credits.inject.GlUtils;

import java.nio.ByteBuffer;

public class YuvConverter {
    /**
     * Four corners of a clip-space quad in triangle-strip order, three floats each; drawing all
     * four covers the whole bound viewport.
     */
    private static final float[] vertexCoords = new float[]{
            -1.0f, -1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f,
            1.0f, 1.0f, 0.0f,
    };

    /**
     * Texture coordinates for the same four corners, two floats each, mapping the quad onto the
     * full 0..1 texture before uTexMatrix is applied.
     */
    private static final float[] textureCoords = new float[]{
            0.0f,  0.0f,
            1.0f,  0.0f,
            0.0f,  1.0f,
            1.0f,  1.0f,
    };

    /**
     * RGB to YUV coefficients, BT.601 video range. Each row: R, G, B weights and offset.
     */
    private static final float[] bt601VideoCoefficients =
            {
                    0.256788f, 0.504129f, 0.0979059f, 16.0f / 255.0f,
                    -0.148223f, -0.290993f, 0.439216f, 0.501961f,
                    0.439216f, -0.367788f, -0.0714274f, 0.501961f,
            };
    /**
     * RGB to YUV coefficients, BT.601 full range.
     */
    private static final float[] bt601FullCoefficients =
            {
                    0.299f, 0.587f, 0.114f, 0.0f,
                    -0.16873589f, -0.33126410f, 0.500f,  0.5f,
                    0.500f, -0.41868758f, -0.08131241f, 0.5f
            };

    /**
     * RGB to YUV coefficients, BT.709 video range.
     */
    private static final float[] bt709VideoCoefficients =
            {
                    0.18258588f, 0.6142306f, 0.06200706f, 16.0f / 255.0f,
                    -0.10064373f, -0.33857197f, 0.4392157f, 128.0f / 255.0f,
                    0.4392157f, -0.39894217f, -0.040273525f, 128.0f / 255.0f
            };
    /**
     * RGB to YUV coefficients, BT.709 full range.
     */
    private static final float[] bt709FullCoefficients =
            {
                    0.2126f, 0.7152f, 0.0722f, 0.f,
                    -0.11457211f, -0.3854279f, 0.5f, 128.0f / 255.0f,
                    0.5f, -0.4541529f, -0.04584709f, 128.0f / 255.0f
            };

    /**
     * Packed output size: width rounded up to a multiple of 8 and divided by 4, double height
     */
    private final Size packedSize;

    /**
     * yPlaneSize and uvPlaneSize are viewport sizes in packed RGBA pixels, not in samples;
     * inputSize keeps the source size in texels.
     */
    private final Size yPlaneSize, uvPlaneSize, inputSize;

    private final FramebufferObject framebuffer;
    private final int[] vertexBuffers;
    private final int program;
    private final int positionLocation;
    private final int texCoordLocation;
    private final int texMatrixLocation;
    private final int baseMapLocation;
    private final int xUnitLocation;
    private final int coeffsLocation;
    private final int vertexCount;

    public YuvConverter(final int width, final int height) {
        // For 1280x720, the framebuffer is 320x1440 pixels (1280 bytes per row); for width 1283,
        // (1290 & ~7) / 4 gives 322 pixels while the Y viewport is 1283 / 4 = 320.
        packedSize = new Size(((width + 7) & (~7)) / 4, height * 2);
        yPlaneSize = new Size(width / 4, height);
        // Each chroma viewport is width/8 pixels, which is width/2 samples, and height/2 rows; for
        // 1280x720 that is 160x360, so U and V each fill the left half of the packed rows they
        // occupy.
        uvPlaneSize = new Size(width / 8, height / 2);

        framebuffer = FramebufferObject.create(packedSize.getWidth(), packedSize.getHeight());
        inputSize = new Size(width, height);

        // vertexBuffers[0] holds positions and vertexBuffers[1] texture coordinates; convert binds
        // them by these indices.
        vertexBuffers = GlUtils.createVertexBuffers(vertexCoords, textureCoords);

        // The fragment shader writes offset + dot(weights, rgb) into each of r, g, b and a,
        // sampling at tc -1.5, -0.5, +0.5 and +1.5 steps, so one output pixel yields four samples
        // along the step direction.
        program = GlUtils.createProgram(
                "uniform mat4 uTexMatrix;\n" +
                        "attribute vec4 a_position;\n" +
                        "attribute vec2 a_texCoord;\n" +
                        "varying vec2 tc;\n" +
                        "void main() {\n" +
                        "  gl_Position = a_position;\n" +
                        "  vec4 texCoord = vec4(a_texCoord, 0.0, 1.0);\n" +
                        "  tc = (uTexMatrix * texCoord).xy;\n" +
                        "}\n",

                "precision highp float;\n" +
                        "uniform vec2 xUnit;\n" +
                        "varying vec2 tc;\n" +
                        "uniform vec4 coeffs;\n" +
                        "uniform sampler2D s_baseMap;\n" +
                        "void main()  {\n" +
                        "  gl_FragColor.r = coeffs.a + dot(coeffs.rgb, texture2D(s_baseMap, tc - 1.5 * xUnit).rgb);\n" +
                        "  gl_FragColor.g = coeffs.a + dot(coeffs.rgb, texture2D(s_baseMap, tc - 0.5 * xUnit).rgb);\n" +
                        "  gl_FragColor.b = coeffs.a + dot(coeffs.rgb, texture2D(s_baseMap, tc + 0.5 * xUnit).rgb);\n" +
                        "  gl_FragColor.a = coeffs.a + dot(coeffs.rgb, texture2D(s_baseMap, tc + 1.5 * xUnit).rgb);\n" +
                        "}\n");

        positionLocation = GLES20.glGetAttribLocation(program, "a_position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_texCoord");

        texMatrixLocation = GLES20.glGetUniformLocation(program, "uTexMatrix");
        baseMapLocation = GLES20.glGetUniformLocation(program, "s_baseMap");
        xUnitLocation = GLES20.glGetUniformLocation(program, "xUnit");
        coeffsLocation = GLES20.glGetUniformLocation(program, "coeffs");

        // 12 coordinates / 3 components = 4 vertices for GL_TRIANGLE_STRIP.
        vertexCount = vertexCoords.length / 3;

        // Only one queued error code is read here, and it is logged rather than thrown, so
        // construction always completes.
        final int err = GLES20.glGetError();
        if (err != GLES20.GL_FALSE) {
            Log.w("YUVConverter.create", "OpenGL error code: " + err);
        }
    }

    @Nullable
    private float[] getCoefficients(@NonNull final PixelLayout layout) {
        // Each returned table is 12 floats: rows for Y, U and V, each holding R, G and B weights
        // and an offset. For BT.601 video range, white gives 0.256788 + 0.504129 + 0.0979059 +
        // 16/255 ≈ 0.9216, which is 235 after 8-bit readback; its U row sums to 0 + 0.501961,
        // about 128.
        switch (layout) {
            case I420_BT601_VIDEO: {
                return bt601VideoCoefficients;
            }
            case I420_BT601_FULL: {
                return bt601FullCoefficients;
            }
            case I420_BT709_VIDEO: {
                return bt709VideoCoefficients;
            }
            case I420_BT709_FULL: {
                return bt709FullCoefficients;
            }
            // Any layout other than the four I420 values yields null.
            default: {
                return null;
            }
        }
    }

    /**
     * Deletes the framebuffer, the program and both vertex buffers; after this convert must not be
     * called.
     */
    public void release() {
        framebuffer.release();
        GLES20.glDeleteProgram(program);
        GLES20.glDeleteBuffers(vertexBuffers.length, vertexBuffers, 0);
    }

    public int getWidth() {
        return inputSize.getWidth();
    }

    public int getHeight() {
        return inputSize.getHeight();
    }

    /**
     * Converts an RGB texture to packed I420 planes
     *
     * @param textureId        Texture id
     * @param buffer           Result Packed I420 Buffer with size {@link YuvConverter#packedSize}
     * @param texMatrix        Texture coordinates transform matrix
     * @param kernelSize       Sampling step direction: 0 is +x, 1 is -x, 2 is +y, 3 is -y
     * @param sourcePixelLayout YUV layout that selects the conversion coefficients
     */
    public void convert(final int textureId,
                 @NonNull final ByteBuffer buffer,
                 @NonNull final float[] texMatrix,
                 final int kernelSize,
                 @NonNull final PixelLayout sourcePixelLayout) {

        // convert uploads this table with offsets 0, 4 and 8, so it relies on the 12-float row
        // layout.
        final float[] coeffs = getCoefficients(sourcePixelLayout);

        // Bind vertex/texture data
        GLES20.glUseProgram(program);
        // The alpha channel carries the fourth sample, so blending must be off, or the written
        // values would be mixed with what the framebuffer already held.
        GLES20.glDisable(GLES20.GL_BLEND);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffers[0]);
        // The stride is 3 floats × 4 bytes per position and, two lines below, 2 × 4 bytes per
        // texture coordinate, matching the packed arrays.
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 3 * 4, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffers[1]);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, 0);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // Input texture and matrix
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        GlUtils.bindTexture(0, baseMapLocation, textureId, false);

        // Configure framebuffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.getFramebufferId());

        // Any kernelSize outside 0..3 leaves both steps at zero, so all four samples of a pixel
        // read the same point.
        float xUnit = 0.0f;
        float yUnit = 0.0f;
        if (kernelSize == 0) {
            // Step along +x
            xUnit = 1.0f / inputSize.getWidth();
        } else if (kernelSize == 1) {
            // Step along -x
            xUnit = -1.0f / inputSize.getWidth();
        } else if (kernelSize == 2) {
            // Step along +y
            yUnit = 1.0f / inputSize.getWidth();
        } else if (kernelSize == 3) {
            // Step along -y
            yUnit = -1.0f / inputSize.getWidth();
        }

        // Draw Y plane
        GLES20.glUniform4fv(coeffsLocation, 1, coeffs, 0);
        // For 1280-wide input with kernelSize 0, fragment i of the Y viewport sits at tc = (i +
        // 0.5) / 320 = (4i + 2) / 1280, so its samples fall on the centres of input texels 4i
        // through 4i + 3.
        GLES20.glUniform2f(xUnitLocation, xUnit, yUnit);
        GLES20.glViewport(0, 0, yPlaneSize.getWidth(), yPlaneSize.getHeight());
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        // Doubling the step makes the four chroma samples span eight input texels, which halves
        // chroma horizontally, while the half-height viewport halves it vertically.
        xUnit *= 2.0f;
        yUnit *= 2.0f;

        // U plane
        GLES20.glUniform4fv(coeffsLocation, 1, coeffs, 4);
        GLES20.glUniform2f(xUnitLocation, xUnit, yUnit);
        // U starts on the row just above the Y region, because the viewport origin is bottom-left.
        GLES20.glViewport(0, yPlaneSize.getHeight(), uvPlaneSize.getWidth(),
                uvPlaneSize.getHeight());
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);

        // V plane
        GLES20.glUniform4fv(coeffsLocation, 1, coeffs, 8);
        GLES20.glUniform2f(xUnitLocation, xUnit, yUnit);
        // V is placed directly above U, so the three regions together fill the framebuffer's full
        // 2 × height rows.
        GLES20.glViewport(0, yPlaneSize.getHeight() + uvPlaneSize.getHeight(),
                uvPlaneSize.getWidth(), uvPlaneSize.getHeight());
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);

        // glReadPixels returns rows from y = 0 upward, so the buffer holds Y rows first, then U,
        // then V. It needs room for packedWidth × packedHeight × 4 bytes, which is 1,843,200 bytes
        // for 1280x720. It must run before the framebuffer is unbound.
        GLES20.glReadPixels(0, 0, packedSize.getWidth(), packedSize.getHeight(),
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

        // Cleanup
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Resets the attribute arrays, the buffer binding and the program so later GL code on this
        // context starts from the defaults.
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glUseProgram(0);

        final int err = GLES20.glGetError();
        if (err != GLES20.GL_FALSE) {
            Log.w("YUVConverter.convert", "OpenGL error code: " + err);
        }
    }
}

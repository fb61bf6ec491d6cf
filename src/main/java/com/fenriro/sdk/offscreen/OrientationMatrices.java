/*
 * Builds two 4x4 texture-coordinate matrices, one for the incoming frame and one for display, from
 * a rotation angle and a flip mode. Both matrices are computed once in the constructor and stay
 * fixed, and they are stored alongside a texture id.
 */
package com.fenriro.sdk.offscreen;

import android.opengl.Matrix;

import androidx.annotation.NonNull;

public class OrientationMatrices {
    /**
     * Column-major 4x4 matrix in the layout android.opengl.Matrix uses. The getter hands out this
     * live array, so writing to it changes the stored matrix.
     */
    private final float[] frameMatrix = new float[16];
    private final float[] displayMatrix = new float[16];

    private final int textureId;

    @NonNull
    public float[] getFrameMatrix() {
        return frameMatrix;
    }

    public int getTextureId() {
        return textureId;
    }

    @NonNull
    public float[] getDisplayMatrix() {
        return displayMatrix;
    }

    /**
     * The rotation is in degrees about the z axis and is passed straight to Matrix.setRotateM.
     */
    OrientationMatrices(int frameRotation,
                        int frameFlipMode,
                        int textureId,
                        int displayRotation,
                        int displayFlipMode) {
        buildMatrix(frameMatrix, frameRotation, frameFlipMode);
        buildMatrix(displayMatrix, displayRotation, displayFlipMode);
        this.textureId = textureId;
    }

    /**
     * The result is T(+0.5) * R * F * T(-0.5). Applied to a texture coordinate, it moves the
     * centre to the origin, flips, rotates, then moves back, so the image turns about its middle.
     * Example: with rotation 0 and flipMode 2, u becomes -(u-0.5)+0.5 = 1-u. Flip modes other than
     * 1, 2 or 3 leave F as identity.
     */
    private static void buildMatrix(float[] matrix, int rotation, int flipMode) {
        final float[] flipMat = new float[16];
        Matrix.setIdentityM(flipMat, 0);
        // flip modes: 1 - vertical, 2 - horizontal, 3 - both
        if (flipMode == 2) {
            Matrix.scaleM(flipMat, 0, -1, 1, 1);
        } else if (flipMode == 1) {
            Matrix.scaleM(flipMat, 0, 1, -1, 1);
        } else if (flipMode == 3) {
            Matrix.scaleM(flipMat, 0, -1, -1, 1);
        }
        final float[] a = new float[16];
        final float[] b = new float[16];
        final float[] c = new float[16];
        final float[] tmp = new float[16];
        Matrix.setIdentityM(a, 0);
        Matrix.setIdentityM(b, 0);
        Matrix.setIdentityM(c, 0);
        Matrix.translateM(a, 0, 0.5f, 0.5f, 0f);
        Matrix.translateM(b, 0, -0.5f, -0.5f, 0);
        Matrix.setRotateM(c, 0, rotation, 0, 0, 1);
        Matrix.multiplyMM(tmp, 0, a, 0, c, 0);
        // Writing into c here is fine because tmp already holds a*c.
        Matrix.multiplyMM(c, 0, tmp, 0, flipMat, 0);
        Matrix.multiplyMM(matrix, 0, c, 0, b, 0);
    }
}

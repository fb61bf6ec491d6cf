/*
 * Computes decode sample sizes and scale factors that fit an image into a requested size, while
 * keeping each decoded side within the GL maximum texture size. The static initializer queries
 * GL_MAX_TEXTURE_SIZE once and stores it as a square limit of at least 2048. calculateInSampleSize
 * caps its result against that limit through fitSampleSize, and calculateDownsample measures the
 * image against the same limit.
 */
package app.util;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public final class BitmapSampler {

    private static ImageSize maxTextureSize;

    static {
        int[] maxTextureSizes = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSizes, 0);
        // The array starts at zero, so if the query writes nothing the limit falls back to 2048; a
        // larger reported size is kept as is.
        int dim = Math.max(maxTextureSizes[0], 2048);
        maxTextureSize = new ImageSize(dim, dim);
    }

    /**
     * Returns an integer divisor for decoding. In power-of-two mode, FIT_INSIDE doubles the size
     * until both halved sides fit the request, while CROP stops as soon as either halved side
     * fits. Example: 4000x1000 into 500x500 gives halves of 2000x500; FIT_INSIDE goes 1, 2, 4 and
     * returns 4, while CROP returns 1 because 500 is not greater than 500.
     */
    public static int calculateInSampleSize(ImageSize input, ImageSize output,
                                            ViewScaleType viewScaleType, boolean powerOf2Scale) {
        final int width = input.getWidth();
        final int height = input.getHeight();
        final int reqWidth = output.getWidth();
        final int reqHeight = output.getHeight();
        int sampleSize = 1;
        switch (viewScaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    final int halfWidth = width / 2;
                    final int halfHeight = height / 2;
                    while ((halfWidth / sampleSize) > reqWidth
                            || (halfHeight / sampleSize) > reqHeight) {
                        sampleSize *= 2;
                    }
                } else {
                    // The larger ratio wins so that both sides fit. Request sides must be non-zero
                    // for this integer division. Example: 4000x1000 into 500x500 gives max(8, 2) =
                    // 8.
                    sampleSize = Math.max(width / reqWidth, height / reqHeight);
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    final int halfWidth = width / 2;
                    final int halfHeight = height / 2;
                    while ((halfWidth / sampleSize) > reqWidth
                            && (halfHeight / sampleSize) > reqHeight) {
                        sampleSize *= 2;
                    }
                } else {
                    // The smaller ratio is used so that the image still covers the request: min(8,
                    // 2) = 2 for the same sizes.
                    sampleSize = Math.min(width / reqWidth, height / reqHeight);
                }
                break;
        }
        // A size below 1, which occurs when the request is larger than the image, is raised to 1
        // before the texture cap is applied. Scale types other than the two handled above keep the
        // initial value of 1.
        sampleSize = fitSampleSize(width, height, (sampleSize >= 1) ? sampleSize : 1,
                powerOf2Scale);
        return sampleSize;
    }

    /**
     * Returns finalWidth divided by the input width, or 1 when no scaling applies. Example:
     * 1000x500 into 200x200 with FIT_INSIDE gives widthScale 5 and heightScale 2.5, so it scales
     * by height; finalHeight = 500/5 = 100 and the method returns 200/1000 = 0.2.
     */
    public static float calculateScale(ImageSize input, ImageSize output,
                                       ViewScaleType viewScaleType, boolean powerOf2Scale) {
        final int width = input.getWidth();
        final int height = input.getHeight();
        final int reqWidth = output.getWidth();
        final int reqHeight = output.getHeight();
        final float widthScale = (float) width / reqWidth;
        final float heightScale = (float) height / reqHeight;
        final boolean scaleByHeight;
        scaleByHeight = (viewScaleType == ViewScaleType.FIT_INSIDE && (widthScale >= heightScale))
                || (viewScaleType == ViewScaleType.CROP && (widthScale < heightScale));
        int finalWidth = reqWidth, finalHeight = reqHeight;
        if (scaleByHeight) {
            finalHeight = (int) (height / widthScale);
        } else {
            finalWidth = (int) (width / heightScale);
        }
        // Without power-of-two mode only a reduction on both sides counts. With it, any change on
        // both sides counts, so an enlargement can return a factor above 1.
        if ((!powerOf2Scale && finalWidth < width && finalHeight < height)
                || (powerOf2Scale && finalWidth != width && finalHeight != height)) {
            return (float) finalWidth / width;
        }
        return 1.f;
    }

    /**
     * Returns how many times the image exceeds the texture limit along its worse side, rounded up.
     * Example: 5000x1000 against a 2048 limit gives max(3, 1) = 3; an image within the limit gives
     * 1.
     */
    public static int calculateDownsample(ImageSize input) {
        final int width = input.getWidth();
        final int height = input.getHeight();
        final int maxTextureWidth = maxTextureSize.getWidth();
        final int maxTextureHeight = maxTextureSize.getHeight();
        final int downsample = Math.max(
                (int) Math.ceil((float) width / maxTextureWidth),
                (int) Math.ceil((float) height / maxTextureHeight));
        return downsample;
    }

    /**
     * Increases the sample size, doubling it in power-of-two mode or adding one otherwise, until
     * both divided sides fit within the texture limit.
     */
    private static int fitSampleSize(int imageWidth, int imageHeight, int sampleSize,
                                     boolean powerOf2Scale) {
        final int maxTextureWidth = maxTextureSize.getWidth();
        final int maxTextureHeight = maxTextureSize.getHeight();
        while (((imageWidth / sampleSize) > maxTextureWidth)
                || ((imageHeight / sampleSize) > maxTextureHeight)) {
            if (powerOf2Scale) {
                sampleSize *= 2;
            } else {
                sampleSize++;
            }
        }
        return sampleSize;
    }

    /**
     * Uses the target's own width and height, and substitutes the image's matching side for any
     * dimension the target reports as zero or negative.
     */
    public static ImageSize getTargetSize(ImageAware imageView, ImageSize imageSize) {
        int width = imageView.getWidth();
        if (width <= 0) width = imageSize.getWidth();
        int height = imageView.getHeight();
        if (height <= 0) height = imageSize.getHeight();
        return new ImageSize(width, height);
    }
}

/*
 * Maps image formats to the output pixel layouts the offscreen player produces. A layout is either
 * one 4-byte RGBA plane or three 1-byte I420 planes, and the YUV layouts also carry the colour
 * standard and range. Both factory methods reject formats other than RGBA_8888 and YUV_420_888
 * before they choose a layout.
 */
package com.fenriro.sdk.offscreen;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;

import androidx.annotation.NonNull;

import com.fenriro.sdk.effect_player.ColorRange;
import com.fenriro.sdk.effect_player.ColorStd;
import com.fenriro.sdk.types.FullImageData;

/**
 * Possible layouts that can be used by an offscreen effect player.
 */
@SuppressWarnings("unused")
public enum PixelLayout {

    RGBA(true, 1, new int[]{4}),
    I420_BT601_FULL(false, 3, new int[]{1, 1, 1}),
    I420_BT601_VIDEO(false, 3, new int[]{1, 1, 1}),
    I420_BT709_FULL(false, 3, new int[]{1, 1, 1}),
    I420_BT709_VIDEO(false, 3, new int[]{1, 1, 1});

    /**
     * False for every I420 variant, so isI420 is defined as its negation.
     */
    private final boolean isRGBA;
    private final int planesCount;
    /**
     * Bytes per pixel for each plane, indexed by plane. The getter returns this shared array.
     */
    private final int[] pixelStrides;

    PixelLayout(boolean isRGBA, int planesCount, @NonNull int[] pixelStrides) {
        this.isRGBA = isRGBA;
        this.planesCount = planesCount;
        this.pixelStrides = pixelStrides;
    }

    /**
     * The parameter is a boxed Integer, so a null value throws NullPointerException when it is
     * unboxed for the comparison, before this check runs.
     */
    private static void doThrowIfUnsupportedImageFormat(@NonNull Integer imageFormat) {
        if ((imageFormat != PixelFormat.RGBA_8888) && (imageFormat != ImageFormat.YUV_420_888)) {
            throw new RuntimeException("Only PixelFormat.RGBA_8888(0x1) or ImageFormat.YUV_420_888(0x23) are supported! " +
                    "Image format = 0x" + Integer.toHexString(imageFormat));
        }
    }

    /**
     * Creates output {@link PixelLayout} based on given input {@link FullImageData}
     *
     * @param imageData input data
     * @return the output layout based on given input data.
     */
    @NonNull
    public static PixelLayout makeFromFullImageData(@NonNull FullImageData imageData) {
        doThrowIfUnsupportedImageFormat(imageData.getPixelFormat());
        // A YUV ColorStd other than BT601 falls into the BT709 branch. A ColorRange other than
        // VIDEO picks the FULL variant, so for example BT601 with VIDEO gives I420_BT601_VIDEO.
        if (imageData.getPixelFormat() == ImageFormat.YUV_420_888) {
            final ColorRange colorRange = imageData.getColorRange();
            if (imageData.getColorStd() == ColorStd.BT601) {
                return colorRange == ColorRange.VIDEO ? I420_BT601_VIDEO : I420_BT601_FULL;
            } else {
                return colorRange == ColorRange.VIDEO ? I420_BT709_VIDEO : I420_BT709_FULL;
            }
        } else {
            return RGBA;
        }
    }

    /**
     * Creates output {@link PixelLayout} based on given input {@link android.media.Image} format
     *
     * @param imageFormat input image format
     * @return the output layout based on given input image format.
     */
    public static PixelLayout makeFromImageFormat(@NonNull Integer imageFormat) {
        doThrowIfUnsupportedImageFormat(imageFormat);
        // A raw Image format carries no colour metadata, so YUV input always maps to BT601 full
        // range.
        return imageFormat == ImageFormat.YUV_420_888 ? I420_BT601_FULL : RGBA;
    }


    @NonNull
    public int[] getPixelStrides() {
        return pixelStrides;
    }

    public int getPlanesCount() {
        return planesCount;
    }

    public boolean isI420() {
        return !isRGBA;
    }

    public boolean isRGBA() {
        return isRGBA;
    }
}

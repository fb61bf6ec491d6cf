/*
 * Color arithmetic on packed ARGB ints. One method rescales only the alpha channel. The other
 * blends two colors channel by channel, using linear interpolation with rounding.
 */
package com.galvivan.live.util.mater;

import android.graphics.Color;

public class ColorUtil {

    /**
     * Returns the color resulting from the given color with the given new alpha.
     * The new alpha is a fraction of the original alpha: 0 == no alpha, 1 == same alpha,
     * 0.5 == half the original alpha.
     * @param color the source color
     * @param newAlphaFraction fraction of the source color's alpha to be applied
     *
     * @return a color identical to the source, but with the new alpha
     */
    public static int getColor(int color, float newAlphaFraction) {
        // Example: alpha 0xFF (255) with fraction 0.5 gives round(127.5) = 128.
        int alpha = Math.round(Color.alpha(color) * newAlphaFraction);
        // The mask keeps the red, green and blue bits, and the shift puts the new alpha in the top
        // byte.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /**
     * Returns a color that lies between the given start and end colors. For example:
     * getMiddleColor(0xFFFF0000, 0xFF0000FF, 0.5f) == 0xFF800080
     * (= 50% blend of 0xFFFF0000 and 0xFF0000FF)
     *
     * @param startColor the start color
     * @param endColor the end color
     * @param fraction how much of the end color should remain (0 returns start, 1 returns end)
     *
     * @return the middle color
     */
    public static int getMiddleColor(int startColor, int endColor, float fraction) {
        // Equal colors return at once with no rounding, and fractions of exactly 0 or 1 likewise
        // return an input color unchanged.
        if (startColor == endColor) {
            return endColor;
        } else if (fraction == 0) {
            return startColor;
        } else if (fraction == 1) {
            return endColor;
        } else {
            return Color.argb(getMiddleValue(Color.alpha(startColor), Color.alpha(endColor),
                            fraction),
                    getMiddleValue(Color.red(startColor), Color.red(endColor), fraction),
                    getMiddleValue(Color.green(startColor), Color.green(endColor), fraction),
                    getMiddleValue(Color.blue(startColor), Color.blue(endColor), fraction));
        }
    }
    /**
     * Interpolates a single channel value, so it is called once each for alpha, red, green and
     * blue.
     */
    private static int getMiddleValue(int start, int end, float fraction) {
        // Example: start 255, end 0, fraction 0.5 gives 255 + (-255 * 0.5) = 127.5, which rounds
        // to 128. That is the 0x80 red in the documented example.
        return Math.round(start + ((end - start) * fraction));
    }
}

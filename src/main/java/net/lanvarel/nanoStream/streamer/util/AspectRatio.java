/*
 * A fixed set of width-to-height ratios, including a keep-input entry whose two parts are both
 * zero. compare matches on the two numbers, and toString gives the ratio text or a keep-input
 * label.
 */
package net.lanvarel.nanoStream.streamer.util;

public enum AspectRatio {
    RATIO_KEEP_INPUT(0, 0),
    RATIO_16_9(16, 9),
    RATIO_4_3(4, 3),
    RATIO_1_1(1, 1),
    RATIO_9_16(9, 16),
    RATIO_3_4(3, 4);

    int x, y;

	AspectRatio( int width, int height ) {
		this.x = width;
		this.y = height;
	}

    public boolean compare(AspectRatio a) {
        if(this.x == a.x && this.y == a.y) {
            return true;
        }
        else {
            return false;
        }
    }

	@Override
    public String toString() {
        if(x == 0 && y == 0) {
            return "Keep input aspect ratio";
        }

        if(x == 16 && y == 9) {
            return "16:9";
        }

        if(x == 9 && y == 16) {
            return "9:16";
        }

        if(x == 3 && y == 4) {
            return "3:4";
        }

        if(x == 4 && y == 3) {
            return "4:3";
        }

        if(x == 1 && y == 1) {
            return "1:1";
        }

        // Reached only for number pairs not listed above, and no constant has such a pair.
        return null;
    }
}

/*
 * Kind of a media frame read from the RTMP source: key frame (I), predicted (P), bidirectional (B)
 * or none; value() is the number the native reader reports.
 */
package net.lanvarel.nanoStream.player;

public enum FrameType {
    FRAME_NONE(0),
    FRAME_I(1),
    FRAME_P(2),
    FRAME_B(3);

    private final int value;

    FrameType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}

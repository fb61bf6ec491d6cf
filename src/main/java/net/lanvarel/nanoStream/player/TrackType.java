/*
 * Track a media frame of the RTMP source belongs to; value() is the number the native reader
 * reports.
 */
package net.lanvarel.nanoStream.player;

public enum TrackType {
    TRACK_UNDEF(0),
    TRACK_AUDIO(1),
    TRACK_VIDEO(2),
    TRACK_DATA(3);

    private final int value;

    TrackType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}

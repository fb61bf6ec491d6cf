/*
 * Stand-in for com.sinch.android.rtc.calling.MediaConstraints (Sinch calling SDK, not served
 * here): whether a placed call asks for video. Stand-in calls carry no media either way.
 */
package com.sinch.android.rtc.calling;

public final class MediaConstraints {

    private final boolean video;

    public MediaConstraints(boolean video) {
        this.video = video;
    }
}

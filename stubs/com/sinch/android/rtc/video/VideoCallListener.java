/*
 * Stand-in for com.sinch.android.rtc.video.VideoCallListener (Sinch calling SDK, not served here):
 * a call's state changes, on the main thread. The video track callbacks never come, since
 * stand-in calls carry no media.
 */
package com.sinch.android.rtc.video;

import com.sinch.android.rtc.calling.Call;

public interface VideoCallListener {

    void onCallProgressing(Call call);

    void onCallEstablished(Call call);

    void onCallEnded(Call call);

    void onVideoTrackAdded(Call call);

    void onVideoTrackPaused(Call call);

    void onVideoTrackResumed(Call call);
}

/*
 * Stand-in for com.sinch.android.rtc.calling.CallNotificationResult (Sinch calling SDK, not served
 * here): a call push payload as SinchPush read it, for SinchClient.relayRemotePushNotification.
 */
package com.sinch.android.rtc.calling;

import java.util.Map;

public final class CallNotificationResult {

    private final Map<String, String> payload;

    public CallNotificationResult(Map<String, String> payload) {
        this.payload = payload;
    }
}

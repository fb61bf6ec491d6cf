/*
 * Stand-in for com.sinch.android.rtc.SinchPush (Sinch calling SDK, not served here): reads a push
 * payload into the result that SinchClient.relayRemotePushNotification takes. A calling push carries
 * its payload under "sinch".
 */
package com.sinch.android.rtc;

import android.content.Context;

import com.sinch.android.rtc.calling.CallNotificationResult;

import java.util.Map;

public final class SinchPush {

    private SinchPush() {
    }

    public static boolean isSinchPushPayload(Map<String, String> payload) {
        return payload != null && payload.containsKey("sinch");
    }

    public static CallNotificationResult queryPushNotificationPayload(Context context, Map<String, String> payload) {
        return new CallNotificationResult(payload);
    }
}

/*
 * Stand-in for com.sinch.android.rtc.calling.CallControllerListener (Sinch calling SDK, not served
 * here): told of each call that reaches this client, on the main thread.
 */
package com.sinch.android.rtc.calling;

public interface CallControllerListener {

    void onIncomingCall(CallController callController, Call call);
}

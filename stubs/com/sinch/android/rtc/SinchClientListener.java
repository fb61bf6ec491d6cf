/*
 * Stand-in for com.sinch.android.rtc.SinchClientListener (Sinch calling SDK, not served here):
 * the client's lifecycle callbacks that SinchService implements, delivered on the main thread.
 */
package com.sinch.android.rtc;

public interface SinchClientListener {

    void onClientStarted(SinchClient client);

    void onClientFailed(SinchClient client, SinchError error);

    /**
     * @param level an android.util.Log level
     */
    void onLogMessage(int level, String area, String message);

    /**
     * The app answers by handing the registration a token from its own backend.
     */
    void onCredentialsRequired(ClientRegistration clientRegistration);

    void onUserRegistered();

    void onUserRegistrationFailed(SinchError error);

    void onPushTokenRegistered();

    void onPushTokenRegistrationFailed(SinchError error);

    void onPushTokenUnregistered();

    void onPushTokenUnregistrationFailed(SinchError error);
}

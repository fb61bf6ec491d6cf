/*
 * Stand-in for com.sinch.android.rtc.ClientRegistration (Sinch calling SDK, not served here): what
 * SinchClientListener.onCredentialsRequired receives; the app registers the token its backend
 * issued for the user.
 */
package com.sinch.android.rtc;

public interface ClientRegistration {

    void register(String token);
}

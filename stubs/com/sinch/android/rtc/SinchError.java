/*
 * Stand-in for com.sinch.android.rtc.SinchError (Sinch calling SDK, not served here): the reason
 * passed to the failure callbacks of SinchClientListener.
 */
package com.sinch.android.rtc;

public class SinchError {

    private final String message;

    public SinchError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "SinchError: " + message;
    }
}

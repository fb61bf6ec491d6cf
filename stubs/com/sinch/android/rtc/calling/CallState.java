/*
 * Stand-in for com.sinch.android.rtc.calling.CallState (Sinch calling SDK, not served here): the
 * states a stand-in call goes through.
 */
package com.sinch.android.rtc.calling;

public enum CallState {
    INITIATING,
    PROGRESSING,
    ESTABLISHED,
    ENDED
}

/*
 * Stand-in for com.sinch.android.rtc.AudioController (Sinch calling SDK, not served here): the
 * client's audio controls, handed out by SinchService's binder. The stand-in's calls carry no
 * media, and no project file calls a control yet, so it has no members.
 */
package com.sinch.android.rtc;

public final class AudioController {
}

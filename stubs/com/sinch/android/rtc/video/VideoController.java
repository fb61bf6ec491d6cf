/*
 * Stand-in for com.sinch.android.rtc.video.VideoController (Sinch calling SDK, not served here):
 * the client's video controls, handed out by SinchService's binder. The stand-in's calls carry no
 * media, and no project file calls a control yet, so it has no members.
 */
package com.sinch.android.rtc.video;

public final class VideoController {
}

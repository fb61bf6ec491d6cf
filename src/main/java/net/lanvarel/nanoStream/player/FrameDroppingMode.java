/*
 * Which video frames the player may drop to catch up with a live stream: none, unreferenced P
 * frames, or every unreferenced frame.
 */
package net.lanvarel.nanoStream.player;

public enum FrameDroppingMode {
    DROP_NO_FRAMES,
    DROP_UNREFERENCED_P_FRAMES,
    DROP_ALL_UNREFERENCED_FRAMES
}

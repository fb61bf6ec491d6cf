/*
 * Life cycle of the RTMP player.
 */
package net.lanvarel.nanoStream.player;

public enum PlayerState {
    IDLE,
    INITIALIZED,
    STARTED,
    BUFFERING,
    SEEKING,
    PAUSED,
    STOPPING,
    STOPPED,
    PLAYBACKCOMPLETED
}

/*
 * Life cycle of the streamer and its audio and video encoders.
 */
package net.lanvarel.nanoStream.streamer.util;

public enum EncoderState {
    VOID,
    CREATED,
    INITIALIZED,
    RUNNING,
    STOPPED
}

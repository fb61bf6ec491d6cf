/*
 * Receives the events of the RTMP publisher and source (connection, buffer fill, errors).
 */
package net.lanvarel.nanoStream.util;

public interface INsxEventListener {
    void onNanostreamEvent(NsxEvent evt);
}

/*
 * Type of the events the streamer and player report (NsxEvent is the one kind there is).
 */
package net.lanvarel.nanoStream.util;

public interface INsxEvent {
}

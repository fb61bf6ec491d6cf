/*
 * Receiver of a still image of the composed video (takeSnapshot).
 */
package net.lanvarel.nanoStream.streamer.util;

public interface ISnapshotCallback {
}

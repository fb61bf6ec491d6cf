/*
 * Receives the result of a bandwidth check, on the check's worker thread.
 */
package net.lanvarel.nanoStream.streamer.util;

import net.dortavo.rtmp.jni.BandwidthCheckResult;

public interface IBandwidthCheckResultCallback {
    void finished(BandwidthCheckResult result);
}

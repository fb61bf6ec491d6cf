/*
 * Java side of the native bandwidth check in the RTMPStream library: a test upload to an RTMP
 * server that measures the reachable bitrate. The library is loaded with the class; without it
 * every call fails with UnsatisfiedLinkError.
 */
package net.dortavo.rtmp.jni;

import net.lanvarel.nanoStream.streamer.Logging;

public class BandwidthCheckNative {

    static {
        try {
            System.loadLibrary("RTMPStream");
        } catch (UnsatisfiedLinkError e) {
            Logging.log(Logging.LogLevel.ERROR, "nanoStream_libs", "Failed to load native libs", e);
        }
    }

    public native Object RunBandwidthCheck(int prerollSeconds, int runTimeSeconds, int maxBitrate,
                                           String rtmpUrl, String streamId, int logLevel, int logEnabled,
                                           String authUser, String authPass);

    public native void Abort();

    public native void ForceStop();
}

/*
 * Mutable set of options for a bandwidth check against an RTMP endpoint: preroll and run
 * durations, a bitrate ceiling, the URL and stream id, logging, and optional credentials. Setters
 * store values without validation, and the string fields default to empty rather than null.
 */
package net.lanvarel.nanoStream.settings;

import net.lanvarel.nanoStream.streamer.Logging;

public class BandwidthCheckSettings {

    /**
     * Until the setters replace them, the defaults are a 1 second preroll, a 5 second run and a
     * 3000000 bitrate ceiling.
     */
    private int prerollSeconds = 1;
    private int runTimeSeconds = 5;
    private int maxBitrate = 3000000;
    private String rtmpUrl = "";
    private String streamId = "";
    private Logging.LogLevel logLevel = Logging.LogLevel.INFO;
    /**
     * Kept as an int flag with default 1. isLogEnabled returns the raw int, so callers must
     * compare the value rather than test a boolean.
     */
    private int logEnable = 1;
    private String authUser = "";
    private String authPass = "";

    public String getAuthPass() {
        return authPass;
    }

    public String getAuthUser() {
        return authUser;
    }

    public Logging.LogLevel getLogLevel() {
        return logLevel;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public int getPrerollSeconds() {
        return prerollSeconds;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public int getRunTimeSeconds() {
        return runTimeSeconds;
    }

    public String getStreamId() {
        return streamId;
    }

    public int isLogEnabled() {
        return logEnable;
    }

    public void setAuthPass(String authPass) {
        this.authPass = authPass;
    }

    public void setAuthUser(String authUser) {
        this.authUser = authUser;
    }

    public void setLogEnabled(int logEnable) {
        this.logEnable = logEnable;
    }

    public void setLogLevel(Logging.LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    /**
     * The setters use the Sec suffix while the matching getters use Seconds.
     */
    public void setPrerollSec(int prerollSeconds) {
        this.prerollSeconds = prerollSeconds;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public void setRunTimeSec(int runTimeSeconds) {
        this.runTimeSeconds = runTimeSeconds;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }
}

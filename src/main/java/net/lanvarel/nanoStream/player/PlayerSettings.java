/*
 * What the RTMP player plays and how: server URL and stream name, licence, credentials and
 * certificates, buffer time, connect and track timeouts, endless mode, which tracks are played and
 * the frame dropping mode. copy takes over every value of another settings object.
 */
package net.lanvarel.nanoStream.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable settings holder; only trackTimeout has a setter, so every other field changes only
 * through copy or the copy constructor.
 */
public class PlayerSettings {
    private String url = "";
    private String streamname = "";
    private String license = "";
    private String authUsername = "";
    private String authPassword = "";
    /**
     * Starts as an empty list and is never reassigned to null, so copy can always build a new
     * ArrayList from it.
     */
    private List<String> certificates = new ArrayList<String>();
    private boolean verifyCertificate = false;
    /**
     * Defaults: 2000 ms buffer, timeout 10000, trackTimeout 0, both tracks played and no frame
     * dropping; this class fixes no unit for the two timeouts.
     */
    private int bufferTimeMs = 2000;
    private long timeout = 10000;
    private int trackTimeout = 0;
    private boolean endlessMode = false;
    private boolean videoPlayback = true;
    private boolean audioPlayback = true;
    private FrameDroppingMode frameDroppingMode = FrameDroppingMode.DROP_NO_FRAMES;

    public PlayerSettings() {
    }

    /**
     * Same as an empty object followed by copy(other); other must not be null.
     */
    public PlayerSettings(PlayerSettings other) {
        copy(other);
    }

    /**
     * Overwrites every field with the value from other, dereferencing it at once, so null throws
     * NullPointerException. Strings and the enum are shared, which is harmless because they are
     * immutable. The certificate list is copied so the two objects never share it.
     */
    public void copy(PlayerSettings other) {
        url = other.url;
        streamname = other.streamname;
        license = other.license;
        authUsername = other.authUsername;
        authPassword = other.authPassword;
        certificates = new ArrayList<String>(other.certificates);
        verifyCertificate = other.verifyCertificate;
        bufferTimeMs = other.bufferTimeMs;
        timeout = other.timeout;
        trackTimeout = other.trackTimeout;
        endlessMode = other.endlessMode;
        videoPlayback = other.videoPlayback;
        audioPlayback = other.audioPlayback;
        frameDroppingMode = other.frameDroppingMode;
    }

    public String getUrl() {
        return url;
    }

    public String getStreamname() {
        return streamname;
    }

    public String getLicense() {
        return license;
    }

    public String getAuthUsername() {
        return authUsername;
    }

    public String getAuthPassword() {
        return authPassword;
    }

    /**
     * Returns the internal list, not a copy: adding to it changes these settings, but not settings
     * copied from them earlier.
     */
    public List<String> getCertificates() {
        return certificates;
    }

    public boolean verifyCertificate() {
        return verifyCertificate;
    }

    public int getBufferTimeMs() {
        return bufferTimeMs;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getTrackTimeout() {
        return trackTimeout;
    }

    public void setTrackTimeout(int trackTimeout) {
        this.trackTimeout = trackTimeout;
    }

    public boolean getEndlessMode() {
        return endlessMode;
    }

    public boolean getVideoPlayback() {
        return videoPlayback;
    }

    public boolean getAudioPlayback() {
        return audioPlayback;
    }

    public FrameDroppingMode getFrameDroppingMode() {
        return frameDroppingMode;
    }
}

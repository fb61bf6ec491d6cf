/*
 * Collects every option a streaming session needs into one mutable object. It covers video and
 * audio presence and settings, the preview target, license, stream URL and name, credentials, an
 * event listener, bitrate control and log settings, RTMP and MP4 outputs, and SSL verification
 * with a certificate list. The no-argument constructor relies on the field initializers. The
 * shorter full constructor forces RTMP on, MP4 off and an empty MP4 path. Fields are
 * package-private, so classes in this package can change them without the accessors.
 */
package net.lanvarel.nanoStream.settings;

import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

import net.lanvarel.nanoStream.streamer.Logging;
import net.lanvarel.nanoStream.util.INsxEventListener;

public class NsxSettings {

    /**
     * These initializers are the real defaults only for the no-argument constructor; the other
     * constructors overwrite most of them, possibly with null.
     */
    boolean haveVideo = true;
    VideoSettings vSettings = new VideoSettings();

    boolean haveAudio = true;
    AudioSettings aSettings = new AudioSettings();

    /**
     * Typed as Object so that any kind of surface can be stored; only getPreviewHolder narrows it
     * to SurfaceHolder.
     */
    Object previewSurface = null;

    String license = "";

    String streamUrl = "";
    String streamName = "";

    String authUser = "";
    String authPassword = "";

    INsxEventListener eventListener = null;

    /**
     * By default bitrate control is disabled, with the default limits: minimum 50000, maximum
     * 2000000, threshold 50 and framerate 5.
     */
    AdaptiveBitrateControlSettings abcSettings = new AdaptiveBitrateControlSettings(AdaptiveBitrateControlSettings.AdaptiveBitrateControlMode.DISABLED);
    Logging.LogSettings logSettings = new Logging.LogSettings();

    boolean sendRtmp = true;
    boolean recordMp4 = false;
    String mp4Path = "";

    /**
     * SSL verification stays off unless verifySSLCert(true) is called, because every constructor
     * leaves it false.
     */
    boolean verifySSLCert = false;
    List<String> sslCertificates = new ArrayList<>();

    public NsxSettings() {
    }

    /**
     * Arguments are stored by reference without null checks, so passing null here replaces a
     * non-null default such as the video or log settings.
     */
    public NsxSettings(boolean haveVideo, VideoSettings vSettings, boolean haveAudio, AudioSettings aSettings, SurfaceHolder previewHolder, String license,
                       String streamUrl, String streamName, String authUser, String authPassword, INsxEventListener eventListener, AdaptiveBitrateControlSettings abcSettings, Logging.LogSettings logSettings, boolean sendRtmp, boolean recordMp4, String mp4Path) {
        verifySSLCert = false;

        this.haveVideo = haveVideo;
        this.vSettings = vSettings;

        this.haveAudio = haveAudio;
        this.aSettings = aSettings;

        this.previewSurface = previewHolder;

        this.license = license;

        this.streamUrl = streamUrl;
        this.streamName = streamName;

        this.authUser = authUser;
        this.authPassword = authPassword;

        this.eventListener = eventListener;

        this.abcSettings = abcSettings;
        this.logSettings = logSettings;

        this.sendRtmp = sendRtmp;
        this.recordMp4 = recordMp4;

        this.mp4Path = mp4Path;

        // Every constructor starts with a fresh, empty certificate list. Certificates must come
        // from setCertificates or from adding to the list returned by getCertificates.
        this.sslCertificates = new ArrayList<>();
    }

    public NsxSettings(boolean haveVideo, VideoSettings vSettings, boolean haveAudio, AudioSettings aSettings, SurfaceHolder previewHolder, String license,
                       String streamUrl, String streamName, String authUser, String authPassword, INsxEventListener eventListener, AdaptiveBitrateControlSettings abcSettings, Logging.LogSettings logSettings) {
        this.haveVideo = haveVideo;
        this.vSettings = vSettings;

        this.haveAudio = haveAudio;
        this.aSettings = aSettings;

        this.previewSurface = previewHolder;

        this.license = license;

        this.streamUrl = streamUrl;
        this.streamName = streamName;

        this.authUser = authUser;
        this.authPassword = authPassword;

        this.eventListener = eventListener;

        this.abcSettings = abcSettings;
        this.logSettings = logSettings;

        this.sendRtmp = true;
        this.recordMp4 = false;

        verifySSLCert = false;

        this.mp4Path = "";
        this.sslCertificates = new ArrayList<>();
    }

    /**
     * The getter and the setter share one name and differ only by their parameter.
     */
    public boolean verifySSLCert() {
        return verifySSLCert;
    }

    public void verifySSLCert(boolean verifySSLCert) {
        this.verifySSLCert = verifySSLCert;
    }

    public AdaptiveBitrateControlSettings getAbcSettings() {
        return abcSettings;
    }

    public AudioSettings getAudioSettings() {
        return aSettings;
    }

    public String getAuthPassword() {
        return authPassword;
    }

    public String getAuthUser() {
        return authUser;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's certificates.
     */
    public List<String> getCertificates() {
        return sslCertificates;
    }

    public INsxEventListener getEventListener() {
        return eventListener;
    }

    public String getLicense() {
        return license;
    }

    public Logging.LogSettings getLogSettings() {
        return logSettings;
    }

    public String getMp4Path() {
        return mp4Path;
    }

    /**
     * Returns null when no surface is set or when the stored surface is not a SurfaceHolder, for
     * example after setPreviewSurface was given another type.
     */
    public SurfaceHolder getPreviewHolder() {
        SurfaceHolder holder = null;

        if (previewSurface instanceof SurfaceHolder) {
            holder = (SurfaceHolder) previewSurface;
        }

        return holder;
    }

    public Object getPreviewSurface() {
        return previewSurface;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public VideoSettings getVideoSettings() {
        return vSettings;
    }

    public boolean isHaveAudio() {
        return haveAudio;
    }

    public boolean isHaveVideo() {
        return haveVideo;
    }

    public boolean isRecordMp4() {
        return recordMp4;
    }

    public boolean isSendRtmp() {
        return sendRtmp;
    }

    public void setAbcSettings(AdaptiveBitrateControlSettings abcSettings) {
        this.abcSettings = abcSettings;
    }

    public void setAudioSettings(AudioSettings aSettings) {
        this.aSettings = aSettings;
    }

    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    public void setAuthUser(String authUser) {
        this.authUser = authUser;
    }

    public void setCertificates(List<String> sslCertificates) {
        this.sslCertificates = sslCertificates;
    }

    public void setEventListener(INsxEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setHaveAudio(boolean haveAudio) {
        this.haveAudio = haveAudio;
    }

    public void setHaveVideo(boolean haveVideo) {
        this.haveVideo = haveVideo;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setLogSettings(Logging.LogSettings logSettings) {
        this.logSettings = logSettings;
    }

    public void setMp4Path(String mp4Path) {
        this.mp4Path = mp4Path;
    }

    /**
     * Delegates to setPreviewSurface, so both setters write the same field and a later call to
     * either one replaces the other's value.
     */
    @Deprecated
    public void setPreviewHolder(SurfaceHolder previewHolder) {
        setPreviewSurface(previewHolder);
    }

    public void setPreviewSurface(Object surface) {
        this.previewSurface = surface;
    }

    public void setRecordMp4(boolean recordMp4) {
        this.recordMp4 = recordMp4;
    }

    public void setSendRtmp(boolean sendRtmp) {
        this.sendRtmp = sendRtmp;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setVideoSettings(VideoSettings vSettings) {
        this.vSettings = vSettings;
    }
}

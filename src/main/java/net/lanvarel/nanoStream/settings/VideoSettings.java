/*
 * Describes the video side of a stream: resolutions and bitrates for input, streaming and local
 * recording, frame rate, key-frame interval, source type, camera options, aspect ratio, resize
 * mode, and optional screen-capture or file sources. The has-flags for screen capture and file
 * source come from the attached settings' isValied at the moment each setter runs, and they are
 * not re-evaluated later. The no-argument constructor sets complete defaults, and the copy
 * constructor takes every field from another instance. The long constructor sets only the core
 * fields.
 */
package net.lanvarel.nanoStream.settings;

import net.lanvarel.nanoStream.streamer.INanoStream;
import net.lanvarel.nanoStream.streamer.util.AspectRatio;
import net.lanvarel.nanoStream.streamer.util.Resolution;

public class VideoSettings {

    /**
     * Each mode carries an int code, read back through getValue.
     */
    public enum ResizeMode {
        CROP(0),
        LETTERBOX(1);

        private int value;

        ResizeMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Labels are chosen by the int code rather than the constant name, and they are upper
            // case.
            switch (value) {
                case 0:
                    return "CROP";
                case 1:
                    return "LETTERBOX";
                case 2:
                    return "STRETCH";
                default:
                    return "UNKNOWN";
            }
        }
    }

    private Resolution inputResolution;
    private Resolution streamResolution;
    private Resolution localRecResolution;
    private int bitrate;
    private int localRecBitrate;
    private int frameRate;
    private int keyFrameInterval;
    private INanoStream.VideoSourceType videoSourceType;
    private boolean useAutoFocus;
    private boolean useTorch;
    private AspectRatio aspectRatio;
    private boolean hasScreenCaptureSettings;
    private ScreenCaptureSettings screenCaptureSettings;
    private boolean hasFileSource;
    private FileSourceSettings fileSourceSettings;
    private ResizeMode resizeMode;

    /**
     * Defaults to true in the no-argument constructor and changes only through
     * setHasInternalCameraSource; nothing here ties it to videoSourceType.
     */
    private boolean hasInternalCameraSource;

    /**
     * The defaults are 640x480 for all three resolutions, 500000 for both bitrates, 15 fps and a
     * key-frame interval of 5. The source is the back camera with autofocus and no torch, keeping
     * the input aspect ratio, with crop resizing and no screen-capture or file source.
     */
    public VideoSettings() {
        this.inputResolution = new Resolution(640, 480);
        this.streamResolution = new Resolution(640, 480);
        this.localRecResolution = new Resolution(640, 480);
        this.bitrate = 500000;
        this.localRecBitrate = 500000;
        this.frameRate = 15;
        this.keyFrameInterval = 5;
        this.videoSourceType = INanoStream.VideoSourceType.INTERNAL_BACK;
        this.useAutoFocus = true;
        this.useTorch = false;
        this.aspectRatio = AspectRatio.RATIO_KEEP_INPUT;
        this.hasScreenCaptureSettings = false;
        this.screenCaptureSettings = null;
        this.hasFileSource = false;
        this.fileSourceSettings = null;
        this.resizeMode = ResizeMode.CROP;
        this.hasInternalCameraSource = true;
    }

    /**
     * Copies field by field through the getters, which return the stored references. The copy
     * therefore shares the same Resolution, ScreenCaptureSettings and FileSourceSettings objects
     * with its source. Replacing a field on one instance leaves the other alone, but changing a
     * shared object affects both. A null argument throws NullPointerException.
     */
    public VideoSettings(VideoSettings videoSettings) {
        this.inputResolution = videoSettings.getInputResolution();
        this.streamResolution = videoSettings.getStreamResolution();
        this.localRecResolution = videoSettings.getLocalRecordingResolution();
        this.bitrate = videoSettings.getBitrate();
        this.localRecBitrate = videoSettings.getLocalRecordingBitrate();
        this.frameRate = videoSettings.getFrameRate();
        this.keyFrameInterval = videoSettings.getKeyFrameInterval();
        this.videoSourceType = videoSettings.getVideoSourceType();
        this.useAutoFocus = videoSettings.isUseAutoFocus();
        this.useTorch = videoSettings.isUseTorch();
        this.aspectRatio = videoSettings.getAspectRatio();
        this.hasScreenCaptureSettings = videoSettings.hasScreenCaptureSettings();
        this.screenCaptureSettings = videoSettings.getScreenCaptureSettings();
        this.hasFileSource = videoSettings.hasFileSource();
        this.fileSourceSettings = videoSettings.getFileSourceSettings();
        this.resizeMode = videoSettings.getResizeMode();
        this.hasInternalCameraSource = videoSettings.hasInternalCameraSource();
    }

    /**
     * Fields not set here keep their Java defaults. resizeMode, screenCaptureSettings and
     * fileSourceSettings stay null, and all three has-flags are false. Unlike the no-argument
     * constructor, this means no internal camera source is reported.
     */
    public VideoSettings(Resolution inputResolution, Resolution streamResolution, Resolution localRecResolution, int bitrate, int localRecBitrate, int frameRate, int keyFrameInterval, INanoStream.VideoSourceType videoSourceType, boolean useAutoFocus, boolean useTorch, AspectRatio aspectRatio) {
        this.inputResolution = inputResolution;
        this.streamResolution = streamResolution;
        this.localRecResolution = localRecResolution;
        this.bitrate = bitrate;
        this.localRecBitrate = localRecBitrate;
        this.frameRate = frameRate;
        this.keyFrameInterval = keyFrameInterval;
        this.videoSourceType = videoSourceType;
        this.useAutoFocus = useAutoFocus;
        this.useTorch = useTorch;
        this.aspectRatio = aspectRatio;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public int getBitrate() {
        return bitrate;
    }

    public FileSourceSettings getFileSourceSettings() {
        return fileSourceSettings;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public Resolution getInputResolution() {
        return inputResolution;
    }

    public int getKeyFrameInterval() {
        return keyFrameInterval;
    }

    public int getLocalRecordingBitrate() {
        return this.localRecBitrate;
    }

    public Resolution getLocalRecordingResolution() {
        return this.localRecResolution;
    }

    public ResizeMode getResizeMode() {
        return resizeMode;
    }

    public ScreenCaptureSettings getScreenCaptureSettings() {
        return screenCaptureSettings;
    }

    public Resolution getStreamResolution() {
        return streamResolution;
    }

    public INanoStream.VideoSourceType getVideoSourceType() {
        return videoSourceType;
    }

    public boolean hasFileSource() {
        return this.hasFileSource;
    }

    public boolean hasInternalCameraSource() {
        return this.hasInternalCameraSource;
    }

    public boolean hasScreenCaptureSettings() {
        return hasScreenCaptureSettings;
    }

    public boolean isUseAutoFocus() {
        return useAutoFocus;
    }

    public boolean isUseTorch() {
        return useTorch;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * The argument must be non-null because its isValied is called. hasFileSource records that
     * result only now. For example, settings from the no-argument FileSourceSettings constructor
     * give false, even if a list is set on them later.
     */
    public void setFileSourceSettings(FileSourceSettings fileSourceSettings) {
        this.fileSourceSettings = fileSourceSettings;
        this.hasFileSource = fileSourceSettings.isValied();
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setHasInternalCameraSource(boolean hasInternalCameraSource) {
        this.hasInternalCameraSource = hasInternalCameraSource;
    }

    public void setInputResolution(Resolution inputResolution) {
        this.inputResolution = inputResolution;
    }

    public void setKeyFrameInterval(int keyFrameInterval) {
        this.keyFrameInterval = keyFrameInterval;
    }

    public void setLocalRecordingBitrate(int localRecBitrate) {
        this.localRecBitrate = localRecBitrate;
    }

    public void setLocalRecordingResolution(Resolution localRecResolution) {
        this.localRecResolution = localRecResolution;
    }

    public void setResizeMode(ResizeMode resizeMode) {
        this.resizeMode = resizeMode;
    }

    /**
     * Follows the same rule as setFileSourceSettings: a null argument throws NullPointerException,
     * and the flag reflects isValied only at the time of this call.
     */
    public void setScreenCaptureSettings(ScreenCaptureSettings screenCaptureSettings) {
        this.screenCaptureSettings = screenCaptureSettings;
        this.hasScreenCaptureSettings = screenCaptureSettings.isValied();
    }

    public void setStreamResolution(Resolution streamResolution) {
        this.streamResolution = streamResolution;
    }

    public void setUseAutoFocus(boolean useAutoFocus) {
        this.useAutoFocus = useAutoFocus;
    }

    public void setUseTorch(boolean useTorch) {
        this.useTorch = useTorch;
    }

    public void setVideoSourceType(INanoStream.VideoSourceType videoSourceType) {
        this.videoSourceType = videoSourceType;
    }
}

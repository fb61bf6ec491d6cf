/*
 * Builds the fixed MediaCodec formats for recording: mono AAC-LC audio at 44100 Hz and 64 kbit/s,
 * and surface-fed AVC video at the caller's frame size, 30 fps and 8,192,000 bit/s. Audio
 * parameters come from small getters that createAacFormat itself calls, so changing a getter
 * changes both the format and any caller that reads it.
 */
package com.fenriro.sdk.internal.encoding;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

public final class MediaFormatFactory {

    private static void setIFrameInterval(MediaFormat mediaFormat) {
        // The interval is in seconds; at the 30 fps set below, 0.1333 s is about 4 frames between
        // key frames.
        mediaFormat.setFloat(MediaFormat.KEY_I_FRAME_INTERVAL, 0.1333f);
    }

    @SuppressLint("InlinedApi")
    static MediaFormat createAacFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(getAudioMime(), getSampleRate(), getChannelCount());
        format.setString(MediaFormat.KEY_MIME, getAudioMime());
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, getAacProfile());
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, getChannelMask());
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        // Fixed at 1, which matches getChannelCount because the channel mask is mono.
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        // Uses the sample-rate number as a byte count: 44100 bytes at 2 bytes per mono sample is
        // 22050 samples, half a second of audio.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, getSampleRate());
        return format;
    }

    @SuppressLint("InlinedApi")
    public static int getAacProfile() {
        return MediaCodecInfo.CodecProfileLevel.AACObjectLC;
    }

    @SuppressLint("InlinedApi")
    public static int getPcmEncoding() {
        return AudioFormat.ENCODING_PCM_16BIT;
    }

    static String getAudioMime() {
        return MediaFormat.MIMETYPE_AUDIO_AAC;
    }

    public static int getSampleRate() {
        return 44100;
    }

    public static int getBytesPerSample() {
        return 2;
    }

    static int getChannelMask() {
        return AudioFormat.CHANNEL_IN_MONO;
    }

    public static int getChannelCount() {
        // getChannelMask always returns CHANNEL_IN_MONO, so this currently always yields 1.
        return getChannelMask() == AudioFormat.CHANNEL_IN_MONO ? 1 : 2;
    }

    public static MediaFormat createVideoFormat(int videoFrameWidth, int videoFrameHeight) {
        MediaFormat format = MediaFormat.createVideoFormat(getVideoMime(),
                                                           videoFrameWidth,
                                                           videoFrameHeight);

        // Surface color format means the encoder takes frames from an input Surface rather than
        // from byte buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                          MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // 8 * 1024 * 1000 = 8,192,000 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 8 * 1024 * 1000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_CAPTURE_RATE, 30);
        setIFrameInterval(format);
        return format;
    }

    public static String getVideoMime() {
        return MediaFormat.MIMETYPE_VIDEO_AVC;
    }

}

/*
 * Audio encoding of the stream: AAC bitrate in bits per second, channel count and sample rate in
 * Hz; the defaults are the streamer's own (64 kbit/s mono at 44.1 kHz).
 */
package net.lanvarel.nanoStream.settings;

public class AudioSettings {
    private final int bitrate = 64000;
    private final int channels = 1;
    private final int samplerate = 44100;

    public int getBitrate() {
        return bitrate;
    }

    public int getChannels() {
        return channels;
    }

    public int getSamplerate() {
        return samplerate;
    }
}

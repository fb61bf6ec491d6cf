/*
 * Describes audio for consumers of an audio source. NsxAudioFormat is a mutable triple of
 * encoding, sample rate and channel count, and AudioEncoding names the sample encoding together
 * with an integer code. The two callback interfaces deliver either a level value or raw capture
 * buffers with their size and timestamp.
 */
package net.lanvarel.nanoStream.streamer.audioSource;

import java.nio.ByteBuffer;

/**
 * An audio source: consumers register for its level and its raw capture buffers, and share the
 * nested types to describe formats.
 */
public interface INsxAudioSource {

    void addAudioLevelCallback(IAudioLevelCallback callback);

    void removeAudioLevelCallback(IAudioLevelCallback callback);

    void addAudioBufferCallback(IAudioBufferCallback callback);

    void removeAudioBufferCallback(IAudioBufferCallback callback);

    /**
     * Abstraction class to handle audio formats.
     *
     */
    class NsxAudioFormat {
        /**
         * All three fields stay mutable through the setters, and neither the constructor nor the
         * setters validate, so zero or negative rates and counts are stored as given.
         */
        private AudioEncoding mEncoding;
        private int mSamplerate;
        private int mChannels;

        /**
         * Creates an instance of a audio format which consists of an audio encoding, the samplerate
         * and the count of channels.
         *
         * @param encoding the audio encoding
         * @param samplerate the samplerate
         * @param channels the count of channels
         */
        public NsxAudioFormat(AudioEncoding encoding, int samplerate, int channels) {
            mEncoding = encoding;
            mSamplerate = samplerate;
            mChannels = channels;
        }

        /**
         * Returns the count of channels of the format
         *
         * @return the count of channels of the format
         */
        public int getChannelCount() {
            return mChannels;
        }

        /**
         * Returns the encoding of the format
         *
         * @return the encoding of the format
         */
        public AudioEncoding getEncoding() {
            return mEncoding;
        }

        /**
         * Returns the samplerate
         *
         * @return the samplerate of the format
         */
        public int getSamplerate() {
            return mSamplerate;
        }

        /**
         * Sets the channel count of the format
         *
         * @param channels the channel count
         */
        public void setChannelCount(int channels) {
            mChannels = channels;
        }

        /**
         * Sets the encoding of the format
         *
         * @param encoding the encoding
         */
        public void setEncoding(AudioEncoding encoding) {
            mEncoding = encoding;
        }

        /**
         * Sets the samplerate of the format
         *
         * @param samplerate the samplerate
         */
        public void setSamplerate(int samplerate) {
            mSamplerate = samplerate;
        }

        @Override
        public String toString() {
            // Calls mEncoding.toString() explicitly, so a format built with a null encoding throws
            // NullPointerException here instead of printing "null".
            return "Samplerate: " + mSamplerate + " Channle count: " + mChannels + " Encoding: " + mEncoding.toString();
        }
    }


    /**
     * Determines the Audio Encoding which is used by the implementation
     *
     */
    enum AudioEncoding {
        /** PCM 16 bit */
        ENCODING_PCM_16BIT(2);

        private int value;

        private AudioEncoding(int value) {
            this.value = value;
        }

        /**
         * Returns the assigned code, not the ordinal, which is 0 for the only constant.
         */
        public int toInt() {
            return this.value;
        }

        /**
         * Chooses the label from the numeric code, so a constant added with a code that has no
         * case prints "unknown".
         */
        public String toString() {
            switch(this.value) {
                case 2:
                    return "PCM 16 bit";
                default: return "unknown";
            }
        }
    }


    /**
     * The interface to implement a callback for the audio level.
     *
     */
    interface IAudioLevelCallback {
        /**
         * This method is called with the current audio level
         *
         * @param audioLevel the current audio level
         */
        void onAudioLevel(double audioLevel);
    }



    /**
     * The interface to implement a callback for the audio capture buffer.
     *
     */
    interface IAudioBufferCallback {
        /**
         * This method is called if new audio buffers from the audio source are received
         *
         * @param audioBuffer the audio buffer
         * @param size              the size
         * @param timestamp         the timestamp of the buffer
         */
        void onAudioBuffer(ByteBuffer audioBuffer, int size, long timestamp);
    }
}

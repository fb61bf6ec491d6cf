/*
 * Plays an RTMP stream by pulling compressed audio and video frames from a native RTMPSource,
 * decoding them with MediaCodec and pacing the output against a wall clock. The public INsxPlayer
 * methods run on the caller's thread and control a single PlayerThread. PlayerThread connects,
 * waits for track formats, configures the decoders, then loops: it reads metadata, one video frame
 * and one audio frame per pass, rebases their timestamps and queues them. Two render threads drain
 * the decoders, hold each buffer until it is due, and then render video to the Surface or write
 * PCM to an AudioTrackHolder. setSettings must come before start(), because start() throws while
 * the state is still IDLE; state, the rebasing fields and lastPackTime are shared across all these
 * threads without a common lock.
 */
package net.lanvarel.nanoStream.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import net.lanvarel.nanoStream.streamer.Logging;
import net.lanvarel.nanoStream.util.NsxEvent;
import net.lanvarel.nanoStream.util.NsxResults;
import net.dortavo.rtmp.jni.MediaData;
import net.dortavo.rtmp.jni.MetaData;
import net.dortavo.rtmp.jni.RTMPSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RTMP player that decodes audio and video with MediaCodec and renders them on a Surface and an AudioTrack.
 */
public class NsxPlayer implements INsxPlayer {
    private static final String LOG_TAG = "NsxPlayer";

    /**
     * Added to the start time given to the video render thread only, so video runs this far behind
     * audio: with start time T, a video frame of pts 1000 is due at T+1150 while audio of pts 1000
     * is due at T+1000.
     */
    private static final int VIDEO_OFFSET_MS = 150; // audio/video sync offset

    /**
     * Both AudioTrack creation paths size their buffer as getMinBufferSize times this factor,
     * truncated to int.
     */
    private static final double AUDIO_BUFFERSIZE_MULTIPLIER = 2; // multiply audiotrack buffer by factor

    private static final boolean ENABLE_VIDEO_CLOCK = true; // pace video output by the playback clock
    private static final boolean ENABLE_AUDIO_CLOCK = true; // pace audio output by the playback clock
    /**
     * Read by PlayerThread.setSurface: with this true, passing the Surface it already holds
     * returns at once instead of rebuilding the video decoder.
     */
    private static final boolean SKIP_SETSURFACE_EQUAL_REFERENCE = true; // skip setSurface if reference fits
    private static final boolean ENABLE_PAUSING = true; //enable pausing
    /**
     * When true, the second video frame of a session has loadNewFrame cleared in the pass where
     * its dts becomes diffBetweenFirstAndSecondFrame.
     */
    private static final boolean ENABLE_FASTSWITCH_2 = true; // skip the second video frame
    private static final boolean ENABLE_FASTSWITCH_1 = false; // enables faster switching (sps/pps)
    private static final boolean ENABLE_AUDIO_FORMAT_CHANGE = true; // enables change of audio format on the fly
    private static final boolean ENABLE_TIMESTAMP_MANIPULATION = false;

    /**
     * Written by the caller thread, PlayerThread and both render threads with no lock; the render
     * threads move it to STARTED when the first buffer after buffering, seeking or pausing is
     * released.
     */
    private PlayerState mState;
    private Logging.LogSettings mLogSettings;
    private PlayerSettings mSettings;
    private Surface mSurface;
    private IPlayerEventListener mPlayerEventListener;
    private PlayerThread mPlayerThread;
    private Object mContext;
    private int mAudioVolume;

    private long mDuration;

    /**
     * Serializes the three surface callbacks so that storing mSurface and handing it to a running
     * PlayerThread happen as one step.
     */
    private ReentrantLock lockSurface;

    private MediaFormat mVideoFormat = null;
    private MediaFormat mAudioFormat = null;

    /**
     * Toggled only by pause(): the first call pauses the thread, the next one resumes it.
     */
    private Boolean mIsPaused = false;
    /**
     * Set by PlayerThread.SeekTo and cleared by whichever render thread first releases a buffer
     * after the seek; while true, result 207 and the inactivity timeout are ignored by the read
     * loop, and further seeks are refused.
     */
    private Boolean mIsSeeking = false;

    /**
     * Leaves the player IDLE with volume 80 and the timestamp rebasing state cleared; the first
     * video and audio timestamps start at Long.MAX_VALUE so Math.min later ignores a track that
     * delivered nothing.
     */
    public NsxPlayer() {
        super();

        mVideoFormat = null;
        mAudioFormat = null;
        lockSurface = null;
        firstMediaData = true;
        timestampOffset = 0;
        mFirstVideoTimestamp = Long.MAX_VALUE;
        mFirstAudioTimestamp = Long.MAX_VALUE;
        secondMediaData = false;
        diffBetweenFirstAndSecondFrame = 0;
        inputAudioFrames = 0;
        outPutAudioFrames = 0;

        mLogSettings = null;
        setState(PlayerState.IDLE);
        mSettings = new PlayerSettings();
        mSurface = null;
        setPlayerEventListener(null);
        setContext(null);
        setAudioVolume(80);
        mPlayerThread = null;
        mDuration = 0;

        lockSurface = new ReentrantLock();
        firstMediaData=true;
        timestampOffset=0;
        diffBetweenFirstAndSecondFrame=0;

        metadataListeners = new ArrayList<IMetadataListener>();
        metaData="";
    }

    /**
     * Listener calls happen synchronously on whichever thread raises the event, which may be the
     * caller, PlayerThread, a render thread or the seek task; with no listener the event is
     * dropped.
     */
    private void sendEvent(int aEvent, int aResult) {
        if (mPlayerEventListener != null)
            mPlayerEventListener.onPlayerEvent(new NsxEvent(aEvent, aResult), this);
    }

    private void setState(PlayerState aState) { mState = aState; }

    @Override
    public void addMetaDataListener(IMetadataListener listener){
        metadataListeners.add(listener);
    }

    @Override
    public boolean canPause() {
        return ENABLE_PAUSING;
    }

    @Override
    public Boolean canPrepare() {
        // check if player supports prepare function
        return Boolean.FALSE;
    }

    @Override
    public Boolean canPrepareAsync() {
        // check if player supports prepareAsync function
        return Boolean.FALSE;
    }

    /**
     * Stays false until PlayerThread has received track info and asked RTMPSource.CanSeek, whose 0
     * result means seekable.
     */
    @Override
    public boolean canSeekBackward() {
        if (mPlayerThread != null) {
            return mPlayerThread.CanSeek();
        }
        return false;
    }

    @Override
    public boolean canSeekForward() {
        if (mPlayerThread != null) {
            return mPlayerThread.CanSeek();
        }
        return false;
    }

    /**
     * Stops without sending stop events, then forces IDLE, so start() refuses to run until
     * setSettings is called again.
     */
    @Override
    public void close() {
        stop(true);
        mState = PlayerState.IDLE;
    }

    @Override
    public MediaFormat getAudioFormat() {
        return mAudioFormat;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getAudioVolume() {
        return mAudioVolume;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public Object getContext() {
        return mContext;
    }

    @Override
    public int getCurrentPosition() {
        if (mPlayerThread != null)
            return mPlayerThread.GetCurrentPosition();
        return 0;
    }

    /**
     * Set by PlayerThread from RTMPSource.GetDuration once track info arrives and reset to 0 by
     * setSettings; the long is truncated to int.
     */
    @Override
    public int getDuration() {
        return (int) mDuration;
    }

    /**
     *  Get the current frame dropping mode defined in the Player-Settings.
     */
    public FrameDroppingMode getFrameDroppingMode() {
        // Falls back to DROP_NO_FRAMES once release() has dropped the settings.
        FrameDroppingMode frameDroppingMode = FrameDroppingMode.DROP_NO_FRAMES;
        if (mSettings != null)
            frameDroppingMode = mSettings.getFrameDroppingMode();

        return frameDroppingMode;
    }

    @Override
    public PlayerSettings getSettings() {
        // Hands out a copy, so changes by the caller do not reach the PlayerSettings object a
        // running thread reads.
        PlayerSettings result = new PlayerSettings(mSettings);
        return result;
    }

    @Override
    public PlayerState getState() {
        return mState;
    }

    @Override
    public MediaFormat getVideoFormat() {
        return mVideoFormat;
    }

    @Override
    public boolean isPlaying() {
        // True for as long as the thread runs, which includes buffering, paused, seeking and the
        // reconnect passes of endless mode.
        return (mPlayerThread != null) && mPlayerThread.isAlive();
    }

    /**
     * Pausing is a toggle; if the stream cannot pause (RTMPSource.CanPause was not 0) the call
     * stops playback and sends stop events, and with no thread it only marks the player STOPPED.
     */
    @Override
    public void pause() {
        if (mPlayerThread != null) {
            Boolean canPause = mPlayerThread.canPause();
            if(canPause){
                if(mIsPaused==false){
                    mPlayerThread.Pause();
                    mIsPaused = true;
                }else{
                    mPlayerThread.Unpause();
                    mIsPaused = false;
                }
            }else{
                stop(false);
            }
        }else{
            stop(true);
        }
    }

    @Override
    public void prepare() {
        // note: no preparation yet
    }

    @Override
    public void prepareAsync() {
        // note: no async preparation yet
    }

    /**
     * close() runs first so the thread is exited and joined before its reference, listener and
     * settings are dropped.
     */
    @Override
    public void release() {
        close();
        mSettings = null;
        mPlayerEventListener = null;
        mPlayerThread = null;
        mState = PlayerState.IDLE;
    }

    @Override
    public void removeMetaDataListener(IMetadataListener listener){
        metadataListeners.remove(listener);
    }

    /**
     * PlayerThread.SeekTo also ignores the request unless the stream is seekable, no seek is
     * running and the thread is not paused; aMs is used as milliseconds throughout.
     */
    @Override
    public void seekTo(int aMs) {
        if (mPlayerThread != null)
            mPlayerThread.SeekTo(aMs);
    }

    @Override
    public void setAudioVolume(int aVolume) {
        mAudioVolume = aVolume;
    }

    @Override
    public void setContext(Object aContext) {
        mContext = aContext;
    }

    /**
     * Log level and enable flag apply at once; the log path, file name and native level are only
     * read when PlayerThread next creates an RTMPSource.
     */
    @Override
    public void setLogSettings(Logging.LogSettings aLogSettings) {
        mLogSettings = aLogSettings;
        if (mLogSettings != null) {
            Logging.setApplicationLogLevel(mLogSettings.getLogLevel());
            Logging.enableLog(mLogSettings.getLogEnabled());
        }
    }

    @Override
    public void setPlayerEventListener(IPlayerEventListener aPlayerEventListener) {
        mPlayerEventListener = aPlayerEventListener;
    }

    /**
     * Resets the per-session fields and moves to INITIALIZED, the state start() needs; the values
     * are copied into the same PlayerSettings object a running PlayerThread holds.
     */
    @Override
    public void setSettings(PlayerSettings aSettings) {
        setState(PlayerState.INITIALIZED);

        mDuration = 0;
        mIsSeeking = mIsPaused = Boolean.FALSE;
        mVideoFormat = null;
        mAudioFormat = null;

        firstMediaData = true;
        timestampOffset = 0;
        diffBetweenFirstAndSecondFrame=0;

        mSettings.copy(aSettings);
    }

    /**
     * Throws while IDLE, that is before setSettings or after close()/release(); otherwise it
     * resets the timestamp rebasing, replaces any running thread and reports BUFFERING with event
     * (0, 4).
     */
    @Override
    public void start() {
        if (mState.equals(PlayerState.IDLE)) {
            throw new IllegalStateException("No surface available!");
        }

        firstMediaData=true;
        timestampOffset = 0;
        mFirstVideoTimestamp = Long.MAX_VALUE;
        mFirstAudioTimestamp = Long.MAX_VALUE;
        lastPackTime = System.currentTimeMillis();
        // Exits and joins a previous thread silently before a new one is built; stop returns early
        // if the state already is STOPPING, or STOPPED with the thread ended.
        stop(true); // ensure stop of current thread

        mPlayerThread = new PlayerThread(mSurface, mSettings);
        if (!mPlayerThread.isAlive()) {
            mPlayerThread.start();
            setState(PlayerState.BUFFERING);
            sendEvent(0, 4);
        }
    }

    @Override
    public void stop() {
        stop(false);
    }

    /**
     * Moves to STOPPING, asks the thread to exit and blocks in join until it has drained its
     * render threads and released its resources, then moves to STOPPED; events (0, 11) and (0, 1)
     * are sent unless suppressed.
     */
    public void stop(boolean aIgnoreSendingEvents) {
        if (mPlayerThread != null) {
            if (getState().equals(PlayerState.STOPPING) || (getState().equals(PlayerState.STOPPED) && !mPlayerThread.isAlive())) {
                return;
            }
            setState(PlayerState.STOPPING);
            if (!aIgnoreSendingEvents)
                sendEvent(0, 11);

            // exit() also clears the endless flags, so the thread's outer do-while ends after the
            // current pass.
            mPlayerThread.exit();
            try {
                // If the join is interrupted the reference is kept and the state still becomes
                // STOPPED.
                mPlayerThread.join();
                mPlayerThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            setState(PlayerState.STOPPED);
            if (!aIgnoreSendingEvents)
                sendEvent(0, 1);
        } else {
            setState(PlayerState.STOPPED);
        }
    }

    /**
     * aFormat and aHeight are only logged; the Surface is forwarded, and PlayerThread.setSurface
     * ignores it when it is the reference it already holds.
     */
    @Override
    public void surfaceChanged(Surface aObject, int aFormat, int aHeight) {
        lockSurface.lock();
        try {
            Logging.log(Logging.LogLevel.INFO, LOG_TAG, "surfaceChanged: " + aFormat + "x" + aHeight);
            // TODO: set format if there is something to be changed!?
            mSurface = aObject;

            if (mPlayerThread != null)
                mPlayerThread.setSurface(mSurface);
        } finally {
            lockSurface.unlock();
        }
    }

    /**
     * Only stores the Surface: a running thread is not told, and the stored value is given to the
     * next PlayerThread created by start().
     */
    @Override
    public void surfaceCreated(Surface aObject) {
        lockSurface.lock();
        try {
            Logging.log(Logging.LogLevel.INFO, LOG_TAG, "surfaceCreated");
            mSurface = aObject;
        } finally {
            lockSurface.unlock();
        }

        // TODO: start playing when surface is available?
    }

    /**
     * Passing null makes PlayerThread disable rendering, stop the video render thread and rebuild
     * the decoder without an output surface.
     */
    @Override
    public void surfaceDestroyed(Surface aObject) {
        lockSurface.lock();
        try {
            Logging.log(Logging.LogLevel.INFO, LOG_TAG, "surfaceDestroyed");
            mSurface = null;

            if (mPlayerThread != null)
                mPlayerThread.setSurface(null);
        } finally {
            lockSurface.unlock();
        }
    }

    /**
     * Wraps AudioTrack so updateFormat can swap in a new track while RenderThreadAudio keeps the
     * same holder; mObjectLock guards the swap against flush, pause, play and stop.
     */
    private class AudioTrackHolder {
        private AudioTrack mAudioTrack;
        private final Object mObjectLock = new Object();

        public AudioTrackHolder(int aStreamType, int aSampleRateInHz, int aChannelConfig, int aAudioFormat, int aBufferSizeInBytes, int aMode) {
            mAudioTrack = null;
            mAudioTrack = new AudioTrack(aStreamType, aSampleRateInHz, aChannelConfig, aAudioFormat, aBufferSizeInBytes, aMode);
        }

        public void flush() {
            synchronized (mObjectLock) {
                if (mAudioTrack != null)
                    mAudioTrack.flush();
            }
        }

        public void pause() {
            synchronized (mObjectLock) {
                if (mAudioTrack != null)
                    mAudioTrack.pause();
            }
        }

        public void play() {
            synchronized (mObjectLock) {
                if (mAudioTrack != null)
                    mAudioTrack.play();
            }
        }

        public void release() {
            if (mAudioTrack != null) {
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }

        public void stop() {
            synchronized (mObjectLock) {
                if (mAudioTrack != null)
                    mAudioTrack.stop();
            }
        }

        /**
         * Replaces the track only when the decoder's sample rate or channel count differs, and
         * returns true only then. Example: a 44100 Hz stereo track and a format of 48000 Hz, 1
         * channel give a new 48000 Hz mono 16-bit track with twice the minimum buffer, already
         * playing. A null track, null format or a format without both keys returns false.
         */
        public boolean updateFormat(MediaFormat aFormat) {
            synchronized (mObjectLock) {
                boolean formatChanged = false;
                if ((mAudioTrack != null) && (aFormat != null)) {
                    int oldSampleRate = mAudioTrack.getSampleRate();
                    int oldChannelCount = mAudioTrack.getChannelCount();

                    if (aFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE) && aFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                        int newSampleRate = aFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        int newChannelCount = aFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

                        if ((oldSampleRate != newSampleRate) || (oldChannelCount != newChannelCount)) {

                            if (ENABLE_AUDIO_FORMAT_CHANGE) {
                                Logging.log(Logging.LogLevel.INFO, LOG_TAG, "Switching audio format");
                                mAudioTrack.pause();
                                mAudioTrack.flush();
                                mAudioTrack.release();
                                mAudioTrack = null;

                                // A channel count of 1 selects mono; every other count, such as 6,
                                // selects stereo.
                                int channelConfig = (1 == newChannelCount ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO);
                                int minBufferSize = AudioTrack.getMinBufferSize(newSampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
                                int bufferSize = (int) (minBufferSize * AUDIO_BUFFERSIZE_MULTIPLIER);

                                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, newSampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
                                mAudioTrack.play();
                                formatChanged = true;
                            }
                        }
                    }
                }
                return formatChanged;
            }
        }

        /**
         * Returns -1 when no track exists; otherwise the AudioTrack.write result, which in
         * MODE_STREAM blocks until the data has been taken into the track's buffer.
         */
        public int write(byte[] aAudioData, int aOffset, int aDataSize) {
            if (mAudioTrack != null) {
                return mAudioTrack.write(aAudioData, aOffset, aDataSize);
            } else {
                return -1;
            }
        }
    }

    /**
     * First raw dts of each track, captured in the first read pass; Long.MAX_VALUE while that
     * track has delivered nothing.
     */
    private long mFirstAudioTimestamp;

    private long mFirstVideoTimestamp;

    /**
     * Subtracted from every pts and dts after the first pass. Example: first video dts 5000 and
     * first audio dts 4980 give 4980, so a later video pts of 5040 becomes 60.
     */
    private long timestampOffset;

    /**
     * True until the end of the first read pass that delivers a frame; frames read in that pass
     * get pts and dts 0.
     */
    private Boolean firstMediaData;

    /**
     * Set after the first pass; the next video frame read stores its rebased dts in
     * diffBetweenFirstAndSecondFrame, which both render clocks subtract, so every frame becomes
     * due that much later. Example: a rebased second dts of 60 delays all output by 60 ms.
     */
    private boolean secondMediaData;
    private long diffBetweenFirstAndSecondFrame;

    private long inputAudioFrames;
    private long outPutAudioFrames;

    /**
     * Drains decoded video, holds each buffer until it is due and releases it to the Surface. A
     * frame is due once pts in ms is no larger than (now - mStartMs) + mSeekTime -
     * diffBetweenFirstAndSecondFrame. Example: mStartMs = T+150, mSeekTime 0, difference 40: a
     * frame of pts 1000 is released at T+1190.
     */
    private class RenderThreadVideo extends Thread
    {
        private static final String LOG_TAG = "RenderThreadVideo";
        private boolean mExit = false;
        private boolean mEos = false;
        private long mStartMs = 0;
        private int mCurrentPosition = 0;
        private long mSeekTime = 0;
        private Boolean mPause = false;
        private Boolean mDoRender = true;

        private MediaCodec mDecoder;

        public RenderThreadVideo(MediaCodec aDecoder) {
            mDecoder = aDecoder;
        }

        /**
         * Rebases the clock after a seek or resume: from now on position aSeekTime counts as being
         * reached at aStartMs, and output continues.
         */
        public void EndPauseSeek(long aStartMs, long aSeekTime) {
            mStartMs = aStartMs;
            mSeekTime = aSeekTime;
            mPause = false;
        }

        public int GetCurrentPosition() {
            return mCurrentPosition;

        }

        /**
         * With false, buffers are still released but never rendered, which keeps the decoder
         * draining without a Surface.
         */
        public void SetRendering(boolean aDoRender)
        {
            mDoRender = aDoRender;
        }

        public void StartPauseSeek()
        {
            mPause = true;
        }

        public void eos() {
            mEos = true;
        }

        public void exit() {
            mExit = true;
        }

        public long getSeekTime() { return mSeekTime; }

        @Override
        public void run()
        {
            // Output buffer indexes from dequeueOutputBuffer point into this array, so it is
            // refreshed on INFO_OUTPUT_BUFFERS_CHANGED.
            ByteBuffer[] codecOutputBuffers = mDecoder.getOutputBuffers();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            while (!mExit && !interrupted())
            {
                // -1 equals MediaCodec.INFO_TRY_AGAIN_LATER, so a dequeue that throws is handled
                // like an empty poll.
                int res = -1;

                try {
                    // Waits at most 1000 microseconds, so the loop polls about once per
                    // millisecond and notices exit and pause quickly.
                    res = mDecoder.dequeueOutputBuffer(info, 1000);
                } catch (IllegalStateException e) {
                    Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to dequeue output buffer", e);
                }

                switch (res)
                {
                    // After eos(), the first empty poll ends the thread, so output still pending
                    // in the decoder beyond that moment is not shown.
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        // no more output after end of stream
                        if (mEos)
                            mExit = true;
                        break;

                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        Logging.log(Logging.LogLevel.DEBUG, LOG_TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                        codecOutputBuffers = mDecoder.getOutputBuffers();
                        break;

                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        Logging.log(Logging.LogLevel.DEBUG, LOG_TAG, "New format " + mDecoder.getOutputFormat());
                        break;

                    default:
                    {
                        // Each decoded frame counts as activity for the PlayerThread's inactivity
                        // timeout, so output keeps playback alive even when no new input arrives.
                        lastPackTime = System.currentTimeMillis();
                        ByteBuffer buffer = codecOutputBuffers[res];

                        Logging.log(Logging.LogLevel.WARN, "RenderThreadVideo", "Output Video:  " + info.presentationTimeUs / 1000);

                        // Position in ms on the rebased timeline; PlayerThread.GetCurrentPosition
                        // prefers this value over the audio one.
                        mCurrentPosition = (int)(info.presentationTimeUs / 1000);
                        // The wait also breaks on exit or pause, so a paused thread does not sit
                        // on a frame; after an interrupt the frame is released early.
                        if (ENABLE_VIDEO_CLOCK) {
                            // wait until the frame is due
                            while (!mExit && !mPause && (info.presentationTimeUs / 1000 > ((System.currentTimeMillis() - mStartMs) + mSeekTime - diffBetweenFirstAndSecondFrame))) {
                                try {
                                    Thread.sleep(1);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }

                        try {
                            if (!mPause) {
                                // Only the first buffer released after buffering, seeking or
                                // pausing changes the state; the audio thread does the same, so
                                // whichever comes first sends event (0, 0) and clears mIsSeeking.
                                if (mState.equals(PlayerState.SEEKING) || mState.equals(PlayerState.BUFFERING) || mState.equals(PlayerState.PAUSED)) {
                                    mState = PlayerState.STARTED;
                                    sendEvent(0, 0);
                                    mIsSeeking = Boolean.FALSE;
                                }
                            }
                            // Frames are shown only with a Surface and while not paused; buffers
                            // dequeued during a pause are returned without display.
                            mDecoder.releaseOutputBuffer(res, mDoRender && !(mPause));
                        } catch (IllegalStateException e) {
                            Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to release output buffer", e);
                        }
                    }
                    break;

                }

                // Holds the thread while paused, polling every 10 ms; exit still ends it.
                while ((!mExit && mPause)) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }

                // An output buffer carrying the end-of-stream flag ends the thread even without
                // exit or eos.
                int flags = info.flags;
                if ((flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Logging.log(Logging.LogLevel.DEBUG, "RenderThreadVideo", "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
                    break;
                }
            } // while(!mExit)
        }

        public void setSeekTime(long aTimeStampMs) { mSeekTime = aTimeStampMs; }

        /**
         * Sets the clock origin before the thread starts, so the first frame is already compared
         * against it.
         */
        public void start(long aStartMs) {
            mStartMs = aStartMs;
            start();
        }
    }

    /**
     * Drains decoded PCM, writes it to the AudioTrackHolder and then waits until the buffer's pts
     * is due on the same clock as video, but without VIDEO_OFFSET_MS in its start time.
     */
    private class RenderThreadAudio extends Thread
    {
        private static final String LOG_TAG = "RenderThreadAudio";
        private boolean mExit = false;
        private boolean mEos = false;
        private long mStartMs = 0;
        private long mSeekTime = 0;
        private Boolean mPause = false;
        private int mCurrentPosition = 0;

        private MediaCodec mDecoder;
        private AudioTrackHolder mAudioTrack;

        public RenderThreadAudio(MediaCodec aDecoder, AudioTrackHolder aAudioTrack) {
            mDecoder = aDecoder;
            mAudioTrack = aAudioTrack;
        }

        public void EndPauseSeek(long aStartMs, long aSeekTime)
        {
            mStartMs = aStartMs;
            mSeekTime = aSeekTime;
            mPause = false;
        }

        public int GetCurrentPosition()
        {
            return mCurrentPosition;
        }

        public void StartPauseSeek() {
            mPause = true;
        }

        public void eos() {
            mEos = true;
        }

        public void exit() {
            mExit = true;
        }

        @Override
        public void run()
        {
            ByteBuffer[] audioOutputBuffers = mDecoder.getOutputBuffers();
            MediaCodec.BufferInfo audiobuf = new MediaCodec.BufferInfo();

            while (!mExit && !interrupted())
            {
                int res = -1;
                try {
                    res = mDecoder.dequeueOutputBuffer(audiobuf, 1000);
                } catch (IllegalStateException e) {
                    Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to dequeue output buffer", e);
                }

                switch (res) {
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        // no more output after end of stream
                        if (mEos)
                            mExit = true;
                        break;

                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        Logging.log(Logging.LogLevel.DEBUG, LOG_TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                        audioOutputBuffers = mDecoder.getOutputBuffers();
                        break;

                    // The track is rebuilt from the decoder's actual output rate and channel
                    // count, which can differ from the values read from the stream's track format.
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        MediaFormat outFormat = mDecoder.getOutputFormat();
                        Logging.log(Logging.LogLevel.INFO, LOG_TAG, "New audio format " + outFormat);
                        if (outFormat != null) {
                            mAudioTrack.updateFormat(outFormat);
                        } else {
                            Logging.log(Logging.LogLevel.ERROR, LOG_TAG, "New audio format null");
                        }
                        break;

                    default:
                    {
                        lastPackTime = System.currentTimeMillis();

                        ByteBuffer outBuffer = audioOutputBuffers[res];

                        Logging.log(Logging.LogLevel.WARN, "RenderThreadAudio", "Output Audio: " + audiobuf.presentationTimeUs / 1000);

                        mCurrentPosition = (int)(audiobuf.presentationTimeUs / 1000);

                        // A new array per buffer; audiobuf.size bytes are read from the buffer's
                        // current position.
                        byte[] outData = new byte[audiobuf.size];
                        outBuffer.get(outData);
                        outBuffer.clear();
                        // The write happens before the wait, so the pacing delays the next
                        // dequeue; the AudioTrack buffer already holds the samples being waited
                        // for.
                        if (audiobuf.size > 0) {
                            mAudioTrack.write(outData, 0, audiobuf.size);
                        }

                        // wait until the samples are due
                        while ((!mExit) && (!mPause) &&
                            (audiobuf.presentationTimeUs / 1000 > ((System.currentTimeMillis() - mStartMs) + mSeekTime - diffBetweenFirstAndSecondFrame))) {

                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }

                        try {
                            // TODO: check if the next block should be left out ot the audio case?!?
                            if (!mPause) {
                                if (mState.equals(PlayerState.SEEKING) || mState.equals(PlayerState.BUFFERING) || mState.equals(PlayerState.PAUSED)) {
                                    mState = PlayerState.STARTED;
                                    sendEvent(0, 0);
                                    mIsSeeking = Boolean.FALSE;
                                }
                            }

                            // Audio buffers are never rendered by the codec; the PCM has already
                            // been copied out.
                            mDecoder.releaseOutputBuffer(res, false);
                        } catch (IllegalStateException e) {
                            Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to release output buffer", e);
                        }
                    }
                    break;
                }

                while ((!mExit && mPause)) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }

                int flags = audiobuf.flags;
                if ((flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Logging.log(Logging.LogLevel.DEBUG, "RenderThreadAudio", "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
                    break;
                }
            } // end while()
        }

        public void start(long aStartMs) {
            mStartMs = aStartMs;
            start();
        }
    }

    /**
     * Runs one playback session per pass of an outer do-while, repeated while endless mode is on:
     * connect, wait for track formats, start decoders and render threads, feed frames until a
     * close condition, drain the render threads, clean up. lockVideo guards the video decoder and
     * mVideoData between the read loop, Seek, Unpause, setSurface and cleanup; lockAudio guards
     * the audio side in the read loop and cleanup; lockMetaData wraps each metadata read.
     */
    private class PlayerThread extends Thread {
        private static final String LOG_TAG = "PlayerThread";
        private AudioTrackHolder mAudioTrack;
        private MediaCodec mVideoDecoder = null;
        private MediaCodec mAudioDecoder = null;
        private RenderThreadVideo mRenderThreadVideo = null;
        private RenderThreadAudio mRenderThreadAudio = null;

        private boolean mPlayVideo = true;
        private boolean mPlayAudio = true;
        private boolean mExit = false;
        /**
         * Filled by GetTrackFormat and kept so setSurface can configure a fresh video decoder with
         * the same format.
         */
        MediaFormat formatVideo = new MediaFormat();
        MediaFormat formatAudio = new MediaFormat();

        private boolean haveVideo = false;
        private boolean haveAudio = false;

        ByteBuffer[] inputBuffersVideo = null;
        ByteBuffer[] inputBuffersAudio = null;

        private Surface mSurface;

        /**
         * Reused for every frame of its track; datasize above 0 means a frame is read but not yet
         * queued, and it is retried in the next pass.
         */
        MediaData mVideoData = null;
        MediaData mAudioData = null;
        MetaData mMetaData = null;
        private long firstMetadataPTS = 0;
        private boolean firstMetadataPackage = true;
        private ReentrantLock lockVideo = null;
        private ReentrantLock lockAudio = null;
        private ReentrantLock lockMetaData = null;
        private RTMPSource mRtmpSource = null;
        private int mSeekTimeUs = 0;
        private long mFramesQueuedVideo;
        /**
         * new Handler() binds to the Looper of the thread that constructs PlayerThread, so start()
         * must be called on a thread that has one.
         */
        private Handler timerHandler;
        private long currentTime;
        /**
         * Milliseconds without queued input or decoded output after which the read loop stops with
         * event (0, 12).
         */
        private long timeout;
        /**
         * Performs the source seek off the calling thread, flushes both decoders, rebases both
         * render clocks to now plus the buffer time and ends the pause SeekTo started. It returns
         * TRUE only when RTMPSource.Seek returned 0, and SeekTo does not wait for that result.
         */
        public class Seek extends AsyncTask<Integer, Void, Boolean> {

            @Override
            protected Boolean doInBackground(Integer... params) {
                int seekTimeUs = params[0];
                Boolean lOk = Boolean.FALSE;
                if (mRtmpSource != null) {
                    int res = mRtmpSource.Seek(seekTimeUs);
                    lockVideo.lock();
                    try {
                        if (mVideoDecoder != null) {
                            try {
                                mVideoDecoder.flush();
                            } catch (IllegalStateException e) {
                                Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to flush video decoder", e);
                            }
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } finally {
                        lockVideo.unlock();
                    }

                    if (mAudioDecoder != null) {
                        try {
                            mAudioDecoder.flush();
                        } catch (IllegalStateException e) {
                            Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to flush audio decoder", e);
                        }
                    }
                    // The buffer time gives the decoders room to refill before frames fall due.
                    // Example: buffer 500 ms and a seek to 30000 make the audio frame of pts 30000
                    // due 500 ms after this point and the video frame 650 ms after it, plus the
                    // second-frame difference.
                    long bufferMs = mSettings.getBufferTimeMs();

                    long startTime = System.currentTimeMillis() + bufferMs;
                    SetStartTime(startTime);
                    SetSeekTime(seekTimeUs);
                    if (mRenderThreadVideo != null)
                        mRenderThreadVideo.EndPauseSeek(startTime + VIDEO_OFFSET_MS, seekTimeUs);

                    if (mRenderThreadAudio != null)
                        mRenderThreadAudio.EndPauseSeek(startTime, seekTimeUs);

                    EndPauseSeek();

                    if (res == 0)
                        lOk = Boolean.TRUE;
                }
                return lOk;
            }
        }

        /**
         * mCanPause and mCanSeek hold whether RTMPSource.CanPause and CanSeek returned 0; both
         * stay false until track info has arrived.
         */
        private Boolean mCanPause = false;
        private Boolean mCanSeek = false;
        /**
         * While true the read loop reads nothing, drops pending frames and sleeps 1 ms per pass;
         * set by Pause and SeekTo, cleared by Unpause and the seek task.
         */
        private Boolean mPaused = false;
        /**
         * Last position reported; kept when neither render thread exists.
         */
        private int mLastTimestamp = 0;
        /**
         * Clock origin and seek position are kept here so setSurface can start a new video render
         * thread on the same clock.
         */
        private long mStartTime = 0;
        private long mSeekTime = 0;
        private int audioSampleRate = 44100;
        private int audioChannels = 2;
        /**
         * mEndlessMode repeats the whole session after it ends; mEndlessTrackWaiting waits for
         * track info without a limit; mStreamErrorConnect is set after result 10, so that result
         * is handled once and cleanUp closes the RTMP source even in endless mode.
         */
        boolean mEndlessMode = false;
        boolean mEndlessTrackWaiting = false;
        boolean mStreamErrorConnect = false;
        /**
         * True outside a running session, from the end of its read loop until the next session's
         * decoders start; setSurface builds no new video decoder then.
         */
        private volatile boolean mSessionDone = true;

        private PlayerSettings mSettings;

        /**
         * Captures the Surface current at start(); a null Surface configures the video decoder
         * without output.
         */
        public PlayerThread(Surface aSurface, PlayerSettings aSettings) {
            super();

            if (aSurface != null) {
                mSurface = aSurface;
            }
            else {
                mSurface = null;
            }

            mSettings = aSettings;

            lockVideo = new ReentrantLock();
            lockAudio = new ReentrantLock();
            lockMetaData = new ReentrantLock();

            mFramesQueuedVideo = 0;

            mVideoData = new MediaData();
            // Each track's MediaData is given 1 * 1024 * 1024 as its init size.
            mVideoData.init(1 * 1024 * 1024);
            mAudioData = new MediaData();
            mAudioData.init(1 * 1024 * 1024);
            mMetaData = new MetaData();

            timerHandler = new Handler();
            currentTime=0;
            lastPackTime = System.currentTimeMillis();
            timeout = mSettings.getTimeout();

            mStreamErrorConnect = false;
        }

        /**
         * On result 0, reads the sample rate and channel count, passes any codec config bytes the
         * call left in mAudioData as csd-0 and creates the audio decoder. The source's result is
         * returned even when the decoder fails, in which case haveAudio stays false.
         */
        private int getAudioTrackInfo() {
            int i = mRtmpSource.GetTrackFormat(TrackType.TRACK_AUDIO.value(), formatAudio, mAudioData);
            if (i == 0) {
                String mediaType = formatAudio.getString(MediaFormat.KEY_MIME);

                audioSampleRate = formatAudio.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                audioChannels = formatAudio.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                if (mAudioData.datasize > 0) {
                    // A separate buffer is used because mAudioData is reused for frames after this
                    // call.
                    ByteBuffer convertAudioCodecData = ByteBuffer.allocate(mAudioData.datasize);
                    convertAudioCodecData.clear();
                    int audioCodecDataOffset = mAudioData.buffer.arrayOffset();
                    convertAudioCodecData.put(mAudioData.buffer.array(), audioCodecDataOffset, mAudioData.datasize);
                    convertAudioCodecData.rewind();
                    formatAudio.setByteBuffer("csd-0", convertAudioCodecData);
                }
                try {
                    mAudioDecoder = MediaCodec.createDecoderByType(mediaType);
                    mAudioDecoder.configure(formatAudio, null, null, 0);
                    haveAudio = true;
                }
                catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return i;
        }

        /**
         * On result 0, creates the video decoder and binds it to the current Surface, which fixes
         * the output target until setSurface rebuilds it; a decoder failure leaves haveVideo false
         * but still returns 0.
         */
        private int getVideoTrackInfo() {
            int i = mRtmpSource.GetTrackFormat(TrackType.TRACK_VIDEO.value(), formatVideo, mVideoData);
            if (i == 0) {
                String mediaType = formatVideo.getString(MediaFormat.KEY_MIME);
                try {
                    mVideoDecoder = MediaCodec.createDecoderByType(mediaType);
                    formatVideo.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
                    mVideoDecoder.configure(formatVideo, mSurface, null, 0);
                    haveVideo = true;
                }
                catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            return i;
        }

        private void setExit(boolean aExit) {mExit = aExit;}

        public Boolean CanSeek() {
            return mCanSeek;
        }

        public void EndPauseSeek() {
            mPaused = Boolean.FALSE;
        }

        /**
         * Milliseconds on the rebased timeline, taken from the video render thread when present,
         * else from audio.
         */
        public int GetCurrentPosition() {
            if (mRenderThreadVideo != null) {
                mLastTimestamp = mRenderThreadVideo.GetCurrentPosition();
            }
            else if (mRenderThreadAudio != null) {
                mLastTimestamp = mRenderThreadAudio.GetCurrentPosition();
            }
            return mLastTimestamp;
        }

        public long GetSeekTime() {
            return mSeekTime;
        }

        public long GetStartTime() {
            return mStartTime;
        }

        /**
         * Order matters: marking paused first stops the read loop before the source is told to
         * pause at the current position, then both render threads hold. The position becomes the
         * seek time that Unpause resumes from; the AudioTrack itself is not paused, so audio
         * already written to it still plays out.
         */
        public void Pause() {
            StartPauseSeek();
            int currentTime = GetCurrentPosition();

            if (mRtmpSource != null)
                mRtmpSource.PauseTime(currentTime);

            if (mRenderThreadVideo != null)
                mRenderThreadVideo.StartPauseSeek();

            if (mRenderThreadAudio != null)
                mRenderThreadAudio.StartPauseSeek();

            mState = PlayerState.PAUSED;
            sendEvent(0, 10);
            // Event (0, 10) has been sent; this position is what Unpause later passes to
            // UnpauseTime and to the render clocks.
            SetSeekTime(currentTime);
            Logging.log(Logging.LogLevel.DEBUG, LOG_TAG, "Pause Time : " + currentTime);
        }

        /**
         * Refused unless seekable, not already seeking and not paused. It pauses reading and
         * rendering, reports SEEKING with event (0, 9) and starts the Seek task, then blocks the
         * caller for 250 ms; TRUE means the seek was launched, not that it succeeded.
         */
        public Boolean SeekTo(int aMs) {
            Boolean lOk = Boolean.FALSE;
            if (CanSeek() && (mIsSeeking == Boolean.FALSE) && (mPaused == Boolean.FALSE)) {
                if (mRtmpSource != null) {
                    Logging.log(Logging.LogLevel.DEBUG, LOG_TAG, "SeekTo: " + aMs + " ms");
                    StartPauseSeek();
                    if (mRenderThreadVideo != null)
                        mRenderThreadVideo.StartPauseSeek();

                    if (mRenderThreadAudio != null)
                        mRenderThreadAudio.StartPauseSeek();

                    mIsSeeking = Boolean.TRUE;
                    mState = PlayerState.SEEKING;
                    sendEvent(0, 9);

                    new Seek().execute(new Integer[] {aMs});

                    try {
                        Thread.sleep(250);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    lOk = Boolean.TRUE;
                }
            }
            return lOk;
        }

        public void SetSeekTime(long aMs) {
            mSeekTime = aMs;
        }

        public void SetStartTime(long aMs) {
            mStartTime = aMs;
        }

        public void StartPauseSeek() {
            mPaused = Boolean.TRUE;
        }

        /**
         * Resumes the source at the stored pause position, flushes both decoders so frames decoded
         * before the pause are dropped, and rebases the clocks so that position is reached after
         * the buffer time. Example: paused at 12000 with 300 ms buffer, audio of pts 12000 is due
         * 300 ms from now and video 450 ms from now. lastPackTime is refreshed so the pause length
         * does not trip the inactivity timeout.
         */
        public void Unpause() {
            long playTime = GetSeekTime();

            lastPackTime = System.currentTimeMillis();

            if (mRtmpSource != null)
                mRtmpSource.UnpauseTime(playTime);

            lockVideo.lock();
            try {
                if (mVideoDecoder != null) {
                    try {
                        mVideoDecoder.flush();
                    } catch (IllegalStateException e) {
                        Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to flush video decoder", e);
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } finally {
                lockVideo.unlock();
            }

            if (mAudioDecoder != null) {
                try {
                    mAudioDecoder.flush();
                } catch (IllegalStateException e) {
                    Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to flush audio decoder", e);
                }
            }

            long bufferMs = mSettings.getBufferTimeMs();
            long startTime = System.currentTimeMillis() + bufferMs;
            SetStartTime(startTime);

            Logging.log(Logging.LogLevel.DEBUG, LOG_TAG, "Resume: " + playTime + " ms");

            // With a buffer time, BUFFERING and event (0, 4) are reported; the first released
            // buffer moves the state back to STARTED.
            if (bufferMs > 0) {
                setState(PlayerState.BUFFERING);
                NsxPlayer.this.sendEvent(0, 4);
            }

            if (mRenderThreadVideo != null)
                mRenderThreadVideo.EndPauseSeek(startTime + VIDEO_OFFSET_MS, playTime);

            if (mRenderThreadAudio!=null)
                mRenderThreadAudio.EndPauseSeek(startTime ,playTime);

            EndPauseSeek();
        }

        public Boolean canPause() {
            return mCanPause;
        }

        /**
         * In endless mode the RTMP source survives the pass and is reused, with Init called again,
         * unless a connect error was seen; decoders, the AudioTrack and pending frame data are
         * released every pass.
         */
        public void cleanUp() {
            if (!mEndlessMode || mStreamErrorConnect) {
                cleanUpRTMP();
            }
            cleanUpVideoDecoder();
            cleanUpAudioDecoder();
            cleanUpAudioTrack();
            cleanUpAVData();
        }

        public void cleanUpAVData() {
            if (mVideoData != null) {
                mVideoData.datasize = 0;
                if (mVideoData.buffer != null)
                    mVideoData.buffer.clear();
            }

            if (mAudioData != null) {
                mAudioData.datasize = 0;
                if (mAudioData.buffer != null)
                    mAudioData.buffer.clear();
            }
        }

        public void cleanUpAudioDecoder() {
            lockAudio.lock();
            try {
                if (mAudioDecoder != null) {
                    try {
                        mAudioDecoder.stop();
                    } catch (Exception e) {
                        Logging.log(Logging.LogLevel.WARN, LOG_TAG, "Failed to stop audio decoder");
                    }

                    try {
                        mAudioDecoder.release();
                    } catch (Exception e) {
                        Logging.log(Logging.LogLevel.WARN, LOG_TAG, "Failed to release audio decoder");
                    }
                    mAudioDecoder = null;
                }
            } finally {
                lockAudio.unlock();
            }
        }

        public void cleanUpAudioTrack() {
            if (mAudioTrack != null) {
                mAudioTrack.stop();
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }

        public void cleanUpRTMP() {
            if (mRtmpSource != null) {
                mRtmpSource.Close();
                mRtmpSource.Release();
                mRtmpSource = null;
            }
        }

        public void cleanUpVideoDecoder() {
            lockVideo.lock();
            try {
                if (mVideoDecoder != null) {
                    try {
                        mVideoDecoder.stop();
                    } catch (Exception e) {
                        Logging.log(Logging.LogLevel.WARN, LOG_TAG, "Failed to stop video decoder");
                    }

                    try {
                        mVideoDecoder.release();
                    } catch (Exception e) {
                        Logging.log(Logging.LogLevel.WARN, LOG_TAG, "Failed to release video decoder");
                    }
                    mVideoDecoder = null;
                }
            } finally {
                lockVideo.unlock();
            }
        }

        /**
         * Clearing the endless flags ends both the outer do-while and any unlimited wait for track
         * info.
         */
        public void exit() {
            setExit(true);
            mEndlessMode = false;
            mEndlessTrackWaiting = false;
        }

        /**
         * Resets the per-run flags so a thread object starts from defaults; the settings are read
         * here, after start(), so they reflect the settings object at that time.
         */
        @Override
        public void run() {
            setExit(false);
            mPaused = false;
            mFramesQueuedVideo = 0;
            haveVideo = false;
            haveAudio = false;
            mStreamErrorConnect = false;
            audioSampleRate = 44100;
            audioChannels = 2;

            mEndlessMode = mSettings.getEndlessMode();
            // A track timeout of 0 or less means waiting for track info with no limit.
            mEndlessTrackWaiting = (mSettings.getTrackTimeout() <= 0);

            // be sure wait for track time is a multiple of 100
            if ((mSettings.getTrackTimeout()  % 100) > 0 )
                mSettings.setTrackTimeout(mSettings.getTrackTimeout() + (100 - (mSettings.getTrackTimeout()  % 100)));

            // wait at least one loop for track info
            int maxMissingTrackInfoLoops = (int)(mSettings.getTrackTimeout() / 100);
            // With a track timeout of 250 ms, rounded up to 300 above, this gives 3 polls about
            // 100 ms apart; a timeout of 0 or less ends here at 1, but unlimited waiting never
            // counts the loops.
            if (maxMissingTrackInfoLoops < 1)
                maxMissingTrackInfoLoops = 1;

            // Each pass is one session; continue inside this do-while jumps straight to the
            // while(mEndlessMode) test.
            do {
                firstMediaData = true;
                secondMediaData = false;
                timestampOffset = 0;
                mFirstVideoTimestamp = Long.MAX_VALUE;
                mFirstAudioTimestamp = Long.MAX_VALUE;
                diffBetweenFirstAndSecondFrame = 0;
                if (mRtmpSource == null) {
                    mRtmpSource = new RTMPSource();
                    int res;
                    if (mLogSettings != null) {
                        res = mRtmpSource.Create(mSettings.getLicense(), mLogSettings.getLogPath() + mLogSettings.getLogFileName(), mLogSettings.getNativeLogLevel(), mLogSettings.getLogEnabled());
                    } else {
                        res = mRtmpSource.Create(mSettings.getLicense(), "", 0, 0);
                    }

                    // exit() only raises flags, so the pass carries on: the raised mExit skips the
                    // track wait and the read loop, the untouched results then lead to STOPPED
                    // with event (0, 6), and cleanUp releases the source.
                    if (res != 0) {
                        sendEvent(3, res);
                        Logging.log(Logging.LogLevel.ERROR, LOG_TAG, "RTMPSource Init failed with code: " + res + " - " + NsxResults.GetDescription(res));
                        exit();
                    }
                }

                // The certificate list is copied into an array for the native call.
                String lCertificates[] = new String[(int)mSettings.getCertificates().size()];
                for (int i = 0; i < mSettings.getCertificates().size(); i++)
                    lCertificates[i] = mSettings.getCertificates().get(i);

                // Init runs every pass, also on a source kept from the previous endless pass; a
                // failure takes the same exit path as a failed Create.
                int res = mRtmpSource.Init(mSettings.getUrl(), mSettings.getStreamname(), true, true, mSettings.getAuthUsername(), mSettings.getAuthPassword(), mSettings.verifyCertificate() ? 1 : 0, lCertificates);
                if (res != 0) {
                    sendEvent(3, res);
                    Logging.log(Logging.LogLevel.ERROR, LOG_TAG, "RTMPSource Init failed with code: " + res + " - " + NsxResults.GetDescription(res));
                    exit();
                }

                // The local flags are cleared as each track's format arrives, so found tracks are
                // not polled again; the loop ends when both are found, the poll count runs out or
                // exit is requested.
                mPlayVideo = mSettings.getVideoPlayback();
                mPlayAudio = mSettings.getAudioPlayback();
                boolean lPlayVideo = mPlayVideo;
                boolean lPlayAudio = mPlayAudio;

                haveVideo = false;
                haveAudio = false;
                // 8 means no track info received yet
                int resVideo = 8;
                int resAudio = 8;
                int missingTrackInfoLoop = 0;

                // Example: 3 allowed polls, video found on the first, audio never found: the loop
                // runs all 3 polls, resVideo is 0 and resAudio holds the last result from the
                // source.
                while ((missingTrackInfoLoop < maxMissingTrackInfoLoops) && (lPlayVideo || lPlayAudio) && (!mExit)) {
                    // do Timeout logic only if we wait for real then leave silently after user defined timeout
                    if (!mEndlessTrackWaiting)
                        missingTrackInfoLoop++;

                    if (lPlayVideo && (resVideo != 0)) {
                        resVideo = getVideoTrackInfo();
                        if (resVideo == 0)
                            lPlayVideo = false;
                    }

                    if (lPlayAudio && (resAudio != 0)) {
                        resAudio = getAudioTrackInfo();
                        if (resAudio == 0)
                            lPlayAudio = false;
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // handle abort
                if (mExit) {
                    haveAudio = false;
                    haveVideo = false;
                }

                // Only when neither track got any answer other than 8, for example audio disabled
                // and video never answering; in endless mode the pass repeats without cleanUp and
                // reuses the connected source.
                if ((resVideo == 8) && (resAudio == 8)) {
                    if (mEndlessMode) {
                        // do not set stopped or error if we auto restart
                        continue;
                    } else {
                        mState = PlayerState.STOPPED;
                        sendEvent(0, 6);
                        setExit(true);
                    }
                } else {
                    // Duration and the seek and pause abilities are queried only after track info
                    // exists.
                    mDuration = mRtmpSource.GetDuration();
                    mCanSeek = mRtmpSource.CanSeek() == 0;
                    mCanPause = mRtmpSource.CanPause() == 0;

                    // set formats + send events
                    if (haveVideo) {
                        mVideoFormat = formatVideo;
                        Logging.log(Logging.LogLevel.INFO, LOG_TAG, "Video Format : " + mVideoFormat);
                        // send event after size info is set
                        sendEvent(0, 7);
                    }

                    if (haveAudio) {
                        mAudioFormat = formatAudio;
                        Logging.log(Logging.LogLevel.INFO, LOG_TAG, "Audio Format : " + mAudioFormat);
                        // TODO: should we only send event if format is compatible
                        sendEvent(0, 8);
                    }
                }

                // Decoders are started only once configured; the render threads are created here
                // but started only after the clock origin is set.
                mSessionDone = false;
                if (haveVideo) {
                    mVideoDecoder.start();
                    try {
                        inputBuffersVideo = mVideoDecoder.getInputBuffers();
                    } catch (IllegalStateException e) {
                        Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to get input buffer", e);
                    }

                    mRenderThreadVideo = new RenderThreadVideo(mVideoDecoder);
                }

                if (haveAudio) {
                    // Any count other than 1 plays as stereo; the buffer is twice the platform
                    // minimum for the rate and channel mode.
                    int channelConf = (audioChannels != 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO);
                    int minBufferSize = AudioTrack.getMinBufferSize(audioSampleRate, channelConf, AudioFormat.ENCODING_PCM_16BIT);
                    int bufferSize = (int) (minBufferSize * AUDIO_BUFFERSIZE_MULTIPLIER);

                    Logging.log(Logging.LogLevel.DEBUG, LOG_TAG, "Min Audio Buffer Size SampleRate * ChannelCount * 2 (PCM 16 Bit) * 2: " + audioSampleRate + " * " + audioChannels + " * 4 = " + bufferSize + "byte => 200 ms Buffer");
                    mAudioTrack = new AudioTrackHolder(AudioManager.STREAM_MUSIC, audioSampleRate, channelConf, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
                    // The track is playing before the decoder starts, so the first PCM written is
                    // heard at once.
                    mAudioTrack.play();
                    mAudioDecoder.start();
                    try {
                        inputBuffersAudio = mAudioDecoder.getInputBuffers();
                    } catch (IllegalStateException e) {
                        Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to get intput buffer", e);
                    }

                    mRenderThreadAudio = new RenderThreadAudio(mAudioDecoder, mAudioTrack);
                }

                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                int bufferMs = mSettings.getBufferTimeMs();
                // Clock origin for the session: at time T with a 1000 ms buffer, audio of pts 0 is
                // due at T+1000 and video of pts 0 at T+1150, each later by the second-frame
                // difference.
                long startTime = System.currentTimeMillis() + bufferMs;
                SetStartTime(startTime);

                long lastRealTimeStampMs;
                long lastLocalPlayTimeStampMs;

                // Set by any result that ends the session or by the timeout; it ends the read loop
                // and makes the render threads drain with eos() instead of stopping at once.
                boolean lToClose = false;
                // profile of the last SPS seen
                byte lProfileIdc = 0;

                // The render thread was just created in this pass, so the start branch is the one
                // normally taken.
                if (haveVideo && mRenderThreadVideo != null) {
                    if (!mRenderThreadVideo.isAlive()) {
                        int offset = VIDEO_OFFSET_MS;
                        mRenderThreadVideo.start(startTime + offset);
                    } else {
                        int offset = VIDEO_OFFSET_MS;
                        mRenderThreadVideo.EndPauseSeek(startTime + offset, 0);
                    }
                }

                if (haveAudio && mRenderThreadAudio != null) {
                    mRenderThreadAudio.start(startTime);
                }

                // The track info calls used these buffers for codec config data, which must not be
                // queued as a frame.
                mVideoData.buffer.clear();
                mVideoData.datasize = 0;
                mAudioData.buffer.clear();
                mAudioData.datasize = 0;

                // Each pass reads metadata, then at most one video frame and one audio frame, then
                // finishes first-pass rebasing and checks the inactivity timeout.
                while (!mExit && !interrupted()) {
                    currentTime = System.currentTimeMillis();

                    // The pause flag is sampled once per pass; a paused pass drops pending frames,
                    // reads nothing and sleeps 1 ms.
                    boolean lPaused = mPaused;
                    if (lPaused) {
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    if (!lToClose) {
                        //MetaData
                        lockMetaData.lock();
                        // Metadata is parsed as JSON and handed to every listener on the main
                        // thread, delayed by how far its pts lies ahead of playback. Example: the
                        // first metadata with pts 5000 sets the base; a later pts 9000 normalizes
                        // to 4000, and at position 3500 it is delivered 500 ms later, at position
                        // 4200 at once. Text that is not valid JSON is only logged.
                        try {
                            mRtmpSource.GetMetaData(mMetaData);
                            String newMetaData = mMetaData.metaData;
                            long newPTS = mMetaData.pts;
                            if (NsxPlayer.this.metaData != newMetaData) {
                                NsxPlayer.this.metaData = newMetaData;
                                if (!NsxPlayer.this.metaData.isEmpty()) {
                                    //only first package
                                    if (firstMetadataPackage) {
                                        // The base is latched once, from the first non-empty
                                        // metadata whose pts is above 0.
                                        if ((newPTS > 0)) {
                                            firstMetadataPackage = false;
                                            firstMetadataPTS = newPTS;
                                        }
                                    }

                                    //normalize pts
                                    newPTS = newPTS - firstMetadataPTS;

                                    lastLocalPlayTimeStampMs = GetCurrentPosition();

                                    long differenceRealVsLocalTime = newPTS - lastLocalPlayTimeStampMs;
                                    if (newPTS == 0 || differenceRealVsLocalTime < 0) {
                                        //first package or larger local time, then force meta data
                                        differenceRealVsLocalTime = 0;
                                    }
                                    try {
                                        final JSONObject json = new JSONObject(NsxPlayer.this.metaData);
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.postDelayed(new Runnable() {
                                                                public void run() {
                                                                    for (IMetadataListener listener : metadataListeners) {
                                                                        listener.onMetadata(json);
                                                                    }
                                                                }
                                                            }, differenceRealVsLocalTime
                                        );
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } finally {
                            lockMetaData.unlock();
                        }

                        lockVideo.lock();
                        try {
                            if (haveVideo) {
                                // A paused pass discards the pending frame, since Unpause flushes
                                // the decoder anyway.
                                if (lPaused) {
                                    mVideoData.datasize = 0;
                                }

                                // A frame left over from an earlier pass, when no input buffer was
                                // free, is retried before anything new is read.
                                Boolean loadNewFrame = (mVideoData.datasize > 0);

                                if (!loadNewFrame && !lPaused) {
                                    int getDataReturn = mRtmpSource.GetData(TrackType.TRACK_VIDEO.value(), mVideoData);

                                    if (getDataReturn == 0) {
                                        loadNewFrame = (mVideoData.datasize > 0);

                                        // In the first pass the frame's own dts is recorded as the
                                        // raw start and its timestamps become 0; later frames are
                                        // shifted by timestampOffset.
                                        if (firstMediaData) {
                                            mFirstVideoTimestamp = mVideoData.dts;
                                            mVideoData.pts = 0;
                                            mVideoData.dts = 0;
                                        } else {
                                            lastRealTimeStampMs = mVideoData.pts - timestampOffset;
                                            mVideoData.pts = lastRealTimeStampMs;
                                            lastRealTimeStampMs = mVideoData.dts - timestampOffset;
                                            mVideoData.dts = lastRealTimeStampMs;
                                        }

                                        // Consumed by the first video frame read after the first
                                        // pass; until a video frame arrives the flag stays set.
                                        if (secondMediaData) {
                                            secondMediaData = false;
                                            diffBetweenFirstAndSecondFrame = mVideoData.dts;
                                            Logging.log(Logging.LogLevel.DEBUG, LOG_TAG, "Diff between 1 and 2 video frame : " + diffBetweenFirstAndSecondFrame);
                                            if (ENABLE_FASTSWITCH_2) {
                                                //skip frame
                                                loadNewFrame = false;
                                            }
                                        }
                                    } else if (206 == getDataReturn) {
                                        // Result 206 ends the session: STOPPED with event (0, 6),
                                        // and lToClose lets the render threads drain.
                                        loadNewFrame = false;
                                        lToClose = true;
                                        mState = PlayerState.STOPPED;
                                        NsxPlayer.this.sendEvent(0, 6);

                                        Logging.log(Logging.LogLevel.ERROR, LOG_TAG, "RTMPSource GetData failed with code: " + getDataReturn + " - " + NsxResults.GetDescription(getDataReturn));
                                    } else if (207 == getDataReturn && !mIsSeeking) {
                                        // Result 207 is ignored while a seek runs; otherwise the
                                        // source's AV config is cleared and event (0, 5) is sent
                                        // once, even when the audio branch sees 207 too. Any
                                        // result not handled here leaves nothing to queue and the
                                        // next pass polls again.
                                        loadNewFrame = false;
                                        lToClose = true;
                                        mRtmpSource.ClearAVConfig();
                                        if (!mState.equals(PlayerState.PLAYBACKCOMPLETED)) {
                                            sendEvent(0, 5);
                                        }

                                        mState = PlayerState.PLAYBACKCOMPLETED;

                                        Logging.log(Logging.LogLevel.ERROR, LOG_TAG, "RTMPSource GetData failed with code: " + getDataReturn + " - " + NsxResults.GetDescription(getDataReturn));
                                    } else if (10 == getDataReturn && !mStreamErrorConnect) {
                                        // Result 10 is handled once per run: STOPPED with event
                                        // (0, 2), and mStreamErrorConnect makes cleanUp close the
                                        // source so an endless pass connects afresh.
                                        loadNewFrame = false;
                                        lToClose = true;
                                        mState = PlayerState.STOPPED;
                                        sendEvent(0, 2);

                                        Logging.log(Logging.LogLevel.ERROR, LOG_TAG, "RTMPSource GetData failed with code: " + getDataReturn + " - " + NsxResults.GetDescription(getDataReturn));
                                        mStreamErrorConnect = true;
                                    }
                                }

                                // drop non reference frames prior sending to decoder buffer:
                                // scan the H.264 NAL units, remember the profile of an SPS and stop at the first SPS, PPS, IDR or non-IDR slice
                                try {
                                    // Scans for 00 00 01 start codes and stops at the first SPS,
                                    // PPS, IDR or non-IDR slice. Example: header byte 0x41 is a
                                    // type 1 slice with ref_idc 2 and is kept; header byte 0x01 is
                                    // type 1 with ref_idc 0 and is dropped under
                                    // DROP_ALL_UNREFERENCED_FRAMES, and under
                                    // DROP_UNREFERENCED_P_FRAMES only when the last SPS carried
                                    // profile byte 0x42. The scan ends 5 bytes before the data's
                                    // end.
                                    if ((getFrameDroppingMode() != FrameDroppingMode.DROP_NO_FRAMES) && loadNewFrame && (4 < mVideoData.datasize)) {
                                        byte[] lVideoData = mVideoData.buffer.array();
                                        int lVideoDataOffset = mVideoData.buffer.arrayOffset();
                                        for (int i = lVideoDataOffset; i < ((lVideoDataOffset + mVideoData.datasize) - 5); i++) {
                                            if ((lVideoData[i] == 0x00) && (lVideoData[i + 1] == 0x00) && (0x01 == (lVideoData[i + 2]))) {
                                                Byte lRbspType = (byte) (0x1F & lVideoData[i + 3]);

                                                Byte lRefIdc = (byte) ((0xE0 & lVideoData[i + 3]) >> 5);
                                                if ((0x07 == lRbspType) || (0x08 == lRbspType) || (0x05 == lRbspType)) {
                                                    if (0x07 == lRbspType) {
                                                        // Four bytes past the start code is the byte after
                                                        // the NAL header, which in an SPS is profile_idc; it
                                                        // stays in lProfileIdc for later frames of this pass
                                                        // of the session.
                                                        i += 4;
                                                        lProfileIdc = lVideoData[i];
                                                    }
                                                    break;
                                                } else if (0x01 == lRbspType) {
                                                    // if ref_idc==0 then it is non reference
                                                    if ((lRefIdc == 0) &&
                                                            ((0x42 == lProfileIdc) && (getFrameDroppingMode() == FrameDroppingMode.DROP_UNREFERENCED_P_FRAMES) || (getFrameDroppingMode() == FrameDroppingMode.DROP_ALL_UNREFERENCED_FRAMES))
                                                       ) {
                                                        //skip frame
                                                        loadNewFrame = false;
                                                        // Clearing datasize discards the frame completely
                                                        // rather than leaving it pending.
                                                        Logging.log(Logging.LogLevel.WARN, LOG_TAG, "Drop video data non reference: " + mVideoData.pts + " , " + mVideoData.datasize);
                                                        mVideoData.datasize = 0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure while scanning is only logged and the frame is
                                    // kept.
                                    Logging.log(Logging.LogLevel.ERROR, LOG_TAG, "Failed to check frame type: " + mVideoData.pts + " , " + mVideoData.datasize);
                                }

                                if (loadNewFrame && (mVideoData.datasize > 0)) {
                                    lastPackTime = System.currentTimeMillis();

                                    // mFramesQueuedVideo is 0 after a decoder start or rebuild, so
                                    // until a config frame or an I-frame arrives other frames are
                                    // thrown away.
                                    if ((0 >= mFramesQueuedVideo) && !mVideoData.config && (mVideoData.frameType != FrameType.FRAME_I)) {
                                        // after a decoder reset wait for config data or an I-frame
                                        Logging.log(Logging.LogLevel.WARN, LOG_TAG, "Drop video data after reset: " + mVideoData.pts + " , " + mVideoData.datasize);
                                        mVideoData.datasize = 0;
                                    } else {
                                        if (0 >= mFramesQueuedVideo) {
                                            Logging.log(Logging.LogLevel.WARN, LOG_TAG, "First video data after reset: " + mVideoData.pts + " , " + mVideoData.datasize);
                                        }

                                        int inputBufIndex = -1;
                                        try {
                                            // Waits at most 1 ms; with no free input buffer the
                                            // frame stays pending for the next pass.
                                            inputBufIndex = mVideoDecoder.dequeueInputBuffer(1000);
                                        } catch (IllegalStateException e) {
                                            Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to dequeue input buffer", e);
                                            inputBufIndex = -1;
                                        }

                                        if (inputBufIndex >= 0) {
                                            ByteBuffer dstBuf = inputBuffersVideo[inputBufIndex];

                                            int videoDataOffset = mVideoData.buffer.arrayOffset();
                                            byte[] videoDataArray = mVideoData.buffer.array();

                                            dstBuf.clear();
                                            dstBuf.put(videoDataArray, videoDataOffset, mVideoData.datasize);

                                            Logging.log(Logging.LogLevel.WARN, "PlayerThread", "Input Video: " + mVideoData.pts + " , " + mVideoData.datasize);

                                            // Queue video
                                            long videoPTS = mVideoData.pts * 1000;
                                            // pts is in ms and MediaCodec wants microseconds, so
                                            // 1234 ms is queued as 1234000; the render threads
                                            // divide by 1000 again.
                                            mVideoDecoder.queueInputBuffer(inputBufIndex, 0, mVideoData.datasize, videoPTS, 0);
                                            mFramesQueuedVideo += 1;

                                            mVideoData.datasize = 0;
                                        }
                                    }
                                }
                            } // if (haveVideo)
                        } finally {
                            lockVideo.unlock();
                        }

                        // AUDIO
                        lockAudio.lock();
                        try {
                            if (haveAudio) {
                                if (lPaused) {
                                    mAudioData.datasize = 0;
                                }

                                Boolean loadNewAudioFrame = (mAudioData.datasize > 0);

                                if (!loadNewAudioFrame && !lPaused) {
                                    int getDataReturn = mRtmpSource.GetData(TrackType.TRACK_AUDIO.value(), mAudioData);
                                    // Same first-pass rebasing as video; audio does not take part
                                    // in the second-frame difference.
                                    if (getDataReturn == 0) {
                                        loadNewAudioFrame = (mAudioData.datasize > 0);

                                        if (firstMediaData) {
                                            mFirstAudioTimestamp = mAudioData.dts;
                                            mAudioData.pts = 0;
                                            mAudioData.dts = 0;
                                        } else {
                                            lastRealTimeStampMs = mAudioData.pts - timestampOffset;
                                            mAudioData.pts = lastRealTimeStampMs;
                                            lastRealTimeStampMs = mAudioData.dts - timestampOffset;
                                            mAudioData.dts = lastRealTimeStampMs;
                                        }
                                    } else if (206 == getDataReturn) {
                                        loadNewAudioFrame = false;
                                        lToClose = true;
                                        mState = PlayerState.STOPPED;

                                        // With a video track only the video branch sends event (0,
                                        // 6); here it is sent only for audio-only streams.
                                        if (!haveVideo)
                                            sendEvent(0, 6);

                                        Logging.log(Logging.LogLevel.ERROR, LOG_TAG, "RTMPSource GetData failed with code: " + getDataReturn + " - " + NsxResults.GetDescription(getDataReturn));
                                    } else if (207 == getDataReturn && !mIsSeeking) {
                                        loadNewAudioFrame = false;
                                        lToClose = true;
                                        if (!mState.equals(PlayerState.PLAYBACKCOMPLETED)) {
                                            sendEvent(0, 5);
                                        }

                                        mState = PlayerState.PLAYBACKCOMPLETED;
                                        Logging.log(Logging.LogLevel.ERROR, LOG_TAG, "RTMPSource GetData failed with code: " + getDataReturn + " - " + NsxResults.GetDescription(getDataReturn));
                                    } else if (10 == getDataReturn && !mStreamErrorConnect) {
                                        loadNewAudioFrame = false;
                                        lToClose = true;
                                        mState = PlayerState.STOPPED;
                                        sendEvent(0, 2);

                                        Logging.log(Logging.LogLevel.ERROR, LOG_TAG, "RTMPSource GetData failed with code: " + getDataReturn + " - " + NsxResults.GetDescription(getDataReturn));
                                        mStreamErrorConnect = true;
                                    }
                                }

                                if (loadNewAudioFrame && mAudioData.datasize > 0) {
                                    int inputBufIndex2 = -1;
                                    lastPackTime = System.currentTimeMillis();
                                    try {
                                        inputBufIndex2 = mAudioDecoder.dequeueInputBuffer(1000);
                                    } catch (IllegalStateException e) {
                                        Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to dequeue input buffer", e);
                                        inputBufIndex2 = -1;
                                    }

                                    if (inputBufIndex2 >= 0) {
                                        ByteBuffer dstBuf = inputBuffersAudio[inputBufIndex2];

                                        int audioDataOffset = mAudioData.buffer.arrayOffset();
                                        byte[] audioDataArray = mAudioData.buffer.array();

                                        dstBuf.clear();
                                        int dstBufOffset = 0;
                                        int dstBufDataSize = mAudioData.datasize;
                                        dstBuf.put(audioDataArray, audioDataOffset + dstBufOffset, dstBufDataSize - dstBufOffset);

                                        Logging.log(Logging.LogLevel.WARN, "PlayerThread", "Input Audio: " + mAudioData.pts + " , " + (mAudioData.datasize - dstBufOffset));
                                        // Queue audio
                                        try {
                                            // A queue failure is only logged and the frame is
                                            // still cleared below, so it is lost.
                                            long audioPTS = mAudioData.pts * 1000;
                                            mAudioDecoder.queueInputBuffer(inputBufIndex2, 0, mAudioData.datasize + dstBufOffset, audioPTS, 0);
                                        } catch (IllegalStateException e) {
                                            Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to queue input buffer", e);
                                        }

                                        mAudioData.datasize = 0;
                                    }
                                }
                            } // if (haveAudio)
                        } finally {
                            lockAudio.unlock();
                        }

                        if (firstMediaData && ((mFirstVideoTimestamp != Long.MAX_VALUE) || (mFirstAudioTimestamp != Long.MAX_VALUE))) {
                            firstMediaData = false;
                            secondMediaData = true;
                            // following timestamps are shifted by the earliest first timestamp
                            timestampOffset = Math.min(mFirstVideoTimestamp, mFirstAudioTimestamp);
                            // offset = min(first video dts, first audio dts); a track with no data
                            // in the first pass stays at Long.MAX_VALUE and is ignored by the min.
                            Logging.log(Logging.LogLevel.INFO, LOG_TAG, "First Video timestamp: " + mFirstVideoTimestamp + " ms");
                            Logging.log(Logging.LogLevel.INFO, LOG_TAG, "First Audio timestamp: " + mFirstAudioTimestamp + " ms");
                            Logging.log(Logging.LogLevel.INFO, LOG_TAG, "Timestamp offset: " + timestampOffset + " ms");
                        }

                        // check timeout only if we are playing (buffered enough), not pause, not "auto-timeout" from other reason as no data,
                        // and not during active seeking - user timeout for running media
                        if (((currentTime - lastPackTime) > timeout) && (lPaused == false) && (lToClose == false) && mIsSeeking == false) {
                            lToClose = true;
                            mState = PlayerState.STOPPED;
                            sendEvent(0, 12);

                            Logging.log(Logging.LogLevel.ERROR, LOG_TAG, "RTMPSource GetData reveive timeout / disconnect: ");
                        }
                    }

                    // Leaving here, rather than through mExit, is what makes the render threads
                    // drain.
                    if (lToClose) break;
                } // while(!exit)

                mSessionDone = true;
                // on close let the render threads finish their output, else stop them
                RenderThreadVideo lRenderThreadVideo = mRenderThreadVideo;
                if (lRenderThreadVideo != null) {
                    // eos() lets the render thread run until its decoder has no more output;
                    // exit() stops it at once; either way join blocks until it ends.
                    if (lToClose) {
                        lRenderThreadVideo.eos();
                    } else {
                        lRenderThreadVideo.exit();
                    }

                    try {
                        lRenderThreadVideo.join();
                    } catch (InterruptedException e) {
                        Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to join video render thread", e);
                    }
                    mRenderThreadVideo = null;
                }

                if (mRenderThreadAudio != null) {
                    if (lToClose) {
                        mRenderThreadAudio.eos();
                    } else {
                        mRenderThreadAudio.exit();
                    }

                    try {
                        mRenderThreadAudio.join();
                    } catch (InterruptedException e) {
                        Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to join audio render thread", e);
                    }
                    mRenderThreadAudio = null;
                }

                // After cleanUp an endless session starts again, also after 206, 207 or a timeout;
                // only exit() stops the repeating.
                cleanUp();
            } while(mEndlessMode);
        }

        /**
         * The Surface is bound to the decoder at configure time, so a new Surface needs a new
         * decoder: the render thread is stopped, pending data cleared, the decoder released, then
         * a new decoder and render thread are built with the stored clock and pause state. Without
         * a known MIME type, from no track info yet, or outside a running session, no decoder is
         * made and haveVideo stays false.
         */
        public void setSurface(Surface aSurface) {
            // the same surface set again means a resize only
            if (SKIP_SETSURFACE_EQUAL_REFERENCE && (mSurface != null) && (aSurface != null) && (mSurface == aSurface)) {
                Logging.log(Logging.LogLevel.INFO, LOG_TAG, "setSurface: Ignored due to same reference - Resize assumed");
                return;
            }

            mSurface = aSurface;

            if (mRenderThreadVideo != null) {
                // Rendering is switched off before the exit, so no buffer released during shutdown
                // goes to a null Surface.
                if (mSurface == null)
                    mRenderThreadVideo.SetRendering(false);

                mRenderThreadVideo.exit();

                try {
                    mRenderThreadVideo.join();
                } catch (InterruptedException e) {
                    Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to join video render thread", e);
                }
                mRenderThreadVideo = null;
            }

            // The read loop checks haveVideo under lockVideo and skips video until the new decoder
            // is ready.
            haveVideo = false;

            lockVideo.lock();
            try {
                // A zero count makes the read loop wait for config data or an I-frame before
                // feeding the new decoder.
                mFramesQueuedVideo = 0;

                if (mVideoData != null) {
                    mVideoData.datasize = 0;
                    if (mVideoData.buffer != null)
                        mVideoData.buffer.clear();
                }

                if (mVideoDecoder != null) {
                    try {
                        mVideoDecoder.stop();
                    } catch (IllegalStateException e) {
                        Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to stop video decoder", e);
                    }

                    if (mVideoDecoder != null)
                        mVideoDecoder.release();
                    mVideoDecoder = null;
                }
            } finally {
                lockVideo.unlock();
            }

            // MediaFormat.getString returns null for a missing key, which covers the case where no
            // video track format was received.
            String mediaType = formatVideo.getString(MediaFormat.KEY_MIME);
            if ((mediaType != null) && (!mediaType.isEmpty()) && !mSessionDone) {
                try {
                    mVideoDecoder = MediaCodec.createDecoderByType(mediaType);
                    formatVideo.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);

                    if (mVideoDecoder != null) {
                        mVideoDecoder.configure(formatVideo, mSurface, null, 0);
                        mVideoDecoder.start();
                        inputBuffersVideo = mVideoDecoder.getInputBuffers();

                        mRenderThreadVideo = new RenderThreadVideo(mVideoDecoder);

                        // A paused or seeking thread keeps the new render thread holding until
                        // Unpause or the seek task calls EndPauseSeek on it.
                        if (mPaused)
                            mRenderThreadVideo.StartPauseSeek();

                        // Reusing the stored seek time and start time plus VIDEO_OFFSET_MS keeps
                        // the new thread on the clock the old one used.
                        mRenderThreadVideo.setSeekTime(GetSeekTime());
                        mRenderThreadVideo.SetRendering(mSurface != null);
                        mRenderThreadVideo.start(GetStartTime() + VIDEO_OFFSET_MS);
                        haveVideo = true;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    } // end private class PlayerThread

    /**
     * Written by the caller in start(), by PlayerThread and by both render threads, and read by
     * the timeout check; no lock protects it.
     */
    private long lastPackTime;
    /**
     * Last metadata text seen; starts as the empty string.
     */
    private String metaData;
    /**
     * Plain ArrayList: listeners are added and removed on the caller's thread while posted
     * runnables iterate it on the main thread.
     */
    private List<IMetadataListener> metadataListeners;
}

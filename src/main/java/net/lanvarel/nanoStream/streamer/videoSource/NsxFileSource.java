/*
 * Plays a video file as a surface video source. startVideoSource opens the file with a
 * MediaExtractor on the caller's thread and hands it to a PlayerThread. That thread picks the
 * first video track, fills in the VideoFormat and feeds compressed samples to a MediaCodec that
 * renders straight onto the sink's surface. A RenderThreadVideo spawned by the player pulls the
 * decoded buffers and releases each one for display once the wall clock reaches its timestamp. At
 * end of file the player can seek back and add a growing timestamp offset to the samples it
 * queues, so repeated passes keep rising timestamps.
 */
package net.lanvarel.nanoStream.streamer.videoSource;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantLock;

import net.lanvarel.nanoStream.streamer.Logging;
import net.lanvarel.nanoStream.util.NsxException;
import net.lanvarel.nanoStream.util.NsxResults;

public class NsxFileSource implements INsxVideoSource.ISurfaceTextureSource, INsxVideoSource {
    private static final String TAG = "NsxFileSource";

    /** Reference to application context*/
    private Context mCxt;

    /** Uri Handle of videofile */
    private Uri mVideoUri;

    /** Detected MediaFormat of videofile link*/
    private MediaFormat mVideoMediaFormat = null;

    /** Identified MediaExractor from videofile*/
    private MediaExtractor mMediaExtractor = null;

    /** Internal values regarding provided mediafile*/
    private int mWidth = 640;
    /**
     * The 640x480 at 30 fps defaults survive only when the chosen track lacks width/height or
     * frame-rate keys; getVideoTrackInfo overwrites them otherwise.
     */
    private int mHeigth = 480;
    private int mFPS = 30;

    /**Video format, set with informatin contained in mediafile*/
    private VideoFormat mVideoFormat = null;

    /** Input Surface of internal instance of mediplayerthread*/
    private Surface mInputSurface;

    /** INsxVideoSource.ISurfaceTextureSink interface reference, set in setSurfaceTextureSink.<br>
     * The video source will draw it's date onto this surface texture.*/
    private ISurfaceTextureSink surfaceTextureSink = null;

    /** Media player thread which performs readout, deocding and frame player */
    private PlayerThread mPlayerThread = null;

    /** Number of playback repetitions of the file.*/
    private int mLoopCount;

    /**
     * A negative loopcount repeats the file until stopped, 0 plays it once, and n > 0 plays it n +
     * 1 times, because the player decrements the count once per rewind.
     */
    public NsxFileSource(Context cxt, Uri videoUri, int loopcount) {
        mCxt = cxt;
        mVideoUri = videoUri;
        mLoopCount = loopcount;
    }

    /**
     * Plays the file once, with no repetition.
     */
    public NsxFileSource(Context cxt, Uri videoUri) {
        mCxt = cxt;
        mVideoUri = videoUri;
        mLoopCount = 0;
    }

    @Override
    public INsxVideoSource.VideoFormat getVideoFormat() {
        // Null until the player thread has found a video track, which happens after
        // startVideoSource returns, and null again after stopVideoSource.
        return mVideoFormat;
    }

    public void release() {
    }

    @Override
    public void removeSurfaceTextureSink() {
        // Drops the sink and releases this Surface reference; a decoder that is already configured
        // keeps its own, and the next start configures a decoder with no surface.
        surfaceTextureSink = null;
        if (mInputSurface != null) {
            mInputSurface.release();
        }
        mInputSurface = null;
    }

    public void setFilepath(String filepath) {
        // Takes effect at the next startVideoSource, which reads mVideoUri when it creates the
        // extractor.
        mVideoUri = Uri.parse(filepath);
    }

    @Override
    public void setSurfaceTextureSink(ISurfaceTextureSink surfaceTextureSink) {
        this.surfaceTextureSink = surfaceTextureSink;
        if (mInputSurface != null) {
            mInputSurface.release();
        }
        // createCodec later configures the decoder with this Surface, so the sink must be set
        // before startVideoSource for frames to reach it.
        mInputSurface = new Surface(surfaceTextureSink.getSurfaceTexture());
    }

    public void setVideoUri(Uri videoUri) {
        mVideoUri = videoUri;
    }

    /**
     * Starts media playback
     * @throws NsxException
     */
    public void startVideoSource() throws NsxException {
        Logging.log(Logging.LogLevel.DEBUG, TAG, "startVideoSource");

        /** Stops previosly running mPlayerThread */
        stopVideoSource();

        try {
            // The extractor is shared with the player thread through this outer field; the player
            // thread releases it and nulls the field in cleanUp.
            mMediaExtractor = new MediaExtractor();
            mMediaExtractor.setDataSource(mCxt, mVideoUri, null);

            // The thread gets its own copy of the loop count, so every start begins with the full
            // repeat budget.
            mPlayerThread = new PlayerThread(mInputSurface, mLoopCount);
            if (!mPlayerThread.isAlive()) {
                mPlayerThread.start();
            }

        } catch (IOException e) {
            // Any IOException while opening the source is reported as NsxException code 26 with
            // its library description, and no player thread is created.
            if (mMediaExtractor != null) {
                mMediaExtractor.release();
                mMediaExtractor = null;
            }
            throw new NsxException(26, NsxResults.GetDescription(26));
        }
    }

    public void stopVideoSource() {
        // Blocks until the player thread has joined its render thread and released the decoder and
        // extractor, so the next start never overlaps an old pipeline. If the join is interrupted,
        // the reference is kept.
        if(mPlayerThread != null) {
            mPlayerThread.exit();
            try {
                mPlayerThread.join();
                mPlayerThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        mVideoFormat = null;
    }

    /**
     * toString yields the MIME prefix that createCodec looks for in a track's MIME string; for
     * example, "video/avc" contains "video/".
     */
    private enum codecType {
        VIDEO(0),
        AUDIO(1);

        private int value;

        codecType(int value)
        {
            this.value = value;
        }

        @Override
        public String toString() {
            switch (value) {
                case 0:
                    return "video/";
                case 1:
                    return "audio/";
                default:
                    return "unknown/";
            }
        }
    }

    /**
     * Render Thread for Video stream.
     * Renders the Video Frames onto the playback surface
     *
     * Takes care about timing.
     * Determines when the EOS is reached
     */
    private class RenderThreadVideo  extends Thread{

        private MediaCodec mDecoder = null;
        private Queue<Integer> mAvailableOutputBuffers;
        private MediaCodec.BufferInfo[] mOutputBufferInfo;
        private volatile boolean mExit = false;
        private boolean mEos = false;
        /**
         * The wall-clock millisecond that maps to presentation time zero; start(long) sets it
         * before the thread runs.
         */
        private long mStartMs = 0;
        private int mCurrentPosition = 0;
        /**
         * Microseconds added to every decoded timestamp, so a repeated pass continues after the
         * previous one.
         */
        private long timeOffset = 0;

        public RenderThreadVideo(MediaCodec decoder) {
            mDecoder = decoder;
        }

        public void eos() {
            mEos = true;
        }

        public void exit () {
            mExit = true;
        }
        @Override
        public void run() {

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            ByteBuffer[] codecOutputBuffers = mDecoder.getOutputBuffers();

            // Ends on exit(), on interrupt, on an output buffer flagged end of stream, or once
            // eos() was signalled and the decoder has nothing left to hand out.
            while(!mExit && !Thread.interrupted()) {

                // Starts at -1, the value of INFO_TRY_AGAIN_LATER, so a dequeue that throws is
                // handled like an empty poll.
                int decoderStatus = -1;
                try {
                    decoderStatus = mDecoder.dequeueOutputBuffer(info, 1000);
                } catch(IllegalStateException ex) {
                    Logging.log(Logging.LogLevel.WARN, TAG, "Wasn't able to dequeue output buffer", ex);
                }

                switch (decoderStatus) {
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        break;

                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        Logging.log(Logging.LogLevel.DEBUG, TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                        // The buffer array is indexed by the status value, so it must be refetched
                        // whenever the codec replaces its buffers.
                        codecOutputBuffers = mDecoder.getOutputBuffers();
                        break;

                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        Logging.log(Logging.LogLevel.DEBUG, TAG, "New format " + mDecoder.getOutputFormat());
                        break;

                    default:
                        {
                            ByteBuffer outputBuffer = codecOutputBuffers[decoderStatus];

                            // The offset is applied before pacing. The player adds its pass
                            // offset to the queued samples already, so a frame of the second pass
                            // of a file whose offset is 9,966,666 us arrives stamped 9,966,666 us
                            // and is held until about 9,966 ms after mStartMs.
                            info.presentationTimeUs += timeOffset;

                            Logging.log(Logging.LogLevel.VERBOSE, TAG, "Output Video:  " + (info.presentationTimeUs / 1000));

                            mCurrentPosition = ((int)(info.presentationTimeUs / 1000));
                            // Sleeps in 1 ms steps until the wall time elapsed since mStartMs
                            // reaches the frame's time in ms. For example, pts 2,000,000 us with
                            // mStartMs = T is shown once now >= T + 2000. An interrupt ends the
                            // wait early and the frame is shown at once.
                            while (!mExit && info.presentationTimeUs / 1000
                                    > System.currentTimeMillis() - mStartMs){
                                try {
                                    Thread.sleep(1);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                            try {
                                // Passing true renders the buffer onto the surface the decoder was
                                // configured with and returns the buffer to the codec.
                                mDecoder.releaseOutputBuffer(decoderStatus, true);
                            } catch(IllegalStateException ex) {
                                Logging.log(Logging.LogLevel.WARN, TAG, "Wasn't able to release output buffer", ex);
                            }
                        }
                        break;
                }

                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Logging.log(Logging.LogLevel.DEBUG, TAG, "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
                    break;
                }
                // After eos() the first empty poll counts as drained and ends the thread, since
                // the player no longer feeds input.
                if (mEos && decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    mExit = true;
                }
            }
        }

        /**
         * Adds the given offset to the presentation time of the decoded frames.<br>
         * It keeps the timestamps increasing when the file is played again.
         * @param timeOffset
         */
        public void setTimeStampOffset( long timeOffset) {
            this.timeOffset = timeOffset;
        }

        /**
         * Starts this RenderThread.
         * @param startMsTime
         */
        public void start( long startMsTime) {
            // this.start() below resolves to the no-argument Thread.start, so mStartMs is set
            // before run reads it.
            Logging.log(Logging.LogLevel.DEBUG, TAG, "Start Video Render Thread t: " + startMsTime);
            mStartMs = startMsTime;
            this.start();
        }
    }

    /**
     * MediaPlayer Thread for all playback streams.
     * A Mediaplayer Thread instance represents an playback procedure of a media file or media file stream<br>
     * It instantiates the video decoder as well as the RenderThread for video out of the decoder
     * The thread takes mediasamples from the decoder Codecinput buffers
     * It sets the Timestamps offsets in order to create a smooth playback<br>
     * It initiates the repetion process of the end of file is reached<br>
     * It stops all rendering and playback streams<br>
     * It is exists until the RenderThreads are finished<br>
     */
    private class PlayerThread  extends Thread{
        /**
         * Shadows the outer TAG, so this thread's log lines carry its own tag.
         */
        private static final String TAG = "PlayerThread";

        private long                 mFramesQueuedVideo;
        private MediaCodec mVideoDecoder = null;
        private MediaCodec mAudioDecoder = null;

        private RenderThreadVideo mRenderThreadVideo = null;
        private Surface           mSurface = null;
        private volatile boolean mExit = false;
        private boolean haveVideo = false;
        private boolean haveAudio = false;
        ByteBuffer[] inputBuffersVideo = null;
        ByteBuffer[] inputBuffersAudio = null;

        private ReentrantLock lockVideo = null;
        private ReentrantLock lockAudio = null;

        /**
         * The player's own copy of the repeat budget; a negative value never reaches zero, so the
         * file repeats forever.
         */
        private int mLoopCount = 0;
        /**
         * The sum of the last sample times of each finished pass, in microseconds.
         */
        private long timeOffset = 0;

        public PlayerThread(Surface surface, int loopCount) {
            if(surface != null) {
                mSurface = surface;
            } else {
                mSurface = null;
            }

            lockVideo = new ReentrantLock();
            mFramesQueuedVideo = 0;
            mLoopCount = loopCount;
        }
        /**
         * Returns null unless the track's MIME string contains the type's prefix. Otherwise it
         * creates a decoder for that MIME type and configures it, with no crypto and flags 0, to
         * render into the outer mInputSurface.
         */
        private MediaCodec createCodec(MediaFormat inputFmt, codecType type) throws IOException {
            MediaCodec codec = null;
            String mime = inputFmt.getString(MediaFormat.KEY_MIME);
            if ( mime.contains(type.toString())) {

                codec = MediaCodec.createDecoderByType(mime);

                inputFmt.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);

                codec.configure(inputFmt, mInputSurface, null, 0);

            }
            return codec;
        }

        /**
         * Checks the media file for video tracks.<br>
         * If found it creates a media decoder instance and the corresponding mediaformat object <br>
         * In addition it copies the media format information to internal members.
         * @param trackCount
         * @return
         * @throws IOException
         */
        private boolean getVideoTrackInfo(int trackCount) throws IOException {
            boolean result = false;
            // Takes the first track for which a decoder could be created and stops there; later
            // video tracks are ignored.
            for (int track = 0; track < trackCount; ++track) {
                MediaFormat format = mMediaExtractor.getTrackFormat(track);

                mVideoDecoder = createCodec(format, codecType.VIDEO);
                if(mVideoDecoder != null) {
                    Logging.log(Logging.LogLevel.DEBUG, TAG, "Video Codec found.");
                    // Selecting only this track makes readSampleData return its samples alone; run
                    // unselects every track beforehand.
                    mMediaExtractor.selectTrack(track);
                    mVideoMediaFormat = mMediaExtractor.getTrackFormat(track);

                    if(mVideoMediaFormat != null && mVideoMediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        try {
                            // If the frame rate is stored as a float, getInteger throws and 30 is
                            // used instead.
                            mFPS = mVideoMediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
                        } catch (Exception e) {
                            mFPS = 30;
                        }
                    }

                    if((mVideoMediaFormat != null) && (mVideoMediaFormat.containsKey(MediaFormat.KEY_WIDTH) && mVideoMediaFormat.containsKey(MediaFormat.KEY_HEIGHT))) {
                        mWidth = mVideoMediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                        mHeigth = mVideoMediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                    }

                    // Create Directly a VideoFormatDescriptor
                    mVideoFormat = new VideoFormat(VideoEncoding.VIDEO_ENCODING_SURFACE, mWidth, mHeigth, mFPS);


                    // On true, mVideoDecoder is configured but not yet started; run starts it. On
                    // false it is null, since each pass overwrote it with createCodec's null
                    // result.
                    result = true;
                    break;
                }
            }
            return result;
        }
        private void setExit(boolean exit) {
            mExit = exit;
        }
        /**
         * The extractor is released through the outer field, so every start has to create a new
         * one.
         */
        public void cleanUp() {
            cleanUpVideoDecoder();

            if (mMediaExtractor != null) {
                mMediaExtractor.release();
                mMediaExtractor = null;
            }
        }
        public void cleanUpVideoDecoder() {
            // stop and release are tried separately, so a failing stop still lets release run.
            if (mVideoDecoder != null) {
                try {
                    mVideoDecoder.stop();
                } catch (Exception e) {
                    Logging.log(Logging.LogLevel.WARN, TAG, "Failed to stop video decoder");
                }
                try {
                    mVideoDecoder.release();
                } catch (Exception e) {
                    Logging.log(Logging.LogLevel.WARN, TAG, "Failed to release video decoder");
                }
                mVideoDecoder = null;
            }
        }

        /**
         * Queues an empty end-of-stream input buffer, so the decoder hands out the frames it still
         * holds. Returns false if exit was requested or the codec refused the buffer.
         */
        private boolean queueEndOfStream() {
            while (!mExit) {
                try {
                    int inIndex = mVideoDecoder.dequeueInputBuffer(1000);
                    if (inIndex >= 0) {
                        mVideoDecoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        return true;
                    }
                } catch (IllegalStateException ex) {
                    Logging.log(Logging.LogLevel.WARN, TAG, "Wasn't able to queue end of stream", ex);
                    return false;
                }
            }
            return false;
        }

        /**
         * Sets the flag and tells a running render thread to exit. The feed loop notices it within
         * one dequeue timeout, after which run tells the render thread to exit and cleans up.
         */
        public void exit() {
            setExit(true);
            RenderThreadVideo renderThread = mRenderThreadVideo;
            if (renderThread != null) {
                renderThread.exit();
            }
        }
        @Override
        public void run() {

            mFramesQueuedVideo = 0;

            // get info from media file regarding the tracks, identify potential decoders
            try {
                int trackCount = mMediaExtractor.getTrackCount();
                for ( int track = 0; track < trackCount; ++track) {
                    // Clears any earlier selection so that only the video track chosen in
                    // getVideoTrackInfo is read.
                    mMediaExtractor.unselectTrack(track);
                }

                haveVideo = getVideoTrackInfo(trackCount);
            } catch (IOException e) {
                e.printStackTrace();
            }

            MediaCodec codec;

            // if video track found start deocder
            if (haveVideo) {
                codec = mVideoDecoder;
                // The decoder must be started before its input buffers can be fetched.
                codec.start();
                try {
                    inputBuffersVideo = codec.getInputBuffers();
                } catch (IllegalStateException ex) {
                    Logging.log(Logging.LogLevel.WARN, TAG, "Wasn't able to get input buffer", ex);
                }
                mRenderThreadVideo = new RenderThreadVideo(codec);
            }

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            long mediaSampletime = 0;
            // The wall-clock reference for presentation time zero.
            long startMs = System.currentTimeMillis();

            boolean eos = false;

            // start renderthread
            if (haveVideo && mRenderThreadVideo != null) {
                if(!mRenderThreadVideo.isAlive()){
                    // Adds 150 ms before handing the reference over, so the frame stamped 0 is
                    // shown about 150 ms after this point.
                    mRenderThreadVideo.start((startMs += 150));
                }
            }

            // Play loop with repetition function
            while (!mExit && !Thread.interrupted()) {

                // get sample for decoding
                if (!eos) {

                    lockVideo.lock();
                    try {
                        if (haveVideo) {
                            int inIndex = -1;
                            try {
                                // Waits up to 1000 us for a free input buffer; the index stays -1
                                // when none is free or the call throws.
                                inIndex = mVideoDecoder.dequeueInputBuffer(1000);
                            } catch(IllegalStateException ex) {
                                Logging.log(Logging.LogLevel.WARN, TAG, "Wasn't able to dequeue input buffer", ex);
                            }
                            if (inIndex >= 0) {
                                ByteBuffer buffer = inputBuffersVideo[inIndex];
                                // getSampleTime is -1 when no sample remains, so only real times
                                // are kept; the last one seen becomes the pass length added to the
                                // offset.
                                if (mMediaExtractor.getSampleTime() >= 0) {
                                    mediaSampletime = mMediaExtractor.getSampleTime();
                                }
                                int sampleSize = mMediaExtractor.readSampleData(buffer, 0);
                                if (sampleSize > 0) {
                                    // The pass offset travels with each sample, so frames of the previous pass still
                                    // inside the decoder keep their own times.
                                    mVideoDecoder.queueInputBuffer(inIndex, 0, sampleSize, mMediaExtractor.getSampleTime() + timeOffset, mMediaExtractor.getSampleFlags());
                                    ++mFramesQueuedVideo;
                                }

                                // advance returns false after the last sample, which marks the end
                                // of this pass.
                                eos = !mMediaExtractor.advance();

                                // handle media file repetition
                                if(mLoopCount != 0 && eos) {
                                    // decrement loop counter if defined
                                    if(mLoopCount > 0) {
                                        mLoopCount--;
                                    }

                                    // For a 30 fps file whose last sample is at 9,966,666 us,
                                    // successive rewinds give offsets of 9,966,666 and then
                                    // 19,933,332, keeping timestamps rising across passes.
                                    timeOffset += mediaSampletime;

                                    Logging.log(Logging.LogLevel.DEBUG, TAG, "timestampOffset[us]: " + timeOffset);

                                    // skip to start position; the decoder is not flushed, so the
                                    // frames of this pass still inside it are rendered before the
                                    // next pass, which starts from the sync frame at the start.
                                    mMediaExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

                                    // Clearing eos keeps the loop feeding samples instead of
                                    // breaking out below.
                                    eos = false;
                                }
                            }
                        }
                    } finally {
                        lockVideo.unlock();
                    }
                }
                // Reached only when the repeat budget is used up or no repetition was requested,
                // or at once when no video track was found.
                if (eos || !haveVideo) {
                    break;
                }
            }
            // clean up after file is processed

            if (mRenderThreadVideo != null) {
                // At a natural end the render thread is told to drain the remaining frames; after
                // exit() it stops at once.
                if (eos) {
                    // The render thread ends on the end-of-stream output buffer once it is queued.
                    if (!queueEndOfStream()) {
                        mRenderThreadVideo.eos();
                    }
                } else {
                    mRenderThreadVideo.exit();
                }
                try {
                    // Joining before cleanUp keeps the decoder alive until the render thread has
                    // stopped pulling buffers from it.
                    mRenderThreadVideo.join();
                } catch (InterruptedException e) {
                    Logging.log(Logging.LogLevel.WARN, TAG, "Wasn't able to join video render thread", e);
                }
                mRenderThreadVideo = null;
            }

            cleanUp();
        }
    }

}

/*
 * Captures microphone PCM with AudioRecord, encodes it to AAC with a MediaCodec and hands the
 * encoded frames to an RTMPStream. The lifecycle runs in a fixed order. The constructor settles
 * the bitrate and sample rate and lists AAC encoders. init builds the recorder and codec, starts
 * the codec and caches its buffer arrays. start spawns a recording thread and a streaming thread,
 * and stop or release tears everything down. The recording thread fills codec input buffers and
 * feeds level and raw-buffer callbacks, while the streaming thread drains output buffers into the
 * native stream. Both threads share the codec, the buffer arrays, muted, startedAt and the
 * first-timestamp markers.
 */
package net.lanvarel.nanoStream.streamer;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import net.lanvarel.nanoStream.streamer.audioSource.INsxAudioSource;
import net.lanvarel.nanoStream.streamer.util.EncoderState;
import net.dortavo.rtmp.jni.RTMPStream;

/**
 * State moves CREATED, then INITIALIZED, then RUNNING, then STOPPED, and becomes VOID when init
 * fails; every public lifecycle method checks it before acting.
 */
class AudioEncoder implements INsxAudioSource {
	private static final String AUDIO_MIME_TYPE = "audio/mp4a-latm";

	private static final String TAG = "AudioEncoder";
	private static AudioEncoder singleton;

	public MediaCodec audioEncoder;
	public AudioRecord recorder;

	private ByteBuffer[] inputBuffers;
	private ByteBuffer[] outputBuffers;
	private RTMPStream nativeStream;
	private AudioEncodingRunnable encoder;
	private StreamRunnable streamer;

	/**
	 * Both rates are static, so every instance sees the last value written by a constructor,
	 * update or applySettings.
	 */
	private static int SAMPLE_RATE = 44100;
	private static int BIT_RATE = 64000;
	private int channels = 2;
	private Thread stream = null;
	private Thread record = null;

	private long startedAt = 0;
	/**
	 * Long.MIN_VALUE means no buffer has been seen yet; start resets both markers for each run.
	 */
	private long firstTimeQueued = Long.MIN_VALUE;
	private long firstTimeDequeued = Long.MIN_VALUE;
	private boolean muted = false;

	private boolean createCodecByName = false;

	private EncoderState state;
	private final ReentrantLock lockInput = new ReentrantLock(true);
	private final ReentrantLock lockOutput = new ReentrantLock(true);

	private List<String> mCodecList = new ArrayList<String>();

	private List<IAudioLevelCallback> mAudioLevelCallbacks;
	private List<IAudioBufferCallback> mAudioBufferCallbacks;

	public int[] SupportedAudioBitrates = { 32000, 64000, 128000 };
	public int[] SupportedAudioSamplerates = { 44100, 48000 };

	/**
	 * Used only by getInstance; it keeps channels at 2 and the static rates as they stand, and
	 * never enumerates codecs, so createAudioEncoder then skips its preference step.
	 */
	private AudioEncoder() {
		this.state = EncoderState.CREATED;
		Logging.log(Logging.LogLevel.DEBUG, getClass().getName(), "Encoder State: " + state.toString());

		if (mCodecList != null) {
			mCodecList.clear();
		}

		mAudioLevelCallbacks = new CopyOnWriteArrayList<IAudioLevelCallback>();
		mAudioBufferCallbacks = new CopyOnWriteArrayList<IAudioBufferCallback>();
	}

	protected AudioEncoder(int channelCount, int audioBitrate, int audioSamplerate) {
		this.channels = channelCount;
		this.state = EncoderState.CREATED;

		mCodecList.clear();

		Logging.log(Logging.LogLevel.DEBUG, getClass().getName(), "Encoder State: " + state.toString());

		//check bitrate with 50% tolerance
		for (int b : SupportedAudioBitrates) {
			// The first candidate b with audioBitrate below 1.5 × b wins. For example, 90000 fails
			// 48000 but passes 96000, giving 64000. Above 192000 nothing matches and BIT_RATE
			// keeps its previous static value.
			if (audioBitrate < b + (b / 2)) {
				Logging.log(Logging.LogLevel.INFO, TAG, "Change Bitrate from " + audioBitrate + " into " + b);
				BIT_RATE = b;
				break;
			}
		}

		// Reset to the default so an unsupported request such as 22050 falls back to 44100, while
		// 48000 is kept by the loop below.
		SAMPLE_RATE = 44100;
		//check samplerate is supported
		for (int i : SupportedAudioSamplerates) {
			if (audioSamplerate == i) {
				SAMPLE_RATE = audioSamplerate;
			}
		}
		if (audioSamplerate != SAMPLE_RATE) {
			Logging.log(Logging.LogLevel.INFO, TAG, "Change Samplerate from " + audioSamplerate + " into " + SAMPLE_RATE);
		}

		String audioInfo = "Audio Encoder:";
		audioInfo += "\n" + " Bitrate: " + BIT_RATE;
		audioInfo += "\n" + " Channel Count: " + this.channels;
		audioInfo += "\n" + " Samplerate: " + SAMPLE_RATE;

		Logging.log(Logging.LogLevel.ERROR, getClass().getName(), audioInfo);

		// A failure is only logged; mCodecList may then be partly filled or empty.
		try {
			enumerateAACEncoders();
		}
		catch (Throwable e) {
			Logging.log(Logging.LogLevel.ERROR, TAG, e.getMessage());
		}

		mAudioLevelCallbacks = new CopyOnWriteArrayList<IAudioLevelCallback>();
		mAudioBufferCallbacks = new CopyOnWriteArrayList<IAudioBufferCallback>();
	}

	/**
	 * Tries up to three ways in order. First, when an enumerated name carries one of the excluded
	 * markers, it uses the first creatable name containing the preferred marker. Next, only if
	 * createCodecByName is set, it uses the first AAC encoder in the system list that is not
	 * excluded. Last, if still null, it lets the platform pick by MIME type. It returns null when
	 * all fail.
	 */
	private MediaCodec createAudioEncoder() {
		MediaCodec mediaAudioCodec = null;
		boolean codecCreated = false;
		
		int numCodecs = MediaCodecList.getCodecCount();

		if (mCodecList != null && mCodecList.size() > 0) {
			boolean isDevKnownAsCrashy = false;
			for (String codecName : mCodecList) {
				if (codecName != null && (codecName.contains("OMX.ARICENT") || codecName.contains("OMX.aricent"))) {
					isDevKnownAsCrashy = true;
					break;
				}
			}
			// Prefer a Google codec if an ARICENT codec is present
			if (isDevKnownAsCrashy) {
				for (String codecName : mCodecList) {
					if (codecName != null && codecName.contains("OMX.google")) {
						try {
							Logging.log(Logging.LogLevel.INFO, TAG, "Creating Instance of: " + codecName);
							mediaAudioCodec = MediaCodec.createByCodecName(codecName);
						}
						catch (Throwable e) {
							Logging.log(Logging.LogLevel.ERROR, TAG, "Failed creating encoder", e);
						}
						// A thrown creation failure leaves the codec null, so the loop moves on to
						// the next matching name.
						if (mediaAudioCodec != null) {
							break;
						}
					}
				}
			}
		}

		if (createCodecByName) {
			Logging.log(Logging.LogLevel.INFO, TAG, "Trying to create codec by name");

			for (int i = 0; i < numCodecs; i++) {
				MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
				// Decoders and null entries are skipped; only encoders can be configured with
				// CONFIGURE_FLAG_ENCODE.
				if (codecInfo == null || !codecInfo.isEncoder()) {
					continue;
				}

				String codecName;
				try {
					codecName = codecInfo.getName();
				}
				catch (Exception e) {
					Logging.log(Logging.LogLevel.ERROR, TAG, "Failed to get codec name", e);
					continue;
				}

				try {
					String[] supportedTypes = codecInfo.getSupportedTypes();
					for (String type : supportedTypes) {
						if (type.equals(AUDIO_MIME_TYPE)) {
							try {
								// A null name becomes "-", which matches no exclusion, so creation
								// is still attempted and its failure is logged.
								if (codecName == null) {
									codecName = "-";
								}
								// skip ARICENT, Google and AACEncoder codecs
								if (!codecName.contains("OMX.ARICENT") && !codecName.contains("OMX.aricent")
										&& !codecName.contains("OMX.google") && !codecName.equals("AACEncoder")) {
									Logging.log(Logging.LogLevel.INFO, TAG, "Creating Instance of: " + codecName);
									mediaAudioCodec = MediaCodec.createByCodecName(codecName);

									if (mediaAudioCodec != null) {
										codecCreated = true;
									}
								}
							}
							catch (Throwable e) {
								Logging.log(Logging.LogLevel.ERROR, TAG, "Failed creating encoder", e);
							}
							// Stops scanning this codec's types after the first AAC match, whether
							// or not creation worked; codecCreated ends the outer loop only on
							// success.
							break;
						}
					}
				}
				catch (Exception e) {
					Logging.log(Logging.LogLevel.ERROR, TAG, "Failed creating encoder", e);
				}

				if (codecCreated) {
					break;
				}
			}
		}

		if (mediaAudioCodec == null) {
			try {
				Logging.log(Logging.LogLevel.ERROR, TAG, "Creating encoder by type");

				mediaAudioCodec = MediaCodec.createEncoderByType(AUDIO_MIME_TYPE);
			}
			catch (Exception e) {
				Logging.log(Logging.LogLevel.ERROR, TAG, "Failed creating encoder", e);
			}
		}

		return mediaAudioCodec;
	}

	/**
	 * Lists the AAC audio encoders available on the device into mCodecList.
	 */
	private void enumerateAACEncoders() {
		// The list is cleared first so repeated calls don't duplicate names. Every AAC encoder is
		// added, including those logged as "Ignoring"; that label only affects the log, and
		// createAudioEncoder makes the real choice.
		Logging.log(Logging.LogLevel.INFO, TAG, "Enumerating AAC audio encoders");
		if (mCodecList != null) {
			mCodecList.clear();
		}
		int numCodecs = MediaCodecList.getCodecCount();
		for (int i = 0; i < numCodecs; i++) {
			MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
			if (codecInfo == null || !codecInfo.isEncoder()) {
				continue;
			}

			String codecName;
			try {
				codecName = codecInfo.getName();
			}
			catch (Exception e) {
				Logging.log(Logging.LogLevel.ERROR, TAG, "Failed to get codec name", e);
				continue;
			}

			try {
				String[] supportedTypes = codecInfo.getSupportedTypes();
				boolean supportsMimeTypeForAAC = false;
				for (String type : supportedTypes) {
					if (type.equals(AUDIO_MIME_TYPE)) {
						supportsMimeTypeForAAC = true;
						break;
					}
				}
				if (!supportsMimeTypeForAAC) {
					continue;
				}
			}
			catch (Exception e) {
				Logging.log(Logging.LogLevel.ERROR, TAG, "Error during audio encoder enumeration", e);
				continue;
			}

			try {
				if (codecName == null) {
					codecName = "-";
				}
				if (mCodecList != null) {
					mCodecList.add(codecName);
				}
				if (codecName.contains("OMX.google") || codecName.equals("AACEncoder")) {
					Logging.log(Logging.LogLevel.INFO, TAG, "Found: " + codecName + " (Ignoring)");
				}
				else if (codecName.contains("OMX.ARICENT") || codecName.contains("OMX.aricent")) {
					Logging.log(Logging.LogLevel.INFO, TAG, "Found: " + codecName + " (Ignoring)");
				}
				else {
					Logging.log(Logging.LogLevel.INFO, TAG, "Found: " + codecName);
				}
			}
			catch (Throwable t) {
			}
		}
	}

	/**
	 * Created lazily and kept until release() clears the field, after which the next call builds a
	 * fresh instance.
	 */
	public static AudioEncoder getInstance() {
		if (singleton == null) {
			singleton = new AudioEncoder();
		}
		return singleton;
	}

	/**
	 * @return true if the encoder has the passed state.
	 */
	public boolean is(final EncoderState state) {
		return this.state.equals(state);
	}

	/**
	 * Accepts CREATED, STOPPED or VOID. If initEncoder throws IllegalStateException or
	 * IllegalArgumentException, the state becomes VOID and the error is rethrown. On success the
	 * codec is already started before start() spawns the threads.
	 */
	public void init(RTMPStream nativeStream) {

		if (this.state.equals(EncoderState.INITIALIZED)) {
			throw new RuntimeException(new IllegalStateException("AudioEncoder is already initialized."));
		}
		else if (this.state.equals(EncoderState.RUNNING)) {
			throw new RuntimeException(new IllegalStateException("AudioEncoder is already started."));
		}

		this.nativeStream = nativeStream;

		try {
			initEncoder();
		}
		catch (IllegalStateException error) {
			Logging.log(Logging.LogLevel.ERROR, TAG, "Init Failed: " + error.getMessage());
			this.state = EncoderState.VOID;
			Logging.log(Logging.LogLevel.DEBUG, getClass().getName(), "Encoder State: " + state.toString());
			throw error;
		}
		catch (IllegalArgumentException error) {
			Logging.log(Logging.LogLevel.ERROR, TAG, "Init Failed: " + error.getMessage());
			this.state = EncoderState.VOID;
			Logging.log(Logging.LogLevel.DEBUG, getClass().getName(), "Encoder State: " + state.toString());
			throw error;
		}

		audioEncoder.start();
		// The runnables index these cached arrays with the indexes the codec returns, so they must
		// be refetched whenever the codec is recreated, as applySettings does.
		inputBuffers = audioEncoder.getInputBuffers();
		outputBuffers = audioEncoder.getOutputBuffers();

		this.state = EncoderState.INITIALIZED;
		Logging.log(Logging.LogLevel.DEBUG, getClass().getName(), "Encoder State: " + state.toString());
	}

	private void initEncoder() {

		Logging.log(Logging.LogLevel.DEBUG, TAG, "initEncoder");

		// The mask goes to AudioRecord. Any channel count other than 2 is forced to 1 and switches
		// to the second mask, keeping channels consistent for the MediaFormat and the read size.
		int channel = 12;
		if (channels != 2) {
			Logging.log(Logging.LogLevel.INFO, TAG, "Change Channel count from " + channels + " into 1");
			channels = 1;
			channel = 16;
		}

		// On this Build.DEVICE value mono is forced regardless of the requested count.
		if (Build.DEVICE.equals("shamu")) {
			Logging.log(Logging.LogLevel.DEBUG, TAG, "Nexus 6 detected, force AudiEncoder to use CHANNEL_IN_MONO");

			channels = 1;
			channel = AudioFormat.CHANNEL_IN_MONO;
		}

		// Uses the platform minimum buffer size; the recording loop reads 2048 × channels bytes at
		// a time from it.
		if (recorder != null) {
			recorder.release();
		}
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, channel,
				AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(SAMPLE_RATE, channel, AudioFormat.ENCODING_PCM_16BIT));

		// Any previous codec is released before a new one is created, so only one instance is
		// held.
		if (audioEncoder != null) {
			audioEncoder.release();
			audioEncoder = null;
		}

		audioEncoder = createAudioEncoder();

		// Sample rate and channel count must match the recorder's so the PCM layout fed in matches
		// what the codec expects.
		MediaFormat format = MediaFormat.createAudioFormat(AUDIO_MIME_TYPE, SAMPLE_RATE, channels);
		if (format != null) {
			format.setString(MediaFormat.KEY_MIME, AUDIO_MIME_TYPE);
			format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
			format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels);
			format.setInteger(MediaFormat.KEY_SAMPLE_RATE, SAMPLE_RATE);
			format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
			format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);

			String formatInfo = "Audio Format:";
			formatInfo += "\n" + " MimeType: " + AUDIO_MIME_TYPE;
			formatInfo += "\n" + " Bitrate: " + BIT_RATE;
			formatInfo += "\n" + " Channel Count: " + channels;
			formatInfo += "\n" + " Samplerate: " + SAMPLE_RATE;
			formatInfo += "\n" + " AAC Profile: " + MediaCodecInfo.CodecProfileLevel.AACObjectLC;

			Logging.log(Logging.LogLevel.ERROR, TAG, formatInfo);

			// If no codec could be created, configuration is skipped.
			if (audioEncoder != null) {
				audioEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			}
		}
	}

	/**
	 * Allowed only from INITIALIZED. The argument is a wall-clock time in milliseconds, compared
	 * with System.currentTimeMillis(), and serves as time zero for all presentation timestamps.
	 * New runnables are made each time, so their stop flags start false.
	 */
	public void start(long start) {
		Logging.log(Logging.LogLevel.ERROR, TAG, "Start");

		if (this.state.equals(EncoderState.RUNNING)) {
			throw new RuntimeException(new IllegalStateException("AudioEncoder is already started."));
		}
		else if (this.state.equals(EncoderState.STOPPED) || this.state.equals(EncoderState.CREATED)) {
			throw new RuntimeException(new IllegalStateException("Initialize AudioEncoder before starting."));
		}
		else if (!this.state.equals(EncoderState.INITIALIZED)) {
			throw new RuntimeException(new IllegalStateException("AudioEncoder should be intialized to get started."));
		}

		Logging.log(Logging.LogLevel.DEBUG, TAG, "Starting");

		encoder = new AudioEncodingRunnable();
		streamer = new StreamRunnable();

		record = new Thread(encoder);
		stream = new Thread(streamer);

		startedAt = start;
		firstTimeQueued = Long.MIN_VALUE;
		firstTimeDequeued = Long.MIN_VALUE;

		if (record != null && !record.isAlive()) {
			record.start();
		}

		if (stream != null && !stream.isAlive()) {
			stream.start();
		}

		this.state = EncoderState.RUNNING;
		Logging.log(Logging.LogLevel.DEBUG, getClass().getName(), "Encoder State: " + state.toString());
	}

	/**
	 * Sets both stop flags, then loops until both threads have ended before stopping and releasing
	 * the recorder and codec, so neither thread uses them afterwards.
	 */
	public void stop() {
		Logging.log(Logging.LogLevel.ERROR, TAG, "Stop");

		if (!this.state.equals(EncoderState.RUNNING)) {
			throw new RuntimeException(new IllegalStateException("AudioEncoder is not started yet."));
		}

		if (encoder != null) {
			encoder.stop();
		}

		if (streamer != null) {
			streamer.stop();
		}

		while (record != null && record.isAlive());
		while (stream != null && stream.isAlive());

		record = null;
		stream = null;

		if (recorder != null) {
			try {
				// The recording thread already calls recorder.stop() on exit, so a repeat
				// IllegalStateException is ignored.
				recorder.stop();
			}
			catch (IllegalStateException ignored) {
			}
			recorder.release();
			recorder = null;
		}

		if (audioEncoder != null) {
			audioEncoder.stop();
			audioEncoder.release();
			audioEncoder = null;
		}

		this.state = EncoderState.STOPPED;

		Logging.log(Logging.LogLevel.DEBUG, getClass().getName(), "Encoder State: " + state.toString());
	}

	/**
	 * First brings the encoder down to STOPPED. A positive bitrate is stored, while zero or a
	 * negative value keeps the old one. Nothing is reinitialised, so init must be called again.
	 */
	protected void update(int audioBitrate) {
		if (state == EncoderState.RUNNING) {
			stop();
		}
		else if (state == EncoderState.INITIALIZED) {
			release();
		}
		if (state == EncoderState.CREATED || state == EncoderState.STOPPED) {
			if (audioBitrate > 0) {
				BIT_RATE = audioBitrate;
			}
		}
	}

	/**
	 * Stops if running, waits for both threads and frees the recorder and codec. Those fields are
	 * nulled, so a second call skips them. Dropping the singleton makes getInstance return a new
	 * object next time.
	 */
	public void release() {
		if (is(EncoderState.RUNNING)) {
			stop();
		}

		while (record != null && record.isAlive());
		while (stream != null && stream.isAlive());

		if (recorder != null) {
			try {
				recorder.stop();
			}
			catch (IllegalStateException ignored) {
			}
			recorder.release();
			recorder = null;
		}

		if (audioEncoder != null) {
			audioEncoder.stop();
			audioEncoder.release();
			audioEncoder = null;
		}

		this.state = EncoderState.STOPPED;

		Logging.log(Logging.LogLevel.DEBUG, getClass().getName(), "Encoder State: " + state.toString());
		singleton = null;
	}

	/**
	 * Read by the recording thread. Muting zeroes the samples but still encodes them, so
	 * timestamps keep advancing.
	 */
	public void setMute(boolean mute) {
		this.muted = mute;
	}

	public boolean isMuted() {
		return muted;
	}

	/**
	 * Measured from the value passed to start(); before the first start, startedAt is 0.
	 */
	public long getElapsedStreamTime() {
		return System.currentTimeMillis() - startedAt;
	}

	/**
	 * The static bitrate is updated even when not running, taking effect at the next initEncoder.
	 * When running, it holds both locks, then stops and releases the codec. It rebuilds the
	 * recorder and codec via initEncoder, restarts the codec, refreshes the buffer arrays and leaves
	 * the state RUNNING. Each step's failure is only logged.
	 */
	public void applySettings(Integer audioBitrate) {
		if (audioBitrate != null) {
			AudioEncoder.BIT_RATE = audioBitrate;
		}
		lockInput.lock();
		try {
			lockOutput.lock();
			try {
				if (is(EncoderState.RUNNING)) {
					try {
						audioEncoder.stop();
						audioEncoder.release();
					}
					catch (Exception ex) {
						Logging.log(Logging.LogLevel.ERROR, TAG, "applayBitrate MediaCodec::stop threw exception", ex);
					}
					try {
						initEncoder();
						recorder.startRecording();
					}
					catch (Exception ex) {
						Logging.log(Logging.LogLevel.ERROR, TAG, "applyBitrate InitEncoder threw exception", ex);
					}
					try {
						audioEncoder.start();
					}
					catch (Exception ex) {
						Logging.log(Logging.LogLevel.ERROR, TAG, "applyBitrate MediaCodec::start threw exception", ex);
					}
					// The new codec has new buffer arrays; keeping the old ones would index the
					// released codec's buffers.
					inputBuffers = audioEncoder.getInputBuffers();
					outputBuffers = audioEncoder.getOutputBuffers();

					state = EncoderState.RUNNING;
				}
			}
			finally {
				lockOutput.unlock();
			}
		}
		finally {
			lockInput.unlock();
		}
	}

	/**
	 * Reports the rate and channel count after the constructor and initEncoder adjusted them, with
	 * 16-bit PCM matching the recorder.
	 */
	public INsxAudioSource.NsxAudioFormat getAudioFormat() {
		return new INsxAudioSource.NsxAudioFormat(INsxAudioSource.AudioEncoding.ENCODING_PCM_16BIT, SAMPLE_RATE, channels);
	}

	@Override
	public void addAudioLevelCallback(IAudioLevelCallback callback) {
		Logging.log(Logging.LogLevel.DEBUG, TAG, "add IAudioLevelCallback to List");
		try {
			// Duplicates are allowed, and a callback added twice is called twice; remove takes out
			// one occurrence per call.
			mAudioLevelCallbacks.add(callback);
		}
		catch (IllegalArgumentException e) {
			Logging.log(Logging.LogLevel.ERROR, TAG, "Failed to add IAudioLevelCallback to List", e);
		}

	}

	@Override
	public void removeAudioLevelCallback(IAudioLevelCallback callback) {
		if (mAudioLevelCallbacks.remove(callback)) {
			Logging.log(Logging.LogLevel.DEBUG, TAG, "remove IAudioLevelCallback from List");
		}
	}

	@Override
	public void addAudioBufferCallback(IAudioBufferCallback callback) {
		Logging.log(Logging.LogLevel.DEBUG, TAG, "add IAudioBufferCallback to List");
		try {
			mAudioBufferCallbacks.add(callback);
		}
		catch (IllegalArgumentException e) {
			Logging.log(Logging.LogLevel.ERROR, TAG, "Failed to add IAudioBufferCallback to List", e);
		}
	}

	@Override
	public void removeAudioBufferCallback(IAudioBufferCallback callback) {
		if (mAudioBufferCallbacks.remove(callback)) {
			Logging.log(Logging.LogLevel.DEBUG, TAG, "remove IAudioBufferCallback from List");
		}
	}

	/**
	 * Runs on the record thread: reads PCM, applies mute, notifies callbacks and queues the data
	 * into the codec until stop() sets the flag.
	 */
	private class AudioEncodingRunnable implements Runnable {

		private volatile boolean stoped = false;

		public void run() {
			try {
				recorder.startRecording();
			}
			catch (IllegalStateException error) {
				Logging.log(Logging.LogLevel.ERROR, TAG, "Failed to Start Recording", error);
			}
			while (!stoped) {
				lockInput.lock();
				try {
				// A timeout of -1 waits until an input buffer is free.
				int inputBufferIndex = audioEncoder.dequeueInputBuffer(-1);

				if (inputBufferIndex != -1) {
					ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
					((Buffer) inputBuffer).clear();

					// Sized for 1024 16-bit frames in every case: 4096 bytes in stereo and 2048 in
					// mono, which matches an AAC frame of 1024 samples per channel, about 23.2 ms
					// at 44100 Hz.
					int bufferSize = 2048 * channels;
					byte[] buffer = new byte[bufferSize];

					int length = recorder.read(buffer, 0, bufferSize);

					if (length > 0) {
						// Zeroing happens after the read, so the recorder is still drained while
						// muted.
						if (muted) {
							Arrays.fill(buffer, (byte) 0);
						}
						inputBuffer.put(buffer, 0, length);

						// Milliseconds since startedAt; it is multiplied by 1000 when queued,
						// because the codec takes microseconds.
						long presentationTimeMs = System.currentTimeMillis() - startedAt;

						if (Long.MIN_VALUE == firstTimeQueued) {
							firstTimeQueued = presentationTimeMs;
						}

						if (!mAudioLevelCallbacks.isEmpty()) {
							double sumOfSquares = 0;
							// Walks byte pairs and rebuilds each signed 16-bit sample with the
							// high byte sign-extended.
							for (int i = 0; i < length; i += 2) {
								// little-endian 16 bit sample
								double sample = (buffer[i + 1] << 8) | (buffer[i] & 0xFF);
								sumOfSquares += sample * sample;
							}

							final double short_max = Short.MAX_VALUE;
							// Divides the sum of squares by twice the byte count. A constant
							// full-scale stereo buffer of 4096 bytes gives sqrt(32767² / 4) /
							// 32767 = 0.5, or about −6.02 dB. Silence is clamped to 1/32767,
							// giving about −90.3 dB.
							double peak = Math.sqrt(sumOfSquares / length / 2.0) / short_max;
							final double min_peak = 1.0 / short_max;

							if (peak < min_peak) {
								peak = min_peak;
							}
							double power = Math.log10(peak) * 20;

							for (IAudioLevelCallback callback : mAudioLevelCallbacks) {
								callback.onAudioLevel(power);
							}
						}

						// Callbacks run on the recording thread and receive the whole array with
						// bufferSize, not the byte count actually read.
						for (IAudioBufferCallback callback : mAudioBufferCallbacks) {
							callback.onAudioBuffer(ByteBuffer.wrap(buffer), bufferSize, presentationTimeMs);
						}

						// Only the bytes read are queued, with the timestamp converted to
						// microseconds.
						audioEncoder.queueInputBuffer(inputBufferIndex, 0, length, presentationTimeMs * 1000, 0);
					}
					else {
						Logging.log(Logging.LogLevel.DEBUG, TAG, "No Input Data available. Failed with error code :" + length);
					}
				}
				else {
					Logging.log(Logging.LogLevel.DEBUG, TAG, "No Input Buffer available. Try Again");
				}
				}
				finally {
					lockInput.unlock();
				}
			}
			// This thread stops the recorder on exit, which is why stop() and release() ignore a
			// repeat stop.
			try {
				recorder.stop();
			}
			catch (IllegalStateException error) {
				Logging.log(Logging.LogLevel.ERROR, TAG, "Failed to Stop Encoder", error);
			}
		}

		public void stop() {
			stoped = true;
		}
	}

	/**
	 * Runs on the stream thread: drains encoded AAC from the codec and forwards each frame to the
	 * native stream.
	 */
	private class StreamRunnable implements Runnable {

		private volatile boolean stoped = false;

		public void run() {
			while (!stoped) {
				lockOutput.lock();
				try {
				MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

				bufferInfo.presentationTimeUs = 0;

				// The 5000 µs timeout makes the loop recheck the stop flag at least every 5 ms.
				int outputBufferIndex = audioEncoder.dequeueOutputBuffer(bufferInfo, 5000);

				switch (outputBufferIndex) {
					case MediaCodec.INFO_TRY_AGAIN_LATER:
						break;
					case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
						// Replaces the cached array so later indexes refer to the current buffers.
						outputBuffers = audioEncoder.getOutputBuffers();
						break;
					case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
						Logging.log(Logging.LogLevel.INFO, TAG, "Format changed for any reason.");
						break;
					default:
						if (outputBufferIndex < 0) {
							Logging.log(Logging.LogLevel.INFO, TAG, "Unexpected value for output buffer index.");
							break;
						}
						ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];

						// Copies exactly bufferInfo.size bytes out before the buffer is handed
						// back to the codec.
						byte[] buffer = new byte[bufferInfo.size];

						outputBuffer.get(buffer);

						long presentationTimeMs = (bufferInfo.presentationTimeUs / 1000);


						// Codec-config data dequeued before any frame gets the first queued
						// input's timestamp, or 0 if nothing was queued. The first ordinary
						// frame's time is then recorded, and later config buffers keep their own
						// times.
						if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 && Long.MIN_VALUE == firstTimeDequeued) {
							presentationTimeMs = Long.MIN_VALUE != firstTimeQueued ? firstTimeQueued : 0;
						}
						else if (Long.MIN_VALUE == firstTimeDequeued) {
							firstTimeDequeued = presentationTimeMs;
						}

						// Buffers of 2 bytes or fewer are not passed on.
						if (buffer.length > 2) {
							// The last two arguments are 1 or 0 from isSendRtmp and isBackupMp4 on
							// the native stream.
							nativeStream.PutAudio(buffer, buffer.length, presentationTimeMs,
												  nativeStream.isSendRtmp() ? 1 : 0, nativeStream.isBackupMp4() ? 1 : 0);
						}

						((Buffer) outputBuffer).clear();
						// Every dequeued index must be released back to the codec, or it runs out
						// of output buffers and stalls.
						audioEncoder.releaseOutputBuffer(outputBufferIndex, false);
				}
				}
				finally {
					lockOutput.unlock();
				}
			}
		}

		public void stop() {
			stoped = true;
		}
	}
}

/*
 * Runs one live streaming session on Android. The constructor copies an NsxSettings into fields
 * and checks the RTMP target. It then creates a single native RTMPStream, static audio and video
 * encoders (plus a second video encoder for MP4 recording), and an NsxMediaController whose
 * VideoComposer feeds frames to those encoders. Callers then call init() to hand the native stream
 * to each encoder, start() to register sinks and begin encoding from one shared timestamp, stop()
 * to detach and close, and release() to tear everything down. The stream and encoders are static,
 * so a second instance is refused until release() clears them. Native events arrive in
 * onNanostreamEvent, where buffer reports drive adaptive bitrate changes on a worker thread before
 * a rewritten event reaches the listener.
 */
package net.lanvarel.nanoStream.streamer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.projection.MediaProjection;

import java.util.List;

import net.lanvarel.nanoStream.player.INsxPlayer;
import net.lanvarel.nanoStream.player.NsxPlayer;
import net.lanvarel.nanoStream.settings.AdaptiveBitrateControlSettings;
import net.lanvarel.nanoStream.settings.NsxSettings;
import net.lanvarel.nanoStream.streamer.audioSource.INsxAudioSource;
import net.lanvarel.nanoStream.streamer.renderer.VideoComposer;
import net.lanvarel.nanoStream.streamer.util.AdaptiveBitrateControl;
import net.lanvarel.nanoStream.streamer.util.AspectRatio;
import net.lanvarel.nanoStream.streamer.util.EncoderState;
import net.lanvarel.nanoStream.streamer.util.IFocusCallback;
import net.lanvarel.nanoStream.streamer.util.INsxMediaController;
import net.lanvarel.nanoStream.streamer.util.NsxMediaController;
import net.lanvarel.nanoStream.streamer.util.Resolution;
import net.lanvarel.nanoStream.streamer.util.Rotation;
import net.lanvarel.nanoStream.streamer.videoSource.INsxCameraVideoSource;
import net.lanvarel.nanoStream.streamer.videoSource.INsxVideoSource;
import net.lanvarel.nanoStream.streamer.videoSource.NsxCamera;
import net.lanvarel.nanoStream.util.INsxEventListener;
import net.lanvarel.nanoStream.util.NsxEvent;
import net.lanvarel.nanoStream.util.NsxException;
import net.lanvarel.nanoStream.util.NsxResults;
import net.dortavo.rtmp.jni.RTMPStream;

/**
 * This is the main class of the Nanostream-Streaming Engine
 *
 * This streamer uses the device camera to send a live video stream to a RTMP server. Start and stop stream using the start() and stop() methods.
 *
 */
public class NanoStream implements INsxEventListener, INanoStream {
	private static final String TAG = "NanoStream";

	/**
	 * Overwritten from the ABC settings in internalInit. When true, adaptive bitrate also computes
	 * an audio bitrate and ApplySettingsRunnable applies it to the audio encoder.
	 */
	private boolean ENABLE_ABC_AUDIO = false;
	/**
	 * Only assigned here; while it stays true, isFocusSupported depends on the camera's focus area
	 * count instead of returning false.
	 */
	private boolean ENABLE_FOCUS_LOCK = true;
	private boolean ENABLE_VIDEO_ROTATE_90_270 = true;

	/**
	 * Static, so its non-null value blocks construction of another instance; each encoder receives
	 * it in init() and it is cleared only in release() or on a failed Create.
	 */
	protected static RTMPStream mRtmpStream; // Nanostream-Engine

	private INanoStream.VideoSourceType mVideoSourceType = INanoStream.VideoSourceType.INTERNAL_BACK;
	/**
	 * Applied to the encoders as their input size in start(), separately from the stream size.
	 */
	private Resolution inputResolution; // Reoslution of the input image on camera mode
	/**
	 * Sent to the native Prepare and to the RTMP encoder; its height is cropped for Prepare when
	 * the aspect ratio is 16:9.
	 */
	private Resolution streamResolution; // Resolution for video stream
	/**
	 * Used only when MP4 recording is on, for PrepareMp4 and the second video encoder.
	 */
	private Resolution localRecordingResolution;

	/**
	 * The defaults in this block hold only when the config carries no video settings; otherwise
	 * internalInit replaces them all.
	 */
	private int mVideoFPS = 15; // framerate of video stream
	private int mVideoBitrate = 500 * 1000; // bitrate of video stream
	/**
	 * Separate bitrate for the MP4 encoder, so the local recording quality can differ from the
	 * RTMP stream.
	 */
	private int mVideoBitrateLocalRec = 500 * 1000; // bitrate of video stream
	/**
	 * Passed to both video encoder constructors; the MP4 encoder shares the stream's interval and
	 * frame rate.
	 */
	private int mVideoKeyFrameInterval = 5; // keyframe interval for h264

	/**
	 * Copied from the config and only logged in this class; the media controller receives the
	 * whole config itself.
	 */
	private Object mPreviewHolder = null; // use doesn't have to use this, renderer will handle this accordingly, Surface, SurfaceTexture

	private boolean mUseAutofocus = false; // auto focus
	private boolean mUseTorch = false; // use torch

	/**
	 * RATIO_16_9 shortens the height passed to the native Prepare; setAspectRatio later changes
	 * only the encoders, not this field.
	 */
	private AspectRatio mAspectRation = AspectRatio.RATIO_KEEP_INPUT; // aspect ratio

	private int mAudioBitrate = 64000; // bitrate of audio stream
	private int mAudioChannels = 1; // channel number audio stream
	private int mAudioSampleRate = 44100; // sample rate for audio stream

	/**
	 * Together with the stream name, must be non-empty when RTMP sending is on, or internalInit
	 * throws result 27.
	 */
	private String mStreamUrl = ""; // RTMP Url
	private String mStreamName = ""; // name of the live stream
	private String mAuthUser = ""; // username for authentication
	/**
	 * Never logged in clear text: internalInit prints one asterisk per character.
	 */
	private String mAuthPass = ""; // password for authentication

	/**
	 * Boxed Boolean, sent to the native Create as 1 or 0.
	 */
	private Boolean mSendRTMP = true;
	/**
	 * Forced to false when the native Create returns 102, which also skips PrepareMp4 and the MP4
	 * encoder.
	 */
	private Boolean mRecordMP4 = false;
	private String mMp4RecordPath = "";

	private String mLicense = "";

	private NsxMediaController mNanoMediaController = null;

	/**
	 * Moves CREATED (end of constructor) → INITIALIZED (init) → RUNNING (start) → STOPPED (stop);
	 * release does not change it.
	 */
	private EncoderState state; // state of the streamer

	/**
	 * Static like mRtmpStream. A non-null value here also makes a new constructor call fail, and
	 * start() may release and null it when video cannot run.
	 */
	private static VideoEncoder mVideoEncoder; // Enocder for video stream
	/**
	 * Exists only when video and MP4 recording are both on at construction; it is fed the same
	 * frames as mVideoEncoder.
	 */
	private static VideoEncoder mVideoEncoderMp4; // Enocder for video stream
	/**
	 * Created only when audio is enabled; every audio method checks it for null before use.
	 */
	private static AudioEncoder mAudioEncoder; // Encoder for audio stream

	/**
	 * Taken from the media controller; the encoders are added to it as texture frame sinks in
	 * start() and removed in stop().
	 */
	private VideoComposer mVideoComposer; // Rendering engine

	private AdaptiveBitrateControlSettings mAbcSettings;
	/**
	 * Built only when the stream has video and ABC settings exist; onNanostreamEvent checks it for
	 * null, but updateAdaptiveBitrateParameter does not.
	 */
	private AdaptiveBitrateControl mAbcControl;
	
	/**
	 * Called unconditionally for every native event, so the config must supply a listener before
	 * any event arrives.
	 */
	private INsxEventListener mListener; // NSX event callback
	/**
	 * Static, so each construction replaces it for the whole process; getLogSettings returns null
	 * before the first construction.
	 */
	private static Logging.LogSettings mLogSettings; // Log settings
	
	/**
	 * Taken from the config, but forced to false together with mHaveAudio when the native stream
	 * cannot be created.
	 */
	private boolean mHaveVideo; // stream has video
	private boolean mHaveAudio; // stream has audio
	
	private Capabilities mNanoStreamCapabilities; // Capabilities for nanostream
	
	/**
	 * Only passed on to the NsxMediaController; the single-argument constructor leaves it null.
	 */
	private Context mContext = null; // application context, could be null
	
	private MediaProjection mMediaProjection = null; // screen capture media projection
	
	/**
	 * Copied into a String array for the native Prepare, so the config must return a non-null
	 * list.
	 */
	private List<String> certificateLocations;
	/**
	 * Inverted for the native call: false here sends 1, true sends 0.
	 */
	private boolean verifyCert = false;

	/**
	 * nanostream - class for video capabilities
	 */
	public class Capabilities implements INanoStream.ICapabilities {
		/**
		 * Private, so only the outer class builds it; each query goes through the outer instance's
		 * media controller.
		 */
		private Capabilities() {}

		/**
		 * listAvailableVideoFramerates - this function returns all available framerates
		 * 
		 * @return List<Integer> - all available framerates
		 */
		@Override
		public List<Integer> listAvailableVideoFramerates() {
			// Delegates to whichever media controller the outer instance holds at call time.
			return mNanoMediaController.getCameraFramerate();
		}

		/**
		 * listAvailableVideoResolutions - returns all available resolutions
		 * 
		 * @return Resolution[] - all available resolutions
		 */
		@Override
		public Resolution[] listAvailableVideoResolutions() {
			return mNanoMediaController.getCameraResolutions();
		}
	}

	/**
	 * getCapabilities
	 * 
	 * @return Capabilities
	 */
	@Override
	public Capabilities getCapabilities() {
		// The same instance built once during construction; it holds no state of its own.
		return mNanoStreamCapabilities;
	}
	
	/**
	 * Create and initialize the Streamer
	 * 
	 * @param config
	 *            NsxSettings includes all settings needed for Nanostream
	 *
	 * @throws NsxException
	 *             contains result code and description, NsxResults.* contains all result code definitions
	 */
	public NanoStream(NsxSettings config) throws NsxException {
		// All setup happens in internalInit. It throws NsxException for a bad URL, name or native
		// result, and RuntimeException if another instance still holds the static stream or
		// encoders.
		internalInit(config);
	}

	/**
	 * Constructor constructor for Context parameter
	 * 
	 * @param config
	 *            NsxSettings includes all settings needed for Nanostream
	 * @param context
	 *            application context
	 *
	 * @throws NsxException
	 *             contains result code and description, NsxResults.* contains all result code definitions
	 */
	public NanoStream(NsxSettings config, Context context) throws NsxException {
		// Assigned before internalInit because the context is handed to NsxMediaController at the
		// very end of that method.
		mContext = context;
		internalInit(config);
	}

	/**
	 * Adjusts an angle for the current camera's mount orientation. The front camera adds the mount
	 * offset and then negates modulo 360: device 90 with mount 270 gives (90+270)%360=0, then
	 * (360-0)%360=0. The back camera subtracts the device angle from the offset: device 0 with
	 * mount 90 gives (360+90)%360=90. Sources of any other type return the angle unchanged.
	 */
	private int calculateRotationWithCameraMountOrientation(int deviceRotation) {
		// Without a media controller, for example after release(), the input is returned
		// unchanged.
		if(mNanoMediaController == null){
			return deviceRotation;
		}
		int cameraMountOffset = 0;
		// Only NsxCamera reports a mount orientation; any other video source keeps an offset of 0.
		if(mNanoMediaController.getCurrentVideoSource() instanceof NsxCamera){
			cameraMountOffset = ((NsxCamera) mNanoMediaController.getCurrentVideoSource()).getCameraMountOrientation();
		}
		if(mNanoMediaController.getCurrentVsType() == INanoStream.VideoSourceType.INTERNAL_FRONT){
			// Front camera: the sum is reduced first, so the outer subtraction stays in 1..360 and
			// the final modulo maps 360 back to 0.
			deviceRotation = (360 - ((deviceRotation + cameraMountOffset) % 360)) % 360;
		}else if(mNanoMediaController.getCurrentVsType() == INanoStream.VideoSourceType.INTERNAL_BACK){
			// Back camera: adding 360 keeps the value positive for device angles up to 270 with a
			// non-negative offset, e.g. device 270, mount 0 gives 90.
			deviceRotation = (360 + (-deviceRotation + cameraMountOffset)) % 360;
		}
		return deviceRotation;
	}

	/**
	 * createNanostreamPlayer creates an INsxPlayer instance
	 * 
	 * @return new INsxPlayer instance
	 */
	public static INsxPlayer createNanostreamPlayer() {
		// Returns a new player on every call, independent of any streamer instance or its state.
		return new NsxPlayer();
	}

	/**
	 * calculates the correct amount of padding for YUV pictures in 16:9 format
	 * 
	 * @param width
	 *            original width
	 * @param height
	 *            original height
	 * @return croppedHeight
	 */
	public static int getCroppedHeight(int width, int height) {
		// Logs the input size and uses the same VideoEncoder calculation that internalInit applies
		// to the stream height for 16:9.
		Logging.log(Logging.LogLevel.DEBUG, "getCroppedHeight", "old : " + width + "x" + height);
		return VideoEncoder.getCroppedHeight(width, height);
	}

	/**
	 * getLogSettings return current log settings
	 * 
	 * @return LogSettings
	 */
	public static Logging.LogSettings getLogSettings() {
		// Static. It returns whatever the most recent construction stored, or null if none has run
		// yet.
		return mLogSettings;
	}
	
	/**
	 * getVersion get current version
	 * 
	 * @return Version with current SDK version
	 */
	public static INanoStream.Version getVersion() {
		// Builds a new Version object on every call.
		return new INanoStream.Version();
	}

	/**
	 * Copies the config, checks the RTMP target, logs device and settings, creates the native
	 * stream and encoders, and builds the media controller. A failure after the static fields are
	 * set leaves them set; only the native-Create failure path clears mRtmpStream.
	 */
	private void internalInit(NsxSettings config) throws NsxException {
		if (config.getVideoSettings() != null) config.getVideoSettings().getVideoSourceType();
		INanoStream.VideoSourceType vsType = INanoStream.VideoSourceType.SCREEN_CAPTURE;

		mHaveVideo = config.isHaveVideo();
		// The video defaults from the field declarations survive only when the config has no video
		// settings.
		if (config.getVideoSettings() != null) {
			this.mVideoSourceType = config.getVideoSettings().getVideoSourceType();
			this.mUseAutofocus = config.getVideoSettings().isUseAutoFocus();
			this.mUseTorch = config.getVideoSettings().isUseTorch();

			this.inputResolution = config.getVideoSettings().getInputResolution();
			this.streamResolution = config.getVideoSettings().getStreamResolution();
			this.localRecordingResolution = config.getVideoSettings().getLocalRecordingResolution();
			this.mVideoFPS = config.getVideoSettings().getFrameRate();
			this.mVideoBitrate = config.getVideoSettings().getBitrate();
			this.mVideoBitrateLocalRec = config.getVideoSettings().getLocalRecordingBitrate();
			this.mVideoKeyFrameInterval = config.getVideoSettings().getKeyFrameInterval();
			this.mAspectRation = config.getVideoSettings().getAspectRatio();
		}
		this.mPreviewHolder = config.getPreviewSurface();
		// Audio flag and audio settings are read independently; without audio settings the field
		// defaults 64000/1/44100 are used.
		mHaveAudio = config.isHaveAudio();
		if (config.getAudioSettings() != null) {
			this.mAudioBitrate = config.getAudioSettings().getBitrate();
			this.mAudioChannels = config.getAudioSettings().getChannels();
			this.mAudioSampleRate = config.getAudioSettings().getSamplerate();
		}
		// getAbcSettings is dereferenced here without a check, so the config must supply ABC
		// settings even though later code tests mAbcSettings for null.
		this.ENABLE_ABC_AUDIO = config.getAbcSettings().isAudioABCEnabled();

		// Replaces the static log settings; the native Create below builds its log file path from
		// them, so they must be non-null.
		mLogSettings = config.getLogSettings();
		mAbcSettings = config.getAbcSettings();

		mListener = config.getEventListener();
		
		mNanoStreamCapabilities = new Capabilities();
		
		mSendRTMP = config.isSendRtmp();
		mStreamUrl = config.getStreamUrl();
		mStreamName = config.getStreamName();
		mAuthUser = config.getAuthUser();
		mAuthPass = config.getAuthPassword();
		
		mRecordMP4 = config.isRecordMp4();
		mMp4RecordPath = config.getMp4Path();
		
		mLicense = config.getLicense();

		verifyCert = config.verifySSLCert();
		certificateLocations = config.getCertificates();

		if (mSendRTMP) {
			if ((mStreamName.isEmpty()) || (mStreamUrl.isEmpty())) {
				throw new NsxException(27, NsxResults.GetDescription(27));
			} else if (!(mStreamUrl.startsWith("rtmp://")) || !(mStreamUrl.length() >= 10)) {
				throw new NsxException(28, NsxResults.GetDescription(28));
			}
		}
		
		// Any exception while gathering device information is swallowed, so this logging cannot
		// abort construction.
		try {
			// The application log level is set first so that every log call after it is filtered
			// by the configured level.
			Logging.setApplicationLogLevel(mLogSettings.getLogLevel());
			
			String device =  "System Info: " +
					"\n Manufacturer: " + android.os.Build.MANUFACTURER +  // The manufacturer of the product/hardware.
					"\n Brand: " + android.os.Build.BRAND +  // This field should represent the name under which the device will be marketed to end users.
					"\n Android: " + android.os.Build.VERSION.RELEASE + // The user-visible version string.
					"\n OS: " + System.getProperty("os.version") + "(" + android.os.Build.VERSION.INCREMENTAL + ")" + 
					"\n API Level: " + android.os.Build.VERSION.SDK + // The user-visible SDK version of the framework; its possible values are defined in Build.VERSION_CODES.
					"\n Model: " + android.os.Build.MODEL + 
					"\n Device: " + android.os.Build.DEVICE + // The name of the industrial design.
					"\n Product: " + android.os.Build.PRODUCT + // The name of the overall product.
					"\n CPU: " + android.os.Build.CPU_ABI + " / " + android.os.Build.CPU_ABI2 +
					"\n Board: " + android.os.Build.BOARD +// The name of the underlying board, like "goldfish".
					"\n Id: " + android.os.Build.ID + // Either a changelist number, or a label like "M4-rc20".
					"\n Hardware: " + android.os.Build.HARDWARE + // The name of the hardware (from the kernel command line or /proc).
					"\n Serial: " + android.os.Build.SERIAL + // A hardware serial number, if available.
					"\n Fingerprint: " + android.os.Build.FINGERPRINT + // A string that uniquely identifies this build.
					"\n Display: " + android.os.Build.DISPLAY + // A build ID string meant for displaying to the user.
					"\n Stream SDK: 5.1.0-feature-external-surface-source-1+1";

			Logging.log(Logging.LogLevel.ERROR, getClass().getName(), device);
		} catch (Exception err) {
			
		}
		
		// Builds one multi-line summary of the effective settings and writes it as a single log
		// entry.
		String configurationString = "NanoStream Initial Settings: ";
		configurationString += "\n Video Settings:";
		configurationString += "\n  Has Video: " + mHaveVideo;
		// Resolution fields are read only when video is on, so video settings with non-null
		// resolutions must accompany mHaveVideo.
		if (mHaveVideo) {
			configurationString += "\n  Source Type: " + mVideoSourceType.toString();
			configurationString += "\n  Input Width: " + inputResolution.w;
			configurationString += "\n  Input Height: " + inputResolution.h;
			configurationString += "\n  Stream Width: " + streamResolution.w;
			configurationString += "\n  Stream Height: " + streamResolution.h;
			configurationString += "\n  LocalRec Width: " + localRecordingResolution.w;
			configurationString += "\n  LocalRec Height: " + localRecordingResolution.h;
			configurationString += "\n  Bitrate: " + mVideoBitrate;
			configurationString += "\n  Local Rec Bitrate " + mVideoBitrateLocalRec;
			configurationString += "\n  Framerate: " + mVideoFPS;
			configurationString += "\n  Key Framerate: " + mVideoKeyFrameInterval;
			configurationString += "\n  use Autofocus: " + mUseAutofocus;
			configurationString += "\n  use Torch: " + mUseTorch;
			configurationString += "\n  aspect ratio: " + mAspectRation.toString();
			if (mPreviewHolder != null) {
				configurationString += "\n  preview Surface: " + mPreviewHolder.toString();
			} else {
				configurationString += "\n  preview Surface: null";
			}
		}
		configurationString += "\n Audio Settings:";
		configurationString += "\n  Has Audio: " + mHaveAudio;
		if (mHaveAudio) {
			configurationString += "\n  Channels: " + mAudioChannels;
			configurationString += "\n  Bitrate: " + mAudioBitrate;
			configurationString += "\n  Samplerate: " + mAudioSampleRate;
		}
		configurationString+="\n Stream Settings:";
		configurationString+="\n  Url: " + mStreamUrl;
		configurationString+="\n  Name: " + mStreamName;
		configurationString+="\n  User: " + mAuthUser;
		if ((mAuthPass != null) && (!mAuthPass.isEmpty())) {
            // A new char[n] holds n NUL characters, and replacing each with '*' yields a mask of
            // the same length: "abc" becomes "***".
            String authPassHiddenPw = new String(new char[mAuthPass.length()]).replace("\0", "*");
            configurationString+="\n  Passowrd: " + authPassHiddenPw;
		}
		
		// ABC details are logged only when settings exist; the mode, limits and flush threshold
		// come straight from the settings object.
		if (mAbcSettings != null) {
			configurationString += "\n Adaptive Bitrate Settings:";
			configurationString += "\n  Mode: " + mAbcSettings.GetMode().toString();
			configurationString += "\n  Minimum Bitrate: " + mAbcSettings.GetMinimumBitrate();
			configurationString += "\n  Maximum Bitrate: " + mAbcSettings.GetMaximumBitrate();
			configurationString += "\n  Minimum Framerate: " + mAbcSettings.GetMinimumFramerate();
			configurationString += "\n  Flush Buffer Threshold: " + mAbcSettings.GetFlushBufferThreshold();
		}
		
		if(mLogSettings != null){
			configurationString += "\n LogSettings:";
			configurationString += "\n  Enabled: "+ mLogSettings.getLogEnabled();
			configurationString += "\n  DebugMode: "+ mLogSettings.getDebugMode();
			configurationString += "\n  LogLevel: "+ mLogSettings.getLogLevel();
			configurationString += "\n  Native LogLevel: "+ mLogSettings.getNativeLogLevel();
			configurationString += "\n  FileName: "+ mLogSettings.getLogFileName();
			configurationString += "\n  Path: "+ mLogSettings.getLogPath();
		}
		configurationString += "\n Send RTMP: " + mSendRTMP;
		configurationString += "\n Record Mp4: " + mRecordMP4;
		configurationString += "\n \tPath: " + mMp4RecordPath;
		Logging.log(Logging.LogLevel.ERROR, getClass().getName(), configurationString);
		// let's create Encoder
		if ((mVideoEncoder == null) && (mAudioEncoder == null) && (mRtmpStream == null)) {
			
			// create streamer
			int result;
			
			// check if we have audio or video
			if ((mHaveVideo) || (mHaveAudio)) {
				// Stream is needed
				mRtmpStream = new RTMPStream();

				// The native Create receives the license, a log file path, the native log level
				// and the RTMP/MP4 flags as 1 or 0. An exception is logged and result becomes 0,
				// so construction continues on the accepted path.
				try {
					// Joins the log path and log file name with "/" for the native library.
					String mp4LicenseFilename = mLogSettings.getLogPath() + "/" + mLogSettings.getLogFileName();
					result = mRtmpStream.Create(mLicense, mp4LicenseFilename, mLogSettings.getNativeLogLevel(), mLogSettings.getLogEnabled(), 
							(mSendRTMP ? 1 : 0), (mRecordMP4 ? 1 : 0));
				} catch (Exception e) {
					Logging.log(Logging.LogLevel.ERROR, getClass().getName(), "ERROR: Exception in mRtmpStream.Create");
					result = 0;
				}
				// Result 102 keeps the stream but turns MP4 recording off, so PrepareMp4 and the
				// MP4 encoder are skipped below.
				if (result == 102) {
					// if no valid license  -> RECORD MP4 = FALSE
					mRecordMP4 = false;
				}

				// Only 0, 101 and 102 continue. Any other code clears both media flags and the
				// static stream, then throws with that code and its description.
				if ((result == 0) || (result == 102) || (result == 101)) {
					int streamHeight = streamResolution.h;

					// Only the height given to the native Prepare is cropped; the RTMP
					// VideoEncoder below still receives the uncropped streamResolution.h.
					if (this.mAspectRation.compare(AspectRatio.RATIO_16_9)) {
						streamHeight = VideoEncoder.getCroppedHeight(streamResolution.w, streamResolution.h);
					}
					String[] locations = new String[certificateLocations.size()];
					for (int i = 0; i < certificateLocations.size(); i++) {
						locations[i] = certificateLocations.get(i);
					}

					Logging.log(Logging.LogLevel.ERROR, getClass().getName(), "Preparing RTMP Stream");
					// Prepare gets every stream, audio and authentication setting, this object as
					// the event receiver, the inverted certificate flag and the certificate array.
					mRtmpStream.Prepare(mStreamUrl, mStreamName, mHaveVideo, streamResolution.w, streamHeight, mVideoFPS, mVideoBitrate, mHaveAudio, mAudioSampleRate, mAudioBitrate, mAudioChannels, mAuthUser, mAuthPass, mSendRTMP, mRecordMP4, mMp4RecordPath, this, verifyCert==false ? 1 : 0, locations);
					if (mRecordMP4) {
						// The MP4 track uses its own resolution and bitrate but shares the stream
						// frame rate.
						mRtmpStream.PrepareMp4(mMp4RecordPath, localRecordingResolution.w, localRecordingResolution.h, mVideoFPS, mVideoBitrateLocalRec);
					}
				}else{
					// Failure path: it also runs when Create returned an unaccepted code without
					// an exception.
					Logging.log(Logging.LogLevel.ERROR, getClass().getName(), "ERROR: mRtmpStream.Create failed or invalid mp4 or rtmp license " + result);
					// stream creation failed or license is invalid -> disable audio and video
					mHaveVideo = false;
					mHaveAudio = false;
					mRtmpStream = null;
					throw new NsxException(result, NsxResults.GetDescription(result));
				}
			}

			
			// Create Encoders
			if (mHaveAudio) {
				// Built from the audio fields that were copied from the config or left at their
				// defaults.
				mAudioEncoder = new AudioEncoder(mAudioChannels, mAudioBitrate, mAudioSampleRate);
			}

			if (mHaveVideo) {
				// The stream encoder is marked for RTMP output; the optional second encoder below
				// is marked for MP4 only, so each feeds one destination.
				mVideoEncoder = new VideoEncoder(streamResolution.w, streamResolution.h, mVideoBitrate, mVideoFPS, mVideoKeyFrameInterval, this.mAspectRation);
				mVideoEncoder.enableRtmp(true);
				if (mRecordMP4) {
					mVideoEncoderMp4 = new VideoEncoder(localRecordingResolution.w, localRecordingResolution.h, mVideoBitrateLocalRec, mVideoFPS, mVideoKeyFrameInterval, this.mAspectRation);
					mVideoEncoderMp4.enableMp4(true);
				}
			}
		} else {
			// Reached when any static stream or encoder is still set. Fields and the static log
			// settings have already been overwritten from the new config by this point.
			throw new RuntimeException(new IllegalAccessException("Cannot create more than one instance!"));
		}
		
		if ((this.mHaveVideo) && (mAbcSettings != null)) {
			// ABC starts from the configured video bitrate and frame rate, with an audio bitrate
			// of 0 when the stream has no audio.
			mAbcControl = new AdaptiveBitrateControl(mAbcSettings, mVideoBitrate, mHaveAudio? mAudioBitrate: 0, mVideoFPS);
		}
		
		// The media controller is built last, from the same config and the optional context, and
		// supplies the composer that start() feeds to the encoders.
		mNanoMediaController = new NsxMediaController(config, mContext);
		mVideoComposer = mNanoMediaController.getVideoComposer();

		// After this, everything is created.. :)
		this.state = EncoderState.CREATED;
	}
	
	/**
	 * to determined if platform is supporting screen capture
	 * 
	 * @return always true
	 */
	public static boolean isScreenCaptureSupported() {
		// A constant; it does not query the device.
		return true;
	}

	/**
	 * loadCameraCapabilities - load capabilities for camera
	 * 
	 * @param sharedPrefs
	 * 		handle to shared preferences
	 */
	public static void loadCameraCapabilities(SharedPreferences sharedPrefs, String keyPrefix, String keySuffix) {
		// Static pass-through to NsxCamera, independent of any streamer instance.
		NsxCamera.loadCameraCapabilities(sharedPrefs, keyPrefix, keySuffix);
	}

	/**
	 * Turns a device Rotation into the encoder rotation. First it maps the device rotation to an
	 * angle, then corrects that angle for the camera mount, then maps it back to a Rotation,
	 * swapping 90 and 270 for the front camera. Back camera, ROTATION_0, mount 90: 0→90, then
	 * (360-90+90)%360=0, giving ROTATION_0. Returns true if at least one encoder received the
	 * rotation.
	 */
	private boolean setStreamRotationInternal(Rotation rot) {
		Logging.log(Logging.LogLevel.DEBUG, "NanoStream", "input Rotation: " + rot.getDegrees());
		int takenRotation = 0;

		// Same device-to-angle table as setPreviewRotation: 0→90, 90→0, 180→270, 270→180.
		switch (rot) {
			case ROTATION_0:
				takenRotation = 90;
				break;
			case ROTATION_90:
				takenRotation = 0;
				break;
			case ROTATION_180:
				takenRotation = 270;
				break;
			case ROTATION_270:
				takenRotation = 180;
				break;
			default:
				takenRotation = 0;
				break;
		}
		Logging.log(Logging.LogLevel.DEBUG, "NanoStream", "Device Rotation: " + takenRotation);

		takenRotation = calculateRotationWithCameraMountOrientation(takenRotation);
		Logging.log(Logging.LogLevel.DEBUG, "NanoStream", "Calculated Rotation: " + takenRotation);
		// any other angle keeps the input rotation
		switch (takenRotation) {
			case 90:
				// The front camera swaps 90 and 270 here, so ROTATION_270 is used where the back
				// camera would use ROTATION_90.
				if (mNanoMediaController.getCurrentVsType() == INanoStream.VideoSourceType.INTERNAL_FRONT) {
					rot = Rotation.ROTATION_270;
				}else {
					rot = Rotation.ROTATION_90;
				}
				break;
			case 180:
				rot = Rotation.ROTATION_180;
				break;
			case 270:
				if (mNanoMediaController.getCurrentVsType() == INanoStream.VideoSourceType.INTERNAL_FRONT) {
					rot = Rotation.ROTATION_90;
				} else {
					rot = Rotation.ROTATION_270;
				}
				break;
			case 0:
				rot = Rotation.ROTATION_0;
				break;
		}
		Logging.log(Logging.LogLevel.DEBUG, "NanoStream", "Stream Rotation: " + rot.getDegrees());
		boolean rotationApplied = false;
		// Each encoder present gets the same rotation; the MP4 encoder only while recording is on.
		if(mVideoEncoder != null){
			mVideoEncoder.setRotation(rot);
			rotationApplied = true;
		}
		if(mRecordMP4 && (mVideoEncoderMp4 != null)){
			mVideoEncoderMp4.setRotation(rot);
			rotationApplied = true;
		}
		return rotationApplied;
	}
	
	/**
	 * addAudioBufferCallback - add an additional audio-buffer callback function for additional AudioBufferProcessing (e.g. visualization)
	 * 
	 * @param callback audio buffer callback
	 * @return bool returns true if callback was added successfully
	 */
	@Override
	public boolean addAudioBufferCallback(INsxAudioSource.IAudioBufferCallback callback) {
		// Returns false when the stream has no audio encoder, so the callback is not registered
		// anywhere.
		if (mAudioEncoder != null) {
			mAudioEncoder.addAudioBufferCallback(callback);
			return true;
		}else{
			return false;
		}
	}

	/**
	 * @param callback audio level callback
	 * @return bool returns true if callback was added successfully
	 */
	@Override
	public boolean addAudioLevelCallback(INsxAudioSource.IAudioLevelCallback callback) {
		if(mAudioEncoder != null){
			mAudioEncoder.addAudioLevelCallback(callback);
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void addFocusCalback(IFocusCallback callback) {
		// Only an NsxCamera source accepts focus callbacks; for any other source the callback is
		// dropped without notice.
		if(mNanoMediaController.getCurrentVideoSource() == null || !(mNanoMediaController.getCurrentVideoSource() instanceof  NsxCamera)){
			return;
		}else{
			((NsxCamera)mNanoMediaController.getCurrentVideoSource()).addFocusCallback(callback);
		}
	}

	/**
	 * getAudioSourceFormat - return format of audio source
	 * 
	 * @return NsxAudioFormat - audio source format
	 */
	@Override
	public INsxAudioSource.NsxAudioFormat getAudioSourceFormat() {
		// Null when the stream has no audio, since the format comes from the audio encoder.
		if (mAudioEncoder != null) {
			return mAudioEncoder.getAudioFormat();
		}else{
			return null;
		}
	}

	/**
	 * getElapsedStreamTime return stream duration if a stream is running
	 * 
	 * @return long - stream time or 0 if the stream is stopped
	 */
	@Override
	public long getElapsedStreamTime() {
		// Any state except STOPPED counts, including CREATED and INITIALIZED. The video encoder's
		// time is preferred, and audio is used only for audio-only streams.
		if (!hasState(EncoderState.STOPPED))
		{
			if(mHaveVideo){
				return mVideoEncoder.getElapsedStreamTime();
			}else if (mHaveAudio){
				return mAudioEncoder.getElapsedStreamTime();
			}
		}
		return 0;
	}

	/**
	 * getMaxZoomFactor return max zoom level supported by current selected camera.
	 * @return max zoom level, 0 if the current source is no camera
	 */
	@Override
	public int getMaxZoomFactor(){
		// 0 when there is no source or the source is not a camera.
		if(mNanoMediaController.getCurrentVideoSource() == null || !(mNanoMediaController.getCurrentVideoSource() instanceof  INsxCameraVideoSource)){
			return 0;
		}else{
			return ((INsxCameraVideoSource)mNanoMediaController.getCurrentVideoSource()).getMaxZoomFactor();
		}
	}

	/**
	 * getNsxMediaController returns the NsxMediaController which handles the source nodes
	 * 
	 * @return NsxMediaController
	 */
	@Override
	public INsxMediaController getNsxMediaController(){
		return mNanoMediaController;
	}

	/**
	 * getVideoSourceFormat - return format of video source
	 * 
	 * @return VideoFormat - current video source format
	 */
	@Override
	public INsxVideoSource.VideoFormat getVideoSourceFormat() {
		// Null when no video source is selected; otherwise the source's own format.
		if(mNanoMediaController.getCurrentVideoSource() != null){
			return mNanoMediaController.getCurrentVideoSource().getVideoFormat();
		}else{
			return null;
		}
	}
	
	/**
	 * getZoom return current zoom level.
	 * @return current zoom level, 0 if the current source is no camera
	 */
	@Override
	public int getZoom(){
		if(mNanoMediaController.getCurrentVideoSource() == null || !(mNanoMediaController.getCurrentVideoSource() instanceof  INsxCameraVideoSource)){
			return 0;
		}else{
			return ((INsxCameraVideoSource)mNanoMediaController.getCurrentVideoSource()).getZoom();
		}
	}

	/**
	 * @return List of zoom ratios, or null if the current source is no camera
	 */
	@Override
	public List<Integer> getZoomRatios(){
		if(mNanoMediaController.getCurrentVideoSource() == null || !(mNanoMediaController.getCurrentVideoSource() instanceof  INsxCameraVideoSource)){
			return null;
		}else{
			return ((INsxCameraVideoSource)mNanoMediaController.getCurrentVideoSource()).getZoomRatios();
		}
	}

	/**
	 * hasState - this function is to check if Nanostream module has a certain state
	 * 
	 * @param state
	 *            - requested state
	 * @return true if Nanostream has a certain state
	 */
	@Override
	public boolean hasState(final EncoderState state) {
		// Compares the argument against the current state. The state is set at the end of the
		// constructor, so it is non-null on any constructed instance.
		return state.equals(this.state);
	}

	/**
	 * hasZoom check if the current camera supports zoom.
	 * @return true if zoom is supported
	 */
	@Override
	public boolean hasZoom(){
		if(mNanoMediaController.getCurrentVideoSource() == null || !(mNanoMediaController.getCurrentVideoSource() instanceof  INsxCameraVideoSource)){
			return false;
		}else{
			return ((INsxCameraVideoSource)mNanoMediaController.getCurrentVideoSource()).isZoomSupported();
		}
	}
	
	/**
	 * init initialize the encoders of the Nanostream module.
	 */
	@Override
	public void init() {
		// initialize app
		if(mHaveVideo){
			// Each encoder receives the shared native stream. The MP4 encoder exists only when MP4
			// was enabled at construction, which the mRecordMP4 check mirrors.
			mVideoEncoder.init(mRtmpStream);
		}
		if (mHaveVideo && this.mRecordMP4) {
			mVideoEncoderMp4.init(mRtmpStream);
		}

		if (mHaveAudio) {
			mAudioEncoder.init(mRtmpStream);
		}

		// Set even when neither audio nor video exists, since there are no checks above.
		this.state = EncoderState.INITIALIZED;
	}
	
	/**
	 * isAudioMuted - check if Audio is muted
	 * @return bool returns true if audio is muted
	 */
	@Override
	public boolean isAudioMuted(){
		// False when there is no audio encoder, not an error.
		if(mHaveAudio && mAudioEncoder != null){
			return mAudioEncoder.isMuted();
		}else{
			return false;
		}
	}
	
	/**
	 * isFocusSupported - is focus setting supported
	 * 
	 * @return true if focus is supported
	 */
	@Override
	public boolean isFocusSupported() {
		if(!ENABLE_FOCUS_LOCK){
			return false;
		}
		if(mNanoMediaController.getCurrentVideoSource() == null || !(mNanoMediaController.getCurrentVideoSource() instanceof  INsxCameraVideoSource)){
			return false;
		}else{
			// Focus counts as supported when the camera reports at least one focus area.
			return ((INsxCameraVideoSource) mNanoMediaController.getCurrentVideoSource()).getMaxNumberOfFocusAreas() > 0;
		}
	}
	
	/**
	 * isTorchEnabled check if Torch/Flashlight is enabled
	 * @return bool
	 */
	@Override
	public boolean isTorchEnabled() {
		if(mNanoMediaController.getCurrentVideoSource() == null || !(mNanoMediaController.getCurrentVideoSource() instanceof  INsxCameraVideoSource)){
			return false;
		}else{
			return ((INsxCameraVideoSource) mNanoMediaController.getCurrentVideoSource()).isTorchEnabled();
		}
	}
	
	/**
	 * muteAudio - mute audio
	 */
	@Override
	public void muteAudio(){
		// Has no effect when the stream has no audio.
		if(mHaveAudio && mAudioEncoder != null){
			mAudioEncoder.setMute(true);
		}
	}
	
	/**
	 * onNanostreamEvent handles ABC messages, updates the streamer settings and forwards events to the listener
	 *
	 * @param evt
	 *            Nanostream event
	 */
	@Override
	@SuppressLint("UseValueOf")
	public void onNanostreamEvent(NsxEvent evt) {
		// Type 1 events are buffer reports. They may trigger an adaptive bitrate step, and the
		// listener receives a rewritten type 2 event instead of them. All other types are
		// forwarded unchanged.
		if (evt.GetType() == 1) {

			long delta1 = 0, delta2 = 0;

			if((mAbcSettings != null) && (mAbcControl != null)){
				int recommendedBitrate = 0;
				int recommendedFramerate = 0;
				
				// Each mode queries mAbcControl with the same event; a recommendation of 0 means
				// no change and leaves the encoders alone.
				switch(mAbcSettings.GetMode()){
				
				case QUALITY_DEGRADE:
					
					recommendedBitrate = mAbcControl.GetRecommendedBitrate(evt);
					
					if(recommendedBitrate == 0){
						break;
					}
					Logging.log(Logging.LogLevel.ERROR,
							getClass().getName(),
							mAbcSettings.GetMode().name() + ": " + "RecBitrate: "
									+ String.valueOf(recommendedBitrate));
					
					// Negative recommendations are logged but not applied; only positive values
					// start a change.
					if(recommendedBitrate > 0){
						
						// The native buffer is flushed first, when the control asks for it, so
						// queued data at the old rate is dropped before the new rate is applied.
						if((mRtmpStream != null) && (mAbcControl.GetFlushBuffer())){
							// first flush buffer
							mRtmpStream.FlushBuffer();
						}
						Runnable runnable;
						if(ENABLE_ABC_AUDIO){
							int recAudioBitrate = mAbcControl.GetRecommendedAudioBitrate(evt);
							runnable = new ApplySettingsRunnable(recommendedBitrate, 0, false, recAudioBitrate);
						}else{
							// Passing framerate 0 leaves the runnable's frame rate null, so this
							// mode changes only the bitrate.
							runnable = new ApplySettingsRunnable(recommendedBitrate, 0, false);
						}
						// Execute encoder bitrate change in a new thread
						new Thread(runnable).start();
					}
					
					break;
					
				case QUALITY_DEGRADE_AND_FRAME_DROP:
					
					recommendedBitrate = mAbcControl.GetRecommendedBitrate(evt);
					// The frame rate recommendation is derived from the bitrate just recommended,
					// so both come from the same event.
					recommendedFramerate = mAbcControl.GetRecommendedFramerate(recommendedBitrate);
					
					if(recommendedFramerate == 0 || recommendedBitrate == 0){
						break;
					}
					Logging.log(Logging.LogLevel.ERROR,
							getClass().getName(),
							mAbcSettings.GetMode().name() + ": " + "RecBitrate: "
									+ String.valueOf(recommendedBitrate));
					Logging.log(Logging.LogLevel.ERROR,
							getClass().getName(),
							mAbcSettings.GetMode().name() + ": " + "RecFramerate:"
									+ String.valueOf(recommendedFramerate));
									
					if(recommendedFramerate > 0){
						
						if((mRtmpStream != null) && (mAbcControl.GetFlushBuffer())){
							// first flush buffer
							mRtmpStream.FlushBuffer();
						}
						Runnable runnable;
						if(ENABLE_ABC_AUDIO){
							int recAudioBitrate = mAbcControl.GetRecommendedAudioBitrate(evt);
							// With audio ABC enabled this mode passes frame rate 0 without forcing
							// it, so only the video and audio bitrates change.
							runnable = new ApplySettingsRunnable(recommendedBitrate, 0, false, recAudioBitrate);
						}else{
							// Without audio ABC, both the bitrate and the frame rate are applied,
							// and the frame rate is forced.
							runnable = new ApplySettingsRunnable(recommendedBitrate, recommendedFramerate, true);
						}
						// Execute encoder bitrate change in a new thread
						
						new Thread(runnable).start();
					}
					
					break;
					
				case FRAME_DROP:
					
					// for FRAME_DROP the recommendations are only queried, nothing is applied
					recommendedBitrate = mAbcControl.GetRecommendedBitrate(evt);
					recommendedFramerate = mAbcControl.GetRecommendedFramerate(recommendedBitrate);

					break;
					
				default:
					
					break;
				}
				
			}

			if (evt.GetType() == 1) {
				// buffer fill ratio and buffer count for the notification
				delta1 = new Double((((double) evt.GetParam2() / evt.GetParam1()) * 100.0) * 100.0).longValue();
				delta2 = evt.GetParam3();
			}

			// IMPORTANT! we send a modified event here
			
			long bitrate = mVideoEncoder != null ? mVideoEncoder.BIT_RATE : 0;
			// Reads the encoder's current values; a change started above on another thread may not
			// yet be visible here.
			long framerate = mVideoEncoder != null ? mVideoEncoder.FRAME_RATE : 0;
			// The listener never sees type 1. It receives type 2 carrying 0, param3, the scaled
			// ratio, and the current video bitrate and frame rate, in that order.
			mListener.onNanostreamEvent(new NsxEvent(2, 0, delta2, delta1, bitrate, framerate));
		} else {
			// all other events
		    mListener.onNanostreamEvent(evt);
		}

	}

	/**
	 * release - release all resources in this object, use this function if object get destroyed
	 */
	@Override
	public void release() {
		// A running session is stopped first so the encoders and native stream are detached before
		// they are released.
		if (state.equals(EncoderState.RUNNING)) {
			stop();
		}
		// Preview and output are switched off and the composer is stopped before the media
		// controller releases its sources.
		if(mVideoComposer != null){
			mVideoComposer.setPreviewActive(false);
			mVideoComposer.setOutputActive(false);
			mVideoComposer.stop();
			mVideoComposer.removePreviewSurfaceHolder();
		}
		if (mNanoMediaController != null) {
			mNanoMediaController.release();
			mNanoMediaController = null;
		}

		// Encoders are released before the native stream is closed and released.
		if (mVideoEncoder != null) mVideoEncoder.release();
		
		if (mVideoEncoderMp4 != null) mVideoEncoderMp4.release();
		if (mAudioEncoder != null) mAudioEncoder.release();

		if (mRtmpStream != null) {
			mRtmpStream.Close();
			mRtmpStream.Release();
		}
		// The composer is released last, after the media controller and encoders no longer use it.
		if	(mVideoComposer != null) mVideoComposer.release();
		
		// Clearing the static stream and encoders allows a new instance to be constructed.
		mVideoEncoderMp4 = null;
		mVideoEncoder = null;
		mAudioEncoder = null;
		mRtmpStream = null;

		mVideoComposer = null;
	}
	
	/**
	 * removeAudioBufferCallback - remove an additional audio-buffer callback function for additional AudioBufferProcessing
	 * @param callback audio buffer callback
	 */
	@Override
	public void removeAudioBufferCallback(INsxAudioSource.IAudioBufferCallback callback) {
		// Does nothing when the stream has no audio encoder.
		if (mAudioEncoder != null) {
			mAudioEncoder.removeAudioBufferCallback(callback);
		}
	}

	/**
	 * @param callback audio level callback
	 */
	@Override
	public void removeAudioLevelCallback(INsxAudioSource.IAudioLevelCallback callback) {
		if (mAudioEncoder != null) {
			mAudioEncoder.removeAudioLevelCallback(callback);
		}
	}

	/**
	 * removeExternalVideoSource removes the external input source.
	 */
	@Override
    public void removeExternalVideoSource() {
	    // The null check lets this run safely after release(), which clears the media controller.
	    if(mNanoMediaController != null) {
            mNanoMediaController.removeExternalVideoSource();
        }
    }

    @Override
    public void removeFocusCalback(IFocusCallback callback) {
		if(mNanoMediaController.getCurrentVideoSource() == null || !(mNanoMediaController.getCurrentVideoSource() instanceof  NsxCamera)){
			return;
		}else{
			((NsxCamera)mNanoMediaController.getCurrentVideoSource()).removeFocusCallback(callback);
		}
    }

	/**
	 * sendMetaData - sending meta infos (uses the SendMetaData function from native lib)
	 * 
	 * @param type String primary MetaData type
	 * @param name String name of MetaData attribute
	 * @param value String value of MetaData attribute
	 * @param chunkHeader bool use custom chunk header
	 * @return int result of the native call, -1 if the stream is not running
	 */
	@Override
	public int sendMetaData(String type, String name, String value, boolean chunkHeader) {
		// Metadata is sent only while RUNNING. Otherwise -1 is returned; in the running case the
		// native result is passed through.
		if(mRtmpStream != null && hasState(EncoderState.RUNNING)){
			return mRtmpStream.SendMetaData(type, name, value, chunkHeader);
		}else{
			return -1;
		}
	}

	/**
	 * setAspectRatio set the aspect ratio for stream and renderer
	 * 
	 * @param aspectRatio
	 *            desired aspect ratio
	 * @return true if setting was successful
	 */
	// only a 4:3 ratio is accepted, and only while not running
	@Override
	public boolean setAspectRatio(AspectRatio aspectRatio) {
		if (this.hasState(EncoderState.RUNNING)) {
			// aspectRatio can only be changed when not running
			return false;
		} else {
			if (aspectRatio == AspectRatio.RATIO_4_3) {
				// Only the encoders change; the native stream was prepared at construction and
				// mAspectRation keeps its old value.
				mVideoEncoder.setAspectRatio(aspectRatio);
				if (this.mRecordMP4) {
					mVideoEncoderMp4.setAspectRatio(aspectRatio);
				}
				return true;
			}
			return false;
		}

	}

	/**
	 * setExternalVideoSource set an external video source
	 * @param externalVideoSource video source to use
	 * @throws NsxException if the media controller is not available
	 */
	@Override
	public void setExternalVideoSource(INsxVideoSource externalVideoSource) throws NsxException {
		// Throws result 10 after release(), when the media controller is gone.
		if(mNanoMediaController == null){
			throw new NsxException(10, NsxResults.GetDescription(10));
		}else{
			mNanoMediaController.setExternalVideoSource(externalVideoSource);
		}
	}

	/**
	 * setFocusArea sets a focus area on the current camera
	 */
	@Override
	public void setFocusArea(int x, int y, float width, int height, int x2, int y2, int offset, int weight) {
		// The area values go to the camera unchanged; nothing happens for non-camera sources.
		if(mNanoMediaController.getCurrentVideoSource() == null || !(mNanoMediaController.getCurrentVideoSource() instanceof  INsxCameraVideoSource)){
			return;
		}else{
			((INsxCameraVideoSource) mNanoMediaController.getCurrentVideoSource()).setFocusArea(x, y, width, height, x2, y2, offset, weight);
		}
	}

	/**
	 * setFocusLockArea sets a focus lock area on the current camera
	 */
	@Override
	public void setFocusLockArea(int x, int y, float width, int height, int x2, int y2, int offset, int weight) {
		// Same forwarding rule as setFocusArea, but using the camera's focus lock method.
		if(mNanoMediaController.getCurrentVideoSource() == null || !(mNanoMediaController.getCurrentVideoSource() instanceof  INsxCameraVideoSource)){
			return;
		}else{
			((INsxCameraVideoSource) mNanoMediaController.getCurrentVideoSource()).setFocusLockArea(x, y, width, height, x2, y2, offset, weight);
		}
	}

	/**
	 * setPreviewRotation sets the camera orientation from the device rotation (usable with Nanostream's camera module)
	 *
	 * @param rot device rotation
	 * @return true if the orientation was applied to a camera
	 */
	@Override
	public boolean setPreviewRotation (Rotation rot){
		// Uses the same device-to-angle table and mount correction as the stream rotation, but
		// sends the angle to the camera directly with no front-camera swap. Front camera,
		// ROTATION_90, mount 270: 0, then (360-270)%360=90, so the camera is set to 90.
		int takenRotation = 0;
		switch (rot) {
			case ROTATION_0:
				takenRotation = 90;
				break;
			case ROTATION_90:
				takenRotation = 0;
				break;
			case ROTATION_180:
				takenRotation = 270;
				break;
			case ROTATION_270:
				takenRotation = 180;
				break;
			default:
				takenRotation = 0;
				break;
		}
		Logging.log(Logging.LogLevel.DEBUG, "NanoStream", "input Rotation: " + rot.getDegrees());
		Logging.log(Logging.LogLevel.DEBUG, "NanoStream", "device Rotation: " + takenRotation);
		takenRotation = calculateRotationWithCameraMountOrientation(takenRotation);
		Logging.log(Logging.LogLevel.DEBUG, "NanoStream", "new Rotation: " + takenRotation);
		if (mNanoMediaController != null && mNanoMediaController.getCurrentVideoSource() != null && mNanoMediaController.getCurrentVideoSource() instanceof INsxCameraVideoSource) {
			((INsxCameraVideoSource) mNanoMediaController.getCurrentVideoSource()).setCameraOrientation(takenRotation);
			// True only when a camera source received the orientation; other sources return false.
			return true;
		}
		return false;
	}

	/**
	 * setZoom set current zoom.
	 * @param value zoom level
	 * @return result of the camera, 0 if the current source is no camera
	 */
	@Override
	public int setZoom(int value){
		// Returns the camera's own result, or 0 when the source is not a camera.
		if(mNanoMediaController.getCurrentVideoSource() == null || !(mNanoMediaController.getCurrentVideoSource() instanceof  INsxCameraVideoSource)){
			return 0;
		}else{
			return ((INsxCameraVideoSource) mNanoMediaController.getCurrentVideoSource()).setZoom(value);
		}
	}


	/**
	 * start streamer calls start on all internal streamer modules
	 * 
	 * @throws NsxException
	 */
	@Override
	public void start() throws NsxException {
		int result = 0;
		
		if(mAbcControl != null){
			// Resets ABC to the configured settings so each session starts from them and not from
			// the previous session's reduced rates.
			mAbcControl.Reset(mAbcSettings);
		}
		
		// Video runs only with both an encoder and a native stream; input and stream sizes are
		// pushed to them before the native Init.
		if(mHaveVideo && mVideoEncoder != null && mRtmpStream != null){
			Logging.log(Logging.LogLevel.DEBUG, "NanoStream", "Prepare VideoEncoder and RTMPStream");
			mVideoEncoder.setInputResolution(inputResolution.w, inputResolution.h);
			if(mVideoEncoderMp4 != null) {
				mVideoEncoderMp4.setInputResolution(inputResolution.w, inputResolution.h);
			}
			mRtmpStream.setWidth(streamResolution.w);
			mRtmpStream.setHeight(streamResolution.h);
		}else{
			// Without video or a native stream, both video encoders are released and cleared, so
			// later starts of this instance have no video.
			if(mVideoEncoder != null){
				mVideoEncoder.release();
				mVideoEncoder = null;
			}
			if(mVideoEncoderMp4 != null){
				mVideoEncoderMp4.release();
				mVideoEncoderMp4 = null;
			}
		}
		
		if(mRtmpStream != null){
			result = mRtmpStream.Init();
		}else{
			// A missing native stream is treated as result 1, so start throws and the state does
			// not change.
			result = 1;
		}
		
		// Any non-zero Init result throws before any encoder starts, leaving the state unchanged.
		if (result != 0) {
			throw new NsxException(result,NsxResults.GetDescription(result));
		}
			
		// we work with a single time stamp
		long ts = System.currentTimeMillis();

		if (mHaveVideo && mVideoEncoder != null) {
			// A null source format throws result 22 after the native Init has already succeeded.
			INsxVideoSource.VideoFormat format = mNanoMediaController.getCurrentVideoSource().getVideoFormat();
			if(format == null){
				throw new NsxException(22, NsxResults.GetDescription(22));
			}
			Logging.log(Logging.LogLevel.DEBUG, "NanoStream", "Start VideoEncoder and VideoSource");
			mVideoEncoder.setup(format);
			mVideoEncoder.start(ts);
			// The encoder is registered as a composer sink after it is set up and started, so it
			// only receives frames it can encode.
			mVideoComposer.addTextureFrameSink(mVideoEncoder);
			
			if (this.mRecordMP4) {
				mVideoEncoderMp4.setup(format);
				// The MP4 encoder shares the same format and start timestamp as the stream
				// encoder.
				mVideoEncoderMp4.start(ts);
				mVideoComposer.addTextureFrameSink(mVideoEncoderMp4);
			}
			
			// Preview and output start only after the sinks are registered, so the first frames
			// reach the encoders.
			mNanoMediaController.startPreview();
			mNanoMediaController.startOutput();
		}
		
		if (mHaveAudio) {
			if(mAudioEncoder != null){
				// Audio starts with the same timestamp as video, keeping both tracks on one time
				// base.
				mAudioEncoder.start(ts);
			}
		}
		// Reached only when every step above succeeded.
		this.state = EncoderState.RUNNING;
	}

	/**
	 * stop stops all internal streamer modules
	 */
	@Override
	public void stop() {

		// Composer output is turned off first so no frames reach the encoders while they stop.
		if(mVideoComposer != null){
			mVideoComposer.setOutputActive(false);
		}
		if (mHaveVideo) {
			if(mVideoEncoder != null){
				mVideoEncoder.stop();
			}
		}
		
		if (mHaveVideo && this.mRecordMP4) {
			if(mVideoEncoderMp4 != null){
				mVideoEncoderMp4.stop();
			}
		}
		if(mHaveVideo && mNanoMediaController.getCurrentVideoSource() != null){
			// Texture frame sources may hold the encoders as sinks directly, so both encoders are
			// removed from the source as well as from the composer; the MP4 one may be null.
			if(mNanoMediaController.getCurrentVideoSource() instanceof INsxVideoSource.ITextureFrameSource){
				INsxVideoSource.ITextureFrameSource currentVideoSource = (INsxVideoSource.ITextureFrameSource) mNanoMediaController.getCurrentVideoSource();
				currentVideoSource.removeTextureFrameSink(mVideoEncoder);
				currentVideoSource.removeTextureFrameSink(mVideoEncoderMp4);
			}
			mVideoComposer.removeTextureFrameSink(mVideoEncoder);
			mVideoComposer.removeTextureFrameSink(mVideoEncoderMp4);
		}
		
		if (mHaveAudio) {
			if(mAudioEncoder != null){
				mAudioEncoder.stop();
			}
		}

		// The native stream is only closed; the next start() runs Init on it again.
		mRtmpStream.Close();

		this.state = EncoderState.STOPPED;
	}

	/**
	 * toggleTorch activate / deactivate the Torch/Flashlight
	 * 
	 * @param enable
	 */
	@Override
	public void toggleTorch(boolean enable) {
		// Nothing happens when the source is not a camera.
		if(mNanoMediaController.getCurrentVideoSource() != null && mNanoMediaController.getCurrentVideoSource() instanceof INsxCameraVideoSource){
			((INsxCameraVideoSource) mNanoMediaController.getCurrentVideoSource()).enableTorch(enable);
		}
	}
	
	/**
	 * unmuteAudio - unmute audio
	 */
	@Override
	public void unmuteAudio() {
		if(mHaveAudio && mAudioEncoder != null){
			mAudioEncoder.setMute(false);
		}
	}
	
	/**
	 * updateAdaptiveBitrateParameter
	 * 
	 * @param abcSettings
	 * 		adaptive bitrate settings
	 * @param currentBitrate
	 * 		current video bitrate
	 * @param currentAudioBitrate
	 * 		current audio bitrate
	 * @param currentFramerate
	 * 		current framerate
	 */
	@Override
	public void updateAdaptiveBitrateParameter(AdaptiveBitrateControlSettings abcSettings, int currentBitrate, int currentAudioBitrate, int currentFramerate) {
		// Requires mAbcControl, which exists only when the stream has video and ABC settings were
		// given.
		mAbcControl.Reset(abcSettings, currentBitrate,	currentAudioBitrate, currentFramerate);
	}
	
	/**
	 * updateAudioParameter set the audio parameter
	 * 
	 * @param bitrate
	 * 			bitrate of audio encoder
	 */
	@Override
	public void updateAudioParameter(int bitrate) {
		// A running session is stopped and left STOPPED, so only the bitrate changes. An
		// initialized one is released, updated and re-initialized so the new bitrate takes effect
		// before start. Running → stop → update, and no init.
		if (mHaveAudio && mAudioEncoder != null) {
			// if encoder is still running, stop it
			if (this.state == EncoderState.RUNNING) {
				stop();
			} else if (this.state == EncoderState.INITIALIZED) {
				mAudioEncoder.release();
			}

			// set the parameter
			mAudioEncoder.update(bitrate);

			// state "INITIALIZE" means that encoder were initialized
			if (this.state == EncoderState.INITIALIZED) {
				mAudioEncoder.init(mRtmpStream);
			}
		}
	}

	/**
	 * updateVideoParameter set the video parameter
	 * 
	 * @param width
	 *            video resolution width
	 * @param height
	 *            video resolution height
	 * @param keyFrameInterval
	 *            frame interval
	 * @param frameRate
	 *            framerate
	 */
	@Override
	public void updateVideoParameter(int width, int height, int keyFrameInterval, int frameRate) {
		// Like updateAudioParameter, a running session is stopped and left STOPPED. In the
		// INITIALIZED state the encoder is updated and re-initialized without a release first, and
		// the MP4 encoder is not updated.
		if (mHaveVideo && mVideoEncoder != null) {
			// if encoder is still running, stop it
			if (this.state == EncoderState.RUNNING) {
				stop();
			}

			mVideoEncoder.update(width, height, keyFrameInterval, frameRate);

			if (this.state == EncoderState.INITIALIZED) {
				mVideoEncoder.init(mRtmpStream);
			}
		}
	}

	/**
	 * Increases the zoom level by 1. To decrease it, use zoomOut().
	 */
	@Override
	public void zoomIn() {
		// Steps one level from the camera's current zoom; the camera's setZoom receives the new
		// value as is.
		if(mNanoMediaController.getCurrentVideoSource() != null && mNanoMediaController.getCurrentVideoSource() instanceof INsxCameraVideoSource){
			((INsxCameraVideoSource) mNanoMediaController.getCurrentVideoSource()).setZoom(((INsxCameraVideoSource) mNanoMediaController.getCurrentVideoSource()).getZoom() +1);
		}
	}

	/**
	 * Decreases the zoom level by 1.
	 */
	@Override
	public void zoomOut(){
		// Steps one level down from the current zoom, mirroring zoomIn.
		if(mNanoMediaController.getCurrentVideoSource() != null && mNanoMediaController.getCurrentVideoSource() instanceof INsxCameraVideoSource){
			((INsxCameraVideoSource) mNanoMediaController.getCurrentVideoSource()).setZoom(((INsxCameraVideoSource) mNanoMediaController.getCurrentVideoSource()).getZoom() -1);
		}
	}

	/**
	 * Carries one adaptive bitrate decision to a worker thread. A zero argument is stored as null,
	 * so the encoder receives null for any value that was not recommended.
	 */
	private class ApplySettingsRunnable implements Runnable {
		private Integer m_framerate = null;
		private Integer m_bitrate = null;
		private Integer m_audioBitrate = null;
		/**
		 * Tells the video encoder whether the frame rate is forced or only permitted; only the
		 * frame drop mode without audio ABC sets it.
		 */
		private boolean m_forceframerate = false;
		
		/**
		 * Constructor
		 * 
		 * @param bitrate new bitrate
		 * @param framerate new framerate
		 */
		public ApplySettingsRunnable(int bitrate, int framerate, boolean forceframerate, int audioBitrate){
			if (framerate != 0) {
				m_framerate = framerate;
			}
			if (bitrate != 0) {
				m_bitrate = bitrate;
			}
			if (audioBitrate != 0) {
				m_audioBitrate = audioBitrate;
			}
			
			m_forceframerate = forceframerate;
		}
		
		/**
		 * Constructor
		 * 
		 * @param bitrate new bitrate
		 * @param framerate new framerate
		 */
		public ApplySettingsRunnable(int bitrate, int framerate, boolean forceframerate){
			// Used when audio ABC is off; m_audioBitrate stays null.
			if (framerate != 0) {
				m_framerate = framerate;
			}
			if (bitrate != 0) {
				m_bitrate = bitrate;
			}
			
			m_forceframerate = forceframerate;
		}
		
		/**
		 * run change settings while Streamer is still running
		 */
		@Override
		public void run() {
			// Reads the static encoder at run time on the worker thread, so the null check covers
			// a release() that happened after the event.
			if(mVideoEncoder != null){
				mVideoEncoder.applySettings(m_bitrate, m_framerate, m_forceframerate);
			}
			
			// The audio bitrate is applied only with audio ABC enabled and an audio encoder
			// present.
			if(ENABLE_ABC_AUDIO && mAudioEncoder != null){
				mAudioEncoder.applySettings(m_audioBitrate);
			}
			
		}

	}

	
}

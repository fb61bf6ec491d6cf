/*
 * Encodes video into H.264 with Android MediaCodec and passes each encoded unit to an RTMPStream
 * through PutVideo. The calls must come in this order: init stores the stream and restores the
 * starting rates, setup chooses and configures a codec and starts it, and start launches a drain
 * thread. setup also wraps the codec's input surface in a GLOutputSurface, and a video source
 * renders into it through makeCurrent, setPresentationTime and swapBuffers. An EncoderState field
 * (CREATED, INITIALIZED, RUNNING, STOPPED) enforces this order. Codec replacement and shutdown
 * take lockInput and then lockOutput, and the drain thread only tries lockOutput with a timeout.
 */
package net.lanvarel.nanoStream.streamer;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import net.lanvarel.nanoStream.streamer.renderer.GLOutputSurface;
import net.lanvarel.nanoStream.streamer.util.AspectRatio;
import net.lanvarel.nanoStream.streamer.util.EncoderState;
import net.lanvarel.nanoStream.streamer.util.RenderContext;
import net.lanvarel.nanoStream.streamer.util.Rotation;
import net.lanvarel.nanoStream.streamer.videoSource.INsxVideoSource;
import net.dortavo.rtmp.jni.RTMPStream;

/**
 * Texture-frame sink that owns one MediaCodec and one StreamingRunable; a video source draws into
 * the codec surface that this object exposes.
 */
class VideoEncoder implements INsxVideoSource.ITextureFrameSink {
    public static final boolean FRAMERATE_OPTIMIZATION = true;
    public static final boolean BUFFER_OPTIMIZATION = true;
    public static final boolean SET_PROFILE_LEVEL = false;

    public static final boolean ENABLE_ROTATION90 = true;
    public static final boolean ENABLE_CAMERA_ORIENTATION = true;
    public static final boolean ENABLE_ASPECT_RATIO = true;
    /**
     * When true, a running encoder gets a new bitrate through setParameters in applySettings
     * instead of a full stop, reconfigure and start.
     */
    public static final boolean ENABLE_BITRATE_ONTHEFLY = true;

    public static final boolean ENABLE_ZOOM = true;
    public static final boolean ENABLE_FOCUS = true;
    /**
     * Current target in bits per second; it is set by the constructor, applySettings and update,
     * and init resets it to INIT_BITRATE.
     */
    protected int BIT_RATE = 300000;// 300Kbps
    protected int FRAME_RATE = 15;// 15fps
    public static final boolean ALLOW_CAMSWITCH_ONTHEFLY = true;
    /**
     * Key-frame interval in seconds; the constructor replaces any value outside 1..10 with 5.
     */
    private int IFRAME_INTERVAL = 5;

    private static final String VIDEO_MIME_TYPE = "video/avc"; // H.264 Advanced Video
    private static final String TAG = "VideoEncoder";

    public static final int ENCODING_WIDTH_ALGIMENT = 16;
    public static final int ENCODING_HEIGHT_ALIGNMENT = 8;
	private AspectRatio aspectRatio = AspectRatio.RATIO_KEEP_INPUT;
	private int offsetX = 0;
	private int offsetY = 0;

    /**
     * Source frame size; initInputSurface copies it into the RenderContext as the input size.
     */
    private int currentWidth = 0;
    private int currentHeight = 0;

    /**
     * Encoded frame size given to the MediaFormat; the render context resizes the source to this
     * size.
     */
    private int encoderWidth = 0;
    private int encoderHeight = 0;

    private int inputWidth = 0;
    private int inputHeight = 0;

    private RTMPStream nativeStream;

    private MediaCodec videoCodec;
    private Thread stream = null;
    /**
     * startedAt is wall-clock milliseconds passed to start(); encoderTimeOffset is added to codec
     * timestamps after a restart in applySettings so that pts values keep increasing.
     */
    private long startedAt = 0, encoderTimeOffset = 0;

    /**
     * Code that replaces or stops the codec takes lockInput before lockOutput; the drain loop
     * takes only lockOutput, with tryLock, so it cannot hold one lock while waiting for the other.
     */
    private final ReentrantLock lockInput = new ReentrantLock();
    private final ReentrantLock lockOutput = new ReentrantLock();

    /**
     * Buffer arrays cached from the codec; flushBufferToOutput indexes outputBuffers with the
     * dequeued index, so the array must match the current codec instance.
     */
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;

    /**
     * Degrees copied into the RenderContext only when initInputSurface runs, so a later
     * setRotation does not reach an existing context.
     */
    private int streamRotation = 0;
    private int previewRotation = 0;

    private long lastFrameCoded = 0;
    private long lastFrameCodedMinus1 = 0;
    private long lastFrameCodedMinus2 = 0;
    private long lastFrameDropped = 0;

    /**
     * Read on every flush and passed to PutVideo as 1 or 0.
     */
    private Boolean mp4 = false;
    private Boolean rtmp = false;
    /**
     * Set by applySettings while it waits for and holds both locks; the drain loop sees it and
     * sleeps 5 ms before trying lockOutput.
     */
    private boolean pendingInit = false;

    /**
     * ImageFormat code from setColorFormat, or COLOR_FormatSurface when initEncoder handles a
     * screen-capture or file source.
     */
    private int cameraColorFormat;
    /**
     * The value 0 means no format has been chosen yet; initEncoder always finishes with a non-zero
     * value.
     */
    private int encoderColorFormat;
    private String encoderCodecName;
    private Surface mInputSurface = null;
    /**
     * Chooses the surface color format in initEncoder and the wall-clock pts in
     * flushBufferToOutput.
     */
    private INanoStream.VideoSourceType vsType = INanoStream.VideoSourceType.INTERNAL_BACK;

    private EncoderState state;
    /**
     * GL wrapper around the codec's input surface; it is null until setup, or when surface
     * creation fails, and every sink method checks for null first.
     */
    private GLOutputSurface codecInputSurface = null;

    /**
     * Stores the rates twice, as the INIT_ values that init() restores and as the live values, and
     * creates the single StreamingRunable that every later start reuses.
     */
    protected VideoEncoder(int width, int height, int bitRate, int frameRate, int iFrameInterval, AspectRatio aspectRatio) {
        Logging.log(Logging.LogLevel.INFO, getClass().getName(), "constructor");
        INIT_BITRATE = bitRate;
        INIT_FRAMERATE = frameRate;
        BIT_RATE = bitRate;// 300Kbps
        FRAME_RATE = frameRate;// 15fps
        IFRAME_INTERVAL = iFrameInterval;
        currentWidth = width;
        encoderWidth = width;
        currentHeight = height;
        encoderHeight = height;
        // For example, an interval of 0 or 12 becomes 5.
        if(iFrameInterval > 10 || iFrameInterval < 1)
            IFRAME_INTERVAL = 5;

        STREAMING_RUNABLE = new StreamingRunable();
        state = EncoderState.CREATED;
        cameraColorFormat = ImageFormat.NV21;
        encoderColorFormat = 0;
        encoderCodecName = "";
        this.aspectRatio = aspectRatio;
        String sValues = "Video Encoder Init Values:";
        sValues += "\n Width: " + encoderWidth;
        sValues += "\n Height: " + encoderHeight;
        sValues += "\n Init Bitate: " + INIT_BITRATE;
        sValues += "\n Init Framerate: " + INIT_FRAMERATE;
        sValues += "\n Bitrate: " + BIT_RATE;
        sValues += "\n Framerate: " + FRAME_RATE;
        sValues += "\n I Frame Interval: " + IFRAME_INTERVAL;
        sValues += "\n Camera Color Format: " + cameraColorFormat;
        sValues += "\n Encoder Color Format: " + encoderColorFormat;
        sValues += "\n Aspect Ratio: " + this.aspectRatio.toString();
        Logging.log(Logging.LogLevel.ERROR, TAG, sValues);
    }

    /**
     * Returns the higher of two levels: one from frame size and macroblock rate, one from bitrate.
     * The AVCLevel constants grow with the level, so Math.max picks the stricter one. For 640x480
     * at 15 fps and 300000 bps, mbs is 40*30=1200 and mbsps is 18000, which gives AVCLevel22; the
     * bitrate gives AVCLevel12; the result is AVCLevel22.
     */
    public static int GetMinimumAVCLevel(int w, int h, int fps, int bps) {
        // Adding 0xf and shifting by 4 rounds each side up to whole 16-pixel macroblocks; for
        // example, a height of 1080 gives 68 rows.
        long mbs = ((w + 0xf) >> 4) * ((h + 0xf) >> 4);
        // Macroblocks per second, the second limit checked in the ladder below.
        long mbsps = mbs * fps;

        // @formatter:off
        int avcl = mbs <= 99L && mbsps <= 1485L ? MediaCodecInfo.CodecProfileLevel.AVCLevel1
                : mbs <= 396L && mbsps <= 3000L ? MediaCodecInfo.CodecProfileLevel.AVCLevel11
                        : mbs <= 396L && mbsps <= 6000L ? MediaCodecInfo.CodecProfileLevel.AVCLevel12
                        : mbs <= 396L && mbsps <= 11880L ? MediaCodecInfo.CodecProfileLevel.AVCLevel13
                        : mbs <= 396L && mbsps <= 11880L ? MediaCodecInfo.CodecProfileLevel.AVCLevel2
                        : mbs <= 792L && mbsps <= 19800L ? MediaCodecInfo.CodecProfileLevel.AVCLevel21
                        : mbs <= 1620L && mbsps <= 20250L ? MediaCodecInfo.CodecProfileLevel.AVCLevel22
                        : mbs <= 1620L && mbsps <= 40500L ? MediaCodecInfo.CodecProfileLevel.AVCLevel3
                        : mbs <= 3600L && mbsps <= 108000L ? MediaCodecInfo.CodecProfileLevel.AVCLevel31
                        : mbs <= 5120L && mbsps <= 216000L ? MediaCodecInfo.CodecProfileLevel.AVCLevel32
                        : mbs <= 8192L && mbsps <= 245760L ? MediaCodecInfo.CodecProfileLevel.AVCLevel4
                        : mbs <= 8192L && mbsps <= 245760L ? MediaCodecInfo.CodecProfileLevel.AVCLevel41
                        : mbs <= 8704L && mbsps <= 522240L ? MediaCodecInfo.CodecProfileLevel.AVCLevel42
                        :mbs <= 22080L && mbsps <= 589824L ? MediaCodecInfo.CodecProfileLevel.AVCLevel5: MediaCodecInfo.CodecProfileLevel.AVCLevel51;

        // Separate ladder that depends only on bitrate; the larger of the two levels wins.
        int brl = bps <= 64000 ? MediaCodecInfo.CodecProfileLevel.AVCLevel1
                : bps <= 192000 ? MediaCodecInfo.CodecProfileLevel.AVCLevel11
                        : bps <= 384000 ? MediaCodecInfo.CodecProfileLevel.AVCLevel12
                        : bps <= 768000 ? MediaCodecInfo.CodecProfileLevel.AVCLevel13
                        : bps <= 2000000 ? MediaCodecInfo.CodecProfileLevel.AVCLevel2
                        : bps <= 4000000 ? MediaCodecInfo.CodecProfileLevel.AVCLevel21
                        : bps <= 4000000 ? MediaCodecInfo.CodecProfileLevel.AVCLevel22
                        : bps <= 10000000 ? MediaCodecInfo.CodecProfileLevel.AVCLevel3
                        : bps <= 14000000 ? MediaCodecInfo.CodecProfileLevel.AVCLevel31
                        : bps <= 20000000 ? MediaCodecInfo.CodecProfileLevel.AVCLevel32
                        : bps <= 20000000 ? MediaCodecInfo.CodecProfileLevel.AVCLevel4
                        : bps <= 50000000 ? MediaCodecInfo.CodecProfileLevel.AVCLevel41
                        : bps <= 50000000 ? MediaCodecInfo.CodecProfileLevel.AVCLevel42
                        : bps <= 135000000 ? MediaCodecInfo.CodecProfileLevel.AVCLevel5
                        : MediaCodecInfo.CodecProfileLevel.AVCLevel51;
        // @formatter:on
        return Math.max(avcl, brl);
    }

    /**
     * Turns an AVC level constant into a dotted text form for logging; any value not listed, such
     * as AVCLevel1b, gives "Unknown".
     */
    public static String LevelToString(int level) {
        switch (level){
            case MediaCodecInfo.CodecProfileLevel.AVCLevel1:
                return "1.0";
            case MediaCodecInfo.CodecProfileLevel.AVCLevel11:
                return "1.1";

            case MediaCodecInfo.CodecProfileLevel.AVCLevel12:
                return "1.2";
            case MediaCodecInfo.CodecProfileLevel.AVCLevel13:
                return "1.3";

            case MediaCodecInfo.CodecProfileLevel.AVCLevel2:
                return "2.0";
            case MediaCodecInfo.CodecProfileLevel.AVCLevel21:
                return "2.1";
            case MediaCodecInfo.CodecProfileLevel.AVCLevel22:
                return "2.2";

            case MediaCodecInfo.CodecProfileLevel.AVCLevel3:
                return "3.0";
            case MediaCodecInfo.CodecProfileLevel.AVCLevel31:
                return "3.1";
            case MediaCodecInfo.CodecProfileLevel.AVCLevel32:
                return "3.2";

            case MediaCodecInfo.CodecProfileLevel.AVCLevel4:
                return "4.0";
            case MediaCodecInfo.CodecProfileLevel.AVCLevel41:
                return "4.1";
            case MediaCodecInfo.CodecProfileLevel.AVCLevel42:
                return "4.2";

            case MediaCodecInfo.CodecProfileLevel.AVCLevel5:
                return "5.0";
            case MediaCodecInfo.CodecProfileLevel.AVCLevel51:
                return "5.1";
            default:
                return "Unknown";
        }
    }

    /**
     * Turns an AVC profile constant into its name; any value not listed gives "Unknown".
     */
    public static String ProfileToString(int profile) {
        switch (profile){
            case MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline:
                return "Baseline";

            case MediaCodecInfo.CodecProfileLevel.AVCProfileMain:
                return "Main";

            case MediaCodecInfo.CodecProfileLevel.AVCProfileExtended:
                return "Extended";
            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh:
                return "High";
            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10:
                return "High10";
            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422:
                return "High422";
            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444:
                return "High444";
            default:
                return "Unknown";
        }
    }

	/**
	 * Takes an incoming width and outputs a valid (supported) encoding height for the encoder.
	 */
	protected static int getCroppedHeight(int width, int maxHeight) {
		// Integer 16:9 height; for width 520, 4680/16 gives 292.
		int height = width * 9 / 16;
		// The remainder decides the rounding: 4 or more rounds up to the next multiple of 8, less
		// rounds down. For width 520, 292%8 is 4, so the height becomes 296; for width 500, 281%8
		// is 1, so it becomes 280.
		int offs = height % ENCODING_HEIGHT_ALIGNMENT;
		if (offs != 0) {
            height = offs >= (ENCODING_HEIGHT_ALIGNMENT/2) ? height + ENCODING_HEIGHT_ALIGNMENT - offs : height - offs;
        }

		// A height of 0 (width below 2) becomes 8. The result is then capped by maxHeight, which
		// is not aligned, so a smaller maxHeight is returned as given.
		return Math.min(height > 0 ? height : ENCODING_HEIGHT_ALIGNMENT, maxHeight);
	}

    /**
     * Builds the MediaFormat from the current size, rates and source type, creates a codec, picks
     * a color format, configures the codec and wraps its input surface. Errors from codec creation
     * and configure are logged and swallowed; an exception from initInputSurface reaches the
     * caller's catch.
     */
    private void initEncoder() {
        int min_level = GetMinimumAVCLevel(encoderWidth, encoderHeight, FRAME_RATE, BIT_RATE);
        int h264Level = MediaCodecInfo.CodecProfileLevel.AVCLevel2;
        h264Level = Math.max(min_level, h264Level);
        String sValues = "InitEncoder:";
        sValues += "\n Width: " + encoderWidth;
        sValues += "\n Height: " + encoderHeight;
        sValues += "\n Bitrate: " + BIT_RATE;
        sValues += "\n Framerate: " + FRAME_RATE;
        sValues += "\n I Frame Interval: " + IFRAME_INTERVAL;
        sValues += "\n Profile: Auto";
        sValues += "\n Level: Auto";
        Logging.log(Logging.LogLevel.INFO, TAG, sValues);
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(VIDEO_MIME_TYPE, encoderWidth, encoderHeight);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        // Both the capture rate and the frame rate are set from FRAME_RATE.
        mediaFormat.setInteger(MediaFormat.KEY_CAPTURE_RATE, FRAME_RATE);
		mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
		mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);

		// Starting color format for the format; the preference search and the surface override
		// below can replace it.
		if (vsType == INanoStream.VideoSourceType.SCREEN_CAPTURE || vsType == INanoStream.VideoSourceType.FILE){
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        }else{
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        }

        // Cleared so that the preference search can use 0 as its "not found" marker.
        encoderColorFormat = 0;

        int i;
        MediaCodecInfo mci = null;
		int numDecoders = MediaCodecList.getCodecCount();
        MediaCodecInfo.CodecCapabilities colorCapabilities = null;

		for (i = 0; i < numDecoders; i++) {
			mci = MediaCodecList.getCodecInfoAt(i);
			if (mci.isEncoder()) {
                // This one codec name is passed over and the scan moves to the next codec.
                if (mci.getName().equals("OMX.google.h264.encoder")) {
                    continue;
                }

                boolean vidSuppport = false;
				for (String type : mci.getSupportedTypes()) {
					if (type.equals(VIDEO_MIME_TYPE)) {
						vidSuppport = true;
                        break;
                    }
                }

				// Use the first encoder that supports the video mime type
				if (vidSuppport) {
					// The break below runs even if creation throws, so only the first matching
					// codec is tried in this loop; colorCapabilities stays null if creation fails.
					try {
                        encoderCodecName = mci.getName();
                        if (encoderCodecName != null) {
                            Logging.log(Logging.LogLevel.INFO, TAG, "Encoder : " + encoderCodecName);
                        }
						videoCodec = MediaCodec.createByCodecName(encoderCodecName);
                        MediaCodecInfo.CodecCapabilities capabilities = mci.getCapabilitiesForType(VIDEO_MIME_TYPE);
                        Logging.log(Logging.LogLevel.INFO, TAG, "Capabilities: " + capabilities + ", colorFormats: " + Arrays.toString(capabilities.colorFormats));
                        colorCapabilities = capabilities;
                    } catch (Exception e) {
                        Logging.log(Logging.LogLevel.ERROR, TAG, "Failed creating encoder", e);
                    }

					break;
				}
			}
		}

        // Fallback for when the scan set no codec, for example when no listed encoder declares
        // video/avc.
        if (videoCodec == null) {
            try {
                videoCodec = MediaCodec.createEncoderByType(VIDEO_MIME_TYPE);
                Logging.log(Logging.LogLevel.INFO, TAG, "Created Encoder by type " + VIDEO_MIME_TYPE);
            } catch (Exception e) {
                Logging.log(Logging.LogLevel.ERROR, TAG, "Failed creating encoder with standard mime-type", e);
            }
        }

        // The outer loop runs over the preference list, so the earliest preferred format the codec
        // supports wins, whatever order the codec lists them in. For example, a codec listing
        // [YUV420Planar, Surface] gets Surface.
        if (colorCapabilities != null) {
            for (int preferredFormat : preferredEncoderColorFormats) {
                for (int cf : colorCapabilities.colorFormats) {
                    if (cf == preferredFormat) {
                        encoderColorFormat = cf;
                        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, encoderColorFormat);
                        Logging.log(Logging.LogLevel.INFO, TAG, "Found preferred color format: " + encoderColorFormat);
                    }
                    if (encoderColorFormat != 0){
                        break;
                    }
                }
                if (encoderColorFormat != 0){
                    break;
                }
            }
        }

        if (encoderColorFormat == 0) {
            // No optimal encoder color format found - falling back to standard choice
            Logging.log(Logging.LogLevel.ERROR, TAG, "Could not find suitable color format, trying standard mediaformat");
            encoderColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        }

        // Screen-capture and file sources always encode from a surface, whatever the search chose,
        // so both color fields are forced to COLOR_FormatSurface.
        if (vsType == INanoStream.VideoSourceType.SCREEN_CAPTURE || vsType == INanoStream.VideoSourceType.FILE) {
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            encoderColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
            cameraColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
        }
        try {
            Logging.log(Logging.LogLevel.INFO, TAG, "Resolution: " + encoderWidth + "x" + encoderHeight);
            videoCodec.setVideoScalingMode(2);
            // Configure with no output surface and no crypto in encoder mode; it must happen
            // before createInputSurface in initInputSurface.
            videoCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            } catch (Exception e) {
            Logging.log(Logging.LogLevel.ERROR, "VideoCodec", "Could not find suitable color format", e);
        }

		// Runs after configure because a codec's input surface can only be created between
		// configure and start.
		codecInputSurface = initInputSurface(videoCodec);
	}

	/**
	 * Order matters: the search in initEncoder takes the first entry here that the codec supports.
	 */
	private int[] preferredEncoderColorFormats = {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar
	};

	/**
	 * Creates the codec input surface and wraps it for GL rendering. The RenderContext it attaches
	 * holds the rotation, source size and encoder size as they are at this moment. It returns null
	 * if the encoder is null, if no surface is created, or if the GL wrapper cannot be built.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private GLOutputSurface initInputSurface(MediaCodec encoder) {
		if (encoder != null) {
			Surface inputSurface = encoder.createInputSurface();
			mInputSurface = inputSurface;
			if (inputSurface != null) {
                GLOutputSurface glos = GLOutputSurface.createGLOutputSurface(inputSurface);
				if (glos != null) {

                    RenderContext rctx = new RenderContext();
					rctx.setRotation(streamRotation);
					rctx.setWidth(currentWidth);
					rctx.setHeight(currentHeight);
					rctx.setResizeWidth(encoderWidth);
					rctx.setResizeHeight(encoderHeight);
					glos.setRenderContext(rctx);
				}
				return glos;
			}
		}

		return null;
	}

	/**
	 * Changes the target bitrate of a running codec through setParameters without restarting it;
	 * errors are logged, not thrown.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
    public void applyBitrateOntheFly(MediaCodec encoder, final int bitrate) {
        if (encoder != null && ENABLE_BITRATE_ONTHEFLY) {
			try {
                Bundle parameters = new Bundle();
				parameters.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
				encoder.setParameters(parameters);
            } catch (Exception e) {
                Logging.log(Logging.LogLevel.ERROR, "applyBitrate", "MediaCodec::applyBitrateOntheFly threw exception", e);
            }
        }
    }
	

    /**
     * Updates the live rates and then, if the encoder is running, applies them under both locks.
     * On the on-the-fly path only the bitrate reaches the codec; a new framerate is stored and
     * used at the next initEncoder. When the encoder is not running the values are only stored,
     * and a later init() overwrites them with the INIT_ values.
     */
    public void applySettings(Integer bitrate, Integer framerate, final Boolean forecFramerate){
        if (framerate != null && FRAME_RATE != framerate) {
            Logging.log(Logging.LogLevel.INFO, TAG, "Change framerate from " + FRAME_RATE + " into " + framerate);
            FRAME_RATE = framerate;
        }
        if (bitrate != null) {
            Logging.log(Logging.LogLevel.INFO, TAG, "Change bitrate from " + BIT_RATE + " into " + bitrate);
            BIT_RATE = bitrate;
        }
        // Only a true argument is stored; false leaves forceFramerate unchanged.
        if(forecFramerate){
            forceFramerate = forecFramerate;
        }
        final long timeA = System.nanoTime();
        // Raised before waiting for the locks so that the drain loop backs off while this thread
        // waits for them.
        pendingInit = true;
        // Same lock order as setup and stop, which keeps these paths from deadlocking one another.
        lockInput.lock();
        try {
            lockOutput.lock();
            try {
                if (state.equals(EncoderState.RUNNING)) {
                    if (videoCodec != null && ENABLE_BITRATE_ONTHEFLY) {
                        try {
                            applyBitrateOntheFly(videoCodec, BIT_RATE);
                        } catch (Exception e) {
                            Logging.log(Logging.LogLevel.ERROR, "applyBitrate", "MediaCodec::setParameters threw exception", e);
                        }
                    } else {
                        // Full restart path: releases the codec, builds and starts a new one, and
                        // then shifts timestamps and refreshes the buffer arrays for the new
                        // instance.
                        try {
                            videoCodec.stop();
                            videoCodec.release();
                        } catch(Exception e) {
                            Logging.log(Logging.LogLevel.ERROR, "applyBitrate", "MediaCodec::stop threw exception", e);
                        }

                        try {
                            initEncoder();
                        } catch(Exception e) {
                            Logging.log(Logging.LogLevel.ERROR, "applyBitrate", "InitEncoder threw exception", e);
                        }

                        try {
                            videoCodec.start();
                        } catch(Exception e) {
                            Logging.log(Logging.LogLevel.ERROR, "applyBitrate", "MediaCodec::start threw exception", e);
                        }

                        // A new codec's timestamps start again from its own clock, so the elapsed
                        // time is kept as an offset; for example, a restart 12000 ms after start
                        // adds 12000 ms to every later pts.
                        encoderTimeOffset = System.currentTimeMillis() - startedAt;
                        frameCount = 0;
                        inputBuffers = videoCodec.getInputBuffers();
                        outputBuffers = videoCodec.getOutputBuffers();
                    }
                }
            }finally{
                lockOutput.unlock();
            }
        }finally{
            lockInput.unlock();
            pendingInit = false;
        }
        // Logs how long the reconfiguration held the locks, in milliseconds.
        final long timeB = System.nanoTime();
        long duration = (timeB - timeA)/1000000;
        Logging.log(Logging.LogLevel.DEBUG, "applyBitrate", "duration : " + duration);
    }

	/**
	 * Handles the output buffer flush on the output thread.
	 */
	private class StreamingRunable implements Runnable {
        private volatile boolean stoped = false;

        public void start(){
            stoped = false;
        }

        public void stop(){
            stoped = true;
        }

		/**
		 * Copies size bytes from offset out of the codec buffer, converts microseconds to
		 * milliseconds, adds encoderTimeOffset, and sends the result. For example,
		 * presentationTimeUs 2500000 with offset 0 gives pts 2500. Screen capture uses wall-clock
		 * time since startedAt instead.
		 */
		public void flushBufferToOutput(int index, MediaCodec.BufferInfo info) {
            ByteBuffer outBuffer = outputBuffers[index];
			((Buffer) outBuffer).position(info.offset);
			// A zero-size buffer is not sent, but it still falls through to the release below.
			if (info.size > 0) {
                byte[] data = new byte[info.size];
				outBuffer.get(data, 0, data.length);
				long pts = (info.presentationTimeUs / 1000);
                pts += encoderTimeOffset;
				if (vsType == INanoStream.VideoSourceType.SCREEN_CAPTURE){
                    pts = System.currentTimeMillis() - startedAt;
                }
				nativeStream.PutVideo(data, info.size, pts, rtmp ? 1 : 0, mp4 ? 1 : 0);
			} else {
				Logging.log(Logging.LogLevel.ERROR, TAG, "Unexpected value for BufferInfo offset/size. Skipping buffer.");
			}
            /* Reset buffer for reuse */
			((Buffer) outBuffer).clear();
			// Gives the buffer back to the codec without rendering; if buffers were not returned
			// the codec would run out and stop producing output.
			videoCodec.releaseOutputBuffer(index, false);
		}

		@Override
		public void run() {
			while (!stoped) {
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
				if (pendingInit){
                    try {
						Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // A timed tryLock, not lock(), lets the loop give up while stop() holds
                    // lockOutput and then see the stop flag; otherwise stop() would wait for a
                    // thread that is itself waiting for the lock.
                    if (lockOutput.tryLock(5, TimeUnit.MILLISECONDS)) {
                        try {
                            /* Blocks for max. 5ms if there is no output buffer available - if in the meantime a video source is
                            pushing frames, the codec is stopped and we get an exception (which is fine) and recover by reentering
                            this loop */
                            boolean stopped = false;
                            int outputBufferIndex = -1;
                            try {
                                // The timeout is in microseconds, so 5000 means 5 ms.
                                outputBufferIndex = videoCodec.dequeueOutputBuffer(bufferInfo, 5000);
                            }catch (IllegalStateException e){
                                stopped = true;
                            }

                            if (stopped)
                                continue;

                            if (outputBufferIndex >= 0) {
                                // Got a valid output buffer index from dequeue function
                                flushBufferToOutput(outputBufferIndex, bufferInfo);
                            } else if (outputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                    MediaFormat f = videoCodec.getOutputFormat();
                                    Logging.log(Logging.LogLevel.INFO, TAG, "INFO_OUTPUT_FORMAT_CHANGED:  " + f.toString());
                                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                    // Indices returned after this event refer to the new array, so
                                    // the cache must be replaced before the next flush.
                                    outputBuffers = videoCodec.getOutputBuffers();
                                    Logging.log(Logging.LogLevel.INFO, TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                                } else {
                                    // Unknown negative index - do not pass it to the flush function
                                    Logging.log(Logging.LogLevel.INFO, TAG, "Unexpected value for output buffer index.");
                                }
                            }
                        } finally {
                            lockOutput.unlock();
                        }
                    }
                } catch (Exception e) {
                    // Any other exception is logged and the loop keeps running; only the stop flag
                    // ends it.
                    Logging.log(Logging.LogLevel.ERROR, TAG, "Caught exception during encoded frame output.");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The single drain runnable, created in the constructor and shared by every thread that
     * start() creates.
     */
    private final StreamingRunable STREAMING_RUNABLE;

    public void enableMp4(Boolean mp4){
        this.mp4 = mp4;
    }

    public void enableRtmp(Boolean rtmp){
        this.rtmp = rtmp;
    }


	/**
	 * Milliseconds since the startedAt passed to start(); before any start, startedAt is 0, so
	 * this returns the current epoch time.
	 */
	public long getElapsedStreamTime() {
		return System.currentTimeMillis() - startedAt;
	}

	/**
	 * Starting rates that init() copies back into BIT_RATE and FRAME_RATE; only the constructor
	 * and update() change them.
	 */
	private int INIT_BITRATE;
	private int INIT_FRAMERATE;
	private boolean forceFramerate = true;
	
	private int frameCount = 0;
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public Surface getInputSurface(){
		if (mInputSurface != null){
			return mInputSurface;
		}
		return null;
	}

	@Override
	public RenderContext getRenderContext() {
		if (codecInputSurface != null) {
			return codecInputSurface.getRenderContext();
		}
		return null;
	}

    /**
     * Stores the output stream and restores the starting rates without changing the state. Because
     * it throws once the state is INITIALIZED, it must be called before setup. It is allowed from
     * CREATED and from STOPPED, so a stopped encoder can be initialized again.
     */
    public void init(RTMPStream nativeStream) {
        Logging.log(Logging.LogLevel.INFO, getClass().getName(), "init");
        if (state.equals(EncoderState.RUNNING))
            throw new RuntimeException(new IllegalStateException("VideoEncoder already started."));

        if (state.equals(EncoderState.INITIALIZED)) {
            throw new RuntimeException(new IllegalStateException("VideoEncoder already initialized."));
        }

        if (state.equals(EncoderState.INITIALIZED)) {
            throw new RuntimeException(new IllegalStateException("VideoEncoder already initialized."));
        }

        this.nativeStream = nativeStream;

        BIT_RATE = INIT_BITRATE;
        FRAME_RATE = INIT_FRAMERATE;
        Logging.log(Logging.LogLevel.DEBUG, "Init", currentWidth + "x" + currentHeight + ":" + FRAME_RATE + "fps:" + BIT_RATE);
    }

	public boolean is(EncoderState s) {
		return state.equals(s);
	}

	@Override
	public void makeCurrent(boolean newTexture) {
		Logging.log(Logging.LogLevel.DEBUG, TAG, "makeCurrent");
		if (codecInputSurface != null) {
			codecInputSurface.makeCurrent(newTexture);
		}
	}

	/**
	 * Brings the encoder to STOPPED from any state: it calls stop when running and deallocate when
	 * initialized, and always clears the codec reference.
	 */
	public void release() {
		Logging.log(Logging.LogLevel.INFO, getClass().getName(), "Releasing");

		if (is(EncoderState.RUNNING)) {
			stop();
		} else if (is(EncoderState.INITIALIZED)) {
			deallocate();
		}
		videoCodec = null;
		state = EncoderState.STOPPED;

		Logging.log(Logging.LogLevel.INFO, getClass().getName(), "Released");
	}

	
	public void setAspectRatio(AspectRatio aspectRatio){
		this.aspectRatio = aspectRatio;
	}
	
	/**
	 * Maps the source encoding to a color code; surface input gives 0, and any other value falls
	 * back to NV21. For screen-capture and file sources, initEncoder later replaces this value.
	 */
	public void setColorFormat(INsxVideoSource.VideoEncoding encoding) {
        switch (encoding) {
            case VIDEO_ENCODING_RAW_NV21:
                cameraColorFormat = ImageFormat.NV21;
                break;
            case VIDEO_ENCODING_RAW_YV12:
                cameraColorFormat = ImageFormat.YV12;
                break;
            case VIDEO_ENCODING_SURFACE:
                cameraColorFormat = 0;
                break;
            default:
                cameraColorFormat = ImageFormat.NV21;
                break;
        }
        Logging.log(Logging.LogLevel.DEBUG, TAG, "setColorFormat: " + cameraColorFormat);
    }

	/**
	 * Only affects the RenderContext built in initInputSurface, so it must be called before setup
	 * to take effect.
	 */
	public void setInputResolution(int width, int height) {
        Logging.log(Logging.LogLevel.DEBUG, TAG, "SetInputResolution: " + width + "x" + height);
        currentWidth = width;
        currentHeight = height;
    }

	@Override
	public void setPresentationTime(long nsecs) {
        Logging.log(Logging.LogLevel.DEBUG, TAG, "setPresentationTime: " + nsecs / 1000000);
        if (codecInputSurface != null) {
            long presentationTime = ((System.currentTimeMillis() - startedAt - encoderTimeOffset) * 1000000);
			codecInputSurface.setPresentationTime(presentationTime);
        }
    }

	//============================================================================================================
	//
	// STREAM OPERATION METHODS
	//
	//============================================================================================================


    public void start(long startedAt) {
		// start rejects CREATED, STOPPED and RUNNING, so it needs the INITIALIZED state that setup
		// sets. setup already started the codec; this method only records the time base and
		// launches the drain thread.
		if (state.equals(EncoderState.CREATED))
			throw new RuntimeException(new IllegalStateException("VideoEncoder is not initialized yet. Call init() before starting."));

		if (state.equals(EncoderState.STOPPED))
			throw new RuntimeException(new IllegalStateException("VideoEncoder has been stoped recently. Call init() before starting again."));

        if (state.equals(EncoderState.RUNNING))
            throw new RuntimeException(new IllegalStateException("VideoEncoder already started."));

    	if (state.equals(EncoderState.STOPPED))
            throw new RuntimeException(new IllegalStateException("VideoEncoder has been stoped recently. Call init() before starting again."));

        if (state.equals(EncoderState.RUNNING)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder already started."));
		}
		String sValues = "Starting Encoder:";
        sValues += "\n Width: " + encoderWidth;
        sValues += "\n Height: " + encoderHeight;
        sValues += "\n Bitrate: " + BIT_RATE;
        sValues += "\n Framerate: " + FRAME_RATE;
        sValues += "\n I Frame Interval: " + IFRAME_INTERVAL;
        sValues += "\n Camera Color Format: " + cameraColorFormat;
        sValues += "\n Encoder Color Format: " + encoderColorFormat;

        Logging.log(Logging.LogLevel.INFO, TAG, sValues);

        // Elapsed times are computed with System.currentTimeMillis, so the caller must pass a
        // value on the same clock.
        this.startedAt = startedAt;
        encoderTimeOffset = 0;
        frameCount = 0;
        // stop() clears stream, so each start after a stop creates a fresh thread; the runnable's
        // flag is reset first so the new loop does not exit at once.
        if(stream == null){
            STREAMING_RUNABLE.start();
            stream = new Thread(STREAMING_RUNABLE);
            stream.start();
        }
        else{
            Logging.log(Logging.LogLevel.DEBUG, "Output-Thread", "Der Thread wurde bereits gestartet");
        }
        state = EncoderState.RUNNING;
		Logging.log(Logging.LogLevel.INFO, getClass().getName(), "started");
	}

	@Override
	public void swapBuffers() {
        Logging.log(Logging.LogLevel.DEBUG, TAG, "swapBuffers");
        if (codecInputSurface != null) {
            codecInputSurface.swapBuffers();
        }
    }

	/**
	 * Takes a running or initialized encoder to STOPPED and then stores positive rates both as
	 * live and as INIT_ values, so the next init keeps them. Width and height are ignored. For
	 * example, update(w, h, 0, 30) keeps the bitrate and sets 30 fps.
	 */
	protected void update(int width, int height, int bitrate, int framerate) {

		if (state == EncoderState.RUNNING) {
			stop();
		} else if (state == EncoderState.INITIALIZED) {
			deallocate();
		}


		if (state == EncoderState.CREATED || state == EncoderState.STOPPED) {
			if (bitrate > 0) {
				BIT_RATE = bitrate;
				INIT_BITRATE = bitrate;
			}
			if (framerate > 0) {
				FRAME_RATE = framerate;
				INIT_FRAMERATE = framerate;
			}
		}
	}

    public void setRotation(Rotation rotation) {
        Logging.log(Logging.LogLevel.INFO, getClass().getName(), "streamRotation - degrees = " + rotation.getDegrees());
        // Stored for the next initInputSurface; an existing RenderContext keeps its old rotation.
        streamRotation = rotation.getDegrees();
    }
    /**
     * Sets the color format, builds and starts the codec under both locks, and caches its buffer
     * arrays. Each step logs its own exception and the next step still runs, but the state becomes
     * INITIALIZED only if fetching the buffers succeeds.
     */
    public void setup(INsxVideoSource.VideoFormat videoFormat) {
        if (state.equals(EncoderState.RUNNING))
            throw new RuntimeException(new IllegalStateException("VideoEncoder already started."));

        if (state.equals(EncoderState.INITIALIZED))
            throw new RuntimeException(new IllegalStateException("VideoEncoder already initialized."));


        if (state.equals(EncoderState.INITIALIZED)) {
            throw new RuntimeException(new IllegalStateException("VideoEncoder already initialized."));
        }

        setColorFormat(videoFormat.getEncoding());

        lockInput.lock();
        try {
            lockOutput.lock();
            try {
                try {
                    initEncoder();
                } catch(Exception e) {
                    Logging.log(Logging.LogLevel.ERROR, "VideoCodec", "InitEncoder threw exception", e);
                }

                try {
                    videoCodec.start();
                } catch(Exception e) {
                    Logging.log(Logging.LogLevel.ERROR, "VideoCodec", "Start threw exception", e);
                }

                try {
                    inputBuffers = videoCodec.getInputBuffers();
                    outputBuffers = videoCodec.getOutputBuffers();

                    // Reached only after both buffer arrays were fetched without an exception.
                    state = EncoderState.INITIALIZED;
                } catch (Exception e) {
                    Logging.log(Logging.LogLevel.ERROR, "VideoCodec", "Get buffers threw exception.");
                }

            } finally {
                lockOutput.unlock();
            }
        } finally {
            lockInput.unlock();
        }
    }
    /**
     * Stops a running encoder under both locks. It tells the drain thread to exit, waits until the
     * thread has ended, then stops and releases the codec and clears the thread reference. From
     * CREATED, INITIALIZED or STOPPED it throws an IllegalStateException, and the finally blocks
     * still unlock.
     */
    public void stop() {
        lockInput.lock();
        try {
            lockOutput.lock();
            try {
                if (state.equals(EncoderState.CREATED) || state.equals(EncoderState.INITIALIZED)) {
                    throw new IllegalStateException("VideoEncoder is not started yet.");
                }
                if (state.equals(EncoderState.STOPPED)) {
                    throw new IllegalStateException("VideoEncoder is already stopped.");
                }

                Logging.log(Logging.LogLevel.INFO, getClass().getName(), "Stopping");
                STREAMING_RUNABLE.stop();
                // While this method holds lockOutput, the drain thread's tryLock times out after 5
                // ms; the thread then sees the flag and returns, which ends this wait.
                while (stream != null && stream.isAlive()){
                    // wait until the output thread has finished
                }
                // The released codec stays referenced here; release() is what sets videoCodec to
                // null.
                if (videoCodec != null) {
                    videoCodec.stop();
                    videoCodec.release();
                }
                if (codecInputSurface != null) {
                    codecInputSurface.release();
                    codecInputSurface = null;
                }
                if (mInputSurface != null) {
                    mInputSurface.release();
                    mInputSurface = null;
                }
                stream = null;

                state = EncoderState.STOPPED;
                Logging.log(Logging.LogLevel.INFO, getClass().getName(), "Stopped");
            } finally {
                lockOutput.unlock();
            }
        } finally {
            lockInput.unlock();
        }
    }
	
	 /**
	  * Frees a codec that setup created but start never ran; only the INITIALIZED state gets past
	  * the checks, and no drain thread exists yet in that state.
	  */
	 public void deallocate() {
		 if(state.equals(EncoderState.RUNNING)) {
		 	throw new RuntimeException(new IllegalStateException("VideoEncoder is started. Better call stop()."));
		 }	 
		 else if (state.equals(EncoderState.STOPPED)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder is stopped. No need to deallocate."));
		 } else if (state.equals(EncoderState.CREATED)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder is not initialized yet. No need to deallocate."));
		 }
		 
		 if (videoCodec != null){
			 // stop() throws IllegalStateException if the codec never reached the executing state,
			 // for example when its start failed in setup; release still runs.
			 try{
			 	videoCodec.stop();
			 }
			 catch(IllegalStateException ise){   
			 }
			 videoCodec.release();
			 videoCodec = null;
		}
		if (codecInputSurface != null) {
			codecInputSurface.release();
			codecInputSurface = null;
		}
		if (mInputSurface != null) {
			mInputSurface.release();
			mInputSurface = null;
		}
		
		// Set to STOPPED, so init must be called again before the next setup.
		state = EncoderState.STOPPED;
	}
}

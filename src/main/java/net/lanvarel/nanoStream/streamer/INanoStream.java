/*
 * Defines the public contract of a streaming engine and the small types it exposes. The lifecycle
 * methods pair init with release and start with stop. In between, a caller can swap in an external
 * video source, mute audio, and drive torch, focus and zoom. It can also change encoder and
 * adaptive bitrate parameters on the fly and send timed metadata. Audio level and buffer callbacks
 * are registered here but typed by INsxAudioSource, and hasState lets callers query an
 * EncoderState before acting.
 */
package net.lanvarel.nanoStream.streamer;

import java.util.List;

import net.lanvarel.nanoStream.settings.AdaptiveBitrateControlSettings;
import net.lanvarel.nanoStream.streamer.audioSource.INsxAudioSource;
import net.lanvarel.nanoStream.streamer.util.AspectRatio;
import net.lanvarel.nanoStream.streamer.util.EncoderState;
import net.lanvarel.nanoStream.streamer.util.IFocusCallback;
import net.lanvarel.nanoStream.streamer.util.INsxMediaController;
import net.lanvarel.nanoStream.streamer.util.Resolution;
import net.lanvarel.nanoStream.streamer.util.Rotation;
import net.lanvarel.nanoStream.streamer.videoSource.INsxVideoSource;
import net.lanvarel.nanoStream.util.NsxException;

/**
 * Only start and setExternalVideoSource declare the checked NsxException, so callers of those two
 * must handle failure. The other operations report outcome only through their boolean or int
 * return values, where they have one, or not at all.
 */
public interface INanoStream {
	
	/**
	 * Version info for nanoStream SDK.
	 * 
	 */
	public final static class Version {
		
		/**
		 * The full nanoStream version (information). Format: <i>major-info+minor-info</i>.
		 * 
		 */
		public final static String fullVersion = "5.1.0-feature-external-surface-source-1+1";

		/**
		 * The major nanoStream version (information). Format: <i>major-info</i>
		 * 
		 */
		public final static String majorVersion = "5.1.0-feature-external-surface-source-1";

		/**
		 * Compares a version with this version. If only the beginning of the version is supplied, e.g., the 'major' part,
		 * only this part is compared.
		 * 
		 * @param v the version to compare to.
		 * @return true, if both versions (or the supplied part) are the same
		 */
		public boolean equals(String v) {
			// Overloads rather than overrides Object.equals, because the parameter is a String. A
			// call through an Object-typed reference therefore falls back to identity comparison.
			// Although it reads only static fields, it is an instance method, so a Version object
			// is needed to call it. It returns true when v equals the major string or is any
			// prefix of the full string, so both the major part alone and the whole full string
			// match. A null v makes the first test false and then makes String.startsWith throw
			// NullPointerException.
			return Version.majorVersion.equals(v) || Version.fullVersion.startsWith(v) || Version.fullVersion.equals(v);
		};
	}
		
	/**
	 * Determines the Video Source which is used by the implementation
	 * 
	 */
	public enum VideoSourceType {

		/** Uses main/back camera of the device */
		INTERNAL_BACK(0),

		/** Uses front camera of the device */
		INTERNAL_FRONT(1),

		/** Uses external source */
		EXTERNAL(2),

		/** Uses screen capture */
		SCREEN_CAPTURE(3),

		/** Uses a file */
		FILE(4);


		/**
		 * Integer code handed out by getVideoSource; each shown constant carries a distinct value
		 * from 0 to 4.
		 */
		private int value;

		/**
		 * Runs once per constant when the enum class is initialised, fixing its code for the life
		 * of the process.
		 */
		private VideoSourceType(int value) {
			this.value = value;
		}

		/**
		 * Returns the assigned code rather than ordinal(), so a stored or transmitted source type
		 * stays stable if constants are reordered, as long as their values are kept.
		 */
		public int getVideoSource() {
			return value;
		}


		/**
		 * Picks the display label by switching on the numeric code, not on the constant. A
		 * constant added later therefore needs both a value and a matching case to avoid being
		 * labelled "unknown". Example: FILE carries 4 and yields "File Source".
		 */
		@Override
		public String toString() {
			switch(this.value) {
				case 0:
					return "Internal Back";
				case 1:
					return "Internal Front";
				case 2:
					return "External";
				case 3:
					return "Screen Capture";
				case 4:
					return "File Source";
				default: return "unknown";
			}
		}
	}

	/**
	 * initializes the implementation
	 * 
	 */
	public void init();

	/**
	 * releases all resources used by the implementation
	 * 
	 */
	public void release();

	/**
	 * start streaming
	 * 
	 * @throws NsxException if streaming cannot be started
	 */
	public void start() throws NsxException;

	/**
	 * stop streaming
	 * 
	 */
	public void stop();

	/**
	 * sets an external video source
	 * 
	 * @param source the video source
	 * @throws NsxException if the external video source cannot be set
	 */
	public void setExternalVideoSource(INsxVideoSource source) throws NsxException;

	/**
	 * removes the external video source
	 * 
	 */
	public void removeExternalVideoSource();
	
	/**
	 * mutes the audio source
	 * 
	 */
	public void muteAudio();
	
	/**
	 * unmutes the audio source
	 * 
	 */
	public void unmuteAudio();
	
	/**
	 * returns if the audio source is muted
	 * 
	 * @return if audio is muted
	 */
	public boolean isAudioMuted();

	/**
	 * toggle the torch of the device
	 * 
	 * @param enable
	 */
	public void toggleTorch(boolean enable);
	
	/**
	 * returns whether the torch of the device is enabled
	 * 
	 * @return whether torch is enabled
	 */
	public boolean isTorchEnabled();

	/**
	 * @return autofocus supported;
	 */
	public boolean isFocusSupported();

	/**
	 * sets a focus area
	 *
	 * @param x x-coordinate of the center of the focus area
	 * @param y y-coordinate of the center of the focus area
	 * @param touchMajor width of the focus area
	 * @param viewWidth width of the coordinate system
	 * @param viewHeight height of the coordinate system
	 * @param previewWidth width of the preview rect
	 * @param previewHeight height of the preview rect
	 * @param rotation current rotation of the preview
	 */
	public void setFocusArea(int x, int y, float touchMajor, int viewWidth, int viewHeight, int previewWidth,
			int previewHeight, int rotation);

	/**
	 * sets a focus lock area
	 *
	 * @param x x-coordinate of the center of the focus area
	 * @param y y-coordinate of the center of the focus area
	 * @param touchMajor width of the focus area
	 * @param viewWidth width of the coordinate system
	 * @param viewHeight height of the coordinate system
	 * @param previewWidth width of the preview rect
	 * @param previewHeight height of the preview rect
	 * @param rotation current rotation of the preview
	 */
	public void setFocusLockArea(int x, int y, float touchMajor, int viewWidth, int viewHeight, int previewWidth,
			int previewHeight, int rotation);

	/**
	 * Adds callback to be executed when a focus event occur
	 * @param focusCallback callback to be executed
	 */
	public void addFocusCalback(IFocusCallback focusCallback);

	/**
	 * removes callback from focus callbacks
	 * @param focusCallback callback to be removed
	 */
	public void removeFocusCalback(IFocusCallback focusCallback);

	/**
     * adds a callback for receiving the level of the audio source
     *
     * @param aLevelCallback the callback to be added
	 * @return Returns whether registering was successful or not
	 */
	public boolean addAudioLevelCallback(INsxAudioSource.IAudioLevelCallback aLevelCallback);

	/**
	 * removes a callback from the list of the audio level callbacks
	 *
	 * @param aLevelCallback the callback to be removed
	 */
	public void removeAudioLevelCallback(INsxAudioSource.IAudioLevelCallback aLevelCallback);

	/**
	 * adds a callback for receiving the audio buffer from the audio source
	 *
	 * @param aBufferCallback the callback to be added
	 * @return Returns whether registering was successful or not
	 */
	public boolean addAudioBufferCallback(INsxAudioSource.IAudioBufferCallback aBufferCallback);

	/**
	 * removes a callback from the list of the audio buffer callbacks
	 *
	 * @param aBufferCallback the callback to be removed
	 */
	public void removeAudioBufferCallback(INsxAudioSource.IAudioBufferCallback aBufferCallback);

	/**
	 * updates the video parameters on-the-fly
	 * 
	 * @param width
	 * @param height
	 * @param fps
	 * @param bitrateKbps
	 */
	public void updateVideoParameter(int width, int height, int fps, int bitrateKbps);

	/**
	 * updates the audio parameters on-the-fly
	 * 
	 * @param bitrateKbps
	 */
	public void updateAudioParameter(int bitrateKbps);

	/**
	 * updates the abc parameters on-the-fly
	 * 
	 * @param abcSettings
	 * @param minBitrateKbps
	 * @param maxBitrateKbps
	 * @param maxDelayMs
	 */
	public void updateAdaptiveBitrateParameter(AdaptiveBitrateControlSettings abcSettings, int minBitrateKbps, int maxBitrateKbps, int maxDelayMs);
	
	/**
	 * zooms in the image of the device camera
	 * 
	 */
	public void zoomIn();
	
	/**
	 * zooms out the image of the device camera
	 * 
	 */
	public void zoomOut();
	
	/**
	 * check if the source has the zoom feature
	 * 
	 * @return whether the zoom feature is supported or not
	 */
	public boolean hasZoom();
	
	/**
	 * returns the maximum supported zoom factor
	 * 
	 * @return  the maximum zoom factor
	 */
	public int getMaxZoomFactor();
	
	/**
	 * returns the supported zoom ratios the source supports
	 * 
	 * @return the list of supported zoom ratios
	 */
	public List<Integer> getZoomRatios();
	
	/**
	 * returns the current zoom level
	 * 
	 * @return  the current zoom level
	 */
	public int getZoom();
	
	/**
	 * sets a specified zoom level if it is supported
	 * 
	 * @param zoom  the zoom level to be set
	 * @return	the zoom level which is really set
	 */
	public int setZoom(int zoom);

	/**
	 * Sets the rotation of the streamer's preview.
	 *
	 * @param r rotation to set - see {@link Rotation}
	 * @return whether rotation was set or not
	 */
	public boolean setPreviewRotation(Rotation r);

	/**
	 * indicates whether a given state is currently valid or not (e.g., started)
	 *
	 * @param state  the state to check
	 * @return whether the state is valid or not
	 */
	public boolean hasState(EncoderState state);

	/**
	 * Returns the implementation's media controller, typed by INsxMediaController.
	 */
	public INsxMediaController getNsxMediaController();
	
	/**
	 * sends a timed meta data to the server
	 *
     * @param typeName
     * @param streamName
	 * @param message the message to send
     * @param connectionRetry
     * @return Returns Send Command Response
	 */
	public int sendMetaData(String typeName, String streamName, String message, boolean connectionRetry);
	
	
	/**
	 * Returns the elapsed streaming time.
	 * 
	 * @return elapsed streamtime
	 */
	public long getElapsedStreamTime();

	/**
	 * Returns the format of the video source which is used by the streamer instance
	 * 
	 * @return the video source format
	 */
	public INsxVideoSource.VideoFormat getVideoSourceFormat();

	/**
	 * Returns the format of the audio source which is used by the streamer instance
	 * 
	 * @return the audio source format
	 */
	public INsxAudioSource.NsxAudioFormat getAudioSourceFormat();

	/**
	 * Changes the aspect ratio of the preview if supported by the current source
	 * @param aspectRatio
	 * @return whether changing the aspect ratio was successful
	 */
	public boolean setAspectRatio(AspectRatio aspectRatio);

	/**
	 * @return the capabilities of the current source
	 */
	public ICapabilities getCapabilities();

	/**
	 * Query object returned by getCapabilities. Both methods describe the current source, so a
	 * caller choosing a resolution or frame rate for updateVideoParameter can pick from these
	 * lists.
	 */
	public interface ICapabilities {
		/**
		 * @return the available video resolutions of the current source
		 */
		public Resolution[] listAvailableVideoResolutions();

		/**
		 * @return the available video framerates of the current source
		 */
		public List<Integer> listAvailableVideoFramerates();
   }
}

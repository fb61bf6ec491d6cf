/*
 * Runs a bandwidth test against a streaming server on an AsyncTask worker thread and hands the
 * native result to a callback. runBandwidthCheck stores the callback in a static field before it
 * starts the task. The task stores the native checker statically so that abort and forceStop can
 * reach it. A new run replaces both static fields.
 */
package net.lanvarel.nanoStream.streamer.util;

import android.os.AsyncTask;

import net.lanvarel.nanoStream.settings.BandwidthCheckSettings;
import net.dortavo.rtmp.jni.BandwidthCheckNative;
import net.dortavo.rtmp.jni.BandwidthCheckResult;

/**
 * The BandwidthCheck class provides the facility to check the available bandwidth to the specified streaming server.
 */
public class BandwidthCheck {

	private static BandwidthCheckNative bwCheck;
	private static IBandwidthCheckResultCallback bwCheckCallback;
	
	private static class BandwidthCheckTask extends AsyncTask<BandwidthCheckSettings, Void, Void> {

		private final IBandwidthCheckResultCallback callback = bwCheckCallback;

		@Override
		protected Void doInBackground(BandwidthCheckSettings... params)
		{
				BandwidthCheckSettings settings = params[0];

		        bwCheck = new BandwidthCheckNative();
		        BandwidthCheckResult res = (BandwidthCheckResult) bwCheck.RunBandwidthCheck(settings.getPrerollSeconds(), settings.getRunTimeSeconds(), settings.getMaxBitrate(),
		        		settings.getRtmpUrl(), settings.getStreamId(),
		        		settings.getLogLevel().ordinal(), settings.isLogEnabled(),
		        		settings.getAuthUser(), settings.getAuthPass());
		        if (res != null) {
		        	// Called on the worker thread, not the main thread, and skipped when the
		        	// native run returns no result.
		        	callback.finished(res);
		        }
		        return null;
		}

		
	}
	

	/**
	* Abort the currently running BandwidthCheck.
	*/	
	public static void abort() {
		// Acts on the checker of the most recent run and does nothing before any run has started
		// its task.
		if (bwCheck != null) bwCheck.Abort();	
	}
	
	public static void forceStop() {
		if (bwCheck != null) bwCheck.ForceStop();	
	}
	
	/**
	* Run a bandwidth check asynchronously with the given settings on the given server.
	*
	* @param settings The settings for the BandwidthCheck
	* @param callback The callback which will receive the result of the BandwidthCheck
	*/	
	public static void runBandwidthCheck(BandwidthCheckSettings settings, IBandwidthCheckResultCallback callback) {
		
		bwCheckCallback = callback;
		
		new BandwidthCheckTask().execute(settings);
	}
	
}

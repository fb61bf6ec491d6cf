/*
 * Read-only result of a bandwidth measurement: average, median, maximum and minimum bitrate, run
 * time in milliseconds and an error code. Values are fixed by the constructor, and only getters
 * follow.
 */
package net.dortavo.rtmp.jni;

public class BandwidthCheckResult
{
	private int avgBitrate = 0;
	private int medianBitrate = 0;
	private int maxBitrate = 0;
	private int minBitrate = 0;
	private int runTimeMs = 0;
	private int errorCode = 0;

	/**
	 * This form leaves every value, including the error code, at zero.
	 */
	public BandwidthCheckResult() {
	}

	public BandwidthCheckResult(int averageBitrate, int medianBitrate, int maxBitrate, int minBitrate, int maxRunTimeMs, int errorCode) {
		this.avgBitrate = averageBitrate;
		this.medianBitrate = medianBitrate;
		this.maxBitrate = maxBitrate;
		this.minBitrate = minBitrate;
		// The constructor's maxRunTimeMs argument is the value that getRunTimeMS returns.
		this.runTimeMs = maxRunTimeMs;
		this.errorCode = errorCode;
	}

	public int getAverageBitrate()
	{
		return avgBitrate;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public int getMaxBitrate()
	{
		return maxBitrate;
	}

	public int getMedianBitrate()
	{
		return medianBitrate;
	}

	public int getMinBitrate()
	{
		return minBitrate;
	}

	public int getRunTimeMS()
	{
		return runTimeMs;
	}
}

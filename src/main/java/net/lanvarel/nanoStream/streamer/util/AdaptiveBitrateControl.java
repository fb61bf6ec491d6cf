/*
 * Turns periodic buffer reports from the streamer into a recommended video bitrate, audio bitrate
 * and frame rate. GetRecommendedBitrate smooths each report's buffer fill and output bitrate.
 * Every fifth report, or at once when the buffer jumps, it steps the video bitrate up or down
 * between the settings' minimum and maximum, and m_VideoBitrateLast carries the chosen bitrate
 * between calls. GetFlushBuffer tells whether that same call asked for the buffer to be dropped.
 * GetRecommendedFramerate scales the frame rate from a bitrate the caller passes in. The
 * four-argument Reset, also run by the constructor, sets the starting bitrate, audio bitrate and
 * frame rate that later calls measure against.
 */
package net.lanvarel.nanoStream.streamer.util;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import net.lanvarel.nanoStream.settings.AdaptiveBitrateControlSettings;
import net.lanvarel.nanoStream.streamer.Logging;
import net.lanvarel.nanoStream.streamer.NanoStream;
import net.lanvarel.nanoStream.util.NsxEvent;

public class AdaptiveBitrateControl
{
    /**
     * Thresholds are fractions of the video buffer: an average fill below 0.05 allows an increase,
     * one above 0.1 forces a decrease, and both slopes steer toward 0.075.
     */
    private final double LIMIT_BITRATE_INC = 0.05;
    private final double LIMIT_BITRATE_DEC = 0.1;
    private final double DESIRED_BUFFER_FILLNESS = 0.075;
    /**
     * Regular recalculation happens once per this many handled reports.
     */
    private final int NUM_SAMPLES_USED = 5;
    /**
     * Cap on the bitrate that the frame rate is scaled against, so a stream configured above it
     * still gets its full frame rate at this bitrate.
     */
    private final int FRAME_RATE_SCALE_MAX_BITRATE = 500000;

    private AdaptiveBitrateControlSettings m_settings;

    private int m_SampleCount;
    private double m_BufferFillnessSum;
    private double m_OutputBitrateSum;
    /**
     * Highest smoothed output bitrate seen so far; increases that would pass it are damped.
     */
    private int m_MaxAchievedOutputBitrate;
    private boolean m_FlushBuffer;
    private long m_AccumulatedBitrate;
    private int m_InvokeCount;
    private int m_AudioBitrate;
    private int m_VideoBitrate;
    /**
     * Last recommended video bitrate; each step is computed from it, not from the reported
     * bitrate.
     */
    private int m_VideoBitrateLast;
    private double m_sampleFillness;
    private int m_framerateLast;
    private int m_desiredFramerate;

    /**
     * Clears the smoothing state and the sample cycle but keeps the audio bitrate, starting video
     * bitrate and desired frame rate from the previous four-argument Reset; the last bitrate and
     * the peak go back to that starting bitrate.
     */
    public void Reset(AdaptiveBitrateControlSettings settings)
    {
        m_settings = settings;

        m_SampleCount = 0;
        m_BufferFillnessSum = 0;
        m_OutputBitrateSum = 0;
        m_MaxAchievedOutputBitrate = m_VideoBitrate;
        m_VideoBitrateLast = m_VideoBitrate;
        m_AccumulatedBitrate = 0;
        m_InvokeCount = 0;
        m_FlushBuffer = false;
        m_sampleFillness = 0;
        m_framerateLast = m_desiredFramerate;
    }

    public void Reset(AdaptiveBitrateControlSettings settings, int maxAchievedOutputBitrate, int audioBitrate, int desiredFps)
    {
        m_settings = settings;

        m_SampleCount = 0;
        m_BufferFillnessSum = 0;
        m_OutputBitrateSum = 0;
        m_MaxAchievedOutputBitrate = maxAchievedOutputBitrate;
        m_VideoBitrateLast = maxAchievedOutputBitrate;
        m_VideoBitrate = maxAchievedOutputBitrate;
        m_AudioBitrate = audioBitrate;
        m_AccumulatedBitrate = 0;
        m_InvokeCount = 0;
        m_FlushBuffer = false;
        m_sampleFillness = 0;
        m_desiredFramerate = desiredFps;
        m_framerateLast = m_desiredFramerate;

    }

    public AdaptiveBitrateControl(AdaptiveBitrateControlSettings settings, int maxAchievedOutputBitrate, int audioBitrate, int desiredFps)
    {
        Reset(settings, maxAchievedOutputBitrate, audioBitrate, desiredFps);
    }

    public boolean GetFlushBuffer()
    {
        return m_FlushBuffer;
    }

    /**
     * Returns 32000 when the reported bitrate is under 300000 and 64000 otherwise, or 0 when there
     * are no settings, the event is not type 1 with code 0, or the mode is none of the three
     * listed.
     */
    public int GetRecommendedAudioBitrate(NsxEvent event)
    {
        int mBitrate = 0;

        if (m_settings != null && event != null) {
            if (event.GetType() == 1 && event.GetCode() == 0) {
                if ((m_settings.GetMode() == AdaptiveBitrateControlSettings.AdaptiveBitrateControlMode.QUALITY_DEGRADE) ||
                        (m_settings.GetMode() == AdaptiveBitrateControlSettings.AdaptiveBitrateControlMode.QUALITY_DEGRADE_AND_FRAME_DROP) ||
                        (m_settings.GetMode() == AdaptiveBitrateControlSettings.AdaptiveBitrateControlMode.FRAME_DROP))
                {
                    mBitrate = event.GetParam3() < 300000 ? 32000 : 64000;
                }
            }
        }

        return mBitrate;
    }

    /**
     * Returns 0 whenever no new bitrate is chosen: for unhandled events, for reports between
     * recalculations, and for recalculations where the average fill sits between the two
     * thresholds or an increase is blocked. The flush flag is cleared on entry, so GetFlushBuffer
     * must be read after this call and before the next one.
     */
    public int GetRecommendedBitrate(NsxEvent event)
    {
        int recommendedBitrate = 0;
        double bufferFillnessFiltered;
        long videoBitrate;
        long maxVideoBufferMillis;
        long bufferedMillis;

        m_FlushBuffer = false;
        m_sampleFillness = 0;

        if (m_settings != null && event != null) {
            if (event.GetType() == 1 && event.GetCode() == 0) {
                if ((m_settings.GetMode() == AdaptiveBitrateControlSettings.AdaptiveBitrateControlMode.QUALITY_DEGRADE)||
                        (m_settings.GetMode() == AdaptiveBitrateControlSettings.AdaptiveBitrateControlMode.QUALITY_DEGRADE_AND_FRAME_DROP)||
                        (m_settings.GetMode() == AdaptiveBitrateControlSettings.AdaptiveBitrateControlMode.FRAME_DROP))
                {
                    maxVideoBufferMillis = event.GetParam1();
                    bufferedMillis = event.GetParam2();
                    videoBitrate = event.GetParam3();
                    // The counter cycles from 1 to 5; reaching 5 triggers a recalculation, and the
                    // next report starts again at 1.
                    m_SampleCount = (m_SampleCount == NUM_SAMPLES_USED) ? 0 : m_SampleCount;
                    m_SampleCount++;

                    // A zero buffer size counts as an empty buffer instead of dividing by zero.
                    // Example: 400 ms buffered out of 2000 ms gives 0.2.
                    final double fillness =  maxVideoBufferMillis < 1. ? 0. : bufferedMillis / (double)maxVideoBufferMillis;
                    // This sample's deviation from the running average is taken before the average
                    // moves; the average then moves one eighth of the way, so a fill of 0.2
                    // against an average of 0 lifts it to 0.025.
                    m_sampleFillness = fillness - m_BufferFillnessSum;

                    m_BufferFillnessSum = m_BufferFillnessSum + m_sampleFillness / 8.0;
                    bufferFillnessFiltered = m_BufferFillnessSum;

                    // The reported video bitrate gets the same one-eighth smoothing.
                    m_OutputBitrateSum = m_OutputBitrateSum + ((double)videoBitrate - m_OutputBitrateSum) / 8.0;

                    m_AccumulatedBitrate += videoBitrate;
                    m_InvokeCount++;

                    boolean calculate = false;

                    if (m_SampleCount == NUM_SAMPLES_USED) {
                        calculate = true; // only recalculate every NUM_SAMPLES_USED.
                    } else {
                        // A sample more than 0.2 above the average forces an early recalculation
                        // without resetting the cycle.
                        if (m_sampleFillness > 0.2) {
                            calculate = true; // immediately react, if buffer grows over threshold.
                        }
                    }

                    if (calculate) {
                        // Audio is subtracted from the smoothed output, with a floor of zero, so
                        // it can be compared with video-only targets.
                        double outputBitrateSmooth = Math.max(0, m_OutputBitrateSum - m_AudioBitrate);

                        int videoBitrateFiltered = m_VideoBitrateLast;

                        // --- POSITIVE SLOPE (if average buffer fillness is below threshold, and sample is not increasing,increase bitrate) ...
                        if ((bufferFillnessFiltered < LIMIT_BITRATE_INC) && (videoBitrateFiltered < m_settings.GetMaximumBitrate()) && m_sampleFillness < 0.05)
                        {
                            // Example: an average of 0.025 and a last bitrate of 1,000,000 give k
                            // = 50,000.
                            int k = (int) ((DESIRED_BUFFER_FILLNESS - bufferFillnessFiltered) * (double) videoBitrateFiltered); // the lower the buffer fillness, the higher our increase.

                            // track the highest achieved output bitrate
                            if (outputBitrateSmooth > m_MaxAchievedOutputBitrate)
                                m_MaxAchievedOutputBitrate = (int)outputBitrateSmooth;

                            // When the last bitrate exceeds the best output seen, the ratio to the
                            // tenth power shrinks the step: a ratio of 1.1 gives about 2.59, so
                            // the 50,000 step becomes about 19,300. At or below the peak the
                            // factor is clamped to 1 and the full step is applied.
                            double magicQuotient = (double)videoBitrateFiltered / (double)m_MaxAchievedOutputBitrate;
                            double quadraticCorrection = Math.pow(magicQuotient, 10.0);
                            if (quadraticCorrection < 1.0)
                                quadraticCorrection = 1.0;
                            quadraticCorrection = 1.0 / quadraticCorrection;

                            // small steps are applied fully, larger ones are damped by the correction
                            if (k < 50)
                                recommendedBitrate = videoBitrateFiltered + k;
                            else
                                recommendedBitrate = videoBitrateFiltered + (int) (k * quadraticCorrection);

                            // limit to maximum bitrate
                            if (recommendedBitrate > m_settings.GetMaximumBitrate())
                                recommendedBitrate = m_settings.GetMaximumBitrate();

                            m_VideoBitrateLast = recommendedBitrate;
                        }
                        // --- NEGATIVE SLOPE (if average buffer fillness is above threshold, decrease bitrate) ...
                        else if (bufferFillnessFiltered > LIMIT_BITRATE_DEC)
                        {
                            // Cuts by the excess over the 0.075 target as a fraction of the last
                            // bitrate: an average of 0.2 and a last bitrate of 1,000,000 give
                            // 875,000.
                            recommendedBitrate = (int) (videoBitrateFiltered - (bufferFillnessFiltered - DESIRED_BUFFER_FILLNESS) * (double) videoBitrateFiltered);

                            // fast decrease if output bitrate is even lower
                            if (outputBitrateSmooth > m_MaxAchievedOutputBitrate) // output bitrate higher than expected. Set expectation
                            {
                                m_MaxAchievedOutputBitrate = (int)outputBitrateSmooth;
                            }
                            else if ((m_MaxAchievedOutputBitrate == m_VideoBitrate) && (outputBitrateSmooth < (double)m_VideoBitrate)) // the first output isn't what we expect. Set expectation to a lower value
                            {
                                m_MaxAchievedOutputBitrate = (int) outputBitrateSmooth;
                            }

                            // if the output bitrate is lower, move halfway towards it
                            if (recommendedBitrate > outputBitrateSmooth)
                                recommendedBitrate = (int)((double)(recommendedBitrate + outputBitrateSmooth) / 2.0);

                            // limit to minimum bitrate
                            if (recommendedBitrate < m_settings.GetMinimumBitrate())
                                recommendedBitrate = m_settings.GetMinimumBitrate();

                            // Continuing the example, a smoothed output of 700,000 turns the
                            // 875,000 into 787,500 before the minimum clamp; that value becomes
                            // the base for the next step.
                            m_VideoBitrateLast = recommendedBitrate;

                            // set buffer flush
                            Logging.log(Logging.LogLevel.DEBUG, "ABCBITRATE", "2 : " + recommendedBitrate);
                            // A flush is requested only when the new bitrate is above the minimum
                            // and is a smaller percentage of the last bitrate than the flush
                            // threshold; 787,500 of 1,000,000 is 78 percent.
                            if (recommendedBitrate > m_settings.GetMinimumBitrate() && ((int) ((recommendedBitrate * 100.0) / (double) videoBitrateFiltered)) < m_settings.GetFlushBufferThreshold())
                            {
                                m_FlushBuffer = true;
                            }
                        }

                        // In debug mode each recalculation appends a line to adaptiveBitrate.log
                        // under the log path; write errors are printed and do not change the
                        // result.
                        if (NanoStream.getLogSettings().getDebugMode() > 0) {

                            String fileName = NanoStream.getLogSettings().getLogPath() + "/adaptiveBitrate.log";
                            Writer writer = null;
                            try {
                                writer = new BufferedWriter(new OutputStreamWriter(
                                        new FileOutputStream(fileName, true), "utf-8"));
                                writer.write("avgbuf: " + String.format("%.2f", bufferFillnessFiltered * 100.) + ", samplbuf: "
                                        + String.format("%.2f", (double)bufferedMillis / (double)maxVideoBufferMillis * 100.)
                                        +  ", bitrate: " + videoBitrateFiltered + ", new bitrate: " +
                                        m_VideoBitrateLast + "\n");
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            } finally {
                                try {writer.close();} catch (Exception ignored) {}
                            }

                        }

                    }
                }
            }
        }

        return recommendedBitrate;
    }

    /**
     * Scales the desired frame rate linearly below the lower of the starting bitrate and 500,000;
     * returns 0 when the given bitrate, the starting bitrate or the desired frame rate is not
     * positive.
     */
    public int GetRecommendedFramerate(int videoBitrateFiltered)
    {
        int recommendedFrameRate = 0;
        int scaleBitrate = 0;

        if ((videoBitrateFiltered > 0)  && ( m_VideoBitrate > 0) &&(m_desiredFramerate > 0))
        {
            scaleBitrate = Math.min(m_VideoBitrate,FRAME_RATE_SCALE_MAX_BITRATE);
            if (videoBitrateFiltered >= scaleBitrate)
                return m_desiredFramerate;
            else
            {
                // Example: a desired rate of 30, a starting bitrate of 1,000,000 and a given
                // bitrate of 250,000 give 250,000 × 30 / 500,000 = 15 with integer division.
                recommendedFrameRate = videoBitrateFiltered * m_desiredFramerate;
                recommendedFrameRate /= scaleBitrate;
                // A result just one below the desired rate is rounded up to the desired rate.
                if (1==(m_desiredFramerate - recommendedFrameRate))
                    recommendedFrameRate = m_desiredFramerate;

                // The result is then held between 5 and the desired rate.
                if (5 > recommendedFrameRate)
                    recommendedFrameRate = 5;
                else
                {
                    if (m_desiredFramerate < recommendedFrameRate)
                        recommendedFrameRate = m_desiredFramerate;
                }
            }
            // Debug logging happens only on the scaling path, because the early return above skips
            // it.
            if (NanoStream.getLogSettings().getDebugMode() > 0) {

                String fileName = NanoStream.getLogSettings().getLogPath() + "/adaptiveBitrate.log";
                Writer writer = null;
                try {
                    writer = new BufferedWriter(new OutputStreamWriter(
                            new FileOutputStream(fileName, true), "utf-8"));
                    writer.write("recommendedFramerate: " + recommendedFrameRate + ", desiredFramerate: "
                            + m_desiredFramerate + "\n");
                } catch (IOException ex) {
                    ex.printStackTrace();
                } finally {
                    try {writer.close();} catch (Exception ignored) {}
                }

            }
        }

        return recommendedFrameRate;
    }
}

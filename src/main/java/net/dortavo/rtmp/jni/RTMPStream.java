/*
 * Java side of a native RTMP publisher that can also record an MP4 file. It holds connection
 * settings and current audio and video encoding attributes, plus a separate set of video
 * attributes for the MP4. Prepare, optionally followed by PrepareMp4, fills the fields, and the
 * no-argument Init then calls nInitRtmp and, when backup is on, nInitMp4. The long Init overloads
 * prepare and initialise in one step. Encoded frames go in through PutVideo and PutAudio. The
 * callback methods log statistics and status values and wrap them in NsxEvents for the listener.
 */
package net.dortavo.rtmp.jni;

import java.nio.ByteBuffer;

import net.lanvarel.nanoStream.streamer.Logging;
import net.lanvarel.nanoStream.util.INsxEventListener;
import net.lanvarel.nanoStream.util.NsxEvent;

/**
 * JNI wrapper class for RTMP streaming and MP4 recording
 */
public class RTMPStream {

  static {
    try {
      System.loadLibrary("RTMPStream");
    } catch (Exception e) {
      Logging.log(Logging.LogLevel.ERROR, "nanoStream_libs", "Failed to load native libs", e);
    } catch (UnsatisfiedLinkError e) {
      Logging.log(Logging.LogLevel.ERROR, "nanoStream_libs", "Failed to load native libs: " + e);
    }
  }

  private String                // RTMP Url, stream, credentials and MP4 path
          m_strUri,
          m_strStreamname,
          m_strAuthUser,
          m_strAuthPass,
          m_mp4RecordPath;

  private boolean
          m_bHaveVideo,
          m_bHaveAudio,
          m_bBackupMp4,
          m_bSendRtmp;

  private int                // Current video encoding attributes
          m_iVideoWidth,
          m_iVideoHeight,
          m_iVideoFramerate,
          m_iVideoBitrate;

  /**
   * These are used only by the no-argument Init after PrepareMp4 has run. Otherwise the MP4 takes
   * the streaming video attributes.
   */
  private int                // Current MP4 video encoding attributes
          m_iVideoWidthMp4,
          m_iVideoHeightMp4,
          m_iVideoFramerateMp4,
          m_iVideoBitrateMp4;

  private int                // Current audio encoding attributes
          m_iAudioSampleRate,
          m_iAudioBitrate,
          m_iAudioChannels;

  private int verifyCert;
  private String[] certificates;
  /**
   * Set only by PrepareMp4 and never cleared, so once set the MP4-specific attributes stay in use
   * on every later no-argument Init.
   */
  private boolean mp4Prepared = false;
  /**
   * Starts false, so the no-argument Init throws until Prepare has run at least once.
   */
  private boolean isPrepared = false;
  private INsxEventListener listener;

  public int Init()
  {
    if (!isPrepared)
      throw new RuntimeException(new IllegalStateException("You need to prepare the stream data before using this method."));

    // This overload initialises RTMP only when m_bSendRtmp is set, and passes the stored
    // certificate settings.
    int status = 0;
    if (m_bSendRtmp)
      status = nInitRtmp(
				    m_strUri,
				    m_strStreamname,
				    m_bHaveVideo,
				    m_iVideoWidth,
				    m_iVideoHeight,
				    m_iVideoFramerate,
				    m_iVideoBitrate,
				    m_bHaveAudio,
				    m_iAudioSampleRate,
				    m_iAudioBitrate,
				    m_iAudioChannels,
				    m_strAuthUser,
				    m_strAuthPass,
            verifyCert,
            certificates);

    // if mp4 backup is enabled, we need to init that too
    if (m_bBackupMp4) {
      // When backup is on, a failed RTMP result is kept. Otherwise the MP4 result is returned.
      int rtmpStatus = status;
      if (mp4Prepared) {
        status = nInitMp4(
                m_mp4RecordPath,
                m_bHaveVideo,
                m_iVideoWidthMp4,
                m_iVideoHeightMp4,
                m_iVideoFramerateMp4,
                m_iVideoBitrateMp4,
                m_bHaveAudio,
                m_iAudioSampleRate,
                m_iAudioBitrate,
                m_iAudioChannels);
      }
      else {
        status = nInitMp4(
                m_mp4RecordPath,
                m_bHaveVideo,
                m_iVideoWidth,
                m_iVideoHeight,
                m_iVideoFramerate,
                m_iVideoBitrate,
                m_bHaveAudio,
                m_iAudioSampleRate,
                m_iAudioBitrate,
                m_iAudioChannels);
      }
      if (rtmpStatus != 0)
        status = rtmpStatus;
    }

	return status;
  }

  /**
   * Convenience form: RTMP only, no MP4 backup, empty record path.
   */
  public int Init(String strUri, String strStreamName, boolean haveVideo, int videoWidth, int videoHeight, int videoFramerate, int videoBitrate,
                  boolean haveAudio, int audioSampleRate, int audioBitrate, int audioChannels, String authUser, String authPass)
  {
    return Init(strUri, strStreamName, haveVideo, videoWidth, videoHeight, videoFramerate, videoBitrate,
            haveAudio, audioSampleRate, audioBitrate, audioChannels, authUser, authPass, true, false, "");
  }

  public int Init(String strUri, String strStreamName, boolean haveVideo, int videoWidth, int videoHeight, int videoFramerate, int videoBitrate,
                  boolean haveAudio, int audioSampleRate, int audioBitrate, int audioChannels, String authUser, String authPass, boolean sendRtmp, boolean backupMp4, String mp4RecordPath)
  {
    // Prepare receives a null listener, a verify flag of 0 and null certificates, so any listener
    // or certificates set earlier are dropped.
    Prepare(strUri, strStreamName, haveVideo, videoWidth, videoHeight, videoFramerate, videoBitrate,
            haveAudio, audioSampleRate, audioBitrate, audioChannels, authUser, authPass, sendRtmp, backupMp4, mp4RecordPath, null, 0, null);

    // Stays 0 when neither flag is set. Otherwise the last native init that runs decides the
    // result, with MP4 winning when both run.
    int status = 0;
    if (sendRtmp) {
      status = nInitRtmp(
              strUri,
              strStreamName,
              haveVideo,
              videoWidth,
              videoHeight,
              videoFramerate,
              videoBitrate,
              haveAudio,
              audioSampleRate,
              audioBitrate,
              audioChannels,
              authUser,
              authPass,
              0, null);
    }

    // if mp4 backup is enabled, we need to init that too
    if (backupMp4) {
      // Unlike the no-argument Init, this path always records with the streaming video attributes
      // and ignores values from PrepareMp4.
      status = nInitMp4(
              mp4RecordPath,
              haveVideo,
              videoWidth,
              videoHeight,
              videoFramerate,
              videoBitrate,
              haveAudio,
              audioSampleRate,
              audioBitrate,
              audioChannels);
    }

    return status;
  }


  public void Prepare(String strUri, String strStreamName, boolean haveVideo, int videoWidth, int videoHeight, int videoFramerate, int videoBitrate,
                      boolean haveAudio, int audioSampleRate, int audioBitrate, int audioChannels, String authUser, String authPass, boolean sendRtmp, boolean backupMp4, String mp4Path,
                      INsxEventListener listener, int verifyCert, String[] certificates) {

    // Values are copied without checks. The MP4-specific video attributes and mp4Prepared are left
    // as they were.
    m_strUri = strUri;
    m_strStreamname = strStreamName;
    m_bHaveVideo = haveVideo;
    m_bHaveAudio = haveAudio;
    m_bBackupMp4 = backupMp4;
    m_bSendRtmp = sendRtmp;
    m_iVideoWidth = videoWidth;
    m_iVideoHeight = videoHeight;
    m_iVideoFramerate = videoFramerate;
    m_iVideoBitrate = videoBitrate;
    m_iAudioSampleRate = audioSampleRate;
    m_iAudioBitrate = audioBitrate;
    m_iAudioChannels = audioChannels;
    m_strAuthUser = authUser;
    m_strAuthPass = authPass;
    m_mp4RecordPath = mp4Path;

    isPrepared = true;
    this.listener = listener;
    this.verifyCert = verifyCert;
    this.certificates = certificates;
  }

  public void PrepareMp4(String path, int width, int height, int framerate, int bitrate) {
    // This replaces the path stored by Prepare, and setting mp4Prepared makes the no-argument Init
    // record at these dimensions instead of the streaming ones.
    m_mp4RecordPath = path;
    m_iVideoWidthMp4 = width;
    m_iVideoHeightMp4 = height;
    m_iVideoFramerateMp4 = framerate;
    m_iVideoBitrateMp4 = bitrate;

    mp4Prepared = true;
  }

  public native int Create(String uri, String streamName, int flags, int veriftCert, int option1, int option2);
  public native int Close();

  public native int PutAudio(byte[] data, int size, long pts, int headerSize, int dataSize);
  public native int PutVideo(byte[] data, int size, long pts, int headerSize, int dataSize);
  public native int SendMetaData(String name, String str, String fallback, boolean bForce);
  public native int SetConnectInfo(String connectInfo);
  public native int FlushBuffer();
  public native int SetLogLevel(int iLevel);
  public native int Release();
  public native int SwapVideoUVDirect(ByteBuffer frame, int dataSize, int width, int heigth, int swapVUData);
  public native int cropTo(int i, int j, int k, int crop, int planar, byte dataI[], byte dataO[]);

  protected native int nInitRtmp(String uri, String streamName, boolean haveVideo, int videoWidth, int videoHeight, int videoFramerate, int videoBitrate,
                                 boolean haveAudio, int audioSampleRate, int audioBitrate, int audioChannels, String authUser, String authPass, int verifyCert, String[] certificates);
  protected native int nInitMp4(String path, boolean haveVideo, int videoWidth, int videoHeight, int videoFramerate, int videoBitrate,
                                boolean haveAudio, int audioSampleRate, int audioBitrate, int audioChannels);

  protected native int StartStreaming();
  protected native int StopStreaming();

  protected native String Version();

  public void setUri(String uri)
  {
    m_strUri = uri;
  }

  /**
   * Like the other setters, this only stores the value. Native code sees it at the next Init.
   */
  public void setWidth(int width)
  {
    m_iVideoWidth = width;
  }

  public void setWidthMp4(int width)
  {
    m_iVideoWidthMp4 = width;
  }

  public void setHeight(int height)
  {
    m_iVideoHeight = height;
  }

  public void setHeightMp4(int height)
  {
    m_iVideoHeightMp4 = height;
  }

  public boolean isBackupMp4()
  {
    return m_bBackupMp4;
  }

  public boolean isSendRtmp()
  {
    return m_bSendRtmp;
  }

  /**
   * Logs the values, then sends a type-1 event whose params are buffer size, fill level, bitrate
   * and the current streaming frame rate. For example, a call with 4096, 1024 and 500000 at 30 fps
   * yields params 4096, 1024, 500000 and 30.
   */
  public void StatisticsCallback(int bufferSize, int bufferFillness, long bitrate)
  {
    Logging.log(Logging.LogLevel.DEBUG, "StatisticsCallback", "output_buffer_size: " + bufferSize);
    Logging.log(Logging.LogLevel.DEBUG, "StatisticsCallback", "output_buffer_fillness: " + bufferFillness);
    Logging.log(Logging.LogLevel.DEBUG, "StatisticsCallback", "output_bitrate: " + bitrate);

    if(null != this.listener)
      this.listener.onNanostreamEvent(new NsxEvent(1, 0, bufferSize, bufferFillness, bitrate, m_iVideoFramerate));
  }

  public void StatusCallback(int eventCode)
  {
	  // Same wrapping as the statistics path but as type 0 with zero parameters, so GetDescription
	  // reads the code from the stream status table.
	  Logging.log(Logging.LogLevel.DEBUG, "StatusCallback", "eventCode : " + eventCode);

    if(null != this.listener)
      this.listener.onNanostreamEvent(new NsxEvent(0, eventCode));
  }

  public void updateResolution(int width, int height) {
    m_iVideoWidth = width;
    m_iVideoHeight = height;
    // Re-prepares with the current listener and certificates, then re-initialises through the
    // no-argument Init. The returned status is discarded.
    Prepare(m_strUri, m_strStreamname, m_bHaveVideo, m_iVideoWidth, m_iVideoHeight, m_iVideoFramerate,
            m_iVideoBitrate, m_bHaveAudio, m_iAudioSampleRate, m_iAudioBitrate, m_iAudioChannels,
            m_strAuthUser, m_strAuthPass, m_bSendRtmp, m_bBackupMp4, m_mp4RecordPath,
            this.listener, this.verifyCert, this.certificates);
    Init();
  }

  /**
   * Only stores the values. Nothing reaches native code until the next Init.
   */
  public void updateAudioParams(int sampleRate, int bitrate, int channels) {
    m_iAudioSampleRate = sampleRate;
    m_iAudioBitrate = bitrate;
    m_iAudioChannels = channels;
  }

  public void updateVideoParams(int width, int height, int fps, int bitrate) {
    m_iVideoWidth = width;
    m_iVideoHeight = height;
    m_iVideoFramerate = fps;
    m_iVideoBitrate = bitrate;
  }

  /**
   * mp4Prepared is not set here, so these values are used only if PrepareMp4 has run at some
   * point.
   */
  public void updateVideoParamsMp4(int width, int height, int fps, int bitrate) {
    m_iVideoWidthMp4 = width;
    m_iVideoHeightMp4 = height;
    m_iVideoFramerateMp4 = fps;
    m_iVideoBitrateMp4 = bitrate;
  }

}

/*
 * Java side of a native RTMP reader. Loading the class loads the RTMPStream library, and the class
 * keeps connection settings: URI, stream name, credentials, a certificate check flag and
 * certificates. Prepare stores these settings with a listener, and the no-argument Init hands them
 * to nInit. The other Init does both steps in one call. The native methods fill MediaData and
 * MediaFormat objects with track formats and samples and control pause and seek. StatusCallback
 * turns an incoming code into a type-0 NsxEvent for the listener.
 */
package net.dortavo.rtmp.jni;

import android.media.MediaFormat;

import net.lanvarel.nanoStream.streamer.Logging;
import net.lanvarel.nanoStream.util.INsxEventListener;
import net.lanvarel.nanoStream.util.NsxEvent;

/**
 * JNI Wrapper class for the RTMPStream native library
 */
public class RTMPSource {

  static {
    // The static block runs once, when the class is first initialised, before any native method
    // here can be called.
    try {
      System.loadLibrary("RTMPStream");
    } catch (Exception e) {
      Logging.log(Logging.LogLevel.ERROR, "nanoStream_libs", "Failed to load native libs", e);
    } catch (UnsatisfiedLinkError e) {
      Logging.log(Logging.LogLevel.ERROR, "nanoStream_libs", "Failed to load native libs: " + e);
    }
  }

  private String		m_strUri = "";
  private String		m_strStreamname = "";
  private boolean		m_bHaveVideo = true;
  private boolean		m_bHaveAudio = true;
  private int			m_iVideoWidth = 0;
  private int			m_iVideoHeight = 0;
  private int			m_iVideoFramerate = 0;
  private int			m_iVideoBitrate = 0;
  private int			m_iAudioSampleRate = 0;
  private int			m_iAudioBitrate = 0;
  private int			m_iAudioChannels = 0;
  private String		m_strAuthUser = "";
  private String		m_strAuthPass = "";

  /**
   * Starts true, so the no-argument Init works even without Prepare, sending the default empty
   * strings, both tracks enabled, no verification and null certificates.
   */
  private boolean isPrepared = true;
  private INsxEventListener listener = null;

  private long m_NativeContext = 0;
  private int verifyCert = 0;
  private String[] certificates = null;

  /**
   * Only the connection, track flags, credentials and certificate settings reach native code. The
   * stored video and audio numbers are never passed.
   */
  public int Init() {
	  if (!isPrepared)
		  throw new RuntimeException(new IllegalStateException("You need to prepare the stream data before using this method."));



	  return nInit(
			  m_strUri,
			  m_strStreamname,
			  m_bHaveVideo,
			  m_bHaveAudio,
			  m_strAuthUser,
			  m_strAuthPass,
			  verifyCert,
			  certificates);
  }

  public int Init(String m_strUri, String m_strStreamname, boolean m_bHaveVideo, boolean m_bHaveAudio, String m_strAuthUser, String m_strAuthPass, int verifyCert, String[] certificates) {
	  // Prepare is given a null listener here, so after this overload StatusCallback reports
	  // nothing until Prepare is called again with a listener.
	  Prepare(m_strUri, m_strStreamname, m_bHaveVideo, m_bHaveAudio, m_strAuthUser, m_strAuthPass, null, verifyCert, certificates);

	  return nInit(
			  m_strUri,
			  m_strStreamname,
			  m_bHaveVideo,
			  m_bHaveAudio,
			  m_strAuthUser,
			  m_strAuthPass,verifyCert,certificates);
  }

  protected native int nInit(String uri, String streamname, boolean haveVideo, boolean haveAudio, String authUser, String authPass, int verifyCert, String[] certificates);

  public void Prepare(String m_strUri, String m_strStreamname, boolean m_bHaveVideo, boolean m_bHaveAudio, String m_strAuthUser, String m_strAuthPass, INsxEventListener listener, int verifyCert, String[] certificates) {
	  this.m_strUri = m_strUri;
	  this.m_strStreamname = m_strStreamname;
	  this.m_bHaveVideo = m_bHaveVideo;
	  this.m_bHaveAudio = m_bHaveAudio;
	  // Every Prepare zeroes all video and audio attributes. Afterwards only setWidth and
	  // setHeight change any of them.
	  this.m_iVideoWidth = 0;
	  this.m_iVideoHeight = 0;
	  this.m_iVideoFramerate = 0;
	  this.m_iVideoBitrate = 0;
	  this.m_iAudioSampleRate = 0;
	  this.m_iAudioBitrate = 0;
	  this.m_iAudioChannels = 0;
	  this.m_strAuthUser = m_strAuthUser;
	  this.m_strAuthPass = m_strAuthPass;

	  this.isPrepared = true;
	  // A null listener is accepted. StatusCallback checks for it before delivering.
	  this.listener = listener;
	  this.verifyCert = verifyCert;
	  this.certificates = certificates;
  }

  public native int Create(String m_strFilename, String s, int i, int j);
  public native int Close();

  public native String GetMetaData(MetaData data);
  public native int GetTrackFormat(int useAsNative, MediaFormat mediaFormat, MediaData mediaData);
  public native int GetData(int track, MediaData data);
  public native Boolean IsLive();
  public native long GetDuration();
  public native long GetCurrentTimestamp();
  public native int PauseTime(long timeMs);
  public native int UnpauseTime(long timeMs);
  public native int CanSeek();
  public native int CanPause();
  public native int Pause();
  public native int Unpause();
  public native int Seek(long timeMs);
  public native int ClearAVConfig();

  public native int SetLogLevel(int iLevel);
  public native int Release();

  protected native int StartStreaming();
  protected native int StopStreaming();

  protected native String Version();

  public void setUri(String uri)
  {
    m_strUri = uri;
  }

  public void setWidth(int width)
  {
    m_iVideoWidth = width;
  }

  public void setHeight(int height)
  {
    m_iVideoHeight = height;
  }

  /**
   * Wraps the code as a type-0 event with zero parameters, so GetDescription reads it from the
   * stream status table. For example, code 1 becomes Stream Stopped. Without a listener the code
   * is only logged.
   */
  public void StatusCallback(int eventCode)
  {
	Logging.log(Logging.LogLevel.DEBUG, "StatusCallback", "status : " + eventCode);

    if(null != this.listener)
      this.listener.onNanostreamEvent(new NsxEvent(0, eventCode));
  }
}

/*
 * Reusable holder for one media sample: a direct byte buffer, the count of valid bytes in it,
 * timestamps, flags, and the frame and track kind. init allocates the buffer, while reset and
 * close drop it and restore defaults. setValues fills only the metadata from plain ints, mapping
 * them onto the FrameType and TrackType enums, and leaves the buffer alone.
 */
package net.dortavo.rtmp.jni;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import net.lanvarel.nanoStream.player.FrameType;
import net.lanvarel.nanoStream.player.TrackType;

public class MediaData {

	public ByteBuffer 	buffer;
	/**
	 * Kept apart from the buffer's capacity, which getBufferSize reports instead.
	 */
	public int 			datasize;
  public long    pts; 				// presentation time
  public long    dts; 				// decoding stamp
  public long   duration; // duration in stream timebase
  public boolean config;
  public boolean preroll;
  public FrameType frameType; // I,P,..
  public TrackType trackType; // audio,video,...

  
  
  public MediaData()
  {
    reset();  
  }

  public void close()
  {
    reset();
  }
  
  public int getBufferSize()
  {
    // Returns 0 before init and after reset or close, because those leave buffer null.
    return (buffer == null) ? 0 : buffer.capacity();
  }
  
  public void init(int size)
  {
    // Resetting first also wipes timestamps, flags and types, so init must come before setValues,
    // not after.
    reset();
    buffer = ByteBuffer.allocateDirect(size);
  }
  
  public void reset()
  {
    buffer = null;
    datasize = 0;

    pts = 0;
    dts = 0;
    duration = 0;

    config = false;
    preroll = false;
    frameType = FrameType.FRAME_NONE;
    trackType = TrackType.TRACK_UNDEF;
  }
  
  public void setValues(int datasize, long pts, long dts, long duration, boolean config, boolean preroll, int frametype, int trackType) 
  {
    this.datasize = datasize;
    this.pts      = pts;
    this.dts      = dts;
    this.duration = duration;
    this.config   = config;
    this.preroll  = preroll;

    // Any int without a matching enum value becomes FRAME_NONE here and TRACK_UNDEF below rather
    // than raising an error.
    if(frametype == FrameType.FRAME_I.value())
      this.frameType = FrameType.FRAME_I;
    else if(frametype == FrameType.FRAME_P.value())
      this.frameType = FrameType.FRAME_P;
    else if(frametype == FrameType.FRAME_B.value())
      this.frameType = FrameType.FRAME_B;
    else
      this.frameType = FrameType.FRAME_NONE;

    if(trackType == TrackType.TRACK_AUDIO.value())
      this.trackType = TrackType.TRACK_AUDIO;
    else if(trackType == TrackType.TRACK_VIDEO.value())
      this.trackType = TrackType.TRACK_VIDEO;
    else if(trackType == TrackType.TRACK_DATA.value())
      this.trackType = TrackType.TRACK_DATA;
    else
      this.trackType = TrackType.TRACK_UNDEF;
  }
}

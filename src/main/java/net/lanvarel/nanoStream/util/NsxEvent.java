/*
 * Immutable event record holding a type, a code and four long parameters, with a lookup that turns
 * the type and code into readable text. The fields are set only in the constructors and are then
 * only read through the getters. In GetDescription, type 0 picks a stream status text by code,
 * types 1 and 2 return fixed statistics labels, and type 3 passes the code to NsxResults.
 */
package net.lanvarel.nanoStream.util;

/**
 * <b>Generic event implementation</b><br>
 * An event with a type, a code and four numeric parameters.
 */
public class NsxEvent implements INsxEvent
{
  private int m_type;
  private int m_code;
  private long m_param1;
  private long m_param2;
  private long m_param3;
  private long m_param4;
  
  /**
   * Shorthand for events that carry only a type and code: all four parameters become zero.
   */
  public NsxEvent(int type, int code) {
	  this(type, code, 0, 0, 0, 0);
  }
  
  public NsxEvent(int type, int code, long param1, long param2, long param3, long param4) {
    m_type = type;
    m_code = code;
    m_param1 = param1;
    m_param2 = param2;
    m_param3 = param3;
    m_param4 = param4;
  }
  
  public int GetCode() {
    return m_code;
  }

  /**
   * The type is checked first and decides whether the code matters at all. For example, type 0
   * with code 12 gives the receive timeout text, type 0 with code 13 falls to the unknown status
   * text, and type 7 gives the unknown type text whatever the code.
   */
  public String GetDescription()
  {
    String result = "";

    if(0 == m_type) {
      switch(m_code) {
        case 0:
          result = "Stream Started";
          break;
        case 1:
          result = "Stream Stopped";
          break;
        case 2:
          result = "Stream Error Connect";
          break;
        case 3:
          result = "Stream Error";
          break;
        case 4:
          result = "Stream buffering";
          break;
        case 5:
          result = "Stream completed";
          break;
        case 6:
          result = "Stream not found";
          break;
        case 7:
          result = "Video format available";
          break;
        case 8:
          result = "Audio format available";
          break;
        case 9:
          result = "Stream seeking";
          break;
        case 10:
          result = "Stream paused";
          break;
        case 11:
          result = "Stream Stopping";
          break;
        case 12:
        	result = "Receive Timeout Disconnect";
        	break;
        default:
          result = "Unknown Event Status";
      }
    }
    else if(1 == m_type) {
      result = "RTMP Statistics";
    }
    else if(2 == m_type) {
      result = "Quality Statistics";
    }
    else if(3 == m_type) {
      // Type 3 codes are passed on unchanged, so their text comes entirely from NsxResults.
      result = NsxResults.GetDescription(m_code);
    }
    else {
      result = "Unknown Event Type";
    }

    return result;
  }

  public long GetParam1() {
    return m_param1;
  }

  public long GetParam2() {
    return m_param2;
  }

  public long GetParam3() {
    return m_param3;
  }

  public long GetParam4() {
    return m_param4;
  }

  public int GetType() {
    return m_type;
  }
}

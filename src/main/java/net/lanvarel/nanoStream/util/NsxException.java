/*
 * Checked exception that carries a numeric error code along with its message. toString returns
 * only the stored message, never null.
 */
package net.lanvarel.nanoStream.util;

/**
 * <b>Exceptions handling</b><br/>
 * An exception carrying an error code and an error message.
 */
public class NsxException extends Exception {

  private static final long serialVersionUID = -5334612670504927650L;
  
  private int m_code;
  private String m_message;

  /**
   * Being private, this constructor leaves only the code-and-message form for callers.
   */
  @SuppressWarnings("unused")
  private NsxException() {}
  
  /**
   * This is the constructor for a new exception
   * @param code error code
   * @param message error message
   */
  public NsxException(int code, String message) {
    super(message);
    
    // A null message is stored as the empty string so toString never returns null. The superclass
    // still gets the value as passed.
    if(message != null) {
      m_message = message;
    }
    else {
      m_message = "";
    }

    m_code = code;
  }

  /**
   * This returns the error code
   * @return Error code
   */
  public int getCode() {
    return m_code;
  }

  /**
   * @return Error message
   */
  public String toString() {
    return m_message;
  }
}

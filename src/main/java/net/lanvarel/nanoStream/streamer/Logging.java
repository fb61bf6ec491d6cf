/*
 * Routes library log messages to Android's Log class through a global on/off switch and a minimum
 * level, and keeps a separate level for the native RTMP stream. Each LogLevel constant owns an
 * ILogger that forwards to the matching Log method. The static log methods filter by logEnabled
 * and by comparing ordinals against applicationLoglevel, then dispatch to that constant's logger.
 * The application and native levels are independent static fields, and changing one never touches
 * the other. LogSettings is a mutable value object for file logging that converts levels to the
 * native integer scale.
 */
package net.lanvarel.nanoStream.streamer;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import net.dortavo.rtmp.jni.RTMPStream;

/**
 * Class to set the log mode and the log settings for the nanoStream Libraries.
 *
 */
public class Logging {
	
	/**
	 * The available types of logging (to Error Console).
	 * 
	 */
	public enum LogLevel {

		/** 
		 * Sets the library to log in the 'Verbose' mode and above. 
		 *  
		 */
		VERBOSE(new ILogger() { @Override public int log(String tag, String msg) { return Log.v(tag, msg); } @Override public int log(String tag, String msg, Throwable tr) {return Log.v(tag, msg, tr);} }),
		
		/** 
		 * Sets the library to log in the 'Debug' mode and above.
		 *  
		 */
		DEBUG(new ILogger() { @Override public int log(String tag, String msg) { return Log.d(tag, msg); } @Override public int log(String tag, String msg, Throwable tr) {return Log.d(tag, msg, tr);} }),

		/** 
		 * Sets the library to log in the 'Info' mode and above. 
		 *  
		 */
		INFO(new ILogger() { @Override public int log(String tag, String msg) { return Log.i(tag, msg); } @Override public int log(String tag, String msg, Throwable tr) {return Log.i(tag, msg, tr);} }),
		
		/** 
		 * Sets the library to log in the 'Warn' mode and above. 
		 *  
		 */
		WARN(new ILogger() { @Override public int log(String tag, String msg) { return Log.w(tag, msg); } @Override public int log(String tag, String msg, Throwable tr) {return Log.w(tag, msg, tr);} }),
		
		/** 
		 * Sets the library to log in the 'Error' mode and above. 
		 * 
		 */
		ERROR(new ILogger() { @Override public int log(String tag, String msg) { return Log.e(tag, msg); } @Override public int log(String tag, String msg, Throwable tr) {return Log.e(tag, msg, tr);} }),
		
		/** 
		 * Sets the library to log in the 'Assert' mode and above. 
		 *  
		 */
		ASSERT(new ILogger() { @Override public int log(String tag, String msg) { return Log.println(Log.ASSERT, tag, msg); } @Override public int log(String tag, String msg, Throwable tr) {return Log.println(Log.ASSERT, tag, msg);} });

		/**
		 * Enum constants are singletons, so replacing this logger through setLogger changes output
		 * for every caller logging at this level, process-wide.
		 */
		private ILogger m_logger;
		
		private int log(String tag, String msg) {
			return m_logger.log(tag, msg);
		}
		
		/**
		 * For ASSERT the default logger drops tr and prints only the message, because Log.println
		 * takes no Throwable.
		 */
		private int log(String tag, String msg, Throwable tr) {
			return m_logger.log(tag, msg, tr);
		}
		
		private LogLevel(ILogger logger) {
			m_logger = logger;
		}

		/**
		 * sets a custom logger for overwriting the default logging
		 * 
		 * @param logger  the custom logger
		 */
		public void setLogger(ILogger logger) {
			// The default Log-backed logger has no getter, so once replaced it cannot be
			// reinstated through this API. A null logger is stored as given and makes later log
			// calls at this level throw NullPointerException.
			m_logger = logger;
		}

		/**
		 * The default implementations pass through the int that android.util.Log returns, but the
		 * static Logging.log methods discard it.
		 */
		public interface ILogger {
			public int log(String tag, String msg);
			public int log(String tag, String msg, Throwable tr);
		}
	}

	/**
	 * Starts at VERBOSE, the lowest ordinal, so every message passes until setApplicationLogLevel
	 * raises it.
	 */
	private static LogLevel applicationLoglevel = LogLevel.VERBOSE;
	/**
	 * Copied from applicationLoglevel only once, at class initialisation; setApplicationLogLevel
	 * never updates it afterwards.
	 */
	private static LogLevel nativeLogLevel = applicationLoglevel;
	/**
	 * Read as a flag: any non-zero value enables logging, not just 1.
	 */
	private static int logEnabled = 1;

	/**
	 * Log a message with specified log level if logging is enabled and the level is >= the application log level.
	 * 
	 * @param aLevel	The log level of the message.
	 * @param tag		The tag of the message. Usually the class name including package.
	 * @param msg		The message to be logged.
	 */
	public static void log(LogLevel aLevel, String tag, String msg) {
		// The filter relies on declaration order: VERBOSE=0, DEBUG=1, INFO=2, WARN=3, ERROR=4,
		// ASSERT=5. With the application level at WARN, a DEBUG message (1 < 3) is dropped and an
		// ERROR message (4 >= 3) is written. A null aLevel throws only while logging is enabled,
		// because && short-circuits before ordinal() is reached.
		if (logEnabled != 0 && aLevel.ordinal() >= applicationLoglevel.ordinal())
			aLevel.log(tag, msg);
	}

	/**
	 * Log a message/exception with specified log level if logging is enabled and the level is >= the application log level.
	 * 
	 * @param aLevel	The log level of the message.
	 * @param tag		The tag of the message. Usually the class name including package.
	 * @param msg		The message to be logged.
	 * @param tr     Throwable object renders stack trace of exception
	 */
	public static void log(LogLevel aLevel, String tag, String msg, Throwable tr) {
		if (logEnabled != 0 && aLevel.ordinal() >= applicationLoglevel.ordinal())
			aLevel.log(tag, msg, tr);
	}

	/**
	 * Sets the  state of logging on error console.
	 * 
	 * @param enabled
	 *            should be 1 for enabling or 0 for disabling logging.
	 */
	public static void enableLog(int enabled) {
		logEnabled = enabled;
	}

	/**
	 * Returns the application Log Level.
	 * 
	 * @return the application Log Level.
	 */
	public static LogLevel getApplicationLogLevel() {
		return applicationLoglevel;
	}
	
	/**
	 * Reports the level last stored by setNativeLogLevel, or the initial copy, whether or not it
	 * ever reached a stream.
	 */
	public static LogLevel getNetworkLogLevel() {
		return nativeLogLevel;
	}

	/**
	 * sets the application log level
	 *
	 * @param aLevel	the application log level
	 */
	public static void setApplicationLogLevel(LogLevel aLevel) {
		applicationLoglevel = aLevel;
	}
	
	/**
	 * Records the level before touching the stream, so getNetworkLogLevel reports it even when no
	 * stream exists.
	 */
	public static void setNativeLogLevel(LogLevel aLevel) {
		nativeLogLevel = aLevel;
		// The shared static is read once into a local, so the null check and the SetLogLevel call
		// use the same reference.
		RTMPStream rtmpStream = NanoStream.mRtmpStream;
		if (rtmpStream != null)
			rtmpStream.SetLogLevel(LogSettings.a2nLogLevel(aLevel));
	}

	/**
	 * The settings to save the log.
	 * 
	 */
	public static class LogSettings {

		/**
		 * Maps an application log level to the native log level.
		 */
		public static int a2nLogLevel(LogLevel applicationLogLevel) {
			int result = 3; // = default
			// Maps ERROR to 4, WARN to 5, INFO to 6, DEBUG to 7 and VERBOSE to 9, while ASSERT
			// keeps the initial 3. A null argument throws NullPointerException at the switch.
			switch (applicationLogLevel) {
				case ERROR:
					result = 4;
					break;
				case WARN:
					result = 5;
					break;
				case INFO:
					result = 6;
					break;
				case DEBUG:
					result = 7;
					break;
				case VERBOSE:
					result = 9;
					break;
				default:
					break;
			}
			// Writes straight to Log.d, bypassing logEnabled and the application level, so every
			// conversion, including each getNativeLogLevel call, emits a debug line.
			Log.d("LogSettings", "a2nLogLevel: a: " + applicationLogLevel + " n: " + result);
			return result;
		}

		
		/**
		 * Inverse of a2nLogLevel for 4, 5, 6, 7 and 9. Every other value, including the 3 produced
		 * for ASSERT, maps to ASSERT, so any LogLevel converted there and back returns the same
		 * constant.
		 */
		private static LogLevel n2aLogLevel(int nativeLogLevel) {
			LogLevel result = LogLevel.VERBOSE;
			switch (nativeLogLevel) {
				case 4:
					result = LogLevel.ERROR;
					break;
				case 5:
					result = LogLevel.WARN;
					break;
				case 6:
					result = LogLevel.INFO;
					break;
				case 7:
					result = LogLevel.DEBUG;
					break;
				case 9:
					result = LogLevel.VERBOSE;
					break;
				default: result = LogLevel.ASSERT;
			}
			return result;
		}
		
		/**
		 * Copies every field, debug mode included, through the getters; a null argument throws
		 * NullPointerException.
		 */
		public LogSettings(LogSettings aLogSettings){
			m_logPath = aLogSettings.getLogPath();
			m_logFileName = aLogSettings.getLogFileName();
			m_logLevel = aLogSettings.getLogLevel();
			m_logEnabled = aLogSettings.getLogEnabled();
			m_debugMode = aLogSettings.getDebugMode();
		}

		public LogSettings(){
			m_logPath = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "")).toString();
			m_logFileName = "RTMPStream.log";
			m_logLevel = LogLevel.ERROR;
			m_logEnabled = 1;
			m_debugMode = 0;
		}
		
		/**
		 * Uses the same path and file name as the no-argument constructor but takes the caller's
		 * level and enable flag, and writes no debug line.
		 */
		public LogSettings(LogLevel logLevel, int logEnabled){
                m_logPath = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "")).toString();
                m_logFileName = "RTMPStream.log";

                m_logLevel = logLevel;
                m_logEnabled = logEnabled;
                m_debugMode = 0;
            }

		/**
		 * Constructor to create a LogSettings object.
		 * 
		 * @param logPath
		 *            the path where the log file shall be written
		 *            
		 * @param logFileName
            *        the name of the log file to be written
		 * 
		 * @param logLevel
		 *            the log level that should be used for logging
		 * 
		 * @param logEnabled
		 *            the log enabled flag
		 */
		public LogSettings( String logPath, String logFileName, LogLevel logLevel, int logEnabled ) {
			m_logPath = logPath;
			m_logFileName = logFileName;
			m_logLevel = logLevel;
			m_logEnabled = logEnabled;
			m_debugMode = 0;
            // Logged through Log.d regardless of Logging's enable switch and level.
            Log.d("LogSettings", "LogPath: "+m_logPath+" LogName: "+m_logFileName+" LogLevel: "+ m_logLevel +" LogEnabled: "+m_logEnabled);
		}


		/**
		 * Constructor to create a LogSettings object.
		 *
		 * @param logPath
		 *            the path where the log file shall be written
		 *
		 * @param logFileName
         *        the name of the log file to be written
		 *
		 * @param logLevel
		 *            the log level that should be used for logging
		 *
		 * @param logEnabled
		 *            the log enabled flag
		 * @param debugMode
		 *            the network debug mode
		 */
		public LogSettings( String logPath, String logFileName, LogLevel logLevel, int logEnabled, int debugMode ) {
			// The only constructor that takes debug mode as an argument; the others set 0 or copy
			// it. Its debug line still omits debug mode.
			m_logPath = logPath;
			m_logFileName = logFileName;
			m_logLevel = logLevel;
			m_logEnabled = logEnabled;
			m_debugMode = debugMode;
            Log.d("LogSettings", "LogPath: "+m_logPath+" LogName: "+m_logFileName+" LogLevel: "+ m_logLevel +" LogEnabled: "+m_logEnabled);
		}

		private String m_logPath;
		private String m_logFileName;
		private LogLevel m_logLevel;
		private int m_logEnabled;
		private int m_debugMode;

		/**
		 * Returns the path where the the logfile shall be saved.
		 * 
		 * @return the path where the the logfile shall be saved.
		 */
		public String getLogPath() {
			return m_logPath;
		}
		
		/**
		 * Returns the name of the log file.
		 * 
		 * @return the name of the log file.
		 */
		public String getLogFileName() {
			return m_logFileName;
		}
		
		/**
		 * Returns the log level for writing logfile.
		 * 
		 * @return the log level for writing logfile.
		 */
		public LogLevel getLogLevel() {
			return m_logLevel;
		}
		
		/**
		 * Returns whether the logfile shall be written or not
		 * 
		 * @return the logEnabled
		 */
		public int getLogEnabled() {
			return m_logEnabled;
		}

		/**
		 * Returns the native log level matching the log level
		 * 
		 * @return the native log level
		 */
		
		public int getNativeLogLevel() {
			// Derived from the current level on every call, so it follows setLogLevel. Example:
			// level INFO gives 6.
			return a2nLogLevel(m_logLevel);
		}
		
		/**
		 * Returns the network debug mode.
		 * 
		 * @return the network debug mode state.
		 */
		public int getDebugMode() {
			return m_debugMode;
		}

		//
		// setter
		//
		
		/**
		 * Sets the path where the logfile shall be saved
		 * 
		 * @param aLogpath
		 *            the path where the logfile shall be saved.
		 */
		public void setLogPath( String aLogpath ) {
			m_logPath = aLogpath;
		}
		
		/**
		 * Sets the name of the logfile to be saved
		 * 
		 * @param aLogFileName
		 *            the name of the logfile.
		 */
		public void setLogFileName( String aLogFileName ) {
			m_logFileName = aLogFileName;
		}

		/**
		 * Sets the log level
		 * 
		 * @param aLogLevel
		 *            the log level.
		 */
		public void setLogLevel( LogLevel aLogLevel ) {
			m_logLevel = aLogLevel;
		}
		
		/**
		 * Sets whether the logfile shall be written
		 * 
		 * @param aLogEnabled
		 *            the log enabled flag.
		 */
		public void setLogEnable( int aLogEnabled ) {
			m_logEnabled = aLogEnabled;
		}

		/**
		 * Sets the network debug mode
		 *
		 * @param aDebugMode
		 *            the network debug mode.
		 */
		public void setDebugMode(int aDebugMode) {
			m_debugMode = aDebugMode;
		}

	}
}

/*
 * Static logging front end that formats messages and writes them to the Android log under
 * ImageLoader.TAG. Every level goes through println, which checks the global enabled flag first.
 * Debug output stays off until setDebugEnabled(true) is called.
 */
package app.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Internal logging helper.
 */
public final class Logger {

    /**
     * Volatile so that a change made on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean enabled = true;

    private static volatile boolean debugEnabled;

    public static void debug(String caption, Object... args) {
        if (!debugEnabled) {
            return;
        }
        println(Log.DEBUG, null, caption, args);
    }

    public static void error(String message, Object... args) {
        println(Log.ERROR, null, message, args);
    }

    public static void logThrowable(Throwable throwable) {
        println(Log.ERROR, throwable, null);
    }

    public static void info(String message, Object... args) {
        println(Log.INFO, null, message, args);
    }

    private static void println(int priority, Throwable throwable, String message,
                                Object... args) {
        if (!enabled) {
            return;
        }
        // Formatting happens only when arguments are given, so a message passed without arguments
        // is logged exactly as written, including any % characters.
        if (args.length > 0) {
            message = String.format(message, args);
        }
        // When a throwable is present, its message replaces a null message, and its stack trace is
        // appended after a newline.
        if (throwable != null) {
            if (message == null) {
                message = throwable.getMessage();
            }
            message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(throwable));
        }
        Log.println(priority, ImageLoader.TAG, message);
    }

    public static void warn(String message, Object... args) {
        println(Log.WARN, null, message, args);
    }

    public static void setDebugEnabled(boolean value) {
        debugEnabled = value;
    }
}

/*
 * Stream helpers for closing quietly, copying through a buffer with a progress callback that can
 * stop the copy, and reading an input to its end before closing it.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns true after copying everything and flushing the output, or false when the checker
     * asked to stop. Neither stream is closed here.
     */
    public static boolean copy(InputStream is, OutputStream os, ProgressChecker pc, int bufferSize) throws IOException {
        // available() is only an estimate; when it reports nothing, a total of 512000 bytes is
        // assumed so that progress percentages still have a divisor.
        int fullLength = is.available();
        if (fullLength <= 0) {
            fullLength = 512000;
        }
        byte[] buffer = new byte[bufferSize];
        if (checkProgress(pc, 0, fullLength)) {
            return false;
        }
        int read;
        int currentLength = 0;
        while ((read = is.read(buffer, 0, bufferSize)) != -1) {
            os.write(buffer, 0, read);
            currentLength += read;
            if (checkProgress(pc, currentLength, fullLength)) {
                return false;
            }
        }
        os.flush();
        return true;
    }

    /**
     * Reads and discards everything, swallows read errors, and always closes the stream in the
     * finally block.
     */
    public static void drain(InputStream inputStream) {
        final byte[] buf = new byte[32 * 1024];
        try {
            do {
                final int read = inputStream.read(buf, 0, buf.length);
                if (read == -1) {
                    break;
                }
            } while (true);
        } catch (IOException ignored) {
        } finally {
            closeQuietly(inputStream);
        }
    }

    private static boolean checkProgress(ProgressChecker pc, int currentLength, int fullLength) {
        // A stop request is honoured only while the copy is under 75 percent done; past that point
        // copying continues regardless. Example: 400 of 512000 bytes is 0 percent, so a false from
        // the checker aborts the copy.
        return pc != null && !pc.shouldContinue(currentLength, fullLength) && (currentLength * 100 / fullLength < 75);
    }

    public interface ProgressChecker {
        boolean shouldContinue(int current, int total);
    }
}

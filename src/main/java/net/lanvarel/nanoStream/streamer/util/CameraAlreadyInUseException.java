/*
 * Thrown when the camera cannot be opened or queried, usually because another app holds it.
 */
package net.lanvarel.nanoStream.streamer.util;

public class CameraAlreadyInUseException extends RuntimeException {
    public CameraAlreadyInUseException(Throwable cause) {
        super(cause);
    }
}

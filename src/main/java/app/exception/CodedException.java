/*
 * Checked exception that carries an integer code alongside its message. Both constructors pass the
 * message through Preconditions to require that it is non-empty before handing it to Exception.
 */
package app.exception;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

public class CodedException extends Exception {
    private final int code;

    public CodedException(@NonNull final String message, final int code) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."));
        this.code = code;
    }

    public CodedException(@NonNull final String message, final int code, Throwable cause) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

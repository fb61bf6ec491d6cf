/*
 * Errors of the effects SDK's encoders, as the frame listeners receive them.
 */
package com.fenriro.sdk.internal.encoding;

public final class EncoderErrors {

    private EncoderErrors() {
    }

    public static class EncoderException extends Exception {
        public EncoderException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}

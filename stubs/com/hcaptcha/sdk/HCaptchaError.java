/*
 * Stand-in for com.hcaptcha.sdk.HCaptchaError (hCaptcha SDK, not served here): why a challenge
 * failed. HCaptchaManager tells rate limiting apart; the stand-in itself fails only on a config
 * without a site key.
 */
package com.hcaptcha.sdk;

public enum HCaptchaError {
    RATE_LIMITED(1, "Too many challenges; try again later"),
    INVALID_CONFIG(2, "The challenge config has no site key");

    private final int errorId;
    private final String message;

    HCaptchaError(int errorId, String message) {
        this.errorId = errorId;
        this.message = message;
    }

    public int getErrorId() {
        return errorId;
    }

    public String getMessage() {
        return message;
    }
}

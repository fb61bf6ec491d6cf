/*
 * Stand-in for com.hcaptcha.sdk.HCaptchaException (hCaptcha SDK, not served here): a failed
 * challenge, as OnFailureListener receives it.
 */
package com.hcaptcha.sdk;

public class HCaptchaException extends Exception {

    private final HCaptchaError hCaptchaError;

    public HCaptchaException(HCaptchaError hCaptchaError) {
        super(hCaptchaError.getMessage());
        this.hCaptchaError = hCaptchaError;
    }

    public HCaptchaError getHCaptchaError() {
        return hCaptchaError;
    }
}

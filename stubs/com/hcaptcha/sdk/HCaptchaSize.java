/*
 * Stand-in for com.hcaptcha.sdk.HCaptchaSize (hCaptcha SDK, not served here): the challenge size
 * HCaptchaManager asks for.
 */
package com.hcaptcha.sdk;

public enum HCaptchaSize {
    COMPACT
}

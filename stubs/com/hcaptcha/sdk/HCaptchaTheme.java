/*
 * Stand-in for com.hcaptcha.sdk.HCaptchaTheme (hCaptcha SDK, not served here): the challenge theme
 * HCaptchaManager asks for.
 */
package com.hcaptcha.sdk;

public enum HCaptchaTheme {
    DARK
}

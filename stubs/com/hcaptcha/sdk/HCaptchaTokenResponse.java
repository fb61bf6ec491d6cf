/*
 * Stand-in for com.hcaptcha.sdk.HCaptchaTokenResponse (hCaptcha SDK, not served here): the response
 * token a passed challenge yields, for the app's backend to check.
 */
package com.hcaptcha.sdk;

public final class HCaptchaTokenResponse {

    private final String tokenResult;

    public HCaptchaTokenResponse(String tokenResult) {
        this.tokenResult = tokenResult;
    }

    public String getTokenResult() {
        return tokenResult;
    }
}

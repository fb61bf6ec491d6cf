/*
 * Stand-in for com.hcaptcha.sdk.HCaptchaConfig (hCaptcha SDK, not served here): the challenge
 * settings HCaptchaManager builds. Only the site key is read by the stand-in.
 */
package com.hcaptcha.sdk;

/**
 * Holds the builder's four settings; locale, size and theme left unset stay null here, whereas the
 * SDK's builder fills in defaults.
 */
public final class HCaptchaConfig {

    private final String siteKey;
    private final String locale;
    private final HCaptchaSize size;
    private final HCaptchaTheme theme;

    private HCaptchaConfig(Builder builder) {
        this.siteKey = builder.siteKey;
        this.locale = builder.locale;
        this.size = builder.size;
        this.theme = builder.theme;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getSiteKey() {
        return siteKey;
    }

    public static final class Builder {
        private String siteKey;
        private String locale;
        private HCaptchaSize size;
        private HCaptchaTheme theme;

        public Builder siteKey(String siteKey) {
            this.siteKey = siteKey;
            return this;
        }

        public Builder locale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder size(HCaptchaSize size) {
            this.size = size;
            return this;
        }

        public Builder theme(HCaptchaTheme theme) {
            this.theme = theme;
            return this;
        }

        public HCaptchaConfig build() {
            return new HCaptchaConfig(this);
        }
    }
}

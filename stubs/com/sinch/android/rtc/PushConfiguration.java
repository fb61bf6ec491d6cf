/*
 * Stand-in for com.sinch.android.rtc.PushConfiguration (Sinch calling SDK, not served here): the
 * push sender id and registration token SinchService hands the client. The stand-in sends no push;
 * the client reports the token registered when it starts with one.
 */
package com.sinch.android.rtc;

public final class PushConfiguration {

    private final String senderId;
    private final String registrationToken;

    private PushConfiguration(String senderId, String registrationToken) {
        this.senderId = senderId;
        this.registrationToken = registrationToken;
    }

    public static Builder fcmPushConfigurationBuilder() {
        return new Builder();
    }

    public String getRegistrationToken() {
        return registrationToken;
    }

    public static final class Builder {
        private String senderId;
        private String registrationToken;

        public Builder senderID(String senderId) {
            this.senderId = senderId;
            return this;
        }

        public Builder registrationToken(String registrationToken) {
            this.registrationToken = registrationToken;
            return this;
        }

        public PushConfiguration build() {
            return new PushConfiguration(senderId, registrationToken);
        }
    }
}

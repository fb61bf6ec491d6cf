/*
 * Stand-in for com.sinch.android.rtc.SinchClient (Sinch calling SDK, not served here), written from
 * SinchService: the calling client, built with builder(). The one implementation is
 * internal.client.DefaultSinchClient, which reaches no Sinch server: calls connect only between
 * clients started in the same process, and carry no media.
 */
package com.sinch.android.rtc;

import android.content.Context;

import com.sinch.android.rtc.calling.CallController;
import com.sinch.android.rtc.calling.CallNotificationResult;
import com.sinch.android.rtc.internal.client.DefaultSinchClient;
import com.sinch.android.rtc.video.VideoController;

public interface SinchClient {

    static Builder builder() {
        return new Builder();
    }

    CallController getCallController();

    AudioController getAudioController();

    VideoController getVideoController();

    /**
     * @throws MissingPermissionException when the app's manifest lacks a permission calls need
     */
    void checkManifest();

    void addSinchClientListener(SinchClientListener listener);

    /**
     * Asks the listeners for credentials; the client has started once they register them.
     */
    void start();

    boolean isStarted();

    /**
     * Ends every call still open and stops the client.
     */
    void terminateGracefully();

    void relayRemotePushNotification(CallNotificationResult result);

    final class Builder {
        private Context context;
        private String userId;
        private String applicationKey;
        private PushConfiguration pushConfiguration;
        private String environmentHost;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder applicationKey(String applicationKey) {
            this.applicationKey = applicationKey;
            return this;
        }

        public Builder pushConfiguration(PushConfiguration pushConfiguration) {
            this.pushConfiguration = pushConfiguration;
            return this;
        }

        /**
         * Kept only: the stand-in contacts no host.
         */
        public Builder environmentHost(String environmentHost) {
            this.environmentHost = environmentHost;
            return this;
        }

        public SinchClient build() {
            if (context == null || userId == null || userId.isEmpty()) {
                throw new IllegalStateException("SinchClient needs a context and a user id");
            }
            return new DefaultSinchClient(context, userId, applicationKey, pushConfiguration, environmentHost);
        }
    }
}

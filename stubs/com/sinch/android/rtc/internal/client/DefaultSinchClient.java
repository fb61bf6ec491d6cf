/*
 * Stand-in for com.sinch.android.rtc.internal.client.DefaultSinchClient (Sinch calling SDK, not
 * served here): the SinchClient that SinchClient.builder() builds. It reaches no Sinch server and
 * no media engine. start() asks the listeners for credentials; once they register a non-empty token
 * (the app's backend issues it), the client has started and its calls can connect to other clients
 * in this process (see CallController). Callbacks come on the main thread.
 */
package com.sinch.android.rtc.internal.client;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sinch.android.rtc.AudioController;
import com.sinch.android.rtc.ClientRegistration;
import com.sinch.android.rtc.MissingPermissionException;
import com.sinch.android.rtc.PushConfiguration;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.SinchClientListener;
import com.sinch.android.rtc.SinchError;
import com.sinch.android.rtc.calling.CallController;
import com.sinch.android.rtc.calling.CallNotificationResult;
import com.sinch.android.rtc.video.VideoController;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultSinchClient implements SinchClient {

    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO};

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PushConfiguration pushConfiguration;
    private final CallController callController;
    private final AudioController audioController = new AudioController();
    private final VideoController videoController = new VideoController();
    private final List<SinchClientListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean started;
    private boolean supportActiveConnection;
    private int minimumLogLevel = Log.VERBOSE;

    /**
     * applicationKey and environmentHost are dropped here, unlike the real client, which needs
     * them to identify the app to the Sinch backend and reach its environment.
     */
    public DefaultSinchClient(Context context, String userId, String applicationKey,
                              PushConfiguration pushConfiguration, String environmentHost) {
        this.context = context;
        this.pushConfiguration = pushConfiguration;
        this.callController = new CallController(userId);
    }

    @Override
    public CallController getCallController() {
        return callController;
    }

    @Override
    public AudioController getAudioController() {
        return audioController;
    }

    @Override
    public VideoController getVideoController() {
        return videoController;
    }

    @Override
    public void checkManifest() {
        List<String> requested;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            requested = info.requestedPermissions == null
                    ? List.of() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            requested = List.of();
        }
        for (String permission : REQUIRED_PERMISSIONS) {
            if (!requested.contains(permission)) {
                throw new MissingPermissionException(permission);
            }
        }
    }

    @Override
    public void addSinchClientListener(SinchClientListener listener) {
        listeners.add(listener);
    }

    @Override
    public void start() {
        ClientRegistration registration = token -> main.post(() -> onRegistered(token));
        main.post(() -> {
            log(Log.INFO, "starting");
            for (SinchClientListener listener : listeners) {
                listener.onCredentialsRequired(registration);
            }
        });
    }

    private void onRegistered(String token) {
        if (started) {
            return;
        }
        if (token == null || token.isEmpty()) {
            SinchError error = new SinchError("no registration token");
            for (SinchClientListener listener : listeners) {
                listener.onUserRegistrationFailed(error);
                listener.onClientFailed(this, error);
            }
            return;
        }
        started = true;
        log(Log.INFO, "started");
        for (SinchClientListener listener : listeners) {
            listener.onUserRegistered();
            listener.onClientStarted(this);
        }
        if (pushConfiguration != null && pushConfiguration.getRegistrationToken() != null) {
            for (SinchClientListener listener : listeners) {
                listener.onPushTokenRegistered();
            }
        }
        // After onClientStarted, so the call controller listeners it adds hear the waiting calls.
        callController.goOnline();
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void terminateGracefully() {
        started = false;
        callController.goOffline();
        log(Log.INFO, "terminated");
    }

    @Override
    public void relayRemotePushNotification(CallNotificationResult result) {
        // The result is ignored: a push only rings the calls already queued in this process for
        // this user, and only once started, unlike the real client, which acts on the call the
        // payload describes.
        if (started) {
            callController.deliverWaitingCalls();
        }
    }

    /**
     * Kept only: the stand-in holds no connection to a server.
     */
    public void setSupportActiveConnection(boolean support) {
        supportActiveConnection = support;
    }

    /**
     * Nothing to listen on: the stand-in holds no connection to a server.
     */
    public void startListeningOnActiveConnection() {
    }

    public void setMinimumLogLevel(int level) {
        minimumLogLevel = level;
    }

    private void log(int level, String message) {
        if (level >= minimumLogLevel) {
            for (SinchClientListener listener : listeners) {
                listener.onLogMessage(level, "DefaultSinchClient", message);
            }
        }
    }
}

/*
 * Stand-in for com.hcaptcha.sdk.HCaptcha (hCaptcha SDK, not served here), written from
 * HCaptchaManager. No challenge page can be shown or solved here, so verifyWithHCaptcha answers
 * through the same listeners the SDK would: the challenge opens (OnOpenListener), then a fresh
 * response token arrives (OnSuccessListener). The token proves nothing by itself: the app's backend
 * checks it (VERIFYCAPTCHA) and decides. A missing site key fails through OnFailureListener.
 * Listeners are called on the main thread.
 */
package com.hcaptcha.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HCaptcha {

    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnFailureListener {
        void onFailure(HCaptchaException exception);
    }

    public interface OnOpenListener {
        void onOpen();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<HCaptchaTokenResponse>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnOpenListener> openListeners = new ArrayList<>();
    private HCaptchaConfig config;

    private HCaptcha() {
    }

    public static HCaptcha getClient(Activity activity) {
        return new HCaptcha();
    }

    public HCaptcha addOnSuccessListener(OnSuccessListener<HCaptchaTokenResponse> listener) {
        successListeners.add(listener);
        return this;
    }

    public HCaptcha addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public HCaptcha addOnOpenListener(OnOpenListener listener) {
        openListeners.add(listener);
        return this;
    }

    public HCaptcha setup(HCaptchaConfig config) {
        this.config = config;
        return this;
    }

    public HCaptcha verifyWithHCaptcha() {
        main.post(() -> {
            if (config == null || config.getSiteKey() == null || config.getSiteKey().isEmpty()) {
                HCaptchaException failure = new HCaptchaException(HCaptchaError.INVALID_CONFIG);
                for (OnFailureListener listener : failureListeners) {
                    listener.onFailure(failure);
                }
                return;
            }
            for (OnOpenListener listener : openListeners) {
                listener.onOpen();
            }
            HCaptchaTokenResponse response = new HCaptchaTokenResponse(UUID.randomUUID().toString());
            for (OnSuccessListener<HCaptchaTokenResponse> listener : successListeners) {
                listener.onSuccess(response);
            }
        });
        return this;
    }
}

/*
 * Exposes process-wide SDK utilities as static methods: initialization and release, resource path
 * registration, version queries and checks, logging and diagnostics setup, and hardware class
 * lookup. Each interface method forwards directly to a matching public static native method on
 * CppProxy. No Java state is kept between calls, so any required order, such as initialize before
 * other calls, is enforced only by the native side. CppProxy also carries the usual handle and
 * once-only destroy logic, but the interface declares no instance methods for it to forward.
 */
package com.fenriro.sdk.recognizer;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenriro.sdk.utils.HardwareClass;
import com.fenriro.sdk.utils.LogRecordCallback;
import com.fenriro.sdk.utils.SeverityLevel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

// Disable obfuscation in a release build for the @Keep classes and methods.
@Keep
public interface UtilityManager {
    @NonNull
    static String cpuEnv() {
        return CppProxy.cpuEnv();
    }

    /**
     * Callers may ignore the boolean result, as the suppression annotation allows.
     */
    @SuppressWarnings("UnusedReturnValue")
    static boolean checkFenriroSdkResourcesVersionIgnorePatch() {
        return CppProxy.checkFenriroSdkResourcesVersionIgnorePatch();
    }

    static void loadGlFunctions() {
        CppProxy.loadGlFunctions();
    }

    static void addResourcePath(@NonNull final String path) {
        CppProxy.addResourcePath(path);
    }

    static void removeResourcePath(@NonNull final String path) {
        CppProxy.removeResourcePath(path);
    }

    static int getFenriroSdkVersion() {
        return CppProxy.getFenriroSdkVersion();
    }

    @NonNull
    static String getFenriroSdkVersionString() {
        return CppProxy.getFenriroSdkVersionString();
    }

    static int getFenriroSdkResourcesVersion() {
        return CppProxy.getFenriroSdkResourcesVersion();
    }

    @NonNull
    static String getFenriroSdkResourcesVersionString() {
        return CppProxy.getFenriroSdkResourcesVersionString();
    }

    @NonNull
    static String getFenriroSdkResourcesVersionArchiveString() {
        return CppProxy.getFenriroSdkResourcesVersionArchiveString();
    }

    static boolean checkFenriroSdkResourcesVersion() {
        return CppProxy.checkFenriroSdkResourcesVersion();
    }

    static void setLogRecordCallback(final LogRecordCallback callback, final @NonNull SeverityLevel severity) {
        CppProxy.setLogRecordCallback(callback, severity);
    }

    static void setLogLevel(@NonNull final SeverityLevel severityLevel) {
        CppProxy.setLogLevel(severityLevel);
    }

    static void enableDiagnostics(@NonNull final String appName) {
        CppProxy.enableDiagnostics(appName);
    }

    static void diagnosticCrash() {
        CppProxy.diagnosticCrash();
    }

    /**
     * Passes the key list and app name directly to native initialization; this method does no
     * validation in Java.
     */
    static void initialize(@NonNull final ArrayList<String> userKeys, @NonNull final String appName) {
        CppProxy.initialize(userKeys, appName);
    }

    /**
     * Paired with initialize as the process-wide native teardown.
     */
    static void release() {
        CppProxy.release();
    }

    @NonNull
    static HardwareClass getHardwareClass() {
        return CppProxy.getHardwareClass();
    }

    // Disable obfuscation in a release build for the @Keep classes and methods.
    @Keep
    final class CppProxy implements UtilityManager {
        /**
         * Unused by the static methods, which all reach native code without an instance.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is rejected, so any proxy built from native code always holds a non-zero
         * reference.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // The atomic flag lets nativeDestroy run only once, even if explicit destroy and
            // finalize both reach it.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * These static natives carry the real behaviour; the interface's static methods just call
         * through to them.
         */
        public static native void initialize(@NonNull ArrayList<String> userKeys, @NonNull String appName);

        public static native void release();

        @NonNull
        public static native String cpuEnv();

        public static native boolean checkFenriroSdkResourcesVersionIgnorePatch();

        public static native void loadGlFunctions();

        public static native void addResourcePath(@NonNull String path);

        public static native void removeResourcePath(@NonNull String path);

        public static native int getFenriroSdkVersion();

        @NonNull
        public static native String getFenriroSdkVersionString();

        public static native int getFenriroSdkResourcesVersion();

        @NonNull
        public static native String getFenriroSdkResourcesVersionString();

        @NonNull
        public static native String getFenriroSdkResourcesVersionArchiveString();

        public static native boolean checkFenriroSdkResourcesVersion();

        public static native void setLogRecordCallback(LogRecordCallback cb, @NonNull SeverityLevel verbosity);

        public static native void setLogLevel(@NonNull SeverityLevel severityLevel);

        public static native void enableDiagnostics(@NonNull String appName);

        public static native void diagnosticCrash();

        @NonNull
        public static native HardwareClass getHardwareClass();
    }
}

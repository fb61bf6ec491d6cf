/*
 * Declares the recognizer that takes camera frames and runs features on them, backed by a native
 * object behind CppProxy. Instances come from the static create, and feature ids come from the
 * static getFeatureId; both go straight to native static methods. Each instance method forwards
 * its arguments, together with the stored native handle, to a private native method. The meaning
 * of calls such as pushCameraFrame, popFrameData, processFromBuffer and start/pause/stop is
 * defined on the native side.
 */
package com.fenriro.sdk.recognizer;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenriro.sdk.types.FrameData;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public interface Recognizer {
    /**
     * Maps a FeatureId enum value to the numeric id used by the native side, without needing a
     * Recognizer instance.
     */
    static long getFeatureId(@NonNull final FeatureId id) {
        return CppProxy.getFeatureId(id);
    }

    void setFaceSearchMode(@NonNull final FaceSearchMode faceSearchMode);

    boolean processFromBuffer();

    void pause();

    void clear();

    void start();

    void addFeature(final Feature feature, @NonNull final HashSet<FeatureId> dependsOn, final boolean requiresMainThread);

    void removeFeature(final Feature feature);

    void setFeatures(@NonNull final HashSet<FeatureId> features);

    Feature getFeature(@NonNull final FeatureId id);

    boolean isDeviceNnCompatible();

    boolean getNnEnable();

    void setNnEnable(final boolean enabled);

    void setMaxFaces(int value);

    void setOfflineMode(final boolean offlineMode);

    void process(final FrameData iobFrame);

    void pushCameraFrame(final FrameData iobFrame);

    boolean popFrameData(final FrameData iobFrame);

    void setUseFutureFilter(boolean useFutureFilter);

    void stop();

    /**
     * deviceDomainId is a boxed Integer, so callers may pass null; the native create returns the
     * wrapping proxy.
     */
    static Recognizer create(@NonNull final RecognizerMode mode, final Integer deviceDomainId) {
        return CppProxy.create(mode, deviceDomainId);
    }

    // Disable obfuscation in a release build for the @Keep classes and methods.
    @Keep
    final class CppProxy implements Recognizer {
        /**
         * Handle to the native recognizer; every instance method passes it as the first argument
         * of its native call.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * No Java code here calls this private constructor; instances come back from the native
         * create method.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public static native long getFeatureId(@NonNull FeatureId id);

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // Only the first caller flips the flag and frees the native object; repeated or
            // concurrent calls do nothing.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        /**
         * Frees the native object on garbage collection if no explicit destroy ran; the atomic
         * flag prevents a second free.
         */
        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setFaceSearchMode(FaceSearchMode faceSearchMode) {
            native_setFaceSearchMode(this.nativeRef, faceSearchMode);
        }

        private native void native_setFaceSearchMode(long _nativeRef,
                                                     FaceSearchMode faceSearchMode);

        @Override
        public boolean processFromBuffer() {
            return native_processFromBuffer(this.nativeRef);
        }

        private native boolean native_processFromBuffer(long _nativeRef);

        @Override
        public void pause() {
            native_pause(this.nativeRef);
        }

        private native void native_pause(long _nativeRef);

        @Override
        public void clear() {
            native_clear(this.nativeRef);
        }

        private native void native_clear(long _nativeRef);

        @Override
        public void start() {
            native_start(this.nativeRef);
        }

        private native void native_start(long _nativeRef);

        @Override
        public void addFeature(Feature feature, @NonNull HashSet<FeatureId> dependsOn, boolean requiresMainThread) {
            native_addFeature(this.nativeRef, feature, dependsOn, requiresMainThread);
        }

        private native void native_addFeature(long _nativeRef, Feature feature, HashSet<FeatureId> dependsOn, boolean requiresMainThread);

        @Override
        public void removeFeature(Feature feature) {
            native_removeFeature(this.nativeRef, feature);
        }

        private native void native_removeFeature(long _nativeRef, Feature feature);

        @Override
        public void setFeatures(@NonNull HashSet<FeatureId> features) {
            native_setFeatures(this.nativeRef, features);
        }

        private native void native_setFeatures(long _nativeRef, HashSet<FeatureId> features);

        @Override
        public Feature getFeature(@NonNull FeatureId id) {
            return native_getFeature(this.nativeRef, id);
        }

        private native Feature native_getFeature(long _nativeRef, FeatureId id);

        @Override
        public boolean isDeviceNnCompatible() {
            return native_isDeviceNnCompatible(this.nativeRef);
        }

        private native boolean native_isDeviceNnCompatible(long _nativeRef);

        @Override
        public boolean getNnEnable() {
            return native_getNnEnable(this.nativeRef);
        }

        private native boolean native_getNnEnable(long _nativeRef);

        @Override
        public void setNnEnable(boolean enabled) {
            native_setNnEnable(this.nativeRef, enabled);
        }

        private native void native_setNnEnable(long _nativeRef, boolean enabled);

        @Override
        public void setMaxFaces(int value) {
            native_setMaxFaces(this.nativeRef, value);
        }

        private native void native_setMaxFaces(long _nativeRef, int value);

        @Override
        public void setOfflineMode(boolean offlineMode) {
            native_setOfflineMode(this.nativeRef, offlineMode);
        }

        private native void native_setOfflineMode(long _nativeRef, boolean offlineMode);

        @Override
        public void process(FrameData iobFrame) {
            native_process(this.nativeRef, iobFrame);
        }

        private native void native_process(long _nativeRef, FrameData iobFrame);

        @Override
        public void pushCameraFrame(FrameData iobFrame) {
            native_pushCameraFrame(this.nativeRef, iobFrame);
        }

        private native void native_pushCameraFrame(long _nativeRef, FrameData iobFrame);

        @Override
        public boolean popFrameData(FrameData iobFrame) {
            return native_popFrameData(this.nativeRef, iobFrame);
        }

        private native boolean native_popFrameData(long _nativeRef, FrameData iobFrame);

        @Override
        public void setUseFutureFilter(boolean useFutureFilter) {
            native_setUseFutureFilter(this.nativeRef, useFutureFilter);
        }

        private native void native_setUseFutureFilter(long _nativeRef, boolean useFutureFilter);

        @Override
        public void stop() {
            native_stop(this.nativeRef);
        }

        private native void native_stop(long _nativeRef);

        /**
         * Native factory behind the interface's static create.
         */
        public static native Recognizer create(@NonNull RecognizerMode mode, Integer deviceDomainId);
    }
}

/*
 * Declares a frame-processing feature whose Java side, CppProxy, is a thin wrapper around a native
 * object. The proxy holds the native handle and passes it with each call to a private native
 * method of the same purpose. Native destruction runs at most once, either from an explicit
 * _djinni_private_destroy call or from finalization.
 */
package com.fenriro.sdk.recognizer;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenriro.sdk.types.FrameData;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public interface Feature {
    long id();

    @NonNull
    String name();

    void process(final FrameData frameData);

    void clean();

    boolean requiresMainThread();

    // Disable obfuscation in a release build for the @Keep classes and methods.
    @Keep
    final class CppProxy implements Feature {

        private final long nativeRef;
        /**
         * Set by the first destroy so that any later call, from finalize or another thread, skips
         * nativeDestroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is rejected at once, so every constructed proxy starts with a non-zero
         * nativeRef.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // getAndSet makes check-and-mark atomic, so two racing callers cannot both reach
            // nativeDestroy.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        /**
         * Runs destroy as a fallback when the proxy is garbage collected without an explicit
         * destroy; the flag turns it into a no-op if destroy already ran.
         */
        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public long id() {
            return native_id(this.nativeRef);
        }

        private native long native_id(long _nativeRef);

        @NonNull
        @Override
        public String name() {
            return native_name(this.nativeRef);
        }

        private native String native_name(long _nativeRef);

        @Override
        public void process(FrameData frameData) {
            native_process(this.nativeRef, frameData);
        }

        private native void native_process(long _nativeRef, FrameData frameData);

        @Override
        public void clean() {
            native_clean(this.nativeRef);
        }

        private native void native_clean(long _nativeRef);

        @Override
        public boolean requiresMainThread() {
            return native_requiresMainThread(this.nativeRef);
        }

        private native boolean native_requiresMainThread(long _nativeRef);
    }
}

/*
 * Turns a callback-style EmitterCallback into a completable. Each subscription wraps the observer
 * in an ErrorSafeEmitter, hands it to the observer as its Disposable, and then runs the callback
 * with it. The emitter holds one atomic reference that flips to DISPOSED on the first terminal
 * signal or on dispose. After that flip, later onComplete and onError calls never reach
 * downstream, and a late error is routed to ErrorPlugins instead.
 */
package app.rx.operators;

import java.util.concurrent.atomic.AtomicReference;

import app.disposables.Disposable;

import reactive.CompletionEmitter;
import reactive.CompletionObserver;
import reactive.EmitterCallback;

public final class CompletableCreate extends reactive.BaseCompletable {
    final EmitterCallback source;

    public CompletableCreate(EmitterCallback source) {
        this.source = source;
    }

    @Override
    protected void subscribeObserver(CompletionObserver observer) {
        ErrorSafeEmitter emitter = new ErrorSafeEmitter(observer);

        // onSubscribe runs before the callback, so the observer can dispose before any signal
        // arrives.
        observer.onSubscribe(emitter);

        try {
            source.subscribe(emitter);
        } catch (Throwable ex) {
            // The throwable goes to FatalErrors.throwIfFatal first. If that returns, the throwable
            // is delivered as onError, which falls through to ErrorPlugins when the emitter has
            // already terminated.
            errors.FatalErrors.throwIfFatal(ex);
            emitter.onError(ex);
        }
    }

    static final class ErrorSafeEmitter extends AtomicReference<Disposable> implements CompletionEmitter, Disposable {
        final CompletionObserver downstream;

        ErrorSafeEmitter(CompletionObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            if (get() != disposal.DisposableReferences.DISPOSED) {
                // getAndSet makes the terminal step atomic. Of two racing calls, only the one that
                // still saw a non-DISPOSED value signals downstream.
                Disposable d = getAndSet(disposal.DisposableReferences.DISPOSED);
                if (d != disposal.DisposableReferences.DISPOSED) {
                    try {
                        downstream.onComplete();
                    } finally {
                        // The previously held disposable is released after the downstream call,
                        // even if that call throws.
                        if (d != null) {
                            d.dispose();
                        }
                    }
                }
            }
        }

        public boolean tryOnError(Throwable e) {
            // A null error is replaced by a NullPointerException, so downstream always receives a
            // non-null throwable.
            if (e == null) {
                e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
            }
            if (get() != disposal.DisposableReferences.DISPOSED) {
                Disposable d = getAndSet(disposal.DisposableReferences.DISPOSED);
                if (d != disposal.DisposableReferences.DISPOSED) {
                    try {
                        downstream.onError(e);
                    } finally {
                        if (d != null) {
                            d.dispose();
                        }
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onError(Throwable e) {
            // A false result means a terminal signal already happened, so the error is handed to
            // ErrorPlugins rather than lost silently.
            if (!tryOnError(e)) {
                plugins.ErrorPlugins.onError(e);
            }
        }

        @Override
        public void dispose() {
            disposal.DisposableReferences.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return disposal.DisposableReferences.isDisposed(get());
        }

        @Override
        public String toString() {
            return String.format("%s{%s}", ErrorSafeEmitter.class.getSimpleName(), super.toString());
        }
    }
}

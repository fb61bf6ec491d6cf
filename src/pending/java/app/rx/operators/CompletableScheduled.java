/*
 * Subscribes to the source on the scheduler. The observer gets a ScheduledObserver as its
 * Disposable at once, and the scheduler runs that object. run() then subscribes the source with
 * the same object, which relays completion or error straight downstream. Two disposables are
 * tracked: the source's upstream in the atomic reference, and the scheduled task in
 * sequentialDisposable. dispose releases both.
 */
package app.rx.operators;

import disposal.ReplaceableDisposable;

import java.util.concurrent.atomic.AtomicReference;

import app.disposables.Disposable;

import reactive.CompletionObserver;
import reactive.CompletionSource;
import reactive.TaskScheduler;

public final class CompletableScheduled extends reactive.BaseCompletable {
    final CompletionSource source;
    final TaskScheduler transformer;


    public CompletableScheduled(CompletionSource source, TaskScheduler transformer) {
        this.source = source;
        this.transformer = transformer;
    }

    @Override
    protected void subscribeObserver(CompletionObserver observer) {
        ScheduledObserver so = new ScheduledObserver(observer, source);
        observer.onSubscribe(so);

        Disposable s = transformer.scheduleDirect(so);

        // The task handle exists only after scheduleDirect returns, and storing it here lets a
        // later dispose cancel the scheduled task.
        so.sequentialDisposable.replace(s);
    }

    static final class ScheduledObserver extends AtomicReference<Disposable>
            implements CompletionObserver, Disposable, Runnable {
        final CompletionObserver downstream;
        final CompletionSource task;

        final ReplaceableDisposable sequentialDisposable;

        ScheduledObserver(CompletionObserver downstream, CompletionSource task) {
            this.downstream = downstream;
            this.task = task;
            this.sequentialDisposable = new ReplaceableDisposable();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Keeps the source's disposable in this reference so dispose can cancel the running
            // source.
            disposal.DisposableReferences.setOnce(this, d);
        }

        @Override
        public void dispose() {
            disposal.DisposableReferences.dispose(this);
            sequentialDisposable.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposal.DisposableReferences.isDisposed(get());
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void run() {
            task.subscribe(this);
        }
    }
}

/*
 * Static factories for Disposable: empty() returns the single shared EmptyDisposable instance, and
 * create rejects a null runnable and wraps it in a new RunnableDisposable.
 */
package app.disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Utility methods to work with disposables.
 */
public final class Disposables {

    /**
     * Returns the shared empty disposable.
     *
     * @return the empty Disposable instance
     */
    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Wraps a {@link Runnable} in a {@link Disposable}.
     *
     * @param run the runnable to wrap
     * @return the new Disposable instance
     */
    public static Disposable create(Runnable run) {
        ObjectHelper.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }
}

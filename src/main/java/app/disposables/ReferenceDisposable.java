/*
 * Base for disposables that hold one non-null resource in the AtomicReference they extend.
 * Disposing swaps the value to null and hands the old value to onDispose, so a null reference
 * means disposed.
 */
package app.disposables;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;

abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

    ReferenceDisposable(T value) {
        super(ObjectHelper.requireNonNull(value, "value is null"));
    }

    protected abstract void onDispose(T value);

    @Override
    public final void dispose() {
        if (get() != null) {
            // getAndSet lets only the caller that gets the non-null value run onDispose, so racing
            // dispose calls run it at most once.
            T andSet = getAndSet(null);

            if (andSet != null) {
                onDispose(andSet);
            }

        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}

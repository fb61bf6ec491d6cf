/*
 * Keeps a lazily created set of disposables guarded by this object's monitor, plus a volatile
 * disposed flag that lets calls return early without locking. Each mutator reads the flag, then
 * reads it again inside the synchronized block, so an add that races with dispose either lands in
 * the set that dispose drains or disposes its argument itself. clear and dispose detach the set
 * while holding the lock and dispose its members after releasing it, so member dispose calls never
 * run under this container's monitor.
 */
package app.disposables;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

/**
 * A disposable container that can hold onto multiple other disposables.
 *
 * <p>On {@link #dispose()}, all held disposables are disposed and any
 * disposable passed to {@link #add(Disposable)} afterwards is disposed at once.
 *
 * <p>Changes to the held set are synchronized on this container.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Null until the first add, and set back to null by clear and dispose.
     */
    OpenHashSet<Disposable> observers;

    /**
     * Once set to true it is never reset, so a disposed container stays disposed.
     */
    volatile boolean disposed;

    /**
     * Takes the disposable out of this container without disposing it.
     *
     * @param disposable the disposable to take out, not null
     * @return false if this container has been disposed or did not hold the disposable
     */
    @Override
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = observers;
            // Returns false when no add has created the set yet.
            return set != null && set.remove(disposable);
        }
    }

    /**
     * Adds a disposable to this container or disposes the disposable if the
     * container has been disposed.
     *
     * @param disposable the disposable to add, not null
     * @return true if successful, false if this container has been disposed
     */
    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = observers;
                    if (set == null) {
                        set = new OpenHashSet<Disposable>();
                        observers = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached when disposed was seen either before or inside the lock, so the argument is
        // disposed right away instead of being kept.
        disposable.dispose();
        return false;
    }

    /**
     * Atomically removes the given disposable from the container and
     * disposes it.
     * <p>If the container has been disposed, this method has no effect.
     *
     * @param disposable the disposable to remove and dispose, not null
     * @return true if the operation was successful
     */
    @Override
    public boolean remove(Disposable disposable) {
        // The disposable is disposed only when delete reports that it was taken out of the set,
        // so one this container never held is left untouched.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Atomically clears the container, then disposes all the previously contained Disposables.
     */
    public void clear() {
        // Unlike dispose, clear leaves disposed false, so add keeps accepting disposables
        // afterwards.
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            set = observers;
            observers = null;
        }

        disposeAll(set);
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            disposed = true;
            set = observers;
            observers = null;
        }

        disposeAll(set);
    }

    /**
     * Every member's dispose is attempted even if an earlier one throws, and only fatal errors
     * escape at once through throwIfFatal. The instanceof check skips any key that is not a
     * Disposable, including null.
     */
    void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;

        for (Object o : set.keys()) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable)o).dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            // With one failure that error is rethrown through wrapOrThrow; with two or more, all
            // of them are thrown together in one CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}

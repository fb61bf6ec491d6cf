/*
 * Asynchronous source that hands its outcome as a single Result<T> to a listener callback.
 */
package app.callback;

import androidx.annotation.NonNull;

public interface ResultSource<T> {

    interface ResultListener<T> {

        void onResult(Result<T> result);
    }

    void load(@NonNull ResultListener<T> listener);
}

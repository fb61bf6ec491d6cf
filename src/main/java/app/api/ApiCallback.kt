/*
 * One observer for the RxJava calls of the Retrofit services: a Single delivers its reply to
 * onSuccess, an Observable delivers each item to onSuccess, and an error goes to onError. It is a
 * Disposable, so the caller can keep it and dispose of it to drop the reply.
 */
package app.api

import io.reactivex.SingleObserver
import io.reactivex.observers.DisposableObserver

abstract class ApiCallback<T : Any> : DisposableObserver<T>(), SingleObserver<T> {

    abstract override fun onSuccess(value: T)

    override fun onNext(value: T) {
        onSuccess(value)
    }

    override fun onComplete() {
    }
}

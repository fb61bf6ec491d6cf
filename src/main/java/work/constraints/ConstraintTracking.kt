/*
 * Completes a SettableFuture with one of two ListenableWorker.Result values, built by failure() or retry(), and returns
 * what set reports, which is false when the future is already completed.
 */
package work.constraints

import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.Logger

val tag: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

fun trySetResult(target: SettableFuture<ListenableWorker.Result>): Boolean {
    return setResult(target)
}

fun trySetOtherResult(target: SettableFuture<ListenableWorker.Result>): Boolean {
    return setOtherResult(target)
}

private fun setResult(target: SettableFuture<ListenableWorker.Result>): Boolean {
    return target.set(ListenableWorker.Result.failure())
}

private fun setOtherResult(target: SettableFuture<ListenableWorker.Result>): Boolean {
    return target.set(ListenableWorker.Result.retry())
}

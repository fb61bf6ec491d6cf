/*
 * Bridges callback code into coroutines by handing block the continuation and writing whatever it
 * resumes with into the shared reference.
 */
package com.galvivan.live.util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

// Suspends until block resumes the continuation and stores the result in finalValue
suspend fun <T> suspendCoroutineWithTimeout(
    finalValue: Ref.ObjectRef<T>,
    block: (CancellableContinuation<T>) -> Unit,
) {
    // If block never resumes the continuation, the caller stays suspended until its coroutine is
    // cancelled.
    finalValue.element = suspendCancellableCoroutine { continuation ->
        block(continuation)
    }
}

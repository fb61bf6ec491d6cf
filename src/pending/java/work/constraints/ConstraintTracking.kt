/*
 * Completes a SettableFuture with one of two c_2.a_2 results, built by a() or d(), and returns
 * what set reports, which is false when the future is already completed.
 */
package work.constraints

import androidx.work.c_2
import androidx.work.impl.utils.futures.SettableFuture
import f4.m_2

val tag: String = m_2.i("ConstraintTrkngWrkr")

fun trySetResult(target: SettableFuture<c_2.a_2>): Boolean {
    return setResult(target)
}

fun trySetOtherResult(target: SettableFuture<c_2.a_2>): Boolean {
    return setOtherResult(target)
}

private fun setResult(target: SettableFuture<c_2.a_2>): Boolean {
    return target.set(c_2.a_2.a())
}

private fun setOtherResult(target: SettableFuture<c_2.a_2>): Boolean {
    return target.set(c_2.a_2.d())
}

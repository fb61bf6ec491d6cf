/*
 * The coroutine contexts the token providers run on: licence updates one at a time on their own
 * thread, so they reach the licence store in the order they were made, and network calls on the
 * IO dispatcher.
 */
package dispatch

import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

object DispatcherProvider {
    private val license = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    @JvmStatic
    fun licenseContext(): CoroutineContext = license

    @JvmStatic
    fun networkContext(): CoroutineContext = Dispatchers.IO
}

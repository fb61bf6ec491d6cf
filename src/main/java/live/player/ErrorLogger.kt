/*
 * A single shared function object that only logs a throwable's localized message under the Elapsed
 * tag.
 */
package live.player

import android.util.Log
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private object ErrorLogger : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Log.d("Elapsed", "error: ${error.localizedMessage}")
    }
}

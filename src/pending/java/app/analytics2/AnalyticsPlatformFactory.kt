/*
 * A single shared factory that builds an AnalyticsPlatformImpl from the store, write key and IO
 * dispatcher.
 */
package app.analytics2

import android.content.Context
import app.identity.Analytics
import app.identity.j_2
import app.identity.l_2
import kotlinx.coroutines.CoroutineDispatcher
import pv.c_2

class AnalyticsPlatformFactory private constructor() : l_2 {

    companion object {
        val instance = AnalyticsPlatformFactory()
    }

    override fun a(
        analytics: Analytics,
        store: c_2,
        writeKey: String,
        ioDispatcher: CoroutineDispatcher,
        application: Any
    ): j_2 {
        // The application object must be an Android Context, because the cast throws
        // ClassCastException for anything else.
        return AnalyticsPlatformImpl(
            application as Context,
            store,
            writeKey,
            ioDispatcher
        )
    }
}

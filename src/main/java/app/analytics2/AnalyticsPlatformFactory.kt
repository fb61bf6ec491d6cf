/*
 * A single shared factory that builds the Android storage from the store, write key and IO
 * dispatcher.
 */
package app.analytics2

import android.content.Context
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.Storage
import com.segment.analytics.kotlin.core.StorageProvider
import com.segment.analytics.kotlin.android.AndroidStorage
import kotlinx.coroutines.CoroutineDispatcher
import sovran.kotlin.Store

class AnalyticsPlatformFactory private constructor(): StorageProvider {

    companion object {
        val instance = AnalyticsPlatformFactory()
    }

    override fun getStorage(
        analytics: Analytics,
        store: Store,
        writeKey: String,
        ioDispatcher: CoroutineDispatcher,
        application: Any
    ): Storage {
        // The application object must be an Android Context, because the cast throws
        // ClassCastException for anything else.
        return AndroidStorage(
            application as Context,
            store,
            writeKey,
            ioDispatcher
        )
    }
}

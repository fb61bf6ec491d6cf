/*
 * Reads media through a disk cache of bounded size, for progressive files that are played more
 * than once. create(context, maxBytes) keeps at most maxBytes under the app's cache folder and drops
 * the least recently used data first; every MediaCache shares the one cache of that folder, since
 * the folder can be opened only once per process.
 */
package app.common

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

class MediaCache private constructor(cache: SimpleCache) : DataSource.Factory {

    private val factory = CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

    override fun createDataSource(): DataSource = factory.createDataSource()

    companion object {
        private var cache: SimpleCache? = null

        @JvmStatic
        @Synchronized
        fun create(context: Context, maxBytes: Long): MediaCache {
            val opened = cache ?: SimpleCache(
                File(context.cacheDir, "media"),
                LeastRecentlyUsedCacheEvictor(maxBytes),
                StandaloneDatabaseProvider(context)
            ).also { cache = it }
            return MediaCache(opened)
        }
    }
}

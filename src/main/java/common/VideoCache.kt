/*
 * One disk cache for played videos, under the app's cache folder and bounded by size (least
 * recently used files go first), and the data-source factory that reads network video through it.
 */
package common

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

@OptIn(UnstableApi::class)
object VideoCache {

    // A folder may be opened by one SimpleCache only, so it is made once per process.
    private var cache: SimpleCache? = null

    @JvmStatic
    @Synchronized
    fun createDataSourceFactory(context: Context, maxBytes: Long): CacheDataSource.Factory {
        val appContext = context.applicationContext
        val videoCache = cache ?: SimpleCache(
            File(appContext.cacheDir, "video_cache"),
            LeastRecentlyUsedCacheEvictor(maxBytes),
            StandaloneDatabaseProvider(appContext)
        ).also { cache = it }
        return CacheDataSource.Factory()
            .setCache(videoCache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(appContext))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
}

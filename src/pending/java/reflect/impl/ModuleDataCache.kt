/*
 * Keeps one ModuleData per class loader, held weakly so it can be collected once nothing else uses
 * it. Lookups reuse a live entry, drop cleared references, and resolve races between threads with
 * putIfAbsent.
 */
@file:JvmName("ModuleDataCache")

package reflect.impl

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import reflect.runtime.ModuleData
import reflect.util.ClassLoaderUtils

private val cache: ConcurrentMap<ClassLoaderKey, WeakReference<ModuleData>> = ConcurrentHashMap()

/**
 * Returns the reflection module data for the class loader of this class, creating and caching it if necessary.
 */
internal fun Class<*>.moduleDataOf(): ModuleData {
    val classLoader = ClassLoaderUtils.classLoaderOf(this)

    val cacheKey = ClassLoaderKey(classLoader)
    val moduleDataRef = cache[cacheKey]
    if (moduleDataRef != null) {
        val moduleData = moduleDataRef.get()
        if (moduleData != null) return moduleData
        // The two-argument remove only deletes this stale reference, not a newer entry another
        // thread may have put in meanwhile.
        cache.remove(cacheKey, moduleDataRef)
    }

    val newModuleData = ModuleData.create(classLoader)

    try {
        // Repeats until this thread's instance is stored or a live instance from another thread is
        // found; a cleared reference is removed and the put is tried again.
        while (true) {
            val cachedRef = cache.putIfAbsent(cacheKey, WeakReference(newModuleData)) ?: return newModuleData
            val cached = cachedRef.get()
            if (cached != null) return cached
            cache.remove(cacheKey, cachedRef)
        }
    } finally {
        // Release the reference held by the key once the lookup is done.
        cacheKey.setStrongRef(null)
    }
}

/*
 * Builds size-qualified cache keys of the form key_WIDTHxHEIGHT. It also compares keys by the part
 * before the last underscore and removes every key that starts with a given prefix.
 */
package app.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;

public final class CacheKeys {

    public static Comparator<String> getKeyComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Keys that differ only in size compare as equal; for example, photo_100x100 and
                // photo_50x50 give 0. A key without an underscore makes lastIndexOf return -1, and
                // substring then throws StringIndexOutOfBoundsException.
                return lhs.substring(0, lhs.lastIndexOf("_")).compareTo(
                        rhs.substring(0, rhs.lastIndexOf("_")));
            }
        };
    }

    public static String buildKey(String key, ImageSize imageSize) {
        return new StringBuilder(key).append("_").append(imageSize.getWidth()).append("x")
                .append(imageSize.getHeight()).toString();
    }

    public static void removeWithPrefix(String prefix, MemoryCache binaryCache) {
        // Matching keys are collected first and removed afterwards, so the cache is not changed
        // while its keys are being iterated.
        List<String> keysToDelete = new ArrayList<>();
        Iterable<String> keys = binaryCache.keys();
        for (String key : keys) {
            if (key.startsWith(prefix)) {
                keysToDelete.add(key);
            }
        }
        for (String key : keysToDelete) {
            binaryCache.remove(key);
        }
    }
}

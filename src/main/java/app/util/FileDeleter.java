/*
 * Deletes the file that a DiskCache maps to a key and reports whether the deletion happened.
 */
package app.util;

import java.io.File;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

public final class FileDeleter {

    public static boolean deleteFile(String key, DiskCache fileDecoder) {
        File file = fileDecoder.get(key);
        return file != null && file.exists() && file.delete();
    }
}

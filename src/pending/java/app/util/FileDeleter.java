/*
 * Deletes the file that a FileCache maps to a key and reports whether the deletion happened.
 */
package app.util;

import java.io.File;

import app.diskcache.FileCache;

public final class FileDeleter {

    public static boolean deleteFile(String key, FileCache fileDecoder) {
        File file = fileDecoder.get(key);
        return file != null && file.exists() && file.delete();
    }
}

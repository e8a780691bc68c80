/*
 * Measures the cache directory recursively. Past the limit, it deletes everything inside the
 * directory but keeps the directory itself. The context comes from the main activity's static
 * field, so checkCacheSize needs that field set first.
 */
package shooter3.bubble.tools;

import android.content.Context;

import com.nortarix.global_module.Logger;

import java.io.File;

import shooter3.bubble.main.BubbleShooterOriginal;

/**
 * Checks the size of the app's cache folder at start and empties it once it grows past the limit.
 */
public class DataCleaner {

    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    public static final long MAX_CACHE_SIZE_BYTES = 50L * 1024 * 1024;

    private static DataCleaner sInstance;

    public static DataCleaner getInstance() {
        if (sInstance == null) {
            sInstance = new DataCleaner();
        }
        return sInstance;
    }

    public void checkCacheSize() {
        Context context = BubbleShooterOriginal._activity;
        File cacheDir = context.getCacheDir();
        long size = sizeOf(cacheDir);
        Logger.logmsg("DataCleaner", "Cache size is [%d] bytes", size);
        // The comparison is strict, so a cache of exactly 52,428,800 bytes is kept.
        if (size > MAX_CACHE_SIZE_BYTES) {
            File[] children = cacheDir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
            Logger.logmsg("DataCleaner", "Cache was over [%d] bytes and was cleared", MAX_CACHE_SIZE_BYTES);
        }
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or a directory that cannot be listed, so only that
        // entry's own length counts. An empty directory gives an empty array and adds 0.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because File.delete fails on a non-empty directory. The
        // boolean result is ignored, so a file that cannot be deleted is skipped silently.
        file.delete();
    }
}

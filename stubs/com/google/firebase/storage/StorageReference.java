// Stand-in for Firebase Storage (com.google.firebase.storage): a path under the local storage folder.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class StorageReference {

    private static final String TAG = "FirebaseStorage";
    private final String mPath;

    StorageReference(String path) {
        mPath = path;
    }

    /** The path from the root, e.g. "jsons/sale.json"; "" for the root. */
    public String getPath() {
        return mPath;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(mPath.isEmpty() ? child : mPath + "/" + child);
    }

    /**
     * Copies ROOT/path to the destination on the main looper, where ROOT is the folder named by
     * FirebaseStorage.DIR_PROPERTY. Fails when the property is unset, the source is not a file or
     * the copy fails.
     */
    public FileDownloadTask getFile(final File destination) {
        final FileDownloadTask task = new FileDownloadTask();
        final TaskCompletionSource<FileDownloadTask.TaskSnapshot> source = new TaskCompletionSource<>(task);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    String root = System.getProperty(FirebaseStorage.DIR_PROPERTY);
                    if (root == null || root.isEmpty()) {
                        throw new IOException("System property " + FirebaseStorage.DIR_PROPERTY + " is not set");
                    }
                    File file = new File(root, mPath);
                    if (!file.isFile()) {
                        throw new IOException("Object does not exist: " + mPath);
                    }
                    if (destination == null) {
                        throw new IOException("No destination file for " + mPath);
                    }
                    Files.copy(file.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    Log.i(TAG, "downloaded " + mPath + " to " + destination);
                    source.setResult(new FileDownloadTask.TaskSnapshot(file.length()));
                } catch (IOException e) {
                    Log.i(TAG, "download failed: " + e.getMessage());
                    source.setException(e);
                }
            }
        });
        return task;
    }
}

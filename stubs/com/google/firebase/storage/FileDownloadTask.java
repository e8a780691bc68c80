// Stand-in for Firebase Storage (com.google.firebase.storage): the task of one file download.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class FileDownloadTask extends Task<FileDownloadTask.TaskSnapshot> {

    FileDownloadTask() {
    }

    public static class TaskSnapshot {
        private final long mBytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            mBytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return mBytesTransferred;
        }
    }
}

// Stand-in for Google Play services tasks (com.google.android.gms.tasks): no registry here serves it.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> mTask;

    public TaskCompletionSource() {
        this(new Task<TResult>());
    }

    /** Completes the given task, for stand-ins whose tasks are subclasses of Task. */
    public TaskCompletionSource(Task<TResult> task) {
        mTask = task;
    }

    public Task<TResult> getTask() {
        return mTask;
    }

    public void setResult(TResult result) {
        mTask.complete(result, null);
    }

    public void setException(Exception e) {
        mTask.complete(null, e);
    }
}

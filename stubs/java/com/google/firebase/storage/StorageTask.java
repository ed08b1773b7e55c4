// Stand-in for Firebase Storage (not served): a transfer run on the store's worker thread; see README.md.
package com.google.firebase.storage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * A Task whose work ({@link #run}) runs once on the store's worker thread. It is in progress until
 * it succeeds, fails or is cancelled; listeners added without an executor run on the main thread.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {
    private final CancellationTokenSource cancellation = new CancellationTokenSource();
    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>(cancellation.getToken());
    private final Task<ResultT> task = source.getTask();
    private volatile boolean cancelRequested;

    StorageTask() {
    }

    /** The work; its result or exception completes the task. */
    abstract ResultT run() throws Exception;

    /** Called with a result that came too late because the task was cancelled meanwhile. */
    void discard(ResultT result) {
    }

    final void start(Executor worker) {
        worker.execute(() -> {
            if (cancelRequested) {
                return;
            }
            ResultT result;
            try {
                result = run();
            } catch (Exception e) {
                synchronized (this) {
                    if (!cancelRequested) {
                        source.setException(e);
                    }
                }
                return;
            }
            synchronized (this) {
                if (!cancelRequested) {
                    source.setResult(result);
                    return;
                }
            }
            discard(result);
        });
    }

    /**
     * Cancels the task if it is still in progress; true if it was. No listener of this task is
     * called after that; the task itself turns canceled once the main thread has run.
     */
    public boolean cancel() {
        synchronized (this) {
            if (task.isComplete() || cancelRequested) {
                return false;
            }
            cancelRequested = true;
        }
        cancellation.cancel();
        return true;
    }

    public boolean isInProgress() {
        return !task.isComplete() && !cancelRequested;
    }

    /**
     * Only the success and failure listeners and the state getters are forwarded to the inner
     * task; addOnCompleteListener, addOnCanceledListener, continueWith and the other Task methods
     * keep Task's defaults, which throw UnsupportedOperationException, whereas Firebase's
     * StorageTask supports them along with progress listeners, getSnapshot, pause and resume.
     */
    @NonNull
    @Override
    public StorageTask<ResultT> addOnSuccessListener(@NonNull OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnSuccessListener(@NonNull Activity activity, @NonNull OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnFailureListener(@NonNull OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnFailureListener(@NonNull Activity activity, @NonNull OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Nullable
    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public ResultT getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(@NonNull Class<X> exceptionType) throws X {
        return task.getResult(exceptionType);
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }
}

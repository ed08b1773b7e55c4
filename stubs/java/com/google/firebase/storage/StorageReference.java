// Stand-in for Firebase Storage (not served): a path in the store kept on this machine; see README.md.
package com.google.firebase.storage;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A path in the store, such as {@code profile_pictures/a.jpg} (the root is the empty path). It names
 * the file {@code <filesDir>/firebase-storage/<path>}, whether or not that file exists yet.
 */
public class StorageReference {
    final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /**
     * The reference {@code pathString} below this one. Slashes separate the parts; empty parts are
     * dropped, and "." or ".." is refused since it cannot name a file below the store.
     */
    @NonNull
    public StorageReference child(@NonNull String pathString) {
        StringBuilder child = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (part.equals(".") || part.equals("..")) {
                throw new IllegalArgumentException("Storage path part not allowed: " + pathString);
            }
            if (child.length() > 0) {
                child.append('/');
            }
            child.append(part);
        }
        if (child.length() == path.length()) {
            throw new IllegalArgumentException("childName cannot be null or empty");
        }
        return new StorageReference(storage, child.toString());
    }

    /** The path from the root, starting with "/" ("/" for the root). */
    @NonNull
    public String getPath() {
        return "/" + path;
    }

    /** Copies what {@code uri} holds (read through the ContentResolver) into this path's file. */
    @NonNull
    public UploadTask putFile(@NonNull Uri uri) {
        // Only putFile uploads here, and it takes no metadata; Firebase's StorageReference also
        // has putBytes, putStream and a putFile with StorageMetadata.
        UploadTask task = new UploadTask(this, uri);
        task.start(storage.worker);
        return task;
    }

    /** Removes this path's file; fails if nothing is stored there. */
    @NonNull
    public Task<Void> delete() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        storage.worker.execute(() -> {
            File file = file();
            if (!file.isFile()) {
                source.setException(notFound());
            } else if (file.delete()) {
                source.setResult(null);
            } else {
                source.setException(new IOException("Cannot delete " + getPath()));
            }
        });
        return source.getTask();
    }

    /** A {@code file://} Uri of the stored file; fails if nothing is stored there. */
    @NonNull
    public Task<Uri> getDownloadUrl() {
        // Firebase gives an https download URL from its servers; this stub gives the Uri of the
        // local file.
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        storage.worker.execute(() -> {
            File file = file();
            if (file.isFile()) {
                source.setResult(Uri.fromFile(file));
            } else {
                source.setException(notFound());
            }
        });
        return source.getTask();
    }

    /** Opens the stored file; the snapshot's stream reads it. Fails if nothing is stored there. */
    @NonNull
    public StreamDownloadTask getStream() {
        StreamDownloadTask task = new StreamDownloadTask(this);
        task.start(storage.worker);
        return task;
    }

    File file() {
        return path.isEmpty() ? storage.root : new File(storage.root, path);
    }

    /**
     * Failures here come as this FileNotFoundException or a plain IOException, not as a
     * StorageException with ERROR_OBJECT_NOT_FOUND as in Firebase Storage.
     */
    FileNotFoundException notFound() {
        return new FileNotFoundException("Object does not exist at location " + getPath());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference
                && ((StorageReference) other).storage == storage
                && ((StorageReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return getPath();
    }
}

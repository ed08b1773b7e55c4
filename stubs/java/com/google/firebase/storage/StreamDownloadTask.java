// Stand-in for Firebase Storage (not served): reads a file of the store kept on this machine; see README.md.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Opens the reference's file; the snapshot hands out the open stream, which the caller closes. */
public class StreamDownloadTask extends StorageTask<StreamDownloadTask.TaskSnapshot> {
    private final StorageReference reference;

    StreamDownloadTask(StorageReference reference) {
        this.reference = reference;
    }

    @Override
    TaskSnapshot run() throws IOException {
        if (!reference.file().isFile()) {
            throw reference.notFound();
        }
        return new TaskSnapshot(new FileInputStream(reference.file()));
    }

    @Override
    void discard(TaskSnapshot snapshot) {
        try {
            snapshot.stream.close();
        } catch (IOException ignored) {
            // nobody reads it
        }
    }

    /** The state of a started download. */
    public static class TaskSnapshot {
        /**
         * Unlike Firebase Storage's snapshot, this one carries no byte counts, task or metadata,
         * only the stream.
         */
        private final InputStream stream;

        TaskSnapshot(InputStream stream) {
            this.stream = stream;
        }

        @NonNull
        public InputStream getStream() {
            return stream;
        }
    }
}

// Stand-in for Firebase Storage (not served): an upload into the store kept on this machine; see README.md.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the content of a Uri into the reference's file: first into a hidden file beside it, then
 * renamed over it, so a reader sees the old file or the new one, never half of one.
 */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private final StorageReference reference;
    private final Uri uri;

    UploadTask(StorageReference reference, Uri uri) {
        this.reference = reference;
        this.uri = uri;
    }

    @Override
    TaskSnapshot run() throws IOException {
        File target = reference.file();
        File folder = target.getParentFile();
        if (folder == null || !(folder.isDirectory() || folder.mkdirs())) {
            throw new IOException("Cannot make the folder for " + reference.getPath());
        }
        File partial = new File(folder, "." + target.getName() + ".part");
        try (InputStream in = reference.storage.context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(partial)) {
            if (in == null) {
                throw new FileNotFoundException("Nothing to read at " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            partial.delete();
            throw e;
        }
        if (!partial.renameTo(target)) {
            partial.delete();
            throw new IOException("Cannot store " + reference.getPath());
        }
        return new TaskSnapshot();
    }

    /** The state of a finished upload. */
    public static class TaskSnapshot {
        /**
         * The snapshot is empty here, whereas Firebase's upload snapshot also gives metadata, byte
         * counts and the upload session Uri.
         */
        TaskSnapshot() {
        }
    }
}

// Stand-in for Firebase Storage (not served): files kept on this machine under <filesDir>/firebase-storage; see README.md.
package com.google.firebase.storage;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The process-wide store. An object at path {@code a/b.jpg} is the file
 * {@code <filesDir>/firebase-storage/a/b.jpg} of the application. Uploads, deletes and look-ups run
 * one after another on one background thread, in the order they were asked for; task listeners run
 * on the main thread.
 */
public class FirebaseStorage {
    static final String DIRECTORY = "firebase-storage";

    private static FirebaseStorage instance;

    final Context context;
    final File root;
    final Executor worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "FirebaseStorage");
        thread.setDaemon(true);
        return thread;
    });

    private FirebaseStorage(Context context) {
        this.context = context;
        this.root = new File(context.getFilesDir(), DIRECTORY);
    }

    /** The store of the running application (the real SDK takes it from the default FirebaseApp). */
    @NonNull
    public static synchronized FirebaseStorage getInstance() {
        // Unlike Firebase, there is no getInstance(String) for another bucket: one store serves
        // the whole process, and it is built once.
        if (instance == null) {
            instance = new FirebaseStorage(currentApplication());
        }
        return instance;
    }

    /** The root of the store; {@link StorageReference#child} goes down from it. */
    @NonNull
    public StorageReference getReference() {
        // Firebase also has getReference(String) and getReferenceFromUrl; only the root reference
        // is offered here.
        return new StorageReference(this, "");
    }

    private static Context currentApplication() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application != null) {
                return ((Context) application).getApplicationContext();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FirebaseStorage needs a running application", e);
        }
        throw new IllegalStateException("FirebaseStorage needs a running application");
    }
}

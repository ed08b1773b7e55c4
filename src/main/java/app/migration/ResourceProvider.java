/*
 * Wraps the Application so classes outside the UI can read resources and a Context without holding
 * an Activity. Each method delegates straight to the application or its Resources.
 */
package app.migration;

import android.app.Application;
import android.content.Context;

import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

/**
 * Strings, dimensions and the context of the application, for classes that hold no context of
 * their own.
 */
public class ResourceProvider {
    private final Application application;

    public ResourceProvider(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return application;
    }

    public String getString(@StringRes int id) {
        return application.getString(id);
    }

    public String getString(@StringRes int id, Object... args) {
        return application.getString(id, args);
    }

    /**
     * Gives the same result as the two-argument getString above: both format the string resource
     * with the given arguments.
     */
    public String getFormattedString(@StringRes int id, Object... args) {
        return application.getString(id, args);
    }

    public float getDimension(@DimenRes int id) {
        return application.getResources().getDimension(id);
    }
}

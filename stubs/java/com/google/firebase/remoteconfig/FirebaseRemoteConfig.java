// Stand-in for Firebase Remote Config (not served): no server, the template is kept on this machine; the application comes from ActivityThread.currentApplication(); see README.md.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Remote Config with no server. The "remote" template is what this machine holds: the string entries
 * of the SharedPreferences file {@value #TEMPLATE_PREFS} (nothing in the app writes them). A fetch
 * that the minimum fetch interval lets through reads that template; a fetch within the interval is
 * served from the last fetch. {@link #activate()} makes the last fetched values active. The fetched
 * values, the active values and the last fetch time are kept in the SharedPreferences file
 * {@value #STATE_PREFS}, so they survive restarts; defaults and settings live in memory.
 * The application context: the caller passes none, and FirebaseApp is never initialised here, so it
 * is the process's application, {@code android.app.ActivityThread.currentApplication()} (hidden API,
 * called by reflection; Robolectric sets it for each test). Tasks come back already complete.
 */
public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    static final String TEMPLATE_PREFS = "firebase_remote_config_template";
    static final String STATE_PREFS = "firebase_remote_config";
    private static final String FETCHED = "fetched";
    private static final String ACTIVE = "active";
    private static final String LAST_FETCH_TIME = "last_fetch_time_millis";

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final SharedPreferences state;
    private Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
        this.state = context.getSharedPreferences(STATE_PREFS, Context.MODE_PRIVATE);
    }

    /** The instance of the current application (a new application, as in each Robolectric test, gets its own). */
    public static synchronized FirebaseRemoteConfig getInstance() {
        // Firebase's getInstance returns the instance of the default FirebaseApp and throws
        // IllegalStateException when none is initialised; here the instance follows the current
        // application and is replaced whenever that application changes.
        Context application = currentApplication();
        if (instance == null || instance.context != application) {
            instance = new FirebaseRemoteConfig(application);
        }
        return instance;
    }

    private static Context currentApplication() {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to keep Remote Config in", e);
        }
        if (application == null) {
            throw new IllegalStateException("No application to keep Remote Config in");
        }
        return application;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            this.settings = settings;
        }
        // The task comes back already complete here, whereas Firebase saves the settings in the
        // background and completes the task later.
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with the entries of a {@code <defaultsMap><entry><key/><value/></entry>...} XML resource. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        // Only the XML resource form exists here; Firebase also accepts a Map of defaults.
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        parsed.put(key, value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults = parsed;
        }
        return Tasks.forResult(null);
    }

    /**
     * Reads the template this machine holds into the fetched values, unless the last fetch is younger
     * than the minimum fetch interval: then the last fetch stands. Either way it succeeds.
     */
    public synchronized Task<Void> fetch() {
        // Firebase sends the fetch to its server, where it can fail or be throttled, and also has
        // fetch(long) with a per-call minimum interval; this stub reads only the local template
        // preferences.
        long now = System.currentTimeMillis();
        long last = state.getLong(LAST_FETCH_TIME, -1);
        if (last >= 0 && now - last < settings.getMinimumFetchIntervalInSeconds() * 1000L) {
            return Tasks.forResult(null);
        }
        Map<String, String> template = new HashMap<>();
        for (Map.Entry<String, ?> entry : context.getSharedPreferences(TEMPLATE_PREFS, Context.MODE_PRIVATE).getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                template.put(entry.getKey(), (String) entry.getValue());
            }
        }
        state.edit().putString(FETCHED, new JSONObject(template).toString()).putLong(LAST_FETCH_TIME, now).commit();
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values the active ones; true only if that changed the active values. */
    public synchronized Task<Boolean> activate() {
        String fetched = state.getString(FETCHED, null);
        if (fetched == null || read(fetched).equals(read(state.getString(ACTIVE, "{}")))) {
            return Tasks.forResult(false);
        }
        state.edit().putString(ACTIVE, fetched).commit();
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch().onSuccessTask(Runnable::run, unused -> activate());
    }

    /** The active value of the key, else its default, else the static value ("", 0, false). */
    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String active = read(state.getString(ACTIVE, "{}")).get(key);
        if (active != null) {
            return new Value(active, VALUE_SOURCE_REMOTE);
        }
        String fallback = defaults.get(key);
        if (fallback != null) {
            return new Value(fallback, VALUE_SOURCE_DEFAULT);
        }
        return new Value("", VALUE_SOURCE_STATIC);
    }

    private static Map<String, String> read(String json) {
        Map<String, String> values = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("Remote Config state is not JSON: " + json, e);
        }
        return values;
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override
        public String asString() {
            return value;
        }

        @Override
        public long asLong() {
            if (source == VALUE_SOURCE_STATIC) {
                return 0L;
            }
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("\"" + value + "\" is not a long", e);
            }
        }

        @Override
        public double asDouble() {
            if (source == VALUE_SOURCE_STATIC) {
                return 0d;
            }
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("\"" + value + "\" is not a double", e);
            }
        }

        @Override
        public boolean asBoolean() {
            if (source == VALUE_SOURCE_STATIC) {
                return false;
            }
            switch (value.trim().toLowerCase(java.util.Locale.ROOT)) {
                case "1": case "true": case "t": case "yes": case "y": case "on":
                    return true;
                case "0": case "false": case "f": case "no": case "n": case "off":
                    return false;
                default:
                    throw new IllegalArgumentException("\"" + value + "\" is not a boolean");
            }
        }

        @Override
        public int getSource() {
            return source;
        }
    }
}

/*
 * Wraps one SharedPreferences string key. An unset key reads null, and setting null through the
 * editor removes the entry.
 */
package preferences

import android.content.SharedPreferences

/**
 * One String value of the app's preferences, stored under [key].
 */
class StringPreference(private val preferences: SharedPreferences, private val key: String) {

    fun get(): String? = preferences.getString(key, null)

    fun set(value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}

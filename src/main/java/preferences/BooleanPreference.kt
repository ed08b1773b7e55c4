/*
 * Wraps one SharedPreferences key. A key that was never set reads false, and set applies its write
 * asynchronously.
 */
package preferences

import android.content.SharedPreferences

/**
 * One Boolean value of the app's preferences, stored under [key].
 */
class BooleanPreference(private val preferences: SharedPreferences, private val key: String) {

    fun get(): Boolean = preferences.getBoolean(key, false)

    fun set(value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}

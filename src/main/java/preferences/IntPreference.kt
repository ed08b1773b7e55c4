/*
 * Wraps one SharedPreferences int key. Plain get reads 0 when the key is unset, the indexed form
 * pref[5] reads with 5 as default, and writes apply asynchronously.
 */
package preferences

import android.content.SharedPreferences

/**
 * One Int value of the app's preferences, stored under [key].
 */
class IntPreference(private val preferences: SharedPreferences, private val key: String) {

    fun get(): Int = preferences.getInt(key, 0)

    operator fun get(defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun set(value: Int) {
        preferences.edit().putInt(key, value).apply()
    }
}

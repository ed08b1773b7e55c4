/*
 * Wraps one SharedPreferences long key. A key that was never set reads 0, and set applies its
 * write asynchronously.
 */
package preferences

import android.content.SharedPreferences

/**
 * One Long value of the app's preferences, stored under [key].
 */
class LongPreference(private val preferences: SharedPreferences, private val key: String) {

    fun get(): Long = preferences.getLong(key, 0L)

    fun set(value: Long) {
        preferences.edit().putLong(key, value).apply()
    }
}

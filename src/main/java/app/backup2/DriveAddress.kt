/*
 * Gives the Drive server root address for this install. It reads the saved preference first and
 * falls back to the string resource only when nothing is stored under the key.
 */
package app.backup2

import android.content.Context
import com.calratix.scorer.R

/**
 * Where the app's Google Drive calls go: the Drive server's root address, a setting of this install.
 * The value stored under [KEY_ROOT_URL] in the [PREFERENCES] file wins over the `drive_root_url`
 * string resource; both point at the Drive server on this machine (`stubs/drive-server`).
 */
object DriveAddress {
    const val PREFERENCES = "drive_server"
    const val KEY_ROOT_URL = "root_url"

    fun rootUrl(context: Context): String =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_ROOT_URL, null)
            ?: context.getString(R.string.drive_root_url)
}

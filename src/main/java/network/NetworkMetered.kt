/*
 * Looks up the system ConnectivityManager and hands it to the androidx compat helper, which
 * answers whether the active network is metered.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.net.ConnectivityManagerCompat

/**
 * Whether the active network is metered (mobile data, a metered hotspot), where a large transfer
 * may cost the user.
 */
fun isNetworkMetered(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager)
}

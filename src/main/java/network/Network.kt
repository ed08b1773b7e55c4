/*
 * Reports connectivity from the system ConnectivityManager's active network info; having no active
 * network counts as offline.
 */
package network

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a network connection now.
 */
fun isOnline(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetworkInfo?.isConnected == true
}

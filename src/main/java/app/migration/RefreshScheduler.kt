/*
 * Reports connectivity to observers only while it has an active one, registering the
 * default-network callback in onActive and removing it in onInactive.
 */
package app.migration

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import network.isOnline

/**
 * Whether the device is connected, updated as networks come and go while observed.
 */
class RefreshScheduler(private val context: Context) : LiveData<Boolean>() {

    private val connectivityManager: ConnectivityManager
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // These callbacks arrive off the main thread, so the value is posted rather than set.
            postValue(true)
        }

        override fun onLost(network: Network) {
            // Losing one network need not mean the device is offline, so the state is checked
            // again instead of posting false.
            postValue(isOnline(context))
        }
    }

    override fun onActive() {
        value = isOnline(context)
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}

/*
 * Wraps an injected FirebaseRemoteConfig so coroutines can wait for its asynchronous tasks. Each
 * suspend function starts a Task and resumes with whether it succeeded, so a failure comes back as
 * false and not as an exception. setDefaults loads values from the default_config XML resource.
 * fetchWithSettings only stores the fetch interval and timeout. fetchAndActivate fetches values
 * and applies them. getConfigValue reads the active value for a key.
 */
package com.calratix.scorer.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.calratix.scorer.R
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Manager class for Firebase Remote Config operations
 */
class RemoteConfigManager @Inject constructor(
    private val remoteConfig: FirebaseRemoteConfig
) {
    companion object {
    }

    /**
     * Runs the remote config task and waits for it to complete
     * @return true if the task was successful
     */
    suspend fun fetchAndActivate(): Boolean = suspendCancellableCoroutine { continuation ->
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                continuation.resume(task.isSuccessful)
            }
    }

    /**
     * Get a remote config value for a specific key
     * @param key The key to fetch value for
     * @return The value as FirebaseRemoteConfigValue
     */
    fun getConfigValue(key: String): FirebaseRemoteConfigValue {
        // For a key that has no fetched or default value, the Firebase SDK returns a static
        // default value rather than null.
        return remoteConfig[key]
    }

    /**
     * Apply the remote config settings
     * @return true if the settings were applied successfully
     */
    suspend fun fetchWithSettings(): Boolean = suspendCancellableCoroutine { continuation ->
        val configSettings = remoteConfigSettings {
            // 14400 seconds is four hours. A fetch within that time of the last successful fetch
            // is answered from the cached values.
            minimumFetchIntervalInSeconds = 14400L
            // A fetch that takes longer than 60 seconds fails with a timeout.
            fetchTimeoutInSeconds = 60L
        }

        // The result only reports whether the settings were stored. No fetch happens here.
        remoteConfig.setConfigSettingsAsync(configSettings)
            .addOnCompleteListener { task ->
                continuation.resume(task.isSuccessful)
            }
    }

    /**
     * Set default values for remote config from the default_config XML resource
     * @return true if the defaults were set successfully
     */
    suspend fun setDefaults(): Boolean = suspendCancellableCoroutine { continuation ->
        remoteConfig.setDefaultsAsync(R.xml.default_config)
            .addOnCompleteListener { task ->
                continuation.resume(task.isSuccessful)
            }
    }

}

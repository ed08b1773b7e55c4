/*
 * Checks the remote config fetch done when the app starts. Values written to the template
 * preferences come back as remote values and unknown keys come back as static defaults. A second
 * start inside the minimum fetch interval keeps the first fetch's values.
 */
package com.calratix.scorer.remoteconfig

import android.content.Context
import com.calratix.scorer.TestHost
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val app by lazy { TestHost.prepare() }
    private val template by lazy { app.getSharedPreferences("firebase_remote_config_template", Context.MODE_PRIVATE) }

    @Before
    fun setUp() {
        app
    }

    @Test
    fun theStartFetchesAndActivatesTheTemplateAtMostOnceAnInterval() {
        // commit writes synchronously, so the value is in place before the start fetches.
        template.edit().putString("scorecard_banner", "Final today").commit()
        val config = TestHost.startAsGuest().remoteConfig
        assertEquals("Final today", config.getConfigValue("scorecard_banner").asString())
        assertEquals(FirebaseRemoteConfig.VALUE_SOURCE_REMOTE, config.getConfigValue("scorecard_banner").source)
        assertEquals(FirebaseRemoteConfig.VALUE_SOURCE_STATIC, config.getConfigValue("no_such_key").source)

        // Within the minimum fetch interval the start sets, the next start keeps the last fetch.
        template.edit().putString("scorecard_banner", "Rained off").commit()
        assertEquals("Final today", TestHost.startAsGuest().remoteConfig.getConfigValue("scorecard_banner").asString())
    }
}

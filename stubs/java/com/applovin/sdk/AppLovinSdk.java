// Stand-in for the AppLovin MAX SDK (ads can only be served by its ad servers, which can't be had here): see README.md.
package com.applovin.sdk;

import android.content.Context;

/**
 * The SDK's entry point: one per process. Initialising it is all the app asks of it; the stand-in's
 * ads need no set-up, so it only records that it was asked.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;
    private String mediationProvider;
    private boolean initialized;

    private AppLovinSdk() {
    }

    /**
     * This stub ignores the context, whereas the SDK reads its key and settings through it.
     */
    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public void initializeSdk() {
        initialized = true;
    }
}

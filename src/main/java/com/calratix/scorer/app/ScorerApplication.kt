/*
 * Sets up process-wide libraries when the app process starts and holds the current in-app
 * purchase. Dagger builds the injector from this application, and that injector fills the
 * remove-ads preference. onCreate then loads the SQLCipher native libraries, installs the
 * Calligraphy font interceptor into ViewPump, turns off Firestore logging and initializes the ad
 * SDKs. updatePurchase reads the injected preference, so it must run only after injection. Other
 * code reaches the instance through from().
 */
package com.calratix.scorer.app

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AudienceNetworkAds
import com.google.firebase.firestore.FirebaseFirestore
import com.calratix.scorer.R
import com.calratix.scorer.models.AppPurchase
import com.calratix.scorer.saveAppPurchase
import dagger.android.AndroidInjector
import di.DaggerAppComponent
import dagger.android.DaggerApplication
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import javax.inject.Inject
import javax.inject.Named
import preferences.BooleanPreference
import timber.log.Timber
import net.sqlcipher.database.SQLiteDatabase

class ScorerApplication : DaggerApplication() {
    /**
     * Builds the Dagger injector of the application.
     */
    protected override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        return DaggerAppComponent.builder().application(this).build()
    }

    /**
     * Filled by the Dagger injector; it stays uninitialized until injection has run.
     */
    @Inject
    @field:Named("REMOVE_ADS_IN_APP_PRODUCT_PURCHASED")
    lateinit var removeAds: BooleanPreference
    var appPurchase: AppPurchase = AppPurchase()
        private set

    init {
        // Runs at construction, before any activity inflates vector resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    protected override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes in secondary dex files are loadable once onCreate
        // starts.
        MultiDex.install(this)
    }

    /**
     * Replaces the held purchase, saves it, then sets remove-ads to true whatever the purchase
     * contains.
     */
    fun updatePurchase(appPurchase: AppPurchase) {
        this.appPurchase = appPurchase
        val removeAdsSetting = removeAds
        saveAppPurchase(this, this.appPurchase)
        removeAdsSetting.set(true)
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before any SQLCipher database is opened in this process.
        SQLiteDatabase.loadLibs(this)
        val config: CalligraphyConfig =
            CalligraphyConfig.Builder().setDefaultFontPath(getString(R.string.font_regular)).setFontAttrId(
                R.attr.fontPath
            ).build()
        // Installs the interceptor process-wide, so views inflated afterwards get the default font
        // path.
        ViewPump.init(ViewPump.builder().addInterceptor(CalligraphyInterceptor(config)).build())
        FirebaseFirestore.setLoggingEnabled(false)

        AudienceNetworkAds.initialize(this);
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" )
        AppLovinSdk.getInstance( this ).initializeSdk()
        Timber.i("Application started.")
    }

    companion object {
        fun from(context: Context): ScorerApplication {
            // Throws ClassCastException if the application context is not a ScorerApplication.
            return context.getApplicationContext() as ScorerApplication
        }
    }
}

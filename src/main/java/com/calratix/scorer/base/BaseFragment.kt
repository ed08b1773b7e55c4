package com.calratix.scorer.base

import android.content.Context
import analytics.AnalyticsTracker
import androidx.fragment.app.Fragment
import app.screen.ScreenInfo
import com.google.firebase.auth.FirebaseAuth
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named
import preferences.BooleanPreference

/**
 * Every screen's fragment: injected by Dagger when attached, and the screen reported to
 * analytics each time it is shown.
 */
abstract class BaseFragment : Fragment(), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    @field:Named(BaseActivity.REMOVE_ADS)
    lateinit var removeAds: BooleanPreference

    @Inject
    lateinit var firebaseAuth: FirebaseAuth

    /**
     * The signed-in user's id.
     */
    val userId: String
        get() = firebaseAuth.currentUser!!.uid

    abstract fun getScreenInfo(): ScreenInfo

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.trackScreen(getScreenInfo())
    }
}

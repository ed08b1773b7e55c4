/*
 * Base for screen fragments that share the activity's injected services, plus a single please-wait
 * dialog. showProgress creates the dialog only when none is held, and hideProgress dismisses and
 * forgets it. Repeated shows therefore leave one dialog, and hideProgress does nothing when none
 * is shown.
 */
package com.calratix.scorer.base

import android.content.Context
import analytics.AnalyticsTracker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.migration.Dialogs
import app.screen.ScreenInfo
import com.calratix.scorer.R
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

    private var progressDialog: AlertDialog? = null

    /**
     * The signed-in user's id.
     */
    val userId: String
        get() = firebaseAuth.currentUser!!.uid

    abstract fun getScreenInfo(): ScreenInfo

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so the fields are set before onCreate and every later
        // callback that uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Shows the please-wait dialog until hideProgress.
     */
    fun showProgress() {
        if (progressDialog == null) {
            // requireContext throws if the fragment is not attached, so call this only while it is
            // added.
            progressDialog = Dialogs.showProgressDialog(requireContext(), R.string.all_please_wait)
        }
    }

    fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen on every resume, as BaseActivity does.
        analyticsTracker.trackScreen(getScreenInfo())
    }
}

package com.calratix.scorer.dashboard

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.liteapks.activity.viewModels
import androidx.viewpager.widget.ViewPager
import app.billing.BillingManager
import app.billing.PurchaseResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.auth.f_2
import com.google.firebase.auth.j_2
import com.calratix.scorer.R
import com.calratix.scorer.backup.RestoreActivity
import com.calratix.scorer.base.BaseActivity
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.models.AppPurchase
import com.calratix.scorer.remoteconfig.RemoteConfigManager
import app.databinding.ActivityDashboardBinding
import di.ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.ui.StateListener
import np.dcc.protect.EntryPoint
import app.screen.ScreenInfo
import settings.SettingsNavigator
import dashboard.DashboardViewModel

class DashboardActivity : BaseActivity(), StateListener, SettingsNavigator {

    /**
     * Runs when the class is first loaded, so native registration happens before onCreate or any
     * external method below can be called.
     */
    companion object {
        init {
            // Registers the native method implementations
            EntryPoint.stub(20)
        }

        fun start(context: Context) {
            context.startActivity(Intent(context, DashboardActivity::class.java))
        }

        @JvmStatic
        private external fun A0(activity: DashboardActivity, task: Task<*>)

        @JvmStatic
        private external fun Y(activity: DashboardActivity, updateInfo: AppUpdateInfo)

        @JvmStatic
        private external fun e0(activity: DashboardActivity, user: f_2, task: Task<*>)

        @JvmStatic
        private external fun f0(activity: DashboardActivity, item: MenuItem): Boolean

        @JvmStatic
        private external fun h0(activity: DashboardActivity, purchase: AppPurchase)

        @JvmStatic
        private external fun j0(activity: DashboardActivity, value: Boolean?)

        @JvmStatic
        private external fun l0(activity: DashboardActivity, value: Int?)

        @JvmStatic
        private external fun n0(activity: DashboardActivity, result: PurchaseResult)

        @JvmStatic
        private external fun o0(activity: DashboardActivity, updateInfo: AppUpdateInfo)

        @JvmStatic
        private external fun q0(activity: DashboardActivity, view: View)

        @JvmStatic
        private external fun u0(activity: DashboardActivity, value: Int)

        @JvmStatic
        private external fun x0(activity: DashboardActivity, task: Task<*>)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var remoteConfig: RemoteConfigManager

    /**
     * SupervisorJob keeps one failed billing coroutine from cancelling the others. This scope is
     * not tied to the activity lifecycle, unlike lifecycleScope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Created lazily on first access, so viewModelFactory must be injected before viewModel is
     * touched.
     */
    private val viewModel by viewModels<DashboardViewModel> { viewModelFactory }

    private lateinit var binding: ActivityDashboardBinding

    private var googleSignInClient: GoogleSignInClient? = null // Google SignInClient instance

    private var isFirstLaunch = false

    private lateinit var mAppUpdateManager : AppUpdateManager
    private var isUpdateInProgress = false
    private var isRestoring = false

    private var pagerAdapter: TabPagerAdapter? = null

    private lateinit var mBillingManager: BillingManager
    private var isBillingReady = false
    private var loadingDialog: AlertDialog? = null

    //Handler for navigation bar item selection listener
    private val navigationListener = NavigationBarView.OnItemSelectedListener { item : MenuItem ->
        f0(this, item)
    }

    private val installStateListener = object : InstallStateUpdatedListener {
        override fun onStateUpdate(state: InstallState) {
            when {
                // Statuses other than DOWNLOADED and INSTALLED are ignored.
                state.installStatus() == InstallStatus.DOWNLOADED -> {
                    p0()
                }
                state.installStatus() == InstallStatus.INSTALLED -> {
                    // Once installed, the listener removes itself so later state updates no longer
                    // reach this activity.
                    mAppUpdateManager.unregisterListener(this)
                }
            }
        }
    }

    //Counts received broadcasts and refreshes the options menu
    private inner class CounterReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // For an ordered broadcast, this result code is passed on to later receivers and to
            // the sender's final result receiver.
            resultCode = Activity.RESULT_CANCELED
            // Counts one per broadcast. invalidateOptionsMenu makes onPrepareOptionsMenu run again
            // so the menu can reflect the new count.
            receiverCount++
            invalidateOptionsMenu()
        }
    }

    //Listens to page changes in viewPager
    private inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            // Page position is used as a menu index, so menu order must match the order fragments
            // were added. Position 2 checks the third menu item.
            binding.bnDashboard.menu.findItem(binding.bnDashboard.selectedItemId).isChecked = false
            binding.bnDashboard.menu.getItem(position).isChecked = true
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

    }

    //TabPagerAdapter for navigation bar fragments
    private class TabPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val fragments: MutableList<BaseFragment> = ArrayList()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // Fixed at three regardless of the list size, so exactly three fragments must be added
            // before the pager first calls getItem. Otherwise fragments[position] throws
            // IndexOutOfBoundsException.
            return 3
        }

        /**
         * Fragments are paged in insertion order. ArrayList.add always returns true.
         */
        fun addFragment(fragment: BaseFragment): Boolean {
            return fragments.add(fragment)
        }

    }

    private var receiverCount = 0
    private var requestCount = 0

    private fun observeBillingManagerState() {
        scope.launch {
            mBillingManager.queryPurchases()
        }
    }

    private fun onRemoveAdsClicked() {
        scope.launch {
            val sku = getString(R.string.subscription_remove_ads)
            // "subs" is the Play Billing product type for subscriptions. The SKU comes from string
            // resources.
            mBillingManager.initiatePurchaseFlow(sku, "subs")
        }
    }

    private fun restartActivity(hasBackup: Boolean) {
        lifecycleScope.launch {
            val account = GoogleSignIn.getLastSignedInAccount(this@DashboardActivity)
            if (account != null)
                // A missing email or display name is stored as an empty string.
                viewModel.updateUser(account.email ?: "", account.displayName ?: "")
            loadingDialog?.dismiss()
            viewModel.backupRestoreRequired(hasBackup)
            // The restore screen opens only for a signed-in account with a backup. Otherwise a new
            // dashboard starts.
            if (account != null && hasBackup)
                RestoreActivity.start(this@DashboardActivity)
            else
                start(this@DashboardActivity)
            // Finishing this instance leaves only the newly started screen in the back stack.
            finish()
        }
    }

    private external fun W()

    private external fun X()

    private external fun c0(task: Task<*>)

    private external fun d0(auth: j_2, user: f_2)

    private external fun g0()

    private external fun i0()

    private external fun k0()

    private external fun m0()

    private external fun p0()

    private external fun r0(value: Boolean)

    private external fun s0(context: Context, action: String, menu: Menu)

    private external fun t0()

    private external fun v0()

    private external fun w0(user: f_2)

    private external fun y0(updateInfo: AppUpdateInfo, updateType: Int)

    private external fun z0()

    override external fun a()

    override external fun c()

    override external fun d()

    override external fun e()

    override external fun f()

    override external fun g()

    override external fun h()

    override external fun j()

    override external fun m()

    override external fun o()

    override external fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    override external fun onCreate(savedInstanceState: Bundle?)

    override external fun onCreateOptionsMenu(menu: Menu): Boolean

    override external fun onDestroy()

    override external fun onOptionsItemSelected(item: MenuItem): Boolean

    override external fun onPrepareOptionsMenu(menu: Menu): Boolean

    override external fun onResume()

    override external fun onStop()

    override external fun z(): ScreenInfo

}

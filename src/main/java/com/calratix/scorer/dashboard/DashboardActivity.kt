/*
 * Hosts a three-page ViewPager kept in step with a bottom navigation bar, and routes team and
 * history change callbacks to whichever page fragments the fragment manager currently holds. It
 * also runs Google sign-in linked to Firebase, billing purchase queries and flexible in-app
 * updates. onCreate must run first: it sets the lateinit update and billing managers and the
 * sign-in client, which onResume, onDestroy and signInWithGoogle use. receiverCount is shared by
 * the notification-count observer and CounterReceiver, and onPrepareOptionsMenu reads it to draw
 * the badge after each invalidateOptionsMenu. Sign-in ends in restartActivity, which opens either
 * RestoreActivity or a fresh dashboard and then finishes this instance.
 */
package com.calratix.scorer.dashboard

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.billing.BillingManager
import app.billing.PurchaseResult
import app.history.HistoryFragment
import app.match.NewMatchFragment
import app.players.TeamsFragment
import app.databinding.ActivityDashboardBinding
import app.migration.AppHelper
import app.migration.Dialogs
import app.screen.ScreenInfo
import app.settings.ui.SettingsFragment
import app.ui.BadgeDrawable
import app.ui.StateListener
import com.calratix.scorer.R
import com.calratix.scorer.app.ScorerApplication
import com.calratix.scorer.backup.BackupActivity
import com.calratix.scorer.backup.RestoreActivity
import com.calratix.scorer.base.BaseActivity
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.history.HistoryActivity
import com.calratix.scorer.models.User
import com.calratix.scorer.notifications.NotificationsActivity
import com.calratix.scorer.remoteconfig.RemoteConfigManager
import com.calratix.scorer.matchsettings.MatchSettingsActivity
import com.calratix.scorer.splash.SplashActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.GoogleAuthProvider
import dashboard.DashboardViewModel
import di.ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import settings.SettingsNavigator
import timber.log.Timber

class DashboardActivity : BaseActivity(), StateListener, SettingsNavigator {

    companion object {
        /**
         * The three request codes are distinct, so onActivityResult can tell which flow returned;
         * RC_ARCHIVED_MATCHES is passed to HistoryActivity.launch.
         */
        private const val RC_SIGN_IN = 4098
        private const val RC_APP_UPDATE = 4099
        private const val RC_ARCHIVED_MATCHES = 4100

        fun start(context: Context) {
            // restartActivity uses this to open a fresh instance before it finishes the current
            // one.
            context.startActivity(Intent(context, DashboardActivity::class.java))
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var remoteConfig: RemoteConfigManager

    /**
     * SupervisorJob keeps one failed billing coroutine from cancelling the others; onDestroy
     * cancels the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * The lazy delegate reads viewModelFactory on first access, which happens in onCreate through
     * observeViewModel, so injection must be done by then.
     */
    private val viewModel by viewModels<DashboardViewModel> { viewModelFactory }

    private lateinit var binding: ActivityDashboardBinding

    /**
     * Set in onCreate; signInWithGoogle dereferences it with !!, so it throws if called before
     * onCreate.
     */
    private var googleSignInClient: GoogleSignInClient? = null // Google SignInClient instance

    /**
     * True on a fresh start and false when the activity is recreated from saved state.
     */
    private var isFirstLaunch = false

    private lateinit var mAppUpdateManager : AppUpdateManager
    /**
     * Holds the return value of startUpdateFlowForResult and is cleared when the RC_APP_UPDATE
     * result arrives.
     */
    private var isUpdateInProgress = false
    private var isRestoring = false

    private var pagerAdapter: TabPagerAdapter? = null

    private lateinit var mBillingManager: BillingManager
    /**
     * A null connection state counts as not ready.
     */
    private var isBillingReady = false
    /**
     * Shown during Google sign-in; dismissed on each failure path and in restartActivity.
     */
    private var loadingDialog: AlertDialog? = null

    //Handler for navigation bar item selection listener
    private val navigationListener = NavigationBarView.OnItemSelectedListener { item : MenuItem ->
        // Menu order is page order, as in PageChangeListener.
        binding.vpDashboard.currentItem = binding.bnDashboard.menu.children.indexOf(item)
        // Returning true lets the bar show the tapped item as selected.
        true
    }

    /**
     * Registered in checkForAppUpdate; it unregisters itself on INSTALLED, and onDestroy
     * unregisters it too. Statuses other than DOWNLOADED and INSTALLED are ignored.
     */
    private val installStateListener = object : InstallStateUpdatedListener {
        override fun onStateUpdate(state: InstallState) {
            when {
                state.installStatus() == InstallStatus.DOWNLOADED -> {
                    popupSnackbarForCompleteUpdate()
                }
                state.installStatus() == InstallStatus.INSTALLED -> {
                    mAppUpdateManager.unregisterListener(this)
                }
            }
        }
    }

    //Counts received broadcasts and refreshes the options menu
    private inner class CounterReceiver : BroadcastReceiver() {
        /**
         * Each broadcast adds one to the badge count and rebuilds the menu. The increment lasts
         * only until the notification-count observer next overwrites receiverCount. For an ordered
         * broadcast, the result code is passed on to later receivers and to the sender.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            resultCode = Activity.RESULT_CANCELED
            receiverCount++
            invalidateOptionsMenu()
        }
    }

    //Listens to page changes in viewPager
    private inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        /**
         * Keeps the bar in step when the page changes by swiping: it unchecks the current item,
         * then checks the item at the page's index. For example, swiping to page 1 checks the
         * second menu item.
         */
        override fun onPageSelected(position: Int) {
            binding.bnDashboard.menu.findItem(binding.bnDashboard.selectedItemId).isChecked = false
            binding.bnDashboard.menu.getItem(position).isChecked = true
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

    }

    //TabPagerAdapter for navigation bar fragments
    private class TabPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Holds the fragments in the order they were added; getItem indexes this list, so position
         * 0 is the first fragment setupPages adds.
         */
        private val fragments: MutableList<BaseFragment> = ArrayList()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // The count matches the three fragments setupPages adds; getItem indexes the list
            // directly, so the two must agree.
            return 3
        }

        /**
         * ArrayList.add always returns true.
         */
        fun addFragment(fragment: BaseFragment): Boolean {
            return fragments.add(fragment)
        }

    }

    /**
     * The badge number read by onPrepareOptionsMenu.
     */
    private var receiverCount = 0
    private var requestCount = 0

    /**
     * Runs each time the connection state reports ready, so a reconnect queries purchases again.
     */
    private fun observeBillingManagerState() {
        scope.launch {
            mBillingManager.queryPurchases()
        }
    }

    /**
     * The string resource supplies the product id; "subs" marks it as a subscription. The launch
     * is cancelled if the activity is destroyed.
     */
    private fun onRemoveAdsClicked() {
        scope.launch {
            val sku = getString(R.string.subscription_remove_ads)
            mBillingManager.initiatePurchaseFlow(sku, "subs")
        }
    }

    /**
     * Stores the signed-in account's email and name, using empty strings when either is null, and
     * records whether a restore is required. It opens RestoreActivity only when there is an
     * account and hasBackup is true; otherwise it opens a new dashboard. Both callers pass true,
     * so the branch depends on whether an account exists.
     */
    private fun restartActivity(hasBackup: Boolean) {
        // lifecycleScope is cancelled when this activity is destroyed, so the restart steps are
        // tied to this instance.
        lifecycleScope.launch {
            val account = GoogleSignIn.getLastSignedInAccount(this@DashboardActivity)
            if (account != null)
                viewModel.updateUser(account.email ?: "", account.displayName ?: "")
            loadingDialog?.dismiss()
            viewModel.setBackupRestoreRequired(hasBackup)
            if (account != null && hasBackup)
                RestoreActivity.start(this@DashboardActivity)
            else
                start(this@DashboardActivity)
            // Finishing after the next screen starts takes this dashboard off the back stack.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isFirstLaunch = savedInstanceState == null

        setupPages()
        binding.bnDashboard.setOnItemSelectedListener(navigationListener)
        binding.vpDashboard.addOnPageChangeListener(PageChangeListener())

        // The id token is needed by GoogleAuthProvider.getCredential in handleSignInResult, and
        // the email by restartActivity.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.oauth_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)

        // checkForAppUpdate and setupBilling set the lateinit managers that onResume and onDestroy
        // use, so they must stay in onCreate.
        observeViewModel()
        setupBilling()
        checkForAppUpdate()
        // Each creation registers a new CounterReceiver instance.
        registerCustomReceiver(CounterReceiver())
    }

    /**
     * The three pages of the bottom navigation, in its order.
     */
    private fun setupPages() {
        // The order of the adds sets the page indices: 0 is new match, 1 is history and 2 is
        // teams. The bottom menu must use the same order.
        pagerAdapter = TabPagerAdapter(supportFragmentManager).apply {
            addFragment(NewMatchFragment())
            addFragment(HistoryFragment.newInstance(false))
            addFragment(TeamsFragment())
        }
        // With three pages, a limit of 2 keeps every page alive, so pages() can find each fragment
        // whichever page is shown.
        binding.vpDashboard.offscreenPageLimit = 2
        binding.vpDashboard.adapter = pagerAdapter
    }

    /**
     * Searches the fragment manager rather than the adapter's list, so it finds the instances the
     * pager actually shows, including ones restored after recreation. It returns an empty list
     * when no fragment of the type exists, and the callbacks then do nothing.
     */
    private inline fun <reified T : Fragment> pages() = supportFragmentManager.fragments.filterIsInstance<T>()

    /**
     * A rename clears the new-match selection and also reloads history; onTeamsChanged only clears
     * the selection.
     */
    override fun onTeamRenamed() {
        pages<NewMatchFragment>().forEach { it.clearTeamSelection() }
        pages<HistoryFragment>().forEach { it.reload() }
    }

    override fun onTeamsChanged() {
        pages<NewMatchFragment>().forEach { it.clearTeamSelection() }
    }

    override fun onReset() {
        pages<TeamsFragment>().forEach { it.reloadTeams() }
    }

    override fun onRefresh() {
        pages<HistoryFragment>().forEach { it.reload() }
        pages<TeamsFragment>().forEach { it.reloadTeams() }
    }

    private fun observeViewModel() {
        // Observing with the activity as owner stops updates when the activity is destroyed; a
        // null count becomes 0.
        viewModel.getNotificationCount().observe(this) { count ->
            receiverCount = count ?: 0
            invalidateOptionsMenu()
        }
        // A purchase stored for this user removes the ads.
        viewModel.getAppPurchase().observe(this) { appPurchase ->
            if (appPurchase.products.isNotEmpty()) {
                ScorerApplication.from(this).updatePurchase(appPurchase)
            }
        }
    }

    private fun setupBilling() {
        mBillingManager = BillingManager(this)
        mBillingManager.getConnectionState.observe(this) { isReady ->
            isBillingReady = isReady == true
            if (isBillingReady) {
                observeBillingManagerState()
            }
        }
        mBillingManager.getPurchaseResults.observe(this) { result ->
            // Only a purchase is stored; an empty list or a failure changes nothing.
            if (result is PurchaseResult.Success && result.purchases.isNotEmpty()) {
                viewModel.createOrUpdateAppPurchase(userId, result.purchases)
            }
        }
    }

    /**
     * The listener is registered before the update info is requested, so a download started here
     * reaches the snackbar. Only a flexible update is started, and only when one is available.
     */
    private fun checkForAppUpdate() {
        mAppUpdateManager = AppUpdateManagerFactory.create(this)
        mAppUpdateManager.registerListener(installStateListener)
        mAppUpdateManager.appUpdateInfo.addOnSuccessListener { updateInfo ->
            if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                startUpdate(updateInfo, AppUpdateType.FLEXIBLE)
            }
        }
    }

    private fun startUpdate(updateInfo: AppUpdateInfo, updateType: Int) {
        // The update's outcome comes back to onActivityResult under RC_APP_UPDATE.
        isUpdateInProgress = mAppUpdateManager.startUpdateFlowForResult(updateInfo, updateType, this, RC_APP_UPDATE)
    }

    /**
     * Offers to restart the app once a flexible update has been downloaded.
     */
    private fun popupSnackbarForCompleteUpdate() {
        // LENGTH_INDEFINITE keeps the snackbar up until the user acts on it; completeUpdate
        // installs the downloaded update.
        Snackbar.make(binding.root, R.string.dashboard_update_downloaded, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.dashboard_restart) { mAppUpdateManager.completeUpdate() }
            .show()
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateNotificationCount()
        // An update downloaded while the app was away is offered again.
        mAppUpdateManager.appUpdateInfo.addOnSuccessListener { updateInfo ->
            if (updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate()
            }
        }
    }

    override fun onDestroy() {
        // Listener removal, the billing disconnect and the scope cancel all run before
        // super.onDestroy.
        mAppUpdateManager.unregisterListener(installStateListener)
        mBillingManager.endConnection()
        scope.cancel()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_dashboard, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Each call layers a new badge over the bell icon; a count of 3 shows "3". The !! throws
        // if the drawable resource is missing.
        val badge = BadgeDrawable(this)
        badge.setCount(receiverCount.toString())
        val icon = LayerDrawable(arrayOf(ContextCompat.getDrawable(this, R.drawable.ic_notifications)!!, badge))
        menu.findItem(R.id.action_notifications).icon = icon
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_notifications -> {
                NotificationsActivity.launch(this)
                true
            }
            R.id.action_settings -> {
                SettingsFragment().show(supportFragmentManager, SettingsFragment.TAG)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the archived-matches result checks resultCode. The sign-in data is parsed whatever
        // the result, and an update result only clears the flag.
        when (requestCode) {
            RC_SIGN_IN -> handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data))
            RC_APP_UPDATE -> isUpdateInProgress = false
            RC_ARCHIVED_MATCHES -> if (resultCode == RESULT_OK) pages<HistoryFragment>().forEach { it.reload() }
        }
    }

    /**
     * Links the guest's data to the Google account, or switches to the account when it already
     * belongs to another user.
     */
    private fun handleSignInResult(task: Task<GoogleSignInAccount>) {
        val account = try {
            // A cancelled or failed sign-in throws ApiException, which is logged, and the method
            // returns.
            task.getResult(ApiException::class.java)!!
        } catch (e: ApiException) {
            Timber.e(e)
            return
        }
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)
        // Without a current Firebase user it returns before the dialog is shown, so nothing is
        // left to dismiss.
        val currentUser = mFirebaseAuth.currentUser ?: return
        loadingDialog = Dialogs.showProgressDialog(this, R.string.dashboard_signing_in)
        // An activity-scoped listener is dropped when the activity stops.
        currentUser.linkWithCredential(credential).addOnCompleteListener(this) { linkTask ->
            when {
                linkTask.isSuccessful -> restartActivity(true)
                linkTask.exception is FirebaseAuthUserCollisionException -> {
                    // The account's data lives with its own user: this device's guest data goes.
                    mFirebaseAuth.signOut()
                    viewModel.clearPreferences()
                    viewModel.deleteDatabase()
                    // The guest is signed out before signing in with the same credential, so the
                    // account's own user replaces the guest.
                    mFirebaseAuth.signInWithCredential(credential).addOnCompleteListener(this) { signInTask ->
                        if (signInTask.isSuccessful) {
                            restartActivity(true)
                        } else {
                            loadingDialog?.dismiss()
                            Timber.e(signInTask.exception, "Unable to sign in with google.")
                        }
                    }
                }
                else -> {
                    loadingDialog?.dismiss()
                    Timber.e(linkTask.exception, "Unable to link the guest account.")
                }
            }
        }
    }

    override fun openMatchSettings() = MatchSettingsActivity.start(this)

    override fun openArchivedMatches() = HistoryActivity.launch(this, RC_ARCHIVED_MATCHES)

    override fun openBackup() = BackupActivity.start(this)

    override fun rateApp() {
        // Records the rating choice, then opens the store listing; both the store URL and the web
        // URL are formatted with the package name.
        viewModel.updateAppRatingPreference(userId, User.RATE_APP_RATE_IT_NOW)
        AppHelper.openStoreListing(
            this,
            getString(R.string.play_store_url, packageName),
            getString(R.string.play_store_web_url, packageName)
        )
    }

    override fun removeAds() = onRemoveAdsClicked()

    override fun signInWithGoogle() {
        startActivityForResult(googleSignInClient!!.signInIntent, RC_SIGN_IN)
    }

    /**
     * Signs out of both Firebase and Google and clears local data, then hands over to the splash
     * screen and finishes.
     */
    override fun signOut() {
        mFirebaseAuth.signOut()
        googleSignInClient?.signOut()
        viewModel.clearPreferences()
        viewModel.deleteDatabase()
        SplashActivity.start(this)
        finish()
    }

    /**
     * Pairs the class's simple name with the dashboard screen title.
     */
    override fun getScreenInfo() = ScreenInfo(DashboardActivity::class.java.simpleName, getString(R.string.screen_dashboard))

}

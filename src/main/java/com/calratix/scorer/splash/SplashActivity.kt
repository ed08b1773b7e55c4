/*
 * Acts as the app's entry gate. It loads remote config, checks Google Play services, and then
 * either shows the Google sign-in and guest buttons or moves on for a user already signed in to a
 * non-anonymous account. A Google sign-in returns through onActivityResult to handleSignInResult.
 * That either links the credential to the current Firebase user or signs in fresh, and both end in
 * updateSignInState. Continuing always goes through updateUserInfoAndContinue, which saves the
 * user and sends them to the restore screen or the dashboard. Work launched on coroutineScope is
 * tied to job, which onDestroy cancels.
 */
package com.calratix.scorer.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import androidx.transition.TransitionManager
import app.databinding.ActivitySplashBinding
import app.migration.Dialogs
import network.isOnline
import app.screen.ScreenInfo
import app.splash.SplashViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calratix.scorer.R
import com.calratix.scorer.backup.RestoreActivity
import com.calratix.scorer.base.BaseActivity
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.remoteconfig.RemoteConfigManager
import di.ViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Named
import preferences.BooleanPreference
import timber.log.Timber

class SplashActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    /**
     * Once true, startDashboard skips the beta consent dialog and opens the restore screen
     * directly.
     */
    @Inject
    @field:Named("BACKUP_FEATURE_AGREE_BETA")
    lateinit var backupRestoreAgreeBeta: BooleanPreference

    /**
     * The first read is saveAppVersion in onCreate, so viewModelFactory must already be injected
     * by then.
     */
    private val viewModel by viewModels<SplashViewModel> { viewModelFactory }

    /**
     * Main-dispatcher scope used by startDashboard and updateUserInfoAndContinue; cancelling job
     * in onDestroy stops their pending work.
     */
    private val job = Job()
    private val coroutineScope = CoroutineScope(Dispatchers.Main + job)

    private lateinit var binding: ActivitySplashBinding
    private lateinit var googleSignInClient: GoogleSignInClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.saveAppVersion()

        // The ID token is required because handleSignInResult builds the Firebase credential from
        // account.idToken. The email and display name are read later by updateUserInfoAndContinue.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.oauth_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)

        // Wires the buttons and starts the remote config fetch, then the Play services check.
        setupGui()
    }

    /**
     * Checks made sure play services are fine
     */
    private fun checkPlayServices(): Boolean {
        // Returns false and swaps the buttons and spinner for error text when Play services are
        // not SUCCESS. Callers continue to updateSignInState only when this returns true.
        var isReady = true
        // Check if user has correct version of Google Play Services
        val googlePlayServiceAvailability = GoogleApiAvailability.getInstance()
        val result = googlePlayServiceAvailability.isGooglePlayServicesAvailable(this)

        if (result != ConnectionResult.SUCCESS) {
            binding.progressBar.visibility = View.GONE
            binding.signInWithGoogleButton.visibility = View.GONE
            binding.continueAsGuestButton.visibility = View.GONE

            binding.errorText.visibility = View.VISIBLE
            binding.errorText.text = getString(
                R.string.all_google_play_service_error,
                getString(R.string.app_name),
                getString(R.string.all_google_play_service_install)
            )

            // Let the user know to install google play services.
            val errorDialog = googlePlayServiceAvailability.getErrorDialog(this, result, 4097)
            // The dialog is created with request code 4097, the same value as
            // REQUEST_GOOGLE_PLAY_SERVICES, so a RESULT_OK return makes onActivityResult run this
            // check again. The dialog can be null, and it is not shown on an activity that is
            // finishing.
            if (!isFinishing && errorDialog != null) {
                errorDialog.show()
            }
            isReady = false
        }
        return isReady
    }

    /**
     * When a Firebase user already exists, the Google credential is linked to it so that user
     * keeps their identity; otherwise a fresh Google sign-in is made. An ApiException thrown by
     * getResult is shown as a long toast with its status code and logged.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)!!
            val credential: AuthCredential = GoogleAuthProvider.getCredential(account.idToken, null)
            val currentUser = mFirebaseAuth.currentUser
            if (currentUser != null) {
                linkAnonymousAccount(currentUser, credential)
            } else {
                signInWithGoogleCredential(credential)
            }
        } catch (e: ApiException) {
            val errorMsg = "msg: " + e.message + "\ncode: " + e.statusCode
            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show()
            Timber.e(e)
        }
    }

    /**
     * On success the user is no longer anonymous, so updateSignInState continues into
     * updateUserInfoAndContinue. A collision means the Google account already belongs to another
     * Firebase user, so the local database is deleted and that existing user is signed in instead.
     * Any other failure is only logged and the screen is left as it is.
     */
    private fun linkAnonymousAccount(currentUser: FirebaseUser, credential: AuthCredential) {
        currentUser.linkWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    viewModel.setRestoreEnabled(true)
                    updateSignInState()
                } else if (task.exception is FirebaseAuthUserCollisionException) {
                    viewModel.deleteDatabase()
                    signInWithGoogleCredential(credential)
                } else {
                    Timber.e("Unable to convert anonymous user to normal user.")
                }
            }
    }

    /**
     * A null user triggers an anonymous sign-in when online, or the no-internet screen when
     * offline. An existing anonymous user is reused without a new sign-in.
     */
    private fun continueAsGuest() {
        binding.progressBar.visibility = View.VISIBLE
        binding.continueAsGuestButton.visibility = View.GONE
        binding.signInWithGoogleButton.visibility = View.GONE

        when (val currentUser = mFirebaseAuth.currentUser) {
            null -> {
                // No user yet, sign in anonymously
                if (isOnline(this)) {
                    mFirebaseAuth.signInAnonymously()
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                Timber.i("Anonymous sign in is successful.")
                                // Calls updateUserInfoAndContinue directly because
                                // updateSignInState would show the buttons again for an anonymous
                                // user.
                                updateUserInfoAndContinue()
                            } else {
                                Timber.e(task.exception, "Unable to sign in anonymously.")
                                updateSignInState()
                            }
                        }
                } else {
                    showNoInternet()
                }
            }
            else -> if (currentUser.isAnonymous) {
                updateUserInfoAndContinue()
            }
        }
    }

    /**
     * With no user or an anonymous user, the two sign-in choices are shown again. Any other user
     * continues straight on, so a returning Google user skips the buttons.
     */
    private fun updateSignInState() {
        val user = mFirebaseAuth.currentUser
        when {
            user == null || user.isAnonymous -> {
                binding.signInWithGoogleButton.visibility = View.VISIBLE
                binding.continueAsGuestButton.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
                binding.loadingMessages.visibility = View.GONE
            }
            else -> {
                updateUserInfoAndContinue()
            }
        }
    }

    private fun setupGui() {
        binding.signInWithGoogleButton.setOnClickListener { startGoogleSignIn() }
        binding.continueAsGuestButton.setOnClickListener { continueAsGuest() }

        // Load remote config and default value
        lifecycleScope.launch {
            remoteConfigManager.fetchWithSettings()
            remoteConfigManager.setDefaults()
            val fetched = remoteConfigManager.fetchAndActivate()
            Timber.d("Firebase remote config fetch status: $fetched")

            // Check google play services here before do anything anonymously
            if (checkPlayServices()) {
                updateSignInState()
            }
        }
    }

    /**
     * The sign-in result comes back to onActivityResult under REQUEST_CODE_SIGNIN_OTHER.
     */
    private fun startGoogleSignIn() {
        if (isOnline(this)) {
            val intent = googleSignInClient.signInIntent
            startActivityForResult(intent, REQUEST_CODE_SIGNIN_OTHER)
        } else {
            showNoInternet()
        }
    }

    /**
     * Signs out the current user and clears the view model's preferences before signing in with
     * the credential, so the incoming account does not start with the previous user's session.
     */
    private fun signInWithGoogleCredential(credential: AuthCredential) {
        with(mFirebaseAuth) {
            signOut()
            viewModel.clearPreferences()
            signInWithCredential(credential)
                .addOnCompleteListener(this@SplashActivity) { task ->
                    if (task.isSuccessful) {
                        viewModel.setRestoreEnabled(true)
                        updateSignInState()
                    } else {
                        Timber.e("Unable to complete sign in with google.")
                    }
                }
        }
    }

    /**
     * A non-anonymous user with a backup goes to restore. The first time, a non-cancelable consent
     * dialog is shown; Continue stores the consent and opens restore, while Cancel disables
     * restore and opens the dashboard. Anonymous users, or users without a backup, go straight to
     * the dashboard. The !! relies on the caller having checked currentUser.
     */
    private fun startDashboard() {
        coroutineScope.launch {
            val isAnonymousUser = mFirebaseAuth.currentUser!!.isAnonymous
            if (viewModel.hasBackup() && !isAnonymousUser) {
                when (backupRestoreAgreeBeta.get()) {
                    false -> {
                        val continueLabel = getString(R.string.lbl_continue)
                        Dialogs.showTextDialog(
                            context = this@SplashActivity,
                            titleText = getString(R.string.backup),
                            messageText = getString(R.string.backup_restore_beta_message, continueLabel),
                            positiveButtonRes = R.string.lbl_continue,
                            negativeButtonRes = R.string.all_cancel,
                            cancelable = false,
                            callback = object : Dialogs.DialogCallback {
                                override fun onConfirm() {
                                    backupRestoreAgreeBeta.set(true)
                                    openRestoreActivity()
                                }

                                override fun onCancel() {
                                    // Launched on coroutineScope because startDashboardActivity is
                                    // a suspend function and the callback is not.
                                    coroutineScope.launch {
                                        viewModel.setRestoreEnabled(false)
                                        startDashboardActivity()
                                    }
                                }
                            }
                        )
                    }
                    else -> openRestoreActivity()
                }
            } else {
                startDashboardActivity()
            }
        }
    }

    /**
     * Migration runs for the current uid before leaving. Because it suspends, the activity may be
     * finishing when it returns, so the UI changes and navigation are skipped in that case.
     */
    private suspend fun startDashboardActivity() {
        val userId = mFirebaseAuth.currentUser!!.uid

        viewModel.performMigration(userId)

        // Make sure activity is not destroyed yet
        if (isFinishing.not()) {
            binding.progressBar.visibility = View.GONE
            binding.loadingMessages.visibility = View.GONE

            DashboardActivity.start(this)
            finish()
        }
    }

    private fun showNoInternet() {
        // make sure activity is not destroyed yet
        if (!isFinishing) {
            NoInternetActivity.launch(this)
        }
        // Finishes even when NoInternetActivity was not launched, so the splash always closes
        // here.
        finish()
    }

    private fun openRestoreActivity() {
        binding.loadingMessages.visibility = View.GONE
        RestoreActivity.start(this)
        finish()
    }

    /**
     * Returns early, with only the spinner showing, when there is no user. A guest has no Google
     * account, so their email and name stay as empty strings.
     */
    private fun updateUserInfoAndContinue() {
        binding.progressBar.visibility = View.VISIBLE
        binding.signInWithGoogleButton.visibility = View.GONE
        binding.continueAsGuestButton.visibility = View.GONE

        val currentUser = mFirebaseAuth.currentUser ?: return
        coroutineScope.launch {
            // Check if user had recently signed in
            var userEmail = ""
            var userName = ""
            val account = GoogleSignIn.getLastSignedInAccount(this@SplashActivity)
            Timber.i("User is already signed in.")
            if (account != null) {
                userEmail = account.email ?: ""
                userName = account.displayName ?: ""
            }
            val userId = currentUser.uid
            FirebaseCrashlytics.getInstance().setUserId(userId)

            // Rotate loading messages while the user information is updated
            lifecycleScope.launch {
                val messageList = resources.getStringArray(R.array.loading_messages)
                binding.loadingMessages.visibility = View.VISIBLE
                binding.loadingMessages.setFactory {
                    View.inflate(this@SplashActivity, R.layout.layout_loading_message, null)
                }
                while (true) {
                    val index = messageList.indices.random()
                    TransitionManager.beginDelayedTransition(binding.root)
                    binding.loadingMessages.setText(messageList[index])
                    delay(5000)
                }
            }

            viewModel.createOrUpdateUser(userId, userEmail, userName)

            // The user is checked again because createOrUpdateUser suspends and the user may have
            // been signed out in the meantime; with no user the splash just finishes.
            if (mFirebaseAuth.currentUser != null) {
                startDashboard()
            } else {
                finish()
            }
        }
    }

    /**
     * Only the Play services result with RESULT_OK and the Google sign-in result are handled here;
     * every other result goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_GOOGLE_PLAY_SERVICES && resultCode == RESULT_OK) {
            binding.progressBar.visibility = View.VISIBLE
            binding.errorText.visibility = View.GONE

            if (checkPlayServices()) {
                updateSignInState()
            }
        } else if (requestCode == REQUEST_CODE_SIGNIN_OTHER) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so that pending coroutines stop before the activity is
        // torn down.
        job.cancel()
        super.onDestroy()
    }

    override fun getScreenInfo(): ScreenInfo = ScreenInfo(
        screenName = SplashActivity::class.java.simpleName,
        className = getString(R.string.screen_splash)
    )

    companion object {
        private const val REQUEST_GOOGLE_PLAY_SERVICES = 4097
        private const val REQUEST_CODE_SIGNIN_OTHER = 4098

        fun start(context: Context) {
            val intent = Intent(context, SplashActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes the activities already in the task, so the
            // splash becomes the root and Back does not return to earlier screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }
}

/*
 * Finds a backup on Google Drive for the last signed-in Google account and lets the user restore
 * it or skip restoring. On creation the activity subscribes to the view model's UI state and
 * recoverable auth errors, then checks the account's Drive scopes and requests them if they are
 * missing. Once permission is granted and the device is online, it may build a Drive client,
 * depending on what the view model reports, and asks the view model to find the backup. Each
 * RestoreState then switches which views are visible, and Finished opens the dashboard. Permission
 * results come back through request code 1 or through recoveryLauncher, and both paths end in
 * onSignInResult.
 */
package com.calratix.scorer.backup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.activity.viewModels
import app.migration.Dialogs
import app.backup.RestoreState
import app.backup.RestoreViewModel
import app.backup2.DriveAddress
import app.contracts.OkResultContract
import app.databinding.ActivityRestoreBinding
import app.util.FileSizeRounder
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseActivity
import com.calratix.scorer.dashboard.DashboardActivity
import di.ViewModelFactory
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import network.isOnline
import app.screen.ScreenInfo
import org.ocpsoft.prettytime.PrettyTime

class RestoreActivity : BaseActivity() {

    companion object {
        /**
         * Uses a plain intent with no extras, so everything the screen shows comes from the
         * signed-in account and the view model.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, RestoreActivity::class.java))
        }
    }

    /**
     * Must be injected before viewModel is first read, because the viewModels delegate resolves
     * the factory lazily on that first access in observeViewModel.
     */
    @Inject lateinit var viewModelFactory: ViewModelFactory

    private lateinit var binding: ActivityRestoreBinding
    /**
     * Holds the skip confirmation dialog so it can be dismissed before a new one opens and in
     * onDestroy, keeping at most one open.
     */
    private var progressDialog: AlertDialog? = null

    private val viewModel: RestoreViewModel by viewModels { viewModelFactory }
    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires; the contract's Boolean result goes straight to onSignInResult.
     */
    private val recoveryLauncher = registerForActivityResult(OkResultContract()) { result ->
        onSignInResult(result)
    }

    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(
            screenName = RestoreActivity::class.java.simpleName,
            className = getString(R.string.title_restore_activity)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRestoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after binding is assigned, because every state handler writes to binding and would
        // fail on an uninitialized lateinit.
        observeViewModel()
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        progressDialog?.dismiss()
        super.onDestroy()
    }

    private fun observeViewModel() {
        viewModel.getUiState().observe(this) { handleState(it) }
        viewModel.getError().observe(this) { handleRecoverableError(it) }
        // Called on every onCreate, so a recreated activity checks permissions and searches for
        // the backup again.
        checkAndRestore()
    }

    private fun checkAndRestore() {
        if (hasDrivePermissions()) {
            // Clears any earlier skip before a new restore attempt begins.
            viewModel.setRestoreSkipped(false)
            startRestore()
        } else {
            requestDrivePermissions()
        }
    }

    /**
     * Each branch sets its own visibilities, so the screen reflects only the latest state;
     * Finished leaves this screen entirely.
     */
    private fun handleState(state: RestoreState) {
        when (state) {
            RestoreState.Searching -> showMessage(R.string.restore_finding_backup)
            is RestoreState.NoBackup -> showMessage(R.string.restore_no_backup_found)
            is RestoreState.BackupFound -> showBackupFound(state)
            is RestoreState.Downloading -> showProgress(state)
            is RestoreState.Error -> showError(state)
            RestoreState.Finished -> openDashboard()
            else -> TODO("Not implemented")
        }
    }

    private fun showProgress(state: RestoreState.Downloading) {
        // Hide everything else
        binding.restoreButton.visibility = View.GONE
        binding.skipButton.visibility = View.GONE
        binding.information1Text.visibility = View.GONE
        binding.deleteNoteText.visibility = View.GONE
        binding.information2Text.visibility = View.GONE

        // Show progress bar
        binding.downloadProgress.visibility = View.VISIBLE
        binding.downloadingText.visibility = View.VISIBLE
        // Indeterminate mode replaces the byte counts with a generic restoring message.
        binding.downloadProgress.isIndeterminate = state.isIndeterminate
        if (!state.isIndeterminate) {
            binding.downloadProgress.max = 100
            // progress is read as a fraction: 0.456 becomes 45.6 and toInt truncates it to 45,
            // matching max = 100.
            val percent = (state.progress * 100).toInt()
            binding.downloadProgress.progress = percent
            // Shows downloaded and total sizes, formatted by Android's Formatter, alongside the
            // same truncated percent shown on the bar.
            binding.downloadingText.text =
                getString(R.string.backup_downloading_description,
                          Formatter.formatFileSize(this, state.downloadedBytes),
                          Formatter.formatFileSize(this, state.totalBytes),
                          percent)
        } else {
            binding.downloadingText.text = getString(R.string.backup_restoring)
        }
    }

    private fun showError(state: RestoreState.Error) {
        // Codes with no branch leave the views as they are.
        when (state.code) {
            // No internet
            1 -> {
                binding.progressBar.visibility = View.GONE
                binding.progressMessageText.visibility = View.GONE
                binding.container.visibility = View.GONE
                binding.errorLayout.visibility = View.GONE
                binding.noInternetLayout.visibility = View.VISIBLE
            }
            // Code 2 reuses the error layout with the generic unknown-error text.
            2 -> {
                binding.progressBar.visibility = View.GONE
                binding.progressMessageText.visibility = View.GONE
                binding.container.visibility = View.GONE
                binding.noInternetLayout.visibility = View.GONE
                binding.errorLayout.visibility = View.VISIBLE

                binding.errorMessageText.setText(R.string.all_unknown_error)
            }
            // Codes 3 and 4 share one layout and one message.
            3, 4 -> {
                binding.progressBar.visibility = View.GONE
                binding.progressMessageText.visibility = View.GONE
                binding.container.visibility = View.GONE
                binding.noInternetLayout.visibility = View.GONE
                binding.errorLayout.visibility = View.VISIBLE

                binding.errorMessageText.setText(R.string.all_google_drive_auth_error)
            }
        }
    }

    private fun showBackupFound(state: RestoreState.BackupFound) {
        // PrettyTime yields a relative phrase in English whatever the device locale.
        val dateFormat = PrettyTime(Locale.ENGLISH)

        binding.progressBar.visibility = View.GONE
        binding.progressMessageText.visibility = View.GONE
        binding.container.visibility = View.VISIBLE
        binding.information1Text.visibility = View.VISIBLE
        binding.deleteNoteText.visibility = View.VISIBLE
        binding.information2Text.visibility = View.VISIBLE
        binding.noInternetLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE
        binding.backupAccountText.visibility = View.VISIBLE
        binding.restoreButton.visibility = View.VISIBLE
        binding.skipButton.visibility = View.VISIBLE
        binding.downloadProgress.visibility = View.GONE
        binding.downloadingText.visibility = View.GONE

        // The size is formatted once and reused in both the size label and the second information
        // text, so they always agree.
        val formattedBackupSize = Formatter.formatFileSize(this, FileSizeRounder.round(state.file.getSize()))
        binding.backupSizeText.text = getString(R.string.backup_size, formattedBackupSize)
        // createdTime.value is passed to Date as milliseconds since the epoch.
        binding.backupTimeText.text = dateFormat.format(Date(state.file.createdTime.value))
        val driveName = getString(R.string.google_drive)
        binding.information1Text.text = getString(R.string.restore_now_or_never, driveName)
        binding.information2Text.text = getString(R.string.restore_some_data_needs_to_be_downloaded,
                                                  formattedBackupSize)

        val account = GoogleSignIn.getLastSignedInAccount(this)
        // Without a signed-in account the label falls back to the bare Drive name.
        if (account == null) binding.backupAccountText.text = driveName
        else binding.backupAccountText.text =
            getString(R.string.backup_restore_account, account.email)

        // The listener is set again for each BackupFound, so a click always acts on the most
        // recently found file.
        binding.restoreButton.setOnClickListener { onRestoreClicked(state) }
    }

    private fun onRestoreClicked(state: RestoreState.BackupFound) {
        // Offline clicks go through the view model as a network error, which comes back as error
        // code 1 through the state observer.
        if (isOnline(this)) viewModel.handleState(state)
        else viewModel.showNetworkError()
    }

    private fun showMessage(@StringRes messageResId: Int) {
        binding.progressBar.visibility = View.VISIBLE
        binding.progressMessageText.visibility = View.VISIBLE
        binding.container.visibility = View.GONE
        binding.noInternetLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE
        binding.progressMessageText.text = getString(messageResId)
    }

    /**
     * The view argument is ignored; the click only opens the confirmation dialog.
     */
    fun onSkipClicked(view: View) = showSkipDialog()

    private fun showSkipDialog() {
        progressDialog?.dismiss()
        // Only confirming calls skipRestore; cancelling just closes the dialog and leaves the
        // backup screen as it was.
        progressDialog = Dialogs.showResDialogWithButtons(this,
                                                          R.string.restore_skip_title,
                                                          R.string.restore_skip_description,
                                                          R.string.restore_skip,
                                                          R.string.all_cancel,
                                                          false,
                                                          object : Dialogs.DialogCallback {
                                                              override fun onConfirm() = viewModel.skipRestore()
                                                          })
    }

    private fun hasDrivePermissions(): Boolean {
        // With no signed-in account the activity closes itself and reports no permission.
        val account = GoogleSignIn.getLastSignedInAccount(this) ?: run {
            finish()
            return false
        }
        // True only when the account holds all five scopes, the three sign-in scopes plus the two
        // Drive scopes.
        return GoogleSignIn.hasPermissions(account, Scope("email"),
                                           Scope("profile"),
                                           Scope("openid"),
                                           Scope("https://www.googleapis.com/auth/drive.appdata"),
                                           Scope("https://www.googleapis.com/auth/drive.file"))
    }

    @Suppress("DuplicatedCode")
    private fun requestDrivePermissions() {
        // The request code 1 passed below must match the check in onActivityResult.
        val account = GoogleSignIn.getLastSignedInAccount(this)
        // Request code 1 is handled in onActivityResult
        GoogleSignIn.requestPermissions(this, 1,
                                        account,
                                        Scope("email"),
                                        Scope("profile"),
                                        Scope("openid"),
                                        Scope("https://www.googleapis.com/auth/drive.appdata"),
                                        Scope("https://www.googleapis.com/auth/drive.file"))
    }

    private fun onSignInResult(granted: Boolean) {
        if (granted) {
            // Mirrors checkAndRestore's success path, so a granted permission starts the same
            // restore flow.
            viewModel.setRestoreSkipped(false)
            startRestore()
        } else viewModel.showGenericError()
    }

    /**
     * The exception carries an intent that lets the user fix the auth problem; its result returns
     * through recoveryLauncher.
     */
    private fun handleRecoverableError(e: UserRecoverableAuthIOException) =
        recoveryLauncher.launch(e.intent)

    private fun startRestore() {
        // The network check comes first, so an offline device never builds a client or starts a
        // search.
        if (!isOnline(this)) {
            viewModel.showNetworkError()
            return
        }
        if(viewModel.isDriveReady()) {
            val account = GoogleSignIn.getLastSignedInAccount(this) ?: run {
                finish()
                return
            }

            // The credential asks only for the two Drive scopes, not the sign-in scopes checked
            // earlier.
            val credential = GoogleAccountCredential.usingOAuth2(this,
                                                           setOf("https://www.googleapis.com/auth/drive.appdata",
                                                                 "https://www.googleapis.com/auth/drive.file")
            )
            credential.selectedAccount = account.account
            val drive = Drive.Builder(NetHttpTransport(),
                                      GsonFactory(),
                                      credential
            )
                .setRootUrl(DriveAddress.rootUrl(this))
                .setApplicationName(getString(R.string.app_name))
                .build()
            viewModel.initDrive(drive)
        }
        // Runs whether or not a new client was built above.
        viewModel.findBackup()
    }

    fun onRetryClicked(view: View) {
        // Retry repeats the whole permission check, so a revoked scope is requested again.
        checkAndRestore()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 1 is the permission request from requestDrivePermissions; RESULT_OK counts as
        // granted.
        if (requestCode == 1) {
            onSignInResult(resultCode == RESULT_OK)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun openDashboard() {
        DashboardActivity.start(this)
        // Finishing means Back from the dashboard does not return to the restore screen.
        finish()
    }
}

/*
 * Shows the last backup's time, size and account, and starts, follows and cancels a BackupService
 * run. Tapping the backup button checks for a metered network, may ask for confirmation, then
 * starts the service in the foreground and binds to it. Once bound, the binder's state LiveData is
 * forwarded into connectionState, and its observer drives the UI. Progress and waiting states show
 * the progress bar, while Idle and Finished unbind and restore the button. serviceBound guards
 * every use of mBackupService, because that field is assigned only when a binding connects.
 */
package com.calratix.scorer.backup

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.text.format.Formatter
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.calratix.scorer.R
import com.calratix.scorer.backup.services.BackupService
import com.calratix.scorer.base.BaseActivity
import app.backup2.BackupState
import app.databinding.ActivityBackupBinding
import app.migration.Dialogs
import kotlinx.coroutines.launch
import app.screen.ScreenInfo
import network.isNetworkMetered
import org.ocpsoft.prettytime.PrettyTime
import preferences.LongPreference
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named

/**
 * A screen that backs up the app's data to Google Drive.
 */
class BackupActivity : BaseActivity() {
    /**
     * Inflated in onCreate before setupViews, so every view access here depends on onCreate having
     * run.
     */
    private lateinit var binding: ActivityBackupBinding
    /**
     * Set in setupViews and refreshed after the permission request returns RESULT_OK.
     */
    private var signedInAccount: GoogleSignInAccount? = null

    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private var dialog: AlertDialog? = null

    /**
     * Epoch milliseconds of the last backup; zero or less is shown as the placeholder.
     */
    @Inject
    @field:Named("BACKUP_LOCAL_TIME")
    lateinit var backupTime: LongPreference

    /**
     * Size of the last backup in bytes; zero or less is shown as the placeholder.
     */
    @Inject
    @field:Named("BACKUP_SIZE")
    lateinit var backupSize: LongPreference

    /**
     * Assigned only in onServiceConnected; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBackupService: BackupService
    private var serviceBound = false

    override fun getScreenInfo(): ScreenInfo =
        ScreenInfo(
            BackupActivity::class.java.simpleName,
            getString(R.string.title_backup_activity)
        )

    private fun requestDrivePermission(account: GoogleSignInAccount) {
        // Request code 1 here is the one onActivityResult checks for.
        GoogleSignIn.requestPermissions(
            this,  // your activity
            1,
            account,
            Scope("email"),
            Scope("profile"),
            Scope("openid"),
            Scope("https://www.googleapis.com/auth/drive.appdata"),  // permission to access app data folder
            Scope("https://www.googleapis.com/auth/drive.file")  // permission to file in drive
        )
    }

    /**
     * Defines callbacks for service binding, passed to bindService().
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Bound to BackupService: forward its state and keep the service instance.
            val binder: BackupService.BackupBinder =
                service as BackupService.BackupBinder
            // Removing first avoids the IllegalArgumentException MediatorLiveData throws when a
            // source already added is added again with a different observer, which happens when
            // the same binder reconnects.
            connectionState.removeSource(binder.stateLiveData)
            connectionState.addSource(binder.stateLiveData) { connectionState.value = it }
            mBackupService = binder.message
            serviceBound = true
            // Refreshes at once so the screen reflects the current run without waiting for the
            // next state change.
            updateProgressUi()
        }

        // Android calls this only when the connection is lost unexpectedly, not after
        // unbindService.
        override fun onServiceDisconnected(className: ComponentName) {
            serviceBound = false
            resetUi()
        }
    }

    /**
     * Outlives individual bindings; it is observed from onStart with this activity as owner, so
     * updates stop after onStop.
     */
    private val connectionState =
        MediatorLiveData<BackupState>()
    private val connectionObserver =
        Observer<BackupState> { state ->
            handleConnectionState(
                state
            )
        }

    /**
     * runOnUiThread runs at once when already on the main thread. States other than these four are
     * ignored.
     */
    private fun handleConnectionState(state: BackupState) {
        if (state == BackupState.Idle) runOnUiThread { this.onIdleState() }
        else if (state == BackupState.Finished) runOnUiThread { this.onFailedState() }
        else if (state is BackupState.ProgressChange) runOnUiThread { this.onProgressState() }
        else if (state == BackupState.Waiting) runOnUiThread { this.onWaitingState() }
    }

    private fun onIdleState() {
        // Guarded because unbindService throws IllegalArgumentException for a connection that is
        // not bound.
        if (serviceBound) {
            unbindService(serviceConnection)
        }
        serviceBound = false
        resetUi()
    }

    private fun onFailedState() {
        if (serviceBound) {
            unbindService(serviceConnection)
        }
        serviceBound = false
        resetUi()
    }

    private fun onProgressState() {
        updateProgressUi()
    }

    private fun onWaitingState() {
        updateProgressUi()
    }

    /**
     * Empties the progress text and re-reads the stored time and size, which the service may have
     * updated.
     */
    private fun resetUi() {
        binding.backupContent.backupButton.visibility = View.VISIBLE
        binding.backupContent.progressContainer.visibility = View.GONE
        binding.backupContent.backupDescription.text = ""
        updateBackupInfo()
    }

    /** Determines if the service is running.  */
    @Suppress("DEPRECATION")
    private val isServiceRunning: Boolean
        get() {
            // Since Android 8, getRunningServices returns only the caller's own services, which is
            // enough to find BackupService by class name.
            val manager =
                getSystemService(ACTIVITY_SERVICE) as ActivityManager
            for (service: ActivityManager.RunningServiceInfo in manager.getRunningServices(
                Int.Companion.MAX_VALUE
            )) {
                if (service.service.className == BackupService::class.java.getName()) {
                    return true
                }
            }
            return false
        }

    private fun onStopBackupClicked() {
        // Does nothing when not bound; the call runs in lifecycleScope, so it is cancelled if the
        // activity is destroyed first.
        if (serviceBound) lifecycleScope.launch { mBackupService.stopServiceWithReason(BackupService.StopReason.CancelReason) }
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val account: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(this)
        // Without an account, setupViews returns before any click listener is set.
        if (account == null) {
            // No signed-in Google account
            finish()
            return
        } else {
            binding.backupContent.backupButton.setOnClickListener { _: View? -> startBackupOrConfirm() }
            binding.backupContent.stopBackupButton.setOnClickListener { _: View? -> onStopBackupClicked() }
            signedInAccount = account
            // Only this intent action asks for the Drive scopes; a plain start skips the request.
            if (intent.action
                == "ACTION_ASK_GOOGLE_DRIVE_PERMISSION"
            ) {
                requestDrivePermission(account)
            }
            updateBackupInfo()
        }
    }

    private fun updateProgressUi() {
        if (serviceBound) {
            // State 4 leaves the UI untouched, and state 1 makes the bar indeterminate.
            if (mBackupService.state != 4) {
                binding.backupContent.backupDescription.text = mBackupService.notificationText
                binding.backupContent.backupProgress.isIndeterminate =
                    mBackupService.state == 1
                binding.backupContent.backupProgress.progress = mBackupService.progress

                binding.backupContent.backupButton.visibility = View.GONE
                binding.backupContent.progressContainer.visibility = View.VISIBLE
            }
        }
    }

    private fun showCellularDialog() {
        // Only the confirm callback starts the service; the other button just closes the dialog.
        dialog = Dialogs.showResDialogWithButtons( this,
            R.string.backup_over_cellular,
            R.string.backup_over_cellular_description,
            R.string.backup_anyway,
            R.string.backup_not_now,
            true,
            object : Dialogs.DialogCallback {
                override fun onConfirm() {
                    startBackupService()
                }
            })
    }

    private fun startBackupService() {
        val intent: Intent = Intent(this, BackupService::class.java)
        // ContextCompat picks startForegroundService on API 26 and later, so the service keeps
        // running after onStop unbinds.
        ContextCompat.startForegroundService(this, intent)
        bindService(intent, serviceConnection, BIND_AUTO_CREATE)
    }

    private fun startBackupOrConfirm() {
        // On a metered network the dialog decides, so this branch never starts the service
        // directly.
        if (isNetworkMetered(this)) {
            showCellularDialog()
            return
        } else {
            startBackupService()
        }
    }

    /**
     * PrettyTime formats relative to now, so a backup stored three hours ago shows as "3 hours
     * ago".
     */
    private fun updateBackupInfo() {
        val format = PrettyTime(Locale.ENGLISH)
        val noBackupString = getString(R.string.backup_placeholder)
        val clickToAdd = getString(R.string.backup_click_here_to_add)
        var account: String = clickToAdd
        val timeInMillis: Long = backupTime.get()
        val time: String? =
            if (timeInMillis > 0) format.format(Date(timeInMillis)) else noBackupString
        binding.backupContent.lastBackupTime.text =
            getString(R.string.backup_time, time)

        val sizeInBytes = backupSize.get()
        val size = if (sizeInBytes > 0) Formatter.formatFileSize(this, sizeInBytes) else noBackupString
        binding.backupContent.lastBackupSize.text =
            getString(R.string.backup_size, size)

        // Show the signed-in user's e-mail; anonymous users see the add-account hint
        val currentUser: com.google.firebase.auth.FirebaseUser? =
            mFirebaseAuth.currentUser
        // A null user or a null e-mail keeps the add-account hint.
        if (currentUser != null) {
            val userAccount: String? =
                if (currentUser.isAnonymous) clickToAdd else currentUser.getEmail()
            if (userAccount != null) {
                account = userAccount
            }
        }

        binding.backupContent.googleAccountValue.text = account
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code or result code falls through to the superclass.
        if ((requestCode == 1) && (resultCode == RESULT_OK)) {
            signedInAccount = GoogleSignIn.getLastSignedInAccount(this)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBackupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onDestroy() {
        // Dismissing here keeps a showing dialog from leaking the destroyed activity's window.
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Observing must come before binding so the first forwarded state reaches the UI.
        connectionState.observe(this, connectionObserver)
        // Rebinds only to a run already in progress, so opening the screen never starts a backup.
        if (isServiceRunning) {
            val intent: Intent = Intent(this, BackupService::class.java)
            bindService(intent, serviceConnection, BIND_AUTO_CREATE)
        }
    }

    override fun onStop() {
        super.onStop()

        // Unbinding does not stop a service that was started with startForegroundService.
        if (serviceBound) {
            unbindService(serviceConnection)
            serviceBound = false
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BackupActivity::class.java))
        }
    }
}

/*
 * Sets up the backup and restore tests: one local Drive server process per test, whose address
 * goes into the app's Drive address preference, a fresh account per test, and helpers that drive
 * Robolectric screens, dialogs, the network and the backup service. Test classes extend
 * DriveTestBase, which prepares the app before each test and signs out and stops the server after
 * it. Each test calls startDrive itself before it reads drive. The screen helpers chain:
 * signInFromSplash, restoreOffered and signInToDashboard reach the dashboard, and settingsRow and
 * follow go on from there.
 */
package com.calratix.scorer.backup

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.backup2.DriveAddress
import app.settings.ui.SettingsFragment
import com.calratix.scorer.GoogleSignInHost
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.backup.services.BackupService
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.data.db.AppDbHelper
import com.calratix.scorer.data.db.ScorerDao
import com.calratix.scorer.models.Team
import com.calratix.scorer.splash.SplashActivity
import com.google.firebase.auth.FirebaseAuth
import database.DbHelperDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.time.Duration
import java.util.Base64
import java.util.UUID

/**
 * The Drive server of `stubs/drive-server`, started for one test on a free port, with the app's Drive
 * address setting pointed at it; [latencyMs] delays each answer as a slow network would.
 */
class DriveServerProcess(latencyMs: Long = 0) {
    /**
     * A new temporary directory for each instance. The server keeps its data in the data subfolder
     * and the log sits beside it, so stop removes both at once.
     */
    val dataDir: File = Files.createTempDirectory("drive-server").toFile()
    /**
     * Takes the server's standard output and error together. init polls this file to learn when
     * the server is up and which port it took.
     */
    private val log = File(dataDir, "server.log")
    /**
     * Runs the current JVM's own launcher on the single Java source file; `command().get()` throws
     * if the platform cannot report that executable. Port "0" is passed and the real port is read
     * back from the log.
     */
    private val process = ProcessBuilder(
        ProcessHandle.current().info().command().get(), "stubs/drive-server/DriveServer.java",
        "0", File(dataDir, "data").path, "--latency-ms", latencyMs.toString()
    ).redirectErrorStream(true).redirectOutput(log).start()
    /**
     * Set once in init. It ends in a slash so that request paths such as upload/drive/v3/files can
     * be appended directly.
     */
    val rootUrl: String

    init {
        // Polls the log every 50 ms for up to 30 s. It fails early, with the log text in the
        // message, as soon as the process exits or the deadline passes.
        val end = System.currentTimeMillis() + 30_000
        while (!log.readText().contains("listening on port")) {
            check(process.isAlive && System.currentTimeMillis() < end) { "the Drive server did not start: ${log.readText()}" }
            Thread.sleep(50)
        }
        rootUrl = "http://localhost:" + log.readLines().first { it.contains("listening") }.substringAfterLast(' ') + "/"
        // commit writes synchronously, so the new root URL is stored before any screen of the test
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(DriveAddress.PREFERENCES, 0).edit()
            .putString(DriveAddress.KEY_ROOT_URL, rootUrl).commit()
    }

    /** The contents of the files the server holds for [email]. */
    fun files(email: String): List<File> = File(dataDir, "data/$email").listFiles { f -> f.name.endsWith(".bin") }.orEmpty().toList()

    /** Stores [bytes] as a backup of [email]'s app data, as the app's upload does from another phone. */
    fun putBackup(email: String, bytes: ByteArray, createdTime: String) {
        // Sends one request with the body, a bearer token for the account and any extra headers.
        // Reading responseCode completes the exchange, and the check throws unless the answer is
        // 200.
        fun call(url: String, method: String, headers: Map<String, String>, body: ByteArray): HttpURLConnection =
            (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = method
                doOutput = true
                setRequestProperty("Authorization", "Bearer " + token(email))
                headers.forEach { (k, v) -> setRequestProperty(k, v) }
                outputStream.use { it.write(body) }
                check(responseCode == 200) { "$method $url: $responseCode" }
            }
        // Names the file after the app's database file, which BackupTest compares by length, and
        // sets the createdTime that the tests use to tell older backups from newer ones.
        val metadata = JSONObject().put("name", "cricket-scorer-db").put("createdTime", createdTime)
            .put("parents", org.json.JSONArray().put("appDataFolder"))
        // A resumable upload in two steps. The POST carries the metadata and declares the byte
        // count, and its Location header gives the session URL. The PUT then sends every byte in
        // one range, for example "bytes 0-4999/5000" for 5000 bytes.
        val session = call(rootUrl + "upload/drive/v3/files?uploadType=resumable", "POST",
            mapOf("Content-Type" to "application/json", "X-Upload-Content-Length" to "${bytes.size}"), metadata.toString().toByteArray())
        call(session.getHeaderField("Location"), "PUT", mapOf("Content-Range" to "bytes 0-${bytes.size - 1}/${bytes.size}"), bytes)
    }

    /**
     * Builds the token from a fixed prefix and the unpadded URL-safe Base64 of a JSON object
     * holding the email and the two Drive scopes. Nothing signs it.
     */
    private fun token(email: String): String {
        val claims = JSONObject().put("email", email)
            .put("scope", "https://www.googleapis.com/auth/drive.appdata https://www.googleapis.com/auth/drive.file")
        return "standin." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toString().toByteArray())
    }

    fun stop() {
        process.destroy()
        process.waitFor()
        dataDir.deleteRecursively()
    }
}

/**
 * Where each test of this area starts: the app as a device gives it, a Google account no test used
 * before, and the Drive server once the test starts it; afterwards the account is signed out of the
 * device and the server stopped.
 */
abstract class DriveTestBase {
    /**
     * JUnit creates a new instance for every test method, so each test gets its own account.
     */
    protected val email = BackupHost.newAccount()
    private var server: DriveServerProcess? = null
    /**
     * Throws a NullPointerException if a test reads it before calling startDrive.
     */
    protected val drive: DriveServerProcess get() = server!!

    /**
     * Tests call this from their body, which runs after prepareApp, so the address preference it
     * writes comes after TestHost.prepare.
     */
    protected fun startDrive(latencyMs: Long = 0) {
        server = DriveServerProcess(latencyMs)
    }

    @Before
    fun prepareApp() {
        TestHost.prepare()
    }

    /**
     * The safe call skips stopping the server when the test never started one.
     */
    @After
    fun signOutAndStopDrive() {
        GoogleSignInHost.signOut()
        server?.stop()
    }
}

/**
 * Android's part in running BackupService: the service is there when the backup screen binds it, and
 * gets the screen's start intent as a start command.
 */
class BackupServiceHost(app: Application) {
    /**
     * The service is created but not started; startRequested delivers the start command later.
     */
    val controller: ServiceController<BackupService> = Robolectric.buildService(BackupService::class.java).create()
    private val shadowApp = shadowOf(app)

    init {
        // Registers the binder of this very service instance, so a bindService call for
        // BackupService's component connects to the service the test holds.
        shadowApp.setComponentNameAndServiceForBindService(
            ComponentName(app, BackupService::class.java), controller.get().onBind(Intent())
        )
        // Empties the queue of started and bound services when the host is built. startRequested
        // therefore sees only the requests made after construction, which is why tests build the
        // host before clicking backup.
        startsAndBinds()
    }

    /** The services asked for since the last look, started or bound (Robolectric keeps both). */
    private fun startsAndBinds() = generateSequence { shadowApp.nextStartedService }.toList()

    /** Delivers the start the screen asked for; false when it asked for none. */
    fun startRequested(): Boolean {
        // Each call drains the whole queue and keeps only the first intent naming BackupService. A
        // second call returns false unless the screen has asked again. startCommand passes flags 0
        // and start id 1.
        val intent = startsAndBinds().firstOrNull { it.component?.className == BackupService::class.java.name } ?: return false
        controller.withIntent(intent).startCommand(0, 1)
        return true
    }
}

object BackupHost {
    /**
     * A getter, not a stored value, because Robolectric gives each test a new Application while
     * this object lives for the whole JVM.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * A Google account no test used before: the Firebase Auth stand-in remembers for the whole JVM
     * which user each account was linked to, as Firebase's server does.
     */
    fun newAccount() = "ann.${UUID.randomUUID().toString().take(8)}@example.com"

    /** The app's database, opened the way the app opens it, for one look or write. */
    fun <T> database(block: suspend ScorerDao.() -> T): T = runBlocking(Dispatchers.IO) {
        // Opens a new helper for each call and blocks the caller on the IO dispatcher. The finally
        // closes the database even when the block throws.
        val helper = AppDbHelper(app)
        try {
            DbHelperDelegate(helper).block()
        } finally {
            helper.closeDatabase()
        }
    }

    fun saveTeam(name: String) = database {
        // The id is "Team-" plus the name, so saving the same name twice targets one record. The
        // owner is the current Firebase user, so a user must be signed in first or the `!!`
        // throws.
        updateTeam(Team().apply { documentId = "Team-$name"; this.name = name; ownerId = FirebaseAuth.getInstance().currentUser!!.uid })
    }

    /**
     * Lists only the teams owned by the current user's uid.
     */
    fun teamNames(): List<String?> = database { getTeams(FirebaseAuth.getInstance().currentUser!!.uid).map { it.name } }

    /** The device's network: [type] (`ConnectivityManager.TYPE_*`) connected, or none. */
    @Suppress("DEPRECATION")
    fun network(type: Int?) {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // A null type clears the active network info. Otherwise the network is reported as
        // connected and available, for example with ConnectivityManager.TYPE_WIFI.
        connectivity.setActiveNetworkInfo(type?.let { ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, true) })
    }

    /** Runs the main looper [seconds] ahead, as the time a screen waits passing. */
    fun passTime(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun <T : Activity> follow(from: Activity, screen: Class<T>): T {
        // Waits until the activity has started another, then takes that intent off the queue, so
        // each start can be followed only once. The started screen is built from that same intent
        // and taken through setup.
        TestHost.waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component!!.className == screen.name) { "${screen.simpleName} expected, ${intent.component} started" }
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    fun click(activity: Activity, id: Int) {
        // Waits until the view is shown, because screens reveal buttons after work that runs
        // later.
        TestHost.waitUntil { activity.findViewById<View>(id)?.isShown == true }
        activity.findViewById<View>(id)!!.performClick()
        TestHost.waitUntil { true }
    }

    /**
     * Throws if the view is not on the screen.
     */
    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id)!!.text.toString()

    /** Clicks [which] button of the dialog on screen; gives back its message. */
    fun answerDialog(which: Int): String {
        // The cast needs an androidx AlertDialog. The message is read before the click, since the
        // click can dismiss the dialog.
        TestHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        dialog.getButton(which).performClick()
        TestHost.waitUntil { true }
        return message
    }

    /** From the splash, as a guest already or not: "Sign in with Google", then [email] is picked. */
    fun signInFromSplash(email: String, splash: SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()): SplashActivity {
        // Pass an existing splash to try again on the same screen, for example after a cancelled
        // sign-in.
        click(splash, R.id.btnSignInWithGoogle)
        GoogleSignInHost.signIn(splash, email, "Ann Bowler")
        return splash
    }

    /**
     * The splash's way on for a Google account: the beta notice (agreed), then the restore screen,
     * which asks for the Drive permissions, granted.
     */
    fun restoreOffered(splash: SplashActivity, email: String): RestoreActivity {
        // The positive button agrees to the beta notice.
        answerDialog(DialogInterface.BUTTON_POSITIVE)
        val restore = follow(splash, RestoreActivity::class.java)
        // This second sign-in passes no display name.
        GoogleSignInHost.signIn(restore, email)
        return restore
    }

    /** A new Google account's way from the splash to the dashboard: no backup is found on Drive. */
    fun signInToDashboard(email: String): DashboardActivity {
        val restore = restoreOffered(signInFromSplash(email), email)
        // Waits for the no-backup message, then lets 2 s of main-looper time pass before expecting
        // the dashboard to start.
        TestHost.waitUntil { text(restore, R.id.tvProgressMessage) == app.getString(R.string.restore_no_backup_found) }
        passTime(2)
        return follow(restore, DashboardActivity::class.java)
    }

    /** Opens the dashboard's settings and clicks the row titled [title] (its button, if it has one). */
    fun settingsRow(dashboard: DashboardActivity, title: Int) {
        // Opens settings through the options item, then waits for the fragment's view to exist.
        dashboard.onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
        TestHost.waitUntil { dashboard.supportFragmentManager.findFragmentByTag(SettingsFragment.TAG)?.view != null }
        val list = dashboard.supportFragmentManager.findFragmentByTag(SettingsFragment.TAG)!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_view_menu_fragment)!!.apply { measure(0, 0); layout(0, 0, 1080, 5000) }
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_view_setting_item_title)!!.text == app.getString(title) }
        (row.findViewById<View>(R.id.button_logout) ?: row.findViewById(R.id.button_login_with_google) ?: row).performClick()
        TestHost.waitUntil { true }
    }
}

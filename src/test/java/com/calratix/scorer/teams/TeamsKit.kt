/*
 * Helpers the teams tests share to work the teams page, the team details screen and the add/update
 * player screen under Robolectric, and to read or write the store directly. Screens are chained by
 * hand: each helper takes the intent the previous activity started from its shadow and builds the
 * next activity from it. A helper that opens a screen must therefore run after the click that
 * starts it. List helpers first lay the RecyclerView out at a fixed size so its rows exist as
 * child views to read and click.
 */
package com.calratix.scorer.teams

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.players.TeamsFragment
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.data.db.AppDbHelper
import com.calratix.scorer.players.AddUpdatePlayerActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import database.DbHelperDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** Steps through the teams and players screens as a user would, and a look at what is stored. */
object TeamsKit {
    /**
     * Kept together with the Application it was built for, since Robolectric gives each test a new
     * application. A later test then gets a helper over its own database, not the last test's.
     */
    private var store: Pair<Application, DbHelperDelegate>? = null
    /**
     * Throws if no user is signed in, so it can only be used once a user has signed in.
     */
    val uid: String get() = FirebaseAuth.getInstance().currentUser!!.uid

    /** Reads or writes through the app's data layer, as di/AppModule builds it, over the test's database file. */
    fun <T> stored(read: suspend DbHelperDelegate.() -> T): T {
        val app = RuntimeEnvironment.getApplication()
        val dao = store?.takeIf { it.first === app }?.second ?: DbHelperDelegate(AppDbHelper(app)).also { store = app to it }
        // Runs the suspend block on the IO dispatcher and blocks the test thread until it returns,
        // so callers get its result or its exception directly.
        return runBlocking(Dispatchers.IO) { dao.read() }
    }

    fun openTeamsPage(dashboard: DashboardActivity): TeamsFragment {
        dashboard.findViewById<BottomNavigationView>(R.id.bnDashboard)!!.selectedItemId = R.id.navigation_teams
        TestHost.waitUntil { dashboard.supportFragmentManager.fragments.any { it is TeamsFragment && it.isResumed } }
        return dashboard.supportFragmentManager.fragments.first { it is TeamsFragment } as TeamsFragment
    }

    fun rows(list: RecyclerView): List<View> {
        // A height spec of 0 is UNSPECIFIED with size 0. The layout then gives the list 1080 ×
        // 5000 pixels, so only rows that fit in that height are laid out and returned, in screen
        // order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Rows with no TextView of nameId are skipped, not treated as a failure.
     */
    fun names(list: RecyclerView, nameId: Int): List<String> =
        rows(list).mapNotNull { it.findViewById<TextView>(nameId)?.text?.toString() }

    /**
     * Throws NoSuchElementException when no laid-out row shows name.
     */
    fun row(list: RecyclerView, nameId: Int, name: String): View =
        rows(list).first { it.findViewById<TextView>(nameId)?.text == name }

    fun teamsList(page: TeamsFragment): RecyclerView = page.requireView().findViewById(R.id.rcvTeams)!!

    fun teamNames(page: TeamsFragment) = names(teamsList(page), R.id.text_view_team_item_name)

    fun latestDialog(): AlertDialog {
        TestHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The cast throws if the latest dialog is not an AlertDialog.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Types [text] into the name field of the latest dialog and presses its confirming button. */
    fun answerNameDialog(text: String): Dialog {
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.edit_text_teams_team_name)!!.setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestHost.waitUntil { true }
        // The dialog is returned even if it stays open, so a caller can check that a name was
        // refused.
        return dialog
    }

    fun addTeam(page: TeamsFragment, name: String) {
        page.requireView().findViewById<View>(R.id.fbAddTeam)!!.performClick()
        answerNameDialog(name)
        // The add counts as done only when the name shows in the list.
        TestHost.waitUntil { teamNames(page).contains(name) }
    }

    /** Opens the team's details from its row on the teams page. */
    fun openTeam(dashboard: DashboardActivity, page: TeamsFragment, name: String): TeamDetailsActivity {
        row(teamsList(page), R.id.text_view_team_item_name, name).performClick()
        // nextStartedActivity takes the intent the row click made the dashboard start, so each
        // call needs its own click.
        val details = Robolectric.buildActivity(TeamDetailsActivity::class.java, shadowOf(dashboard).nextStartedActivity)
            .setup().get()
        // Returns only once the screen's first load has cleared the refresh flag.
        TestHost.waitUntil { !details.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.details)!!.isRefreshing }
        return details
    }

    fun playersList(details: Activity): RecyclerView = details.findViewById(R.id.rcvPlayers)!!

    fun playerNames(details: Activity) = names(playersList(details), R.id.text_view_player_item_name)

    fun playerRow(details: Activity, name: String) = row(playersList(details), R.id.text_view_player_item_name, name)

    /** Follows the add/update player screen [details] started, lets [fill] act on it, saves and hands the result back. */
    fun addOrEditPlayer(details: Activity, fill: (AddUpdatePlayerActivity) -> Unit): AddUpdatePlayerActivity {
        // The request is kept so the screen's result can be handed back for it below.
        val request = shadowOf(details).nextStartedActivity
        val screen = Robolectric.buildActivity(AddUpdatePlayerActivity::class.java, request).setup().get()
        TestHost.waitUntil { screen.findViewById<View>(R.id.progressBar)!!.visibility != View.VISIBLE }
        fill(screen)
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_save_player))
        TestHost.waitUntil { screen.isFinishing }
        val result = shadowOf(screen)
        // Activities built separately are not linked, so the result the screen set is delivered to
        // details by hand against its request.
        shadowOf(details).receiveResult(request, result.resultCode, result.resultIntent)
        TestHost.waitUntil { true }
        return screen
    }

    fun typeName(screen: Activity, name: String) {
        screen.findViewById<EditText>(R.id.etPlayerName)!!.setText(name)
    }

    fun addPlayer(details: Activity, name: String) {
        details.findViewById<View>(R.id.fbAddPlayer)!!.performClick()
        addOrEditPlayer(details) { typeName(it, name) }
        TestHost.waitUntil { playerNames(details).contains(name) }
    }

    /** The drag callback the screen attached to its list, called as ItemTouchHelper calls it during a drag. */
    fun drag(list: RecyclerView, from: Int, to: Int) {
        rows(list)
        // ItemTouchHelper adds itself as an item decoration when attached, so this takes it to be
        // the list's first decoration.
        val helper = list.getItemDecorationAt(0) as ItemTouchHelper
        // The callback is a private field of ItemTouchHelper, read by reflection.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(helper) as ItemTouchHelper.Callback
        val source = list.findViewHolderForAdapterPosition(from)!!
        // onMove followed by clearView acts out one move and a drop. Both positions must be laid
        // out by rows above, or findViewHolderForAdapterPosition gives null and the !! throws.
        callback.onMove(list, source, list.findViewHolderForAdapterPosition(to)!!)
        callback.clearView(list, source)
        TestHost.waitUntil { true }
    }

    fun started(activity: Activity): Intent {
        // Waits until an intent is pending and then takes it, so each started screen is used once.
        TestHost.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }
}

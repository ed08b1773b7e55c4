/*
 * Holds the steps the match tests share; each step acts on real views and waits through TestHost
 * until the app has reacted. A match starts on the dashboard's New Match page (newMatchPage, fill,
 * optional advancedSettings, start), which yields the MatchActivity built from the captured
 * intent. startInnings then reaches the scoring screen. There, ball and wicket score deliveries,
 * and typeBowler, acceptTarget and startSecondInnings handle the screens between overs and
 * innings. Screens started for a result are taken from Robolectric's started-activity queue and
 * built by hand, and their results are delivered back; closeAd runs inside waits so a dialog never
 * blocks a step.
 */
package com.calratix.scorer.match

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.match.NewMatchFragment
import com.amulyakhare.textdrawable.TextDrawable
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.matchsettings.MatchSettingsActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Plays a match through the real screens as a user would: the dashboard's New Match page, the
 * first-innings page and the scoring screen, closing the ads the app shows between overs.
 */
object MatchPlay {
    /**
     * Indexed by runs, so runButtons[4] is the four button; ball accepts 0 to 6, and any other
     * value throws.
     */
    private val runButtons = listOf(
        R.id.btnDotBall, R.id.btnOneRun, R.id.btnTwoRuns, R.id.btnThreeRuns, R.id.btnFourRuns, R.id.btnFiveRuns, R.id.btnSixRuns
    )

    /** The dashboard's New Match page, shown. */
    fun newMatchPage(dashboard: DashboardActivity): NewMatchFragment {
        // Page 0 of the dashboard pager holds the New Match page.
        dashboard.findViewById<ViewPager>(R.id.vpDashboard)!!.currentItem = 0
        // Waits until the page is resumed, not merely added, before its view is used.
        TestHost.waitUntil { dashboard.supportFragmentManager.fragments.any { it is NewMatchFragment && it.isResumed } }
        val page = dashboard.supportFragmentManager.fragments.first { it is NewMatchFragment } as NewMatchFragment
        // The page is only used once its team field has its suggestion adapter.
        TestHost.waitUntil { page.requireView().findViewById<AutoCompleteTextView>(R.id.etTeamOne)!!.adapter != null }
        return page
    }

    /** Fills the New Match form: team names, toss winner (1 or 2), batting or bowling, overs and max overs per bowler. */
    fun fill(page: NewMatchFragment, teamOne: String, teamTwo: String, tossTo: Int = 1, bat: Boolean = true, overs: Int = 2, maxOvers: Int = 1) {
        val view = page.requireView()
        view.findViewById<EditText>(R.id.etTeamOne)!!.setText(teamOne)
        view.findViewById<EditText>(R.id.etTeamTwo)!!.setText(teamTwo)
        // tossTo 1 picks team one; any other value picks team two.
        view.findViewById<View>(if (tossTo == 1) R.id.rdTossWonTeamOne else R.id.rdTossWonTeamTwo)!!.performClick()
        view.findViewById<View>(if (bat) R.id.rdOptedToBat else R.id.rdOptedToBowl)!!.performClick()
        view.findViewById<EditText>(R.id.etOvers)!!.setText(overs.toString())
        view.findViewById<EditText>(R.id.etMaxOvers)!!.setText(maxOvers.toString())
    }

    /** Opens "advanced settings" from the page, lets [change] act on the settings screen, saves and hands the result back. */
    fun advancedSettings(page: NewMatchFragment, change: (MatchSettingsActivity) -> Unit) {
        val dashboard = page.requireActivity()
        page.requireView().findViewById<View>(R.id.btnAdvancedSettings)!!.performClick()
        // The button only records a start for a result, so the settings screen is built here from
        // that intent.
        val request = started(dashboard, MatchSettingsActivity::class.java)!!
        val screen = Robolectric.buildActivity(MatchSettingsActivity::class.java, request.intent).setup().get()
        // A filled players-per-team field shows that the screen has loaded its settings before
        // change edits them.
        TestHost.waitUntil { screen.findViewById<EditText>(R.id.etPlayersPerTeam)!!.text.isNotEmpty() }
        change(screen)
        screen.findViewById<View>(R.id.btnSaveSettings)!!.performClick()
        // Saving finishes the screen. Its result code and intent are then delivered to the
        // dashboard, which is how the chosen settings reach the new match.
        TestHost.waitUntil { screen.isFinishing }
        shadowOf(dashboard).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        TestHost.waitUntil { true }
    }

    /** Taps Start on the page and builds the match screen it starts, or null when none was started. */
    fun start(page: NewMatchFragment): MatchActivity? {
        page.requireView().findViewById<View>(R.id.btnStartMatch)!!.performClick()
        TestHost.waitUntil { true }
        // Returns null when Start recorded no MatchActivity launch.
        val request = started(page.requireActivity(), MatchActivity::class.java) ?: return null
        val match = Robolectric.buildActivity(MatchActivity::class.java, request.intent).setup().get()
        // The first-innings page counts as ready once its striker field has a suggestion adapter.
        TestHost.waitUntil { match.findViewById<AutoCompleteTextView>(R.id.etStriker)?.adapter != null }
        return match
    }

    /** The latest start for a result of a [screen] (the started list is the whole app's), or null. */
    private fun started(activity: Activity, screen: Class<*>) = generateSequence { shadowOf(activity).nextStartedActivityForResult }
        .lastOrNull { it.intent.component?.className == screen.name }

    /** From the app's start as a guest through the New Match page to the first-innings page of the match it starts. */
    fun newMatch(
        teamOne: String = "Lions", teamTwo: String = "Tigers", overs: Int = 2, maxOvers: Int = 1, tossTo: Int = 1,
        bat: Boolean = true, settings: ((MatchSettingsActivity) -> Unit)? = null
    ): MatchActivity {
        // Each call starts a fresh guest dashboard.
        val page = newMatchPage(TestHost.startAsGuest())
        fill(page, teamOne, teamTwo, tossTo, bat, overs, maxOvers)
        // Settings are applied after fill and before Start, so the match starts with them.
        settings?.let { advancedSettings(page, it) }
        return start(page)!!
    }

    /** Types the openers and the bowler on the first-innings page and starts, up to the scoring screen. */
    fun startInnings(match: MatchActivity, striker: String, nonStriker: String, bowler: String) {
        match.findViewById<EditText>(R.id.etStriker)!!.setText(striker)
        match.findViewById<EditText>(R.id.etNonStriker)!!.setText(nonStriker)
        match.findViewById<EditText>(R.id.etBowler)!!.setText(bowler)
        match.findViewById<View>(R.id.btnStartMatch)!!.performClick()
        // Returns only when the nav host shows MatchFragment with a non-empty score line.
        TestHost.waitUntil { showing(match) is MatchFragment && score(match).isNotEmpty() }
    }

    /** Types [name] on the bowler screen and taps Done. */
    fun typeBowler(match: MatchActivity, name: String) {
        // closeAd runs on every poll, so an ad dialog shown at the over's end is dismissed while
        // waiting for the bowler screen.
        TestHost.waitUntil { closeAd(); destination(match) == R.id.newBowlerFragment && match.findViewById<View>(R.id.btnDone) != null }
        match.findViewById<EditText>(R.id.etPlayerName).setText(name)
        // No wait follows Done: callers read the field error or wait for the next destination
        // themselves.
        match.findViewById<View>(R.id.btnDone).performClick()
    }

    /** The end of the first innings dialog: its target text, then OK. */
    fun acceptTarget(match: MatchActivity): String {
        // Any showing AlertDialog is taken as the innings-end dialog, and the target is read from
        // its own text view.
        TestHost.waitUntil { closeAd(); (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val target = dialog.findViewById<TextView>(R.id.text_view_second_inning_target)!!.text.toString()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return target
    }

    /** Types the second innings' openers and bowler, then starts it. */
    fun startSecondInnings(match: MatchActivity, striker: String, nonStriker: String, bowler: String) {
        // Same closing of ads while waiting, here for the second-innings page and its Start
        // button.
        TestHost.waitUntil { closeAd(); destination(match) == R.id.secondInningFragment && match.findViewById<View>(R.id.btnStartMatch) != null }
        match.findViewById<EditText>(R.id.etStriker).setText(striker)
        match.findViewById<EditText>(R.id.etNonStriker).setText(nonStriker)
        match.findViewById<EditText>(R.id.etBowler).setText(bowler)
        match.findViewById<View>(R.id.btnStartMatch).performClick()
    }

    /** Once the scoring screen takes taps, ticks the [extras] checkboxes (e.g. R.id.chkWide), taps the button for [runs] and waits until the screen changes. */
    fun ball(match: MatchActivity, runs: Int, vararg extras: Int) {
        // Taps are made only once the no-touch overlay is gone and the run button is visible.
        TestHost.waitUntil { match.findViewById<View>(R.id.noTouchView)?.isShown == false && match.findViewById<View>(runButtons[runs])?.isShown == true }
        extras.forEach { match.findViewById<View>(it)!!.performClick() }
        // A snapshot of the shown fragment, score, overs and this-over strip; the wait below ends
        // only when one of them differs, so a ball that changes none of them would never end it.
        val before = screen(match)
        match.findViewById<View>(runButtons[runs])!!.performClick()
        // Closing ads on each poll lets the screen change after an over ends.
        TestHost.waitUntil { closeAd(); screen(match) != before }
    }

    /** A bowled wicket off the button for [runs]: the Wicket box, the ball, then [next] typed on the wicket screen and Done. */
    fun wicket(match: MatchActivity, runs: Int, next: String) {
        // ball returns once the screen changes, here to the wicket screen, where the next batsman
        // is typed.
        ball(match, runs, R.id.chkWicket)
        match.findViewById<EditText>(R.id.etNextBatsmen)!!.setText(next)
        match.findViewById<View>(R.id.btnDone)!!.performClick()
    }

    /** The fragment the match screen's nav host shows. */
    fun showing(match: MatchActivity): Fragment? =
        (match.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** The id of the destination the match screen's navigation shows. */
    fun destination(match: MatchActivity) =
        (match.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    /** The text of the view [id] on the match screen, "" when it is not there. */
    fun text(match: MatchActivity, id: Int): String = match.findViewById<TextView>(id)?.text?.toString() ?: ""

    /** The score line of the scoring screen, e.g. "4 - 0". */
    fun score(match: MatchActivity) = text(match, R.id.tvCurrentInningScore)

    /** The striker's line of the scoring screen. */
    fun striker(match: MatchActivity) = text(match, R.id.tvStriker)

    /** The balls of this over as the strip shows them: the runs drawn on each ball, then its label (e.g. "0 WD"). */
    fun strip(match: MatchActivity): List<String> {
        // A screen without the strip gives an empty list.
        val list = match.findViewById<RecyclerView>(R.id.rcvThisOver) ?: return emptyList()
        // The cast lets the adapter's own create and bind be called with a plain ViewHolder.
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { position ->
            val row = adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
            val drawn = row.findViewById<ImageView>(R.id.image_view_current_ball)!!.drawable
            // TextDrawable keeps its text in a private field, read by reflection since the image
            // view only exposes the drawable.
            val runs = TextDrawable::class.java.getDeclaredField("text").apply { isAccessible = true }.get(drawn)
            "$runs ${row.findViewById<TextView>(R.id.text_view_current_ball)!!.text}".trim()
        }
    }

    /**
     * List equality compares the four parts in order: the fragment by equals, the texts and the
     * strip by value.
     */
    private fun screen(match: MatchActivity) = listOf(showing(match), score(match), text(match, R.id.tvCurrentOvers), strip(match))

    /** Clicks Close on the full-screen ad the AppLovin stand-in shows, if one is showing; true when one was. */
    fun closeAd(): Boolean {
        // Only dialogs still showing are searched, and the first with a Close button is clicked.
        val close = ShadowDialog.getShownDialogs().filter { it.isShowing }
            .firstNotNullOfOrNull { findButton(it.window!!.decorView, "Close") } ?: return false
        close.performClick()
        // Idling the main looper lets the dismissal run before the caller's next check.
        shadowOf(Looper.getMainLooper()).idle()
        return true
    }

    /**
     * Depth-first search of the view tree for a Button whose text equals the given text; null when
     * none matches.
     */
    private fun findButton(view: View, text: String): Button? = when {
        view is Button && view.text == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findButton(view.getChildAt(it), text) }
        else -> null
    }
}

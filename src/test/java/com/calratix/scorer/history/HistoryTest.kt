/*
 * Drives the dashboard's match history list and the archived-matches screen as a user would,
 * signed in as a guest, with matches stored through the PlayedMatch fixtures. Rows are read back
 * as one line of text per match, so each test can compare the whole list with strings such as
 * lions. Confirmation dialogs are answered through Robolectric's latest dialog. Screens started
 * for a result are built by hand, and their result is fed back to the dashboard. Background writes
 * are awaited by polling the list or the dao, since the screens return before the store is
 * updated.
 */
package com.calratix.scorer.history

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryFragment
import app.settings.ui.SettingsFragment
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.match.MatchActivity
import com.calratix.scorer.match.MatchFragment
import com.calratix.scorer.scoreboard.PlayedMatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    /**
     * Lazy, so TestHost.prepare runs once per test instance on first use; setUp touches it so
     * preparation happens before any test body starts the app.
     */
    private val app by lazy { TestHost.prepare() }

    @Before
    fun setUp() {
        app
    }

    private fun list(page: HistoryFragment) = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    /** Each match row as "team one score overs v team two score overs: result", in list order (ad rows left out). */
    private fun rows(page: HistoryFragment): List<String> {
        val list = list(page)
        // A hidden list, as when the empty text shows, counts as no rows.
        if (!list.isShown) return emptyList()
        // Lays the list out so every adapter position has a bound view holder for the lookups
        // below.
        PlayedMatch.layOut(list)
        // A match row is the grandparent of its scoreboard button. Positions without that button,
        // such as the ad row, yield null and are dropped by mapNotNull.
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.button_scoreboard)?.parent?.parent as? View }
            .map { row ->
                fun text(id: Int) = row.findViewById<TextView>(id).text
                "${text(R.id.text_view_history_item_team_one_name)} ${text(R.id.text_view_history_item_team_one_score)} " +
                    "${text(R.id.text_view_history_item_team_one_overs)} v ${text(R.id.text_view_history_item_team_two_name)} " +
                    "${text(R.id.text_view_history_item_team_two_score)} ${text(R.id.text_view_history_item_team_two_overs)}: " +
                    "${text(R.id.text_view_history_item_result)}" + if (row.findViewById<View>(R.id.button_resume).isShown) " [Resume]" else ""
            }
    }

    /**
     * Null unless the empty message is shown, so a test can tell an empty list from a list with
     * rows.
     */
    private fun emptyText(page: HistoryFragment) = page.requireView().findViewById<TextView>(R.id.emptyText).takeIf { it.isShown }?.text

    private fun tap(page: HistoryFragment, button: Int) {
        // Always acts on the first row; each test that taps has only one match stored.
        PlayedMatch.historyRow(page, 0).findViewById<View>(button).performClick()
        TestHost.waitUntil { true }
    }

    /** The row's [button] tapped, then [answer] in the confirmation it asks for. */
    private fun tapAndAnswer(page: HistoryFragment, button: Int, answer: Int = AlertDialog.BUTTON_POSITIVE) {
        // The dialog answered is the latest one shown, so it must be the one this tap opened;
        // BUTTON_NEGATIVE checks that cancelling changes nothing.
        tap(page, button)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(answer).performClick()
        TestHost.waitUntil { true }
    }

    /** The archived matches, opened as the user does: settings, then its Archived matches row. */
    private fun openArchive(dashboard: DashboardActivity): Pair<Intent, HistoryActivity> {
        // Goes through the menu rather than starting the archive screen directly, so the intent
        // used is the one the settings row builds.
        dashboard.onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
        TestHost.waitUntil { dashboard.supportFragmentManager.findFragmentByTag(SettingsFragment.TAG)?.view != null }
        val settings = dashboard.supportFragmentManager.findFragmentByTag(SettingsFragment.TAG)!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_view_menu_fragment)
        // The settings list is laid out so its children exist; the row is matched by its title
        // text, not its position.
        PlayedMatch.layOut(settings)
        (0 until settings.childCount).map { settings.getChildAt(it) }.first { row ->
            row.findViewById<TextView>(R.id.text_view_setting_item_title).text == app.getString(R.string.settings_archived_matches)
        }.performClick()
        // The archive screen is only recorded as started. It is built below from that intent and
        // returned with it, so a test can later hand its result back with receiveResult.
        TestHost.waitUntil { shadowOf(dashboard).peekNextStartedActivity() != null }
        val intent = shadowOf(dashboard).nextStartedActivity
        return intent to Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()
    }

    private fun archivePage(archive: HistoryActivity): HistoryFragment {
        val page = archive.supportFragmentManager.findFragmentByTag("HistoryFragment") as HistoryFragment
        // Returns only once the swipe-refresh spinner has stopped, taken as the end of the list's
        // load.
        TestHost.waitUntil { page.view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing == false }
        return page
    }

    /**
     * Row text of the stored finished match: Lions 22/1 and Tigers 21/1, two overs each.
     */
    private val lions = "Lions 22/1 (2.0) v Tigers 21/1 (2.0): Lions won"
    /**
     * Row text of the in-progress match: Lions 18/1 after 1.3 overs, the toss line as its result,
     * and a Resume button.
     */
    private val lionsBatting = "Lions 18/1 (1.3) v Tigers 0/0 (0.0): Lions won the toss and opted to bat [Resume]"

    @Test
    fun historyListsThePlayedMatchesNewestFirstOnRefresh() {
        val dashboard = TestHost.startAsGuest()
        val page = PlayedMatch.historyPage(dashboard)
        assertEquals(app.getString(R.string.history_no_match_history_found), emptyText(page))

        // The creation times put Match-2 first (now), then Match-3 (30 s earlier), then Match-1
        // (60 s earlier). That is the expected newest-first order: lionsBatting, chasing, lions.
        val now = System.currentTimeMillis()
        PlayedMatch.store(app, "Match-1", PlayedMatch.FINISHED, created = now - 60_000)
        PlayedMatch.store(app, "Match-2", PlayedMatch.IN_PROGRESS, created = now)
        PlayedMatch.store(app, "Match-3", PlayedMatch.CHASING, created = now - 30_000)
        PlayedMatch.refresh(page)
        val chasing = "Lions 22/1 (2.0) v Tigers 17/1 (1.0): Tigers need 6 runs to win [Resume]"
        assertEquals(listOf(lionsBatting, chasing, lions), rows(page))
        // while ads are not removed an ad row follows the matches
        assertEquals(4, list(page).adapter!!.itemCount)
    }

    @Test
    fun archivedMatchMovesToTheArchivedListAndBackOnUnarchive() {
        val dashboard = TestHost.startAsGuest()
        PlayedMatch.store(app, "Match-1", PlayedMatch.FINISHED)
        val page = PlayedMatch.historyPage(dashboard)

        // Cancelling the archive prompt must leave the row; confirming it removes the row at once
        // and shows the empty history text.
        tapAndAnswer(page, R.id.button_archive, AlertDialog.BUTTON_NEGATIVE)
        assertEquals(listOf(lions), rows(page))
        tapAndAnswer(page, R.id.button_archive)
        assertEquals(app.getString(R.string.history_no_match_history_found), emptyText(page))
        // the archive is written in the background: a refresh once it is stored finds nothing
        TestHost.waitUntil { PlayedMatch.refresh(page); rows(page).isEmpty() }

        // The archived list, reached through settings, now holds the match, and the same archive
        // button there unarchives it.
        val (intent, archive) = openArchive(dashboard)
        val archived = archivePage(archive)
        assertEquals(listOf(lions), rows(archived))
        tapAndAnswer(archived, R.id.button_archive)
        assertEquals(app.getString(R.string.history_no_archive_match_found), emptyText(archived))

        // back on the dashboard, once the unarchive is stored, its history shows the match again
        TestHost.waitUntil { runBlocking(Dispatchers.IO) { PlayedMatch.dao(app).getMatchHistory(PlayedMatch.uid(), false) }.isNotEmpty() }
        // The archive screen's result is delivered by hand to the dashboard, whose list is then
        // expected to show the match again.
        archive.finish()
        shadowOf(dashboard).receiveResult(intent, shadowOf(archive).resultCode, shadowOf(archive).resultIntent)
        TestHost.waitUntil { rows(page) == listOf(lions) }
        // A fresh archive screen shows that the unarchive was stored, not only hidden from the
        // first screen.
        val (_, again) = openArchive(dashboard)
        assertEquals(app.getString(R.string.history_no_archive_match_found), emptyText(archivePage(again)))
    }

    @Test
    fun resumedMatchOpensOnTheScoringScreenAndItsRowShowsTheBallsScored() {
        val dashboard = TestHost.startAsGuest()
        PlayedMatch.store(app, "Match-2", PlayedMatch.IN_PROGRESS)
        val page = PlayedMatch.historyPage(dashboard)
        // Resume starts MatchActivity for a result, with the match id in its extras.
        tap(page, R.id.button_resume)
        val started = shadowOf(dashboard).nextStartedActivityForResult
        assertEquals("Match-2", started.intent.getStringExtra(MatchActivity.KEY_MATCH_ID))

        // Built from the captured intent, the scoring screen loads the stored score of 18 - 1, the
        // same 18/1 the row shows.
        val match = Robolectric.buildActivity(MatchActivity::class.java, started.intent).setup().get()
        TestHost.waitUntil { match.findViewById<TextView>(R.id.tvCurrentInningScore)?.text == "18 - 1" }
        // One run takes the score to 19 - 1 and the overs from 1.3 to 1.4, which the history row
        // must show once the result reaches the dashboard.
        match.findViewById<View>(R.id.btnOneRun).performClick()
        // the ball is saved while the screen is covered (no touch)
        TestHost.waitUntil { match.findViewById<TextView>(R.id.tvCurrentInningScore).text == "19 - 1" && !match.findViewById<View>(R.id.noTouchView).isShown }
        match.finish()
        shadowOf(dashboard).receiveResult(started.intent, shadowOf(match).resultCode, shadowOf(match).resultIntent)
        TestHost.waitUntil { rows(page) == listOf(lionsBatting.replace("18/1 (1.3)", "19/1 (1.4)")) }
    }

    @Test
    fun deletedMatchLeavesTheListAndTheStoreOnlyOnceConfirmed() {
        val dashboard = TestHost.startAsGuest()
        PlayedMatch.store(app, "Match-1", PlayedMatch.FINISHED)
        val page = PlayedMatch.historyPage(dashboard)

        // A cancelled delete keeps the row even after a refresh reloads it from the store.
        tapAndAnswer(page, R.id.button_delete, AlertDialog.BUTTON_NEGATIVE)
        PlayedMatch.refresh(page)
        assertEquals(listOf(lions), rows(page))

        tapAndAnswer(page, R.id.button_delete)
        TestHost.waitUntil { emptyText(page) == app.getString(R.string.history_no_match_history_found) }
        // the archive is written in the background: a refresh once it is stored finds nothing
        TestHost.waitUntil { PlayedMatch.refresh(page); rows(page).isEmpty() }
        // the teams stay, without the match in their records
        val teams = runBlocking(kotlinx.coroutines.Dispatchers.IO) { PlayedMatch.dao(app).getTeams(PlayedMatch.uid()) }
        // Each team's played, won and lost match-id lists are joined into one. An empty result
        // shows the deleted match is gone from all three lists while both teams remain.
        assertEquals(listOf("Lions" to emptyList<String>(), "Tigers" to emptyList()), teams.map { it.name to it.matchesPlayed + it.matchesWon + it.matchesLost })
    }
}

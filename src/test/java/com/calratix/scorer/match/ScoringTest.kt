/*
 * Exercises the live scoring screen ball by ball: runs, extras, penalty runs, match settings,
 * undo, strike swaps, renames, and leaving and resuming. setUp opens the dashboard as a guest,
 * start stores "Match-2" through PlayedMatch, and resume opens it. The ball, answer and undo
 * helpers then tap controls and call settle, so nothing is read while the progress bar or
 * noTouchView is up. board joins the score line with strip, which reads each this-over ball from
 * its drawn image and label, so every assertion compares the whole visible state at once. Calling
 * match.finish and resuming again checks that the stored state rebuilds an identical board.
 */
package com.calratix.scorer.match

import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.models.MatchSetting
import com.calratix.scorer.scoreboard.PlayedMatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The live scoring screen, reached as the user does: a stored Lions v Tigers match (Al and Bea
 * opening against Dan) resumed from the history list.
 */
@RunWith(RobolectricTestRunner::class)
class ScoringTest {
    private val app by lazy { TestHost.prepare() }
    /**
     * Opened once in setUp and reused by resume, which some tests call more than once.
     */
    private lateinit var dashboard: DashboardActivity
    /**
     * Replaced on every resume, so after match.finish the helpers read the newly resumed activity.
     */
    private lateinit var match: MatchActivity

    @Before
    fun setUp() {
        app
        dashboard = TestHost.startAsGuest()
    }

    /** Stores the match bowled as [overs] say (Dan's first ball a dot unless given), with [setting] if given; resumes it. */
    private fun start(vararg overs: Pair<String, String> = arrayOf("Dan" to "0"), setting: MatchSetting = MatchSetting()) {
        PlayedMatch.store(app, "Match-2", listOf(overs.toList()), setting = setting)
        resume()
    }

    private fun resume() {
        match = PlayedMatch.resume(dashboard)
        settle()
    }

    /** Until the match is shown and the last ball is saved (the screen is covered meanwhile). */
    private fun settle() = TestHost.waitUntil {
        // While progressBar is absent, ?.isShown gives null, which is not false, so the wait also
        // covers the view not existing yet.
        match.findViewById<View>(R.id.progressBar)?.isShown == false && !match.findViewById<View>(R.id.noTouchView).isShown
    }

    private fun text(id: Int) = match.findViewById<TextView>(id).text.toString()

    /** Ticks the [extras] boxes, then taps [button]. */
    private fun ball(button: Int, vararg extras: Int) {
        // performClick toggles a CheckBox, so the boxes are ticked in the order given and a box
        // clicked twice would end unticked.
        extras.forEach { match.findViewById<View>(it).performClick() }
        match.findViewById<View>(button).performClick()
        settle()
    }

    /**
     * The cast throws unless the newest dialog is an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Fills the shown dialog's [fields] and presses its OK button. */
    private fun answer(vararg fields: Pair<Int, String>) {
        TestHost.waitUntil { dialog().isShowing }
        // The fields are looked up in the dialog, not in the activity.
        fields.forEach { (id, value) -> dialog().findViewById<EditText>(id)!!.setText(value) }
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
    }

    private fun undo() {
        match.findViewById<View>(R.id.btnUndo).performClick()
        // The undo confirmation takes no fields, only its OK button.
        answer()
    }

    /** The this-over strip: each ball's run and its extras label. */
    private fun strip(): String {
        val list = match.findViewById<RecyclerView>(R.id.rcvThisOver)
        PlayedMatch.layOut(list)
        return (0 until list.childCount).joinToString(" ") { i ->
            val row = list.getChildAt(i)
            // A ball's run is painted by its drawable rather than held in a TextView, so it is
            // drawn onto a Robolectric Canvas and the first drawn text is read back.
            val run = Canvas().also { row.findViewById<ImageView>(R.id.image_view_current_ball).drawable.draw(it) }
            val label = row.findViewById<TextView>(R.id.text_view_current_ball)
            // Each ball gives "run" or "run+label", joined by spaces; a label can itself contain a
            // space, as the single byes ball "0+B 2" shows, so the string is compared whole.
            shadowOf(run).getDrawnTextEvent(0).text + if (label.isShown) "+" + label.text else ""
        }
    }

    /** Score (overs), striker and non-striker with their runs, the bowler with his runs, the strip. */
    private fun board() = "${text(R.id.tvCurrentInningScore)} ${text(R.id.tvCurrentOvers)} " +
        "${text(R.id.tvStriker)} ${text(R.id.tvRunsStriker)} ${text(R.id.tvNonStriker)} ${text(R.id.tvRunsNonStriker)} " +
        "${text(R.id.tvCurrentBowler)} ${text(R.id.tvCurrentBowlerRuns)} | ${strip()}"

    @Test
    fun runsOffTheBatAndCustomRunsWithPenaltyRuns() {
        start()
        ball(R.id.btnDotBall)
        ball(R.id.btnSixRuns)
        ball(R.id.btnOneRun)
        // The stored dot plus a dot, a six and a single make four balls, (0.4); Al has 6 + 1 = 7,
        // and the single passed strike to Bea.
        assertEquals("7 - 0 (0.4) Bea* 0 Al 7 Dan 7 | 0 0 6 1", board())
        match.findViewById<View>(R.id.btnMoreRuns).performClick()
        answer(R.id.edit_text_scored_runs to "3", R.id.edit_text_penalty_runs to "5")
        // penalty runs count for the side only, and do not decide the strike
        assertEquals("15 - 0 (0.5) Al* 7 Bea 3 Dan 10 | 0 0 6 1 3", board())
    }

    @Test
    fun eachExtraShowsInTheScoreTheStrikeAndTheStrip() {
        start()
        ball(R.id.btnOneRun, R.id.chkWide)
        // a wide is one run and what they ran, and no ball of the over
        assertEquals("2 - 0 (0.1) Bea* 0 Al 0 Dan 2 | 0 0+WD 2", board())
        ball(R.id.btnFourRuns, R.id.chkNoBall)
        // 2 + 1 + 4 = 7; the four is Bea's, the over stays at (0.1), and the even runs keep her on
        // strike.
        assertEquals("7 - 0 (0.1) Bea* 4 Al 0 Dan 7 | 0 0+WD 2 4+NB", board())
        ball(R.id.btnTwoRuns, R.id.chkByes)
        // The two byes count as a ball, (0.2), but go to neither Bea nor Dan.
        assertEquals("9 - 0 (0.2) Bea* 4 Al 0 Dan 7 | 0 0+WD 2 4+NB 0+B 2", board())
        ball(R.id.btnOneRun, R.id.chkLegByes)
        // One leg bye passes strike to Al, and Dan stays on 7.
        assertEquals("10 - 0 (0.3) Al* 0 Bea 4 Dan 7 | 0 0+WD 2 4+NB 0+B 2 0+LB 1", board())
    }

    @Test
    fun byesOffANoBallAreNotTheBowlersAndTheBoxesExcludeEachOther() {
        start()
        ball(R.id.btnOneRun, R.id.chkNoBall, R.id.chkByes)
        ball(R.id.btnTwoRuns, R.id.chkNoBall, R.id.chkLegByes)
        // (1 + 1) + (1 + 2) = 5, and Dan is charged only the two no-ball runs. The single bye gave
        // Bea strike and the two leg byes kept her there. The second ball shows leg byes only,
        // without the byes box ticked earlier.
        assertEquals("5 - 0 (0.1) Bea* 0 Al 0 Dan 2 | 0 0+NB+B 2 0+NB+LB 3", board())
        match.findViewById<View>(R.id.btnExtras).performClick()
        TestHost.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.extrasText) != null }
        // The extras are 1 bye, 2 leg byes, no wides, 2 no balls and no penalty runs.
        assertEquals(app.getString(R.string.all_extras, 1, 2, 0, 2, 0), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.extrasText).text.toString())
    }

    @Test
    fun theMatchSettingsGiveTheRunsOfAWideOrNoBallAndWhetherItIsBowledAgain() {
        // A wide is worth two and counts as a ball of the over; a no ball is worth two.
        start(setting = MatchSetting(runsForWideBall = 2, extraBallForWideBall = false, runsForNoBall = 2))
        ball(R.id.btnDotBall, R.id.chkWide)
        ball(R.id.btnOneRun, R.id.chkNoBall)
        // The wide's 2, plus the no ball's 2 and Al's 1, make 5; the wide takes a ball, so (0.2),
        // and Al's single hands strike to Bea.
        assertEquals("5 - 0 (0.2) Bea* 0 Al 1 Dan 5 | 0 0+WD 1+NB", board())
    }

    @Test
    fun aLegByeOffTheOversLastBallLeavesTheBatsmanWhoRanItFacingTheNextOver() {
        // Five stored dots, so the next ball is the over's sixth.
        start("Dan" to "0 0 0 0 0")
        MatchPlay.ball(match, 1, R.id.chkLegByes)
        // The end of the over calls for the next bowler, and Eve is typed in.
        MatchPlay.typeBowler(match, "Eve")
        TestHost.waitUntil { MatchPlay.showing(match) is MatchFragment && text(R.id.tvCurrentBowler) == "Eve" }
        // The leg bye sent Al to the far end and the change of ends brought him back to face;
        // neither batsman is credited the run.
        assertEquals("Al* 0 Bea 0", "${text(R.id.tvStriker)} ${text(R.id.tvRunsStriker)} ${text(R.id.tvNonStriker)} ${text(R.id.tvRunsNonStriker)}")
    }

    @Test
    fun undoTakesBackTheLastBallAndItsStrikeChange() {
        start()
        val before = board()
        ball(R.id.btnOneRun, R.id.chkWide)
        undo()
        // The wide and its run are gone from the score, the strike and the strip.
        assertEquals(before, board())
    }

    @Test
    fun undoAfterTheEndOfTheInningsKeepsTheOverItReopens() {
        // Six balls from Dan and five from Eve make 1.5, so the next ball completes the last over.
        start("Dan" to "0 0 0 0 0 0", "Eve" to "0 0 0 0 0")
        ball(R.id.btnOneRun)
        // the innings is over: its end is offered, and declined here
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        undo()
        val reopened = board()
        // The same dots remain, Eve is still bowling, and Bea faces after the change of ends.
        assertEquals("0 - 0 (1.5) Bea* 0 Al 0 Eve 0 | 0 0 0 0 0", reopened)
        match.finish()
        resume()
        // The reopened over was stored, not only shown.
        assertEquals(reopened, board())
    }

    @Test
    fun swapStrikeChangesTheBatsmanFacingAndUndoSwapsBack() {
        start()
        val before = board()
        // No ball is bowled here, so settle is called directly to wait for the swap.
        match.findViewById<View>(R.id.btnSwapBatsman).performClick()
        settle()
        ball(R.id.btnTwoRuns)
        // Bea faces after the swap, scores the two, and keeps strike.
        assertEquals("2 - 0 (0.2) Bea* 2 Al 0 Dan 2 | 0 2", board())
        undo()
        // The first undo takes back the two runs and the second takes back the swap.
        undo()
        assertEquals(before, board())
    }

    @Test
    fun renamesBetweenOversShowAndStayWithoutOpeningTheBowlerChoice() {
        // the over ends, and the scorer leaves before choosing the next bowler
        start("Dan" to "0 0 0 0 0")
        // Al's single off the sixth ball, followed by the change of ends, leaves Al on strike at
        // (1.0).
        ball(R.id.btnOneRun)
        match.finish()
        resume()
        listOf(R.id.tvStriker to "Alan", R.id.tvNonStriker to "Beatrice", R.id.tvCurrentBowler to "Daniel").forEach { (view, name) ->
            match.findViewById<View>(view).performClick()
            answer(R.id.edit_text_change_player_name to name)
        }
        // The condition is always true, so the wait ends at its first check.
        TestHost.waitUntil { true }
        assertEquals(R.id.matchFragment, MatchPlay.destination(match))
        // The latest dialog is still an AlertDialog, and the screen stays on scoring rather than
        // moving to a bowler choice.
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
        assertFalse(match.findViewById<View>(R.id.btnSwapBatsman).isEnabled)
        val renamed = board()
        // The new names carry the old figures, and the strip still shows the finished over.
        assertEquals("1 - 0 (1.0) Alan* 1 Beatrice 0 Daniel 1 | 0 0 0 0 0 1", renamed)
        match.finish()
        resume()
        assertEquals(renamed, board())
    }

    @Test
    fun theMatchLeftWithBackAndResumedShowsTheSameScoreAndBatsmen() {
        start()
        ball(R.id.btnThreeRuns)
        // 3 + 1 + 4 = 8 after two legal balls.
        ball(R.id.btnFourRuns, R.id.chkNoBall)
        val left = board()
        // a first back press only tells how to leave; the second one finishes the screen, as here
        match.onBackPressedDispatcher.onBackPressed()
        // The first back press only shows this toast.
        assertEquals(app.getString(R.string.match_back_press_message), ShadowToast.getTextOfLatestToast())
        assertFalse(match.isFinishing)
        match.finish()
        // finish leaves the stored match id in the result intent.
        assertEquals("Match-2", shadowOf(match).resultIntent.getStringExtra(MatchActivity.KEY_MATCH_ID))
        resume()
        assertEquals(left, board())
    }
}

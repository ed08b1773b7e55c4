/*
 * Tests the retire flow and the extras and partnerships sheets on a match stored through
 * PlayedMatch and resumed from the dashboard's history list. The helpers tap what a scorer would
 * tap: Retire, an optional answer to its prompt, the replacement name and Done, or a sheet button
 * whose dialog content is then read. Each helper waits through TestHost.waitUntil for the screen
 * it moves to, or for the covering noTouchView to hide, before the test reads any text. The order
 * of open, act, then read matters because the views being read exist only on the screen just
 * reached.
 */
package com.calratix.scorer.match

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.models.MatchSetting
import com.calratix.scorer.scoreboard.PlayedMatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RetireAndSheetsTest {
    /**
     * Lazy, so TestHost.prepare runs on first read; setUp reads it before every test.
     */
    private val app by lazy { TestHost.prepare() }

    @Before
    fun setUp() {
        app
    }

    /**
     * A stored match played as [innings] (by default Bea on strike, Al at the other end, 6 - 0 after
     * three balls of Dan's over), resumed from the history list; [maxPlayers] a side when given.
     */
    private fun resume(innings: List<List<Pair<String, String>>> = PlayedMatch.FIRST_OVER_IN_PROGRESS, maxPlayers: Int? = null): MatchActivity {
        val dashboard = TestHost.startAsGuest()
        PlayedMatch.store(app, "Match-1", innings, setting = if (maxPlayers == null) MatchSetting() else MatchSetting(maxPlayers = maxPlayers))
        val match = PlayedMatch.resume(dashboard)
        // The noTouchView covers the screen while the match loads, so waiting for it to hide means
        // the board shows the stored state.
        TestHost.waitUntil { !match.findViewById<View>(R.id.noTouchView).isShown }
        return match
    }

    private fun text(match: MatchActivity, id: Int) = match.findViewById<TextView>(id).text.toString()

    /**
     * Collects text depth first, a view's own text before its children's in child order, so a
     * message can be found anywhere inside a dialog's window.
     */
    private fun texts(view: View): List<String> = (if (view is TextView) listOf(view.text.toString()) else emptyList()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList())

    /** Score, striker and non-striker as the scoring screen shows them. */
    private fun board(match: MatchActivity) = listOf(R.id.tvCurrentInningScore, R.id.tvStriker, R.id.tvNonStriker).map { text(match, it) }

    /** The Retire button, then the prompt's [answer] when it asks: the retire screen it opens. */
    private fun openRetire(match: MatchActivity, answer: Int? = null) {
        match.findViewById<View>(R.id.btnRetire).performClick()
        // The latest dialog must be an AlertDialog for the cast to succeed; it is pressed only
        // when a prompt is expected.
        if (answer != null) (ShadowDialog.getLatestDialog() as AlertDialog).getButton(answer).performClick()
        // Waits for both the destination and closeButton, so retire can find the screen's views.
        TestHost.waitUntil { MatchPlay.destination(match) == R.id.retirePlayerFragment && match.findViewById<View>(R.id.closeButton) != null }
    }

    /** On the retire screen: the non-striker retires when [nonStriker], [replacement] typed, then Done. */
    private fun retire(match: MatchActivity, replacement: String, nonStriker: Boolean = false) {
        // Without this the striker retires, as the first test shows with Bea.
        if (nonStriker) match.findViewById<RadioButton>(R.id.notRetiredPlayer).isChecked = true
        match.findViewById<TextView>(R.id.etReplacedBy).text = replacement
        match.findViewById<View>(R.id.closeButton).performClick()
        // A blank name returns at once because the screen is expected to stay open. Otherwise the
        // wait continues while noTouchView is missing, since null never equals false.
        TestHost.waitUntil { replacement.isBlank() || match.findViewById<View>(R.id.noTouchView)?.isShown == false }
    }

    @Test
    fun theStrikerRetiresForABatsmanFromTheSquad() {
        val match = resume()
        openRetire(match)
        // In the default stored match Bea is on strike and Al is at the other end.
        assertEquals(listOf("Bea", "Al"), listOf(R.id.retiredPlayer, R.id.notRetiredPlayer).map { text(match, it) })
        retire(match, "Cal")
        // Retiring scores nothing, and Cal takes Bea's place on strike.
        assertEquals(listOf("6 - 0", "Cal*", "Al"), board(match))
    }

    @Test
    fun theNonStrikerRetiresForATypedNameButNotForABlankOne() {
        val match = resume()
        openRetire(match)
        retire(match, " ", nonStriker = true)
        // A blank replacement is refused and the retire screen stays open.
        assertEquals(R.id.retirePlayerFragment, MatchPlay.destination(match))
        retire(match, "Zed", nonStriker = true)
        // Zed takes Al's end and Bea keeps strike.
        assertEquals(listOf("6 - 0", "Bea*", "Zed"), board(match))
    }

    @Test
    fun nearTheLastWicketARetiredBatsmanMayComeBackOrTheInningsEndsWithNoReplacement() {
        // Three a side: once Bea has retired, one more retirement would leave Al alone.
        val match = resume(maxPlayers = 3)
        openRetire(match)
        retire(match, "Cal")
        // Cal replaced Bea; at the next Retire a prompt appears, and with BUTTON_NEGATIVE a name
        // can still be typed, so Bea comes back for Cal.
        openRetire(match, AlertDialog.BUTTON_NEGATIVE)
        retire(match, "Bea")
        assertEquals(listOf("6 - 0", "Bea*", "Al"), board(match))

        // With BUTTON_POSITIVE the replacement field is hidden, and Done with no name ends the
        // innings.
        openRetire(match, AlertDialog.BUTTON_POSITIVE)
        assertFalse(match.findViewById<View>(R.id.etReplacedBy).isShown)
        retire(match, "")
        TestHost.waitUntil { MatchPlay.destination(match) == R.id.matchFragment && ShadowDialog.getLatestDialog()?.isShowing == true }
        // The target is 6 + 1 = 7 runs, and the score stays where the retirement left it.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Tigers need 7 runs to win in 2 overs."))
        assertEquals("6 - 0", text(match, R.id.tvCurrentInningScore))
    }

    /** Dan's over (a wicket in it) and half of Eve's, stored, then two byes scored here. */
    private fun resumeWithExtras(): MatchActivity {
        // Dan: Al's single, Bea's four, a wide, a dot, Bea's six, Bea out, Cal's two. Eve: a leg
        // bye, a dot, a no ball, Cal's single.
        val match = resume(listOf(listOf("Dan" to "1 4 wd 0 6 W 2", "Eve" to "lb1 0 nb 1")))
        // Byes is ticked so the two runs off Al's ball go to extras and not to him.
        match.findViewById<CheckBox>(R.id.chkByes).isChecked = true
        match.findViewById<View>(R.id.btnTwoRuns).performClick()
        TestHost.waitUntil { !match.findViewById<View>(R.id.noTouchView).isShown }
        return match
    }

    /** The bottom sheet the button [button] opens: its content view. */
    private fun sheet(match: MatchActivity, button: Int, content: Int): View {
        match.findViewById<View>(button).performClick()
        // The sheet shows after the tap, so the wait needs the dialog both showing and holding the
        // content view.
        TestHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<View>(content) != null }
        return ShadowDialog.getLatestDialog().findViewById(content)
    }

    @Test
    fun theExtrasSheetBreaksDownTheInningsExtras() {
        val match = resumeWithExtras()
        // The two byes come from the tap in resumeWithExtras; the leg bye, wide and no ball come
        // one each from the stored overs.
        assertEquals("Byes: 2\nLeg byes: 1\nWides: 1\nNo balls: 1\nPenalty runs: 0",
            (sheet(match, R.id.btnExtras, R.id.extrasText) as TextView).text.toString())
    }

    @Test
    fun thePartnershipsSheetListsEachPairOfTheInnings() {
        val match = resumeWithExtras()
        val list = sheet(match, R.id.btnPartnerships, R.id.partnershipList) as RecyclerView
        // The !! below relies on every adapter position having a bound view holder once layOut has
        // run.
        PlayedMatch.layOut(list)
        val rows = (0 until list.adapter!!.itemCount).map { i ->
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            // Each progress bar holds a batsman's runs, and toInt then toString turns it into the
            // same form as the text fields.
            listOf(R.id.player_one_runs, R.id.player_two_runs).map { row.findViewById<TextRoundCornerProgressBar>(it).progress.toInt().toString() } +
                listOf(R.id.text_view_player_one_name, R.id.text_view_player_two_name, R.id.text_view_partnership_total_runs,
                    R.id.text_view_partnership_total_balls, R.id.text_view_partnership_extras).map { row.findViewById<TextView>(it).text.toString() }
        }
        // The first pair makes 1 + 4 + 1 wide + 0 + 6 = 12 from 5 balls, the wide not counted. The
        // second makes Cal's 2, a leg bye, a no ball, Cal's 1 and two byes, 7 from 6 balls with
        // the no ball counted and extras 1 + 1 + 2 = 4.
        assertEquals(listOf(
            listOf("1", "10", "Al", "Bea", "12", "5 balls", "Extras: 1"),
            listOf("3", "0", "Cal", "Al", "7", "6 balls", "Extras: 4")
        ), rows)
    }
}

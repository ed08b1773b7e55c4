/*
 * Drives the scoreboard screen of a stored match under Robolectric and checks three things: the
 * scorecard rows it shows, the balls its overs tab draws, and how its share action exports. Each
 * test starts a guest dashboard, stores a match through PlayedMatch and opens its scorecard. It
 * then reads the screen as a flat list of visible texts, so a table row's cells can be matched as
 * one consecutive run. The export tests need a ScorecardServer at the address the app uses, and
 * they look in the cache directory for the saved PDF.
 */
package com.calratix.scorer.scoreboard

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.common.BallsView
import com.calratix.scorer.match.MatchActivity
import com.google.android.material.tabs.TabLayout
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class ScorecardTest {
    private val app by lazy { TestHost.prepare() }

    /**
     * Reading the lazy app property runs TestHost.prepare before every test, ahead of any screen
     * being started.
     */
    @Before
    fun setUp() {
        app
    }

    /** Expands every innings of the scoreboard page (groups start collapsed) and lists what the screen shows. */
    private fun expandAll(screen: MatchActivity): List<String> {
        val board = screen.findViewById<RecyclerView>(R.id.rcvScoreboard)
        // The loop checks itemCount on each pass instead of a fixed count, because clicking a
        // group's arrow adds its rows and raises itemCount while the loop runs.
        var position = 0
        while (position < board.adapter!!.itemCount) {
            // The list is laid out again on each pass so that a view holder exists at this
            // position before findViewHolderForAdapterPosition is called.
            PlayedMatch.layOut(board)
            val row = board.findViewHolderForAdapterPosition(position)!!.itemView
            // A row is clicked only when it has an arrow and is either the last row or followed by
            // a row whose view type is below 8193. Otherwise the click is skipped, so that group
            // is not toggled.
            val collapsed = position + 1 == board.adapter!!.itemCount || board.adapter!!.getItemViewType(position + 1) < 8193
            if (row.findViewById<View>(R.id.image_view_arrow) != null && collapsed) row.performClick()
            TestHost.waitUntil { true }
            position++
        }
        PlayedMatch.layOut(board)
        return TestHost.visibleTexts(screen)
    }

    /**
     * Passes when the given cells appear next to each other, in order, somewhere in the texts, so
     * a table row is matched as a whole; the failure message lists both.
     */
    private fun assertShows(texts: List<String>, vararg row: String) =
        assertTrue("${row.toList()} in $texts", Collections.indexOfSubList(texts, row.toList()) >= 0)

    /** What a BallsView draws as text: each ball's runs (W for a wicket), then its extra's label. */
    private fun drawnTexts(view: BallsView): List<String> {
        val drawn = mutableListOf<String>()
        // Only drawText is overridden, so anything else the view draws is ignored and only its
        // strings are captured, in draw order.
        view.draw(object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn += text
            }
        })
        return drawn
    }

    /**
     * Any file in the cache directory whose name ends in .pdf counts as a saved export.
     */
    private fun pdfsSaved() = app.cacheDir.listFiles()!!.filter { it.name.endsWith(".pdf") }

    /** The dialog that offers to share or view the saved PDF, while it shows. */
    private fun shareDialog() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf {
        // Requiring the share label on the positive button keeps any other alert dialog from being
        // taken for this one.
        it.isShowing && it.getButton(AlertDialog.BUTTON_POSITIVE)?.text == app.getString(R.string.all_share)
    }

    @Test
    fun scorecardShowsEachInningsAndTheOversTabEachOver() {
        val dashboard = TestHost.startAsGuest()
        PlayedMatch.store(app, "Match-1", PlayedMatch.FINISHED)
        val screen = PlayedMatch.openScorecard(dashboard)

        val texts = expandAll(screen)
        // Lions' 22 in 2.0 overs is a run rate of 22 / 2 = 11.00. Al's 6 off 5 balls is a strike
        // rate of 6 / 5 × 100 = 120.00, and Bea's 10 off 4 is 250.00.
        assertShows(texts, "Lions", "22-1 (2.0)")
        assertShows(texts, "Al", "batting", "6", "5", "1", "0", "120.00")
        assertShows(texts, "Bea", "b Dan", "10", "4", "1", "1", "250.00")
        assertShows(texts, "Extras", "(b 0, lb 1, w 1, nb 1, p 0)", "3", "Total", "22-1 (2.0)", "11.00")
        assertShows(texts, "Dan", "1.0", "0", "14", "1", "14.00")
        assertShows(texts, "Eve", "1.0", "0", "7", "0", "7.00")
        assertShows(texts, "Fall of wickets", "Score", "Over", "Bea", "12/1", "0.5")
        assertShows(texts, "Tigers", "21-1 (2.0)")
        assertShows(texts, "Eve", "c Al b Cal", "0", "2")
        // Tigers' 21 in 2.0 overs is 21 / 2 = 10.50 an over.
        assertShows(texts, "Total", "21-1 (2.0)", "10.50")
        assertShows(texts, "Eve", "13/1", "0.5")

        // Tab 1 is the overs tab; its list appears only after selection, so the test waits for its
        // adapter before laying it out.
        screen.findViewById<TabLayout>(R.id.summaryTabs).getTabAt(1)!!.select()
        TestHost.waitUntil { screen.findViewById<RecyclerView>(R.id.rcvOvers)?.adapter != null }
        val overs = screen.findViewById<RecyclerView>(R.id.rcvOvers)
        PlayedMatch.layOut(overs)
        val rows = (0 until overs.adapter!!.itemCount).map { overs.findViewHolderForAdapterPosition(it)!!.itemView }
        // The second innings' overs come first, and within an innings the later over comes first,
        // so rows 2 and 3 are Lions' overs 2 and 1.
        assertEquals(
            listOf("Over 2, 4 runs, Bea to Dan & Fay", "Over 1, 17 runs, Cal to Dan & Eve & Fay",
                "Over 2, 8 runs, Eve to Al & Cal", "Over 1, 14 runs, Dan to Al & Bea & Cal"),
            rows.map { row -> listOf(R.id.tvOvers, R.id.tvRuns, R.id.tvBowlerAndBatsmanNames).joinToString { (row.findViewById<android.widget.TextView>(it)).text } }
        )
        // The numbers 1 + 4 + 0 + 0 + 6 + 2 make 13, and the Wd label adds 1, giving the 14 runs
        // shown for Dan's over.
        assertEquals(listOf("1", "4", "0", "Wd", "0", "6", "W", "2"), drawnTexts(rows[3].findViewById(R.id.ballsView)))
        // The numbers add to 6, and the Lb1 and Nb labels add one each, giving the 8 runs shown
        // for Eve's over.
        assertEquals(listOf("0", "Lb1", "0", "0", "Nb", "1", "4", "0", "1"), drawnTexts(rows[2].findViewById(R.id.ballsView)))
    }

    @Test
    fun scorecardOfAMatchInProgressCountsOnlyLegalBallsOfTheOverBeingBowled() {
        val dashboard = TestHost.startAsGuest()
        PlayedMatch.store(app, "Match-2", PlayedMatch.IN_PROGRESS)
        val texts = expandAll(PlayedMatch.openScorecard(dashboard))
        // 1 over and 3 legal balls (the wide is bowled again): 18 runs in 1.3 overs, 12 an over
        assertShows(texts, "Total", "18-1 (1.3)", "12.00")
        // Eve's 4 runs came from 3 legal balls, which is half an over, so the economy is 4 / 0.5 =
        // 8.00.
        assertShows(texts, "Eve", "0.3", "0", "4", "0", "8.00")
        assertShows(texts, "Extras", "(b 0, lb 0, w 2, nb 0, p 0)", "2")
    }

    @Test
    fun shareSavesAPdfOfTheScorecardAndOffersToShareIt() {
        // use closes the server when the block ends, even if an assertion inside it fails.
        ScorecardServer(app).use {
            val dashboard = TestHost.startAsGuest()
            PlayedMatch.store(app, "Match-3", PlayedMatch.CHASING)
            val screen = PlayedMatch.openScorecard(dashboard)
            shadowOf(screen).clickMenuItem(R.id.action_share)
            // The test treats the share dialog's appearance as the end of the export, so it looks
            // for the PDF only after that.
            TestHost.waitUntil { shareDialog() != null }

            // single() also asserts that exactly one PDF was written.
            val pdf = pdfsSaved().single()
            val text = Loader.loadPDF(pdf).use { PDFTextStripper().getText(it) }
            // In the extracted text, table cells are joined by " | ". Tigers at 17-1 chasing 22
            // need 22 + 1 − 17 = 6.
            listOf("Lions vs Tigers", "Tigers need 6 runs to win", "Lions 22-1 (2.0), run rate 11.00",
                "Bea | b Dan | 10 | 4 | 1 | 1 | 250.00", "Extras 3 (b 0, lb 1, w 1, nb 1, p 0)", "Dan | 1.0 | 0 | 14 | 1 | 14.00",
                "Bea | 12/1 | 0.5", "Tigers 17-1 (1.0), run rate 17.00", "Eve | c Al b Cal | 0 | 2"
            ).forEach { assertTrue("$it in $text", text.contains(it)) }

            shareDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            TestHost.waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
            val chooser = shadowOf(screen).nextStartedActivity
            // The started activity is a chooser whose EXTRA_INTENT holds the send intent, so the
            // type and stream are checked on that inner intent.
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("application/pdf", send.type)
            assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.toString().endsWith(pdf.name))
        }
    }

    @Test
    fun exportWithTheServerDownOrAnErrorAnswerSavesNothingAndSaysSo() {
        // Binding port 0 picks a free port, and closing it at once leaves nothing listening there,
        // which gives a known dead address.
        val port = ServerSocket(0).use { it.localPort }
        ScorecardServer.pointAt(app, "http://localhost:$port/missing/")
        val dashboard = TestHost.startAsGuest()
        PlayedMatch.store(app, "Match-1", PlayedMatch.FINISHED)
        val screen = PlayedMatch.openScorecard(dashboard)
        val failed = app.getString(R.string.scoreboard_export_failed)

        // nothing listens at the address
        shadowOf(screen).clickMenuItem(R.id.action_share)
        TestHost.waitUntil { ShadowToast.getTextOfLatestToast() == failed }
        ShadowToast.reset()

        // the server answers, but not found (no such path)
        ScorecardServer(app, port = port).use {
            shadowOf(screen).clickMenuItem(R.id.action_share)
            TestHost.waitUntil { ShadowToast.getTextOfLatestToast() == failed }
        }
        // After both failures, no PDF is kept, no share dialog is showing, and the scoreboard is
        // still on screen.
        assertTrue(pdfsSaved().isEmpty())
        assertEquals(null, shareDialog())
        assertTrue(screen.findViewById<View>(R.id.rcvScoreboard).isShown)
    }
}

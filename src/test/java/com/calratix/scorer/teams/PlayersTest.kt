/*
 * Exercises a team's player list under Robolectric: adding, renaming, reordering and deleting
 * players, choosing a player picture, and keeping an ad row at the end of the list. Each test
 * starts as a guest, adds a team named Lions on the teams page and opens its details screen. It
 * then drives that screen through the TeamsKit helpers, checking both the visible list and the
 * players stored for the team. Stored order is read back through getPlayers, so the order checks
 * also cover the playerOrder values written after a drop.
 */
package com.calratix.scorer.teams

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.app.ScorerApplication
import com.calratix.scorer.models.AppPurchase
import com.calratix.scorer.models.Product
import com.calratix.scorer.players.PlayerActivity
import com.calratix.scorer.teams.TeamsKit.addOrEditPlayer
import com.calratix.scorer.teams.TeamsKit.addPlayer
import com.calratix.scorer.teams.TeamsKit.addTeam
import com.calratix.scorer.teams.TeamsKit.drag
import com.calratix.scorer.teams.TeamsKit.latestDialog
import com.calratix.scorer.teams.TeamsKit.openTeam
import com.calratix.scorer.teams.TeamsKit.openTeamsPage
import com.calratix.scorer.teams.TeamsKit.playerNames
import com.calratix.scorer.teams.TeamsKit.playerRow
import com.calratix.scorer.teams.TeamsKit.playersList
import com.calratix.scorer.teams.TeamsKit.rows
import com.calratix.scorer.teams.TeamsKit.started
import com.calratix.scorer.teams.TeamsKit.stored
import com.calratix.scorer.teams.TeamsKit.typeName
import com.calratix.scorer.teams.TeamsKit.uid
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** D2 and D3: a team's players on the team details screen, the add/update player screen and the picture. */
@RunWith(RobolectricTestRunner::class)
class PlayersTest {
    private val app by lazy { TestHost.prepare() }

    @Before
    fun setUp() {
        // Touching the lazy app runs TestHost.prepare before each test.
        app
    }

    private fun openNewTeam(): Pair<TeamDetailsActivity, String> {
        val dashboard = TestHost.startAsGuest()
        val page = openTeamsPage(dashboard)
        addTeam(page, "Lions")
        // single() fails unless the guest has exactly one stored team, the one just added; its
        // documentId scopes every later player read.
        return openTeam(dashboard, page, "Lions") to stored { getTeams(uid) }.single().documentId
    }

    /**
     * Names come back in the order getPlayers returns them, and the reorder checks compare against
     * that order.
     */
    private fun storedNames(teamId: String) = stored { getPlayers(uid, teamId) }.map { it.name }

    @Test
    fun playersAreAddedEditedReorderedAndDeleted() {
        val (details, teamId) = openNewTeam()
        addPlayer(details, "Al")
        addPlayer(details, "Bea")
        assertEquals(listOf("Al", "Bea"), storedNames(teamId))

        playerRow(details, "Al").findViewById<View>(R.id.image_button_edit).performClick()
        addOrEditPlayer(details) { typeName(it, "Alan") }
        // The wait covers both the list and the store, because the rename may reach each one at a
        // different time.
        TestHost.waitUntil { playerNames(details) == listOf("Alan", "Bea") && storedNames(teamId) == listOf("Alan", "Bea") }

        // Dragging row 0 onto row 1 swaps the two players, both on screen and in storage.
        drag(playersList(details), 0, 1)
        TestHost.waitUntil { storedNames(teamId) == listOf("Bea", "Alan") }
        assertEquals(listOf("Bea", "Alan"), playerNames(details))

        playerRow(details, "Alan").findViewById<View>(R.id.image_button_delete_player).performClick()
        // The player is deleted only after the confirmation dialog's positive button is clicked.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestHost.waitUntil { storedNames(teamId) == listOf("Bea") }
        assertEquals(listOf("Bea"), playerNames(details))
    }

    @Test
    fun pickedPictureIsStoredAndShown() {
        val (details, teamId) = openNewTeam()
        val picked = File(app.cacheDir, "picked.png")
        picked.outputStream().use {
            // An 8×8 red PNG gives known bytes to compare with the stored copy later.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        details.findViewById<View>(R.id.fbAddPlayer).performClick()
        addOrEditPlayer(details) { screen ->
            typeName(screen, "Al")
            screen.findViewById<View>(R.id.ivCamera).performClick()
            // The first item of the picture dialog starts a GET_CONTENT pick, which is then
            // answered with the file's URI.
            latestDialog().listView.performItemClick(null, 0, 0)
            val pick = started(screen)
            assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            TestHost.waitUntil { screen.findViewById<ImageView>(R.id.ivPlayerPicture).drawable is BitmapDrawable }
        }

        val player = stored { getPlayers(uid, teamId) }.single()
        val kept = File(app.filesDir, "firebase-storage/profile_pictures/${player.profilePicture}")
        // The kept copy, named by the player's profilePicture, must match the picked file byte for
        // byte.
        assertArrayEquals(picked.readBytes(), kept.readBytes())
        // the list shows the player once its reload (in the background) is done
        val logo = { runCatching { playerRow(details, "Al").findViewById<ImageView>(R.id.image_view_player_item_logo).drawable }.getOrNull() }
        TestHost.waitUntil { logo() is BitmapDrawable }

        playerRow(details, "Al").performClick()
        // The player screen is built from the intent that the row click started, and it must also
        // show the picture.
        val screen = Robolectric.buildActivity(PlayerActivity::class.java, started(details)).setup().get()
        TestHost.waitUntil { screen.findViewById<ImageView>(R.id.ivPlayer).drawable is BitmapDrawable }
    }

    @Test
    fun adRowStaysLastAndIsNoPlayerAndBlankNameIsRefused() {
        val (details, teamId) = openNewTeam()
        details.findViewById<View>(R.id.fbAddPlayer).performClick()
        addOrEditPlayer(details) { screen ->
            typeName(screen, "  ")
            // Saving a blank name keeps the screen open and sets the required-name error on the
            // name field.
            screen.onOptionsItemSelected(RoboMenuItem(R.id.action_save_player))
            assertFalse(screen.isFinishing)
            assertEquals(app.getString(R.string.players_name_required), screen.findViewById<EditText>(R.id.etPlayerName).error)
            typeName(screen, "Al")
        }
        TestHost.waitUntil { playerNames(details) == listOf("Al") }
        addPlayer(details, "Bea")
        // ads are on for a guest: the ad row follows the players
        val list = playersList(details)
        // Two players plus the ad row make three rows, while the stored orders are only 0 and 1.
        assertEquals(3, rows(list).size)
        assertEquals(listOf(0, 1), stored { getPlayers(uid, teamId) }.map { it.playerOrder })

        // a drop on the ad row is refused
        drag(list, 1, 2)
        assertEquals(listOf("Al", "Bea"), playerNames(details))
        assertEquals(listOf("Al", "Bea"), storedNames(teamId))

        listOf("Al", "Bea").forEach {
            playerRow(details, it).findViewById<View>(R.id.image_button_delete_player).performClick()
            latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            TestHost.waitUntil { true }
        }
        // Once every player is deleted, the list shows the no-player text.
        assertTrue(TestHost.visibleTexts(details).contains(app.getString(R.string.players_no_player_found)))
        TestHost.waitUntil { storedNames(teamId).isEmpty() }
    }

    @Test
    fun withAdsRemovedEveryRowIsAPlayer() {
        val (details, teamId) = openNewTeam()
        // the app's purchase path, as a paid subscription reaches it
        ScorerApplication.from(details).updatePurchase(AppPurchase().apply {
            documentId = "Purchase-1"
            products = listOf(Product(1, "", true, "token", "remove_ads", listOf("remove_ads"), 0L, "order", true, "{}", app.packageName, ""))
        })
        listOf("Al", "Bea", "Cy").forEach { addPlayer(details, it) }
        val list = playersList(details)
        // Three players give three rows, so no ad row is added.
        assertEquals(3, rows(list).size)
        assertEquals(listOf("Al", "Bea", "Cy"), playerNames(details))
        assertEquals(listOf(0, 1, 2), stored { getPlayers(uid, teamId) }.map { it.playerOrder })

        // the last row is a player: a drop on it moves the player there
        drag(list, 1, 2)
        assertEquals(listOf("Al", "Cy", "Bea"), playerNames(details))
        TestHost.waitUntil { storedNames(teamId) == listOf("Al", "Cy", "Bea") }
    }
}

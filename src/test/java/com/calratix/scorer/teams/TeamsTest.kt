/*
 * Checks the dashboard's teams page under Robolectric: adding, renaming and deleting a team, and
 * that blank names or a cancelled delete change nothing. Each step goes through the screen with
 * TeamsKit and is then checked in the list, in the stored teams of the signed-in user, or both.
 */
package com.calratix.scorer.teams

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.teams.TeamsKit.addTeam
import com.calratix.scorer.teams.TeamsKit.answerNameDialog
import com.calratix.scorer.teams.TeamsKit.latestDialog
import com.calratix.scorer.teams.TeamsKit.openTeamsPage
import com.calratix.scorer.teams.TeamsKit.row
import com.calratix.scorer.teams.TeamsKit.stored
import com.calratix.scorer.teams.TeamsKit.teamNames
import com.calratix.scorer.teams.TeamsKit.teamsList
import com.calratix.scorer.teams.TeamsKit.uid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** D1: the teams page of the dashboard. */
@RunWith(RobolectricTestRunner::class)
class TeamsTest {
    private val app by lazy { TestHost.prepare() }

    @Before
    fun setUp() {
        // Forces TestHost.prepare before each test; the same app then supplies the expected
        // strings.
        app
    }

    @Test
    fun teamIsAddedRenamedAndDeleted() {
        val dashboard = TestHost.startAsGuest()
        val page = openTeamsPage(dashboard)
        addTeam(page, "Lions")
        assertEquals(listOf("Lions"), stored { getTeams(uid) }.map { it.name })

        row(teamsList(page), R.id.text_view_team_item_name, "Lions").findViewById<View>(R.id.btnEditTeam).performClick()
        answerNameDialog("Tigers")
        // The rename must show both on the page and in the store before the test goes on.
        TestHost.waitUntil { teamNames(page) == listOf("Tigers") && stored { getTeams(uid) }.map { it.name } == listOf("Tigers") }

        row(teamsList(page), R.id.text_view_team_item_name, "Tigers").findViewById<View>(R.id.btnDeleteTeam).performClick()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestHost.waitUntil { stored { getTeams(uid) }.isEmpty() }
        // Once the last team is gone, the page shows its empty-state text.
        assertTrue(TestHost.visibleTexts(dashboard).contains(app.getString(R.string.teams_no_teams_found)))
    }

    @Test
    fun blankNamesAreRefusedAndCancelKeepsTheTeam() {
        val dashboard = TestHost.startAsGuest()
        val page = openTeamsPage(dashboard)
        // the empty state before any team
        assertTrue(TestHost.visibleTexts(dashboard).contains(app.getString(R.string.teams_no_teams_found)))

        page.requireView().findViewById<View>(R.id.fbAddTeam).performClick()
        // A name of spaces only counts as blank: the dialog stays open with the required-name
        // error, and nothing is stored.
        val create = answerNameDialog("   ")
        assertTrue(create.isShowing)
        assertEquals(app.getString(R.string.teams_team_name_required), create.findViewById<EditText>(R.id.edit_text_teams_team_name)!!.error)
        create.dismiss()
        assertTrue(stored { getTeams(uid) }.isEmpty())

        addTeam(page, "Lions")
        row(teamsList(page), R.id.text_view_team_item_name, "Lions").findViewById<View>(R.id.btnEditTeam).performClick()
        // An empty rename is refused in the same way; only that the dialog stays open is checked.
        val rename = answerNameDialog("")
        assertTrue(rename.isShowing)
        rename.dismiss()

        row(teamsList(page), R.id.text_view_team_item_name, "Lions").findViewById<View>(R.id.btnDeleteTeam).performClick()
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        TestHost.waitUntil { true }
        // The negative button cancels the delete, so the team stays both on the page and in the
        // store.
        assertEquals(listOf("Lions"), teamNames(page))
        assertEquals(listOf("Lions"), stored { getTeams(uid) }.map { it.name })
    }
}

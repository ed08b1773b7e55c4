/*
 * Runs the data layer against a real database under Robolectric. Each test writes entities through
 * ScorerDao and reads them back by owner id, checks what the key preferences hold, or rewrites the
 * database file to an older schema and expects the next DAO call to migrate it. setUp builds the
 * DAO the way the app wires it. Every row is given the signed-in user's uid as ownerId, and that
 * uid is passed to every read. The migration test closes the DAO before touching the file itself.
 */
package com.calratix.scorer.data.db

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import com.calratix.scorer.models.Batting
import com.calratix.scorer.models.Bowling
import com.calratix.scorer.models.Inning
import com.calratix.scorer.models.Match
import com.calratix.scorer.models.MatchInfo
import com.calratix.scorer.models.Over
import com.calratix.scorer.models.Partnership
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.Team
import com.calratix.scorer.models.support.PlayerIdAndStatsId
import com.google.firebase.auth.FirebaseAuth
import database.DbHelperDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private lateinit var app: Application
    private lateinit var dao: ScorerDao
    /**
     * The signed-in Firebase user's uid. Entities built here take it as ownerId, so the reads by
     * this uid return them.
     */
    private lateinit var uid: String

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        FirebaseAuth.getInstance().signInAnonymously()
        uid = FirebaseAuth.getInstance().currentUser!!.uid
        // as di/AppModule provides it
        dao = DbHelperDelegate(AppDbHelper(app))
    }

    /**
     * Builds a team owned by the test user; only the id and name vary between tests.
     */
    private fun team(id: String, name: String) = Team().apply { documentId = id; this.name = name; ownerId = uid }

    /**
     * Builds a player already listed in one team, with order as its playerOrder.
     */
    private fun player(id: String, name: String, teamId: String, order: Int) = Player().apply {
        documentId = id; this.name = name; ownerId = uid; playerOrder = order
        currentTeamId = teamId; teams.add(teamId)
    }

    @Test
    fun teamWithItsPlayersIsSavedAndReadBack() = runBlocking(Dispatchers.IO) {
        dao.updateTeam(team("Team-1", "Lions"))
        // Players are added out of order: Bea (order 1) first, then Al (order 0).
        dao.addPlayerToTeam(player("Player-2", "Bea", "Team-1", 1), "Team-1")
        dao.addPlayerToTeam(player("Player-1", "Al", "Team-1", 0), "Team-1")

        // getPlayers is expected to sort by playerOrder, giving Al then Bea. The team's players
        // list keeps the order they were added: Player-2, then Player-1.
        assertEquals(listOf("Al", "Bea"), dao.getPlayers(uid, "Team-1").map { it.name })
        val saved = dao.getTeams(uid).single()
        assertEquals("Lions", saved.name)
        assertEquals(listOf("Player-2", "Player-1"), saved.players)
    }

    @Test
    fun matchIsSavedAndReadBack() = runBlocking(Dispatchers.IO) {
        // Builds one full MatchInfo whose ids cross-link. The inning names the partnership, the
        // over, and the batting and bowling stats by id, so reading it back checks that each part
        // was stored and linked.
        val info = MatchInfo()
        info.teamOne = team("Team-A", "Lions")
        info.teamTwo = team("Team-B", "Tigers")
        info.batsmen = listOf(player("Player-A1", "Al", "Team-A", 0), player("Player-A2", "Bea", "Team-A", 1))
        info.fielders = listOf(player("Player-B1", "Cy", "Team-B", 0))
        info.match = Match().apply {
            documentId = "Match-1"; ownerId = uid; teamOneId = "Team-A"; teamTwoId = "Team-B"; overs = 2
            innings.add("Inning-1")
        }
        fun batting(id: String, playerId: String, order: Int) = Batting().apply {
            documentId = id; matchId = "Match-1"; this.playerId = playerId; teamId = "Team-A"; ownerId = uid; battingOrder = order
        }
        info.strikerBattingStats = batting("Batting-1", "Player-A1", 1)
        info.nonStrikerBattingStats = batting("Batting-2", "Player-A2", 2)
        info.currentBowlerBowlingStats = Bowling().apply {
            documentId = "Bowling-1"; matchId = "Match-1"; playerId = "Player-B1"; teamId = "Team-B"; ownerId = uid
        }
        info.over = Over().apply {
            documentId = "Over-1"; inningId = "Inning-1"; matchId = "Match-1"; playerId = "Player-B1"; teamId = "Team-B"
            ownerId = uid; overNo = 1
        }
        info.partnership = Partnership().apply {
            documentId = "Partnership-1"; matchId = "Match-1"; inningId = "Inning-1"; teamId = "Team-A"; ownerId = uid
            player1Id = "Player-A1"; player1Name = "Al"; player2Id = "Player-A2"; player2Name = "Bea"
        }
        // Pairs a player with the id of their stats row, the form the inning keeps its current
        // batsmen and bowler in.
        fun link(playerId: String, statsId: String) = PlayerIdAndStatsId().apply { this.playerId = playerId; this.statsId = statsId }
        info.inning = Inning().apply {
            documentId = "Inning-1"; matchId = "Match-1"; ownerId = uid; inningType = 1
            battingTeamId = "Team-A"; battingTeamName = "Lions"; bowlingTeamId = "Team-B"; bowlingTeamName = "Tigers"
            currentPartnership = "Partnership-1"; currentOver = "Over-1"
            currentBatsmen.add(link("Player-A1", "Batting-1"))
            currentBatsmen.add(link("Player-A2", "Batting-2"))
            currentBowler = link("Player-B1", "Bowling-1")
        }

        // The read uses the id that saveMatchInfo returns, not the literal Match-1.
        val matchId = dao.saveMatchInfo(info)
        val current = dao.getCurrentMatch(uid, matchId)!!

        assertEquals("Tigers", current.teamTwo.name)
        assertEquals(listOf("Inning-1"), current.match.innings)
        assertEquals("Player-A1", current.strikerBattingStats!!.playerId)
        assertEquals("Player-A2", current.nonStrikerBattingStats!!.playerId)
        assertEquals("Bowling-1", current.currentBowlerBowlingStats!!.documentId)
        assertEquals("Over-1", current.over!!.documentId)
    }

    @Test
    fun theDatabasePassphraseIsNotKeptInThePreferences() = runBlocking(Dispatchers.IO) {
        // A query opens the database. After it, the key preferences are expected to hold exactly
        // one value.
        dao.getTeams(uid)

        val kept = app.getSharedPreferences("database_keys", Context.MODE_PRIVATE).all.values.map { it.toString() }
        assertEquals(1, kept.size)
        // The value must be neither the uid nor the uid's Base64 text. A Base64 SHA-256 digest, as
        // DatabaseKeyStore saves, passes.
        assertFalse(kept.any { it == uid || String(Base64.decode(it, Base64.NO_WRAP)) == uid })
    }

    @Test
    fun versionThreeDatabaseIsMigratedToFourWithItsRows() = runBlocking(Dispatchers.IO) {
        dao.updateTeam(team("Team-1", "Lions"))
        // Closes the DAO's connection so the file can be rewritten directly and is opened afresh
        // by the next DAO call.
        dao.closeDatabase()

        // Make it a version-3 file: Teams as it was before 3 -> 4 gave it a primary key
        val file = app.getDatabasePath("cricket-scorer-db")
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            val columns = db.rawQuery("SELECT * FROM Teams LIMIT 0", null).use { it.columnNames.joinToString(", ") }
            db.execSQL("ALTER TABLE Teams RENAME TO TeamsOld")
            // CREATE TABLE AS SELECT copies the columns and rows but no constraints, so Teams
            // loses its primary key, as it was in version 3.
            db.execSQL("CREATE TABLE Teams AS SELECT $columns FROM TeamsOld")
            db.execSQL("DROP TABLE TeamsOld")
            // Setting the version to 3 makes the next open treat the file as old and migrate it.
            db.version = 3
        }

        // The first read after reopening must run 3 -> 4 and keep the Lions row.
        assertEquals(listOf("Lions"), dao.getTeams(uid).map { it.name })
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            assertEquals(4, db.version)
            // pk = 1 marks the first column of the table's primary key.
            val primaryKey = db.rawQuery("SELECT name FROM pragma_table_info('Teams') WHERE pk = 1", null)
                .use { it.moveToFirst(); it.getString(0) }
            assertEquals("documentId", primaryKey)
        }
    }
}

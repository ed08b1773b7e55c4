package app.migration

import android.content.Context
import com.calratix.scorer.data.db.ScorerDao
import com.calratix.scorer.models.Batting
import com.calratix.scorer.models.Bowling
import com.calratix.scorer.models.Fielding
import com.calratix.scorer.models.FieldingOld
import com.calratix.scorer.models.Inning
import com.calratix.scorer.models.Match
import com.calratix.scorer.models.MatchOld
import com.calratix.scorer.models.MatchSetting
import com.calratix.scorer.models.Migration
import com.calratix.scorer.models.Over
import com.calratix.scorer.models.Partnership
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.PlayerOld
import com.calratix.scorer.models.Retirement
import com.calratix.scorer.models.Team
import com.calratix.scorer.models.TeamOld
import com.calratix.scorer.models.Wicket
import preferences.BooleanPreference
import preferences.LongPreference
import java.util.Date
import javax.inject.Inject
import javax.inject.Named

class ScorerMigration @Inject constructor(
    private val context: Context,
    private val dbHelper: ScorerDao,
    @Named("ARCHIVE_ATTRIBUTES_ADDED") private val archiveAttributeAdded: BooleanPreference,
    @Named("HARD_CODED_STRING_USAGE_UPDATED") private val hardCodedStringUsage: BooleanPreference,
    @Named("UPDATE_DOCUMENTS_FROM_MAP_TO_LIST") private val documentsFromMapToList: BooleanPreference,
    @Named("INSERT_ALL_DOCUMENTS_INTO_THE_LOCAL_DB") private val allDocumentsIntoLocalDb: BooleanPreference,
    @Named("LATEST_SYNC_TIME") private val latestSyncTime: LongPreference
) {
    private lateinit var mMigration: Migration

    /**
     * Output keeps the input order; an empty input gives an empty list.
     */
    private fun toFielding(list: List<FieldingOld>): List<Fielding> {
        val result = mutableListOf<Fielding>()
        list.forEach {
            result.add(it.createNewFielding())
        }
        return result
    }

    private fun toMatch(list: List<MatchOld>): List<Match> {
        val result = mutableListOf<Match>()
        list.forEach {
            result.add(it.createNewMatch())
        }
        return result
    }


    private fun toPlayer(list: List<PlayerOld>): List<Player> {
        val result = mutableListOf<Player>()
        list.forEach {
            result.add(it.createNewPlayer())
        }
        return result
    }


    private fun toTeam(list: List<TeamOld>): List<Team> {
        val result = mutableListOf<Team>()
        list.forEach {
            result.add(it.createNewTeam())
        }
        return result
    }

    /**
     * The step counts as done unless unarchiveMatchesOnServer reports failure; when the tracker
     * state is already set, nothing is unarchived and status stays true.
     */
    private suspend fun performDataMigrationFor60027(key: String) {
        if (mMigration.migrationFor60027) {
            return
        }
        var status = true
        if (!archiveAttributeAdded.get()) {
            status = dbHelper.unarchiveMatchesOnServer(key)
        }
        archiveAttributeAdded.set(status)
        mMigration.migrationFor60027 = status
    }

    private suspend fun performDataMigrationFor60034(key: String) {
        if (mMigration.migrationFor60034) {
            return
        }
        // A tracker state that is already set marks this step done without reading any wickets.
        if (hardCodedStringUsage.get()) {
            hardCodedStringUsage.set(true)
            mMigration.migrationFor60034 = true
            return
        }
        val list = dbHelper.getWicketsOnServer(key)
        var status = true
        // Every wicket is still processed after a failure; one failed batting or bowling link leaves
        // the flag false so the step runs again next time.
        list.forEach { oldWicket ->
            val (isAdded, wicket) = dbHelper.linkWicketToBattingStats(userId = key, wicket = oldWicket)
            val isUpdated = if (isAdded) {
                dbHelper.linkWicketToBowlingStats(userId = key, wicket = wicket)
            } else {
                false
            }
            if (status && !isUpdated) {
                status = false
            }
        }
        hardCodedStringUsage.set(status)
        mMigration.migrationFor60034 = status
    }

    private suspend fun performDataMigrationFor60043(key: String) {
        if (mMigration.migrationFor60043) {
            return
        }
        if (documentsFromMapToList.get()) {
            documentsFromMapToList.set(true)
            mMigration.migrationFor60043 = true
            return
        }
        val oldTeams = dbHelper.getOldTeams(userId = key)
        val oldPlayers = dbHelper.getOldPlayers(userId = key)
        val oldMatches = dbHelper.getOldMatches(userId = key)
        val oldFieldings = dbHelper.getOldFieldings(userId = key)
        val teams = toTeam(oldTeams)
        val players = toPlayer(oldPlayers)
        val matches = toMatch(oldMatches)
        val fieldings = toFielding(oldFieldings)
        // Uploads stop at the first failure, in the order teams, players, matches, fieldings;
        // later lists are not uploaded and the flag stays false.
        var status = dbHelper.uploadTeams(teams)
        if (status) {
            status = dbHelper.uploadPlayers(players)
        }
        if (status) {
            status = dbHelper.uploadMatches(matches)
        }
        if (status) {
            status = dbHelper.uploadFieldingStats(fieldings)
        }
        documentsFromMapToList.set(status)
        mMigration.migrationFor60043 = status
    }

    private suspend fun performDataMigrationFor60048(key: String) {
        if (mMigration.migrationFor60048) {
            return
        }
        // The save result is not checked, so this step always ends with its flags set and the
        // sync time stamped, even when nothing was saved.
        if (!allDocumentsIntoLocalDb.get()) {
            // One empty instance of every model type
            val list = setOf(
                Batting(), Bowling(), Fielding(), Inning(), MatchSetting(), Match(),
                Over(), Partnership(), Player(), Retirement(), Team(), Wicket()
            )
            val statsDocIds = dbHelper.getServerDocumentsByType(
                userId = key,
                samples = list
            )
            // Ids from every group are merged into one set, so an id repeated across groups is
            // passed to saveDocuments once.
            val allIds = mutableSetOf<Any>()
            statsDocIds.forEach { docIds ->
                allIds.addAll(docIds.second)
            }
            dbHelper.saveDocuments(
                documents = allIds,
                isSynced = true
            )
        }
        allDocumentsIntoLocalDb.set(true)
        latestSyncTime.set(Date().time)
        mMigration.migrationFor60048 = true
    }

    /**
     * The flag is set before uploadMigration so the stored record already carries it; the step is
     * marked done whatever the insert does.
     */
    private suspend fun performDataMigrationFor60055() {
        if (mMigration.migrationFor60055) {
            return
        }
        mMigration.migrationFor60055 = true
        dbHelper.uploadMigration(migration = mMigration)
        mMigration.migrationFor60055 = true
    }

    /**
     * Runs every step in a fixed order against one Migration record; each step returns early once
     * its own flag is set, so a repeated run skips finished work and retries only steps whose flag
     * stayed false.
     */
    suspend fun perform(key: String) {
        // The local record is tried first; only when that yields null is the record fetched from
        // the server.
        val aMigration = dbHelper.getLocalMigration(userId = key)
            ?: dbHelper.getMigrationOnServer(userId = key)
        mMigration = aMigration ?: Migration().apply { documentId = "Migration-$key"; ownerId = key }
        performDataMigrationFor60027(key = key)
        performDataMigrationFor60034(key = key)
        performDataMigrationFor60043(key = key)
        performDataMigrationFor60048(key = key)
        performDataMigrationFor60055()
        // Applied once at the end, after every step has set its flag, including steps that failed
        // and left it false.
        dbHelper.saveMigration(migration = mMigration)
    }
}

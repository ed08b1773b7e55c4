/*
 * Moves the Room database from schema version 3 to 4 by rebuilding tables through copy-and-swap,
 * since SQLite cannot change most column or key definitions in place. Each TableRebuildSpec in the
 * list describes one rebuild: the existing table name, a temporary name, a full CREATE statement
 * for the new shape and an index statement to apply afterwards. migrate walks the list in order.
 * For each entry it runs the spec's create SQL, copies every row into the temporary table, drops
 * the original, renames the copy to the original name and then runs the index SQL. Entries share
 * only the open database handle, so each rebuild depends only on its own spec and on the ones
 * before it having finished.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.db.schema.TableRebuildSpec

/**
 * Room calls migrate when an installed database at version 3 must reach version 4. After migrate
 * returns, Room checks the resulting tables and indexes against its entity definitions. The CREATE
 * and index strings below must therefore match those definitions column for column, including
 * nullability and primary keys.
 */
class Migration3To4: Migration(3,4) {

    /**
     * All work goes through the SupportSQLiteDatabase that Room passes in, one execSQL call per
     * statement. Nothing here catches exceptions, so a failing statement propagates out of migrate
     * and the remaining specs are not processed.
     */
    override fun migrate(database: SupportSQLiteDatabase) {

        // Each spec pairs an existing table with a Temp-suffixed table that lists the full new
        // column set. For most entries documentId is the TEXT primary key. The PlayerIdAndStatIds
        // entries instead use an autoincrementing integer key. The Innings statement also carries
        // columns prefixed playerIdAndStatsId_ and ball_; all the ball_ ones are nullable. Every
        // index statement names the original table rather than the temp one, so it can only run
        // after the rename has put the new table under that name. All index statements are UNIQUE
        // except the PlayerIdAndStatIds ones, which create a plain index. The list order fixes the
        // order in which rebuilds happen.
        listOf(
            TableRebuildSpec(
                oldTable = "BattingStats",
                tempTable = "BattingStatsTemp",
                createStatement = "CREATE TABLE IF NOT EXISTS `BattingStatsTemp` (`documentId` TEXT NOT NULL, `teamId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `playerId` TEXT NOT NULL, `battingOrder` INTEGER NOT NULL, `isOnStrike` INTEGER NOT NULL, `runs` INTEGER NOT NULL, `ballsFaced` INTEGER NOT NULL, `noOfDots` INTEGER NOT NULL, `noOfFours` INTEGER NOT NULL, `noOfSixes` INTEGER NOT NULL, `noOfTwos` INTEGER NOT NULL, `noOfThrees` INTEGER NOT NULL, `wicketId` TEXT, `isOut` INTEGER NOT NULL, `outType` INTEGER NOT NULL, `strikeRate` REAL NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))",
                indexSql = "CREATE UNIQUE INDEX IF NOT EXISTS `index_BattingStats_documentId_ownerId_playerId_matchId_shouldDeleteAfterSync_updatedDate_isSynced` ON `BattingStats` (`documentId`, `ownerId`, `playerId`, `matchId`, `shouldDeleteAfterSync`, `updatedDate`, `isSynced`)"
            ),

            TableRebuildSpec(
                oldTable = "BowlingStats",
                tempTable = "BowlingStatsTemp",
                createStatement = "CREATE TABLE IF NOT EXISTS `BowlingStatsTemp` (`documentId` TEXT NOT NULL, `teamId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `playerId` TEXT NOT NULL, `bowlingOrder` INTEGER NOT NULL, `isCurrentBowler` INTEGER NOT NULL, `runs` INTEGER NOT NULL, `currentOver` TEXT, `totalOvers` TEXT NOT NULL, `overs` REAL NOT NULL, `balls` INTEGER NOT NULL, `legalBalls` INTEGER NOT NULL, `wickets` TEXT NOT NULL, `maidens` INTEGER NOT NULL, `noOfDots` INTEGER NOT NULL, `wides` INTEGER NOT NULL, `noBalls` INTEGER NOT NULL, `economyRate` REAL NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))",
                indexSql = "CREATE UNIQUE INDEX IF NOT EXISTS `index_BowlingStats_documentId_ownerId_playerId_shouldDeleteAfterSync_updatedDate_matchId_isSynced` ON `BowlingStats` (`documentId`, `ownerId`, `playerId`, `shouldDeleteAfterSync`, `updatedDate`, `matchId`, `isSynced`)"
            ),

            TableRebuildSpec(
                oldTable = "FieldingStats",
                tempTable = "FieldingStatsTemp",
                createStatement = "CREATE TABLE IF NOT EXISTS `FieldingStatsTemp` (`documentId` TEXT NOT NULL, `teamId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `playerId` TEXT NOT NULL, `catches` TEXT NOT NULL, `stumpings` TEXT NOT NULL, `runOuts` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))",
                indexSql = "CREATE UNIQUE INDEX IF NOT EXISTS `index_FieldingStats_documentId_ownerId_playerId_matchId_shouldDeleteAfterSync_updatedDate_isSynced` ON `FieldingStats` (`documentId`, `ownerId`, `playerId`, `matchId`, `shouldDeleteAfterSync`, `updatedDate`, `isSynced`)"
            ),

            TableRebuildSpec(
                oldTable = "Innings",
                tempTable = "InningsTemp",
                createStatement = "CREATE TABLE IF NOT EXISTS `InningsTemp` (`documentId` TEXT NOT NULL, `battingTeamId` TEXT NOT NULL, `bowlingTeamId` TEXT NOT NULL, `battingTeamName` TEXT NOT NULL, `bowlingTeamName` TEXT NOT NULL, `matchId` TEXT NOT NULL, `currentPartnership` TEXT NOT NULL, `inningType` INTEGER NOT NULL, `partnerships` TEXT NOT NULL, `fallOfWickets` TEXT NOT NULL, `retirements` TEXT NOT NULL, `wickets` INTEGER NOT NULL, `overs` REAL NOT NULL, `totalOvers` TEXT NOT NULL, `currentOver` TEXT, `runs` INTEGER NOT NULL, `extras` INTEGER NOT NULL, `noBalls` INTEGER NOT NULL, `wideBalls` INTEGER NOT NULL, `byes` INTEGER NOT NULL, `legByes` INTEGER NOT NULL, `penaltyRuns` INTEGER NOT NULL, `currentRunRate` REAL NOT NULL, `requiredRunRate` REAL NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, `playerIdAndStatsId_id` INTEGER NOT NULL, `playerIdAndStatsId_playerId` TEXT NOT NULL, `playerIdAndStatsId_statsId` TEXT NOT NULL, `playerIdAndStatsId_referenceId` TEXT NOT NULL, `playerIdAndStatsId_type` INTEGER NOT NULL, `playerIdAndStatsId_isSynced` INTEGER NOT NULL, `playerIdAndStatsId_lastSyncedTime` INTEGER NOT NULL, `playerIdAndStatsId_isOnStrike` INTEGER NOT NULL, `playerIdAndStatsId_shouldDeleteAfterSync` INTEGER NOT NULL, `ball_id` INTEGER, `ball_ballType` INTEGER, `ball_description` TEXT, `ball_runs` INTEGER, `ball_bowlerRuns` INTEGER, `ball_batsmanRuns` INTEGER, `ball_extraRuns` INTEGER, `ball_penaltyRuns` INTEGER, `ball_wicket` TEXT, `ball_retirementId` TEXT, `ball_byes` INTEGER, `ball_legByes` INTEGER, `ball_referenceId` TEXT, `ball_isSynced` INTEGER, `ball_lastSyncedTime` INTEGER, `ball_shouldDeleteAfterSync` INTEGER, `ball_batsmanId` TEXT, `ball_bowlerId` TEXT, PRIMARY KEY(`documentId`))",
                indexSql = "CREATE UNIQUE INDEX IF NOT EXISTS `index_Innings_documentId_ownerId_isDeleted_shouldDeleteAfterSync_matchId_updatedDate_isSynced` ON `Innings` (`documentId`, `ownerId`, `isDeleted`, `shouldDeleteAfterSync`, `matchId`, `updatedDate`, `isSynced`)"
            ),

            TableRebuildSpec(
                oldTable = "Matches",
                tempTable = "MatchesTemp",
                createStatement = "CREATE TABLE IF NOT EXISTS `MatchesTemp` (`documentId` TEXT NOT NULL, `teamOneId` TEXT NOT NULL, `teamTwoId` TEXT NOT NULL, `tossWonBy` TEXT NOT NULL, `optedTo` INTEGER NOT NULL, `overs` INTEGER NOT NULL, `maxOversPerBowler` INTEGER NOT NULL, `status` INTEGER NOT NULL, `innings` TEXT NOT NULL, `matchSettingId` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, `isOversAnalysisSupported` INTEGER NOT NULL, `isFinished` INTEGER, `isTie` INTEGER, `whoWon` TEXT, `resultDescription` TEXT, PRIMARY KEY(`documentId`))",
                indexSql = "CREATE UNIQUE INDEX IF NOT EXISTS `index_Matches_documentId_ownerId_isDeleted_shouldDeleteAfterSync_isArchived_createdDate_isSynced` ON `Matches` (`documentId`, `ownerId`, `isDeleted`, `shouldDeleteAfterSync`, `isArchived`, `createdDate`, `isSynced`)"
            ),

            TableRebuildSpec(
                oldTable = "Overs",
                tempTable = "OversTemp",
                createStatement = "CREATE TABLE IF NOT EXISTS `OversTemp` (`documentId` TEXT NOT NULL, `teamId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `playerId` TEXT NOT NULL, `inningId` TEXT NOT NULL, `overNo` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))",
                indexSql = "CREATE UNIQUE INDEX IF NOT EXISTS `index_Overs_documentId_ownerId_matchId_inningId_shouldDeleteAfterSync_updatedDate_isSynced` ON `Overs` (`documentId`, `ownerId`, `matchId`, `inningId`, `shouldDeleteAfterSync`, `updatedDate`, `isSynced`)"
            ),

            TableRebuildSpec(
                oldTable = "Partnerships",
                tempTable = "PartnershipsTemp",
                createStatement = "CREATE TABLE IF NOT EXISTS `PartnershipsTemp` (`documentId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `inningId` TEXT NOT NULL, `teamId` TEXT NOT NULL, `player1Name` TEXT NOT NULL, `player1Id` TEXT NOT NULL, `player2Name` TEXT NOT NULL, `player2Id` TEXT NOT NULL, `player1BallsFaced` INTEGER NOT NULL, `player1DotBalls` INTEGER NOT NULL, `player2BallsFaced` INTEGER NOT NULL, `player2DotBalls` INTEGER NOT NULL, `player1ScoredRuns` INTEGER NOT NULL, `player2ScoredRuns` INTEGER NOT NULL, `player1NoOfFours` INTEGER NOT NULL, `player1NoOfSixes` INTEGER NOT NULL, `player1NoOfTwos` INTEGER NOT NULL, `player1NoOfThrees` INTEGER NOT NULL, `player2NoOfFours` INTEGER NOT NULL, `player2NoOfSixes` INTEGER NOT NULL, `player2NoOfTwos` INTEGER NOT NULL, `player2NoOfThrees` INTEGER NOT NULL, `lastPartnershipId` TEXT, `wicketId` TEXT, `retirementId` TEXT, `extraRuns` INTEGER NOT NULL, `totalRuns` INTEGER NOT NULL, `totalBalls` INTEGER NOT NULL, `penaltyRuns` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))",
                indexSql = "CREATE UNIQUE INDEX IF NOT EXISTS `index_Partnerships_documentId_ownerId_matchId_shouldDeleteAfterSync_createdDate_isSynced` ON `Partnerships` (`documentId`, `ownerId`, `matchId`, `shouldDeleteAfterSync`, `createdDate`, `isSynced`)"
            ),

            TableRebuildSpec(
                oldTable = "Players",
                tempTable = "PlayersTemp",
                createStatement = "CREATE TABLE IF NOT EXISTS `PlayersTemp` (`documentId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `playerOrder` INTEGER NOT NULL, `profilePicture` TEXT, `profilePictureUpdatedDate` INTEGER NOT NULL, `matchesPlayed` TEXT NOT NULL, `matchesCaptained` TEXT NOT NULL, `teamsCaptained` TEXT NOT NULL, `teams` TEXT NOT NULL, `bowlingStats` TEXT NOT NULL, `battingStats` TEXT NOT NULL, `wicketKeepingStats` TEXT NOT NULL, `fieldingStats` TEXT NOT NULL, `currentTeamId` TEXT, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isTemporaryPlayer` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))",
                indexSql = "CREATE UNIQUE INDEX IF NOT EXISTS `index_Players_documentId_ownerId_isDeleted_shouldDeleteAfterSync_teams_playerOrder_isSynced` ON `Players` (`documentId`, `ownerId`, `isDeleted`, `shouldDeleteAfterSync`, `teams`, `playerOrder`, `isSynced`)"
            ),

            TableRebuildSpec(
                oldTable = "Retirements",
                tempTable = "RetirementsTemp",
                createStatement = "CREATE TABLE IF NOT EXISTS `RetirementsTemp` (`documentId` TEXT NOT NULL, `retiredBatsmanId` TEXT NOT NULL, `partnerBatsmanId` TEXT NOT NULL, `name` TEXT NOT NULL, `bowlerId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `inningId` TEXT NOT NULL, `overId` TEXT NOT NULL, `retirementType` INTEGER NOT NULL, `onStrike` INTEGER NOT NULL, `oversInString` TEXT NOT NULL, `over` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))",
                indexSql = "CREATE UNIQUE INDEX IF NOT EXISTS `index_Retirements_documentId_ownerId_matchId_shouldDeleteAfterSync_updatedDate_isSynced` ON `Retirements` (`documentId`, `ownerId`, `matchId`, `shouldDeleteAfterSync`, `updatedDate`, `isSynced`)"
            ),

            TableRebuildSpec(
                oldTable = "Teams",
                tempTable = "TeamsTemp",
                createStatement = "CREATE TABLE IF NOT EXISTS `TeamsTemp` (`documentId` TEXT NOT NULL, `name` TEXT NOT NULL, `players` TEXT NOT NULL, `matchesPlayed` TEXT NOT NULL, `matchesWon` TEXT NOT NULL, `matchesLost` TEXT NOT NULL, `matchesNoResult` TEXT NOT NULL, `matchesTied` TEXT NOT NULL, `matchesAbondoned` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))",
                indexSql = "CREATE UNIQUE INDEX IF NOT EXISTS `index_Teams_documentId_ownerId_isDeleted_shouldDeleteAfterSync_createdDate_matchesPlayed_isSynced` ON `Teams` (`documentId`, `ownerId`, `isDeleted`, `shouldDeleteAfterSync`, `createdDate`, `matchesPlayed`, `isSynced`)"
            ),

            TableRebuildSpec(
                oldTable = "Wickets",
                tempTable = "WicketsTemp",
                createStatement = "CREATE TABLE IF NOT EXISTS `WicketsTemp` (`documentId` TEXT NOT NULL, `outBatsmanId` TEXT NOT NULL, `notOutBatsmanId` TEXT NOT NULL, `name` TEXT NOT NULL, `bowlerId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `inningId` TEXT NOT NULL, `overId` TEXT NOT NULL, `battingStatId` TEXT, `bowlingStatId` TEXT, `whoHelpedId` TEXT, `outDescription` TEXT, `outType` INTEGER NOT NULL, `runs` INTEGER NOT NULL, `wicket` INTEGER NOT NULL, `oversInString` TEXT NOT NULL, `over` INTEGER NOT NULL, `onStrike` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))",
                indexSql = "CREATE UNIQUE INDEX IF NOT EXISTS `index_Wickets_documentId_ownerId_matchId_shouldDeleteAfterSync_updatedDate_isSynced` ON `Wickets` (`documentId`, `ownerId`, `matchId`, `shouldDeleteAfterSync`, `updatedDate`, `isSynced`)"
            ),

            TableRebuildSpec(
                oldTable = "PlayerIdAndStatIds",
                tempTable = "PlayerIdAndStatIdsTemp",
                createStatement = "CREATE TABLE IF NOT EXISTS `PlayerIdAndStatIdsTemp` (`playerIdAndStatsId_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playerIdAndStatsId_playerId` TEXT NOT NULL, `playerIdAndStatsId_statsId` TEXT NOT NULL, `playerIdAndStatsId_referenceId` TEXT NOT NULL, `playerIdAndStatsId_type` INTEGER NOT NULL, `playerIdAndStatsId_isSynced` INTEGER NOT NULL, `playerIdAndStatsId_lastSyncedTime` INTEGER NOT NULL, `playerIdAndStatsId_isOnStrike` INTEGER NOT NULL, `playerIdAndStatsId_shouldDeleteAfterSync` INTEGER NOT NULL)",
                indexSql = "CREATE INDEX IF NOT EXISTS `index_PlayerIdAndStatIds_playerIdAndStatsId_referenceId_playerIdAndStatsId_type_playerIdAndStatsId_shouldDeleteAfterSync_playerIdAndStatsId_isOnStrike_playerIdAndStatsId_isSynced` ON `PlayerIdAndStatIds` (`playerIdAndStatsId_referenceId`, `playerIdAndStatsId_type`, `playerIdAndStatsId_shouldDeleteAfterSync`, `playerIdAndStatsId_isOnStrike`, `playerIdAndStatsId_isSynced`)"
            ),

            TableRebuildSpec(
                oldTable = "PlayerIdAndStatIds",
                tempTable = "PlayerIdAndStatIdsTemp",
                createStatement = "CREATE TABLE IF NOT EXISTS `PlayerIdAndStatIdsTemp` (`playerIdAndStatsId_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playerIdAndStatsId_playerId` TEXT NOT NULL, `playerIdAndStatsId_statsId` TEXT NOT NULL, `playerIdAndStatsId_referenceId` TEXT NOT NULL, `playerIdAndStatsId_type` INTEGER NOT NULL, `playerIdAndStatsId_isSynced` INTEGER NOT NULL, `playerIdAndStatsId_lastSyncedTime` INTEGER NOT NULL, `playerIdAndStatsId_isOnStrike` INTEGER NOT NULL, `playerIdAndStatsId_shouldDeleteAfterSync` INTEGER NOT NULL)",
                indexSql = "CREATE INDEX IF NOT EXISTS `index_PlayerIdAndStatIds_playerIdAndStatsId_referenceId_playerIdAndStatsId_type_playerIdAndStatsId_shouldDeleteAfterSync_playerIdAndStatsId_isOnStrike_playerIdAndStatsId_isSynced` ON `PlayerIdAndStatIds` (`playerIdAndStatsId_referenceId`, `playerIdAndStatsId_type`, `playerIdAndStatsId_shouldDeleteAfterSync`, `playerIdAndStatsId_isOnStrike`, `playerIdAndStatsId_isSynced`)"
            )
        ).forEach { spec ->
            database.execSQL(spec.createSql())
            // The create SQL must already have made the temp table, because this INSERT targets it
            // by name. INSERT with SELECT * and no column list copies by position, not by name.
            // The old table must therefore have the same number of columns, in the same order, as
            // the temp table. For example, BattingStatsTemp declares 24 columns, so each
            // BattingStats row must yield exactly 24 values: the first lands in documentId and the
            // last in lastSyncedTime. A count mismatch makes SQLite reject the statement. A NULL
            // arriving in a NOT NULL column, or a repeated primary key value, fails the copy.
            database.execSQL("INSERT INTO ${spec.tempTableName()} SELECT * FROM ${spec.tableName()}")
            // The original is dropped only after its rows are in the temp table, and dropping it
            // frees its name for the rename. SQLite also removes a table's indexes when the table
            // is dropped. That is why the index is created again below instead of being carried
            // over.
            database.execSQL("DROP TABLE ${spec.tableName()}")
            // After the rename, the rebuilt table answers to the original name. Later queries and
            // the index statement that follows see the new column layout under the name Room
            // expects for the entity.
            database.execSQL("ALTER TABLE ${spec.tempTableName()} RENAME TO ${spec.tableName()}")
            // indexSql() is called twice, here and on the next line. A null from it throws
            // NullPointerException through !!. An empty string skips index creation, leaving the
            // rebuilt table with only its primary key index.
            if (spec.indexSql()!!.isNotEmpty()) {
                // IF NOT EXISTS makes this statement do nothing when an index of that name is
                // already present. Because the DROP above removed the old table's indexes, it
                // normally builds the index afresh over the copied rows. Each UNIQUE index here
                // starts with documentId, which is also the primary key of its table. Rows that
                // survived the copy therefore cannot collide on those indexes.
                database.execSQL(spec.indexSql()!!)
            }
        }


    }
}

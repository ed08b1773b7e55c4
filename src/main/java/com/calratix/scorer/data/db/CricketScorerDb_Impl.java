/*
 * Builds and serves the app's Room database at schema version 4. createOpenHelper wires a
 * RoomOpenHelper delegate that creates seventeen tables with their indexes, drops them on a
 * destructive migration, checks every existing table against an expected column and index
 * description, and forwards create and open events to registered callbacks. The invalidation
 * tracker, clearAllTables, dropAllTables and the validation code each list the same seventeen
 * tables, so a table added to the schema must be added to all of them together. Each DAO getter
 * builds its implementation once, on first use, under a lock on this database object.
 * getRequiredTypeConverters reports, for each DAO interface, the converter classes its
 * implementation needs.
 */
package com.calratix.scorer.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Both suppressions apply to every member of the class, so they also silence unchecked and
 * deprecation warnings in any member added here later.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CricketScorerDb_Impl extends CricketScorerDb {
  // Every DAO field below is volatile and starts out null. The getters read it once without taking
  // the lock, and volatile is what lets a DAO assigned by one thread inside the lock be seen,
  // fully constructed, by another thread's unlocked read. This one is filled with a CountDaoImpl
  // by getRawQueryDao.
  private volatile RawQueryDao rawQueryDao;

  // Assigned only inside getBallDao and never set back to null, so one BallDaoImpl serves this
  // database object for its whole life.
  private volatile BallDao ballDao;

  // Named battingStatsDao although its getter is getBattingDao and its interface is BattingDao; it
  // holds the BattingDaoImpl built there.
  private volatile BattingDao battingStatsDao;

  // Holds the BowlingStatsDaoImpl that getBowlingDao creates; the converter map pairs BowlingDao
  // with that same class.
  private volatile BowlingDao bowlingStatsDao;

  // Filled once by getFieldingDao with a FieldingDaoImpl.
  private volatile FieldingDao fieldingStatsDao;

  // Named inningsDao, while its getter is getInningDao; it holds an InningDaoImpl.
  private volatile InningDao inningsDao;

  // Holds a MatchSettingDao_Impl, the one implementation here named with an underscore suffix;
  // getMatchSettingDao and the converter map both refer to it by that exact name.
  private volatile MatchSettingDao matchSettingDao;

  // Named matchesDao; filled by getMatchDao with a MatchDaoImpl.
  private volatile MatchDao matchesDao;

  // Named migrationsDao; filled by getMigrationDao with a MigrationDaoImpl.
  private volatile MigrationDao migrationsDao;

  // Named oversDao; filled by getOverDao with an OverDaoImpl.
  private volatile OverDao oversDao;

  // Named partnershipsDao; filled by getPartnershipDao with a PartnershipDaoImpl.
  private volatile PartnershipDao partnershipsDao;

  // Typed as PlayerStatsIdDao but filled with an instance of the class named
  // PlayerIdAndStatsIdDao, which getPlayerStatsIdDao constructs.
  private volatile PlayerStatsIdDao playerIdAndStatsIdDao;

  // Named playersDao; filled by getPlayerDao with a PlayerDaoImpl.
  private volatile PlayerDao playersDao;

  // Typed as AppPurchaseDao and filled by getAppPurchaseDao with a PurchaseDaoImpl.
  private volatile AppPurchaseDao purchasesDao;

  // Named retirementsDao; filled by getRetirementDao with a RetirementDaoImpl.
  private volatile RetirementDao retirementsDao;

  // Named teamsDao; filled by getTeamDao with a TeamDaoImpl.
  private volatile TeamDao teamsDao;

  // Named usersDao; filled by getUserDao with a UserDaoImpl.
  private volatile UserDao usersDao;

  // Named wicketsDao; filled by getWicketDao with a WicketDaoImpl.
  private volatile WicketDao wicketsDao;

  // Room calls this while setting up the database object and passes the builder's configuration.
  // The helper returned here does not open the file by itself; when a readable or writable
  // database is first requested, the RoomOpenHelper callback built below decides whether to
  // create, migrate or only check the tables.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 is the schema version this code expects. If the file records another version,
    // RoomOpenHelper applies migrations from the configuration. If none covers the step, it drops
    // and recreates through dropAllTables and createAllTables when the builder allowed destructive
    // fallback; otherwise opening fails. The first string passed after the delegate is the
    // identity value that createAllTables stores in room_master_table, and the two must stay the
    // same literal.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs on a brand-new database file, and again after dropAllTables during a destructive
      // migration. Every statement uses IF NOT EXISTS, so running it over tables that already
      // exist changes nothing. The DDL here must stay in step with the TableInfo descriptions in
      // onValidateSchema, or a database created by this method can fail those checks when they
      // run.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Balls uses an AUTOINCREMENT integer key, so SQLite assigns ball_id on insert and never
        // reuses a value, even after rows are deleted. Every column carries the ball_ prefix, the
        // same names Innings repeats for its single embedded ball. Here the counters and
        // ball_referenceId are NOT NULL, while the description and the text links to wicket,
        // retirement, batsman and bowler may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Balls` (`ball_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ball_ballType` INTEGER NOT NULL, `ball_description` TEXT, `ball_runs` INTEGER NOT NULL, `ball_bowlerRuns` INTEGER NOT NULL, `ball_batsmanRuns` INTEGER NOT NULL, `ball_extraRuns` INTEGER NOT NULL, `ball_penaltyRuns` INTEGER NOT NULL, `ball_wicket` TEXT, `ball_retirementId` TEXT, `ball_byes` INTEGER NOT NULL, `ball_legByes` INTEGER NOT NULL, `ball_referenceId` TEXT NOT NULL, `ball_isSynced` INTEGER NOT NULL, `ball_lastSyncedTime` INTEGER NOT NULL, `ball_shouldDeleteAfterSync` INTEGER NOT NULL, `ball_batsmanId` TEXT, `ball_bowlerId` TEXT)");
        // This index is not unique, so any number of balls may share one ball_referenceId. Queries
        // that filter on reference id, or on reference id together with shouldDeleteAfterSync, can
        // use it instead of scanning the table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Balls_ball_referenceId_ball_shouldDeleteAfterSync` ON `Balls` (`ball_referenceId`, `ball_shouldDeleteAfterSync`)");
        // BattingStats, like most tables here, is keyed by a text documentId that the caller
        // supplies, not by a number SQLite assigns. The seven columns createdDate, updatedDate,
        // isDeleted, shouldDeleteAfterSync, ownerId, isSynced and lastSyncedTime also appear in
        // BowlingStats, FieldingStats, Innings, Matches, Overs, Partnerships, Players,
        // Retirements, Teams and Wickets. RenleTix lacks shouldDeleteAfterSync, and Users,
        // Purchases and Migrations do not carry the set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BattingStats` (`documentId` TEXT NOT NULL, `teamId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `playerId` TEXT NOT NULL, `battingOrder` INTEGER NOT NULL, `isOnStrike` INTEGER NOT NULL, `runs` INTEGER NOT NULL, `ballsFaced` INTEGER NOT NULL, `noOfDots` INTEGER NOT NULL, `noOfFours` INTEGER NOT NULL, `noOfSixes` INTEGER NOT NULL, `noOfTwos` INTEGER NOT NULL, `noOfThrees` INTEGER NOT NULL, `wicketId` TEXT, `isOut` INTEGER NOT NULL, `outType` INTEGER NOT NULL, `strikeRate` REAL NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))");
        // Because documentId is the primary key and is one of these seven columns, two rows can
        // tie on all seven only if they already clash on the key. UNIQUE therefore rejects nothing
        // beyond what the key rejects, and it does not stop two rows from sharing the same
        // playerId and matchId. The index gives lookups that begin with documentId an ordered path
        // through the other six columns.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BattingStats_documentId_ownerId_playerId_matchId_shouldDeleteAfterSync_updatedDate_isSynced` ON `BattingStats` (`documentId`, `ownerId`, `playerId`, `matchId`, `shouldDeleteAfterSync`, `updatedDate`, `isSynced`)");
        // wickets is TEXT NOT NULL here, unlike the INTEGER wickets column in Innings. overs is
        // REAL while totalOvers is TEXT, and currentOver is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BowlingStats` (`documentId` TEXT NOT NULL, `teamId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `playerId` TEXT NOT NULL, `bowlingOrder` INTEGER NOT NULL, `isCurrentBowler` INTEGER NOT NULL, `runs` INTEGER NOT NULL, `currentOver` TEXT, `totalOvers` TEXT NOT NULL, `overs` REAL NOT NULL, `balls` INTEGER NOT NULL, `legalBalls` INTEGER NOT NULL, `wickets` TEXT NOT NULL, `maidens` INTEGER NOT NULL, `noOfDots` INTEGER NOT NULL, `wides` INTEGER NOT NULL, `noBalls` INTEGER NOT NULL, `economyRate` REAL NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))");
        // Same columns as the BattingStats index, but matchId comes after updatedDate. The list
        // must be repeated in exactly this order in onValidateSchema, because a reordered column
        // list there describes a different index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BowlingStats_documentId_ownerId_playerId_shouldDeleteAfterSync_updatedDate_matchId_isSynced` ON `BowlingStats` (`documentId`, `ownerId`, `playerId`, `shouldDeleteAfterSync`, `updatedDate`, `matchId`, `isSynced`)");
        // catches, stumpings and runOuts are TEXT NOT NULL, so they hold strings rather than
        // counts, and an insert must supply a value for each of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FieldingStats` (`documentId` TEXT NOT NULL, `teamId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `playerId` TEXT NOT NULL, `catches` TEXT NOT NULL, `stumpings` TEXT NOT NULL, `runOuts` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))");
        // Column order matches the BattingStats index exactly; only the table and index name
        // differ.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FieldingStats_documentId_ownerId_playerId_matchId_shouldDeleteAfterSync_updatedDate_isSynced` ON `FieldingStats` (`documentId`, `ownerId`, `playerId`, `matchId`, `shouldDeleteAfterSync`, `updatedDate`, `isSynced`)");
        // Innings is the widest table, with 58 columns: 31 of its own, 9 with the
        // playerIdAndStatsId_ prefix and 18 with the ball_ prefix. The prefixed names match the
        // PlayerIdAndStatIds and Balls columns, but here playerIdAndStatsId_id is a plain NOT NULL
        // integer rather than a key, and every ball_ column may be null. So an innings row can
        // carry no ball at all, yet it must always carry the full player-and-stats group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Innings` (`documentId` TEXT NOT NULL, `battingTeamId` TEXT NOT NULL, `bowlingTeamId` TEXT NOT NULL, `battingTeamName` TEXT NOT NULL, `bowlingTeamName` TEXT NOT NULL, `matchId` TEXT NOT NULL, `currentPartnership` TEXT NOT NULL, `inningType` INTEGER NOT NULL, `partnerships` TEXT NOT NULL, `fallOfWickets` TEXT NOT NULL, `retirements` TEXT NOT NULL, `wickets` INTEGER NOT NULL, `overs` REAL NOT NULL, `totalOvers` TEXT NOT NULL, `currentOver` TEXT, `runs` INTEGER NOT NULL, `extras` INTEGER NOT NULL, `noBalls` INTEGER NOT NULL, `wideBalls` INTEGER NOT NULL, `byes` INTEGER NOT NULL, `legByes` INTEGER NOT NULL, `penaltyRuns` INTEGER NOT NULL, `currentRunRate` REAL NOT NULL, `requiredRunRate` REAL NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, `playerIdAndStatsId_id` INTEGER NOT NULL, `playerIdAndStatsId_playerId` TEXT NOT NULL, `playerIdAndStatsId_statsId` TEXT NOT NULL, `playerIdAndStatsId_referenceId` TEXT NOT NULL, `playerIdAndStatsId_type` INTEGER NOT NULL, `playerIdAndStatsId_isSynced` INTEGER NOT NULL, `playerIdAndStatsId_lastSyncedTime` INTEGER NOT NULL, `playerIdAndStatsId_isOnStrike` INTEGER NOT NULL, `playerIdAndStatsId_shouldDeleteAfterSync` INTEGER NOT NULL, `ball_id` INTEGER, `ball_ballType` INTEGER, `ball_description` TEXT, `ball_runs` INTEGER, `ball_bowlerRuns` INTEGER, `ball_batsmanRuns` INTEGER, `ball_extraRuns` INTEGER, `ball_penaltyRuns` INTEGER, `ball_wicket` TEXT, `ball_retirementId` TEXT, `ball_byes` INTEGER, `ball_legByes` INTEGER, `ball_referenceId` TEXT, `ball_isSynced` INTEGER, `ball_lastSyncedTime` INTEGER, `ball_shouldDeleteAfterSync` INTEGER, `ball_batsmanId` TEXT, `ball_bowlerId` TEXT, PRIMARY KEY(`documentId`))");
        // Unlike the statistics tables, this index includes isDeleted, placed right after ownerId.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Innings_documentId_ownerId_isDeleted_shouldDeleteAfterSync_matchId_updatedDate_isSynced` ON `Innings` (`documentId`, `ownerId`, `isDeleted`, `shouldDeleteAfterSync`, `matchId`, `updatedDate`, `isSynced`)");
        // Matches stores its innings in a single TEXT column and points to its settings row
        // through matchSettingId. The four result columns at the end, isFinished, isTie, whoWon
        // and resultDescription, are the only nullable ones, so a match row can be written before
        // any result exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Matches` (`documentId` TEXT NOT NULL, `teamOneId` TEXT NOT NULL, `teamTwoId` TEXT NOT NULL, `tossWonBy` TEXT NOT NULL, `optedTo` INTEGER NOT NULL, `overs` INTEGER NOT NULL, `maxOversPerBowler` INTEGER NOT NULL, `status` INTEGER NOT NULL, `innings` TEXT NOT NULL, `matchSettingId` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, `isOversAnalysisSupported` INTEGER NOT NULL, `isFinished` INTEGER, `isTie` INTEGER, `whoWon` TEXT, `resultDescription` TEXT, PRIMARY KEY(`documentId`))");
        // Besides the deletion flags, this index covers isArchived and createdDate, in the same
        // column order that onValidateSchema checks.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Matches_documentId_ownerId_isDeleted_shouldDeleteAfterSync_isArchived_createdDate_isSynced` ON `Matches` (`documentId`, `ownerId`, `isDeleted`, `shouldDeleteAfterSync`, `isArchived`, `createdDate`, `isSynced`)");
        // Each RenleTix row holds scoring rules under a documentId, with a matchId link: runs and
        // extra-ball flags for no-balls and wides, an on/off switch for each kind, and maxPlayers.
        // It has isArchived, and unlike the other synced tables it has no shouldDeleteAfterSync
        // column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RenleTix` (`documentId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `runsForNoBall` INTEGER NOT NULL, `runsForWideBall` INTEGER NOT NULL, `extraBallForNoBall` INTEGER NOT NULL, `extraBallForWideBall` INTEGER NOT NULL, `isNoBallEnabled` INTEGER NOT NULL, `isWideBallEnabled` INTEGER NOT NULL, `maxPlayers` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))");
        // This is the only index led by a column other than documentId or a prefixed reference id:
        // rows are ordered by matchId first, so a lookup by match id can use it. documentId is
        // still one of its columns, so UNIQUE adds no limit beyond the key, and several settings
        // rows may share one matchId.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_RenleTix_matchId_ownerId_documentId_isSynced` ON `RenleTix` (`matchId`, `ownerId`, `documentId`, `isSynced`)");
        // Each Overs row ties an overNo to a team, match, player and inningId. All of these are
        // TEXT NOT NULL links with no foreign key behind them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Overs` (`documentId` TEXT NOT NULL, `teamId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `playerId` TEXT NOT NULL, `inningId` TEXT NOT NULL, `overNo` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Overs_documentId_ownerId_matchId_inningId_shouldDeleteAfterSync_updatedDate_isSynced` ON `Overs` (`documentId`, `ownerId`, `matchId`, `inningId`, `shouldDeleteAfterSync`, `updatedDate`, `isSynced`)");
        // Keeps parallel counters for two batsmen, player1 and player2, plus totals for the pair.
        // lastPartnershipId, wicketId and retirementId are the only nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Partnerships` (`documentId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `inningId` TEXT NOT NULL, `teamId` TEXT NOT NULL, `player1Name` TEXT NOT NULL, `player1Id` TEXT NOT NULL, `player2Name` TEXT NOT NULL, `player2Id` TEXT NOT NULL, `player1BallsFaced` INTEGER NOT NULL, `player1DotBalls` INTEGER NOT NULL, `player2BallsFaced` INTEGER NOT NULL, `player2DotBalls` INTEGER NOT NULL, `player1ScoredRuns` INTEGER NOT NULL, `player2ScoredRuns` INTEGER NOT NULL, `player1NoOfFours` INTEGER NOT NULL, `player1NoOfSixes` INTEGER NOT NULL, `player1NoOfTwos` INTEGER NOT NULL, `player1NoOfThrees` INTEGER NOT NULL, `player2NoOfFours` INTEGER NOT NULL, `player2NoOfSixes` INTEGER NOT NULL, `player2NoOfTwos` INTEGER NOT NULL, `player2NoOfThrees` INTEGER NOT NULL, `lastPartnershipId` TEXT, `wicketId` TEXT, `retirementId` TEXT, `extraRuns` INTEGER NOT NULL, `totalRuns` INTEGER NOT NULL, `totalBalls` INTEGER NOT NULL, `penaltyRuns` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))");
        // Six columns, led by documentId and ending with createdDate and isSynced.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Partnerships_documentId_ownerId_matchId_shouldDeleteAfterSync_createdDate_isSynced` ON `Partnerships` (`documentId`, `ownerId`, `matchId`, `shouldDeleteAfterSync`, `createdDate`, `isSynced`)");
        // Players keeps its team, match and statistics lists in TEXT NOT NULL columns.
        // profilePicture and currentTeamId are the only nullable ones, and isTemporaryPlayer sits
        // between ownerId and isSynced.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Players` (`documentId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `playerOrder` INTEGER NOT NULL, `profilePicture` TEXT, `profilePictureUpdatedDate` INTEGER NOT NULL, `matchesPlayed` TEXT NOT NULL, `matchesCaptained` TEXT NOT NULL, `teamsCaptained` TEXT NOT NULL, `teams` TEXT NOT NULL, `bowlingStats` TEXT NOT NULL, `battingStats` TEXT NOT NULL, `wicketKeepingStats` TEXT NOT NULL, `fieldingStats` TEXT NOT NULL, `currentTeamId` TEXT, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isTemporaryPlayer` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))");
        // The index includes the TEXT teams column and playerOrder after the deletion flags.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Players_documentId_ownerId_isDeleted_shouldDeleteAfterSync_teams_playerOrder_isSynced` ON `Players` (`documentId`, `ownerId`, `isDeleted`, `shouldDeleteAfterSync`, `teams`, `playerOrder`, `isSynced`)");
        // Retirements records the over twice, as the INTEGER over and the TEXT oversInString,
        // along with onStrike and retirementType. Every column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Retirements` (`documentId` TEXT NOT NULL, `retiredBatsmanId` TEXT NOT NULL, `partnerBatsmanId` TEXT NOT NULL, `name` TEXT NOT NULL, `bowlerId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `inningId` TEXT NOT NULL, `overId` TEXT NOT NULL, `retirementType` INTEGER NOT NULL, `onStrike` INTEGER NOT NULL, `oversInString` TEXT NOT NULL, `over` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Retirements_documentId_ownerId_matchId_shouldDeleteAfterSync_updatedDate_isSynced` ON `Retirements` (`documentId`, `ownerId`, `matchId`, `shouldDeleteAfterSync`, `updatedDate`, `isSynced`)");
        // The column spelled matchesAbondoned must keep that exact spelling here, in
        // onValidateSchema and in any query. A corrected spelling in only one place would make the
        // table fail validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Teams` (`documentId` TEXT NOT NULL, `name` TEXT NOT NULL, `players` TEXT NOT NULL, `matchesPlayed` TEXT NOT NULL, `matchesWon` TEXT NOT NULL, `matchesLost` TEXT NOT NULL, `matchesNoResult` TEXT NOT NULL, `matchesTied` TEXT NOT NULL, `matchesAbondoned` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Teams_documentId_ownerId_isDeleted_shouldDeleteAfterSync_createdDate_matchesPlayed_isSynced` ON `Teams` (`documentId`, `ownerId`, `isDeleted`, `shouldDeleteAfterSync`, `createdDate`, `matchesPlayed`, `isSynced`)");
        // battingStatId, bowlingStatId, whoHelpedId and outDescription are the nullable columns,
        // so a wicket can be stored without links to stats rows or to a helping fielder.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Wickets` (`documentId` TEXT NOT NULL, `outBatsmanId` TEXT NOT NULL, `notOutBatsmanId` TEXT NOT NULL, `name` TEXT NOT NULL, `bowlerId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `inningId` TEXT NOT NULL, `overId` TEXT NOT NULL, `battingStatId` TEXT, `bowlingStatId` TEXT, `whoHelpedId` TEXT, `outDescription` TEXT, `outType` INTEGER NOT NULL, `runs` INTEGER NOT NULL, `wicket` INTEGER NOT NULL, `oversInString` TEXT NOT NULL, `over` INTEGER NOT NULL, `onStrike` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `shouldDeleteAfterSync` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Wickets_documentId_ownerId_matchId_shouldDeleteAfterSync_updatedDate_isSynced` ON `Wickets` (`documentId`, `ownerId`, `matchId`, `shouldDeleteAfterSync`, `updatedDate`, `isSynced`)");
        // AUTOINCREMENT key, like Balls. The nine column names match the playerIdAndStatsId_ group
        // embedded in Innings, so that the same model fields map to both tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayerIdAndStatIds` (`playerIdAndStatsId_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playerIdAndStatsId_playerId` TEXT NOT NULL, `playerIdAndStatsId_statsId` TEXT NOT NULL, `playerIdAndStatsId_referenceId` TEXT NOT NULL, `playerIdAndStatsId_type` INTEGER NOT NULL, `playerIdAndStatsId_isSynced` INTEGER NOT NULL, `playerIdAndStatsId_lastSyncedTime` INTEGER NOT NULL, `playerIdAndStatsId_isOnStrike` INTEGER NOT NULL, `playerIdAndStatsId_shouldDeleteAfterSync` INTEGER NOT NULL)");
        // Not unique, and the key is not among its five columns, so several rows may share the
        // same reference id, type and flags.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlayerIdAndStatIds_playerIdAndStatsId_referenceId_playerIdAndStatsId_type_playerIdAndStatsId_shouldDeleteAfterSync_playerIdAndStatsId_isOnStrike_playerIdAndStatsId_isSynced` ON `PlayerIdAndStatIds` (`playerIdAndStatsId_referenceId`, `playerIdAndStatsId_type`, `playerIdAndStatsId_shouldDeleteAfterSync`, `playerIdAndStatsId_isOnStrike`, `playerIdAndStatsId_isSynced`)");
        // Users has no sync bookkeeping and no index. Every column is NOT NULL, so a user row
        // needs non-null email, displayName, photoUrl and fcmToken strings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Users` (`documentId` TEXT NOT NULL, `email` TEXT NOT NULL, `displayName` TEXT NOT NULL, `photoUrl` TEXT NOT NULL, `lastSignedIn` INTEGER NOT NULL, `fcmToken` TEXT NOT NULL, `testAccount` INTEGER NOT NULL, `appRatingPreference` INTEGER NOT NULL, PRIMARY KEY(`documentId`))");
        // Purchases holds only a key and one TEXT NOT NULL products column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Purchases` (`documentId` TEXT NOT NULL, `products` TEXT NOT NULL, PRIMARY KEY(`documentId`))");
        // Migrations holds five INTEGER NOT NULL columns named migrationFor plus a number, and
        // ownerId, under a documentId key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Migrations` (`documentId` TEXT NOT NULL, `migrationFor60027` INTEGER NOT NULL, `migrationFor60034` INTEGER NOT NULL, `migrationFor60043` INTEGER NOT NULL, `migrationFor60048` INTEGER NOT NULL, `migrationFor60055` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, PRIMARY KEY(`documentId`))");
        // room_master_table is Room's own bookkeeping table. It is created here but does not
        // appear in dropAllTables, the tracker's table list or clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity value under the fixed row id 42. On later opens RoomOpenHelper reads
        // this row, compares it with the same literal passed after the delegate, and refuses to
        // open a file whose stored value differs. OR REPLACE keeps a single row when
        // createAllTables runs again after a destructive drop, since that drop leaves this table
        // in place.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '124066f95900897cd7f4b72d242995a2')");
      }

      // Used when the builder allows destructive fallback and no migration covers the version
      // change. It drops the seventeen tables that createAllTables makes, and SQLite drops each
      // table's indexes with it. room_master_table is left alone and overwritten when
      // createAllTables runs next.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Balls`");
        _db.execSQL("DROP TABLE IF EXISTS `BattingStats`");
        _db.execSQL("DROP TABLE IF EXISTS `BowlingStats`");
        _db.execSQL("DROP TABLE IF EXISTS `FieldingStats`");
        _db.execSQL("DROP TABLE IF EXISTS `Innings`");
        _db.execSQL("DROP TABLE IF EXISTS `Matches`");
        _db.execSQL("DROP TABLE IF EXISTS `RenleTix`");
        _db.execSQL("DROP TABLE IF EXISTS `Overs`");
        _db.execSQL("DROP TABLE IF EXISTS `Partnerships`");
        _db.execSQL("DROP TABLE IF EXISTS `Players`");
        _db.execSQL("DROP TABLE IF EXISTS `Retirements`");
        _db.execSQL("DROP TABLE IF EXISTS `Teams`");
        _db.execSQL("DROP TABLE IF EXISTS `Wickets`");
        _db.execSQL("DROP TABLE IF EXISTS `PlayerIdAndStatIds`");
        _db.execSQL("DROP TABLE IF EXISTS `Users`");
        _db.execSQL("DROP TABLE IF EXISTS `Purchases`");
        _db.execSQL("DROP TABLE IF EXISTS `Migrations`");
        // Callbacks run only after every data table is gone. mCallbacks is null when the builder
        // registered none, hence the guard, and the loop reads the list size once before
        // iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables on a new file, so registered callbacks can
      // seed rows into tables that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the RoomDatabase field before the tracker or any callback
        // uses it.
        mDatabase = _db;
        // Sets up the invalidation tracker on this connection before callbacks run, so the tracker
        // is ready by the time any onOpen hook reads or writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step and removes FTS sync triggers through DBUtil, so a
      // migration can alter tables without those triggers in the way.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is rebuilt after migrations; createInvalidationTracker lists no FTS shadow tables.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // RoomOpenHelper calls this after migrations, and for a file that has no identity row, to
      // decide whether the tables on disk match what the code expects. For each table it builds
      // the expected TableInfo, reads the actual one with TableInfo.read, and returns a failed
      // result at the first mismatch. So only one table is reported per failure, and tables after
      // it are not checked. The checks run in the same order as the CREATE statements.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column entry gives the name, the declared type, whether NOT NULL applies, the
        // column's position in the primary key (1 for the key column, 0 otherwise), no default
        // value, and CREATED_FROM_ENTITY. The map's initial capacity equals the column count, 18
        // here; it only sizes the map and does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsBalls = new HashMap<String, TableInfo.Column>(18);
        // true and 1 mirror INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL in createAllTables.
        // AUTOINCREMENT is not part of the column description being compared.
        _columnsBalls.put("ball_id", new TableInfo.Column("ball_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalls.put("ball_ballType", new TableInfo.Column("ball_ballType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false matches ball_description having no NOT NULL in the CREATE statement. Changing
        // either side alone makes the two table descriptions unequal and fails validation.
        _columnsBalls.put("ball_description", new TableInfo.Column("ball_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalls.put("ball_runs", new TableInfo.Column("ball_runs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalls.put("ball_bowlerRuns", new TableInfo.Column("ball_bowlerRuns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalls.put("ball_batsmanRuns", new TableInfo.Column("ball_batsmanRuns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalls.put("ball_extraRuns", new TableInfo.Column("ball_extraRuns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalls.put("ball_penaltyRuns", new TableInfo.Column("ball_penaltyRuns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalls.put("ball_wicket", new TableInfo.Column("ball_wicket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalls.put("ball_retirementId", new TableInfo.Column("ball_retirementId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalls.put("ball_byes", new TableInfo.Column("ball_byes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalls.put("ball_legByes", new TableInfo.Column("ball_legByes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalls.put("ball_referenceId", new TableInfo.Column("ball_referenceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalls.put("ball_isSynced", new TableInfo.Column("ball_isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalls.put("ball_lastSyncedTime", new TableInfo.Column("ball_lastSyncedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalls.put("ball_shouldDeleteAfterSync", new TableInfo.Column("ball_shouldDeleteAfterSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalls.put("ball_batsmanId", new TableInfo.Column("ball_batsmanId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalls.put("ball_bowlerId", new TableInfo.Column("ball_bowlerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table declares foreign keys, so every such set is empty and SQLite enforces none of
        // the id links between tables, such as matchId or inningId. Deleting a match row leaves
        // its related rows in place.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBalls = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBalls = new HashSet<TableInfo.Index>(1);
        // false matches the plain CREATE INDEX for Balls. The index name, column list and ASC
        // orders must all equal what is on disk.
        _indicesBalls.add(new TableInfo.Index("index_Balls_ball_referenceId_ball_shouldDeleteAfterSync", false, Arrays.asList("ball_referenceId", "ball_shouldDeleteAfterSync"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoBalls = new TableInfo("Balls", _columnsBalls, _foreignKeysBalls, _indicesBalls);
        // Reads the columns, foreign keys and indexes of the named table from the open database.
        // For a table that does not exist the result has no columns, so it never equals the
        // expected description.
        final TableInfo _existingBalls = TableInfo.read(_db, "Balls");
        // Equality covers columns, foreign keys and indexes together; a difference in any one of
        // them fails the table.
        if (!_infoBalls.equals(_existingBalls)) {
          // The message names the table, the model class in parentheses, and then both
          // descriptions. RoomOpenHelper puts this text into the exception it raises when a
          // migration leaves the schema wrong.
          return new RoomOpenHelper.ValidationResult(false, "Balls(com.calratix.scorer.models.Ball).\n"
                  + " Expected:\n" + _infoBalls + "\n"
                  + " Found:\n" + _existingBalls);
        }
        // 24 columns, with documentId the only primary key part. wicketId is the one nullable
        // column.
        final HashMap<String, TableInfo.Column> _columnsBattingStats = new HashMap<String, TableInfo.Column>(24);
        _columnsBattingStats.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("teamId", new TableInfo.Column("teamId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("matchId", new TableInfo.Column("matchId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("playerId", new TableInfo.Column("playerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("battingOrder", new TableInfo.Column("battingOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("isOnStrike", new TableInfo.Column("isOnStrike", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("runs", new TableInfo.Column("runs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("ballsFaced", new TableInfo.Column("ballsFaced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("noOfDots", new TableInfo.Column("noOfDots", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("noOfFours", new TableInfo.Column("noOfFours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("noOfSixes", new TableInfo.Column("noOfSixes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("noOfTwos", new TableInfo.Column("noOfTwos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("noOfThrees", new TableInfo.Column("noOfThrees", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("wicketId", new TableInfo.Column("wicketId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("isOut", new TableInfo.Column("isOut", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("outType", new TableInfo.Column("outType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // strikeRate is the table's only REAL column, so its declared type must stay REAL on both
        // sides.
        _columnsBattingStats.put("strikeRate", new TableInfo.Column("strikeRate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("shouldDeleteAfterSync", new TableInfo.Column("shouldDeleteAfterSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBattingStats.put("lastSyncedTime", new TableInfo.Column("lastSyncedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBattingStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBattingStats = new HashSet<TableInfo.Index>(1);
        // The unique flag is true because the CREATE for this table uses CREATE UNIQUE INDEX. The
        // seven names appear in the same order as there.
        _indicesBattingStats.add(new TableInfo.Index("index_BattingStats_documentId_ownerId_playerId_matchId_shouldDeleteAfterSync_updatedDate_isSynced", true, Arrays.asList("documentId", "ownerId", "playerId", "matchId", "shouldDeleteAfterSync", "updatedDate", "isSynced"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoBattingStats = new TableInfo("BattingStats", _columnsBattingStats, _foreignKeysBattingStats, _indicesBattingStats);
        final TableInfo _existingBattingStats = TableInfo.read(_db, "BattingStats");
        if (!_infoBattingStats.equals(_existingBattingStats)) {
          return new RoomOpenHelper.ValidationResult(false, "BattingStats(com.calratix.scorer.models.Batting).\n"
                  + " Expected:\n" + _infoBattingStats + "\n"
                  + " Found:\n" + _existingBattingStats);
        }
        // 25 columns. currentOver is the only one checked as nullable.
        final HashMap<String, TableInfo.Column> _columnsBowlingStats = new HashMap<String, TableInfo.Column>(25);
        _columnsBowlingStats.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("teamId", new TableInfo.Column("teamId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("matchId", new TableInfo.Column("matchId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("playerId", new TableInfo.Column("playerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("bowlingOrder", new TableInfo.Column("bowlingOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("isCurrentBowler", new TableInfo.Column("isCurrentBowler", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("runs", new TableInfo.Column("runs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("currentOver", new TableInfo.Column("currentOver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("totalOvers", new TableInfo.Column("totalOvers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("overs", new TableInfo.Column("overs", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("balls", new TableInfo.Column("balls", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("legalBalls", new TableInfo.Column("legalBalls", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // wickets is checked as TEXT here, while in the Innings block below wickets is INTEGER;
        // the two tables use the name with different types.
        _columnsBowlingStats.put("wickets", new TableInfo.Column("wickets", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("maidens", new TableInfo.Column("maidens", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("noOfDots", new TableInfo.Column("noOfDots", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("wides", new TableInfo.Column("wides", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("noBalls", new TableInfo.Column("noBalls", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("economyRate", new TableInfo.Column("economyRate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("shouldDeleteAfterSync", new TableInfo.Column("shouldDeleteAfterSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBowlingStats.put("lastSyncedTime", new TableInfo.Column("lastSyncedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBowlingStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBowlingStats = new HashSet<TableInfo.Index>(1);
        // matchId sits sixth in this list, after updatedDate, exactly as in the CREATE statement.
        _indicesBowlingStats.add(new TableInfo.Index("index_BowlingStats_documentId_ownerId_playerId_shouldDeleteAfterSync_updatedDate_matchId_isSynced", true, Arrays.asList("documentId", "ownerId", "playerId", "shouldDeleteAfterSync", "updatedDate", "matchId", "isSynced"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoBowlingStats = new TableInfo("BowlingStats", _columnsBowlingStats, _foreignKeysBowlingStats, _indicesBowlingStats);
        final TableInfo _existingBowlingStats = TableInfo.read(_db, "BowlingStats");
        if (!_infoBowlingStats.equals(_existingBowlingStats)) {
          return new RoomOpenHelper.ValidationResult(false, "BowlingStats(com.calratix.scorer.models.Bowling).\n"
                  + " Expected:\n" + _infoBowlingStats + "\n"
                  + " Found:\n" + _existingBowlingStats);
        }
        // 14 columns, all NOT NULL, with documentId the key.
        final HashMap<String, TableInfo.Column> _columnsFieldingStats = new HashMap<String, TableInfo.Column>(14);
        _columnsFieldingStats.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldingStats.put("teamId", new TableInfo.Column("teamId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldingStats.put("matchId", new TableInfo.Column("matchId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldingStats.put("playerId", new TableInfo.Column("playerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldingStats.put("catches", new TableInfo.Column("catches", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldingStats.put("stumpings", new TableInfo.Column("stumpings", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldingStats.put("runOuts", new TableInfo.Column("runOuts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldingStats.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldingStats.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldingStats.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldingStats.put("shouldDeleteAfterSync", new TableInfo.Column("shouldDeleteAfterSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldingStats.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldingStats.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldingStats.put("lastSyncedTime", new TableInfo.Column("lastSyncedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFieldingStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFieldingStats = new HashSet<TableInfo.Index>(1);
        _indicesFieldingStats.add(new TableInfo.Index("index_FieldingStats_documentId_ownerId_playerId_matchId_shouldDeleteAfterSync_updatedDate_isSynced", true, Arrays.asList("documentId", "ownerId", "playerId", "matchId", "shouldDeleteAfterSync", "updatedDate", "isSynced"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoFieldingStats = new TableInfo("FieldingStats", _columnsFieldingStats, _foreignKeysFieldingStats, _indicesFieldingStats);
        final TableInfo _existingFieldingStats = TableInfo.read(_db, "FieldingStats");
        if (!_infoFieldingStats.equals(_existingFieldingStats)) {
          return new RoomOpenHelper.ValidationResult(false, "FieldingStats(com.calratix.scorer.models.Fielding).\n"
                  + " Expected:\n" + _infoFieldingStats + "\n"
                  + " Found:\n" + _existingFieldingStats);
        }
        // 58 columns, matching the 31 own, 9 prefixed player-and-stats and 18 prefixed ball
        // columns of the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsInnings = new HashMap<String, TableInfo.Column>(58);
        _columnsInnings.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("battingTeamId", new TableInfo.Column("battingTeamId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("bowlingTeamId", new TableInfo.Column("bowlingTeamId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("battingTeamName", new TableInfo.Column("battingTeamName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("bowlingTeamName", new TableInfo.Column("bowlingTeamName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("matchId", new TableInfo.Column("matchId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("currentPartnership", new TableInfo.Column("currentPartnership", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("inningType", new TableInfo.Column("inningType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("partnerships", new TableInfo.Column("partnerships", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("fallOfWickets", new TableInfo.Column("fallOfWickets", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("retirements", new TableInfo.Column("retirements", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("wickets", new TableInfo.Column("wickets", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("overs", new TableInfo.Column("overs", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("totalOvers", new TableInfo.Column("totalOvers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("currentOver", new TableInfo.Column("currentOver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("runs", new TableInfo.Column("runs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("extras", new TableInfo.Column("extras", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("noBalls", new TableInfo.Column("noBalls", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("wideBalls", new TableInfo.Column("wideBalls", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("byes", new TableInfo.Column("byes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("legByes", new TableInfo.Column("legByes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("penaltyRuns", new TableInfo.Column("penaltyRuns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("currentRunRate", new TableInfo.Column("currentRunRate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("requiredRunRate", new TableInfo.Column("requiredRunRate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("shouldDeleteAfterSync", new TableInfo.Column("shouldDeleteAfterSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("lastSyncedTime", new TableInfo.Column("lastSyncedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // playerIdAndStatsId_id has key position 0 here because in Innings it is an ordinary
        // column; in the PlayerIdAndStatIds block the same name has position 1.
        _columnsInnings.put("playerIdAndStatsId_id", new TableInfo.Column("playerIdAndStatsId_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("playerIdAndStatsId_playerId", new TableInfo.Column("playerIdAndStatsId_playerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("playerIdAndStatsId_statsId", new TableInfo.Column("playerIdAndStatsId_statsId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("playerIdAndStatsId_referenceId", new TableInfo.Column("playerIdAndStatsId_referenceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("playerIdAndStatsId_type", new TableInfo.Column("playerIdAndStatsId_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("playerIdAndStatsId_isSynced", new TableInfo.Column("playerIdAndStatsId_isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("playerIdAndStatsId_lastSyncedTime", new TableInfo.Column("playerIdAndStatsId_lastSyncedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("playerIdAndStatsId_isOnStrike", new TableInfo.Column("playerIdAndStatsId_isOnStrike", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("playerIdAndStatsId_shouldDeleteAfterSync", new TableInfo.Column("playerIdAndStatsId_shouldDeleteAfterSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here to the end of this map every ball_ column is expected nullable, including
        // ball_id and ball_referenceId, which are NOT NULL in Balls.
        _columnsInnings.put("ball_id", new TableInfo.Column("ball_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_ballType", new TableInfo.Column("ball_ballType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_description", new TableInfo.Column("ball_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_runs", new TableInfo.Column("ball_runs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_bowlerRuns", new TableInfo.Column("ball_bowlerRuns", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_batsmanRuns", new TableInfo.Column("ball_batsmanRuns", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_extraRuns", new TableInfo.Column("ball_extraRuns", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_penaltyRuns", new TableInfo.Column("ball_penaltyRuns", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_wicket", new TableInfo.Column("ball_wicket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_retirementId", new TableInfo.Column("ball_retirementId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_byes", new TableInfo.Column("ball_byes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_legByes", new TableInfo.Column("ball_legByes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_referenceId", new TableInfo.Column("ball_referenceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_isSynced", new TableInfo.Column("ball_isSynced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_lastSyncedTime", new TableInfo.Column("ball_lastSyncedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_shouldDeleteAfterSync", new TableInfo.Column("ball_shouldDeleteAfterSync", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_batsmanId", new TableInfo.Column("ball_batsmanId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInnings.put("ball_bowlerId", new TableInfo.Column("ball_bowlerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInnings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInnings = new HashSet<TableInfo.Index>(1);
        // The seven index columns include isDeleted right after ownerId, as in the CREATE UNIQUE
        // INDEX for Innings.
        _indicesInnings.add(new TableInfo.Index("index_Innings_documentId_ownerId_isDeleted_shouldDeleteAfterSync_matchId_updatedDate_isSynced", true, Arrays.asList("documentId", "ownerId", "isDeleted", "shouldDeleteAfterSync", "matchId", "updatedDate", "isSynced"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoInnings = new TableInfo("Innings", _columnsInnings, _foreignKeysInnings, _indicesInnings);
        final TableInfo _existingInnings = TableInfo.read(_db, "Innings");
        if (!_infoInnings.equals(_existingInnings)) {
          return new RoomOpenHelper.ValidationResult(false, "Innings(com.calratix.scorer.models.Inning).\n"
                  + " Expected:\n" + _infoInnings + "\n"
                  + " Found:\n" + _existingInnings);
        }
        // 23 columns.
        final HashMap<String, TableInfo.Column> _columnsMatches = new HashMap<String, TableInfo.Column>(23);
        _columnsMatches.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("teamOneId", new TableInfo.Column("teamOneId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("teamTwoId", new TableInfo.Column("teamTwoId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("tossWonBy", new TableInfo.Column("tossWonBy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("optedTo", new TableInfo.Column("optedTo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("overs", new TableInfo.Column("overs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("maxOversPerBowler", new TableInfo.Column("maxOversPerBowler", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("innings", new TableInfo.Column("innings", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("matchSettingId", new TableInfo.Column("matchSettingId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("shouldDeleteAfterSync", new TableInfo.Column("shouldDeleteAfterSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("lastSyncedTime", new TableInfo.Column("lastSyncedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("isOversAnalysisSupported", new TableInfo.Column("isOversAnalysisSupported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isFinished through resultDescription are the only four entries with false, matching the
        // four columns without NOT NULL.
        _columnsMatches.put("isFinished", new TableInfo.Column("isFinished", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("isTie", new TableInfo.Column("isTie", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("whoWon", new TableInfo.Column("whoWon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatches.put("resultDescription", new TableInfo.Column("resultDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMatches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMatches = new HashSet<TableInfo.Index>(1);
        // Seven columns, ending with isArchived, createdDate and isSynced.
        _indicesMatches.add(new TableInfo.Index("index_Matches_documentId_ownerId_isDeleted_shouldDeleteAfterSync_isArchived_createdDate_isSynced", true, Arrays.asList("documentId", "ownerId", "isDeleted", "shouldDeleteAfterSync", "isArchived", "createdDate", "isSynced"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoMatches = new TableInfo("Matches", _columnsMatches, _foreignKeysMatches, _indicesMatches);
        final TableInfo _existingMatches = TableInfo.read(_db, "Matches");
        if (!_infoMatches.equals(_existingMatches)) {
          return new RoomOpenHelper.ValidationResult(false, "Matches(com.calratix.scorer.models.Match).\n"
                  + " Expected:\n" + _infoMatches + "\n"
                  + " Found:\n" + _existingMatches);
        }
        // 16 columns. There is no shouldDeleteAfterSync entry, matching the RenleTix CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsRenleTix = new HashMap<String, TableInfo.Column>(16);
        _columnsRenleTix.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenleTix.put("matchId", new TableInfo.Column("matchId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenleTix.put("runsForNoBall", new TableInfo.Column("runsForNoBall", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenleTix.put("runsForWideBall", new TableInfo.Column("runsForWideBall", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenleTix.put("extraBallForNoBall", new TableInfo.Column("extraBallForNoBall", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenleTix.put("extraBallForWideBall", new TableInfo.Column("extraBallForWideBall", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenleTix.put("isNoBallEnabled", new TableInfo.Column("isNoBallEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenleTix.put("isWideBallEnabled", new TableInfo.Column("isWideBallEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenleTix.put("maxPlayers", new TableInfo.Column("maxPlayers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenleTix.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenleTix.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenleTix.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenleTix.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenleTix.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenleTix.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenleTix.put("lastSyncedTime", new TableInfo.Column("lastSyncedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRenleTix = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRenleTix = new HashSet<TableInfo.Index>(1);
        // matchId comes first and documentId third, the same order as the CREATE statement.
        _indicesRenleTix.add(new TableInfo.Index("index_RenleTix_matchId_ownerId_documentId_isSynced", true, Arrays.asList("matchId", "ownerId", "documentId", "isSynced"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoRenleTix = new TableInfo("RenleTix", _columnsRenleTix, _foreignKeysRenleTix, _indicesRenleTix);
        final TableInfo _existingRenleTix = TableInfo.read(_db, "RenleTix");
        if (!_infoRenleTix.equals(_existingRenleTix)) {
          // A mismatch here is reported under both the RenleTix table name and the MatchSetting
          // model named in parentheses.
          return new RoomOpenHelper.ValidationResult(false, "RenleTix(com.calratix.scorer.models.MatchSetting).\n"
                  + " Expected:\n" + _infoRenleTix + "\n"
                  + " Found:\n" + _existingRenleTix);
        }
        // 13 columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsOvers = new HashMap<String, TableInfo.Column>(13);
        _columnsOvers.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvers.put("teamId", new TableInfo.Column("teamId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvers.put("matchId", new TableInfo.Column("matchId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvers.put("playerId", new TableInfo.Column("playerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvers.put("inningId", new TableInfo.Column("inningId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvers.put("overNo", new TableInfo.Column("overNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvers.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvers.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvers.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvers.put("shouldDeleteAfterSync", new TableInfo.Column("shouldDeleteAfterSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvers.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvers.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvers.put("lastSyncedTime", new TableInfo.Column("lastSyncedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOvers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOvers = new HashSet<TableInfo.Index>(1);
        _indicesOvers.add(new TableInfo.Index("index_Overs_documentId_ownerId_matchId_inningId_shouldDeleteAfterSync_updatedDate_isSynced", true, Arrays.asList("documentId", "ownerId", "matchId", "inningId", "shouldDeleteAfterSync", "updatedDate", "isSynced"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoOvers = new TableInfo("Overs", _columnsOvers, _foreignKeysOvers, _indicesOvers);
        final TableInfo _existingOvers = TableInfo.read(_db, "Overs");
        if (!_infoOvers.equals(_existingOvers)) {
          return new RoomOpenHelper.ValidationResult(false, "Overs(com.calratix.scorer.models.Over).\n"
                  + " Expected:\n" + _infoOvers + "\n"
                  + " Found:\n" + _existingOvers);
        }
        // 36 columns, the second largest after Innings.
        final HashMap<String, TableInfo.Column> _columnsPartnerships = new HashMap<String, TableInfo.Column>(36);
        _columnsPartnerships.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("matchId", new TableInfo.Column("matchId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("inningId", new TableInfo.Column("inningId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("teamId", new TableInfo.Column("teamId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player1Name", new TableInfo.Column("player1Name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player1Id", new TableInfo.Column("player1Id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player2Name", new TableInfo.Column("player2Name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player2Id", new TableInfo.Column("player2Id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player1BallsFaced", new TableInfo.Column("player1BallsFaced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player1DotBalls", new TableInfo.Column("player1DotBalls", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player2BallsFaced", new TableInfo.Column("player2BallsFaced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player2DotBalls", new TableInfo.Column("player2DotBalls", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player1ScoredRuns", new TableInfo.Column("player1ScoredRuns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player2ScoredRuns", new TableInfo.Column("player2ScoredRuns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player1NoOfFours", new TableInfo.Column("player1NoOfFours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player1NoOfSixes", new TableInfo.Column("player1NoOfSixes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player1NoOfTwos", new TableInfo.Column("player1NoOfTwos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player1NoOfThrees", new TableInfo.Column("player1NoOfThrees", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player2NoOfFours", new TableInfo.Column("player2NoOfFours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player2NoOfSixes", new TableInfo.Column("player2NoOfSixes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player2NoOfTwos", new TableInfo.Column("player2NoOfTwos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("player2NoOfThrees", new TableInfo.Column("player2NoOfThrees", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // lastPartnershipId, wicketId and retirementId are the three nullable entries, matching
        // the columns without NOT NULL.
        _columnsPartnerships.put("lastPartnershipId", new TableInfo.Column("lastPartnershipId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("wicketId", new TableInfo.Column("wicketId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("retirementId", new TableInfo.Column("retirementId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("extraRuns", new TableInfo.Column("extraRuns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("totalRuns", new TableInfo.Column("totalRuns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("totalBalls", new TableInfo.Column("totalBalls", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("penaltyRuns", new TableInfo.Column("penaltyRuns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("shouldDeleteAfterSync", new TableInfo.Column("shouldDeleteAfterSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerships.put("lastSyncedTime", new TableInfo.Column("lastSyncedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPartnerships = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPartnerships = new HashSet<TableInfo.Index>(1);
        // Six columns, one fewer than the statistics indexes, with createdDate instead of
        // updatedDate.
        _indicesPartnerships.add(new TableInfo.Index("index_Partnerships_documentId_ownerId_matchId_shouldDeleteAfterSync_createdDate_isSynced", true, Arrays.asList("documentId", "ownerId", "matchId", "shouldDeleteAfterSync", "createdDate", "isSynced"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoPartnerships = new TableInfo("Partnerships", _columnsPartnerships, _foreignKeysPartnerships, _indicesPartnerships);
        final TableInfo _existingPartnerships = TableInfo.read(_db, "Partnerships");
        if (!_infoPartnerships.equals(_existingPartnerships)) {
          return new RoomOpenHelper.ValidationResult(false, "Partnerships(com.calratix.scorer.models.Partnership).\n"
                  + " Expected:\n" + _infoPartnerships + "\n"
                  + " Found:\n" + _existingPartnerships);
        }
        // 23 columns.
        final HashMap<String, TableInfo.Column> _columnsPlayers = new HashMap<String, TableInfo.Column>(23);
        _columnsPlayers.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("playerOrder", new TableInfo.Column("playerOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // profilePicture is nullable, while profilePictureUpdatedDate right after it is NOT NULL.
        _columnsPlayers.put("profilePicture", new TableInfo.Column("profilePicture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("profilePictureUpdatedDate", new TableInfo.Column("profilePictureUpdatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("matchesPlayed", new TableInfo.Column("matchesPlayed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("matchesCaptained", new TableInfo.Column("matchesCaptained", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("teamsCaptained", new TableInfo.Column("teamsCaptained", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("teams", new TableInfo.Column("teams", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("bowlingStats", new TableInfo.Column("bowlingStats", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("battingStats", new TableInfo.Column("battingStats", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("wicketKeepingStats", new TableInfo.Column("wicketKeepingStats", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("fieldingStats", new TableInfo.Column("fieldingStats", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // currentTeamId is the second and last nullable column in Players.
        _columnsPlayers.put("currentTeamId", new TableInfo.Column("currentTeamId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("shouldDeleteAfterSync", new TableInfo.Column("shouldDeleteAfterSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("isTemporaryPlayer", new TableInfo.Column("isTemporaryPlayer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayers.put("lastSyncedTime", new TableInfo.Column("lastSyncedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayers = new HashSet<TableInfo.Index>(1);
        // The TEXT teams column is part of this index, so its stored strings decide the order
        // within it.
        _indicesPlayers.add(new TableInfo.Index("index_Players_documentId_ownerId_isDeleted_shouldDeleteAfterSync_teams_playerOrder_isSynced", true, Arrays.asList("documentId", "ownerId", "isDeleted", "shouldDeleteAfterSync", "teams", "playerOrder", "isSynced"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoPlayers = new TableInfo("Players", _columnsPlayers, _foreignKeysPlayers, _indicesPlayers);
        final TableInfo _existingPlayers = TableInfo.read(_db, "Players");
        if (!_infoPlayers.equals(_existingPlayers)) {
          return new RoomOpenHelper.ValidationResult(false, "Players(com.calratix.scorer.models.Player).\n"
                  + " Expected:\n" + _infoPlayers + "\n"
                  + " Found:\n" + _existingPlayers);
        }
        // 19 columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsRetirements = new HashMap<String, TableInfo.Column>(19);
        _columnsRetirements.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("retiredBatsmanId", new TableInfo.Column("retiredBatsmanId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("partnerBatsmanId", new TableInfo.Column("partnerBatsmanId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("bowlerId", new TableInfo.Column("bowlerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("matchId", new TableInfo.Column("matchId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("inningId", new TableInfo.Column("inningId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("overId", new TableInfo.Column("overId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("retirementType", new TableInfo.Column("retirementType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("onStrike", new TableInfo.Column("onStrike", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("oversInString", new TableInfo.Column("oversInString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("over", new TableInfo.Column("over", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("shouldDeleteAfterSync", new TableInfo.Column("shouldDeleteAfterSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetirements.put("lastSyncedTime", new TableInfo.Column("lastSyncedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRetirements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRetirements = new HashSet<TableInfo.Index>(1);
        _indicesRetirements.add(new TableInfo.Index("index_Retirements_documentId_ownerId_matchId_shouldDeleteAfterSync_updatedDate_isSynced", true, Arrays.asList("documentId", "ownerId", "matchId", "shouldDeleteAfterSync", "updatedDate", "isSynced"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoRetirements = new TableInfo("Retirements", _columnsRetirements, _foreignKeysRetirements, _indicesRetirements);
        final TableInfo _existingRetirements = TableInfo.read(_db, "Retirements");
        if (!_infoRetirements.equals(_existingRetirements)) {
          return new RoomOpenHelper.ValidationResult(false, "Retirements(com.calratix.scorer.models.Retirement).\n"
                  + " Expected:\n" + _infoRetirements + "\n"
                  + " Found:\n" + _existingRetirements);
        }
        // 16 columns.
        final HashMap<String, TableInfo.Column> _columnsTeams = new HashMap<String, TableInfo.Column>(16);
        _columnsTeams.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeams.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeams.put("players", new TableInfo.Column("players", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeams.put("matchesPlayed", new TableInfo.Column("matchesPlayed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeams.put("matchesWon", new TableInfo.Column("matchesWon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeams.put("matchesLost", new TableInfo.Column("matchesLost", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeams.put("matchesNoResult", new TableInfo.Column("matchesNoResult", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeams.put("matchesTied", new TableInfo.Column("matchesTied", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The misspelled name has to match the CREATE statement exactly; this comparison is by
        // column name.
        _columnsTeams.put("matchesAbondoned", new TableInfo.Column("matchesAbondoned", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeams.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeams.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeams.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeams.put("shouldDeleteAfterSync", new TableInfo.Column("shouldDeleteAfterSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeams.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeams.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeams.put("lastSyncedTime", new TableInfo.Column("lastSyncedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeams = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeams = new HashSet<TableInfo.Index>(1);
        _indicesTeams.add(new TableInfo.Index("index_Teams_documentId_ownerId_isDeleted_shouldDeleteAfterSync_createdDate_matchesPlayed_isSynced", true, Arrays.asList("documentId", "ownerId", "isDeleted", "shouldDeleteAfterSync", "createdDate", "matchesPlayed", "isSynced"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoTeams = new TableInfo("Teams", _columnsTeams, _foreignKeysTeams, _indicesTeams);
        final TableInfo _existingTeams = TableInfo.read(_db, "Teams");
        if (!_infoTeams.equals(_existingTeams)) {
          return new RoomOpenHelper.ValidationResult(false, "Teams(com.calratix.scorer.models.Team).\n"
                  + " Expected:\n" + _infoTeams + "\n"
                  + " Found:\n" + _existingTeams);
        }
        // 25 columns.
        final HashMap<String, TableInfo.Column> _columnsWickets = new HashMap<String, TableInfo.Column>(25);
        _columnsWickets.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("outBatsmanId", new TableInfo.Column("outBatsmanId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("notOutBatsmanId", new TableInfo.Column("notOutBatsmanId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("bowlerId", new TableInfo.Column("bowlerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("matchId", new TableInfo.Column("matchId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("inningId", new TableInfo.Column("inningId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("overId", new TableInfo.Column("overId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // battingStatId, bowlingStatId, whoHelpedId and outDescription are the four nullable
        // entries.
        _columnsWickets.put("battingStatId", new TableInfo.Column("battingStatId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("bowlingStatId", new TableInfo.Column("bowlingStatId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("whoHelpedId", new TableInfo.Column("whoHelpedId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("outDescription", new TableInfo.Column("outDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("outType", new TableInfo.Column("outType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("runs", new TableInfo.Column("runs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("wicket", new TableInfo.Column("wicket", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("oversInString", new TableInfo.Column("oversInString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("over", new TableInfo.Column("over", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("onStrike", new TableInfo.Column("onStrike", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("shouldDeleteAfterSync", new TableInfo.Column("shouldDeleteAfterSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWickets.put("lastSyncedTime", new TableInfo.Column("lastSyncedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWickets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWickets = new HashSet<TableInfo.Index>(1);
        _indicesWickets.add(new TableInfo.Index("index_Wickets_documentId_ownerId_matchId_shouldDeleteAfterSync_updatedDate_isSynced", true, Arrays.asList("documentId", "ownerId", "matchId", "shouldDeleteAfterSync", "updatedDate", "isSynced"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoWickets = new TableInfo("Wickets", _columnsWickets, _foreignKeysWickets, _indicesWickets);
        final TableInfo _existingWickets = TableInfo.read(_db, "Wickets");
        if (!_infoWickets.equals(_existingWickets)) {
          return new RoomOpenHelper.ValidationResult(false, "Wickets(com.calratix.scorer.models.Wicket).\n"
                  + " Expected:\n" + _infoWickets + "\n"
                  + " Found:\n" + _existingWickets);
        }
        // 9 columns. playerIdAndStatsId_id is the key here, at position 1.
        final HashMap<String, TableInfo.Column> _columnsPlayerIdAndStatIds = new HashMap<String, TableInfo.Column>(9);
        _columnsPlayerIdAndStatIds.put("playerIdAndStatsId_id", new TableInfo.Column("playerIdAndStatsId_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerIdAndStatIds.put("playerIdAndStatsId_playerId", new TableInfo.Column("playerIdAndStatsId_playerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerIdAndStatIds.put("playerIdAndStatsId_statsId", new TableInfo.Column("playerIdAndStatsId_statsId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerIdAndStatIds.put("playerIdAndStatsId_referenceId", new TableInfo.Column("playerIdAndStatsId_referenceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerIdAndStatIds.put("playerIdAndStatsId_type", new TableInfo.Column("playerIdAndStatsId_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerIdAndStatIds.put("playerIdAndStatsId_isSynced", new TableInfo.Column("playerIdAndStatsId_isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerIdAndStatIds.put("playerIdAndStatsId_lastSyncedTime", new TableInfo.Column("playerIdAndStatsId_lastSyncedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerIdAndStatIds.put("playerIdAndStatsId_isOnStrike", new TableInfo.Column("playerIdAndStatsId_isOnStrike", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerIdAndStatIds.put("playerIdAndStatsId_shouldDeleteAfterSync", new TableInfo.Column("playerIdAndStatsId_shouldDeleteAfterSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayerIdAndStatIds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayerIdAndStatIds = new HashSet<TableInfo.Index>(1);
        // false matches the plain CREATE INDEX for this table.
        _indicesPlayerIdAndStatIds.add(new TableInfo.Index("index_PlayerIdAndStatIds_playerIdAndStatsId_referenceId_playerIdAndStatsId_type_playerIdAndStatsId_shouldDeleteAfterSync_playerIdAndStatsId_isOnStrike_playerIdAndStatsId_isSynced", false, Arrays.asList("playerIdAndStatsId_referenceId", "playerIdAndStatsId_type", "playerIdAndStatsId_shouldDeleteAfterSync", "playerIdAndStatsId_isOnStrike", "playerIdAndStatsId_isSynced"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoPlayerIdAndStatIds = new TableInfo("PlayerIdAndStatIds", _columnsPlayerIdAndStatIds, _foreignKeysPlayerIdAndStatIds, _indicesPlayerIdAndStatIds);
        final TableInfo _existingPlayerIdAndStatIds = TableInfo.read(_db, "PlayerIdAndStatIds");
        if (!_infoPlayerIdAndStatIds.equals(_existingPlayerIdAndStatIds)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayerIdAndStatIds(com.calratix.scorer.models.support.PlayerIdAndStatsId).\n"
                  + " Expected:\n" + _infoPlayerIdAndStatIds + "\n"
                  + " Found:\n" + _existingPlayerIdAndStatIds);
        }
        // 8 columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(8);
        _columnsUsers.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("lastSignedIn", new TableInfo.Column("lastSignedIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("fcmToken", new TableInfo.Column("fcmToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("testAccount", new TableInfo.Column("testAccount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("appRatingPreference", new TableInfo.Column("appRatingPreference", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set, because Users has no CREATE INDEX. Adding an index to the DDL
        // without adding it here would fail validation.
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("Users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "Users");
        if (!_infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "Users(com.calratix.scorer.models.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // Two columns: the key and products.
        final HashMap<String, TableInfo.Column> _columnsPurchases = new HashMap<String, TableInfo.Column>(2);
        _columnsPurchases.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchases.put("products", new TableInfo.Column("products", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurchases = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPurchases = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPurchases = new TableInfo("Purchases", _columnsPurchases, _foreignKeysPurchases, _indicesPurchases);
        final TableInfo _existingPurchases = TableInfo.read(_db, "Purchases");
        if (!_infoPurchases.equals(_existingPurchases)) {
          return new RoomOpenHelper.ValidationResult(false, "Purchases(com.calratix.scorer.models.AppPurchase).\n"
                  + " Expected:\n" + _infoPurchases + "\n"
                  + " Found:\n" + _existingPurchases);
        }
        // Seven columns: the key, five INTEGER flags and ownerId, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsMigrations = new HashMap<String, TableInfo.Column>(7);
        _columnsMigrations.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMigrations.put("migrationFor60027", new TableInfo.Column("migrationFor60027", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMigrations.put("migrationFor60034", new TableInfo.Column("migrationFor60034", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMigrations.put("migrationFor60043", new TableInfo.Column("migrationFor60043", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMigrations.put("migrationFor60048", new TableInfo.Column("migrationFor60048", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMigrations.put("migrationFor60055", new TableInfo.Column("migrationFor60055", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMigrations.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMigrations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMigrations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMigrations = new TableInfo("Migrations", _columnsMigrations, _foreignKeysMigrations, _indicesMigrations);
        final TableInfo _existingMigrations = TableInfo.read(_db, "Migrations");
        if (!_infoMigrations.equals(_existingMigrations)) {
          return new RoomOpenHelper.ValidationResult(false, "Migrations(com.calratix.scorer.models.Migration).\n"
                  + " Expected:\n" + _infoMigrations + "\n"
                  + " Found:\n" + _existingMigrations);
        }
        // Reached only when all seventeen tables matched. The message is null because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "124066f95900897cd7f4b72d242995a2", "6856b8b684bc4543308d197ee5237161");
    // A null configuration name, as an in-memory builder supplies, gives an in-memory database.
    // Otherwise the name is the database file name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen by the builder creates the helper. The database is opened later, on first
    // request, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The empty shadow-table and view maps mean no FTS tables and no views are tracked. Only the
  // seventeen listed tables are tracked for changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers register by these table names. A table missing from this list would not notify
    // observers when its rows change, so the list must follow every table added to
    // createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Balls","BattingStats","BowlingStats","FieldingStats","Innings","Matches","RenleTix","Overs","Partnerships","Players","Retirements","Teams","Wickets","PlayerIdAndStatIds","Users","Purchases","Migrations");
  }

  // Deletes every row from the seventeen tables in one transaction. It keeps the tables, the
  // indexes and the identity row in room_master_table.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // deleting every table can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the RoomDatabase transaction methods rather than calling _db directly; these also
      // drive the invalidation tracker, so observers hear about the deletes once the transaction
      // ends.
      super.beginTransaction();
      // DELETE does not reset AUTOINCREMENT counters, so new Balls and PlayerIdAndStatIds rows
      // keep numbering after the highest id ever used rather than starting again at 1.
      _db.execSQL("DELETE FROM `Balls`");
      _db.execSQL("DELETE FROM `BattingStats`");
      _db.execSQL("DELETE FROM `BowlingStats`");
      _db.execSQL("DELETE FROM `FieldingStats`");
      _db.execSQL("DELETE FROM `Innings`");
      _db.execSQL("DELETE FROM `Matches`");
      _db.execSQL("DELETE FROM `RenleTix`");
      _db.execSQL("DELETE FROM `Overs`");
      _db.execSQL("DELETE FROM `Partnerships`");
      _db.execSQL("DELETE FROM `Players`");
      _db.execSQL("DELETE FROM `Retirements`");
      _db.execSQL("DELETE FROM `Teams`");
      _db.execSQL("DELETE FROM `Wickets`");
      _db.execSQL("DELETE FROM `PlayerIdAndStatIds`");
      _db.execSQL("DELETE FROM `Users`");
      _db.execSQL("DELETE FROM `Purchases`");
      _db.execSQL("DELETE FROM `Migrations`");
      // Marks success only after all seventeen deletes. If any delete throws, the transaction
      // rolls back and no table is left half cleared.
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs after success or failure, so the checkpoint and VACUUM below also
      // run after a rollback.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log content into the main file. The returned cursor
      // is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had an outer
      // transaction open around this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Room compares these lists with the converters given to the builder. Each key is a DAO
  // interface that a getter below returns, and each value comes from the same implementation class
  // that getter constructs.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BallDao.class, BallDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BattingDao.class, BattingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BowlingDao.class, BowlingStatsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FieldingDao.class, FieldingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(InningDao.class, InningDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MatchDao.class, MatchDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OverDao.class, OverDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PartnershipDao.class, PartnershipDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PlayerDao.class, PlayerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RetirementDao.class, RetirementDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TeamDao.class, TeamDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WicketDao.class, WicketDaoImpl.getRequiredConverters());
    // The interface PlayerStatsIdDao is paired with the class named PlayerIdAndStatsIdDao, as
    // getPlayerStatsIdDao does.
    _typeConvertersMap.put(PlayerStatsIdDao.class, PlayerIdAndStatsIdDao.getRequiredConverters());
    _typeConvertersMap.put(MatchSettingDao.class, MatchSettingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MigrationDao.class, MigrationDaoImpl.getRequiredConverters());
    // AppPurchaseDao is paired with PurchaseDaoImpl, matching getAppPurchaseDao.
    _typeConvertersMap.put(AppPurchaseDao.class, PurchaseDaoImpl.getRequiredConverters());
    // RawQueryDao is paired with CountDaoImpl, matching getRawQueryDao.
    _typeConvertersMap.put(RawQueryDao.class, CountDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set: this database declares no auto-migration specs.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations, so moving between schema versions depends on migrations given to the
    // builder or on destructive fallback.
    return Arrays.asList();
  }

  // Double-checked lazy creation, the pattern every getter below repeats. The unlocked read
  // returns an existing DAO without locking. The second null check inside the lock stops two
  // threads that both saw null from each building an instance. Every getter locks on this same
  // database object.
  @Override
  public RawQueryDao getRawQueryDao() {
    if (rawQueryDao != null) {
      return rawQueryDao;
    } else {
      synchronized(this) {
        if(rawQueryDao == null) {
          // If the constructor throws, the field stays null and the next call tries again.
          rawQueryDao = new CountDaoImpl(this);
        }
        // Returning inside the lock hands back whichever instance won, whether built by this
        // thread or by one that held the lock first.
        return rawQueryDao;
      }
    }
  }

  // Same lazy pattern as getRawQueryDao, for the ball DAO.
  @Override
  public BallDao getBallDao() {
    if (ballDao != null) {
      return ballDao;
    } else {
      synchronized(this) {
        if(ballDao == null) {
          // Pairs BallDao with BallDaoImpl. The converter map above must name the same implementation
          // class.
          ballDao = new BallDaoImpl(this);
        }
        return ballDao;
      }
    }
  }

  // Field battingStatsDao, interface BattingDao and class BattingDaoImpl all carry different
  // names, so a rename must change the field, this getter and the converter map entry together.
  @Override
  public BattingDao getBattingDao() {
    if (battingStatsDao != null) {
      return battingStatsDao;
    } else {
      synchronized(this) {
        if(battingStatsDao == null) {
          battingStatsDao = new BattingDaoImpl(this);
        }
        return battingStatsDao;
      }
    }
  }

  // The shared lock means two threads asking for different DAOs on first use wait briefly for each
  // other; once the field is set, calls never lock.
  @Override
  public BowlingDao getBowlingDao() {
    if (bowlingStatsDao != null) {
      return bowlingStatsDao;
    } else {
      synchronized(this) {
        if(bowlingStatsDao == null) {
          bowlingStatsDao = new BowlingStatsDaoImpl(this);
        }
        return bowlingStatsDao;
      }
    }
  }

  // Once fieldingStatsDao is set, callers take the unlocked branch and get the same
  // FieldingDaoImpl every time.
  @Override
  public FieldingDao getFieldingDao() {
    if (fieldingStatsDao != null) {
      return fieldingStatsDao;
    } else {
      synchronized(this) {
        if(fieldingStatsDao == null) {
          fieldingStatsDao = new FieldingDaoImpl(this);
        }
        return fieldingStatsDao;
      }
    }
  }

  // The DAO is built on the first call even if the database file has not been opened yet; nothing
  // in this getter opens it.
  @Override
  public InningDao getInningDao() {
    if (inningsDao != null) {
      return inningsDao;
    } else {
      synchronized(this) {
        if(inningsDao == null) {
          inningsDao = new InningDaoImpl(this);
        }
        return inningsDao;
      }
    }
  }

  // Constructs MatchSettingDao_Impl, the same class the converter map names for MatchSettingDao.
  @Override
  public MatchSettingDao getMatchSettingDao() {
    if (matchSettingDao != null) {
      return matchSettingDao;
    } else {
      synchronized(this) {
        if(matchSettingDao == null) {
          matchSettingDao = new MatchSettingDao_Impl(this);
        }
        return matchSettingDao;
      }
    }
  }

  // Same lazy, locked creation, for the match DAO.
  @Override
  public MatchDao getMatchDao() {
    if (matchesDao != null) {
      return matchesDao;
    } else {
      synchronized(this) {
        if(matchesDao == null) {
          matchesDao = new MatchDaoImpl(this);
        }
        return matchesDao;
      }
    }
  }

  // Same lazy, locked creation, for the MigrationDao interface.
  @Override
  public MigrationDao getMigrationDao() {
    if (migrationsDao != null) {
      return migrationsDao;
    } else {
      synchronized(this) {
        if(migrationsDao == null) {
          migrationsDao = new MigrationDaoImpl(this);
        }
        return migrationsDao;
      }
    }
  }

  // Same lazy, locked creation, for the over DAO.
  @Override
  public OverDao getOverDao() {
    if (oversDao != null) {
      return oversDao;
    } else {
      synchronized(this) {
        if(oversDao == null) {
          oversDao = new OverDaoImpl(this);
        }
        return oversDao;
      }
    }
  }

  // Same lazy, locked creation, for the partnership DAO.
  @Override
  public PartnershipDao getPartnershipDao() {
    if (partnershipsDao != null) {
      return partnershipsDao;
    } else {
      synchronized(this) {
        if(partnershipsDao == null) {
          partnershipsDao = new PartnershipDaoImpl(this);
        }
        return partnershipsDao;
      }
    }
  }

  // The interface is PlayerStatsIdDao, but the class constructed is PlayerIdAndStatsIdDao, and the
  // field is playerIdAndStatsIdDao.
  @Override
  public PlayerStatsIdDao getPlayerStatsIdDao() {
    if (playerIdAndStatsIdDao != null) {
      return playerIdAndStatsIdDao;
    } else {
      synchronized(this) {
        if(playerIdAndStatsIdDao == null) {
          playerIdAndStatsIdDao = new PlayerIdAndStatsIdDao(this);
        }
        return playerIdAndStatsIdDao;
      }
    }
  }

  // Same lazy, locked creation, for the player DAO.
  @Override
  public PlayerDao getPlayerDao() {
    if (playersDao != null) {
      return playersDao;
    } else {
      synchronized(this) {
        if(playersDao == null) {
          playersDao = new PlayerDaoImpl(this);
        }
        return playersDao;
      }
    }
  }

  // Returns the AppPurchaseDao interface backed by a PurchaseDaoImpl held in purchasesDao.
  @Override
  public AppPurchaseDao getAppPurchaseDao() {
    if (purchasesDao != null) {
      return purchasesDao;
    } else {
      synchronized(this) {
        if(purchasesDao == null) {
          purchasesDao = new PurchaseDaoImpl(this);
        }
        return purchasesDao;
      }
    }
  }

  // Same lazy, locked creation, for the retirement DAO.
  @Override
  public RetirementDao getRetirementDao() {
    if (retirementsDao != null) {
      return retirementsDao;
    } else {
      synchronized(this) {
        if(retirementsDao == null) {
          retirementsDao = new RetirementDaoImpl(this);
        }
        return retirementsDao;
      }
    }
  }

  // Same lazy, locked creation, for the team DAO.
  @Override
  public TeamDao getTeamDao() {
    if (teamsDao != null) {
      return teamsDao;
    } else {
      synchronized(this) {
        if(teamsDao == null) {
          teamsDao = new TeamDaoImpl(this);
        }
        return teamsDao;
      }
    }
  }

  // Same lazy, locked creation, for the user DAO.
  @Override
  public UserDao getUserDao() {
    if (usersDao != null) {
      return usersDao;
    } else {
      synchronized(this) {
        if(usersDao == null) {
          usersDao = new UserDaoImpl(this);
        }
        return usersDao;
      }
    }
  }

  // The last of the eighteen getters, one for each entry in the converter map; it follows the same
  // lazy pattern.
  @Override
  public WicketDao getWicketDao() {
    if (wicketsDao != null) {
      return wicketsDao;
    } else {
      synchronized(this) {
        if(wicketsDao == null) {
          wicketsDao = new WicketDaoImpl(this);
        }
        return wicketsDao;
      }
    }
  }
}

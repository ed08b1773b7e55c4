/*
 * Defines the app's main Room database, which holds the scoring, player, user and purchase
 * entities at schema version 4 and opens encrypted through SQLCipher. getDatabase derives a
 * passphrase from the signed-in Firebase user's uid and stores a key in DatabaseKeyStore the first
 * time. It then builds the database with a SupportFactory for that passphrase and the migration
 * chain from version 1 to 4. A Firebase user must be signed in before the call, and Room generates
 * each DAO accessor.
 */
package com.calratix.scorer.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.google.firebase.auth.FirebaseAuth
import com.calratix.scorer.models.Migration as AppMigration
import com.calratix.scorer.models.AppPurchase
import com.calratix.scorer.models.Ball
import com.calratix.scorer.models.Batting
import com.calratix.scorer.models.Bowling
import com.calratix.scorer.models.Fielding
import com.calratix.scorer.models.Inning as Innings
import com.calratix.scorer.models.Match
import com.calratix.scorer.models.MatchSetting
import com.calratix.scorer.models.Over
import com.calratix.scorer.models.Partnership
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.support.PlayerIdAndStatsId as PlayerStatsId
import com.calratix.scorer.models.Retirement as RetiredBatsman
import com.calratix.scorer.models.Team
import com.calratix.scorer.models.User
import com.calratix.scorer.models.Wicket
import app.db.migrations.Migration1To2
import app.db.migrations.Migration2To3
import app.db.migrations.Migration3To4
import net.sqlcipher.database.SupportFactory
import security.DatabaseKeyStore

/**
 * The version must equal the target of the last registered migration (Migration3To4); raising it
 * needs a new migration added to the builder below.
 */
@Database(
    entities = [
        User::class,
        Team::class,
        Player::class,
        Match::class,
        Innings::class,
        Over::class,
        Ball::class,
        Batting::class,
        Bowling::class,
        Wicket::class,
        MatchSetting::class,
        RetiredBatsman::class,
        Partnership::class,
        Fielding::class,
        PlayerStatsId::class,
        AppMigration::class,
        AppPurchase::class
    ],
    version = 4
)
abstract class CricketScorerDb : RoomDatabase() {
    abstract val userDao: UserDao
    abstract val teamDao: TeamDao
    abstract val playerDao: PlayerDao
    abstract val matchDao: MatchDao
    abstract val inningDao: InningDao
    abstract val overDao: OverDao
    abstract val ballDao: BallDao
    abstract val battingDao: BattingDao
    abstract val bowlingDao: BowlingDao
    abstract val wicketDao: WicketDao
    abstract val matchSettingDao: MatchSettingDao
    abstract val retirementDao: RetirementDao
    abstract val partnershipDao: PartnershipDao
    abstract val fieldingDao: FieldingDao
    abstract val playerStatsIdDao: PlayerStatsIdDao
    abstract val rawQueryDao: RawQueryDao
    abstract val migrationDao: MigrationDao
    abstract val appPurchaseDao: AppPurchaseDao

    companion object {
        fun getDatabase(context: Context): CricketScorerDb {
            // The !! throws NullPointerException when nobody is signed in.
            val firebaseUser = FirebaseAuth.getInstance().currentUser!!
            // The key depends only on the uid, so a different signed-in account produces a
            // different passphrase for the same file.
            val passphrase = firebaseUser.uid.toByteArray()

            // This name keys the stored entry and must stay equal to the file name passed to the
            // builder below.
            val DATABASE_NAME = "cricket-scorer-db"
            // Check if a key already exists, if not, create one
            if (!DatabaseKeyStore.hasKey(context, DATABASE_NAME)) {
                // Runs only on first open; the stored digest is never read back here, and the
                // factory below always uses the current uid.
                DatabaseKeyStore.saveKey(
                    context,
                    DATABASE_NAME,
                    passphrase
                ) // Record that the passphrase was made
            }

            // Create a SupportFactory using the passphrase
            val factory = SupportFactory(passphrase)

            // Each call builds a new instance; an on-disk version 1, 2 or 3 is upgraded step by
            // step, and a version with no registered path makes Room throw on open.
            return Room.databaseBuilder(
                context,
                CricketScorerDb::class.java,
                "cricket-scorer-db")
                .openHelperFactory(factory)
                .addMigrations(Migration1To2(), Migration2To3(), Migration3To4())
                .build()
        }
    }
}

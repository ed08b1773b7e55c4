/*
 * Supplies the app-wide singletons: a database helper wrapped for repository use, a Room
 * notification database with its DAO, an OkHttp client feeding a Retrofit instance that builds the
 * scoreboard API, remote config, event tracking, storage helpers, and the Application as Context.
 * Dagger resolves each provider's parameters by type, so the network chain runs OkHttpClient, then
 * Retrofit, then ScoreboardApi, and NotificationDb is built before NotificationDao.
 */
package di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.calratix.scorer.R
import androidx.room.Room
import app.db.migrations.NotificationMigration1To2
import app.db.migrations.NotificationMigration2To3
import app.migration.ResourceProvider
import app.network.ScoreboardApi
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.calratix.scorer.data.db.AppDbHelper
import com.calratix.scorer.data.db.NotificationDao
import com.calratix.scorer.data.db.NotificationDb
import com.calratix.scorer.data.db.ScorerDao
import com.calratix.scorer.data.storage.ProfilePictureStorage
import dagger.Module
import dagger.Provides
import database.DbHelperDelegate
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tracking.DefaultEventTracker
import tracking.EventTracker

@Module
object AppModule {
    /**
     * The delegate wraps the ScorerDao from provideDbHelper below; both are singletons, so every
     * injected DbHelperDelegate shares one AppDbHelper.
     */
    @Provides
    @Singleton
    fun provideScoreRepository(dbHelper: ScorerDao): DbHelperDelegate {
        return DbHelperDelegate(dbHelper)
    }

    @Provides
    @Singleton
    fun provideDbHelper(application: Application): ScorerDao {
        return AppDbHelper(application)
    }

    @Singleton
    @Provides
    fun provideDefaultEventTracker(): EventTracker {
        return DefaultEventTracker()
    }

    /**
     * Returns the shared Firebase remote config instance; the scope only keeps the graph handing
     * out that one reference.
     */
    @Singleton
    @Provides
    fun provideRemoteConfig(): FirebaseRemoteConfig {
        return Firebase.remoteConfig
    }

    /**
     * The DAO is taken from the single NotificationDb, so every injected NotificationDao works on
     * the same Room database.
     */
    @Singleton
    @Provides
    fun provideNotificationDao(notificationDb: NotificationDb): NotificationDao {
        return notificationDb.notificationDao
    }

    @Singleton
    @Provides
    fun provideNotificationDb(application: Application): NotificationDb {
        // Room opens the database file named "notifications"; each listed migration bridges one
        // schema step, and opening a stored database with no matching migration path fails.
        return Room.databaseBuilder(
            application,
            NotificationDb::class.java,
            "notifications"
        ).addMigrations(NotificationMigration1To2(), NotificationMigration2To3()).build()
    }

    @Singleton
    @Provides
    fun provideHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // NONE: nothing of the requests and responses sent through this client is logged; BODY
        // would write their headers and full bodies to the device log.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        // The interceptor stays in the chain at level NONE, so raising its level is enough to turn
        // on logging for every Retrofit call.
        return builder.addInterceptor(httpLoggingInterceptor).build()
    }

    @Singleton
    @Provides
    fun provideFileStorage(application: Application): ResourceProvider {
        return ResourceProvider(application)
    }

    @Singleton
    @Provides
    fun provideRetrofit(okHttpClient: OkHttpClient, preferences: SharedPreferences, application: Application): Retrofit {
        // Retrofit rejects a base URL that does not end in a slash; endpoint paths resolve
        // relative to it.
        // The scorecard API's address is a setting: preference SCOREBOARD_API_URL, else R.string.scoreboard_api_url.
        val baseUrl = preferences.getString("SCOREBOARD_API_URL", null) ?: application.getString(R.string.scoreboard_api_url)
        // Because this provider is a singleton, the base URL is read once; a later change to
        // SCOREBOARD_API_URL only applies once a new component is built. Gson maps the API's JSON
        // bodies to and from Kotlin types.
        return Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build()
    }

    @Singleton
    @Provides
    fun provideScoreboardService(retrofit: Retrofit): ScoreboardApi {
        // Retrofit generates the ScoreboardApi implementation from the interface's annotations,
        // over the base URL and client above.
        return retrofit.create(ScoreboardApi::class.java)
    }

    @Singleton
    @Provides
    fun provideLocalStorage(): ProfilePictureStorage {
        return ProfilePictureStorage()
    }

    /**
     * Binding Context to the Application lets classes that need a Context be injected without
     * holding an Activity.
     */
    @Singleton
    @Provides
    fun provideContext(application: Application): Context {
        return application
    }
}

/*
 * Wraps single SharedPreferences keys in typed preference objects and exposes each under a @Named
 * qualifier equal to its key, all backed by the app's default shared preferences. Consumers
 * inject, for example, @Named("BACKUP_SIZE") LongPreference; the qualifier and the type together
 * pick the binding, so two providers with the same name and type would fail the build. The
 * SharedPreferences bound here is also the one AppModule's Retrofit provider reads
 * SCOREBOARD_API_URL from.
 */
package di

import android.app.Application
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import preferences.BooleanPreference
import preferences.IntPreference
import preferences.LongPreference
import preferences.StringPreference

@Module
object PreferencesModule {
    /**
     * The qualifier name and the stored key are written separately; changing the key string leaves
     * values already saved under the old key unread.
     */
    @Singleton
    @Provides
    @Named("REMOVE_ADS_IN_APP_PRODUCT_PURCHASED")
    fun provideRemoveAdsPurchasedPref(preferences: SharedPreferences): BooleanPreference {
        return BooleanPreference(preferences, "REMOVE_ADS_IN_APP_PRODUCT_PURCHASED")
    }

    @Singleton
    @Provides
    @Named("INSERT_ALL_DOCUMENTS_INTO_THE_LOCAL_DB")
    fun provideInsertAllDocumentsPref(preferences: SharedPreferences): BooleanPreference {
        return BooleanPreference(preferences, "INSERT_ALL_DOCUMENTS_INTO_THE_LOCAL_DB")
    }

    /**
     * All providers here share one SharedPreferences singleton, so a write through one wrapper is
     * seen by any code reading that key directly.
     */
    @Singleton
    @Provides
    @Named("APP_RATE_PREFERENCE")
    fun provideRatePref(preferences: SharedPreferences): IntPreference {
        return IntPreference(preferences, "APP_RATE_PREFERENCE")
    }

    @Singleton
    @Provides
    @Named("APP_VERSION_CODE")
    fun provideVersionCodePref(preferences: SharedPreferences): IntPreference {
        return IntPreference(preferences, "APP_VERSION_CODE")
    }

    @Singleton
    @Provides
    @Named("APP_VERSION_NAME")
    fun provideVersionNamePref(preferences: SharedPreferences): StringPreference {
        return StringPreference(preferences, "APP_VERSION_NAME")
    }

    @Singleton
    @Provides
    @Named("ARCHIVE_ATTRIBUTES_ADDED")
    fun provideArchiveAttributesPref(preferences: SharedPreferences): BooleanPreference {
        return BooleanPreference(preferences, "ARCHIVE_ATTRIBUTES_ADDED")
    }

    @Singleton
    @Provides
    @Named("BACKUP_FEATURE_AGREE_BETA")
    fun provideBackupBetaAgreePref(preferences: SharedPreferences): BooleanPreference {
        return BooleanPreference(preferences, "BACKUP_FEATURE_AGREE_BETA")
    }

    @Singleton
    @Provides
    @Named("BACKUP_RESTORE_REQUIRED")
    fun provideBackupRestoreRequiredPref(preferences: SharedPreferences): BooleanPreference {
        return BooleanPreference(preferences, "BACKUP_RESTORE_REQUIRED")
    }

    /**
     * BACKUP_SIZE and BACKUP_LOCAL_TIME are held as longs, so values beyond the Int range fit.
     */
    @Singleton
    @Provides
    @Named("BACKUP_SIZE")
    fun provideBackupSizePref(preferences: SharedPreferences): LongPreference {
        return LongPreference(preferences, "BACKUP_SIZE")
    }

    @Singleton
    @Provides
    @Named("BACKUP_LOCAL_TIME")
    fun provideBackupLocalTimePref(preferences: SharedPreferences): LongPreference {
        return LongPreference(preferences, "BACKUP_LOCAL_TIME")
    }

    @Singleton
    @Provides
    @Named("UPDATE_DOCUMENTS_FROM_MAP_TO_LIST")
    fun provideUpdateDocumentsPref(preferences: SharedPreferences): BooleanPreference {
        return BooleanPreference(preferences, "UPDATE_DOCUMENTS_FROM_MAP_TO_LIST")
    }

    @Singleton
    @Provides
    @Named("BACKUP_GOOGLE_DRIVE_FILE_ID")
    fun provideBackupDriveFileIdPref(preferences: SharedPreferences): StringPreference {
        return StringPreference(preferences, "BACKUP_GOOGLE_DRIVE_FILE_ID")
    }

    @Singleton
    @Provides
    @Named("HARD_CODED_STRING_USAGE_UPDATED")
    fun provideHardCodedStringPref(preferences: SharedPreferences): BooleanPreference {
        return BooleanPreference(preferences, "HARD_CODED_STRING_USAGE_UPDATED")
    }
    /**
     * Same pattern as above: one singleton LongPreference, qualifier equal to its key.
     */
    @Singleton
    @Provides
    @Named("LATEST_SYNC_TIME")
    fun provideLatestSyncTimePref(preferences: SharedPreferences): LongPreference {
        return LongPreference(preferences, "LATEST_SYNC_TIME")
    }

    /**
     * PreferenceManager's default file is the one app-wide preferences file, so every typed
     * preference above and every direct reader see the same keys.
     */
    @Provides
    @Singleton
    fun provideSharedPreferences(application: Application): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(application)
    }
}

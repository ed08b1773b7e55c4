/*
 * Supplies the reminder BackupMetric to Dagger by passing the SharedPreferences from its provider
 * to PreferencesModule.provideReminderSettings. requireProvided wraps the result.
 */
package di;

import android.content.SharedPreferences;

import javax.inject.Provider;

import inject.ProviderFactory;
import inject.ProvisionChecks;
import prefs.BackupMetric;

public final class ReminderSettingsFactory implements ProviderFactory<BackupMetric> {
    private final Provider<SharedPreferences> provider;

    public ReminderSettingsFactory(Provider<SharedPreferences> provider) {
        this.provider = provider;
    }

    public static ReminderSettingsFactory create(Provider<SharedPreferences> provider) {
        return new ReminderSettingsFactory(provider);
    }

    public static BackupMetric provideReminderSettings(SharedPreferences preferences) {
        return ProvisionChecks.requireProvided(PreferencesModule.INSTANCE.provideReminderSettings(preferences));
    }

    @Override
    public BackupMetric get() {
        // No value is kept here; each get re-reads the provider and runs provideReminderSettings
        // again.
        return provideReminderSettings(provider.get());
    }
}

/*
 * Turns the SharedPreferences from its provider into the backup SettingPreference through
 * PreferencesModule.provideBackup. ProvisionChecks.requireProvided wraps the module's return.
 */
package di;

import android.content.SharedPreferences;

import javax.inject.Provider;

import inject.ProviderFactory;
import inject.ProvisionChecks;
import prefs.SettingPreference;

public final class BackupPreferencesFactory implements ProviderFactory<SettingPreference> {
    private final Provider<SharedPreferences> provider;

    public BackupPreferencesFactory(Provider<SharedPreferences> provider) {
        this.provider = provider;
    }

    public static BackupPreferencesFactory create(Provider<SharedPreferences> provider) {
        return new BackupPreferencesFactory(provider);
    }

    public static SettingPreference provideBackup(SharedPreferences preferences) {
        return ProvisionChecks.requireProvided(PreferencesModule.INSTANCE.provideBackup(preferences));
    }

    @Override
    public SettingPreference get() {
        // The factory keeps no value of its own; each get re-reads the provider and calls the
        // module method again.
        return provideBackup(provider.get());
    }
}

/*
 * Creates the theme BackupMetric for Dagger by passing the SharedPreferences from its provider to
 * PreferencesModule.provideThemeSettings, with requireProvided wrapping the result.
 */
package di;

import android.content.SharedPreferences;

import javax.inject.Provider;

import inject.ProviderFactory;
import inject.ProvisionChecks;
import prefs.BackupMetric;

public final class ThemeSettingsFactory implements ProviderFactory<BackupMetric> {
    private final Provider<SharedPreferences> provider;

    public ThemeSettingsFactory(Provider<SharedPreferences> provider) {
        this.provider = provider;
    }

    public static ThemeSettingsFactory create(Provider<SharedPreferences> provider) {
        return new ThemeSettingsFactory(provider);
    }

    public static BackupMetric provideThemeSettings(SharedPreferences preferences) {
        return ProvisionChecks.requireProvided(PreferencesModule.INSTANCE.provideThemeSettings(preferences));
    }

    @Override
    public BackupMetric get() {
        // Nothing is stored here; each get re-reads the provider and calls provideThemeSettings
        // anew.
        return provideThemeSettings(provider.get());
    }
}

/*
 * Supplies the settings SettingPreference to Dagger by passing the SharedPreferences from its
 * provider to PreferencesModule.provideSettings, with requireProvided wrapping the result.
 */
package di;

import android.content.SharedPreferences;

import javax.inject.Provider;

import inject.ProviderFactory;
import inject.ProvisionChecks;
import prefs.SettingPreference;

public final class SettingsPreferencesFactory implements ProviderFactory<SettingPreference> {
    private final Provider<SharedPreferences> provider;

    public SettingsPreferencesFactory(Provider<SharedPreferences> provider) {
        this.provider = provider;
    }

    public static SettingsPreferencesFactory create(Provider<SharedPreferences> provider) {
        return new SettingsPreferencesFactory(provider);
    }

    public static SettingPreference provideSettings(SharedPreferences preferences) {
        return ProvisionChecks.requireProvided(PreferencesModule.INSTANCE.provideSettings(preferences));
    }

    @Override
    public SettingPreference get() {
        // Nothing is cached in this factory; each get re-reads the provider and calls
        // provideSettings again.
        return provideSettings(provider.get());
    }
}

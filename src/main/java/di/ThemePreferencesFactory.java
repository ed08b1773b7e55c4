/*
 * Supplies the theme SettingPreference to Dagger by handing the SharedPreferences from its
 * provider to PreferencesModule.provideTheme, with requireProvided wrapping the result.
 */
package di;

import android.content.SharedPreferences;

import javax.inject.Provider;

import inject.ProviderFactory;
import inject.ProvisionChecks;
import prefs.SettingPreference;

public final class ThemePreferencesFactory implements ProviderFactory<SettingPreference> {
    private final Provider<SharedPreferences> provider;

    public ThemePreferencesFactory(Provider<SharedPreferences> provider) {
        this.provider = provider;
    }

    public static ThemePreferencesFactory create(Provider<SharedPreferences> provider) {
        return new ThemePreferencesFactory(provider);
    }

    public static SettingPreference provideTheme(SharedPreferences preferences) {
        return ProvisionChecks.requireProvided(PreferencesModule.INSTANCE.provideTheme(preferences));
    }

    @Override
    public SettingPreference get() {
        // The factory holds nothing between calls; each get fetches SharedPreferences again and
        // repeats provideTheme.
        return provideTheme(provider.get());
    }
}

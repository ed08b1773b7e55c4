/*
 * Builds the scoring SettingPreference for Dagger by handing the SharedPreferences from its
 * provider to PreferencesModule.provideScoring. ProvisionChecks.requireProvided wraps the result.
 */
package di;

import android.content.SharedPreferences;

import javax.inject.Provider;

import inject.ProviderFactory;
import inject.ProvisionChecks;
import prefs.SettingPreference;

public final class ScoringPreferencesFactory implements ProviderFactory<SettingPreference> {
    private final Provider<SharedPreferences> provider;

    public ScoringPreferencesFactory(Provider<SharedPreferences> provider) {
        this.provider = provider;
    }

    public static ScoringPreferencesFactory create(Provider<SharedPreferences> provider) {
        return new ScoringPreferencesFactory(provider);
    }

    public static SettingPreference provideScoring(SharedPreferences preferences) {
        return ProvisionChecks.requireProvided(PreferencesModule.INSTANCE.provideScoring(preferences));
    }

    @Override
    public SettingPreference get() {
        // The factory keeps nothing between calls; each get fetches SharedPreferences anew and
        // repeats provideScoring.
        return provideScoring(provider.get());
    }
}

/*
 * Creates the stats ProfilePreference for Dagger by passing the SharedPreferences from its
 * provider to PreferencesModule.provideStats, with requireProvided wrapping the result.
 */
package di;

import android.content.SharedPreferences;

import javax.inject.Provider;

import inject.ProviderFactory;
import inject.ProvisionChecks;
import prefs.ProfilePreference;

public final class StatsPreferencesFactory implements ProviderFactory<ProfilePreference> {
    private final Provider<SharedPreferences> provider;

    public StatsPreferencesFactory(Provider<SharedPreferences> provider) {
        this.provider = provider;
    }

    public static StatsPreferencesFactory create(Provider<SharedPreferences> provider) {
        return new StatsPreferencesFactory(provider);
    }

    public static ProfilePreference provideStats(SharedPreferences preferences) {
        return ProvisionChecks.requireProvided(PreferencesModule.INSTANCE.provideStats(preferences));
    }

    @Override
    public ProfilePreference get() {
        // The factory stores no instance; each get re-reads the provider and calls provideStats
        // anew.
        return provideStats(provider.get());
    }
}

/*
 * Builds the match EntityPreference for Dagger by passing the SharedPreferences from its provider
 * to PreferencesModule.provideMatch, with requireProvided wrapping the result.
 */
package di;

import android.content.SharedPreferences;

import javax.inject.Provider;

import inject.ProviderFactory;
import inject.ProvisionChecks;
import prefs.EntityPreference;

public final class MatchPreferencesFactory implements ProviderFactory<EntityPreference> {
    private final Provider<SharedPreferences> provider;

    public MatchPreferencesFactory(Provider<SharedPreferences> provider) {
        this.provider = provider;
    }

    public static MatchPreferencesFactory create(Provider<SharedPreferences> provider) {
        return new MatchPreferencesFactory(provider);
    }

    public static EntityPreference provideMatch(SharedPreferences preferences) {
        return ProvisionChecks.requireProvided(PreferencesModule.INSTANCE.provideMatch(preferences));
    }

    @Override
    public EntityPreference get() {
        // The factory stores no result; each get re-reads the provider and calls provideMatch
        // afresh.
        return provideMatch(provider.get());
    }
}

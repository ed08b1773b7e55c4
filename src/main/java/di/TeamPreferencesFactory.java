/*
 * Builds the team EntityPreference for Dagger by passing the SharedPreferences from its provider
 * to PreferencesModule.provideTeam, with requireProvided wrapping the result.
 */
package di;

import android.content.SharedPreferences;

import javax.inject.Provider;

import inject.ProviderFactory;
import inject.ProvisionChecks;
import prefs.EntityPreference;

public final class TeamPreferencesFactory implements ProviderFactory<EntityPreference> {
    private final Provider<SharedPreferences> provider;

    public TeamPreferencesFactory(Provider<SharedPreferences> provider) {
        this.provider = provider;
    }

    public static TeamPreferencesFactory create(Provider<SharedPreferences> provider) {
        return new TeamPreferencesFactory(provider);
    }

    public static EntityPreference provideTeam(SharedPreferences preferences) {
        return ProvisionChecks.requireProvided(PreferencesModule.INSTANCE.provideTeam(preferences));
    }

    @Override
    public EntityPreference get() {
        // No result is cached; each get re-reads the provider and calls provideTeam again.
        return provideTeam(provider.get());
    }
}

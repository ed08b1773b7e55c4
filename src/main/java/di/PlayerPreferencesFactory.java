/*
 * Creates the player ProfilePreference for Dagger by passing the SharedPreferences from its
 * provider to PreferencesModule.providePlayer, with requireProvided wrapping the result.
 */
package di;

import android.content.SharedPreferences;

import javax.inject.Provider;

import inject.ProviderFactory;
import inject.ProvisionChecks;
import prefs.ProfilePreference;

public final class PlayerPreferencesFactory implements ProviderFactory<ProfilePreference> {
    private final Provider<SharedPreferences> provider;

    public PlayerPreferencesFactory(Provider<SharedPreferences> provider) {
        this.provider = provider;
    }

    public static PlayerPreferencesFactory create(Provider<SharedPreferences> provider) {
        return new PlayerPreferencesFactory(provider);
    }

    public static ProfilePreference providePlayer(SharedPreferences preferences) {
        return ProvisionChecks.requireProvided(PreferencesModule.INSTANCE.providePlayer(preferences));
    }

    @Override
    public ProfilePreference get() {
        // The factory holds no instance; every get re-reads the provider and calls providePlayer
        // again.
        return providePlayer(provider.get());
    }
}

/*
 * Supplies the user SettingPreference to Dagger by passing the SharedPreferences from its provider
 * to PreferencesModule.provideUserPreferences. ProvisionChecks.requireProvided wraps the result.
 */
package di;

import android.content.SharedPreferences;

import javax.inject.Provider;

import inject.ProviderFactory;
import inject.ProvisionChecks;
import prefs.SettingPreference;

public final class UserPreferencesFactory implements ProviderFactory<SettingPreference> {
    private final Provider<SharedPreferences> provider;

    public UserPreferencesFactory(Provider<SharedPreferences> provider) {
        this.provider = provider;
    }

    public static UserPreferencesFactory create(Provider<SharedPreferences> provider) {
        return new UserPreferencesFactory(provider);
    }

    public static SettingPreference provideUserPreferences(SharedPreferences preferences) {
        return ProvisionChecks.requireProvided(PreferencesModule.INSTANCE.provideUserPreferences(preferences));
    }

    @Override
    public SettingPreference get() {
        // No value is cached; each get fetches SharedPreferences anew and reruns
        // provideUserPreferences.
        return provideUserPreferences(provider.get());
    }
}

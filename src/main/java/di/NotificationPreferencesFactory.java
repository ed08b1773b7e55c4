/*
 * Supplies the notification SettingPreference to Dagger by handing the SharedPreferences from its
 * provider to PreferencesModule.provideNotification. ProvisionChecks.requireProvided wraps the
 * result.
 */
package di;

import android.content.SharedPreferences;

import javax.inject.Provider;

import inject.ProviderFactory;
import inject.ProvisionChecks;
import prefs.SettingPreference;

public final class NotificationPreferencesFactory implements ProviderFactory<SettingPreference> {
    private final Provider<SharedPreferences> provider;

    public NotificationPreferencesFactory(Provider<SharedPreferences> provider) {
        this.provider = provider;
    }

    public static NotificationPreferencesFactory create(Provider<SharedPreferences> provider) {
        return new NotificationPreferencesFactory(provider);
    }

    public static SettingPreference provideNotification(SharedPreferences preferences) {
        return ProvisionChecks.requireProvided(PreferencesModule.INSTANCE.provideNotification(preferences));
    }

    @Override
    public SettingPreference get() {
        // No value is cached between calls; each get fetches SharedPreferences again and reruns
        // provideNotification.
        return provideNotification(provider.get());
    }
}

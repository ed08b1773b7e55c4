/*
 * Gets FirebaseAnalytics for Dagger by passing the Application from its provider to
 * AnalyticsModule.provideFirebaseAnalytics, with requireProvided wrapping the result.
 */
package di;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

import inject.ProviderFactory;
import inject.ProvisionChecks;

public final class FirebaseAnalyticsFactory implements ProviderFactory<FirebaseAnalytics> {
    private final Provider<Application> provider;

    public FirebaseAnalyticsFactory(Provider<Application> provider) {
        this.provider = provider;
    }

    public static FirebaseAnalyticsFactory create(Provider<Application> provider) {
        return new FirebaseAnalyticsFactory(provider);
    }

    /**
     * This method is static, so a caller holding an Application can reach the module without a
     * factory object.
     */
    public static FirebaseAnalytics provideFirebaseAnalytics(Application application) {
        return ProvisionChecks.requireProvided(AnalyticsModule.INSTANCE.provideFirebaseAnalytics(application));
    }

    @Override
    public FirebaseAnalytics get() {
        // Nothing is cached; each get pulls the Application again and repeats the module call.
        return provideFirebaseAnalytics(provider.get());
    }
}

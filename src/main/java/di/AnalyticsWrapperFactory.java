/*
 * Supplies an AnalyticsTracker to Dagger. It takes a FirebaseAnalytics from its provider and hands
 * it to AnalyticsModule.provideAnalyticsWrapper, and ProvisionChecks.requireProvided wraps the
 * result.
 */
package di;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

import analytics.AnalyticsTracker;
import inject.ProviderFactory;
import inject.ProvisionChecks;

public final class AnalyticsWrapperFactory implements ProviderFactory<AnalyticsTracker> {
    private final Provider<FirebaseAnalytics> provider;

    public AnalyticsWrapperFactory(Provider<FirebaseAnalytics> provider) {
        this.provider = provider;
    }

    public static AnalyticsWrapperFactory create(Provider<FirebaseAnalytics> provider) {
        return new AnalyticsWrapperFactory(provider);
    }

    /**
     * This method is static, so a caller that already holds a FirebaseAnalytics can use the module
     * without building a factory.
     */
    public static AnalyticsTracker provideAnalyticsWrapper(FirebaseAnalytics analytics) {
        return ProvisionChecks.requireProvided(AnalyticsModule.INSTANCE.provideAnalyticsWrapper(analytics));
    }

    @Override
    public AnalyticsTracker get() {
        // Nothing is cached; every get asks the provider again and reruns the module method.
        return provideAnalyticsWrapper(provider.get());
    }
}

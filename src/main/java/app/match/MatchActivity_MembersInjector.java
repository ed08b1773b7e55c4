/*
 * Supplies a MatchActivity with its ResourceProvider and ViewModelFactory by assigning both fields
 * directly, taking each value from its Dagger Provider at injection time. injectMembers sets the
 * resource provider first and then the factory. The static setters can also be called on their
 * own, which needs both fields to be reachable from this package.
 */
package app.match;

import com.calratix.scorer.match.MatchActivity;

import app.migration.ResourceProvider;

import di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatchActivity_MembersInjector implements MembersInjector<MatchActivity> {
    private final Provider<ResourceProvider> resourceProviderProvider;
    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    public MatchActivity_MembersInjector(Provider<ResourceProvider> resourceProviderProvider,
                                         Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.resourceProviderProvider = resourceProviderProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(MatchActivity instance) {
        // Each call asks the providers again rather than reusing values from an earlier injection.
        injectSettings(instance, resourceProviderProvider.get());
        injectDependency(instance, viewModelFactoryProvider.get());
    }

    public static void injectSettings(MatchActivity instance, ResourceProvider settings) {
        instance.resourceProvider = settings;
    }

    public static void injectDependency(MatchActivity instance, ViewModelFactory dependency) {
        instance.viewModelFactory = dependency;
    }
}

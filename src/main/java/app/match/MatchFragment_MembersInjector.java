/*
 * Gives a MatchFragment its ViewModelFactory by writing the field directly, using a value taken
 * from the Dagger Provider on each injectMembers call. The static injectDependency does the same
 * assignment without a Provider.
 */
package app.match;

import com.calratix.scorer.match.MatchFragment;

import di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatchFragment_MembersInjector implements MembersInjector<MatchFragment> {
    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    public MatchFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(MatchFragment instance) {
        injectDependency(instance, viewModelFactoryProvider.get());
    }

    public static void injectDependency(MatchFragment instance, ViewModelFactory dependency) {
        instance.viewModelFactory = dependency;
    }
}

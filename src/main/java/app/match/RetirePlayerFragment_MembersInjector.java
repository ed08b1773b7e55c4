/*
 * Gives a RetirePlayerFragment its ViewModelFactory: injectMembers takes a value from the Dagger
 * Provider and passes it to the static injectDependency. That method writes the fragment's field
 * directly, so the field must be reachable from this package.
 */
package app.match;

import com.calratix.scorer.match.RetirePlayerFragment;

import di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RetirePlayerFragment_MembersInjector implements MembersInjector<RetirePlayerFragment> {
    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    public RetirePlayerFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(RetirePlayerFragment instance) {
        injectDependency(instance, viewModelFactoryProvider.get());
    }

    public static void injectDependency(RetirePlayerFragment instance,
                                        ViewModelFactory dependency) {
        instance.viewModelFactory = dependency;
    }
}

/*
 * Sets the view-model factory on a WormGraphFragment, either pulled from a Provider in
 * injectMembers or passed straight to the static injectDependency.
 */
package app.match;

import javax.inject.Provider;

import di.ViewModelFactory;

import dagger.MembersInjector;

public final class WormGraphFragmentMembersInjector implements MembersInjector<WormGraphFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public WormGraphFragmentMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(WormGraphFragment instance) {
    // get() runs on every injection, so whether fragments share one factory depends on the
    // provider.
    injectDependency(instance, viewModelFactoryProvider.get());
  }

  public static void injectDependency(WormGraphFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

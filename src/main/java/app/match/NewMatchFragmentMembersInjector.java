/*
 * Sets the view-model factory on a NewMatchFragment, either pulled from a Provider in
 * injectMembers or passed straight to the static injectDependency.
 */
package app.match;

import javax.inject.Provider;

import di.ViewModelFactory;

import dagger.MembersInjector;

public final class NewMatchFragmentMembersInjector implements MembersInjector<NewMatchFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public NewMatchFragmentMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(NewMatchFragment instance) {
    // get() runs on every injection, so whether fragments share one factory depends on the
    // provider.
    injectDependency(instance, viewModelFactoryProvider.get());
  }

  public static void injectDependency(NewMatchFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

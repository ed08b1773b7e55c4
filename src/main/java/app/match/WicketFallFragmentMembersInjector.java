/*
 * Sets the view-model factory on a WicketFallFragment, either pulled from a Provider in
 * injectMembers or passed straight to the static injectDependency.
 */
package app.match;

import com.calratix.scorer.match.WicketFallFragment;

import javax.inject.Provider;

import di.ViewModelFactory;

import dagger.MembersInjector;

public final class WicketFallFragmentMembersInjector implements MembersInjector<WicketFallFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public WicketFallFragmentMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(WicketFallFragment instance) {
    injectDependency(instance, viewModelFactoryProvider.get());
  }

  public static void injectDependency(WicketFallFragment instance,
      ViewModelFactory viewModelFactory) {
    // The fragment lives in another package, so this field must stay public for the assignment to
    // compile.
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Sets the view-model factory on a PartnershipsFragment, either pulled from a Provider in
 * injectMembers or passed straight to the static injectDependency.
 */
package app.match;

import com.calratix.scorer.match.PartnershipsFragment;

import javax.inject.Provider;

import di.ViewModelFactory;

import dagger.MembersInjector;

public final class PartnershipsFragmentMembersInjector implements MembersInjector<PartnershipsFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PartnershipsFragmentMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PartnershipsFragment instance) {
    injectDependency(instance, viewModelFactoryProvider.get());
  }

  public static void injectDependency(PartnershipsFragment instance,
      ViewModelFactory viewModelFactory) {
    // The fragment lives in another package, so this field must stay public for the assignment to
    // compile.
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Sets the view-model factory on a NewBowlerFragment, either pulled from a Provider in
 * injectMembers or passed straight to the static injectDependency.
 */
package app.match;

import com.calratix.scorer.match.NewBowlerFragment;

import javax.inject.Provider;

import di.ViewModelFactory;

import dagger.MembersInjector;

public final class NewBowlerFragmentMembersInjector implements MembersInjector<NewBowlerFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public NewBowlerFragmentMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(NewBowlerFragment instance) {
    injectDependency(instance, viewModelFactoryProvider.get());
  }

  public static void injectDependency(NewBowlerFragment instance,
      ViewModelFactory viewModelFactory) {
    // The fragment lives in another package, so this field must stay public for the assignment to
    // compile.
    instance.viewModelFactory = viewModelFactory;
  }
}

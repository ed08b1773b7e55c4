package welvirix;

import com.calratix.scorer.match.welvirix.WelviRixFragment;

import di.ViewModelFactory;

import dagger.MembersInjector;

public final class WelviRixFragmentMembersInjector implements MembersInjector<WelviRixFragment> {
  @Override
  public void injectMembers(WelviRixFragment instance) {
    // Injection is done through the static injectFragment(WelviRixFragment, ViewModelFactory).
  }

  /**
   * Must run before the fragment reads viewModelFactory, or the field keeps its earlier value.
   */
  public static void injectFragment(WelviRixFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

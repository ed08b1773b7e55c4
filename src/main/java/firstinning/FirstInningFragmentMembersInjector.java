/*
 * Sets a first-inning fragment's viewModelFactory field by direct assignment in injectFragment,
 * while the MembersInjector method itself leaves the fragment untouched.
 */
package firstinning;

import com.calratix.scorer.match.firstinning.FirstInningFragment;

import di.ViewModelFactory;

import dagger.MembersInjector;

public final class FirstInningFragmentMembersInjector implements MembersInjector<FirstInningFragment> {
  @Override
  public void injectMembers(FirstInningFragment instance) {
    // Injection is done through the static injectFragment(FirstInningFragment, ViewModelFactory).
  }

  /**
   * Must run before the fragment reads viewModelFactory, or the field keeps its earlier value.
   */
  public static void injectFragment(FirstInningFragment instance, ViewModelFactory viewModelFactory) {
    // A plain field assignment, so the last call wins.
    instance.viewModelFactory = viewModelFactory;
  }
}

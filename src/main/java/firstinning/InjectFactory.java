/*
 * Builds FirstInningViewModel instances for the InstanceFactory contract by passing a
 * DbHelperDelegate taken from the stored Provider to the constructor; create and the constructor
 * only wrap that provider.
 */
package firstinning;

import inject.InstanceFactory;

import database.DbHelperDelegate;

import javax.inject.Provider;

public final class InjectFactory implements InstanceFactory<FirstInningViewModel> {
  private final Provider<DbHelperDelegate> provider;

  public InjectFactory(Provider<DbHelperDelegate> provider) {
    this.provider = provider;
  }

  @Override
  public FirstInningViewModel get() {
    // Each call asks the provider again, so whether view models share one delegate depends on that
    // provider.
    return newInstance(provider.get());
  }

  public static InjectFactory create(Provider<DbHelperDelegate> provider) {
    return new InjectFactory(provider);
  }

  /**
   * Lets callers pass a dependency directly, without going through a Provider.
   */
  public static FirstInningViewModel newInstance(DbHelperDelegate dbHelperDelegate) {
    return new FirstInningViewModel(dbHelperDelegate);
  }
}

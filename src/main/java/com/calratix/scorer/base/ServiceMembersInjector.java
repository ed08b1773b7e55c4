/*
 * Sets the one injected field of a BaseService, its dispatching Android injector. injectMembers
 * takes a value from the provider on each call and hands it to the static setter, which can also
 * be used directly.
 */
package com.calratix.scorer.base;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class ServiceMembersInjector implements MembersInjector<BaseService> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ServiceMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  @Override
  public void injectMembers(BaseService instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(BaseService instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}

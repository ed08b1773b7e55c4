package com.calratix.scorer.base;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

/**
 * Sets the injected field on a BaseService by assigning it directly, with no null check.
 */
public final class ServiceMembersInjector implements MembersInjector<BaseService> {
  public static void injectAndroidInjector(BaseService instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}

/*
 * Fills the three injected fields of a BaseActivity: a config helper, a dispatching Android
 * injector and an analytics tracker. injectMembers takes one value from each provider per call and
 * passes it to the matching static setter, always in the order config helper, Android injector,
 * analytics tracker. The static setters only assign a field, so they can also be called on their
 * own to set one field without touching the others.
 */
package com.calratix.scorer.base;

import analytics.AnalyticsTracker;
import config.ConfigHelper;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class ActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ConfigHelper> configHelperProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ActivityMembersInjector(Provider<ConfigHelper> configHelperProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.configHelperProvider = configHelperProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each call asks the providers again, so whether two activities share one object depends on
    // how each provider is bound.
    injectConfigHelper(instance, configHelperProvider.get());
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectConfigHelper(BaseActivity instance,
      ConfigHelper configHelper) {
    instance.configHelper = configHelper;
  }

  public static void injectAndroidInjector(BaseActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectAnalyticsTracker(BaseActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}

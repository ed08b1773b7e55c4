/*
 * Fills the three injected fields of a BaseFragment with a config helper, a dispatching Android
 * injector and an analytics tracker. injectMembers pulls one value from each provider per call and
 * hands it to the matching static setter, always config helper first and analytics tracker last.
 * Each static setter is a plain field assignment, so it can set one field alone without the
 * others.
 */
package com.calratix.scorer.base;

import analytics.AnalyticsTracker;
import config.ConfigHelper;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class FragmentMembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ConfigHelper> configHelperProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public FragmentMembersInjector(Provider<ConfigHelper> configHelperProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.configHelperProvider = configHelperProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The providers are queried anew on each injection, so reuse of an object across fragments
    // depends on each provider's binding.
    injectConfigHelper(instance, configHelperProvider.get());
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectConfigHelper(BaseFragment instance, ConfigHelper configHelper) {
    instance.configHelper = configHelper;
  }

  public static void injectAndroidInjector(BaseFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectAnalyticsTracker(BaseFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}

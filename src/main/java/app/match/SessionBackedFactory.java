/*
 * Builds WicketFallViewModel instances around a DbHelperDelegate, either per call through get() or
 * directly through the static newInstance.
 */
package app.match;

import javax.inject.Provider;

import database.DbHelperDelegate;

public final class SessionBackedFactory implements factory.InstanceFactory<WicketFallViewModel> {
  private final Provider<DbHelperDelegate> sessionProvider;

  public SessionBackedFactory(Provider<DbHelperDelegate> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public WicketFallViewModel get() {
    // The provider is queried on each call, so every get() yields a new view model.
    return newInstance(sessionProvider.get());
  }

  public static SessionBackedFactory create(
      Provider<DbHelperDelegate> sessionProvider) {
    return new SessionBackedFactory(sessionProvider);
  }

  public static WicketFallViewModel newInstance(DbHelperDelegate session) {
    return new WicketFallViewModel(session);
  }
}

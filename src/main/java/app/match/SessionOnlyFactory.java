/*
 * Builds NewMatchViewModel instances around a DbHelperDelegate, either per call through get() or
 * directly through the static newInstance.
 */
package app.match;

import javax.inject.Provider;

import database.DbHelperDelegate;

public final class SessionOnlyFactory implements factory.InstanceFactory<NewMatchViewModel> {
  private final Provider<DbHelperDelegate> sessionProvider;

  public SessionOnlyFactory(Provider<DbHelperDelegate> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public NewMatchViewModel get() {
    // The provider is queried on each call, so every get() yields a new view model.
    return newInstance(sessionProvider.get());
  }

  public static SessionOnlyFactory create(
      Provider<DbHelperDelegate> sessionProvider) {
    return new SessionOnlyFactory(sessionProvider);
  }

  public static NewMatchViewModel newInstance(DbHelperDelegate session) {
    return new NewMatchViewModel(session);
  }
}

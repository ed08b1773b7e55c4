/*
 * Builds MatchViewModel instances from a ResourceProvider and a DbHelperDelegate, either per call
 * through get() or directly through the static newInstance.
 */
package app.match;

import javax.inject.Provider;

import app.migration.ResourceProvider;

import database.DbHelperDelegate;

public final class RepositorySessionFactory implements factory.InstanceFactory<MatchViewModel> {
  private final Provider<ResourceProvider> repositoryProvider;

  private final Provider<DbHelperDelegate> sessionProvider;

  public RepositorySessionFactory(Provider<ResourceProvider> repositoryProvider,
      Provider<DbHelperDelegate> sessionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public MatchViewModel get() {
    // The repository is resolved before the session, matching the constructor's parameter order;
    // both providers are queried again on each call, so every get() yields a new MatchViewModel.
    return newInstance(repositoryProvider.get(), sessionProvider.get());
  }

  public static RepositorySessionFactory create(
      Provider<ResourceProvider> repositoryProvider, Provider<DbHelperDelegate> sessionProvider) {
    return new RepositorySessionFactory(repositoryProvider, sessionProvider);
  }

  public static MatchViewModel newInstance(ResourceProvider repository,
      DbHelperDelegate session) {
    return new MatchViewModel(repository, session);
  }
}

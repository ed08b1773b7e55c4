/*
 * Builds WormGraphViewModel instances around a ResourceProvider, either per call through get() or
 * directly through the static newInstance.
 */
package app.match;

import javax.inject.Provider;

import app.migration.ResourceProvider;

public final class RepositoryBackedFactory implements factory.InstanceFactory<WormGraphViewModel> {
  private final Provider<ResourceProvider> repositoryProvider;

  public RepositoryBackedFactory(Provider<ResourceProvider> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WormGraphViewModel get() {
    // The provider is queried on every call, so each get() returns a new view model even if the
    // provider shares one repository.
    return newInstance(repositoryProvider.get());
  }

  public static RepositoryBackedFactory create(
      Provider<ResourceProvider> repositoryProvider) {
    return new RepositoryBackedFactory(repositoryProvider);
  }

  public static WormGraphViewModel newInstance(ResourceProvider repository) {
    return new WormGraphViewModel(repository);
  }
}

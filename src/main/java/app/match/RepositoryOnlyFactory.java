/*
 * Builds RunRateGraphViewModel instances around a ResourceProvider, either per call through get()
 * or directly through the static newInstance.
 */
package app.match;

import javax.inject.Provider;

import app.migration.ResourceProvider;

public final class RepositoryOnlyFactory implements factory.InstanceFactory<RunRateGraphViewModel> {
  private final Provider<ResourceProvider> repositoryProvider;

  public RepositoryOnlyFactory(Provider<ResourceProvider> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RunRateGraphViewModel get() {
    // The provider is queried on every call, so each get() returns a new view model even if the
    // provider shares one repository.
    return newInstance(repositoryProvider.get());
  }

  public static RepositoryOnlyFactory create(
      Provider<ResourceProvider> repositoryProvider) {
    return new RepositoryOnlyFactory(repositoryProvider);
  }

  public static RunRateGraphViewModel newInstance(ResourceProvider repository) {
    return new RunRateGraphViewModel(repository);
  }
}

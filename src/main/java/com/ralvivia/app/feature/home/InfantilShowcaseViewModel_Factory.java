/*
 * Builds a new InfantilShowcaseViewModel each time get is called, taking a FeaturedRepository from
 * the provider at call time rather than at construction, so sharing of the repository follows the
 * provider's scope.
 */
package com.ralvivia.app.feature.home;

import com.ralvivia.app.core.domain.repository.FeaturedRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InfantilShowcaseViewModel_Factory implements Factory<InfantilShowcaseViewModel> {
  private final Provider<FeaturedRepository> repositoryProvider;

  public InfantilShowcaseViewModel_Factory(Provider<FeaturedRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InfantilShowcaseViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static InfantilShowcaseViewModel_Factory create(
      Provider<FeaturedRepository> repositoryProvider) {
    return new InfantilShowcaseViewModel_Factory(repositoryProvider);
  }

  /**
   * Direct constructor path for callers already holding a FeaturedRepository; get routes through
   * it as well.
   */
  public static InfantilShowcaseViewModel newInstance(FeaturedRepository repository) {
    return new InfantilShowcaseViewModel(repository);
  }
}

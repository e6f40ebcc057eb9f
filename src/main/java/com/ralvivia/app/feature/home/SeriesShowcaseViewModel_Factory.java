/*
 * Builds a new SeriesShowcaseViewModel each time get is called, taking a FeaturedRepository from
 * the provider at call time, so the provider's scope decides whether one repository is shared.
 */
package com.ralvivia.app.feature.home;

import com.ralvivia.app.core.domain.repository.FeaturedRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesShowcaseViewModel_Factory implements Factory<SeriesShowcaseViewModel> {
  private final Provider<FeaturedRepository> repositoryProvider;

  public SeriesShowcaseViewModel_Factory(Provider<FeaturedRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SeriesShowcaseViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SeriesShowcaseViewModel_Factory create(
      Provider<FeaturedRepository> repositoryProvider) {
    return new SeriesShowcaseViewModel_Factory(repositoryProvider);
  }

  /**
   * Direct path for callers already holding a FeaturedRepository; get routes through here as well.
   */
  public static SeriesShowcaseViewModel newInstance(FeaturedRepository repository) {
    return new SeriesShowcaseViewModel(repository);
  }
}

/*
 * Creates FilmesShowcaseViewModel instances from a FeaturedRepository Provider, the same
 * repository type FeaturedViewModel uses. get() resolves the repository on each call and passes it
 * to newInstance, which always constructs a new view model.
 */
package com.ralvivia.app.feature.home;

import com.ralvivia.app.core.domain.repository.FeaturedRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilmesShowcaseViewModel_Factory implements Factory<FilmesShowcaseViewModel> {
  private final Provider<FeaturedRepository> repositoryProvider;

  public FilmesShowcaseViewModel_Factory(Provider<FeaturedRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FilmesShowcaseViewModel get() {
    // The Provider is asked on every call, so how the repository is scoped depends on that
    // Provider and not on this class.
    return newInstance(repositoryProvider.get());
  }

  public static FilmesShowcaseViewModel_Factory create(
      Provider<FeaturedRepository> repositoryProvider) {
    return new FilmesShowcaseViewModel_Factory(repositoryProvider);
  }

  public static FilmesShowcaseViewModel newInstance(FeaturedRepository repository) {
    return new FilmesShowcaseViewModel(repository);
  }
}

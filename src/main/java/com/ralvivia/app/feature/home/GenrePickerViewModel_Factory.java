/*
 * Builds a new GenrePickerViewModel on every get call, asking the provider for a CatalogRepository
 * at that moment rather than at construction, so the provider's own scope decides whether
 * repositories are shared.
 */
package com.ralvivia.app.feature.home;

import com.ralvivia.app.core.domain.repository.CatalogRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenrePickerViewModel_Factory implements Factory<GenrePickerViewModel> {
  private final Provider<CatalogRepository> repositoryProvider;

  public GenrePickerViewModel_Factory(Provider<CatalogRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GenrePickerViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static GenrePickerViewModel_Factory create(
      Provider<CatalogRepository> repositoryProvider) {
    return new GenrePickerViewModel_Factory(repositoryProvider);
  }

  /**
   * Lets callers that already hold a repository skip the provider; get routes through here too.
   */
  public static GenrePickerViewModel newInstance(CatalogRepository repository) {
    return new GenrePickerViewModel(repository);
  }
}

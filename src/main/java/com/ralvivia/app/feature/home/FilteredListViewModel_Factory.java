/*
 * Creates FilteredListViewModel instances from a CatalogRepository Provider, the same repository
 * type AgePickerViewModel uses. get() resolves the repository on each call and passes it to
 * newInstance, which always constructs a new view model.
 */
package com.ralvivia.app.feature.home;

import com.ralvivia.app.core.domain.repository.CatalogRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilteredListViewModel_Factory implements Factory<FilteredListViewModel> {
  private final Provider<CatalogRepository> repositoryProvider;

  public FilteredListViewModel_Factory(Provider<CatalogRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FilteredListViewModel get() {
    // The Provider is asked on every call, so how the repository is scoped depends on that
    // Provider and not on this class.
    return newInstance(repositoryProvider.get());
  }

  public static FilteredListViewModel_Factory create(
      Provider<CatalogRepository> repositoryProvider) {
    return new FilteredListViewModel_Factory(repositoryProvider);
  }

  public static FilteredListViewModel newInstance(CatalogRepository repository) {
    return new FilteredListViewModel(repository);
  }
}

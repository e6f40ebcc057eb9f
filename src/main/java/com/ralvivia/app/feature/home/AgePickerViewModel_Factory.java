/*
 * Creates AgePickerViewModel instances from a CatalogRepository Provider. get() resolves the
 * repository on each call and passes it to newInstance, which always constructs a new view model.
 */
package com.ralvivia.app.feature.home;

import com.ralvivia.app.core.domain.repository.CatalogRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgePickerViewModel_Factory implements Factory<AgePickerViewModel> {
  private final Provider<CatalogRepository> repositoryProvider;

  public AgePickerViewModel_Factory(Provider<CatalogRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AgePickerViewModel get() {
    // The Provider is asked on every call, so how the repository is scoped depends on that
    // Provider and not on this class.
    return newInstance(repositoryProvider.get());
  }

  public static AgePickerViewModel_Factory create(Provider<CatalogRepository> repositoryProvider) {
    return new AgePickerViewModel_Factory(repositoryProvider);
  }

  public static AgePickerViewModel newInstance(CatalogRepository repository) {
    return new AgePickerViewModel(repository);
  }
}

/*
 * Builds a new MinhaListaViewModel on every get call, asking the provider for a LibraryRepository
 * at that moment, so whether repositories are shared follows the provider's scope.
 */
package com.ralvivia.app.feature.home;

import com.ralvivia.app.core.domain.repository.LibraryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MinhaListaViewModel_Factory implements Factory<MinhaListaViewModel> {
  private final Provider<LibraryRepository> repositoryProvider;

  public MinhaListaViewModel_Factory(Provider<LibraryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MinhaListaViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MinhaListaViewModel_Factory create(
      Provider<LibraryRepository> repositoryProvider) {
    return new MinhaListaViewModel_Factory(repositoryProvider);
  }

  /**
   * Lets callers holding a LibraryRepository build the view model without a provider; get uses it
   * too.
   */
  public static MinhaListaViewModel newInstance(LibraryRepository repository) {
    return new MinhaListaViewModel(repository);
  }
}

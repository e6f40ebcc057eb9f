/*
 * Builds a new HomeViewModel on every get call, fetching a ContentRepository from the provider at
 * that moment, so the provider's scope decides whether one repository is shared across view
 * models.
 */
package com.ralvivia.app.feature.home;

import com.ralvivia.app.core.domain.repository.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  public HomeViewModel_Factory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    return newInstance(contentRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<ContentRepository> contentRepositoryProvider) {
    return new HomeViewModel_Factory(contentRepositoryProvider);
  }

  /**
   * Usable without a provider when a ContentRepository is already at hand; get also ends here.
   */
  public static HomeViewModel newInstance(ContentRepository contentRepository) {
    return new HomeViewModel(contentRepository);
  }
}

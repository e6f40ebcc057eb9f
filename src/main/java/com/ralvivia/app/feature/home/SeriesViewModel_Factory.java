/*
 * Builds a new SeriesViewModel on every get call, fetching a ContentRepository from the provider
 * at that moment rather than at construction, so repository sharing follows the provider's scope.
 */
package com.ralvivia.app.feature.home;

import com.ralvivia.app.core.domain.repository.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesViewModel_Factory implements Factory<SeriesViewModel> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  public SeriesViewModel_Factory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public SeriesViewModel get() {
    return newInstance(contentRepositoryProvider.get());
  }

  public static SeriesViewModel_Factory create(
      Provider<ContentRepository> contentRepositoryProvider) {
    return new SeriesViewModel_Factory(contentRepositoryProvider);
  }

  /**
   * Usable without a provider when a ContentRepository is already at hand; get also ends here.
   */
  public static SeriesViewModel newInstance(ContentRepository contentRepository) {
    return new SeriesViewModel(contentRepository);
  }
}

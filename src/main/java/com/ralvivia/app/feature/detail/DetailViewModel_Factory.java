/*
 * Creates DetailViewModel instances from a SavedStateHandle Provider and a ContentRepository
 * Provider. Each get() call resolves both Providers again and hands the values to newInstance.
 * newInstance calls the constructor with the handle first and the repository second, and nothing
 * is cached between calls.
 */
package com.ralvivia.app.feature.detail;

import androidx.lifecycle.SavedStateHandle;

import com.ralvivia.app.core.domain.repository.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailViewModel_Factory implements Factory<DetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  public DetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public DetailViewModel get() {
    // The handle is read on every call, so each view model receives whatever SavedStateHandle the
    // Provider returns at that moment.
    return newInstance(savedStateHandleProvider.get(), contentRepositoryProvider.get());
  }

  public static DetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    return new DetailViewModel_Factory(savedStateHandleProvider, contentRepositoryProvider);
  }

  public static DetailViewModel newInstance(SavedStateHandle savedStateHandle,
      ContentRepository contentRepository) {
    return new DetailViewModel(savedStateHandle, contentRepository);
  }
}

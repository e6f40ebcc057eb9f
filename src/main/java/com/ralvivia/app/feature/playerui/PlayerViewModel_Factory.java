/*
 * Builds PlayerViewModel instances for Dagger. The constructor stores three providers, and each
 * get() call takes one value from each provider and passes them through newInstance to the view
 * model constructor. The static create and newInstance methods let wiring code make the factory,
 * or the view model itself, without first holding a factory instance.
 */
package com.ralvivia.app.feature.playerui;

import androidx.lifecycle.SavedStateHandle;

import com.ralvivia.app.core.domain.repository.ContentRepository;
import com.ralvivia.app.core.domain.repository.LibraryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<LibraryRepository> libraryRepositoryProvider;

  public PlayerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<LibraryRepository> libraryRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.libraryRepositoryProvider = libraryRepositoryProvider;
  }

  @Override
  public PlayerViewModel get() {
    // Each provider is asked once per call, in the constructor's parameter order. Whether the
    // values are fresh or shared depends on the providers' own scoping.
    return newInstance(savedStateHandleProvider.get(), contentRepositoryProvider.get(), libraryRepositoryProvider.get());
  }

  public static PlayerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<LibraryRepository> libraryRepositoryProvider) {
    return new PlayerViewModel_Factory(savedStateHandleProvider, contentRepositoryProvider, libraryRepositoryProvider);
  }

  /**
   * Used by get, and callable directly when all three dependencies are already in hand.
   */
  public static PlayerViewModel newInstance(SavedStateHandle savedStateHandle,
      ContentRepository contentRepository, LibraryRepository libraryRepository) {
    return new PlayerViewModel(savedStateHandle, contentRepository, libraryRepository);
  }
}

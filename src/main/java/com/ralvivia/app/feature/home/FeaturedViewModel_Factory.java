/*
 * Creates FeaturedViewModel instances from a FeaturedRepository Provider. get() resolves the
 * repository on each call and passes it to newInstance, which always constructs a new view model.
 */
package com.ralvivia.app.feature.home;

import com.ralvivia.app.core.domain.repository.FeaturedRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturedViewModel_Factory implements Factory<FeaturedViewModel> {
  private final Provider<FeaturedRepository> repositoryProvider;

  public FeaturedViewModel_Factory(Provider<FeaturedRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FeaturedViewModel get() {
    // The Provider is asked on every call, so how the repository is scoped depends on that
    // Provider and not on this class.
    return newInstance(repositoryProvider.get());
  }

  public static FeaturedViewModel_Factory create(Provider<FeaturedRepository> repositoryProvider) {
    return new FeaturedViewModel_Factory(repositoryProvider);
  }

  public static FeaturedViewModel newInstance(FeaturedRepository repository) {
    return new FeaturedViewModel(repository);
  }
}

/*
 * Supplies SessionStore to Dagger by asking the CommonModule singleton for one, passing a Context
 * resolved from the provider. No caching happens in this factory, so every get() calls the module
 * method again.
 */
package com.ralvivia.app.core.common.di;

import android.content.Context;

import com.ralvivia.app.core.common.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideSessionStoreFactory implements Factory<SessionStore> {
  private final Provider<Context> contextProvider;

  public CommonModule_ProvideSessionStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionStore get() {
    return provideSessionStore(contextProvider.get());
  }

  public static CommonModule_ProvideSessionStoreFactory create(Provider<Context> contextProvider) {
    return new CommonModule_ProvideSessionStoreFactory(contextProvider);
  }

  public static SessionStore provideSessionStore(Context context) {
    // checkNotNullFromProvides throws if the module returns null, so a missing SessionStore fails
    // when it is created rather than at its first use.
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideSessionStore(context));
  }
}

/*
 * Builds a TorManager from a Context that a Provider supplies. get() asks the Provider for a
 * Context on every call and hands it to newInstance.
 */
package com.ralvivia.app.core.player.p2p;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TorManager_Factory implements Factory<TorManager> {
  private final Provider<Context> contextProvider;

  public TorManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TorManager get() {
    return newInstance(contextProvider.get());
  }

  public static TorManager_Factory create(Provider<Context> contextProvider) {
    return new TorManager_Factory(contextProvider);
  }

  public static TorManager newInstance(Context context) {
    // Each call makes a new TorManager, and this class keeps no instance.
    return new TorManager(context);
  }
}

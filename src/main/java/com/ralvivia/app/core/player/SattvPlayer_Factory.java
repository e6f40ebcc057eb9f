/*
 * Builds a SattvPlayer from a Context that a Provider supplies. get() pulls a Context on each call
 * and passes it to newInstance, which constructs a new player.
 */
package com.ralvivia.app.core.player;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SattvPlayer_Factory implements Factory<SattvPlayer> {
  private final Provider<Context> contextProvider;

  public SattvPlayer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SattvPlayer get() {
    // Nothing is cached here, so every call returns a new object.
    return newInstance(contextProvider.get());
  }

  public static SattvPlayer_Factory create(Provider<Context> contextProvider) {
    return new SattvPlayer_Factory(contextProvider);
  }

  public static SattvPlayer newInstance(Context context) {
    return new SattvPlayer(context);
  }
}

/*
 * Supplies a SattvPlayer through PlayerModule's shared INSTANCE instead of calling a constructor
 * directly. get() takes the Context from its Provider and routes it through provideSattvPlayer.
 */
package com.ralvivia.app.core.player.di;

import android.content.Context;

import com.ralvivia.app.core.player.SattvPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_ProvideSattvPlayerFactory implements Factory<SattvPlayer> {
  private final Provider<Context> contextProvider;

  public PlayerModule_ProvideSattvPlayerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SattvPlayer get() {
    return provideSattvPlayer(contextProvider.get());
  }

  public static PlayerModule_ProvideSattvPlayerFactory create(Provider<Context> contextProvider) {
    return new PlayerModule_ProvideSattvPlayerFactory(contextProvider);
  }

  public static SattvPlayer provideSattvPlayer(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a null player fails at
    // this point instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(PlayerModule.INSTANCE.provideSattvPlayer(context));
  }
}

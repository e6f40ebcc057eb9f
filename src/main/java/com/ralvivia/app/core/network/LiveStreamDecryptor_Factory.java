/*
 * Supplies LiveStreamDecryptor, which takes no dependencies. create() therefore hands out one
 * shared factory, while get() still constructs a new decryptor on every call.
 */
package com.ralvivia.app.core.network;

import dagger.internal.Factory;

public final class LiveStreamDecryptor_Factory implements Factory<LiveStreamDecryptor> {
  @Override
  public LiveStreamDecryptor get() {
    return newInstance();
  }

  public static LiveStreamDecryptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LiveStreamDecryptor newInstance() {
    return new LiveStreamDecryptor();
  }

  /**
   * The nested holder class is initialized on first access to INSTANCE, giving a lazily created
   * shared factory without explicit locking.
   */
  private static final class InstanceHolder {
    private static final LiveStreamDecryptor_Factory INSTANCE = new LiveStreamDecryptor_Factory();
  }
}

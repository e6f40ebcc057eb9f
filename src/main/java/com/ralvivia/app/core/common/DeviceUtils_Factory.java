/*
 * Builds DeviceUtils objects for Dagger by calling the DeviceUtils constructor with a Context from
 * the supplied provider. get() resolves that provider and constructs a fresh instance on every
 * call, and nothing is cached here.
 */
package com.ralvivia.app.core.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceUtils_Factory implements Factory<DeviceUtils> {
  private final Provider<Context> contextProvider;

  public DeviceUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceUtils get() {
    return newInstance(contextProvider.get());
  }

  public static DeviceUtils_Factory create(Provider<Context> contextProvider) {
    return new DeviceUtils_Factory(contextProvider);
  }

  public static DeviceUtils newInstance(Context context) {
    return new DeviceUtils(context);
  }
}

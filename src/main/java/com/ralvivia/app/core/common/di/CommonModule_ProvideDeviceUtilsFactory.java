/*
 * Supplies DeviceUtils to Dagger through the provideDeviceUtils method of the CommonModule
 * singleton instead of a constructor. get() pulls a Context from its provider on each call and
 * hands it to the static provideDeviceUtils, which forwards it to the module.
 */
package com.ralvivia.app.core.common.di;

import android.content.Context;

import com.ralvivia.app.core.common.DeviceUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideDeviceUtilsFactory implements Factory<DeviceUtils> {
  private final Provider<Context> contextProvider;

  public CommonModule_ProvideDeviceUtilsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceUtils get() {
    return provideDeviceUtils(contextProvider.get());
  }

  public static CommonModule_ProvideDeviceUtilsFactory create(Provider<Context> contextProvider) {
    return new CommonModule_ProvideDeviceUtilsFactory(contextProvider);
  }

  public static DeviceUtils provideDeviceUtils(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so injection sites never
    // receive a null DeviceUtils.
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideDeviceUtils(context));
  }
}

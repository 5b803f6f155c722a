/*
 * Lets Dagger create SettingsStorage from providers of KeyStorage and Context. get() and
 * provideInstance() pull both dependencies and call the constructor on every call, which also
 * repeats the constructor's flag checks. In DaggerAppComponent this factory is wrapped in
 * DoubleCheck, so that happens once per component.
 */
package com.downloader.torrkent.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsStorage_Factory implements Factory<SettingsStorage> {
  private final Provider<KeyStorage> storageProvider;

  private final Provider<Context> contextProvider;

  public SettingsStorage_Factory(
      Provider<KeyStorage> storageProvider, Provider<Context> contextProvider) {  
    this.storageProvider = storageProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsStorage get() {  
    return provideInstance(storageProvider, contextProvider);
  }

  public static SettingsStorage provideInstance(
      Provider<KeyStorage> storageProvider, Provider<Context> contextProvider) {  
    return new SettingsStorage(storageProvider.get(), contextProvider.get());
  }

  public static SettingsStorage_Factory create(
      Provider<KeyStorage> storageProvider, Provider<Context> contextProvider) {  
    return new SettingsStorage_Factory(storageProvider, contextProvider);
  }

  /**
   * Bypasses the providers for a caller that already holds both dependencies; it still runs the
   * constructor's flag checks.
   */
  public static SettingsStorage newSettingsStorage(KeyStorage storage, Context context) {  
    return new SettingsStorage(storage, context);
  }
}

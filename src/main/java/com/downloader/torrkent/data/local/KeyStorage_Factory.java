/*
 * Builds KeyStorage instances for Dagger from a Context provider. Each get() or provideInstance()
 * call asks the provider for a Context and constructs a new KeyStorage. A single shared instance
 * therefore depends on the caller wrapping this factory, as DaggerAppComponent does with
 * DoubleCheck.
 */
package com.downloader.torrkent.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyStorage_Factory implements Factory<KeyStorage> {
  private final Provider<Context> contextProvider;

  public KeyStorage_Factory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyStorage get() {  
    return provideInstance(contextProvider);
  }

  public static KeyStorage provideInstance(Provider<Context> contextProvider) {  
    return new KeyStorage(contextProvider.get());
  }

  public static KeyStorage_Factory create(Provider<Context> contextProvider) {  
    return new KeyStorage_Factory(contextProvider);
  }

  public static KeyStorage newKeyStorage(Context context) {  
    return new KeyStorage(context);
  }
}

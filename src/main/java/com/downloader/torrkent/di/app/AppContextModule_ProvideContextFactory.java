/*
 * Exposes AppContextModule's static Context as a Dagger factory through one shared, stateless
 * INSTANCE. Every get() re-reads the static field. Preconditions.checkNotNull throws a
 * NullPointerException with the given message if no module has set a Context yet.
 */
package com.downloader.torrkent.di.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextModule_ProvideContextFactory implements Factory<Context> {
  private static final AppContextModule_ProvideContextFactory INSTANCE =
      new AppContextModule_ProvideContextFactory();

  @Override
  public Context get() {
    return provideInstance();
  }

  public static Context provideInstance() {
    return proxyProvideContext();
  }

  public static AppContextModule_ProvideContextFactory create() {
    return INSTANCE;
  }

  public static Context proxyProvideContext() {
    return Preconditions.checkNotNull(
        AppContextModule.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

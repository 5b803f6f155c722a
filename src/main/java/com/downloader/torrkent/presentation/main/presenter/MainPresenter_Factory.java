/*
 * Builds MainPresenter instances for Dagger. The factory keeps three providers. On each get() it
 * pulls one value from each and passes them to the MainPresenter constructor in the order router,
 * settings storage, presenter map. create() wraps the given providers in a new factory.
 * newMainPresenter() skips providers for callers that already hold the three dependencies.
 */
package com.downloader.torrkent.presentation.main.presenter;

import com.downloader.torrkent.data.local.SettingsStorage;
import com.downloader.torrkent.navigation.AppRouter;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<AppRouter> appRouterProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  /**
   * Supplies a map of TorrentsPresenter instances keyed by Integer. The bindings that fill the map
   * decide what the keys mean; this class does not.
   */
  private final Provider<Map<Integer, TorrentsPresenter>> presentersProvider;

  public MainPresenter_Factory(
      Provider<AppRouter> appRouterProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<Map<Integer, TorrentsPresenter>> presentersProvider) {
    this.appRouterProvider = appRouterProvider;
    this.settingsStorageProvider = settingsStorageProvider;
    this.presentersProvider = presentersProvider;
  }

  @Override
  public MainPresenter get() {
    return provideInstance(appRouterProvider, settingsStorageProvider, presentersProvider);
  }

  /**
   * Each provider is resolved at call time, so the providers' own scoping decides whether two
   * presenters share a dependency. The MainPresenter itself is always new.
   */
  public static MainPresenter provideInstance(
      Provider<AppRouter> appRouterProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<Map<Integer, TorrentsPresenter>> presentersProvider) {
    return new MainPresenter(
        appRouterProvider.get(), settingsStorageProvider.get(), presentersProvider.get());
  }

  public static MainPresenter_Factory create(
      Provider<AppRouter> appRouterProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<Map<Integer, TorrentsPresenter>> presentersProvider) {
    return new MainPresenter_Factory(appRouterProvider, settingsStorageProvider, presentersProvider);
  }

  public static MainPresenter newMainPresenter(
      AppRouter appRouter,
      SettingsStorage settingsStorage,
      Map<Integer, TorrentsPresenter> presenters) {
    return new MainPresenter(appRouter, settingsStorage, presenters);
  }
}

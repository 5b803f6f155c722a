/*
 * Fills BaseActivity's two injected fields from their providers. injectMembers takes one value
 * from each provider on every call and writes it straight into the field through the static
 * helpers, which can also set one field on its own.
 */
package com.downloader.torrkent.presentation.base;

import com.downloader.torrkent.data.local.SettingsStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;

/**
 * Fills BaseActivity's fields directly, so navigatorHolder and settingsStorage must stay
 * non-private in that package.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<NavigatorHolder> navigatorHolderProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  public BaseActivity_MembersInjector(
      Provider<NavigatorHolder> navigatorHolderProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    this.navigatorHolderProvider = navigatorHolderProvider;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<NavigatorHolder> navigatorHolderProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    // The factory only wraps the constructor, and the injector keeps both providers for its whole
    // life.
    return new BaseActivity_MembersInjector(navigatorHolderProvider, settingsStorageProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each get() may return a new or a shared instance, depending on how the provider is scoped.
    injectNavigatorHolder(instance, navigatorHolderProvider.get());
    injectSettingsStorage(instance, settingsStorageProvider.get());
  }

  /**
   * Static, so a caller can set this single field without building an injector.
   */
  public static void injectNavigatorHolder(BaseActivity instance, NavigatorHolder navigatorHolder) {
    instance.navigatorHolder = navigatorHolder;
  }

  public static void injectSettingsStorage(BaseActivity instance, SettingsStorage settingsStorage) {
    instance.settingsStorage = settingsStorage;
  }
}

/*
 * Adapts MainModule.provideFinishedPresenter to Dagger's Factory interface for the presenter keyed
 * by TorrentListType.FINISHED. get() defers to provideInstance, which fetches the AppRouter from
 * its provider on every call and hands it to the module method. Every call creates a new
 * presenter, and MainComponentImpl wraps this factory in DoubleCheck to keep one per subcomponent.
 */
package com.downloader.torrkent.di.app;

import com.downloader.torrkent.navigation.AppRouter;
import com.downloader.torrkent.presentation.main.presenter.TorrentsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideFinishedPresenterFactory
    implements Factory<TorrentsPresenter> {
  private final MainModule module;

  private final Provider<AppRouter> appRouterProvider;

  public MainModule_ProvideFinishedPresenterFactory(
      MainModule module, Provider<AppRouter> appRouterProvider) {  
    this.module = module;
    this.appRouterProvider = appRouterProvider;
  }

  @Override
  public TorrentsPresenter get() {  
    return provideInstance(module, appRouterProvider);
  }

  public static TorrentsPresenter provideInstance(
      MainModule module, Provider<AppRouter> appRouterProvider) {  
    return proxyProvideFinishedPresenter(module, appRouterProvider.get());
  }

  public static MainModule_ProvideFinishedPresenterFactory create(
      MainModule module, Provider<AppRouter> appRouterProvider) {  
    return new MainModule_ProvideFinishedPresenterFactory(module, appRouterProvider);
  }

  public static TorrentsPresenter proxyProvideFinishedPresenter(MainModule instance, AppRouter router) {  
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing null on to the map or its users.
    return Preconditions.checkNotNull(
        instance.provideFinishedPresenter(router),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

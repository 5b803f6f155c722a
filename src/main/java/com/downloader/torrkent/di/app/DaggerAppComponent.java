/*
 * Implements AppComponent by wiring factories into cached providers and handing them out through
 * injection methods and a nested MainComponent implementation. initialize() creates providers in
 * dependency order and wraps scoped bindings in DoubleCheck. Each object is therefore built lazily
 * on its first get() and then reused for the life of this component. MainComponentImpl reads the
 * outer router and settings providers directly, so every main subcomponent shares those objects
 * while keeping its own cached presenters, list config and listener container.
 */
package com.downloader.torrkent.di.app;

import android.content.Context;

import com.downloader.torrkent.data.local.KeyStorage;
import com.downloader.torrkent.data.local.KeyStorage_Factory;
import com.downloader.torrkent.data.local.SettingsStorage;
import com.downloader.torrkent.data.local.SettingsStorage_Factory;
import com.downloader.torrkent.navigation.AppRouter;
import com.downloader.torrkent.navigation.AppRouter_Factory;
import com.downloader.torrkent.presentation.base.BaseActivity;
import com.downloader.torrkent.presentation.base.BaseActivity_MembersInjector;
import com.downloader.torrkent.presentation.main.presenter.MainPresenter;
import com.downloader.torrkent.presentation.main.presenter.MainPresenter_Factory;
import com.downloader.torrkent.presentation.main.presenter.TorrentsPresenter;
import com.downloader.torrkent.presentation.main.ui.ListConfig;
import com.downloader.torrkent.presentation.main.ui.ListConfig_Factory;
import com.downloader.torrkent.presentation.main.ui.ListListenerContainer;
import com.downloader.torrkent.presentation.main.ui.ListListenerContainer_Factory;
import com.downloader.torrkent.presentation.main.ui.MainFragment;
import com.downloader.torrkent.presentation.main.ui.MainFragment_MembersInjector;
import com.downloader.torrkent.presentation.main.ui.TorrentsFragment;
import com.downloader.torrkent.presentation.main.ui.TorrentsFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;

public final class DaggerAppComponent implements AppComponent {
  private Provider<KeyStorage> keyStorageProvider;

  private Provider<Context> provideContextProvider;

  private Provider<SettingsStorage> settingsStorageProvider;

  private Provider<AppRouter> appRouterProvider;

  private Provider<Cicerone<AppRouter>> provideCiceroneProvider;

  private Provider<NavigatorHolder> provideNavigatorHolderProvider;

  private DaggerAppComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  public static AppComponent create() {  
    return builder().build();
  }

  /**
   * Order matters here. Each create() call captures the provider fields passed to it, so a
   * dependency's field must be assigned before any factory that uses it, or that factory would
   * hold null. The builder argument goes unused because the context comes from a static module
   * method.
   */
  private void initialize(final Builder builder) {  
    this.appRouterProvider = DoubleCheck.provider(AppRouter_Factory.create());
    this.provideCiceroneProvider =
        DoubleCheck.provider(NavigationModule_ProvideCiceroneFactory.create(appRouterProvider));
    this.provideNavigatorHolderProvider =
        DoubleCheck.provider(
            NavigationModule_ProvideNavigatorHolderFactory.create(provideCiceroneProvider));
    // The Context is read on first use, not here, so AppContextModule must be constructed before
    // the first injection that needs KeyStorage or SettingsStorage.
    this.provideContextProvider = DoubleCheck.provider(AppContextModule_ProvideContextFactory.create());
    this.keyStorageProvider = DoubleCheck.provider(KeyStorage_Factory.create(provideContextProvider));
    this.settingsStorageProvider =
        DoubleCheck.provider(
            SettingsStorage_Factory.create(keyStorageProvider, provideContextProvider));
  }

  @Override
  public void inject(BaseActivity activity) {  
    injectBaseActivity(activity);
  }

  /**
   * The first call builds SettingsStorage, which runs its one-off preference changes; later calls
   * inject the same cached instances.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectNavigatorHolder(instance, provideNavigatorHolderProvider.get());
    BaseActivity_MembersInjector.injectSettingsStorage(instance, settingsStorageProvider.get());
    return instance;
  }

  /**
   * Each call returns a new subcomponent with fresh DoubleCheck caches. Presenters from two calls
   * are distinct objects, while AppRouter and SettingsStorage stay shared.
   */
  @Override
  public MainComponent plusMainComponent() {  
    return new MainComponentImpl();
  }

  public static final class Builder {
    private Builder() {}

    public AppComponent build() {  
      return new DaggerAppComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is no-op.
     */
    @Deprecated
    public Builder appContextModule(AppContextModule appContextModule) {  
      // The module argument is only null-checked and then dropped; the graph uses the context that
      // the module's constructor stored in the static field.
      Preconditions.checkNotNull(appContextModule);
      return this;
    }
  }

  private final class MainComponentImpl implements MainComponent {
    private MainModule mainModule;

    private Provider<TorrentsPresenter> provideAllPresenterProvider;

    private Provider<TorrentsPresenter> provideQueuedPresenterProvider;

    private Provider<TorrentsPresenter> provideFinishedPresenterProvider;

    private Provider<Map<Integer, TorrentsPresenter>> mapOfIntegerAndTorrentsPresenterProvider;

    private Provider<MainPresenter> mainPresenterProvider;

    private Provider<ListConfig> listConfigProvider;

    private Provider<ListListenerContainer> listListenerContainerProvider;

    private MainComponentImpl() {  
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {  
      // One MainModule instance backs all three presenter factories; the module has no fields, so
      // one instance serves them all.
      this.mainModule = new MainModule();
      this.provideAllPresenterProvider =
          DoubleCheck.provider(MainModule_ProvideAllPresenterFactory.create(mainModule, appRouterProvider));
      this.provideQueuedPresenterProvider =
          DoubleCheck.provider(
              MainModule_ProvideQueuedPresenterFactory.create(mainModule, appRouterProvider));
      this.provideFinishedPresenterProvider =
          DoubleCheck.provider(
              MainModule_ProvideFinishedPresenterFactory.create(mainModule, appRouterProvider));
      // Keys 0, 1 and 2 are the @IntKey values of the all, queued and finished presenters. The map
      // factory draws on the cached providers, so within this subcomponent the map holds the same
      // three presenter instances.
      this.mapOfIntegerAndTorrentsPresenterProvider =
          MapFactory.<Integer, TorrentsPresenter>builder(3)
              .put(0, provideAllPresenterProvider)
              .put(1, provideQueuedPresenterProvider)
              .put(2, provideFinishedPresenterProvider)
              .build();
      // MainPresenter is built from the router, settings and presenter-map providers and cached,
      // so getMainPresenter returns one instance per subcomponent.
      this.mainPresenterProvider =
          DoubleCheck.provider(
              MainPresenter_Factory.create(
                  appRouterProvider,
                  settingsStorageProvider,
                  mapOfIntegerAndTorrentsPresenterProvider));
      this.listConfigProvider = DoubleCheck.provider(ListConfig_Factory.create());
      this.listListenerContainerProvider = DoubleCheck.provider(ListListenerContainer_Factory.create());
    }

    @Override
    public Map<Integer, TorrentsPresenter> presenters() {  
      // A new map is built on each call, but its values come from the cached providers, so
      // repeated calls return equal maps holding the same presenter objects.
      return MapBuilder.<Integer, TorrentsPresenter>newMapBuilder(3)
          .put(0, provideAllPresenterProvider.get())
          .put(1, provideQueuedPresenterProvider.get())
          .put(2, provideFinishedPresenterProvider.get())
          .build();
    }

    @Override
    public MainPresenter getMainPresenter() {  
      return mainPresenterProvider.get();
    }

    @Override
    public void inject(MainFragment mainFragment) {  
      injectMainFragment(mainFragment);
    }

    @Override
    public void inject(TorrentsFragment torrentsFragment) {  
      injectTorrentsFragment(torrentsFragment);
    }

    private MainFragment injectMainFragment(MainFragment instance) {
      MainFragment_MembersInjector.injectListConfig(instance, listConfigProvider.get());
      // ListListenerContainer is cached per subcomponent, so MainFragment and TorrentsFragment
      // injected through the same MainComponent receive one shared container.
      MainFragment_MembersInjector.injectContainer(instance, listListenerContainerProvider.get());
      return instance;
    }

    private TorrentsFragment injectTorrentsFragment(TorrentsFragment instance) {
      // This is the same cached container that injectMainFragment uses; ListConfig is not injected
      // into this fragment.
      TorrentsFragment_MembersInjector.injectContainer(instance, listListenerContainerProvider.get());
      return instance;
    }
  }
}

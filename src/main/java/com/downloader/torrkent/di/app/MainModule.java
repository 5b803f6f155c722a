package com.downloader.torrkent.di.app;

import com.downloader.torrkent.di.scopes.Main;
import com.downloader.torrkent.navigation.AppRouter;
import com.downloader.torrkent.presentation.main.presenter.TorrentsPresenter;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntKey;
import dagger.multibindings.IntoMap;

@Module
public class MainModule {

    @Provides
    @Main
    @IntKey(0)
    @IntoMap
    public TorrentsPresenter provideAllPresenter(AppRouter router){
        return new TorrentsPresenter(router, 0);
    }

    @Provides
    @Main
    @IntKey(1)
    @IntoMap
    public TorrentsPresenter provideQueuedPresenter(AppRouter router){
        return new TorrentsPresenter(router, 1);
    }

    @Provides
    @Main
    @IntKey(2)
    @IntoMap
    public TorrentsPresenter provideFinishedPresenter(AppRouter router){
        return new TorrentsPresenter(router, 2);
    }

}

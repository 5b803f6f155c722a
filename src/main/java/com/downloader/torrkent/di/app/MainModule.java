/*
 * Contributes three TorrentsPresenter bindings into a Map<Integer, TorrentsPresenter>, each keyed
 * by a TorrentListType constant and built with the shared AppRouter. The @Main scope makes the
 * component cache each presenter, so one subcomponent hands out a single presenter per list type.
 */
package com.downloader.torrkent.di.app;

import com.downloader.torrkent.di.scopes.Main;
import com.downloader.torrkent.models.TorrentListType;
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
    @IntKey(TorrentListType.ALL)
    @IntoMap
    public TorrentsPresenter provideAllPresenter(AppRouter router){
        return new TorrentsPresenter(router, TorrentListType.ALL);
    }

    @Provides
    @Main
    @IntKey(TorrentListType.QUEUED)
    @IntoMap
    public TorrentsPresenter provideQueuedPresenter(AppRouter router){
        return new TorrentsPresenter(router, TorrentListType.QUEUED);
    }

    @Provides
    @Main
    @IntKey(TorrentListType.FINISHED)
    @IntoMap
    public TorrentsPresenter provideFinishedPresenter(AppRouter router){
        return new TorrentsPresenter(router, TorrentListType.FINISHED);
    }

}

/*
 * Declares the @Main-scoped child graph that supplies one TorrentsPresenter per list type, keyed
 * by its TorrentListType value, plus a MainPresenter and field injection for MainFragment and
 * TorrentsFragment. Instances come from AppComponent.plusMainComponent, and each subcomponent
 * caches its own objects.
 */
package com.downloader.torrkent.di.app;

import com.downloader.torrkent.di.scopes.Main;
import com.downloader.torrkent.presentation.main.presenter.MainPresenter;
import com.downloader.torrkent.presentation.main.presenter.TorrentsPresenter;
import com.downloader.torrkent.presentation.main.ui.MainFragment;
import com.downloader.torrkent.presentation.main.ui.TorrentsFragment;

import dagger.Subcomponent;

import java.util.Map;

@Main
@Subcomponent(
        modules = MainModule.class
)
public interface MainComponent {

    Map<Integer, TorrentsPresenter> presenters();

    MainPresenter getMainPresenter();

    void inject(MainFragment mainFragment);

    void inject(TorrentsFragment torrentsFragment);

}

/*
 * Declares the app-wide, singleton-scoped graph built from the context and navigation modules,
 * exposing the main subcomponent and BaseActivity injection.
 */
package com.downloader.torrkent.di.app;

import com.downloader.torrkent.presentation.base.BaseActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppContextModule.class, NavigationModule.class})
public interface AppComponent {
    MainComponent plusMainComponent();
    void inject(BaseActivity activity);
}

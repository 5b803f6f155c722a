/*
 * Builds the app-wide Dagger component when the process starts and hands it out through a static
 * getter, together with a MainComponent subcomponent that is created lazily from it.
 * appComponent() returns null until onCreate has run.
 */
package com.downloader.torrkent;

import android.app.Application;

import com.downloader.torrkent.di.app.AppComponent;
import com.downloader.torrkent.di.app.AppContextModule;
import com.downloader.torrkent.di.app.DaggerAppComponent;
import com.downloader.torrkent.di.app.MainComponent;

public class AndroidApplication extends Application {

    private static AppComponent appComponent;
    private static MainComponent mainComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder()
                .appContextModule(new AppContextModule(this))
                .build();
        // Reset so that the first mainComponent() call derives a new subcomponent from the
        // appComponent just built.
        mainComponent = null;
    }

    public static AppComponent appComponent() {
        return appComponent;
    }

    /**
     * One MainComponent is kept, so MainFragment and every TorrentsFragment share its presenters
     * and ListListenerContainer.
     */
    public static MainComponent mainComponent() {
        // Created on the first call from appComponent, so this must not be called before onCreate
        // has set appComponent.
        if (mainComponent == null) {
            mainComponent = appComponent.plusMainComponent();
        }
        return mainComponent;
    }
}

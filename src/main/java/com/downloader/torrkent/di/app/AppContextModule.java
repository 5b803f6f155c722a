/*
 * Supplies the application Context to the graph through a static field that the constructor fills
 * and the static provider method reads.
 */
package com.downloader.torrkent.di.app;

import android.content.Context;
import android.support.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppContextModule {

    private static Context appContext;

    /**
     * This constructor must run before the graph first asks for a Context, otherwise
     * provideContext returns null.
     */
    public AppContextModule(@NonNull Context appContext) {
        AppContextModule.appContext = appContext;
    }

    @Provides
    @Singleton
    public static Context provideContext() {
        return appContext;
    }

}

/*
 * Dagger module that creates one Cicerone around the app's AppRouter and exposes its
 * NavigatorHolder. Both are singletons, so the router and the holder always belong to the same
 * Cicerone.
 */
package com.downloader.torrkent.di.app;

import com.downloader.torrkent.navigation.AppRouter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;

@Module
public class NavigationModule {

    @Provides
    @Singleton
    public static Cicerone<AppRouter> provideCicerone(AppRouter appRouter) {
        return Cicerone.create(appRouter);
    }

    @Provides
    @Singleton
    public static NavigatorHolder provideNavigatorHolder(Cicerone<AppRouter> cicerone) {
        return cicerone.getNavigatorHolder();
    }

}

/*
 * Supplies a Cicerone wrapping an AppRouter to the Dagger graph. Each get call pulls a router from
 * the injected provider and hands it to NavigationModule.provideCicerone. Nothing is cached here,
 * so whether the Cicerone is reused depends on how the component wraps this factory.
 */
package com.downloader.torrkent.di.app;

import com.downloader.torrkent.navigation.AppRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.terrakok.cicerone.Cicerone;

public final class NavigationModule_ProvideCiceroneFactory
        implements Factory<Cicerone<AppRouter>> {
    private final Provider<AppRouter> appRouterProvider;

    public NavigationModule_ProvideCiceroneFactory(Provider<AppRouter> appRouterProvider) {
        this.appRouterProvider = appRouterProvider;
    }

    @Override
    public Cicerone<AppRouter> get() {
        return provideInstance(appRouterProvider);
    }

    public static Cicerone<AppRouter> provideInstance(Provider<AppRouter> appRouterProvider) {
        return proxyProvideCicerone(appRouterProvider.get());
    }

    public static NavigationModule_ProvideCiceroneFactory create(Provider<AppRouter> appRouterProvider) {
        return new NavigationModule_ProvideCiceroneFactory(appRouterProvider);
    }

    /**
     * Throws a NullPointerException with the message below if the module method returns null, so
     * an injected Cicerone is never null.
     */
    public static Cicerone<AppRouter> proxyProvideCicerone(AppRouter appRouter) {
        return Preconditions.checkNotNull(
                NavigationModule.provideCicerone(appRouter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

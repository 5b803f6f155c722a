/*
 * Supplies the NavigatorHolder to the Dagger graph. Each get asks the Cicerone provider for a
 * Cicerone and passes it to NavigationModule.provideNavigatorHolder. Holder and router therefore
 * come from whichever Cicerone instance that provider returns.
 */
package com.downloader.torrkent.di.app;

import com.downloader.torrkent.navigation.AppRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;

public final class NavigationModule_ProvideNavigatorHolderFactory
        implements Factory<NavigatorHolder> {
    private final Provider<Cicerone<AppRouter>> ciceroneProvider;

    public NavigationModule_ProvideNavigatorHolderFactory(Provider<Cicerone<AppRouter>> ciceroneProvider) {
        this.ciceroneProvider = ciceroneProvider;
    }

    @Override
    public NavigatorHolder get() {
        return provideInstance(ciceroneProvider);
    }

    public static NavigatorHolder provideInstance(Provider<Cicerone<AppRouter>> ciceroneProvider) {
        return proxyProvideNavigatorHolder(ciceroneProvider.get());
    }

    /**
     * Only stores the provider; no Cicerone is requested until get runs.
     */
    public static NavigationModule_ProvideNavigatorHolderFactory create(Provider<Cicerone<AppRouter>> ciceroneProvider) {
        return new NavigationModule_ProvideNavigatorHolderFactory(ciceroneProvider);
    }

    /**
     * A null from the module method becomes a NullPointerException here.
     */
    public static NavigatorHolder proxyProvideNavigatorHolder(Cicerone<AppRouter> cicerone) {
        return Preconditions.checkNotNull(
                NavigationModule.provideNavigatorHolder(cicerone),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

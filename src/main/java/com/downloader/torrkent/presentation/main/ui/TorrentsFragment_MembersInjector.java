/*
 * Sets TorrentsFragment's container field from a provider. The constructor and create keep the
 * provider, and injectMembers asks it for a ListListenerContainer on every call. That container
 * goes to injectContainer, which writes the field directly, so the field cannot be private.
 */
package com.downloader.torrkent.presentation.main.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class TorrentsFragment_MembersInjector implements MembersInjector<TorrentsFragment> {
    private final Provider<ListListenerContainer> containerProvider;

    public TorrentsFragment_MembersInjector(Provider<ListListenerContainer> containerProvider) {
        this.containerProvider = containerProvider;
    }

    public static MembersInjector<TorrentsFragment> create(
            Provider<ListListenerContainer> containerProvider) {
        return new TorrentsFragment_MembersInjector(containerProvider);
    }

    @Override
    public void injectMembers(TorrentsFragment instance) {
        injectContainer(instance, containerProvider.get());
    }

    public static void injectContainer(
            TorrentsFragment instance, ListListenerContainer container) {
        instance.container = container;
    }
}

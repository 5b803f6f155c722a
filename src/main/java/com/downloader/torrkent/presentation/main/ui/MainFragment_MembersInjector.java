/*
 * Fills MainFragment's injected fields after the fragment already exists. injectMembers() takes
 * one ListConfig and one ListListenerContainer from the providers and writes them straight into
 * the fields listConfig and container, so those fields must be visible from this package. The
 * static inject methods let a caller set either field on its own with a ready value.
 */
package com.downloader.torrkent.presentation.main.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<ListConfig> listConfigProvider;

  private final Provider<ListListenerContainer> containerProvider;

  public MainFragment_MembersInjector(
      Provider<ListConfig> listConfigProvider,
      Provider<ListListenerContainer> containerProvider) {
    this.listConfigProvider = listConfigProvider;
    this.containerProvider = containerProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<ListConfig> listConfigProvider,
      Provider<ListListenerContainer> containerProvider) {
    return new MainFragment_MembersInjector(listConfigProvider, containerProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // Neither setter reads the other field, so the order of these two calls has no effect.
    injectListConfig(instance, listConfigProvider.get());
    injectContainer(instance, containerProvider.get());
  }

  public static void injectListConfig(MainFragment instance, ListConfig listConfig) {
    instance.listConfig = listConfig;
  }

  public static void injectContainer(MainFragment instance, ListListenerContainer container) {
    instance.container = container;
  }
}

/*
 * Dagger factory for ListConfig. create() hands out one shared, stateless factory, but get() and
 * both static builders construct a new ListConfig on every call.
 */
package com.downloader.torrkent.presentation.main.ui;

import dagger.internal.Factory;

public final class ListConfig_Factory implements Factory<ListConfig> {
  private static final ListConfig_Factory INSTANCE = new ListConfig_Factory();

  @Override
  public ListConfig get() {
    return provideInstance();
  }

  public static ListConfig provideInstance() {
    return new ListConfig();
  }

  public static ListConfig_Factory create() {
    return INSTANCE;
  }

  public static ListConfig newListConfig() {
    return new ListConfig();
  }
}

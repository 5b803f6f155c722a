/*
 * Dagger factory for ListListenerContainer, which has no dependencies. One INSTANCE is shared
 * because the factory holds no state. Each get() still returns a fresh container, so no sharing
 * happens here.
 */
package com.downloader.torrkent.presentation.main.ui;

import dagger.internal.Factory;

public final class ListListenerContainer_Factory implements Factory<ListListenerContainer> {
  private static final ListListenerContainer_Factory INSTANCE = new ListListenerContainer_Factory();

  @Override
  public ListListenerContainer get() {
    return provideInstance();
  }

  public static ListListenerContainer provideInstance() {
    return new ListListenerContainer();
  }

  public static ListListenerContainer_Factory create() {
    return INSTANCE;
  }

  public static ListListenerContainer newListListenerContainer() {
    return new ListListenerContainer();
  }
}

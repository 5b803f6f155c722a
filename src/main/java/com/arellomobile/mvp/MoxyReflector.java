/*
 * Registry of the generated Moxy classes this app uses, filled once in the static initializer
 * before any lookup can run and never changed afterwards. Presenter classes map to providers of
 * new view states, view classes map to their presenter binders, and strategy classes map to one
 * shared instance each. getViewState builds a new object on every call. getStrategy hands every
 * caller the same object.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.downloader.torrkent.presentation.main.presenter.MainPresenter;
import com.downloader.torrkent.presentation.main.presenter.MainPresenter$$ViewState;
import com.downloader.torrkent.presentation.main.presenter.TorrentsPresenter;
import com.downloader.torrkent.presentation.main.presenter.TorrentsPresenter$$ViewState;
import com.downloader.torrkent.presentation.main.ui.MainFragment;
import com.downloader.torrkent.presentation.main.ui.MainFragment$$PresentersBinder;
import com.downloader.torrkent.presentation.main.ui.TorrentsFragment;
import com.downloader.torrkent.presentation.main.ui.TorrentsFragment$$PresentersBinder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Moxy's registry of the app's view states, presenter binders and strategies. MvpProcessor and
 * MvpPresenter look it up by class; a class with no entry reads as null.
 */
public final class MoxyReflector {

  /**
   * Keyed by presenter class. The values are ViewStateProvider objects stored as Object, so
   * getViewState casts them back.
   */
  private static Map<Class<?>, Object> sViewStateProviders;

  /**
   * Keyed by view class. Each value is a one-element list holding that view's generated binder.
   */
  private static Map<Class<?>, List<Object>> sPresenterBinders;

  /**
   * One instance per strategy class, shared by every caller of getStrategy.
   */
  private static Map<Class<?>, Object> sStrategies;

  static {
    sViewStateProviders = new HashMap<>();
    // Each getViewState call on this provider returns a new MainPresenter$$ViewState, so no two
    // callers receive the same view state object.
    sViewStateProviders.put(MainPresenter.class, new ViewStateProvider() {
      @Override
      public com.arellomobile.mvp.viewstate.MvpViewState getViewState() {
        return new MainPresenter$$ViewState();
      }
    });
    sViewStateProviders.put(TorrentsPresenter.class, new ViewStateProvider() {
      @Override
      public com.arellomobile.mvp.viewstate.MvpViewState getViewState() {
        return new TorrentsPresenter$$ViewState();
      }
    });

    sPresenterBinders = new HashMap<>();
    sPresenterBinders.put(MainFragment.class, Arrays.<Object>asList(new MainFragment$$PresentersBinder()));
    sPresenterBinders.put(TorrentsFragment.class, Arrays.<Object>asList(new TorrentsFragment$$PresentersBinder()));

    sStrategies = new HashMap<>();
    sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
    sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
    sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
    sStrategies.put(SkipStrategy.class, new SkipStrategy());
  }

  public static Object getViewState(Class<?> presenterClass) {
    // The cast always holds, because the static block puts only ViewStateProvider instances into
    // this map.
    ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
    if (viewStateProvider == null) {
      return null;
    }
    return viewStateProvider.getViewState();
  }

  public static List<Object> getPresenterBinders(Class<?> delegated) {
    // Lookup is by exact class: a subclass of MainFragment finds nothing, since Class objects
    // compare by identity.
    return sPresenterBinders.get(delegated);
  }

  public static Object getStrategy(Class<?> strategyClass) {
    // Only the four strategy classes registered above are found, and the same instance is returned
    // each time.
    return sStrategies.get(strategyClass);
  }
}

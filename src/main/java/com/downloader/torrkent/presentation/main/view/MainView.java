/*
 * Commands the main screen's presenter sends to its view. The MVP library's view state applies the
 * strategy on each method, which decides what a view that attaches later gets replayed.
 */
package com.downloader.torrkent.presentation.main.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface MainView extends MvpView {

    /**
     * Runs once; a view attached later does not see the showcase again.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showShowCase();

    /**
     * Only the last mode is kept, so a re-created view comes back in it.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void toggleDeleteMode(boolean mode);
}

/*
 * The torrent list's view; only the latest delete-mode call is kept and replayed when a view
 * attaches.
 */
package com.downloader.torrkent.presentation.main.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface TorrentsView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void toggleDeleteMode(boolean mode);
}

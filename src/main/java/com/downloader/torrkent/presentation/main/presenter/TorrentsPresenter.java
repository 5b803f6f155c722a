/*
 * Passes delete mode from MainPresenter to one list's view through the view state, which keeps the
 * mode for a view that attaches later; the constructor stores the router and list type without
 * reading them.
 */
package com.downloader.torrkent.presentation.main.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.downloader.torrkent.navigation.AppRouter;
import com.downloader.torrkent.presentation.main.view.TorrentsView;

/**
 * One per list type, kept by MainComponent, so MainPresenter reaches the same presenter the list's
 * fragment is bound to.
 */
@InjectViewState
public class TorrentsPresenter extends MvpPresenter<TorrentsView> {

    private final AppRouter router;
    private final int type;

    public TorrentsPresenter(AppRouter router, int type) {
        this.router = router;
        this.type = type;
    }

    public void toggleDeleteMode(boolean mode) {
        // Goes through the view state, so the call takes effect even before the list's fragment is
        // attached.
        getViewState().toggleDeleteMode(mode);
    }
}

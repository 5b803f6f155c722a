/*
 * Records each delete-mode call for TorrentsView as a command and forwards it to all attached
 * views, so a list fragment that attaches later still gets the current mode.
 */
package com.downloader.torrkent.presentation.main.presenter;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.downloader.torrkent.presentation.main.view.TorrentsView;

public class TorrentsPresenter$$ViewState extends MvpViewState<TorrentsView> implements TorrentsView {

    @Override
    public void toggleDeleteMode(boolean mode) {
        ToggleDeleteModeCommand toggleDeleteModeCommand = new ToggleDeleteModeCommand(mode);
        mViewCommands.beforeApply(toggleDeleteModeCommand);

        // With no view attached only the last mode is kept, and it is applied on the next attach.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (TorrentsView view : mViews) {
            view.toggleDeleteMode(mode);
        }

        // Under the add-to-end-single strategy the command stays stored after it runs, so a view
        // that attaches again, for example after rotation, is replayed the last mode.
        mViewCommands.afterApply(toggleDeleteModeCommand);
    }

    public class ToggleDeleteModeCommand extends ViewCommand<TorrentsView> {
        public final boolean mode;

        ToggleDeleteModeCommand(boolean mode) {
            super("toggleDeleteMode", AddToEndSingleStrategy.class);

            this.mode = mode;
        }

        @Override
        public void apply(TorrentsView mvpView) {
            mvpView.toggleDeleteMode(mode);
        }
    }
}

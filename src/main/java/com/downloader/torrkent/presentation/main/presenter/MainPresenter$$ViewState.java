/*
 * Acts as MainView toward MainPresenter. Each call becomes a command object that is recorded in
 * the command queue and then forwarded to every attached view. The strategy of each command
 * decides what a view that attaches later is replayed. The showcase command is one-execution, so
 * it runs once and is then dropped. The delete-mode command is add-to-end-single, so only the
 * latest one is kept and replayed.
 */
package com.downloader.torrkent.presentation.main.presenter;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.downloader.torrkent.presentation.main.view.MainView;

public class MainPresenter$$ViewState extends MvpViewState<MainView> implements MainView {

    @Override
    public void showShowCase() {
        ShowShowCaseCommand showShowCaseCommand = new ShowShowCaseCommand();
        mViewCommands.beforeApply(showShowCaseCommand);

        // With no view attached the command stays queued and runs on the next attach.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainView view : mViews) {
            view.showShowCase();
        }

        // afterApply lets the one-execution strategy drop the command once a view has run it, so a
        // later attach does not show the showcase again.
        mViewCommands.afterApply(showShowCaseCommand);
    }

    @Override
    public void toggleDeleteMode(boolean mode) {
        ToggleDeleteModeCommand toggleDeleteModeCommand = new ToggleDeleteModeCommand(mode);
        mViewCommands.beforeApply(toggleDeleteModeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainView view : mViews) {
            view.toggleDeleteMode(mode);
        }

        mViewCommands.afterApply(toggleDeleteModeCommand);
    }

    public class ShowShowCaseCommand extends ViewCommand<MainView> {
        ShowShowCaseCommand() {
            super("showShowCase", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showShowCase();
        }
    }

    public class ToggleDeleteModeCommand extends ViewCommand<MainView> {
        public final boolean mode;

        ToggleDeleteModeCommand(boolean mode) {
            // Keyed by the tag "toggleDeleteMode", so a newer call replaces the stored one: true
            // followed by false leaves only false to replay.
            super("toggleDeleteMode", AddToEndSingleStrategy.class);

            this.mode = mode;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.toggleDeleteMode(mode);
        }
    }
}

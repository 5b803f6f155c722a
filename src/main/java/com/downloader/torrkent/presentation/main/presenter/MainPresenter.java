/*
 * Handles the main screen's actions. It shows the intro showcase on the first visit, sends delete
 * mode to the screen and to every list presenter, and forwards settings, share, help, search and
 * the added-torrent message to AppRouter. It holds no screen state of its own; views receive
 * everything through the view state.
 */
package com.downloader.torrkent.presentation.main.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.downloader.torrkent.R;
import com.downloader.torrkent.data.local.SettingsStorage;
import com.downloader.torrkent.navigation.AppRouter;
import com.downloader.torrkent.navigation.Screens;
import com.downloader.torrkent.presentation.main.view.MainView;

import java.util.Map;

import javax.inject.Inject;

@InjectViewState
public class MainPresenter extends MvpPresenter<MainView> {

    private final AppRouter router;
    private final SettingsStorage settingsStorage;
    /**
     * The lists' presenters keyed by list type; delete mode goes to every one of them.
     */
    private final Map<Integer, TorrentsPresenter> presenters;

    @Inject
    public MainPresenter(AppRouter router,
                         SettingsStorage settingsStorage,
                         Map<Integer, TorrentsPresenter> presenters) {
        this.router = router;
        this.settingsStorage = settingsStorage;
        this.presenters = presenters;
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The flag is cleared right after the showcase is queued, so a later presenter does not
        // queue it again, even if this view never attached.
        if (settingsStorage.getMainOpenedFirst()) {
            getViewState().showShowCase();
            settingsStorage.setMainOpenedFirst(false);
        }
    }

    /**
     * Leaving delete mode also clears the selection of every list, not only the shown one.
     */
    public void toggleDeleteMode(boolean mode) {
        // The screen's toolbar is told first, then each list, so entering delete mode also reaches
        // lists that are not shown.
        getViewState().toggleDeleteMode(mode);
        for (TorrentsPresenter presenter : presenters.values()) {
            presenter.toggleDeleteMode(mode);
        }
    }

    public void onTorrentAdded() {
        // Shows the message through the router; the torrent itself is added separately, through
        // TorrentTaskService.
        router.showMessage(R.string.torrent_added);
    }

    public void onSearch(String query) {
        router.search(query);
    }

    public void onSettingsClicked() {
        router.navigateTo(Screens.SETTINGS);
    }

    public void onShareClicked() {
        router.share();
    }

    /**
     * The link is a string resource, so the view reads it and passes it in.
     */
    public void onHelpClicked(String link) {
        router.openLink(link);
    }
}

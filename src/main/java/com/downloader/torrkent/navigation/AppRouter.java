/*
 * Extends the Cicerone Router with four extra commands; each method wraps its argument, if any, in
 * a command object and passes it to executeCommand.
 */
package com.downloader.torrkent.navigation;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.terrakok.cicerone.Router;

/**
 * Singleton scope plus the injectable constructor gives the injector one shared router.
 */
@Singleton
public class AppRouter extends Router {

    @Inject
    public AppRouter() {
        super();
    }

    public void showMessage(int message) {
        executeCommand(new SystemLocalizedMessage(message));
    }

    public void share() {
        executeCommand(new Share());
    }

    public void search(String query) {
        executeCommand(new Search(query));
    }

    public void openLink(String url) {
        executeCommand(new OpenBrowser(url));
    }
}

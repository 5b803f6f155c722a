/*
 * Immutable Cicerone command holding only the link to open.
 */
package com.downloader.torrkent.navigation;

import ru.terrakok.cicerone.commands.Command;

/**
 * Command carrying the link to open; executed by AppRouter.openLink().
 */
public class OpenBrowser implements Command {
    private final String url;

    public OpenBrowser(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Immutable Cicerone command holding only the search text.
 */
package com.downloader.torrkent.navigation;

import ru.terrakok.cicerone.commands.Command;

/**
 * Command carrying the search text; executed by AppRouter.search().
 */
public class Search implements Command {
    private final String query;

    public Search(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}

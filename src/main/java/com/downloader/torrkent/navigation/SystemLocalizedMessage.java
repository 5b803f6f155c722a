/*
 * Immutable Cicerone command holding a message as a resource id.
 */
package com.downloader.torrkent.navigation;

import ru.terrakok.cicerone.commands.Command;

/**
 * Command carrying a string resource id; executed by AppRouter.showMessage().
 */
public class SystemLocalizedMessage implements Command {
    /**
     * Holds the id, not the text, so the text is looked up only when the message is shown.
     */
    private final int message;

    public SystemLocalizedMessage(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}

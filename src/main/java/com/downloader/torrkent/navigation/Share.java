/*
 * Cicerone command carrying no data; AppRouter.share executes a new instance.
 */
package com.downloader.torrkent.navigation;

import ru.terrakok.cicerone.commands.Command;

public class Share implements Command {
    public Share() {
    }
}

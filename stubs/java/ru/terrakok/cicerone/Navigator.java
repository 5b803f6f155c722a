/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone), which no registry here
 * serves: a small working replacement with only the members this app calls.
 */
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

public interface Navigator {
    void applyCommand(Command command);
}

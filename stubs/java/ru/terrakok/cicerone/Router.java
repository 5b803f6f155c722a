/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone), which no registry here
 * serves: a small working replacement with only the members this app calls.
 */
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;

/**
 * Turns navigation calls into commands and hands them to the command buffer of its Cicerone.
 */
public class Router {
    private CommandBuffer commandBuffer = new CommandBuffer();

    CommandBuffer getCommandBuffer() {
        return commandBuffer;
    }

    protected void executeCommand(Command command) {
        commandBuffer.executeCommand(command);
    }

    public void navigateTo(String screenKey) {
        executeCommand(new Forward(screenKey));
    }
}

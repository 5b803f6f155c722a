/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone), which no registry here
 * serves: a small working replacement with only the members this app calls.
 */
package ru.terrakok.cicerone;

/**
 * Pairs a router with the holder that its commands reach.
 */
public class Cicerone<T extends Router> {
    private T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public static <T extends Router> Cicerone<T> create(T router) {
        return new Cicerone<>(router);
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getCommandBuffer();
    }
}

/*
 * Two string constants, main and settings, for use as screen keys.
 */
package com.downloader.torrkent.navigation;

public class Screens {
    public static final String MAIN = "main";
    public static final String SETTINGS = "settings";
}

/*
 * Declares one no-argument callback, onBackPressed, for implementers to handle.
 */
package com.downloader.torrkent.navigation;

public interface BackButtonListener {
    void onBackPressed();
}

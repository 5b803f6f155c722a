/*
 * A mutable holder for one listener and the delete-mode flag. MainFragment writes both, and the
 * list code reads them when a row is tapped or long-pressed.
 */
package com.downloader.torrkent.presentation.main.ui;

import com.downloader.torrkent.data.core.stateparcel.TorrentStateParcel;

import javax.inject.Inject;

/**
 * Shared by MainFragment and the TorrentsFragments of one MainComponent: the lists' adapters report
 * to the listener that MainFragment sets.
 */
public class ListListenerContainer {

    public interface ListListener {
        /**
         * A long press on a row; it enters delete mode.
         */
        void onItemLongClicked(TorrentStateParcel state);

        /**
         * A tap outside delete mode.
         */
        void onItemClicked(TorrentStateParcel state);
    }

    private ListListener listener;
    private boolean deleteMode;

    @Inject
    public ListListenerContainer() {
    }

    public ListListener getListener() {
        // Null until MainFragment sets it in onActivityCreated, so a caller must check for null.
        return listener;
    }

    public void setListener(ListListener listener) {
        this.listener = listener;
    }

    /**
     * In delete mode a tap selects or clears a row instead of opening it.
     */
    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        // Only stores the flag and notifies no one, so a change does not redraw any row by itself.
        this.deleteMode = deleteMode;
    }
}

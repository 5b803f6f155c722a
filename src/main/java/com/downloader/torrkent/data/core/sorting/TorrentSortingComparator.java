/*
 * Keeps no state beyond the sorting it wraps. For DESC it swaps the two arguments instead of
 * negating the result, so the order reverses without negating a compare value.
 */
package com.downloader.torrkent.data.core.sorting;

import com.downloader.torrkent.data.core.stateparcel.TorrentStateParcel;

import java.util.Comparator;

/**
 * Orders torrent states by the sorting's column, then turns the order round for DESC. Names
 * compare ignoring case.
 */
public class TorrentSortingComparator implements Comparator<TorrentStateParcel> {
    private final TorrentSorting sorting;

    public TorrentSortingComparator(TorrentSorting sorting) {
        this.sorting = sorting;
    }

    @Override
    public int compare(TorrentStateParcel state1, TorrentStateParcel state2) {
        // Example: with progress 30 and 70 under DESC, the swap makes this compare 70 with 30,
        // which gives a positive value, so 30 sorts after 70.
        if (sorting.getDirection() == TorrentSorting.Direction.DESC) {
            TorrentStateParcel swap = state1;
            state1 = state2;
            state2 = swap;
        }
        switch (sorting.getColumn()) {
            case name:
                // A null name on the first state throws NullPointerException.
                return state1.name.compareToIgnoreCase(state2.name);
            case size:
                return Long.compare(state1.totalBytes, state2.totalBytes);
            case progress:
                return Integer.compare(state1.progress, state2.progress);
            // dateAdded, and any column added later without its own case, sorts by date added.
            default:
                return Long.compare(state1.dateAdded, state2.dateAdded);
        }
    }
}

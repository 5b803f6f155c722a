/*
 * Reads the sort column and direction of the torrent lists from the default shared preferences and
 * turns the two stored strings into a TorrentSorting.
 */
package com.downloader.torrkent.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.downloader.torrkent.R;
import com.downloader.torrkent.data.core.sorting.TorrentSorting;

public class Utils {
    /**
     * The lists' order from the default shared preferences, stored by enum names; newest first
     * when nothing is stored.
     */
    public static TorrentSorting getTorrentSorting(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String column = pref.getString(context.getString(R.string.pref_key_sort_torrent_by),
                TorrentSorting.SortingColumns.dateAdded.name());
        String direction = pref.getString(context.getString(R.string.pref_key_sort_torrent_direction),
                TorrentSorting.Direction.DESC.name());
        // valueOf throws IllegalArgumentException when a stored string matches no constant, so the
        // stored values must keep matching the enum constant names exactly.
        return new TorrentSorting(TorrentSorting.SortingColumns.valueOf(column),
                TorrentSorting.Direction.valueOf(direction));
    }
}

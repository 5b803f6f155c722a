/*
 * Two parallel arrays indexed by tab position, so the type and the title at the same index must
 * stay in step, and both arrays must have the length that getCount reports.
 */
package com.downloader.torrkent.presentation.main.ui;

import com.downloader.torrkent.R;
import com.downloader.torrkent.models.TorrentListType;

import javax.inject.Inject;

/**
 * The main screen's tabs, in order: the list type each shows and its title.
 */
public class ListConfig {

    private final int[] types = {TorrentListType.ALL, TorrentListType.QUEUED, TorrentListType.FINISHED};
    private final int[] titles = {R.string.torrent_list_all, R.string.torrent_list_queued,
            R.string.torrent_list_finished};

    @Inject
    public ListConfig() {
    }

    public int getCount() {
        return types.length;
    }

    public int getType(int position) {
        // A position outside 0 to getCount() - 1 throws ArrayIndexOutOfBoundsException.
        return types[position];
    }

    /**
     * A string resource id.
     */
    public int getTitle(int position) {
        return titles[position];
    }
}

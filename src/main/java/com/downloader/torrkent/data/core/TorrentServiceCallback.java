/*
 * Listener contract of TorrentTaskService: one snapshot on registration, then per-torrent added,
 * changed and removed events.
 */
package com.downloader.torrkent.data.core;

import android.os.Bundle;

import com.downloader.torrkent.data.core.stateparcel.TorrentStateParcel;

/**
 * Receives TorrentTaskService's reports. Calls may come from the engine's threads.
 */
public interface TorrentServiceCallback {
    /**
     * Carries the complete new state of one torrent, not just the fields that changed.
     */
    void onTorrentStateChanged(TorrentStateParcel state);

    /**
     * A full snapshot: each value is a TorrentStateParcel keyed by its torrent id.
     */
    void onTorrentsStateChanged(Bundle torrents);

    void onTorrentAdded(TorrentStateParcel state);

    void onTorrentRemoved(TorrentStateParcel state);
}

/*
 * Names the stages of adding a torrent: decoding a file, fetching a magnet or HTTP link,
 * finishing, or failing.
 */
package com.downloader.torrkent.presentation.activities;

public enum AddTorrentState {
    UNKNOWN,
    DECODE_TORRENT_FILE,
    DECODE_TORRENT_COMPLETED,
    FETCHING_MAGNET,
    FETCHING_HTTP,
    FETCHING_MAGNET_COMPLETED,
    FETCHING_HTTP_COMPLETED,
    ERROR,
}

/*
 * Three distinct integer list-type codes, numbered 0, 1 and 2.
 */
package com.downloader.torrkent.models;

public class TorrentListType {
    public static final int ALL = 0;
    public static final int QUEUED = 1;
    public static final int FINISHED = 2;
}

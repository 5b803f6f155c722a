/*
 * Immutable entry for one file: all three fields are set once in the constructor and only read
 * afterwards.
 */
package com.downloader.torrkent.data.core;

/**
 * One file of a torrent: its path inside the torrent, its index in the torrent's file list and its
 * size. Ordered by path, so that files of one directory sort next to each other.
 */
public class BencodeFileItem implements Comparable<BencodeFileItem> {
    private final String path;
    private final int index;
    private final long size;

    public BencodeFileItem(String path, int index, long size) {
        this.path = path;
        this.index = index;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public int getIndex() {
        return index;
    }

    public long getSize() {
        return size;
    }

    @Override
    public int compareTo(BencodeFileItem another) {
        // String.compareTo is case-sensitive and compares UTF-16 units, so "B.txt" sorts before
        // "a.txt". Two items with equal paths compare as 0 even when their indexes differ.
        return path.compareTo(another.path);
    }
}

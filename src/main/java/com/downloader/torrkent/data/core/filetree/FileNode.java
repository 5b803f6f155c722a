/*
 * Marker interface whose single member is the node-kind enum shared by all tree nodes.
 */
package com.downloader.torrkent.data.core.filetree;

/**
 * A node of a torrent's file tree: a directory or a file.
 */
public interface FileNode {
    enum Type {
        DIR, FILE
    }
}

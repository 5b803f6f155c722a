/*
 * Concrete FileTree node type: it binds F to itself and only supplies constructors.
 */
package com.downloader.torrkent.data.core.filetree;

/**
 * The file tree of a torrent, built from its file list by BencodeFileTreeUtils.
 */
public class BencodeFileTree extends FileTree<BencodeFileTree> {

    public BencodeFileTree(String name, long size, FileNode.Type type) {
        // No index and no parent, as for the root node.
        this(NO_INDEX, name, size, type, null);
    }

    public BencodeFileTree(String name, long size, FileNode.Type type, BencodeFileTree parent) {
        // A directory under a parent, so it gets NO_INDEX.
        this(NO_INDEX, name, size, type, parent);
    }

    /**
     * The only constructor that takes an index, which file nodes need.
     */
    public BencodeFileTree(int index, String name, long size, FileNode.Type type, BencodeFileTree parent) {
        super(index, name, size, type, parent);
    }
}
